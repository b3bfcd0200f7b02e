/*
 * Lists device compliance schedules, each row showing device type, model, start date, schedule
 * description, last-update time and a device image. Tapping a row reports its position and
 * CLICK_LIST_ITEM to the constructor's callback. bind fills each row from the list field and calls
 * setDeviceIcon to map the device type id to a drawable. setData replaces that list without
 * notifying the RecyclerView, so rows on screen keep the old data until the adapter is notified
 * elsewhere.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.model.ComplianceScheduleResponse;

import java.util.Date;
import java.util.List;

public class ComplianceScheduleAdapter extends RecyclerView.Adapter<ComplianceScheduleAdapter.MyViewHolder> {
    private final String TAG = "ComplianceScheduleAdapter";
    private final Context mContext;
    public static final int CLICK_LIST_ITEM = 1;
    private List<ComplianceScheduleResponse.PayloadBean.ComplianceScheduleList> complianceScheduleList;
    private final IItemClickCallback mItemClickCallback;

    // interface to handle the event of clicking a list item.
    public interface IItemClickCallback {
        void onListViewItemClickCompliance(int position, int selectedOptionId);
    }

    /**
     * The raw List is stored by reference, not copied. The callback is called from each row's
     * click listener.
     */
    public ComplianceScheduleAdapter(Context mContext, List complianceScheduleLists, IItemClickCallback itemClickCallback) {
        this.mContext = mContext;
        this.complianceScheduleList = complianceScheduleLists;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_compliance_schedule, parent, false);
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
        // A null list counts as empty.
        return complianceScheduleList != null ? complianceScheduleList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvDeviceType, mTvModelNo, mTvStartDate, mTvSchedule, mTvModifiedDate;
        private final ImageView mImgDevice;
        private final LinearLayout mLlParent;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvDeviceType = (TextView) itemView.findViewById(R.id.tvDeviceType);
            mTvModelNo = (TextView) itemView.findViewById(R.id.tvModelNo);
            mTvStartDate = (TextView) itemView.findViewById(R.id.tvStartDate);
            mTvSchedule = (TextView) itemView.findViewById(R.id.tvSchedule);
            mTvModifiedDate = (TextView) itemView.findViewById(R.id.tvModifiedDate);
            mImgDevice = (ImageView) itemView.findViewById(R.id.imgDevice);
            mLlParent = (LinearLayout) itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // The bounds check skips positions past the end of the current list.
                if (complianceScheduleList != null && position < complianceScheduleList.size()) {
                    ComplianceScheduleResponse.PayloadBean.ComplianceScheduleList complianceSchedule = complianceScheduleList.get(position);
                    // A null element leaves the recycled row exactly as a previous bind left it.
                    if (complianceSchedule != null) {
                        // TextView shows a null from these getters as empty text.
                        mTvDeviceType.setText(complianceSchedule.getDeviceTypeUIName());
                        mTvModelNo.setText(complianceSchedule.getDeviceModel());
                        Date startDate;
                        // The start date comes as a "yyyy-MM-dd" string and is shown only when
                        // present. When it is null or empty, this field is cleared.
                        if (complianceSchedule.getStartDate() != null && !complianceSchedule.getStartDate().equals("")) {
                            // The "yyyy-MM-dd" input is reformatted into the month-name pattern
                            // the other adapters use.
                            startDate = DateUtils.getDate(complianceSchedule.getStartDate(), "yyyy-MM-dd");
                            mTvStartDate.setText(DateUtils.getDateString(startDate, "MMM dd, yyyy"));
                        } else {
                            mTvStartDate.setText("");
                        }
                        mTvSchedule.setText(complianceSchedule.getScheduleDescription());
                        Date firstDate;
                        // Last update is a string of epoch milliseconds, and null or empty clears
                        // the field. A non-numeric value throws NumberFormatException, so the icon
                        // and click listener below are skipped. A recycled row then keeps its
                        // previous icon and a listener with its previous position.
                        if (complianceSchedule.getLastUpdate() != null && !complianceSchedule.getLastUpdate().equals("")) {
                            firstDate = DateUtils.millisecondsToDate(Long.parseLong(complianceSchedule.getLastUpdate()));
                            // This pattern adds a 12-hour time, for example "Mar 05, 2024 09:30
                            // AM".
                            mTvModifiedDate.setText(DateUtils.getDateString(firstDate, "MMM dd, yyyy hh:mm a"));
                        } else {
                            mTvModifiedDate.setText("");
                        }
                        // The icon is set after all text fields, so any text parse failure above
                        // leaves the icon unchanged.
                        setDeviceIcon(mImgDevice, complianceSchedule.getDeviceTypeID());

                        // The position captured here is the one reported on tap, and it is
                        // refreshed only when the row is bound again.
                        mLlParent.setOnClickListener(v -> {
                            mItemClickCallback.onListViewItemClickCompliance(position, CLICK_LIST_ITEM);
                        });
                    }
                }
            } catch (Exception e) {
                // The exception is printed, and fields set before the throw keep their new values.
                e.printStackTrace();
            }
        }
    }

    // picks the device image for the given device type id
    private void setDeviceIcon(ImageView imageView, int deviceTypeId) {
        try {
            // Resource 0 clears the image first, so if setting the chosen drawable throws, the
            // view shows nothing instead of the previous row's device.
            imageView.setImageResource(0);
            // Case labels must be compile-time constants, so each Constants.DeviceTypeId value is
            // a constant int. SPIROMETER, COMMUNICATION_HUB and any id matching no case all get
            // the app icon.
            switch (deviceTypeId) {
                case Constants.DeviceTypeId.THERMOMETER:
                    imageView.setImageResource(R.drawable.img_thermometer);
                    break;
                case Constants.DeviceTypeId.OXIMETER:
                    imageView.setImageResource(R.drawable.ic_pulseoximeter_device);
                    break;
                case Constants.DeviceTypeId.GLUCOMETER:
                    imageView.setImageResource(R.drawable.img_gluco_meter_device);
                    break;
                case Constants.DeviceTypeId.BP_MONITOR:
                    imageView.setImageResource(R.drawable.ic_bp_monitor_device);
                    break;
                case Constants.DeviceTypeId.WEIGHING_SCALE:
                    imageView.setImageResource(R.drawable.img_weight_scale_device);
                    break;
                case Constants.DeviceTypeId.ECG_MONITOR:
                    imageView.setImageResource(R.drawable.img_ecg_monitor_device);
                    break;
                case Constants.DeviceTypeId.ACTIVITY_MONITOR:
                    imageView.setImageResource(R.drawable.img_activity_tracker_device);
                    break;
                case Constants.DeviceTypeId.FITBIT:
                    imageView.setImageResource(R.drawable.img_fitbit_device);
                    break;
                case Constants.DeviceTypeId.SPIROMETER:
                    imageView.setImageResource(R.drawable.ic_app_icon);
                    break;
                case Constants.DeviceTypeId.COMMUNICATION_HUB:
                    imageView.setImageResource(R.drawable.ic_app_icon);
                    break;
                case Constants.DeviceTypeId.TEMPERATURE_WAND:
                    imageView.setImageResource(R.drawable.ic_temp_wand);
                    break;
                case Constants.DeviceTypeId.DOSE:
                    imageView.setImageResource(R.drawable.ic_dose_device);
                    break;
                default:
                    imageView.setImageResource(R.drawable.ic_app_icon);
                    break;
            }
        } catch (Exception e) {
            // Failures are logged, and the view stays cleared by the reset above.
            ELog.e(TAG, "Exception in setDeviceIcon", e);
        }
    }

    /**
     * The reference is replaced with no notify call, so visible rows are rebound only when the
     * RecyclerView is told separately.
     */
    public void setData(List complianceScheduleLists) {
        this.complianceScheduleList = complianceScheduleLists;
    }
}
