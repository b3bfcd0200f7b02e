/*
 * Shows one row per prescription in a RecyclerView, with the first medicine's name, a start–end
 * date range and a badge counting missed doses that are not yet acknowledged. The RecyclerView
 * builds holders from item_medications and calls bind for each position. bind reads the shared
 * prescriptionsList and, whenever a badge is shown, also records that medicine's name in
 * acknowledgeMedicationList. setData replaces the list and empties those names, and
 * getAcknowledgeMedicationList hands the collected names to the owner. Row taps go back through
 * IItemClickCallback with CLICK_LIST_ITEM.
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
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.model.MedicationModel.PayloadBean.PrescriptionsBean;
import com.valmetra.chronic.patient.model.MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean;

import java.util.ArrayList;
import java.util.List;

public class MedicationsAdapter extends RecyclerView.Adapter<MedicationsAdapter.MyViewHolder> {
    private final String TAG = MedicationsAdapter.class.getSimpleName();
    // Context
    private final Context mContext;
    // Item click callback
    private final IItemClickCallback mItemClickCallback;
    // Click list item
    public static final int CLICK_LIST_ITEM = 1;
    // Prescription List
    private List<PrescriptionsBean> prescriptionsList;
    // Acknowledge Medication List
    private final List<String> acknowledgeMedicationList;


    /**
     * The name list starts empty; prescriptionsList may be null, and getItemCount then reports
     * zero rows.
     */
    public MedicationsAdapter(Context mContext, List<PrescriptionsBean> prescriptionsList, IItemClickCallback mItemClickCallback) {
        this.mContext = mContext;
        this.prescriptionsList = prescriptionsList;
        this.mItemClickCallback = mItemClickCallback;
        this.acknowledgeMedicationList = new ArrayList<>();
    }

    /**
     * Swaps the reference and clears the collected names so they are rebuilt as rows bind again;
     * no change notification is sent here, so visible rows refresh only after the caller notifies
     * the adapter.
     */
    public void setData(List<PrescriptionsBean> prescriptionsList) {
        this.prescriptionsList = prescriptionsList;
        if (acknowledgeMedicationList != null) {
            acknowledgeMedicationList.clear();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medications, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Storing the holder as the view's tag lets code that has only the row view get its holder
        // back.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (prescriptionsList != null) {
            return prescriptionsList.size();
        }
        return 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        // Title
        private final TextView mTvTitle;
        // Duration
        private final TextView mTvDuration;
        // Badge Count
        private final TextView mTvBadgeCount;
        // Arrow Image
        private final ImageView mImgArrow;
        // Parent Layout
        private final LinearLayout mLlParent;


        MyViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mTvDuration = view.findViewById(R.id.tvDuration);
            mTvBadgeCount = view.findViewById(R.id.tvBadgeCount);
            mImgArrow = view.findViewById(R.id.imgArrow);
            mLlParent = view.findViewById(R.id.llParent);

        }

        /**
         * A null list or a position past its end leaves the row's views as they were.
         */
        void bind(int position) {
            // Any exception, such as from a prescription with no medicines or a date that is not a
            // number, is logged and ends the bind early; views set before the failure keep their
            // new values and the rest keep what the recycled holder last showed.
            try {
                if (prescriptionsList != null) {
                    if (position < prescriptionsList.size()) {
                        PrescriptionsBean prescriptionsBean = prescriptionsList.get(position);
                        // Only the first medicine of the prescription supplies the title, the
                        // badge count and the collected name.
                        mTvTitle.setText(prescriptionsBean.getMedicines().get(0).getMedicineName());
                        String startDate = "";
                        String endDate = "";
                        if (prescriptionsBean.getPrescriptionStartDate() != null && !prescriptionsBean.getPrescriptionStartDate().equals("")) {
                            // Dates arrive as text holding epoch milliseconds; a null or empty
                            // value leaves that side blank, so with no end date the text ends in "
                            // - ".
                            startDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(prescriptionsBean.getPrescriptionStartDate())), "MMM dd, yyyy");
                        }
                        if (prescriptionsBean.getPrescriptionEndDate() != null && !prescriptionsBean.getPrescriptionEndDate().equals("")) {
                            endDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(prescriptionsBean.getPrescriptionEndDate())), "MMM dd, yyyy");
                        }
                        mTvDuration.setText(String.format("%s - %s", startDate, endDate));

                        // For example, timings with statuses Missed (unacknowledged), missed
                        // (acknowledged) and Taken give a count of 1, so the badge shows 1; a
                        // count of 0 hides it with GONE so it takes no space.
                        int missedCount = getMissedCount(prescriptionsBean.getMedicines().get(0));
                        if (missedCount > 0) {
                            mTvBadgeCount.setVisibility(View.VISIBLE);
                            mTvBadgeCount.setText(String.valueOf(missedCount));
                            // Only bound rows that show a badge add names, and duplicates are
                            // skipped, so each such name appears once until setData clears the
                            // list.
                            if (!acknowledgeMedicationList.contains(prescriptionsBean.getMedicines().get(0).getMedicineName())) {
                                acknowledgeMedicationList.add(prescriptionsBean.getMedicines().get(0).getMedicineName());
                            }
                        } else {
                            mTvBadgeCount.setVisibility(View.GONE);
                        }
                        // The listener captures the position and prescription from this bind.
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onItemClick(position, CLICK_LIST_ITEM, prescriptionsBean);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in bind", e);
            }

        }
    }

    // Counts missed timings that have not been acknowledged
    private int getMissedCount(MedicinesBean medicineBean) {
        // Visits every timing of every date entry, skipping null entries and null or empty timings
        // lists; the status match ignores case.
        int count = 0;
        if (medicineBean != null && medicineBean.getDateWiseData() != null) {
            if (medicineBean.getDateWiseData().size() > 0) {
                for (int i = 0; i < medicineBean.getDateWiseData().size(); i++) {
                    PrescriptionsBean.MedicinesBean.DateWiseDataBean dateWiseDataBean = medicineBean.getDateWiseData().get(i);
                    if (dateWiseDataBean != null && dateWiseDataBean.getTimings() != null && dateWiseDataBean.getTimings().size() > 0) {
                        for (int j = 0; j < dateWiseDataBean.getTimings().size(); j++) {
                            PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean timingBean = dateWiseDataBean.getTimings().get(j);
                            if (timingBean.getStatus() != null && timingBean.getStatus().equalsIgnoreCase("Missed")) {
                                if (!timingBean.getAcknowledged()) {
                                    count++;
                                }
                            }

                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Receives the position at bind time, the click type and the bound prescription.
     */
    public interface IItemClickCallback {
        void onItemClick(int position, int clickType, PrescriptionsBean prescriptionsBean);
    }

    /**
     * Returns the live list, not a copy, so later binds and setData calls change what a caller
     * holding it sees.
     */
    public List<String> getAcknowledgeMedicationList() {
        return acknowledgeMedicationList;
    }

}
