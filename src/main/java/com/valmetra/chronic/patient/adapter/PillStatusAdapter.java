/*
 * Shows one medicine's dose slots for a single day as RecyclerView rows, each with the slot start
 * time, a status icon and text, and an acknowledge or acknowledged button on missed slots. Each
 * slot's start and end times are moved onto the day held in medicineDate and compared with the
 * current time to pick the status. Taps on the two buttons are passed to IItemClickCallback with
 * that date and the slot. setData swaps both the date and the list.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.model.MedicationModel;

import java.util.Date;
import java.util.List;

public class PillStatusAdapter extends RecyclerView.Adapter<PillStatusAdapter.MyViewHolder> {
    private final String TAG = "PillStatusAdapter";
    /**
     * Only the date part of this timestamp is used when building slot times; it is also passed
     * unchanged to every callback.
     */
    private long medicineDate;
    private List<MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean> timingsBeanList;
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    /**
     * Action codes passed to the callback to tell which of the two buttons was tapped.
     */
    public static final int CLICK_ITEM_ACKNOWLEDGE = 1;
    public static final int CLICK_ITEM_ACKNOWLEDGED = 2;

    public PillStatusAdapter(Context context, long medicineDate, List<MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean> timingsBeanList, IItemClickCallback itemClickCallback) {
        mContext = context;
        this.medicineDate = medicineDate;
        this.timingsBeanList = timingsBeanList;
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pill_status, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // The root view keeps its holder as a tag, so code holding only the view can reach the
        // holder.
        view.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(PillStatusAdapter.MyViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return timingsBeanList != null ? timingsBeanList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTime;
        private final ImageView mImgStatus;
        private final TextView mTvStatus;
        private final TextView mTvAcknowledge;
        private final LinearLayout mLlParent;
        private final TextView mTvAcknowledged;

        MyViewHolder(View view) {
            super(view);
            mTvTime = view.findViewById(R.id.tvTime);
            mImgStatus = view.findViewById(R.id.imgStatus);
            mTvStatus = view.findViewById(R.id.tvStatus);
            mTvAcknowledge = view.findViewById(R.id.tvAcknowledge);
            mTvAcknowledged = view.findViewById(R.id.tvAcknowledged);
            mLlParent = view.findViewById(R.id.llParent);
        }

        /**
         * Fills one recycled row from the list. A position past the end of the list leaves the row
         * untouched. Any exception is caught and logged, so one bad item cannot stop the list from
         * drawing.
         */
        void bind(int position) {
            try {
                if (timingsBeanList != null && position < timingsBeanList.size()) {
                    final MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean timingsBean = timingsBeanList.get(position);
                    if (timingsBean != null) {
                        mTvTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(timingsBean.getStartTime()), "hh:mm a"));
                        // Holders are reused, so both buttons, the icon and the text are reset
                        // before the status is applied. INVISIBLE keeps the acknowledge button's
                        // space in the layout, while GONE removes the acknowledged button.
                        mTvAcknowledge.setVisibility(View.INVISIBLE);
                        mTvAcknowledged.setVisibility(View.GONE);
                        mImgStatus.setImageResource(R.drawable.ic_no_medicine_status);
                        mTvStatus.setText("");
                        if (timingsBean.getStatus() != null) {
                            String status = timingsBean.getStatus();
                            // The slot's time of day is put onto medicineDate's day: a slot stored
                            // with any date at 08:00 becomes 08:00 on medicineDate's day. The end
                            // time is moved the same way on the next line.
                            Date startDate = DateUtils.getDate(DateUtils.getDate(medicineDate, "yyyy-MM-dd") + " " + DateUtils.getDateString(DateUtils.millisecondsToDate(timingsBean.getStartTime()), "HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                            Date endDate = DateUtils.getDate(DateUtils.getDate(medicineDate, "yyyy-MM-dd") + " " + DateUtils.getDateString(DateUtils.millisecondsToDate(timingsBean.getEndTime()), "HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                            // The server status is overridden in two cases. If dateDifference from
                            // startDate to now is positive, the row shows Scheduled whatever the
                            // server sent. Otherwise, if the same test on endDate is positive,
                            // only a No data status becomes To be taken.
                            if (DateUtils.dateDifference(startDate, new Date()) > 0) {
                                status = "Scheduled";
                            } else if (DateUtils.dateDifference(endDate, new Date()) > 0
                                    && status.equalsIgnoreCase("No data")) {
                                status = "To be taken";
                            }
                            // String cases match exactly and are case-sensitive. A value such as
                            // "no data" that was not replaced above reaches default, which shows
                            // the neutral icon with the raw text.
                            switch (status) {
                                case "Taken":
                                    mImgStatus.setImageResource(R.drawable.ic_taken);
                                    mTvStatus.setText(status);
                                    break;
                                case "Missed":
                                    mImgStatus.setImageResource(R.drawable.ic_missed);
                                    mTvStatus.setText(timingsBean.getStatus());
                                    // An unacknowledged missed dose offers the acknowledge button.
                                    // Once acknowledged, only the acknowledged label shows.
                                    if (!timingsBean.getAcknowledged()) {
                                        mTvAcknowledge.setVisibility(View.VISIBLE);
                                        mTvAcknowledged.setVisibility(View.GONE);
                                    } else {
                                        mTvAcknowledge.setVisibility(View.GONE);
                                        mTvAcknowledged.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case "Scheduled":
                                    mImgStatus.setImageResource(R.drawable.ic_scheduled);
                                    mTvStatus.setText(status);
                                    break;
                                case "No data":
                                    mImgStatus.setImageResource(R.drawable.ic_no_medicine_status);
                                    mTvStatus.setText(status);
                                    break;
                                case "To be taken":
                                    mImgStatus.setImageResource(R.drawable.ic_tobetaken);
                                    mTvStatus.setText(status);
                                    break;
                                default:
                                    mImgStatus.setImageResource(R.drawable.ic_no_medicine_status);
                                    mTvStatus.setText(status);
                                    break;
                            }
                        }
                    }
                    // Listeners are set again on each bind so they capture this row's position and
                    // item. They are attached even when the item is null, and the callback then
                    // receives null.
                    mTvAcknowledge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickCallback.onItemClick(position, CLICK_ITEM_ACKNOWLEDGE, medicineDate, timingsBean);
                        }
                    });
                    mTvAcknowledged.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickCallback.onItemClick(position, CLICK_ITEM_ACKNOWLEDGED, medicineDate, timingsBean);
                        }
                    });
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }

    /**
     * Takes a color string and a visibility flag, and its body is empty.
     */
    private void setPillStatus(String color, boolean leftVisibility) {}

    /**
     * Receives button taps together with the row position, one of the CLICK_ITEM constants, the
     * day and the slot.
     */
    public interface IItemClickCallback {
        void onItemClick(int position, int action, long medicineDate, MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean timingsBean);
    }

    /**
     * Only replaces the fields. The caller must notify the adapter for rows to redraw.
     */
    public void setData(long medicineDate, List<MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean> timingsBeanList) {
        this.medicineDate = medicineDate;
        this.timingsBeanList = timingsBeanList;
    }
}
