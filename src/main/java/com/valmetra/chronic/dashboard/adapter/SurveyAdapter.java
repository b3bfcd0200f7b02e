/*
 * Shows a RecyclerView of surveys, capped at a set number of rows, with each row inflated from
 * item_survey_new. onBindViewHolder passes the position to the holder's bind. bind reads the
 * matching survey from the shared surveyList, fills in its assigned date and name, and wires the
 * take-survey button to the caller's IItemClickCallback with CLICK_TAKE_SURVEY. setData swaps the
 * list that getItemCount and bind both read.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.more.model.MySurveyListModel;

import java.util.List;

/**
 * @overview Adapter class for survey list
 */
public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.ViewHolder> {

    private final String TAG = "SurveyAdapter";

    // Click types
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_TAKE_SURVEY = 2;

    private final Context mContext;
    private List<MySurveyListModel.PayloadBean.SurveyListBean> surveyList;
    private final IItemClickCallback mItemClickCallback;
    /**
     * Row cap read by getItemCount; stays 4 unless the four-argument constructor sets it.
     */
    private int limit = 4;

    // Constructor
    public SurveyAdapter(Context context, List surveyList, IItemClickCallback callback) {
        this.mContext = context;
        this.surveyList = surveyList;
        this.mItemClickCallback = callback;
    }


    public SurveyAdapter(Context context, List surveyList, int limit, IItemClickCallback callback) {
        this.mContext = context;
        this.surveyList = surveyList;
        this.limit = limit;
        this.mItemClickCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_survey_new, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (surveyList != null) {
            // Shows at most limit rows. With 6 surveys and limit 4 this returns 4; with 2 surveys
            // it returns 2; a null list gives 0.
            return surveyList.size() > limit ? limit : surveyList.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces only the reference; the rows change once the caller notifies the adapter.
     */
    public void setData(List surveyList) {
        this.surveyList = surveyList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvNew;
        TextView mTvTime;
        TextView mTvTitle;
        TextView mTvTakeSurvey;
        LinearLayout mLlParent;

        public ViewHolder(View view) {
            super(view);

            // Widgets from xml
            mTvNew = view.findViewById(R.id.tvNew);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mTvTakeSurvey = view.findViewById(R.id.tvTakeSurvey);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // The size check means a position past the end of a list swapped in by setData
                // leaves the row unfilled instead of throwing.
                if (surveyList != null && surveyList.size() > position) {
                    final MySurveyListModel.PayloadBean.SurveyListBean rowSurvey = surveyList.get(position);
                    if (rowSurvey != null) {

                        // Get assigned on date
                        if (rowSurvey.getAssignedOn() != null) {
                            // assignedOn holds epoch milliseconds as text. A non-numeric value
                            // throws here and is caught below, so the title and button are not set
                            // for that row.
                            String messageDate = DateUtils.getMessageDate(mContext, DateUtils.millisecondsToDate(Long.parseLong(rowSurvey.getAssignedOn())));
                            mTvTime.setText(messageDate);
                        }

                        // Title
                        mTvTitle.setText(rowSurvey.getName());

                        // The listener captures this row's position and survey and is replaced on
                        // every bind, so a recycled holder reports the row it currently shows.
                        mTvTakeSurvey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // mItemClickCallback must be non-null by the time the button is
                                // tapped.
                                mItemClickCallback.onSurveyListViewItemClick(position, CLICK_TAKE_SURVEY, rowSurvey);
                            }
                        });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Interface for handling click events from adapter
    public interface IItemClickCallback {
        void onSurveyListViewItemClick(int position, int clickType, MySurveyListModel.PayloadBean.SurveyListBean rowSurvey);
    }
}
