/*
 * Lists a patient's survey scores, one row per entry with the time it was taken and the score
 * value. Rows are bound by position from the score list, and the entry at the last index has its
 * score drawn in a different theme color from the others. The constructor takes a click callback,
 * and setData swaps the list without refreshing the view.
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
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.patient.model.SurveyScoreAnalyticsModel;

import java.util.List;

public class SurveyScoreAdapter extends RecyclerView.Adapter<SurveyScoreAdapter.MyViewHolder> {

    private final String TAG = "SurveyScoreAdapter";

    private final IItemClickCallback mItemClickCallback;
    private final Context mContext;
    /**
     * A null list shows no rows; the entry at the last index gets the highlight color.
     */
    private List<SurveyScoreAnalyticsModel.PayloadBean.ScoreDetail> scoreDetails;

    public SurveyScoreAdapter(Context context, List<SurveyScoreAnalyticsModel.PayloadBean.ScoreDetail> scoreDetails,
                                    IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.scoreDetails = scoreDetails;
        this.mItemClickCallback = itemClickCallback;
    }

    public interface IItemClickCallback {
        void onItemClick(int position, int clickType, SurveyScoreAnalyticsModel.PayloadBean.ScoreDetail payloadBean);
    }

    /* HOLDER ONCREATE|BIND ******************************************************************* */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_survey_score, viewGroup, false);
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
        return scoreDetails != null ? scoreDetails.size() : 0;
    }

    /* DATA SET ******************************************************************************* */
    public void setData(List<SurveyScoreAnalyticsModel.PayloadBean.ScoreDetail> scoreDetails) {
        // Only the reference changes; the caller must notify the adapter for rows to be rebound.
        this.scoreDetails = scoreDetails;
    }

    /* VIEW HOLDER ************************************************************************ */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTime;
        private final TextView mTvScore;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.tvTime);
            mTvScore = itemView.findViewById(R.id.tvScore);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // The position is checked against the current list so a stale bind after setData
                // does not index past its end.
                if (scoreDetails != null && position < scoreDetails.size()) {
                    final SurveyScoreAnalyticsModel.PayloadBean.ScoreDetail item = scoreDetails.get(position);

                    if (item != null) {
                        // takenOnTime goes through DateUtils.millisecondsToDate and is formatted
                        // as yyyy-MM-dd with a 12-hour clock and AM/PM marker.
                        mTvTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(item.getTakenOnTime()), "yyyy-MM-dd hh:mm a"));
                        // Concatenating with an empty string turns the score into its string form,
                        // so setText never treats a number as a resource ID.
                        mTvScore.setText(""+item.getScore());

                        // The last score is highlighted with a different color
                        if(position == scoreDetails.size()-1) {
                            // With four scores only position 3 gets themeSpecialColor_6; the check
                            // uses the list size at bind time, so a row changes color only when it
                            // is rebound.
                            mTvScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_6));
                        } else {
                            // Set on every other row so a recycled holder that last showed the
                            // final score loses the highlight.
                            mTvScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_2));
                        }
                    }
                }
            } catch (Exception e) {
                // Failures are logged through ELog with the exception, and the row keeps what it
                // showed before.
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }

}
