/*
 * Models a note template as an ID, a name and a list of questions, each question carrying its own
 * list of choices and the answers given to it. Every field is public and also has a getter and
 * setter, so values can be changed either way, with no checks. All three classes implement
 * Serializable, so a whole template with its questions and choices can be written and read back
 * through Java serialization.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any field change
 * makes copies serialized earlier fail to read.
 */
public class ClinicalNote implements Serializable{

    public int getTemplateID() {
        return templateID;
    }

    public void setTemplateID(int templateID) {
        this.templateID = templateID;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public int templateID;
    public String templateName;
    public ArrayList<Question> questions;


    /**
     * An inner rather than static class: each Question holds a reference to the ClinicalNote that
     * created it, must be built as note.new Question(), and when serialized also writes that
     * enclosing note.
     */
    public class Question implements Serializable {
        public int questionID;
        public String type;
        public String title;
        public ArrayList<Choice> choices;
        /**
         * Both a single answer string and an answers list are kept; nothing here keeps them in
         * step, so callers must choose which one to read.
         */
        public String answer;
        /**
         * A String here, whereas Choice.optionalText is a boolean with the same name.
         */
        public String optionalText;
        public ArrayList<String> answers;

        public boolean required;


        public String getAnswer() {
            return answer;
        }

        public ArrayList<String> getAnswers() {
            return answers;
        }

        public void setAnswers(ArrayList<String> answers) {
            this.answers = answers;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public ArrayList<Choice> getChoices() {
            return choices;
        }

        public void setChoices(ArrayList<Choice> choices) {
            this.choices = choices;
        }

        public int getQuestionID() {
            return questionID;
        }

        public void setQuestionID(int questionID) {
            this.questionID = questionID;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public String getOptionalText() {
            return optionalText;
        }

        public void setOptionalText(String optionalText) {
            this.optionalText = optionalText;
        }

        /**
         * Also an inner class, so each Choice holds a reference to its Question and, through it,
         * to the note.
         */
        public class Choice implements Serializable {

            public String text;
            public String value;
            public boolean optionalText;
            public String inputType;
            /**
             * The order is only stored as a number; nothing here sorts the choices list by it.
             */
            public int choiceOrder;

            public int getChoiceOrder() {
                return choiceOrder;
            }

            public void setChoiceOrder(int choiceOrder) {
                this.choiceOrder = choiceOrder;
            }

            public String getInputType() {
                return inputType;
            }

            public void setInputType(String inputType) {
                this.inputType = inputType;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean isOptionalText() {
                return optionalText;
            }

            public void setOptionalText(boolean optionalText) {
                this.optionalText = optionalText;
            }

        }
    }
}
