/*
 * Shows a list of device reading view models as RecyclerView rows, inflating one item layout per
 * reading. onBindViewHolder passes the position to the holder's bind, which reads the shared list
 * field and fills in the date, time, device name, value, unit, icon and a status-based text color.
 * Tapping a row's parent layout sends the position, CLICK_LIST_ITEM and the reading to the
 * IItemClickCallback given at construction. setData swaps the list reference, and the adapter
 * makes no notify call after the swap.
 */
package com.brareren.hicarelibrary.schedule.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.schedule.model.PatientDeviceReadingViewModel;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.List;

public class PatientDeviceReadingAdapter extends RecyclerView.Adapter<PatientDeviceReadingAdapter.MyViewHolder> {
    private final String TAG = PatientDeviceReadingAdapter.class.getSimpleName();
    /**
     * Sent as the clickType argument on every row click, because it is the only click type this
     * adapter produces.
     */
    public static final int CLICK_LIST_ITEM = 1;
    private final Context mContext;
    /**
     * Not final because setData replaces it, and both bind and getItemCount read whichever list
     * this currently points to.
     */
    private List<PatientDeviceReadingViewModel> patientDeviceReadingViewModelList;
    private final IItemClickCallback mItemClickCallback;

    public PatientDeviceReadingAdapter(Context mContext, List<PatientDeviceReadingViewModel> patientDeviceReadingViewModelList, IItemClickCallback mItemClickCallback) {
        this.mContext = mContext;
        this.patientDeviceReadingViewModelList = patientDeviceReadingViewModelList;
        this.mItemClickCallback = mItemClickCallback;
    }

    @NonNull
    @Override
    public PatientDeviceReadingAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_patient_device_reading, parent, false);
        PatientDeviceReadingAdapter.MyViewHolder holder = new PatientDeviceReadingAdapter.MyViewHolder(v);
        // The tag lets code that holds only the row view get back to its holder.
        v.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final PatientDeviceReadingAdapter.MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return patientDeviceReadingViewModelList != null ? patientDeviceReadingViewModelList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgIcon;
        TextView mTvDate;
        TextView mTvTime;
        TextView mTvDeviceName;
        TextView mTvDeviceReading;
        TextView mTvDeviceReadingUnit;
        LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mImgIcon = itemView.findViewById(R.id.imgIcon);
            mTvDate = itemView.findViewById(R.id.tvDate);
            mTvTime = itemView.findViewById(R.id.tvTime);
            mTvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            mTvDeviceReading = itemView.findViewById(R.id.tvDeviceReading);
            mTvDeviceReadingUnit = itemView.findViewById(R.id.tvDeviceReadingUnit);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // Skips a position that no longer fits the list, for example after setData
                // installs a shorter list without the RecyclerView being told. Such a row keeps
                // whatever the holder last showed.
                if (patientDeviceReadingViewModelList != null && position < patientDeviceReadingViewModelList.size()) {
                    final PatientDeviceReadingViewModel doctorReadingObj = patientDeviceReadingViewModelList.get(position);
                    if (doctorReadingObj != null) {
                        // The same millisecond timestamp feeds both text views. This one shows
                        // month, day and year, and the next shows a 12-hour time with an AM/PM
                        // marker.
                        mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(doctorReadingObj.getDeviceReadingDateTime()), "MMM dd, yyyy"));
                        mTvTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(doctorReadingObj.getDeviceReadingDateTime()), "hh:mm a"));
                        mTvDeviceName.setText(doctorReadingObj.getDeviceName());

                        // A new drawable is built on each bind and filled with the reading's
                        // color, so rows never share or mutate one background.
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(doctorReadingObj.getBgColor());
                        mImgIcon.setBackground(drawable);

                        mTvDeviceReading.setText(doctorReadingObj.getDeviceReadingValue());
                        mTvDeviceReadingUnit.setText(doctorReadingObj.getDeviceReadingUnit());

                        mImgIcon.setImageResource(doctorReadingObj.getImgIcon());

                        // A null status throws here and is caught below. Any status other than
                        // these three leaves the text color as it was, so a reused holder keeps
                        // the color of its previous reading.
                        switch (doctorReadingObj.getReadingStatus()) {
                            case "NORMAL":
                                mTvDeviceReading.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textNormal));
                                break;
                            case "MODERATE":
                                mTvDeviceReading.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textModerate));
                                break;
                            case "RISK":
                                mTvDeviceReading.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textRisk));
                                break;
                        }

                        // The listener captures the position and reading from this bind. Because
                        // it is replaced on every bind, a tap reports the most recently bound
                        // values.
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                        mItemClickCallback.onDeviceReadingListViewItemClick(position, CLICK_LIST_ITEM, doctorReadingObj);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any failure during binding is logged and the row keeps whatever fields were
                // already set.
                ELog.e(TAG, "Exception in display Doctor List.", e);
            }
        }
    }

    public interface IItemClickCallback {
        void onDeviceReadingListViewItemClick(int position, int clickType, PatientDeviceReadingViewModel doctorReadingsObj);
    }

    private void initView(View v) {
    }

    /**
     * Only the reference changes, so the caller must notify the adapter before the RecyclerView
     * shows the new rows.
     */
    public void setData(List<PatientDeviceReadingViewModel> doctorReadingList) {
        this.patientDeviceReadingViewModelList = doctorReadingList;
    }
}
