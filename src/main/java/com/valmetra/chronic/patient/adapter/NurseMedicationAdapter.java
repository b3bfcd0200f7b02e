/*
 * Shows the medicines of one prescription as RecyclerView rows, one row per medicine. Each row has
 * the medicine name, its frequency, the daily count, the prescribing doctor and an adherence
 * percent colored by band. The adapter holds the prescription and its index, and setData replaces
 * both. Each MyViewHolder.bind reads the current prescription at its position and wires two tap
 * targets. Taps go back through IItemClickCallback with the prescription index, the medicine
 * position and CLICK_LIST_ITEM or CLICK_INACTIVE.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.patient.model.MedicationModel;

public class NurseMedicationAdapter extends RecyclerView.Adapter<NurseMedicationAdapter.MyViewHolder> {

    private final String TAG = NurseMedicationAdapter.class.getSimpleName();

    /**
     * clickType values passed to IItemClickCallback: CLICK_LIST_ITEM comes from the row's parent
     * layout and CLICK_INACTIVE from the inactive label.
     */
    public static final int CLICK_LIST_ITEM = 1;

    public static final int CLICK_INACTIVE =2;

    private final Context mContext;

    /**
     * Prescription whose medicines are listed; when it is null the list shows no rows.
     */
    MedicationModel.PayloadBean.PrescriptionsBean prescriptionsBean;
    private final IItemClickCallback mItemClickCallback;

    /**
     * Reported as prescriptionIndex in every click. It stays -1 until setData runs, because the
     * constructor does not set it.
     */
    int prescriptionIndex=-1;

    public interface IItemClickCallback {
        /**
         * medicineIndex is the adapter position the row was bound at, not an id taken from the
         * medicine itself.
         */
        void onListViewItemClick(int prescriptionIndex, int medicineIndex, int clickType);
    }

    public NurseMedicationAdapter(Context context, MedicationModel.PayloadBean.PrescriptionsBean medicationList, IItemClickCallback itemClickCallback) {
        mContext = context;
        prescriptionsBean = medicationList;
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_medicine, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        v.setTag(vh);

        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {

        // A null prescription and a null medicine list both count as zero rows, so the list is
        // simply empty.
        if(prescriptionsBean ==null||prescriptionsBean.getMedicines()  ==null)
            return 0;
        else {
            return prescriptionsBean.getMedicines().size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvMedicineName;
        private final TextView mTvFrequency;
        private final TextView mTvFrequencyTime;
        private final TextView mTvPrescribeBy;
        private final TextView mTvTakenPercent;
        private final TextView mTvInactive;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);

            mTvMedicineName = (TextView) itemView.findViewById(R.id.tvMedicineName);
            mTvFrequency = (TextView) itemView.findViewById(R.id.tvFrequency);
            mTvFrequencyTime = (TextView) itemView.findViewById(R.id.tvFrequencyTime);
            mTvPrescribeBy = (TextView) itemView.findViewById(R.id.tvPrescribeBy);
            mTvTakenPercent = (TextView) itemView.findViewById(R.id.tvTakenPercent);
            mTvInactive = (TextView) itemView.findViewById(R.id.tvInactive);
            mLlParent = (LinearLayout) itemView.findViewById(R.id.llParent);
        }

        /**
         * Fills the row from the medicine at position and sets its listeners. Anything thrown
         * inside is caught and printed, so one bad record does not stop the rest of the list from
         * drawing.
         */
        void bind(final int position) {

            try {
                // A null prescription, a null list, a position past its end or a null entry leaves
                // the row untouched, showing whatever the recycled holder last held.
                if (prescriptionsBean != null && prescriptionsBean.getMedicines() != null && position < prescriptionsBean.getMedicines().size()) {

                    MedicationModel.PayloadBean.PrescriptionsBean.MedicinesBean mItem = prescriptionsBean.getMedicines().get(position);
                    if (mItem != null) {
                        mTvMedicineName.setText(mItem.getMedicineName());
                        mTvFrequency.setText(mItem.getFrequency());
                        // Puts the daily count in parentheses, joined to the times-a-day string
                        // resource by a space.
                        mTvFrequencyTime.setText("(" + mItem.getNeedToTake() + " " + mContext.getString(R.string.times_a_day) + ")");
                        mTvPrescribeBy.setText(mContext.getString(R.string.initial_Dr) + " " + prescriptionsBean.getPrescribedBy());
                        // The adherence score is rounded half up and then turned into an int
                        // through its string form. For example, 94.5 becomes 95 and falls in the
                        // top band, while 94.4 becomes 94 and falls in the next one.
                        int percent= Integer.parseInt(String.valueOf(Math.round(mItem.getAdherenceScoreInPercentage())));
                        // Bands from the top are 95 and above, 85 to 94, 75 to 84, 60 to 74 and
                        // below 60. Together they cover every int, so a recycled row always gets a
                        // fresh color.
                        if (percent >= 95)
                        {
                            mTvTakenPercent.setTextColor(Constants.setTextColorFromAttribute(mContext,R.attr.textExcellent));
                        }
                        else if (percent >= 85 && percent < 95)
                        {
                            mTvTakenPercent.setTextColor(Constants.setTextColorFromAttribute(mContext,R.attr.textVeryGood));
                        }
                        else if (percent >= 75 && percent < 85)
                        {
                            mTvTakenPercent.setTextColor(Constants.setTextColorFromAttribute(mContext,R.attr.textGood));
                        }
                        else if (percent >= 60 && percent < 75)
                        {
                            mTvTakenPercent.setTextColor(Constants.setTextColorFromAttribute(mContext,R.attr.textFair));
                        }
                        else if (percent < 60)
                        {
                            mTvTakenPercent.setTextColor(Constants.setTextColorFromAttribute(mContext,R.attr.textPoor));
                        }
                        mTvTakenPercent.setText(String.valueOf(percent));
                        //Inactive
                        mTvInactive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listeners capture this bind's position, but
                                // prescriptionIndex is read from the adapter field at tap time. A
                                // later setData therefore changes the index that rows already on
                                // screen report.
                                mItemClickCallback.onListViewItemClick(prescriptionIndex, position, CLICK_INACTIVE);
                            }
                        });

                        //set click listener
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mItemClickCallback.onListViewItemClick(prescriptionIndex, position, CLICK_LIST_ITEM);
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only swaps the fields; the rows redraw once the caller notifies the adapter, for example
     * with notifyDataSetChanged.
     */
    public void setData(int prescriptionIndex,MedicationModel.PayloadBean.PrescriptionsBean medicationList) {
        this.prescriptionIndex=prescriptionIndex;
        this.prescriptionsBean = medicationList;
    }
}
