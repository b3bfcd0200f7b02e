package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.model.ClinicalNote;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter showing the questions and answers of a template note.
 */
public class TemplateNoteDetailAdapter extends RecyclerView.Adapter<TemplateNoteDetailAdapter.MyViewHolder> {

    /**
     * Initialize a constant which will used for tracing purpose.
     */
    private final String TAG = TemplateNoteDetailAdapter.class.getSimpleName();

    /**
     * Variables defined globally for this class.
     */
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    private List<ClinicalNote.Question> questionList;

    /**
     * Callback for item clicks.
     */
    public interface IItemClickCallback {
        void onSurveyCompletedItemClick(int position, int clickType);
    }

    /**
     * Constructor of this class which will accept data from caller.
     *
     * @param context                 current instance of activity.
     * @param questionList            this holds the list actually that need to display in list.
     * @param prescriptionsController callback.
     */
    public TemplateNoteDetailAdapter(Context context, List questionList, IItemClickCallback prescriptionsController) {
        // The list is stored as given, not copied, and must hold ClinicalNote.Question items.
        // Changes the caller makes to it appear on the next bind.
        mContext = context;
        this.questionList = questionList;
        this.mItemClickCallback = prescriptionsController;
    }

    @Override
    public TemplateNoteDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_template_note_detail, parent, false);
        TemplateNoteDetailAdapter.MyViewHolder holder = new TemplateNoteDetailAdapter.MyViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(TemplateNoteDetailAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return questionList != null ? questionList.size() : 0;
    }

    /**
     * This method handle the data which is assigned to list.
     *
     * @param questionList the questions to display.
     */
    public void setData(List questionList) {
        // This only replaces the list reference, so the caller has to notify the adapter before
        // rows redraw. A null list gives zero rows.
        this.questionList = questionList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvQuestion;
        private final TextView mTvAnswer;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);

            mTvQuestion = itemView.findViewById(R.id.tvQuestion);
            mTvAnswer = itemView.findViewById(R.id.tvAnswer);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(int position) {

            // A failure here, such as an element that is not a Question, is caught
            // and printed. The row then keeps any text already set on it.
            try {
                ClinicalNote.Question instance = questionList.get(position);
                if (instance != null) {
                    mTvQuestion.setText(instance.getTitle());
                    String value = "";
                    // Type matching ignores case, so "CHECKBOX" also joins the answer list. A null
                    // type is treated as any other type and shows the single answer.
                    if ("checkbox".equalsIgnoreCase(instance.getType())) {
                        if (instance.getAnswers() != null && instance.getAnswers().size() > 0) {
                            for (int i = 0; i < instance.getAnswers().size(); i++) {
                                if (instance.getAnswers().get(i) != null && !instance.getAnswers().get(i).equals("")) {
                                    // Null and empty answers are skipped, and the separator goes
                                    // in only after the first kept answer. For example, ["A", "",
                                    // "B"] gives "A, B". If no answer is kept, the text is empty.
                                    value = value + (value.equals("") ? "" : ", ") + instance.getAnswers().get(i);
                                }
                            }
                        }
                    } else {
                        // Every other type shows the single answer. A null answer shows empty
                        // text.
                        value = instance.getAnswer();
                    }
                    mTvAnswer.setText(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
