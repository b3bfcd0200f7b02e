/*
 * Shows the appointment slots for one chosen day as start-time buttons and lets the user pick one.
 * Each slot's time of day is moved onto the year, month and day of selectedDate. A slot that is
 * booked, or whose adjusted time gives DateUtils.dateDifference against now of zero or less, is
 * drawn as booked and ignores taps. A tap on any other slot stores its position and start time in
 * index and selectedTime, reports the slot id and start time through IItemClickCallback and
 * rebinds all rows. After that, only the row matching both stored values is drawn as selected, and
 * getSelectedSlot returns that slot to the caller.
 */
package com.brareren.hicarelibrary.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.model.AppointmentSlotsResponse;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AvailabilityAdapter extends RecyclerView.Adapter<AvailabilityAdapter.MyViewHolder> {

    private final String TAG = AvailabilityAdapter.class.getSimpleName();
    private final List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appointmentSlotList;
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    private final Calendar selectedDate;
    /**
     * Position of the selected slot. The value -1 means nothing is selected, and getSelectedSlot
     * returns null for it.
     */
    private int index = -1;
    /**
     * Parsed start time of the selected slot. bind requires both this and index to match before it
     * draws a row as selected.
     */
    private long selectedTime;

    public AvailabilityAdapter(Context context, Calendar selectedDate, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> availabilityList, IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.selectedDate = selectedDate;
        this.appointmentSlotList = availabilityList;
        this.mItemClickCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(mContext).inflate(R.layout.item_availabilty_time, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        v.setTag(viewHolder);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Non-recyclable holders keep each row's click listener and styles tied to the position
        // they were bound for.
        holder.setIsRecyclable(false);

        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return appointmentSlotList != null ? appointmentSlotList.size() : 0;
    }

    public AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean getSelectedSlot() {
        // The range check covers the unselected value -1 and an index that is no longer inside the
        // list.
        if (index >= 0 && index < appointmentSlotList.size()) {
            return appointmentSlotList.get(index);
        } else {
            return null;
        }
    }

    public interface IItemClickCallback {
        /**
         * p is the selected position, followed by the slot id and the slot's start string parsed
         * as a long.
         */
        void onListViewItemClick(int p, int appointmentSlotId, long startTime);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTime;
        private final LinearLayout mLlTime;

        MyViewHolder(View v) {
            super(v);

            mTvTime = v.findViewById(R.id.tvTime);
            mLlTime = v.findViewById(R.id.llTime);
        }

        void bind(final int position) {
            try {
                // Any exception in this method, such as a start string that is not numeric, is
                // logged below and stops the rest of the row's setup.
                final AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean appointmentSlotListBean = appointmentSlotList.get(position);

                String startTimeDate = appointmentSlotListBean.getStartDateTime() == null ? "-" :
                        DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appointmentSlotListBean.getStartDateTime())), "hh:mm a");

                // Set Slot Time
                mTvTime.setText(startTimeDate);

                final Calendar dateTime = Calendar.getInstance();
                dateTime.setTime(DateUtils.millisecondsToDate(Long.parseLong(appointmentSlotListBean.getStartDateTime())));
                // Keeps the slot's time of day but moves it onto the chosen day. For example, a
                // slot stored at 09:30 on any date becomes 09:30 on selectedDate, so the
                // selectability test is made against the day being viewed.
                dateTime.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
                dateTime.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
                dateTime.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
                mLlTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Set Appointment slot as Selected
                            if (!appointmentSlotListBean.isBooked() && DateUtils.dateDifference(dateTime.getTime(), new Date()) > 0) {
                                index = position;
                                selectedTime = Long.parseLong(appointmentSlotListBean.getStartDateTime());
                                mLlTime.setBackgroundResource(R.drawable.dr_valmetra_button_1);

                                mItemClickCallback.onListViewItemClick(index, appointmentSlotListBean.getAppointmentSlotID(),
                                        Long.parseLong(appointmentSlotListBean.getStartDateTime()));

                                // Rebinds every row, so the previously selected row returns to its
                                // available style.
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            ELog.e(TAG, "Exception in Time click", e);
                        }
                    }
                });

                // Check if time is selected
                if (Long.parseLong(appointmentSlotListBean.getStartDateTime()) == selectedTime && index == position) {
                    mLlTime.setBackgroundResource(R.drawable.dr_valmetra_button_1);
                    mTvTime.setTextAppearance(mContext, R.style.ValmetraSlotSelected);
                } else {
                    // Check if time slot is booked
                    if (appointmentSlotListBean.isBooked()) {
                        mLlTime.setBackgroundResource(R.drawable.dr_valmetra_border_button_4);
                        mTvTime.setTextAppearance(mContext, R.style.ValmetraSlotBooked);

                    } else {
                        mLlTime.setBackgroundResource(R.drawable.dr_valmetra_border_button_1);
                        mTvTime.setTextAppearance(mContext, R.style.ValmetraSlotAvailable);
                    }
                }

                // Runs after the styling above, so a slot that fails the time test shows the
                // booked style even if it is free or was selected.
                if (DateUtils.dateDifference(dateTime.getTime(), new Date()) <= 0) {
                    mLlTime.setBackgroundResource(R.drawable.dr_valmetra_border_button_4);
                    mTvTime.setTextAppearance(mContext, R.style.ValmetraSlotBooked);
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in display Availability Slot.", e);
            }
        }
    }
}
