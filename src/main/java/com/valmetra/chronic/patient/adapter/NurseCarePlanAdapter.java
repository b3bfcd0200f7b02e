/*
 * Displays care plans as RecyclerView rows, one per list element, each showing the plan name, a
 * PAN value and start and end dates formatted from epoch-millisecond strings. The adapter holds
 * the list by reference: the constructor or setData supplies it, and getItemCount reports its
 * size, treating null as an empty list. RecyclerView creates rows through onCreateViewHolder and
 * fills them through onBindViewHolder. onBindViewHolder passes the position to the holder's bind,
 * which does all the reading of the list.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.model.CarePlanModel;

import java.util.Date;
import java.util.List;

public class NurseCarePlanAdapter extends RecyclerView.Adapter<NurseCarePlanAdapter.MyViewHolder> {

    private final String TAG = "NurseCarePlanAdapter";

    private final IItemClickCallback mItemClickCallback;
    private final Context mContext;
    /**
     * The element type is declared here, but the list arrives through raw List parameters. An
     * element of the wrong type therefore only fails with a ClassCastException when bind reads it,
     * and bind's catch logs that failure.
     */
    private List<CarePlanModel.PayloadBean.CarePlanListBean> carePlanList;

    private int listType = LIST_ACTIVE;

    public static final int LIST_ACTIVE = 1;
    public static final int LIST_INACTIVE = 2;

    public static final int CLICK_LIST_ITEM = 1;

    public NurseCarePlanAdapter(Context context, List carePlanList, IItemClickCallback callback) {
        mContext = context;
        this.carePlanList = carePlanList;
        mItemClickCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_care_plan, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // Tagging the row with its holder lets code that has only the row view get back to its
        // holder.
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (carePlanList != null) {
            return carePlanList.size();
        } else {
            return 0;
        }
    }

    /**
     * This only swaps the stored type and list reference. Nothing here notifies the RecyclerView,
     * so visible rows change only once it is notified or rebinds.
     */
    public void setData(int listType, List carePlanList) {
        this.listType = listType;
        this.carePlanList = carePlanList;
    }

    public interface IItemClickCallback {
        void onListViewItemClick(int position, int clickType);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvPAN;
        private final TextView mTvStartDate;
        private final TextView mTvEndDate;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mTvPAN = itemView.findViewById(R.id.tvPAN);
            mTvStartDate = itemView.findViewById(R.id.tvStartDate);
            mTvEndDate = itemView.findViewById(R.id.tvEndDate);
            mLlParent = itemView.findViewById(R.id.llParent);

        }

        void bind(final int position) {
            try {
                // The size check covers a list replaced by setData before the RecyclerView is
                // told, when a stale position can exceed the new size. Such positions, and null
                // elements, leave the row unbound, still showing whatever it showed before.
                if (carePlanList != null && position < carePlanList.size()) {
                    CarePlanModel.PayloadBean.CarePlanListBean bean = carePlanList.get(position);
                    if (bean != null) {

                        String carePlanName = bean.getCarePlanName();
                        mTvTitle.setText(carePlanName);

                        // A date that fails to parse shows as empty text and binding goes on, so
                        // the PAN is still filled.
                        mTvStartDate.setText(dateText(bean.getStartDate()));
                        mTvEndDate.setText(dateText(bean.getEndDate()));

                        String pan = bean.getPan();
                        mTvPAN.setText(pan);

                        // Setting a listener makes the row container clickable, so taps on it are
                        // consumed here and do nothing.
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any other runtime failure while filling the row is logged and stops the rest of
                // the bind, so later fields keep their earlier values.
                ELog.e(TAG, "Exception in bind", e);
            }

        }

        /**
         * Dates arrive as epoch milliseconds in a String. A null or non-numeric date is shown
         * empty.
         */
        private String dateText(String epochMillis) {
            try {
                // Only number parsing is caught here. Other failures from DateUtils reach bind's
                // catch and skip the remaining steps of that bind.
                Date date = DateUtils.millisecondsToDate(Long.parseLong(epochMillis));
                return DateUtils.getDateString(date, "MMM dd, yyyy");
            } catch (NumberFormatException e) {
                ELog.e(TAG, "Invalid date in bind", e);
                return "";
            }
        }

    }

}
