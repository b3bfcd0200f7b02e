/*
 * Shows a list of device readings as cards in a RecyclerView. Each row gets its date and time from
 * the reading's epoch milliseconds, renders its value and unit as HTML, tints the icon background
 * with the model's colour and picks a border drawable from the reading's status text. The adapter
 * holds the caller's list by reference. A tap on a row goes back through IItemClickCallback with
 * the row position, CLICK_LIST_ITEM and the model for that row.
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

public class PatientDashboardDeviceReadingNewAdapter extends RecyclerView.Adapter<PatientDashboardDeviceReadingNewAdapter.MyViewHolder>{

    private final String TAG = "PatientDashboardDeviceReadingNewAdapter";

    /**
     * Rows shown, in order; null counts as zero rows, and bind then does nothing.
     */
    private List<PatientDashboardDeviceReadingModel> deviceReadingList;
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    /**
     * Action code sent with a row tap; it is the only action code this adapter sends to the
     * callback.
     */
    public static final int CLICK_LIST_ITEM = 1;


    public PatientDashboardDeviceReadingNewAdapter(Context mContext, List<PatientDashboardDeviceReadingModel> deviceReadingList, IItemClickCallback callback) {
        this.mContext = mContext;
        this.deviceReadingList = deviceReadingList;
        this.mItemClickCallback = callback;
    }


    /**
     * Only swaps the reference and does not notify the adapter, so rows refresh only once the
     * caller triggers a notify call.
     */
    public void setData(List<PatientDashboardDeviceReadingModel> deviceReadingList) {
        this.deviceReadingList = deviceReadingList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_dashboard_device_reading_new, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(PatientDashboardDeviceReadingNewAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return deviceReadingList != null ? deviceReadingList.size() : 0;
    }

    private void initView(View itemView) {

    }


    /**
     * Looks up the row's views once per holder; bind refills them for whatever position the holder
     * is recycled to.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlParent;
        LinearLayout llBorder;
        TextView mTvDate;
        TextView mTvTime;
        ImageView mImgIcon;
        TextView mTvDeviceName;
        TextView mTvDeviceReading;
        TextView mTvDeviceReadingUnit;
        TextView mTvReadingMode;
        LinearLayout mLlReadingMode;


        MyViewHolder(View itemView) {
            super(itemView);

            mImgIcon = itemView.findViewById(R.id.imgIcon);
            mTvDate = itemView.findViewById(R.id.tvDate);
            mTvTime = itemView.findViewById(R.id.tvTime);
            mTvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            mTvDeviceReading = itemView.findViewById(R.id.tvDeviceReading);
            mTvDeviceReadingUnit = itemView.findViewById(R.id.tvDeviceReadingUnit);
            mTvReadingMode = itemView.findViewById(R.id.tvReadingMode);
            mLlReadingMode = itemView.findViewById(R.id.llReadingMode);

            mLlParent = itemView.findViewById(R.id.llParent);
            llBorder=itemView.findViewById(R.id.llBorder);

        }

        /**
         * Does nothing for an out-of-range position or a null model, so a recycled row keeps its
         * previous contents. Any exception is logged and swallowed, which can leave the row partly
         * updated.
         */
        void bind(int position) {

            try {
                if (deviceReadingList != null && position < deviceReadingList.size()) {

                    final PatientDashboardDeviceReadingModel deviceReadingModel = deviceReadingList.get(position);

                    if (deviceReadingModel != null) {
                        // Date and time both come from the same millisecond value: a full date
                        // with abbreviated month, and a 12-hour time with an AM/PM marker.
                        mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(deviceReadingModel.getDeviceReadingDateTime()), "MMM dd, yyyy"));
                        mTvTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(deviceReadingModel.getDeviceReadingDateTime()), "hh:mm a"));
                        mTvDeviceName.setText(deviceReadingModel.getDeviceName());

                        // A new drawable is created on each bind so rows never share one fill
                        // colour; no shape is set, so the default solid rectangle is used.
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(deviceReadingModel.getBgColor());
                        mImgIcon.setBackground(gradientDrawable);

                        // fromHtml renders any markup in the value instead of showing the tags as
                        // text.
                        mTvDeviceReading.setText(Html.fromHtml(deviceReadingModel.getDeviceReadingValue()));
                        // Only a non-null, non-empty unit is parsed and shown; a missing one is
                        // hidden.
                        if (deviceReadingModel.getDeviceReadingUnit() != null && !deviceReadingModel.getDeviceReadingUnit().equals("")) {
                            mTvDeviceReadingUnit.setText(Html.fromHtml(deviceReadingModel.getDeviceReadingUnit()));
                            mTvDeviceReadingUnit.setVisibility(View.VISIBLE);
                        } else {
                            mTvDeviceReadingUnit.setVisibility(View.GONE);
                        }


                        mImgIcon.setImageResource(deviceReadingModel.getImgIcon());
                        // The reading-mode row appears only for a non-null, non-empty mode.
                        if (deviceReadingModel.getReadingMode() != null && !deviceReadingModel.getReadingMode().equals("")) {
                            mLlReadingMode.setVisibility(View.VISIBLE);
                            mTvReadingMode.setText(deviceReadingModel.getReadingMode());
                        } else {
                            mLlReadingMode.setVisibility(View.GONE);
                        }
                        // A switch on a null status throws, and the catch below then skips
                        // bringToFront and the click listener. An unknown status leaves whatever
                        // border the recycled row had before.
                        switch (deviceReadingModel.getReadingStatus()) {
                            case "RISK":
                                llBorder.setBackgroundResource(R.drawable.border_valmetra_special_color3);
                                break;
                            case "MODERATE":
                                llBorder.setBackgroundResource(R.drawable.border_valmetra_special_color1);
                                break;
                            case "NORMAL":
                                llBorder.setBackgroundResource(R.drawable.border_valmetra_special_color4);
                                break;
                            default:
                                break;
                        }
                        // Raises the border view above its siblings in the parent's drawing order.
                        llBorder.bringToFront();

                        // Set again on every bind so the listener captures this row's position and
                        // model; the position is the one it had when bound.
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onDeviceReadingListViewItemClick(position, CLICK_LIST_ITEM, deviceReadingModel);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in display Doctor List." ,e);
            }


        }
    }


    public interface IItemClickCallback {
        void onDeviceReadingListViewItemClick(int position, int action, PatientDashboardDeviceReadingModel patientDashboardDeviceReadingModel);
    }
}
