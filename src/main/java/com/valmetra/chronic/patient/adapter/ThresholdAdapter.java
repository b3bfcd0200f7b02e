/*
 * Shows one row per user threshold, with the parameter name, four threshold values, the unit and
 * an edit icon. The caller supplies the list and a callback. onCreateViewHolder inflates
 * item_threshold, and onBindViewHolder hands the position to the holder's bind, which fills the
 * row from that list entry. Tapping the edit icon reports the row's bind-time position back
 * through the callback. setData swaps the list reference without notifying the RecyclerView, so
 * the caller triggers the refresh.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.model.ThresholdsModel;

import java.util.List;

/**
 * Adapter showing the user's threshold list.
 */
public class ThresholdAdapter extends RecyclerView.Adapter<ThresholdAdapter.MyViewHolder> {

    /**
     * Initialize a constant which will used for tracing purpose.
     */
    private final String TAG = ThresholdAdapter.class.getSimpleName();
    /**
     * Sent as both the click type and the action type when the edit icon is tapped, so the
     * receiver gets (position, 1, 1).
     */
    public static final int CLICK_LIST_ITEM = 1;
    /**
     * Variables defined globally for this class.
     */
    private final Context mContext;
    /**
     * Receives the edit-icon taps from every bound row.
     */
    private final IItemClickCallback mItemClickCallback;
    /**
     * Held by reference, not copied; getItemCount reports 0 while it is null.
     */
    private List<ThresholdsModel.PayloadBean.UserThresholdListBean> thresholdsList;

    /**
     * Callback for item clicks.
     */
    public interface IItemClickCallback {
        void onItemClick(int position, int clickType, int actionType);
    }

    public ThresholdAdapter(Context context, List<ThresholdsModel.PayloadBean.UserThresholdListBean> thresholdsList, IItemClickCallback prescriptionsController) {
        mContext = context;
        this.thresholdsList = thresholdsList;
        this.mItemClickCallback = prescriptionsController;
    }

    @Override
    public ThresholdAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_threshold, parent, false);
        ThresholdAdapter.MyViewHolder holder = new ThresholdAdapter.MyViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ThresholdAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return thresholdsList != null ? thresholdsList.size() : 0;
    }

    /**
     * This method handle the data which is assigned to list.
     *
     * @param thresholdsList the thresholds to display.
     */
    public void setData(List<ThresholdsModel.PayloadBean.UserThresholdListBean> thresholdsList) {
        // Only replaces the reference; rows already on screen keep their text until the adapter is
        // notified.
        this.thresholdsList = thresholdsList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvLowerLower;
        private final TextView mTvLower;
        private final TextView mTvHigher;
        private final TextView mTvHigherHigher;
        private final TextView mTvUnit;
        private final LinearLayout mLlParent;
        private final ImageView img_edit;

        MyViewHolder(View itemView) {
            super(itemView);

            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mTvLowerLower = itemView.findViewById(R.id.tvLowerLower);
            mTvLower = itemView.findViewById(R.id.tv_lowar);
            mTvHigher = itemView.findViewById(R.id.tvHeigher);
            mTvHigherHigher = itemView.findViewById(R.id.tvHigherHigher);
            mTvUnit = itemView.findViewById(R.id.tvUnit);
            mLlParent = itemView.findViewById(R.id.llParent);
            img_edit = itemView.findViewById(R.id.img_edit);

        }

        void bind(int position) {
            try {
                // Skips a position past the end of a list that was shortened through setData
                // before the rows were rebound; such a row keeps its old content.
                if (thresholdsList != null && position < thresholdsList.size()) {
                    ThresholdsModel.PayloadBean.UserThresholdListBean instance = thresholdsList.get(position);
                    // A null entry leaves the row with whatever a previous bind put there,
                    // including the old edit listener.
                    if (instance != null) {
                        mTvTitle.setText(instance.getParameterName() == null ? "-" : instance.getParameterName());
                        // A missing threshold value shows "0" rather than an empty cell, while a
                        // missing name or unit shows "-".
                        mTvLowerLower.setText(instance.getLowerLower() == null ? "0" : instance.getLowerLower());
                        mTvLower.setText(instance.getLower() == null ? "0" : instance.getLower());
                        mTvHigher.setText(instance.getHigher() == null ? "0" : instance.getHigher());
                        mTvHigherHigher.setText(instance.getHigherHigher() == null ? "0" : instance.getHigherHigher());
                        mTvUnit.setText(instance.getParameterUnitDesc() != null ? instance.getParameterUnitDesc() : "-");
                        // A new listener replaces the one from this view's previous bind, so a
                        // recycled view reports only the position it was last bound to.
                        img_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reports the position captured when the row was bound, not the
                                // holder's current adapter position.
                                mItemClickCallback.onItemClick(position, CLICK_LIST_ITEM, CLICK_LIST_ITEM);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Errors while filling the row are logged under this class's tag, and the row may
                // be left partly updated.
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }
}
