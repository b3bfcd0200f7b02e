/*
 * Shows diagnoses in a RecyclerView using the row_diagnosis layout, one row per DiagnosisBean with
 * its name and modified date. The adapter keeps the list and a click callback. onBindViewHolder
 * forwards the position to the inner MyViewHolder, which reads the adapter's list, checks that the
 * position is in range and fills the two text views. setData swaps the list, and a null list gives
 * zero rows.
 */
package com.brareren.hicarelibrary.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.model.DiagnosisModel;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.List;

public class ConsultationDiagnosisAdapter extends RecyclerView.Adapter<ConsultationDiagnosisAdapter.MyViewHolder> {

    private final String TAG = "ConsultationDiagnosisAdapter";

    private final Context mContext;
    private List<DiagnosisModel.PayloadBean.DiagnosisBean> diagnosisList;
    public final static int CLICK_LIST_ITEM = 1;

    public ConsultationDiagnosisAdapter(Context mContext, List<DiagnosisModel.PayloadBean.DiagnosisBean> diagnosisList, IItemClickCallback pIItemClickCallback) {
        this.mContext = mContext;
        this.diagnosisList = diagnosisList;
        this.mItemClickCallback = pIItemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_diagnosis, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(itemView);
        // Stores the holder on its root view so it can be fetched back from the row view.
        itemView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (diagnosisList != null) {
            return diagnosisList.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the list reference without notifying RecyclerView, so the shown rows update only on
     * the next rebind.
     */
    public void setData(List<DiagnosisModel.PayloadBean.DiagnosisBean> diagnosisList) {
        this.diagnosisList = diagnosisList;
    }

    private final IItemClickCallback mItemClickCallback;

    public interface IItemClickCallback {
        void onListViewItemClick(int pPosition, int pView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvModifiedDate;
        private final LinearLayout mLlParent;

        MyViewHolder(View pView) {
            super(pView);
            mTvTitle = pView.findViewById(R.id.tvTitle);
            // Uses itemView, which the super call has just set to pView, so this finds the view in
            // the same row as the other lookups.
            mTvModifiedDate = itemView.findViewById(R.id.tvModifiedDate);
            mLlParent = pView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // The null and size checks skip binding for a missing list or a position past its
                // end, leaving the row's views unchanged.
                if (ConsultationDiagnosisAdapter.this.diagnosisList != null && (position < ConsultationDiagnosisAdapter.this.diagnosisList.size())) {
                    DiagnosisModel.PayloadBean.DiagnosisBean diagnosisModel = ConsultationDiagnosisAdapter.this.diagnosisList.get(position);
                    if (diagnosisModel != null) {
                        mTvTitle.setText(diagnosisModel.getDiagnosisName());
                        // The modified date is passed as milliseconds and shown in the "MMM dd,
                        // yyyy hh:mm a" form, that is month, day, year and a 12-hour time with
                        // AM/PM.
                        mTvModifiedDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(diagnosisModel.getModifiedDate()), "MMM dd, yyyy hh:mm a"));
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            } catch (Exception pE) {
                // Failures while binding print their stack trace to standard error.
                pE.printStackTrace();
            }
        }
    }
}
