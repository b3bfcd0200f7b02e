/*
 * Shows a mixed list of devices and asset kits as rows, and reports taps on a row or its associate
 * and dissociate buttons to one callback. RecyclerView calls onCreateViewHolder to inflate a row
 * and onBindViewHolder to fill it, and MyViewHolder.bind chooses what to show from the element's
 * runtime class. Each click is reported as the bound position plus one of the CLICK_* codes. The
 * list reference is shared between the adapter and its holders, and setData can replace it later.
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

public class NurseDeviceAdapter extends RecyclerView.Adapter<NurseDeviceAdapter.MyViewHolder> {
    /**
     * Click-type codes passed as the second argument of onListViewItemClick, so one callback can
     * tell a row tap (1) from the associate (2) and dissociate (3) buttons.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_ASSOCIATE = 2;
    public static final int CLICK_DISSOCIATE = 3;
    private final String TAG = NurseDeviceAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Raw type because elements may be either Device or AssetsBean; a null list counts as zero
     * rows in getItemCount.
     */
    private List deviceList;
    private final IItemClickCallback mItemClickCallback;

    /**
     * The position received is the one captured when the row was last bound, not one looked up at
     * click time.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(int position, int clickType);
    }

    public NurseDeviceAdapter(final Context context, final List deviceList, final IItemClickCallback IItemClickCallback) {
        this.mContext = context;
        this.deviceList = deviceList;
        this.mItemClickCallback = IItemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the holder is also
        // kept as the view's tag.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_device, parent, false);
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
     * Looks up the row's child views once per inflated row, so each bind only sets values and
     * listeners on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvDeviceName;
        private final TextView mTvDeviceType;
        private final TextView mTvModelNo;
        private final TextView mTvDeviceTag;
        private final TextView mTvSerialNumber;
        private final TextView mTvMACAddress;
        private final ImageView mImgDevice;
        private final TextView mTvAssociate;
        private final TextView mTvDissociate;
        private final LinearLayout mLlParent;

        MyViewHolder(final View view) {
            super(view);

            mTvDeviceName = view.findViewById(R.id.tvDeviceName);
            mTvDeviceType = view.findViewById(R.id.tvDeviceType);
            mTvModelNo = view.findViewById(R.id.tvModelNo);
            mTvDeviceTag = view.findViewById(R.id.tvDeviceTag);
            mTvSerialNumber = view.findViewById(R.id.tvSerialNumber);
            mTvMACAddress = view.findViewById(R.id.tvMACAddress);
            mImgDevice = view.findViewById(R.id.imgDevice);
            mTvAssociate = view.findViewById(R.id.tvAssociate);
            mTvDissociate = view.findViewById(R.id.tvDissociate);
            mLlParent = view.findViewById(R.id.llParent);

        }

        /**
         * Fills the cached views for the element at position and wires the three click listeners;
         * it reads the outer deviceList and mContext rather than taking the element as an
         * argument.
         */
        void bind(final int position) {
            try {
                // An index at or past the end of the current list leaves the row as it was, with
                // no listeners rebound.
                if (deviceList != null && position < deviceList.size()) {
                    // A Device fills manufacturer and model; an AssetsBean shows a kit tag
                    // instead. A null element or any other class matches neither branch but still
                    // gets the click listeners below.
                    if (deviceList.get(position) instanceof DeviceModel.PayloadBean.Device) {
                        final DeviceModel.PayloadBean.Device device = (DeviceModel.PayloadBean.Device) deviceList.get(position);
                        if (device != null) {
                            mTvDeviceName.setText(device.getDeviceTypeUIName() == null ? "-" : device.getDeviceTypeUIName().trim());

                            // The type line stays hidden, and the name line already shows the same
                            // UI name.
                            mTvDeviceType.setVisibility(View.GONE);
                            mTvDeviceType.setText(device.getDeviceTypeUIName() == null ? "-" : device.getDeviceTypeUIName().trim());

                            // Joins manufacturer and model, e.g. " M1 " and "X2" give "M1, X2"; a
                            // null manufacturer gives "-, X2", and a manufacturer that trims to
                            // nothing leaves "X2" alone.
                            String manufacturer = device.getManufacturer() == null ? "-" : device.getManufacturer().trim();
                            String Manufacturer_Model = manufacturer +
                                    (device.getModelNumber() == null ? "" : (manufacturer.equals("") ? device.getModelNumber().trim() : ", " + device.getModelNumber().trim()));
                            // Set visible explicitly because an asset row bound earlier into this
                            // recycled holder may have hidden it.
                            mTvModelNo.setVisibility(View.VISIBLE);
                            mTvModelNo.setText(Manufacturer_Model.trim());

                            // Reset to hidden for the same reason, since the asset branch makes it
                            // visible.
                            mTvDeviceTag.setVisibility(View.GONE); // Default
                            mTvDeviceTag.setText(mContext.getString(R.string.independent));

                            // These two values are trimmed without a null check, so a null serial
                            // or MAC throws here and the catch below skips the image and listeners
                            // for this bind.
                            mTvSerialNumber.setText(device.getSerialNumber().trim());
                            mTvMACAddress.setText(device.getMacAddress().trim());

                            // Cleared first so a recycled row does not keep the previous picture;
                            // spirometer, communication hub and any unlisted type ID all end up
                            // with the app icon.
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
                        }

                    } else if (deviceList.get(position) instanceof DeviceModel.PayloadBean.AssetsBean) {
                        final DeviceModel.PayloadBean.AssetsBean assetsBean = (DeviceModel.PayloadBean.AssetsBean) deviceList.get(position);
                        if (assetsBean != null) {
                            // Asset name, serial and MAC are shown as given, without trimming or a
                            // "-" placeholder.
                            mTvDeviceName.setText(assetsBean.getAssetName());
                            mTvDeviceType.setText("-");

                            mTvDeviceType.setVisibility(View.GONE);
                            mTvModelNo.setVisibility(View.GONE);

                            // The kit tag is shown in a colour resolved from the theme attribute
                            // through Constants.
                            mTvDeviceTag.setVisibility(View.VISIBLE);
                            mTvDeviceTag.setText(mContext.getString(R.string.kit));
                            mTvDeviceTag.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_2));

                            mTvSerialNumber.setText(assetsBean.getSerialNumber());
                            mTvMACAddress.setText(assetsBean.getMacAddress());

                        }
                    }
                    // Each listener captures the bound position, and rebinding the holder replaces
                    // all three listeners.
                    mTvAssociate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            mItemClickCallback.onListViewItemClick(position, CLICK_ASSOCIATE);
                        }
                    });
                    mTvDissociate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            mItemClickCallback.onListViewItemClick(position, CLICK_DISSOCIATE);
                        }
                    });
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            mItemClickCallback.onListViewItemClick(position, CLICK_LIST_ITEM);
                        }
                    });

                }
            } catch (Exception e) {
                // A runtime error while binding is printed and swallowed, so one bad element does
                // not stop the list; the row keeps whatever was set before the failure.
                e.printStackTrace();
            }
        }

    }

    /**
     * Only swaps the reference and does not notify RecyclerView, so rows change only when they are
     * bound again or a notify call is made.
     */
    public void setData(final List deviceList) {
        this.deviceList = deviceList;
    }

}
