/*
 * Renders the answers of one survey as rows, one per question, showing the question text, the
 * patient's answer and, for answers flagged as alerts, an acknowledge or acknowledged control. The
 * list is untyped and may hold advanced-response details or question beans. bind checks each
 * element's runtime type and builds the answer string and two alert flags from whichever it finds.
 * setData swaps the list and the action flag together, and that flag decides whether alert
 * controls can appear at all. Taps on the two controls reach the caller's callback with the row
 * position, a click-type constant and the element currently at that position.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.R;
import com.valmetra.chronic.more.model.SurveyQuestionListModel;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SurveyAlertsAdapter extends RecyclerView.Adapter<SurveyAlertsAdapter.MyViewHolder> {

    private final String TAG = "SurveyAlertsAdapter";
    /**
     * Click-type codes handed to IItemClickCallback so one handler can tell which control in the
     * row was tapped.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_ACKNOWLEDGE = 2;
    public static final int CLICK_ACKNOWLEDGED = 3;

    private final IItemClickCallback mItemClickCallback;
    private final Context mContext;
    /**
     * Raw list whose elements are either AdvanceSurveyResponseDetail or QuestionsBean; bind
     * branches on each element's runtime type, so one list may mix both.
     */
    private List surveyList;
    /**
     * bind compares this with "YES" ignoring case, and any other value hides both alert controls
     * on every row; it stays "YES" until setData replaces it.
     */
    private String isShowAction = "YES";

    public SurveyAlertsAdapter(Context context, List surveyList,
                                    IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.surveyList = surveyList;
        this.mItemClickCallback = itemClickCallback;
    }

    /**
     * The element arrives typed as Object because the list holds two model types, so the handler
     * must check or cast it itself.
     */
    public interface IItemClickCallback {
        void onSurveyCompletedItemClick(int position, int clickType, Object list);
    }

    /* HOLDER ONCREATE|BIND ******************************************************************* */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_patient_survey_alerts, viewGroup, false);
        final MyViewHolder myViewHolder = new MyViewHolder(view);
        view.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.bind(i);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be built before data arrives.
        return surveyList != null ? surveyList.size() : 0;
    }

    /* DATA SET ******************************************************************************* */
    public void setData(List surveyList, String isShowAction) {
        // Only the references change here; rows are not rebound until the caller notifies the
        // adapter.
        this.surveyList = surveyList;
        this.isShowAction = isShowAction;
    }

    /* VIEW HOLDER ************************************************************************ */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvQuestion;
        private final TextView mTvAnswer;
        private final TextView mTvAcknowledgeNote;
        private final LinearLayout mLlAcknowledgeNote;
        private final TextView mTvAcknowledge;
        private final TextView mTvAcknowledged;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvQuestion = itemView.findViewById(R.id.tvQuestion);
            mTvAnswer = itemView.findViewById(R.id.tvAnswer);
            mTvAcknowledgeNote = itemView.findViewById(R.id.tvAcknowledgeNote);
            mLlAcknowledgeNote = itemView.findViewById(R.id.llAcknowledgeNote);
            mTvAcknowledge = itemView.findViewById(R.id.tvAcknowledge);
            mTvAcknowledged = itemView.findViewById(R.id.tvAcknowledged);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        /**
         * Builds the answer text and two alert flags from the element at position, then sets
         * control visibility and click listeners. Both flags start false, so an element with no
         * alert answer shows neither control.
         */
        void bind(final int position) {
            try {
                String userChoiceResponse = "";
                boolean isAcknowledge = false;
                boolean isAcknowledged = false;

                if(surveyList.get(position) instanceof SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) {
                    SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail advanceSurveyResponseDetail = (SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) surveyList.get(position);

                    if (advanceSurveyResponseDetail != null) {
                        mTvQuestion.setText(advanceSurveyResponseDetail.getTitle());

                        if(advanceSurveyResponseDetail.getText() != null) {
                            // A JSON answer becomes one "key: value" line per key, in the keys
                            // iterator's order: {"BP":"140/90","Pulse":"88"} gives "BP: 140/90"
                            // and then "Pulse: 88" on the next line.
                            if(advanceSurveyResponseDetail.getText() instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject) advanceSurveyResponseDetail.getText();
                                Iterator<String> keys = jsonObject.keys();
                                userChoiceResponse = "";
                                while( keys.hasNext() ) {
                                    String key = keys.next();
                                    // The newline goes before every pair except the first, which
                                    // is detected by the string still being empty.
                                    userChoiceResponse += userChoiceResponse.equals("") ? "" : "\n";
                                    userChoiceResponse += key + ": " + jsonObject.get(key);
                                }

                            } else if(advanceSurveyResponseDetail.getText() instanceof String) {
                                userChoiceResponse = (String) advanceSurveyResponseDetail.getText();
                            }
                        }

                        // Only a notification type of Alert, in any case, offers the acknowledge
                        // control; an Acknowledged value of YES then switches it to the
                        // acknowledged state.
                        if(advanceSurveyResponseDetail.getNotificationType() != null && advanceSurveyResponseDetail.getNotificationType().equalsIgnoreCase("Alert")) {
                            isAcknowledge = true;
                            if(advanceSurveyResponseDetail.getAcknowledged() != null && advanceSurveyResponseDetail.getAcknowledged().equalsIgnoreCase("YES")) {
                                isAcknowledged = true;
                            }
                        }

                    }
                } else {
                    // Any element that is not an AdvanceSurveyResponseDetail is cast to
                    // QuestionsBean; another type throws here, the catch prints it, and the row's
                    // views and listeners are left as they were.
                    SurveyQuestionListModel.PayloadBean.QuestionsBean questionsBean = (SurveyQuestionListModel.PayloadBean.QuestionsBean) surveyList.get(position);

                    if (questionsBean != null) {
                        mTvQuestion.setText(questionsBean.getName());

                        if(questionsBean.getChoices() != null) {
                            // Non-empty choice responses are joined with ", ". An Alert choice
                            // counts only if it also has a response, and one acknowledged alert is
                            // enough to set isAcknowledged: choices Yes (Alert, not acknowledged)
                            // and Dizzy (Alert, YES) give "Yes, Dizzy" with both flags true.
                            for (int i=0; i < questionsBean.getChoices().size(); i++) {
                                if(questionsBean.getChoices().get(i).getUserChoiceResponse() != null && !questionsBean.getChoices().get(i).getUserChoiceResponse().equals("")) {
                                    userChoiceResponse += userChoiceResponse.equals("") ? "" : ", ";
                                    userChoiceResponse += questionsBean.getChoices().get(i).getUserChoiceResponse();
                                    if(questionsBean.getChoices().get(i).getNotificationType() != null && questionsBean.getChoices().get(i).getNotificationType().equalsIgnoreCase("Alert")) {
                                        isAcknowledge = true;
                                        if(questionsBean.getChoices().get(i).getIsAcknowledged() != null && questionsBean.getChoices().get(i).getIsAcknowledged().equalsIgnoreCase("YES")) {
                                            isAcknowledged = true;
                                        }
                                    }
                                }
                            }
                        }

                        // The free-text comment is used only when no choice produced a response.
                        if(userChoiceResponse.equals("") && questionsBean.getUserCommentResponse() != null && !questionsBean.getUserCommentResponse().equals("")) {
                            userChoiceResponse = questionsBean.getUserCommentResponse();
                        }
                    }
                }

                mTvAnswer.setText(userChoiceResponse);

                // Three outcomes: the action flag off or no alert hides both controls, an
                // unacknowledged alert shows Acknowledge, and an acknowledged one shows
                // Acknowledged. Both views are set on each path because a recycled holder keeps
                // the previous row's visibility.
                if(isShowAction.equalsIgnoreCase("YES")) {
                    if (isAcknowledge) {
                        if (isAcknowledged) {
                            mTvAcknowledged.setVisibility(View.VISIBLE);
                            mTvAcknowledge.setVisibility(View.GONE);
                        } else {
                            mTvAcknowledged.setVisibility(View.GONE);
                            mTvAcknowledge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvAcknowledged.setVisibility(View.GONE);
                        mTvAcknowledge.setVisibility(View.GONE);
                    }
                } else {
                    mTvAcknowledged.setVisibility(View.GONE);
                    mTvAcknowledge.setVisibility(View.GONE);
                }

                /* EVENTS ************************************************************************ */
                mLlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                mTvAcknowledge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time, but the element is read from
                        // surveyList when the tap happens, so after setData without a rebind it
                        // comes from the new list.
                        mItemClickCallback.onSurveyCompletedItemClick(position, CLICK_ACKNOWLEDGE, surveyList.get(position));
                    }
                });
                mTvAcknowledged.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickCallback.onSurveyCompletedItemClick(position, CLICK_ACKNOWLEDGED, surveyList.get(position));
                    }
                });
            } catch (Exception e) {
                // Any failure while binding, such as a JSONException from get or a failed cast, is
                // printed, and the row keeps whatever was set before the failure.
                e.printStackTrace();
            }
        }
    }

}
