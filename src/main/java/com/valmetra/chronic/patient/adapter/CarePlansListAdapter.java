/*
 * Lists care plans with name, start date and end date, and an interview-patient link. The link
 * passes the row position, CLICK_INTERVIEW_PATIENT_ITEM and the plan object to the constructor's
 * callback. setData replaces a list-type flag and the list together, then rebinds all rows. bind
 * reads only the list. Dates arrive as epoch-millisecond strings and are formatted per row;
 * failures are logged through ELog.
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
import com.valmetra.chronic.patient.model.CarePlanModel;

import java.util.Date;
import java.util.List;

public class CarePlansListAdapter extends RecyclerView.Adapter<CarePlansListAdapter.MyViewHolder> {
    private final String TAG = "CarePlansListAdapter";
    private final Context mContext;
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_INTERVIEW_PATIENT_ITEM = 2;
    private List<CarePlanModel.PayloadBean.CarePlanListBean> carePlanList;
    private final IItemClickCallback mItemClickCallback;
    /**
     * listType starts as LIST_ACTIVE and changes only through setData.
     */
    public static final int LIST_ACTIVE = 1, LIST_INACTIVE = 2;
    private int listType = LIST_ACTIVE;
    // interface to handle the event of clicking a list item.
    public interface IItemClickCallback {
        /**
         * The plan object is passed along so the receiver does not have to look it up again by
         * position.
         */
        void onListViewItemClick(int position, int selectedOptionId, CarePlanModel.PayloadBean.CarePlanListBean carePlanListBean);
    }

    public CarePlansListAdapter(Context mContext, List carePlanList, IItemClickCallback itemClickCallback) {
        this.mContext = mContext;
        this.carePlanList = carePlanList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_care_plans_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        view.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until a list is set.
        return carePlanList != null ? carePlanList.size() : 0;
    }

    /**
     * Swaps the type and the list and calls notifyDataSetChanged, so rows already on screen
     * are bound again.
     */
    public void setData(int listType,List carePlanList) {
        this.listType = listType;
        this.carePlanList = carePlanList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle,tvInterviewPatient, mTvStartDate, mTvEndDate;
        private final LinearLayout mLlParent;


        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvInterviewPatient = (TextView) itemView.findViewById(R.id.tvInterviewPatient);
            mTvStartDate = (TextView) itemView.findViewById(R.id.tvStartDate);
            mTvEndDate = (TextView) itemView.findViewById(R.id.tvEndDate);
            mLlParent = (LinearLayout) itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // The bounds check skips positions past the end of the current list.
                if (carePlanList != null && position < carePlanList.size()) {

                    CarePlanModel.PayloadBean.CarePlanListBean carePlanListBean = carePlanList.get(position);
                    if (carePlanListBean != null) {
                        mTvTitle.setText(carePlanListBean.getCarePlanName());

                        // Each bind replaces the listener, so a recycled row always reports its
                        // current position and plan.
                        tvInterviewPatient.setOnClickListener(v -> {
                            mItemClickCallback.onListViewItemClick(position, CLICK_INTERVIEW_PATIENT_ITEM,carePlanListBean);
                        });
                        // Both dates are cleared before parsing. Without this, a recycled row
                        // whose new dates fail to parse would keep showing the previous plan's
                        // dates.
                        mTvStartDate.setText("");
                        mTvEndDate.setText("");

                        String dateString1;
                        // Start and end dates arrive as strings of epoch milliseconds. A null or
                        // non-numeric value throws NumberFormatException, which the catch below
                        // logs, and the dates that could not be read stay empty.
                        Date firstDate = DateUtils.millisecondsToDate(Long.parseLong(carePlanListBean.getStartDate()));
                        // The parsed millisecond value is rendered with the month-name pattern,
                        // for example "Mar 05, 2024".
                        dateString1 = DateUtils.getDateString(firstDate,"MMM dd, yyyy");
                        mTvStartDate.setText(dateString1);

                        // Parsing runs in order, so an unreadable start date throws before this
                        // point. The end date then stays blank even when it is valid.
                        Date firstDate1 = DateUtils.millisecondsToDate(Long.parseLong(carePlanListBean.getEndDate()));
                        dateString1 = DateUtils.getDateString(firstDate1,"MMM dd, yyyy");
                        mTvEndDate.setText(dateString1);

                    }
                }
            } catch (Exception e) {
                // The exception is logged, and any fields set before the throw keep their new
                // values.
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }
}
