/*
 * Lists prescriptions in a RecyclerView, showing for each the prescriber and the name, date range
 * and schedule of the first medication in its details list. getItemViewType maps each
 * prescription's type to one of two view types, and onCreateViewHolder picks the matching layout.
 * Rows of type 1 use the regular layout and all others use the disabled one. The inner
 * MyViewHolder reads the adapter's list by position and binds the views. A tap on the row parent
 * passes the position, CLICK_LIST_ITEM and the prescription itself to the callback. setData swaps
 * the list, and a null list counts as zero rows.
 */
package com.brareren.hicarelibrary.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.schedule.model.PatientPrescriptionDetailsModel;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.List;

public class ConsultationMedicationsAdapter extends RecyclerView.Adapter<ConsultationMedicationsAdapter.MyViewHolder> {

    private final String TAG = "ConsultationMedicationsAdapter";

    private final Context mContext;
    private List<PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean> prescriptionsList;
    /**
     * Passed as the second callback argument; this adapter sends only this value.
     */
    public final static int CLICK_LIST_ITEM = 1;

    public ConsultationMedicationsAdapter(Context mContext, List<PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean> prescriptionsList, IItemClickCallback pIItemClickCallback) {
        this.mContext = mContext;
        this.prescriptionsList = prescriptionsList;
        this.mItemClickCallback = pIItemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        // View type 1 gets item_consultation_medications, while 2 and any other value get
        // item_consultation_disable_medications. Both layouts are bound by the same MyViewHolder,
        // which looks up the same view ids in either.
        switch (viewType) {
            case 1:
                layoutId = R.layout.item_consultation_medications;
                break;
            case 2:
                layoutId = R.layout.item_consultation_disable_medications;
                break;
            default:
                layoutId = R.layout.item_consultation_disable_medications;
        }
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(itemView);
        // Stores the holder on its root view so it can be fetched back from the row view.
        itemView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 gives view type 1; any other type, such as 0 or 3, gives 2. The list is read
        // without a null check, so this relies on RecyclerView asking only for positions below
        // getItemCount.
        if (prescriptionsList.get(position).getType() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (prescriptionsList != null) {
            return prescriptionsList.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the reference only and sends no notification; view types for positions come from
     * the new list once RecyclerView asks again.
     */
    public void setData(List<PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean> prescriptionsList) {
        this.prescriptionsList = prescriptionsList;
    }

    private final IItemClickCallback mItemClickCallback;

    /**
     * Hands over the prescription object with the position, so the receiver need not look it up in
     * its own list.
     */
    public interface IItemClickCallback {
        void onItemClick(int pPosition, int pView, PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean prescriptionModel);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvMedicineName;
        private final TextView mTvDuration;
        private final TextView mTvPhysician;
        private final TextView mTvMedicationSchedule;
        private final LinearLayout mLlParent;

        MyViewHolder(View pView) {
            super(pView);
            mTvMedicineName = pView.findViewById(R.id.tvMedicineName);
            mTvDuration = pView.findViewById(R.id.tvDuration);
            mTvPhysician = pView.findViewById(R.id.tvPhysician);
            mTvMedicationSchedule = pView.findViewById(R.id.tvMedicationSchedule);
            mLlParent = pView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // A null list or an out-of-range position skips binding entirely, leaving the
                // recycled row as it was.
                if (ConsultationMedicationsAdapter.this.prescriptionsList != null && (position < ConsultationMedicationsAdapter.this.prescriptionsList.size())) {
                    final PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean prescriptionModel = ConsultationMedicationsAdapter.this.prescriptionsList.get(position);
                    if (prescriptionModel != null) {
                        // 3 is the physician role id
                        mTvPhysician.setText(Infrastructure.getUINameWithSurnameLast(Constants.UserType.ROLE_DOCTOR, prescriptionModel.getPrescribedBy(), ""));
                        // A null or empty medication list clears the name, duration and schedule
                        // views.
                        if (prescriptionModel.getMedicationDetailsList() != null && prescriptionModel.getMedicationDetailsList().size() > 0) {
                            // Only the first medication in the details list is shown; further
                            // entries are not read.
                            mTvMedicineName.setText(prescriptionModel.getMedicationDetailsList().get(0).getMedicationName());
                            // Both dates default to an empty string, so a missing side still fits
                            // the format below.
                            String startDate = "", endDate = "";
                            if (prescriptionModel.getMedicationDetailsList().get(0).getStartDate() != null && !prescriptionModel.getMedicationDetailsList().get(0).getStartDate().equals("")) {
                                // The stored date is parsed as "yyyy-MM-dd" and reformatted as
                                // "MMM dd, yyyy".
                                startDate = DateUtils.getDateString(DateUtils.getDate(prescriptionModel.getMedicationDetailsList().get(0).getStartDate(), "yyyy-MM-dd"), "MMM dd, yyyy");
                            }
                            if (prescriptionModel.getMedicationDetailsList().get(0).getEndDate() != null && !prescriptionModel.getMedicationDetailsList().get(0).getEndDate().equals("")) {
                                endDate = DateUtils.getDateString(DateUtils.getDate(prescriptionModel.getMedicationDetailsList().get(0).getEndDate(), "yyyy-MM-dd"), "MMM dd, yyyy");
                            }
                            // Empty sides stay empty in the result: with only an end date the text
                            // is " - " followed by that date, and with neither it is just " - ".
                            String duration = String.format("%s - %s", startDate, endDate);
                            mTvDuration.setText(duration);
                            mTvMedicationSchedule.setText(prescriptionModel.getMedicationDetailsList().get(0).getMedicationSchedule());
                        } else {
                            mTvMedicineName.setText("");
                            mTvDuration.setText("");
                            mTvMedicationSchedule.setText("");
                        }

                        // The listener captures the bound position and the final
                        // prescriptionModel, so the callback gets the object that was bound to
                        // this row.
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onItemClick(position, CLICK_LIST_ITEM, prescriptionModel);
                            }
                        });
                    }
                }
            } catch (Exception pE) {
                // The exception itself is passed to the logger along with the message.
                ELog.e(TAG, "Exception in bind", pE);
            }
        }
    }
}
