/*
 * Lists surveys assigned to the patient but not yet taken, showing each survey's name and
 * assignment date. bind reads a bean only when the position is inside the current list and the
 * bean is non-null. A tap anywhere on the row hands the position, CLICK_LIST_ITEM and the bean
 * captured at bind time to the caller's callback. setData replaces the list without refreshing the
 * view.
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

public class SurveyPendingAdapter extends RecyclerView.Adapter<SurveyPendingAdapter.MyViewHolder> {

    private final String TAG = "SurveyCompletedAdapter";
    /**
     * The only click type sent here, since the row has a single tappable area.
     */
    public static final int CLICK_LIST_ITEM = 1;

    private final IItemClickCallback mItemClickCallback;
    private final Context mContext;
    private List<MySurveyListModel.PayloadBean.SurveyListBean> surveyList;

    public SurveyPendingAdapter(Context context, List<MySurveyListModel.PayloadBean.SurveyListBean> surveyList,
                                    IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.surveyList = surveyList;
        this.mItemClickCallback = itemClickCallback;
    }

    public interface IItemClickCallback {
        void onSurveyPendingItemClick(int position, int clickType, MySurveyListModel.PayloadBean.SurveyListBean surveyListBean);
    }

    /* HOLDER ONCREATE|BIND ******************************************************************* */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_patient_survey_pending, viewGroup, false);
        return new MyViewHolder(view);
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
        // Only the reference changes; the caller must notify the adapter for rows to be rebound.
        this.surveyList = surveyList;
    }

    /* VIEW HOLDER ************************************************************************ */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvSurveyName;
        private final TextView mTvPublishDate;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvSurveyName = itemView.findViewById(R.id.tvSurveyName);
            mTvPublishDate = itemView.findViewById(R.id.tvPublishDate);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                ELog.e(TAG, "bind: position = " + position);
                // Guards against a position beyond a list swapped in by setData before the adapter
                // was notified; such a row keeps its previous content.
                if(surveyList != null && surveyList.size() > position) {
                    final MySurveyListModel.PayloadBean.SurveyListBean surveyListBean = surveyList.get(position);

                    if (surveyListBean != null) {
                        // Null and empty names both become an empty string, so a recycled row
                        // never keeps the previous survey's name.
                        mTvSurveyName.setText(surveyListBean.getName() != null && !surveyListBean.getName().equals("") ? surveyListBean.getName() : "");

                        // assignedOn is a numeric string; a non-numeric value throws
                        // NumberFormatException, the catch prints it, and this row's click
                        // listener is not replaced.
                        if (surveyListBean.getAssignedOn() != null && !surveyListBean.getAssignedOn().equals("")) {
                            mTvPublishDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(surveyListBean.getAssignedOn())), "MMM dd, yyyy hh:mm a"));
                        } else {
                            mTvPublishDate.setText("");
                        }

                        /* EVENTS ************************************************************************ */
                        mLlParent.setOnClickListener(v -> mItemClickCallback.onSurveyPendingItemClick(position, CLICK_LIST_ITEM, surveyListBean));
                    }
                }
            } catch (Exception e) {
                // The exception is printed and swallowed so a single bad bean does not abort
                // binding of the list.
                e.printStackTrace();
            }
        }
    }

}
