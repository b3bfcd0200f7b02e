package com.brareren.hicarelibrary.vitalsreadings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceReadingModel;

import java.util.List;

/**
 * Displays the readings of a device's vitals parameters.
 * Each list item shows the parameter name, the reading value and its unit,
 * with the threshold effect applied to the value and the unit.
 */

public class DeviceReadingAdapter extends RecyclerView.Adapter<DeviceReadingAdapter.MyViewHolder> {

    public final static int CLICK_LIST_ITEM = 1;

    private List<DeviceReadingModel> mDeviceReadingList;

    private final Context mContext;

    /**
     * This constructor initializes the context and the list of readings.
     */
    public DeviceReadingAdapter(Context context, List<DeviceReadingModel> parameterList) {
        mContext = context;
        mDeviceReadingList = parameterList;
    }

    /*
     * This method is called when RecyclerView needs a new {@link ViewHolder} of the
     * given type to represent an item. The holder is stored as the view's tag.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItemView;
        listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_reading, parent, false);
        MyViewHolder holder = new MyViewHolder(listItemView);
        listItemView.setTag(holder);
        return holder;
    }

    /**
     * This method is called to display the data from the list
     * to TextViews in each list item.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any readings are
        // available.
        if (mDeviceReadingList != null)
            return mDeviceReadingList.size();
        else
            return 0;
    }

    /**
     * Only the list reference is swapped here; the caller must notify the adapter for the rows to
     * redraw.
     */
    public void setData(List<DeviceReadingModel> deviceReadingList) {
        mDeviceReadingList = deviceReadingList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvParameterName, tvReadingValue, tvReadingUnit;

        MyViewHolder(View convertView) {
            super(convertView);
            tvParameterName = convertView.findViewById(R.id.tvParameterName);
            tvReadingValue = convertView.findViewById(R.id.tvReadingValue);
            tvReadingUnit = convertView.findViewById(R.id.tvReadingUnit);
        }

        void bind(final MyViewHolder holder, final int position) {
            try {
                // A position past the end of the list, or a null entry, leaves the row as it was
                // previously bound.
                if (mDeviceReadingList != null && mDeviceReadingList.size() > position) {
                    DeviceReadingModel readingModel = mDeviceReadingList.get(position);
                    if (readingModel != null) {
                        holder.tvReadingValue.setText(readingModel.getDisplayValue());

                        // Without a parameter, the name and unit are hidden and the value gets
                        // the normal effect, so a recycled row keeps no earlier warning styling.
                        if (readingModel.getParameter() != null) {
                            holder.tvParameterName.setVisibility(View.VISIBLE);
                            holder.tvReadingUnit.setVisibility(View.VISIBLE);
                            holder.tvParameterName.setText(readingModel.getParameter().getParameterName());

                            String unit = readingModel.getParameter().getParameterUnit();
                            holder.tvReadingUnit.setText(unit);

                            // The same status, worked out from the raw value and the parameter,
                            // styles both the value and the unit so the two always match.
                            Infrastructure.setThresoldEffect(mContext, holder.tvReadingValue,
                                    Infrastructure.getReadingThresoldStatus(readingModel.getValue(), readingModel.getParameter()));
                            Infrastructure.setThresoldEffect(mContext, holder.tvReadingUnit,
                                    Infrastructure.getReadingThresoldStatus(readingModel.getValue(), readingModel.getParameter()));
                        } else {
                            holder.tvParameterName.setVisibility(View.GONE);
                            holder.tvReadingUnit.setVisibility(View.GONE);
                            Infrastructure.setThresoldEffect(mContext, holder.tvReadingValue,
                                    Infrastructure.getReadingThresoldStatus(readingModel.getValue(), null));
                        }
                    }

                }
            } catch (Exception e) {
                // A failure while binding is only printed, and the row keeps whatever was set
                // before the failure.
                e.printStackTrace();
            }

        }
    }
}
