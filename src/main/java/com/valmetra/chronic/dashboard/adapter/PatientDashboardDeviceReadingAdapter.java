/*
 * Lists a patient's device readings in a RecyclerView. Each row shows the reading's date and time,
 * the device name, a coloured icon, the value and its unit, and an optional reading mode.
 * MyViewHolder.bind fills a row from deviceReadingList and installs a click listener that returns
 * the row's position and model through IItemClickCallback. setData swaps the list, and the caller
 * then has to notify the adapter.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.model.PatientDashboardDeviceReadingModel;

import java.util.List;

public class PatientDashboardDeviceReadingAdapter extends RecyclerView.Adapter<PatientDashboardDeviceReadingAdapter.MyViewHolder> {

    private final String TAG = "PatientDashboardDeviceReadingAdapter";

    private final Context mContext;
    /**
     * Not final, so setData can replace it; null shows no rows.
     */
    private List<PatientDashboardDeviceReadingModel> deviceReadingList;
    private final IItemClickCallback mItemClickCallback;

    public static final int CLICK_LIST_ITEM = 1;

    public PatientDashboardDeviceReadingAdapter(Context context,
                                                List<PatientDashboardDeviceReadingModel> deviceReadingList,
                                                IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.deviceReadingList = deviceReadingList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_device_reading, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        // Stores the holder as the row view's tag.
        itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(PatientDashboardDeviceReadingAdapter.MyViewHolder myViewHolder, final int position) {
        myViewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (deviceReadingList != null)
            return deviceReadingList.size();
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlParent, mLlReadingMode;
        ImageView mImgIcon;
        TextView mTvDate, mTvTime, mTvDeviceName, mTvDeviceReading, mTvDeviceReadingUnit, mTvReadingMode;

        MyViewHolder(View view) {
            super(view);
            mImgIcon = view.findViewById(R.id.imgIcon);
            mTvDate = view.findViewById(R.id.tvDate);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvDeviceName = view.findViewById(R.id.tvDeviceName);
            mTvDeviceReading = view.findViewById(R.id.tvDeviceReading);
            mTvDeviceReadingUnit = view.findViewById(R.id.tvDeviceReadingUnit);
            mTvReadingMode = view.findViewById(R.id.tvReadingMode);
            mLlReadingMode = view.findViewById(R.id.llReadingMode);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // Out-of-range positions and null models leave the row untouched, and exceptions
                // are logged rather than thrown.
                if (deviceReadingList != null && position < deviceReadingList.size()) {
                    final PatientDashboardDeviceReadingModel deviceReadingModel = deviceReadingList.get(position);
                    if (deviceReadingModel != null) {
                        // One millisecond timestamp supplies both the date ("MMM dd, yyyy") and,
                        // on the next line, the 12-hour time ("hh:mm a").
                        mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(deviceReadingModel.getDeviceReadingDateTime()), "MMM dd, yyyy"));

                        mTvTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(deviceReadingModel.getDeviceReadingDateTime()), "hh:mm a"));

                        mTvDeviceName.setText(deviceReadingModel.getDeviceName());

                        // A fresh drawable per bind fills the icon background with the model's
                        // colour, so recycled rows do not keep a previous row's colour.
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(deviceReadingModel.getBgColor());
                        mImgIcon.setBackground(drawable);

                        // Value and unit are parsed as HTML, so markup inside those strings is
                        // rendered rather than shown as text.
                        mTvDeviceReading.setText(Html.fromHtml(deviceReadingModel.getDeviceReadingValue()));

                        mTvDeviceReadingUnit.setText(Html.fromHtml(deviceReadingModel.getDeviceReadingUnit()));

                        mImgIcon.setImageResource(deviceReadingModel.getImgIcon());

                        // The reading-mode row is shown only for a non-empty mode, and is hidden
                        // otherwise so a recycled row does not keep stale text.
                        if (deviceReadingModel.getReadingMode() != null && !deviceReadingModel.getReadingMode().equals("")) {
                            mLlReadingMode.setVisibility(View.VISIBLE);

                            mTvReadingMode.setText(deviceReadingModel.getReadingMode());
                        } else {
                            mLlReadingMode.setVisibility(View.GONE);
                        }

                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener captures this bind's position and model, so a click
                                // reports the row as it was last bound.
                                mItemClickCallback.onDeviceReadingListViewItemClick(position,
                                        PatientDashboardDeviceReadingAdapter.CLICK_LIST_ITEM,
                                        deviceReadingModel);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in display Doctor List.", e);
            }
        }
    }

    public interface IItemClickCallback {
        void onDeviceReadingListViewItemClick(int adapterPosition, int clickType, PatientDashboardDeviceReadingModel model);
    }

    private void initView(View itemView) {

    }

    /**
     * Only replaces the list reference; rows refresh only after the caller calls a notify method.
     */
    public void setData(List<PatientDashboardDeviceReadingModel> deviceReadingList) {
        this.deviceReadingList = deviceReadingList;
    }
}
