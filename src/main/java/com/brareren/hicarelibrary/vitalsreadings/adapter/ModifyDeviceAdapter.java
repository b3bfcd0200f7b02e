/*
 * Shows a list of devices and kits and reports taps on each row to the caller. The list is
 * untyped: each entry is either a DeviceModel.PayloadBean.Device or a
 * DeviceModel.PayloadBean.AssetsBean, and bind() fills the row's texts and image from whichever
 * type it finds. The status string passed to the constructor is fixed for the adapter's life and
 * decides both the action icon and the click type that icon reports. All taps go through
 * IItemClickCallback, together with the row position and the raw list entry.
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

/**
 * This class acts as an adapter between the device list and a recyclerview.
 * This Class creates a list item by using the individual data from the list.
 */

public class ModifyDeviceAdapter extends RecyclerView.Adapter<ModifyDeviceAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Compared without regard to case against DEVICE_ASSOCIATE and DEVICE_DISSOCIATE; any other
     * value hides the action icon and makes its tap do nothing.
     */
    private final String deviceStatus;
    final static public String DEVICE_ASSOCIATE = "ASSOCIATE";
    final static public String DEVICE_DISSOCIATE = "DISSOCIATE";
    public final static int CLICK_LIST_ITEM = 1, CLICK_ASSOCIATE = 2, CLICK_DISSOCIATE = 3;

    /**
     * Raw List, because it holds Device entries and AssetsBean entries side by side.
     */
    private List deviceList;
    private final IItemClickCallback mItemClickCallback;
    private final String TAG = "ModifyDeviceAdapter";

    /**
     * The status must not be null: bind() calls equalsIgnoreCase on it, and the exception thrown
     * there is caught and printed, leaving the row without click listeners.
     */
    public ModifyDeviceAdapter(Context context, String status, List deviceListItem, IItemClickCallback itemClickCallback) {
        mContext = context;
        deviceStatus = status;
        deviceList = deviceListItem;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Get the item_modify_device view from layout
        View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modify_device, parent, false);
        MyViewHolder holder = new MyViewHolder(listItemView);
        listItemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created until setData supplies one.
        if (deviceList != null)
            return deviceList.size();
        else
            return 0;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards so visible rows are
     * bound again from the new list.
     */
    public void setData(List deviceListItem) {
        deviceList = deviceListItem;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvDeviceName, mTvDeviceType, mTvModelNo, mTvDeviceTag,
                mTvSerialNumber, mTvMACAddress, mTvAssociate, mTvDissociate;
        private final LinearLayout mLlParent;
        private final ImageView mImgAction, mImgDevice;

        MyViewHolder(View view) {
            super(view);
            mTvDeviceName = view.findViewById(R.id.tvDeviceName);
            mTvDeviceType = view.findViewById(R.id.tvDeviceType);
            mTvModelNo = view.findViewById(R.id.tvModelNo);
            mTvDeviceTag = view.findViewById(R.id.tvDeviceTag);
            mTvSerialNumber = view.findViewById(R.id.tvSerialNumber);
            mTvMACAddress = view.findViewById(R.id.tvMACAddress);
            mImgAction = view.findViewById(R.id.imgAction);
            mImgDevice = view.findViewById(R.id.imgDevice);
            mTvAssociate = view.findViewById(R.id.tvAssociate);
            mTvDissociate = view.findViewById(R.id.tvDissociate);
            mLlParent = view.findViewById(R.id.llParent);
        }

        /**
         * The bounds check guards against a list that was swapped through setData without the rows
         * being refreshed. Only Device and AssetsBean entries fill the texts and image; every
         * entry gets the action icon and the three listeners.
         */
        void bind(final int position) {
            try {
                if (deviceList != null && position < deviceList.size()) {

                    if (deviceList.get(position) instanceof DeviceModel.PayloadBean.Device) {
                        DeviceModel.PayloadBean.Device model = (DeviceModel.PayloadBean.Device) deviceList.get(position);

                        if (model != null) {
                            // The UI name goes to the name field; the type field gets the same
                            // text but stays hidden for devices.
                            mTvDeviceName.setText(model.getDeviceTypeUIName() == null ? "-" : model.getDeviceTypeUIName().trim());
                            mTvDeviceType.setVisibility(View.GONE);
                            mTvDeviceType.setText(model.getDeviceTypeUIName() == null ? "-" : model.getDeviceTypeUIName().trim());

                            String modelData = model.getManufacturer() == null ? "-" : model.getManufacturer().trim();
                            // Joins the manufacturer and model number with a comma. For example, "
                            // Maker " and "X1" give "Maker, X1"; a null manufacturer gives "-,
                            // X1"; a manufacturer of only spaces trims to "" and gives "X1"; a
                            // null model number leaves just the manufacturer.
                            modelData += model.getModelNumber() == null ? "" : (modelData.equals("") ? model.getModelNumber().trim() : ", " + model.getModelNumber().trim());

                            mTvModelNo.setVisibility(View.VISIBLE);
                            mTvModelNo.setText(modelData.trim());
                            // The tag stays hidden for a plain device; only kits show it.
                            mTvDeviceTag.setVisibility(View.GONE);
                            mTvDeviceTag.setText(mContext.getString(R.string.independent));
                            // Unlike the other fields, the serial number and MAC address have no
                            // null check. A null value throws here, the catch prints it, and the
                            // image and listeners are not set for this row.
                            mTvSerialNumber.setText(model.getSerialNumber().trim());
                            mTvMACAddress.setText(model.getMacAddress().trim());

                            // Resets the image before the switch, so a recycled row does not keep
                            // another device's picture.
                            mImgDevice.setImageResource(0);
                            // Pick the device image by its device type id
                            switch (model.getDeviceTypeID()) {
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
                                // Spirometers, communication hubs and any unknown type id all fall
                                // back to the app icon.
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

                        }
                    } else {
                        // Kits have no model number, so that line is hidden and the tag shows the
                        // kit label in a colour taken from the theme.
                        if (deviceList.get(position) instanceof DeviceModel.PayloadBean.AssetsBean) {
                            DeviceModel.PayloadBean.AssetsBean model = (DeviceModel.PayloadBean.AssetsBean) deviceList.get(position);

                            if (model != null) {
                                mTvDeviceName.setText(model.getAssetName());
                                mTvDeviceType.setText("-");
                                mTvDeviceType.setVisibility(View.GONE);
                                mTvModelNo.setVisibility(View.GONE);
                                mTvDeviceTag.setVisibility(View.VISIBLE);
                                mTvDeviceTag.setText(mContext.getString(R.string.kit));
                                mTvDeviceTag.setTextColor(Constants.setTextColorFromAttribute(mContext,R.attr.themeSpecialColor_2));
                                mTvSerialNumber.setText(model.getSerialNumber());
                                mTvMACAddress.setText(model.getMacAddress());

                                mImgDevice.setImageResource(R.drawable.ic_app_icon);
                            }
                        }
                    }

                    // Hidden first, so the icon only appears when the status matches one of the
                    // two known values.
                    mImgAction.setVisibility(View.GONE);
                    if (deviceStatus.equalsIgnoreCase(DEVICE_ASSOCIATE)) {
                        mImgAction.setVisibility(View.VISIBLE);
                        mImgAction.setImageResource(R.drawable.ic_associate);
                    } else if (deviceStatus.equalsIgnoreCase(DEVICE_DISSOCIATE)) {
                        mImgAction.setVisibility(View.VISIBLE);
                        mImgAction.setImageResource(R.drawable.ic_dissociate);
                    }

                    // The click type is chosen from the status at tap time. The entry is read
                    // again from the current list, using the position captured when the row was
                    // bound.
                    mImgAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (deviceStatus.equalsIgnoreCase(DEVICE_ASSOCIATE)) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_ASSOCIATE, deviceList.get(position));
                            } else if (deviceStatus.equalsIgnoreCase(DEVICE_DISSOCIATE)) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_DISSOCIATE, deviceList.get(position));
                            }
                        }
                    });
                    // This text always reports CLICK_DISSOCIATE, whatever the adapter's status.
                    mTvDissociate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickCallback.onListViewItemClick(position, CLICK_DISSOCIATE, deviceList.get(position));
                        }
                    });
                    // A tap anywhere else on the row reports CLICK_LIST_ITEM.
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickCallback.onListViewItemClick(position, CLICK_LIST_ITEM, deviceList.get(position));
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The object is the list entry itself, so the receiver must check whether it is a Device or an
     * AssetsBean before casting.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(final int position, final int clickType, Object object);
    }
}
