/*
 * Lists goal compliance schedules, one row per entry, showing the parameter name, goal text, a
 * formatted start date, the schedule text and a last-modified time. bind fills a row from the
 * entry at its position and forwards taps on the row to the IItemClickCallback given to the
 * constructor. The list is read in place, and setData only swaps it, so redraws are left to the
 * caller.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.model.GoalsScheduleResponse;

import java.util.Date;
import java.util.List;

public class GoalScheduleAdapter extends RecyclerView.Adapter<GoalScheduleAdapter.MyViewHolder> {

    private final String TAG = GoalScheduleAdapter.class.getSimpleName();
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    public static final int CLICK_LIST_ITEM = 1;
    /**
     * Entries to show. It may be null, which getItemCount treats as no rows.
     */
    private List<GoalsScheduleResponse.PayloadBean.ComplianceScheduleList> complianceScheduleList;

    public GoalScheduleAdapter(Context ctx, List<GoalsScheduleResponse.PayloadBean.ComplianceScheduleList> list, IItemClickCallback itemClickCallback) {
        mContext = ctx;
        complianceScheduleList = list;
        mItemClickCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goal_schedule, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return complianceScheduleList != null ? complianceScheduleList.size() : 0;
    }

    public void setData(List<GoalsScheduleResponse.PayloadBean.ComplianceScheduleList> list) {
        // Only replaces the reference without notifying. The caller must tell the adapter, for
        // example with notifyDataSetChanged, before rows reflect the new list.
        this.complianceScheduleList = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvParameterName, mTvGoal, mTvStartDate, mTvSchedule, mTvModifiedDate;
        private final ImageView mImgDevice;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvParameterName = itemView.findViewById(R.id.tvParameterName);
            mTvGoal = itemView.findViewById(R.id.tvGoal);
            mTvStartDate = itemView.findViewById(R.id.tvStartDate);
            mTvSchedule = itemView.findViewById(R.id.tvSchedule);
            mTvModifiedDate = itemView.findViewById(R.id.tvModifiedDate);
            mImgDevice = itemView.findViewById(R.id.imgDevice);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(int position) {
            try {
                // A null list or a position past the end skips the fill, leaving the row as it was
                // last bound.
                if (complianceScheduleList != null && position < complianceScheduleList.size()) {
                    GoalsScheduleResponse.PayloadBean.ComplianceScheduleList complianceSchedule = complianceScheduleList.get(position);
                    if (complianceSchedule != null) {
                        mTvParameterName.setText(complianceSchedule.getGoalParameterName());
                        mTvGoal.setText(complianceSchedule.getGoalParameterDesc());
                        // The start date arrives as "yyyy-MM-dd" text and is shown as "MMM dd,
                        // yyyy": a month abbreviation, a two-digit day and a four-digit year. Null
                        // or empty input clears the field so a recycled row does not keep an old
                        // date.
                        if (complianceSchedule.getStartDate() != null && !complianceSchedule.getStartDate().equals("")) {
                            Date date = DateUtils.getDate(complianceSchedule.getStartDate(), "yyyy-MM-dd");
                            mTvStartDate.setText(DateUtils.getDateString(date, "MMM dd, yyyy"));
                        } else {
                            mTvStartDate.setText("");
                        }
                        mTvSchedule.setText(complianceSchedule.getScheduleDescription());
                        if (complianceSchedule.getLastUpdateUTC() != null && !complianceSchedule.getLastUpdateUTC().equals("")) {
                            // LastUpdateUTC holds epoch milliseconds as text. Long.parseLong
                            // throws on anything non-numeric, and the catch below then ends the
                            // bind before the click listener is set.
                            String date = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(complianceSchedule.getLastUpdateUTC())), "MMM dd, yyyy hh:mm a");
                            mTvModifiedDate.setText(date);
                        } else {
                            mTvModifiedDate.setText("");
                        }
                        // Passes the position captured at bind time with CLICK_LIST_ITEM, so the
                        // receiver can look up the entry by index.
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onListViewItemClickGoal(position, CLICK_LIST_ITEM);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the tapped row's position and the CLICK_LIST_ITEM type code.
     */
    public interface IItemClickCallback {
        void onListViewItemClickGoal(int position, int type);
    }
}
