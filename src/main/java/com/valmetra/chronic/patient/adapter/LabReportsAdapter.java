/*
 * Shows a list of lab reports, each row giving the report name, its date and a description. bind
 * reads the bean at the row's position and formats the report timestamp as a calendar date.
 * setData only swaps the list, so the caller triggers redraws. The constructor keeps an item-click
 * callback for the rows, and exceptions during a bind are logged under this class's tag.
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
import com.valmetra.chronic.patient.model.LabReportModel;

import java.util.List;

public class LabReportsAdapter extends RecyclerView.Adapter<LabReportsAdapter.MyViewHolder> {

    private final String TAG = LabReportsAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Report beans to show; a null list counts as zero rows.
     */
    private List<LabReportModel.PayloadBean.LabReportsBean> labReportsBeanList;
    private final IItemClickCallback mItemClickCallback;
    public static final int CLICK_LIST_ITEM = 1;

    public LabReportsAdapter(Context ctx, List<LabReportModel.PayloadBean.LabReportsBean> list, IItemClickCallback itemClickCallback) {
        mContext = ctx;
        labReportsBeanList = list;
        mItemClickCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lab_report, parent, false);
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
        return labReportsBeanList != null ? labReportsBeanList.size() : 0;
    }

    public void setData(List<LabReportModel.PayloadBean.LabReportsBean> list) {
        // Replaces the reference without notifying. The caller must notify the adapter for rows to
        // redraw.
        this.labReportsBeanList = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvReportDate, mTvName, mTvDescription;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvReportDate = itemView.findViewById(R.id.tvReportDate);
            mTvName = itemView.findViewById(R.id.tvName);
            mTvDescription = itemView.findViewById(R.id.tvDescription);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(int position) {
            try {
                // A null list, an out-of-range position or a null bean leaves the row with
                // whatever it showed before.
                if (labReportsBeanList != null && position < labReportsBeanList.size()) {
                    LabReportModel.PayloadBean.LabReportsBean labReportsBean = labReportsBeanList.get(position);
                    if (labReportsBean != null) {
                        mTvName.setText(labReportsBean.getReportName());
                        // getReportDateTime is treated as epoch milliseconds and shown as "MMM dd,
                        // yyyy": a month abbreviation, a two-digit day and a four-digit year, with
                        // the time of day dropped.
                        mTvReportDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(labReportsBean.getReportDateTime()), "MMM dd, yyyy"));
                        mTvDescription.setText(labReportsBean.getReportDesc());
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any failure while filling the row is logged with its stack trace through ELog
                // rather than thrown to RecyclerView.
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }

    /**
     * Receives a row position with a type code such as CLICK_LIST_ITEM.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(int position, int type);
    }
}
