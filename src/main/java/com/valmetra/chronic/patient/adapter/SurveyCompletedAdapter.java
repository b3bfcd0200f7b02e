/*
 * Lists surveys the patient has completed, one row per survey with its name, taken date and alert
 * count. bind uses the all-acknowledged flag to choose whether the row offers a view-alerts block
 * or a view-details link, and it never makes both visible. Each of the three tappable areas
 * reports to the caller's callback with the row position, its CLICK_ constant and the survey bean
 * captured when the row was bound. setData only swaps the list, so the caller must refresh the
 * adapter itself.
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

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.more.model.MySurveyListModel;

import java.util.List;

public class SurveyCompletedAdapter extends RecyclerView.Adapter<SurveyCompletedAdapter.MyViewHolder> {

    private final String TAG = "SurveyCompletedAdapter";
    /**
     * Tells the callback which part of the row was tapped: the whole row, the details link or the
     * alerts block.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_VIEW_DETAILS = 2;
    public static final int CLICK_VIEW_ALERTS = 3;

    private final IItemClickCallback mItemClickCallback;
    private final Context mContext;
    private List<MySurveyListModel.PayloadBean.SurveyListBean> surveyList;

    public SurveyCompletedAdapter(Context context, List<MySurveyListModel.PayloadBean.SurveyListBean> surveyList,
                                    IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.surveyList = surveyList;
        this.mItemClickCallback = itemClickCallback;
    }

    public interface IItemClickCallback {
        void onSurveyCompletedItemClick(int position, int clickType, MySurveyListModel.PayloadBean.SurveyListBean surveyListBean);
    }

    /* HOLDER ONCREATE|BIND ******************************************************************* */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_patient_survey_completed, viewGroup, false);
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
        // A null list gives zero rows.
        return surveyList != null ? surveyList.size() : 0;
    }

    /* DATA SET ******************************************************************************* */
    public void setData(List<MySurveyListModel.PayloadBean.SurveyListBean> surveyList) {
        // Swaps the list reference only; rows are not rebound until the caller notifies the
        // adapter.
        this.surveyList = surveyList;
    }

    /* VIEW HOLDER ************************************************************************ */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvSurveyName;
        private final TextView mTvSurveyTakenDate;
        private final TextView mTvViewDetails;
        private final TextView mTvAlertsCount;
        private final LinearLayout mLlViewAlert;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvSurveyName = itemView.findViewById(R.id.tvSurveyName);
            mTvSurveyTakenDate = itemView.findViewById(R.id.tvSurveyTakenDate);
            mTvViewDetails = itemView.findViewById(R.id.tvViewDetails);
            mTvAlertsCount = itemView.findViewById(R.id.tvAlertsCount);
            mLlViewAlert = itemView.findViewById(R.id.llViewAlert);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                ELog.e(TAG, "bind: position = " + position);
                final MySurveyListModel.PayloadBean.SurveyListBean surveyListBean = surveyList.get(position);

                // A null bean leaves the recycled row's texts, visibility and listeners as they
                // were.
                if(surveyListBean != null) {
                    mTvSurveyName.setText(surveyListBean.getName());
                    // takenOn is a numeric string parsed with Long.parseLong and formatted with a
                    // 12-hour clock and AM/PM marker. A non-numeric value throws
                    // NumberFormatException, caught below, which skips the alert count, visibility
                    // and listeners for this row.
                    if(surveyListBean.getTakenOn() != null && !surveyListBean.getTakenOn().equals("")) {
                        mTvSurveyTakenDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(surveyListBean.getTakenOn())), "MMM dd, yyyy hh:mm a"));
                    } else {
                        mTvSurveyTakenDate.setText("");
                    }

                    // String.valueOf is needed because setText with a bare int would look the
                    // number up as a string resource ID.
                    mTvAlertsCount.setText(String.valueOf(surveyListBean.getAlertCount()));

                    // When every alert is acknowledged, the alerts block is hidden and details
                    // appear only if at least one acknowledged answer exists, so YES with
                    // totalAcknowledgedAnswer 0 shows neither control. Any other value, including
                    // null, shows the alerts block and hides details.
                    if(surveyListBean.getAllAcknowledged() != null && surveyListBean.getAllAcknowledged().equalsIgnoreCase("YES")) {
                        mLlViewAlert.setVisibility(View.GONE);

                        if(surveyListBean.getTotalAcknowledgedAnswer() > 0) {
                            mTvViewDetails.setVisibility(View.VISIBLE);
                        } else {
                            mTvViewDetails.setVisibility(View.GONE);
                        }

                    } else {
                        mLlViewAlert.setVisibility(View.VISIBLE);
                        mTvViewDetails.setVisibility(View.GONE);
                    }

                    /* EVENTS ************************************************************************ */
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bean passed is the one captured at bind time, not re-read from
                            // the list when tapped.
                            mItemClickCallback.onSurveyCompletedItemClick(position, CLICK_LIST_ITEM, surveyListBean);
                        }
                    });
                    mLlViewAlert.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickCallback.onSurveyCompletedItemClick(position, CLICK_VIEW_ALERTS, surveyListBean);
                        }
                    });
                    mTvViewDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickCallback.onSurveyCompletedItemClick(position, CLICK_VIEW_DETAILS, surveyListBean);
                        }
                    });
                }
            } catch (Exception e) {
                // Bind failures are printed and swallowed, so one bad row does not stop the rest
                // of the list from binding.
                e.printStackTrace();
            }
        }
    }

}
