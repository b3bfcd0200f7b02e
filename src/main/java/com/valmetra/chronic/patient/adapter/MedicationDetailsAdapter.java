/*
 * Shows one row per day of medication data, each with the weekday, the day of month, a month-year
 * header where the month changes, and a nested RecyclerView of that day's dose timings. bind
 * formats the day's millisecond date through DateUtils and builds a new PillStatusAdapter for the
 * nested list, with this adapter as its click callback. A click in a nested list reaches
 * onItemClick, which drops the position and forwards pill count, timestamp and timing to the
 * owner's IItemClickCallback. setData swaps the list that getItemCount and bind both read.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.patient.model.MedicationModel;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.List;

public class MedicationDetailsAdapter extends RecyclerView.Adapter<
        MedicationDetailsAdapter.MyViewHolder> implements PillStatusAdapter.IItemClickCallback {
    /**
     * Log tag for bind failures.
     */
    private final String TAG = "MedicationDetailsAdapter";
    public static final int CLICK_LIST_ITEM = 1;

    private final Context mContext;
    /**
     * Not final so setData can replace it; may be null, which gives an empty list.
     */
    private List<MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean> dateWiseDataBeanList;

    /**
     * Owner's receiver for clicks forwarded from the nested pill lists.
     */
    private final IItemClickCallback mItemClickCallback;


    public MedicationDetailsAdapter(Context context, List<MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean> dateWiseDataBeanList,
                                    IItemClickCallback medicationDetailsAdapter) {
        this.mContext = context;
        this.dateWiseDataBeanList = dateWiseDataBeanList;
        this.mItemClickCallback = medicationDetailsAdapter;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row uses item_medication_details, which holds the date views and the nested
        // rcyPillStatus list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medication_details,
                parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,
                                 int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return dateWiseDataBeanList != null ? dateWiseDataBeanList.size() : 0;
    }

    /**
     * Called by a PillStatusAdapter when one of its timings is tapped; the nested row position is
     * not passed on, only pill count, timestamp and timing.
     */
    @Override
    public void onItemClick(int position, int pillCount, long timestamp,
                            MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean timingsBean) {
        mItemClickCallback.onItemClick(pillCount, timestamp, timingsBean);
    }

    /**
     * Outer click contract: receives the pill count, timestamp and timing bean from a tap in any
     * day's nested list.
     */
    public interface IItemClickCallback {
        void onItemClick(int pillCount, long timestamp,
                         MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean timingsBean);
    }


    /**
     * Inner class so bind can reach the adapter's context, list and this adapter as the nested
     * callback.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvMonth;
        private final TextView mTvWeekDay;
        private final TextView mTvDayOfMonth;
        private final RecyclerView mRcyPillStatus;
        private final LinearLayout mLlParent;

        MyViewHolder(View view) {
            super(view);

            mTvMonth = view.findViewById(R.id.tvMonth);
            mTvWeekDay = view.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = view.findViewById(R.id.tvDayOfMonth);
            mRcyPillStatus = view.findViewById(R.id.rcyPillStatus);
            mLlParent = view.findViewById(R.id.llParent);

        }


        void bind(final int position) {
            try {
                // Reads the item only when the list exists and the position is in range; a null
                // item is also skipped.
                if (dateWiseDataBeanList != null && position < dateWiseDataBeanList.size()) {
                    final MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean dateWiseDataBean = dateWiseDataBeanList.get(position);
                    if (dateWiseDataBean != null) {
                        String previousItemDate = "";
                        // The first row has no earlier item, so only rows after it look up the
                        // previous day's month-year.
                        if (position > 0) {
                            MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean previousDateWiseDataBean = dateWiseDataBeanList.get(position - 1);
                            previousItemDate = DateUtils.getDateString(DateUtils.millisecondsToDate(previousDateWiseDataBean.getDate()), "MMMM yyyy");
                        }
                        String monthYearText = DateUtils.getDateString(DateUtils.millisecondsToDate(dateWiseDataBean.getDate()), "MMMM yyyy");
                        mTvMonth.setText(monthYearText);
                        // The header shows only when this row's month-year differs from the
                        // previous row's, so with two days in one month followed by a day in the
                        // next, the first and third rows show it and the second hides it.
                        if (previousItemDate.equalsIgnoreCase(monthYearText)) {
                            mTvMonth.setVisibility(View.GONE);
                        } else {
                            mTvMonth.setVisibility(View.VISIBLE);
                        }
                        // The same millisecond date is formatted three ways: "MMMM yyyy" for the
                        // header, "EEE" for the weekday and "dd" for the two-digit day.
                        mTvWeekDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(dateWiseDataBean.getDate()), "EEE"));
                        mTvDayOfMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(dateWiseDataBean.getDate()), "dd"));
                        // A new vertical LinearLayoutManager replaces any earlier one each time
                        // the holder is bound.
                        mRcyPillStatus.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        // Recycled holders are bound many times; adding the spacing only when none
                        // exists keeps gaps from stacking up on each rebind.
                        if (mRcyPillStatus.getItemDecorationCount() == 0) {
                            mRcyPillStatus.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.divider_thickness)));
                        }
                        // A new nested adapter per bind holds this day's date and timings and
                        // sends clicks back to the outer adapter.
                        PillStatusAdapter pillStatusAdapter = new PillStatusAdapter(mContext, dateWiseDataBean.getDate(), dateWiseDataBean.getTimings(), MedicationDetailsAdapter.this);
                        mRcyPillStatus.setAdapter(pillStatusAdapter);
                    }
                }

            } catch (Exception e) {
                // A failure while binding is logged, and the row keeps whatever was set before the
                // exception.
                ELog.e(TAG, "Exception in bind", e);
            }

        }


    }

    /**
     * Picks one of five circle backgrounds by index % 5, so indices 0, 5 and 10 share the first;
     * the first style uses the textOverSpecialColorYellow text color and the others
     * textOverSpecialColor. A negative index gives a negative remainder, which matches no case and
     * leaves the view unchanged.
     */
    private void setDateColor(int index, TextView textView) {
        switch (index % 5) {
            case 0:
                textView.setBackgroundResource(R.drawable.dr_circle_special_color_1);
                textView.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textOverSpecialColorYellow));
                break;
            case 1:
                textView.setBackgroundResource(R.drawable.dr_circle_special_color_2);
                textView.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textOverSpecialColor));
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.dr_circle_special_color_3);
                textView.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textOverSpecialColor));
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.dr_circle_special_color_4);
                textView.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textOverSpecialColor));
                break;
            case 4:
                textView.setBackgroundResource(R.drawable.dr_circle_special_color_5);
                textView.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textOverSpecialColor));
                break;


        }

    }

    /**
     * Swaps the list reference that getItemCount and every later bind read.
     */
    public void setData(List<MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean> dateWiseDataBeanList) {
        this.dateWiseDataBeanList = dateWiseDataBeanList;
    }
}
