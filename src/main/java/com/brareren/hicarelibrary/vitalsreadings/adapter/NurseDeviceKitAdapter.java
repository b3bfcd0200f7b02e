/*
 * Lists the devices of a kit as tappable rows and reports a row tap to a callback as the bound
 * position with CLICK_LIST_ITEM. Rows are inflated in onCreateViewHolder and filled by
 * MyViewHolder.bind, which reads the shared deviceList by position. Each device's type name,
 * manufacturer and model, serial and MAC are shown untrimmed, with a picture chosen by device type
 * ID.
 */
package com.brareren.hicarelibrary.vitalsreadings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceModel;

import java.util.List;

public class NurseDeviceKitAdapter extends RecyclerView.Adapter<NurseDeviceKitAdapter.MyViewHolder> {
    /**
     * The only click type this adapter reports.
     */
    public static final int CLICK_LIST_ITEM = 1;
    private final String TAG = NurseDeviceKitAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Declared as a list of Device, but the constructor and setData take a raw List; an element of
     * another class fails the implicit cast in bind and is caught there.
     */
    private List<DeviceModel.PayloadBean.Device> deviceList;
    private final IItemClickCallback mItemClickCallback;

    /**
     * Has the same shape as the device list adapter's callback; position is the one captured at
     * bind time.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(int position, int clickType);
    }

    public NurseDeviceKitAdapter(final Context context, final List deviceList, final IItemClickCallback IItemClickCallback) {
        this.mContext = context;
        this.deviceList = deviceList;
        this.mItemClickCallback = IItemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; the holder is also stored
        // as the view's tag.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_device_kit, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (deviceList != null) {
            return deviceList.size();
        } else {
            return 0;
        }
    }

    /**
     * Caches the kit row's views once per inflated row so that bind only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvDeviceType;
        private final TextView mTvModelNo;
        private final TextView mTvSerialNumber;
        private final TextView mTvMACAddress;
        private final ImageView mImgDevice;
        private final LinearLayout mLlParent;

        MyViewHolder(final View view) {
            super(view);
            mTvDeviceType = view.findViewById(R.id.tvDeviceType);
            mTvModelNo = view.findViewById(R.id.tvModelNo);
            mImgDevice = view.findViewById(R.id.imgDevice);
            mTvSerialNumber = view.findViewById(R.id.tvSerialNumber);
            mTvMACAddress = view.findViewById(R.id.tvMACAddress);
            mLlParent = view.findViewById(R.id.llParent);

        }

        void bind(final int position) {
            try {
                // Positions beyond the current list are skipped, and the row keeps its earlier
                // contents.
                if (deviceList != null && position < deviceList.size()) {
                    // The assignment inserts a cast to Device, which throws ClassCastException for
                    // a foreign element; the catch below handles it.
                    final DeviceModel.PayloadBean.Device device = deviceList.get(position);
                    if (device != null) {

                        // Values go to the views unchanged, with no trimming or "-" placeholder,
                        // unlike the device list adapter.
                        mTvDeviceType.setText(device.getDeviceTypeUIName());
                        // A null manufacturer becomes "", so the model stands alone, e.g. null and
                        // "X2" give "X2", "M1" and "X2" give "M1, X2", and "M1" with a null model
                        // gives "M1".
                        String manufacturer = device.getManufacturer() == null ? "" : device.getManufacturer();
                        String Manufacturer_Model = manufacturer +
                                (device.getModelNumber() == null ? "" : (manufacturer.equals("") ? device.getModelNumber() : ", " + device.getModelNumber()));
                        mTvModelNo.setText(Manufacturer_Model);

                        mTvSerialNumber.setText(device.getSerialNumber());
                        mTvMACAddress.setText(device.getMacAddress());
                        // Cleared before the switch so a recycled row drops the previous picture;
                        // spirometer, hub and unlisted type IDs fall back to the app icon.
                        mImgDevice.setImageResource(0);
                        switch (device.getDeviceTypeID()) {
                            case Constants.DeviceTypeId.THERMOMETER:
                                mImgDevice.setImageResource(R.drawable.img_thermometer);
                                break;
                            case Constants.DeviceTypeId.OXIMETER:
                                mImgDevice.setImageResource(R.drawable.ic_pulseoximeter_device);
                                break;
                            case Constants.DeviceTypeId.GLUCOMETER:
                                mImgDevice.setImageResource(R.drawable.img_gluco_meter_device);
                                break;
                            case Constants.DeviceTypeId.BP_MONITOR:
                                mImgDevice.setImageResource(R.drawable.ic_bp_monitor_device);
                                break;
                            case Constants.DeviceTypeId.WEIGHING_SCALE:
                                mImgDevice.setImageResource(R.drawable.img_weight_scale_device);
                                break;
                            case Constants.DeviceTypeId.ECG_MONITOR:
                                mImgDevice.setImageResource(R.drawable.img_ecg_monitor_device);
                                break;
                            case Constants.DeviceTypeId.ACTIVITY_MONITOR:
                                mImgDevice.setImageResource(R.drawable.img_activity_tracker_device);
                                break;
                            case Constants.DeviceTypeId.FITBIT:
                                mImgDevice.setImageResource(R.drawable.img_fitbit_device);
                                break;
                            case Constants.DeviceTypeId.SPIROMETER:
                                mImgDevice.setImageResource(R.drawable.ic_app_icon);
                                break;
                            case Constants.DeviceTypeId.COMMUNICATION_HUB:
                                mImgDevice.setImageResource(R.drawable.ic_app_icon);
                                break;
                            case Constants.DeviceTypeId.TEMPERATURE_WAND:
                                mImgDevice.setImageResource(R.drawable.ic_temp_wand);
                                break;
                            case Constants.DeviceTypeId.DOSE:
                                mImgDevice.setImageResource(R.drawable.ic_dose_device);
                                break;
                            default:
                                mImgDevice.setImageResource(R.drawable.ic_app_icon);
                                break;
                        }
                        // The listener is set only for a non-null device and captures the bound
                        // position.
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_LIST_ITEM);
                            }
                        });

                    }

                }
            } catch (Exception e) {
                // Binding errors, including a failed cast, are printed and swallowed so the list
                // keeps rendering.
                e.printStackTrace();
            }
        }

    }

    /**
     * Replaces the list reference without notifying RecyclerView; no element types are checked
     * here.
     */
    public void setData(final List deviceList) {
        this.deviceList = deviceList;
    }

}
