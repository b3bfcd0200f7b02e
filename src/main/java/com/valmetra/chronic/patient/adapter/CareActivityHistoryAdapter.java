/*
 * Lists care-plan activity history entries, each row showing service, care manager, creator,
 * activity date, start–end time and duration. A View Details button reports the row position and
 * CLICK_LIST_ITEM to the callback given at construction. setData swaps the list and rebinds every
 * visible row, and bind reads that same field, so a null list gives zero rows. Exceptions while
 * binding are printed, and the row stays only as filled as it got before the throw.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.model.ViewCareHistory;

import java.util.List;

public class CareActivityHistoryAdapter extends RecyclerView.Adapter<CareActivityHistoryAdapter.MyViewHolder> {
    private final String TAG = "CareActivityHistoryAdapter";
    private final Context mContext;
    public static final int CLICK_LIST_ITEM = 1;
    private List<ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean> mViewCareHistoryList;
    /**
     * Every row's button calls this callback. The call runs on tap, outside bind's try block, so
     * an exception thrown there is not caught by bind.
     */
    private final IItemClickCallback mItemClickCallback;

    // interface to handle the event of clicking a list item.
    public interface IItemClickCallback {
        void onListViewItemClickHistoryItem(int position, int selectedOptionId);
    }

    public CareActivityHistoryAdapter(Context mContext, List ViewCareHistoryLists, IItemClickCallback itemClickCallback) {
        this.mContext = mContext;
        this.mViewCareHistoryList = ViewCareHistoryLists;
        this.mItemClickCallback = itemClickCallback;
    }

    /**
     * Stores the caller's list by reference, not a copy, and notifies so every row on screen is
     * bound again from the new data.
     */
    public void setData(List ViewCareHistoryLists) {
        this.mViewCareHistoryList = ViewCareHistoryLists;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_viewcare_history, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        view.setTag(myViewHolder);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mViewCareHistoryList != null ? mViewCareHistoryList.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvCareManager, mTvServicePerform, mTvCreatedBy, mTvDate, mTvTime, mTvDuration;
        private final Button mBtnViewDetails;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvCareManager = (TextView) itemView.findViewById(R.id.tvCareManager);
            mTvServicePerform = (TextView) itemView.findViewById(R.id.tvServicePerform);
            mTvCreatedBy = (TextView) itemView.findViewById(R.id.tvCreatedBy);
            mTvDate = (TextView) itemView.findViewById(R.id.tvDate);
            mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
            mTvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            mBtnViewDetails = (Button) itemView.findViewById(R.id.btn_ViewDetails);
        }

        void bind(final int position) {
            try {
                // The bounds check skips positions past the end of the list, leaving a recycled
                // row's old contents in place.
                if (mViewCareHistoryList != null && position < mViewCareHistoryList.size()) {
                    ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean viewCareHistoryLists = mViewCareHistoryList.get(position);
                    // A null element sets nothing, so the recycled views keep whatever a previous
                    // bind wrote.
                    if(viewCareHistoryLists != null){
                        // A null service, care manager or doctor name is shown as "-" instead of
                        // an empty field.
                        mTvServicePerform.setText(viewCareHistoryLists.getService() == null ? "-" : viewCareHistoryLists.getService());
                        mTvCareManager.setText(viewCareHistoryLists.getCareManagerName() == null ? "-" : viewCareHistoryLists.getCareManagerName());
                        mTvCreatedBy.setText(viewCareHistoryLists.getDocName() == null ? "-" : viewCareHistoryLists.getDocName());
                        mTvDate.setText(DateUtils.getDate(viewCareHistoryLists.getCpActivityDate(),"MMM dd, yyyy"));

                        // Both ends use the 12-hour pattern and are joined with " - ", so a row
                        // reads like "09:30 AM - 10:15 AM".
                        String startTiime = DateUtils.getDate(viewCareHistoryLists.getServiceStartDateTime(),"hh:mm a");
                        String endTime =  DateUtils.getDate(viewCareHistoryLists.getServiceEndDateTime(),"hh:mm a");
                        mTvTime.setText(startTiime+ " - "+endTime);
                        // DateUtils computes the duration text from the same two raw values used
                        // for the time range.
                        mTvDuration.setText(DateUtils.getDateDifferent(viewCareHistoryLists.getServiceStartDateTime(),viewCareHistoryLists.getServiceEndDateTime()));

                        // The lambda captures the position of this bind. Because setData rebinds
                        // all rows, the captured position matches the list shown after each swap.
                        mBtnViewDetails.setOnClickListener(v -> {
                            mItemClickCallback.onListViewItemClickHistoryItem(position, CLICK_LIST_ITEM);
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
