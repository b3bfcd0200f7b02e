/*
 * Shows one row per PrescriptionList entry, with the medication name, a start–end date range and a
 * badge of pending missed acknowledgements that each entry already carries as a number. bind reads
 * the shared prescriptionsList and, when a row's badge is shown, records its medication name in
 * acknowledgeMedicationList. setData replaces the data and clears those names, and
 * getAcknowledgeMedicationList exposes them. Row taps reach the owner through IItemClickCallback
 * with CLICK_LIST_ITEM and the bound entry.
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
import com.valmetra.chronic.patient.model.PrescriptionList;

import java.util.ArrayList;
import java.util.List;

public class MedicationsAdapterV2 extends RecyclerView.Adapter<MedicationsAdapterV2.MyViewHolder> {
    private final String TAG = MedicationsAdapterV2.class.getSimpleName();
    // Context
    private final Context mContext;
    // Item click callback
    private final IItemClickCallback mItemClickCallback;
    // Click list item
    public static final int CLICK_LIST_ITEM = 1;
    // Prescription List
    private List<PrescriptionList> prescriptionsList;
    // Acknowledge Medication List
    private final List<String> acknowledgeMedicationList;


    /**
     * prescriptionsList may be null; getItemCount then reports zero rows.
     */
    public MedicationsAdapterV2(Context mContext, List<PrescriptionList> prescriptionsList, IItemClickCallback mItemClickCallback) {
        this.mContext = mContext;
        this.prescriptionsList = prescriptionsList;
        this.mItemClickCallback = mItemClickCallback;
        this.acknowledgeMedicationList = new ArrayList<>();
    }

    /**
     * Clears the collected names so they are rebuilt from the new data; no change notification is
     * sent here, so the caller must notify the adapter for rows to refresh.
     */
    public void setData(List<PrescriptionList> prescriptionsList) {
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
        // Storing the holder as the view's tag lets code holding only the row view recover it.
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

        void bind(int position) {
            // Any exception thrown while binding is logged and stops the bind part way, leaving
            // later views with whatever the recycled holder last showed.
            try {
                if (prescriptionsList != null) {
                    if (position < prescriptionsList.size()) {
                        PrescriptionList prescriptionsBean = prescriptionsList.get(position);
                        // A null entry is skipped, so its row keeps the recycled holder's earlier
                        // contents.
                        if (prescriptionsBean != null) {
                            mTvTitle.setText(prescriptionsBean.getMedicationName());
                            String startDate = "";
                            String endDate = "";
                            if (prescriptionsBean.getStartDate() != null && !prescriptionsBean.getStartDate().equals("")) {
                                // Dates are text in yyyy-MM-dd HH:mm:ss form and are shown as MMM
                                // dd, yyyy; a null or empty value leaves that side of the range
                                // blank.
                                startDate = DateUtils.getDateString(DateUtils.getDate(prescriptionsBean.getStartDate(),"yyyy-MM-dd HH:mm:ss"), "MMM dd, yyyy");
                            }
                            if (prescriptionsBean.getEndDate() != null && !prescriptionsBean.getEndDate().equals("")) {
                                endDate = DateUtils.getDateString(DateUtils.getDate(prescriptionsBean.getEndDate(),"yyyy-MM-dd HH:mm:ss"), "MMM dd, yyyy");
                            }
                            mTvDuration.setText(String.format("%s - %s", startDate, endDate));

                            // For example, a count of 3 shows the badge with 3, while 0 or less
                            // hides it with GONE so it takes no space.
                            int missedCount = prescriptionsBean.getSearchPendingMissedAckCount();
                            if (missedCount > 0) {
                                mTvBadgeCount.setVisibility(View.VISIBLE);
                                mTvBadgeCount.setText(String.valueOf(missedCount));
                                // Duplicate names are skipped, and only bound rows contribute, so
                                // the list holds each badged name once until setData clears it.
                                if (!acknowledgeMedicationList.contains(prescriptionsBean.getMedicationName())) {
                                    acknowledgeMedicationList.add(prescriptionsBean.getMedicationName());
                                }
                            } else {
                                mTvBadgeCount.setVisibility(View.GONE);
                            }
                            // The listener captures this bind's position and entry.
                            mLlParent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mItemClickCallback.onItemClick(position, CLICK_LIST_ITEM, prescriptionsBean);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in bind", e);
            }

        }
    }

    /**
     * Receives the position at bind time, the click type and the bound entry.
     */
    public interface IItemClickCallback {
        void onItemClick(int position, int clickType, PrescriptionList prescriptionsBean);
    }

    /**
     * Returns the live list, not a copy, so later binds and setData calls change what a holder of
     * it sees.
     */
    public List<String> getAcknowledgeMedicationList() {
        return acknowledgeMedicationList;
    }

}
