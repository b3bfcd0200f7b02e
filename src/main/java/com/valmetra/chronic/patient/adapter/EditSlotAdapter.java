/*
 * Shows a list of medication time slots and lets the user tick a slot and change its start and end
 * times in place. Each row's bind reads one slot bean, formats its times for display, and wires a
 * checkbox and two time pickers that write straight back into the same bean list. A picked time is
 * rejected with a toast if it lands inside another row's range or breaks the start-before-end
 * order. Accepted edits refresh only that row. getList hands back the edited list so the caller
 * can use it.
 */
package com.valmetra.chronic.patient.adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.model.TimeSlot;

import java.sql.Time;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditSlotAdapter extends RecyclerView.Adapter<EditSlotAdapter.MyViewHolder> {

    private final String TAG = EditSlotAdapter.class.getSimpleName();
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    public static final int CLICK_LIST_ITEM = 1;
    /**
     * Slot beans shown by the rows. The handlers below change these beans in place, so this list
     * is also where every edit ends up.
     */
    private List<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> notesList;

    public EditSlotAdapter(Context ctx, List<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> list, IItemClickCallback itemClickCallback) {
        mContext = ctx;
        notesList = list;
        mItemClickCallback = itemClickCallback;
    }

    /**
     * Swaps in a new list and redraws every row, so later edits go to the new list's beans.
     */
    public void setData(List<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> list) {
        this.notesList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_time_slot_layout, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return notesList != null ? notesList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox mCheckboxTimePeriod;
        private final TextView mTvPeriod, mLabelStartTime, mTvStartTime, mLabelEndTime, mTvEndTime;

        MyViewHolder(View itemView) {
            super(itemView);
            mCheckboxTimePeriod = itemView.findViewById(R.id.checkbox_time_period);
            mTvPeriod = itemView.findViewById(R.id.tv_period);
            mLabelStartTime = itemView.findViewById(R.id.label_start_time);
            mTvStartTime = itemView.findViewById(R.id.tv_start_time);
            mLabelEndTime = itemView.findViewById(R.id.label_end_time);
            mTvEndTime = itemView.findViewById(R.id.tv_end_time);
        }

        void bind(int position) {
            try {
                // The bind reads with the position given by onBindViewHolder. The handlers below
                // call getAdapterPosition when they run, so they edit whichever slot the row shows
                // at that moment.
                TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean JsonObject = notesList.get(position);
                if (JsonObject != null) {
                    // Clearing the listener first keeps the setChecked call below from firing a
                    // listener left over from the slot this recycled row showed before. That
                    // listener would write the other slot's flag and request another rebind.
                    mCheckboxTimePeriod.setOnCheckedChangeListener(null);
                    // The box is ticked only when the flag equals "YES", ignoring case; null,
                    // empty or any other value leaves it unticked.
                    mCheckboxTimePeriod.setChecked(JsonObject.getSelectedSlotFlag() != null && !JsonObject.getSelectedSlotFlag().equalsIgnoreCase("") && JsonObject.getSelectedSlotFlag().equalsIgnoreCase("YES"));

                    String startTime = null;
                    // Null or empty start text is never handed to the converter and shows as "-".
                    if (JsonObject.getStartTime() != null && !JsonObject.getStartTime().equalsIgnoreCase("")) {
                        startTime = DateUtils.convert24HourTimeInto12Hour(JsonObject.getStartTime());
                    }
                    mTvStartTime.setText(startTime != null ? startTime : "-");

                    String endTime;
                    // A null result from the converter shows "-".
                    endTime = DateUtils.convert24HourTimeInto12Hour(JsonObject.getEndTime());
                    mTvEndTime.setText(endTime != null ? endTime : "-");
                    mTvPeriod.setText(JsonObject.getName() != null ? JsonObject.getName() : "-");

                    // Opens a 12-hour time picker for the start time, prefilled as described just
                    // below.
                    mTvStartTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens at the current time unless the field holds "h:mm
                            // ..." text. For example, "9:05 PM" splits into "9" and "05", giving
                            // hours 21 and minutes 5. "-" splits into one part, so the current time
                            // is kept.
                            Calendar calendar = Calendar.getInstance();
                            int hours = calendar.get(Calendar.HOUR_OF_DAY);
                            int minutes = calendar.get(Calendar.MINUTE);
                            if (!TextUtils.isEmpty(mTvStartTime.getText())) {
                                String[] split = mTvStartTime.getText().toString().split(" ")[0].split(":");
                                if (split.length == 2) {
                                    hours = Integer.parseInt(split[0]) % 12 + (mTvStartTime.getText().toString().toUpperCase(Locale.US).contains("PM") ? 12 : 0);
                                    minutes = Integer.parseInt(split[1]);
                                }
                            }
                            TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, R.style.CalendarStyleWithButton, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    // The picked hour and minute become "h:mm a" text, for example
                                    // 21 and 5 give "9:05 PM", which is compared with the shown
                                    // end text. Its 24-hour form from DateUtils is what gets
                                    // checked against other rows and stored.
                                    String timeStr = getTime(hourOfDay, minute);
                                    String strTime = DateUtils.convert12HourTimeInto24Hour(timeStr);
                                    try {
                                        // reject a start time that falls inside another slot
                                        for (int i = 0; i < notesList.size(); i++) {
                                            // The row's own range is skipped, so moving a start
                                            // time within its current slot is not rejected.
                                            if (i != getAdapterPosition()) {
                                                if (DateUtils.TimeInBetween(notesList.get(i).getStartTime(), notesList.get(i).getEndTime(), strTime)) {
                                                    SessionManagement.showToast(mContext, mContext.getString(R.string.time_range));
                                                    return;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // An exception in the overlap loop is only printed, and
                                        // the order check below still runs.
                                        e.printStackTrace();
                                    }
                                    // The start is kept when it is not strictly after the shown
                                    // end, so start "8:00 AM" with end "9:00 AM" passes. If the
                                    // end text does not parse, such as "-", checkTimingIsAfter
                                    // returns false and the start is accepted.
                                    if (!checkTimingIsAfter(mTvEndTime.getText().toString(), timeStr)) {

                                        notesList.get(getAdapterPosition()).setStartTime(strTime);
                                        // Rebinding formats the stored 24-hour value back into the
                                        // start field, which is the text later picks read to
                                        // prefill.
                                        notifyItemChanged(getAdapterPosition());
                                    }else {
                                        SessionManagement.showToast(mContext, mContext.getString(R.string.start_time_msg));
                                    }
                                }
                            }, hours, minutes, false);
                            timePickerDialog.show();
                        }
                    });

                    mTvEndTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same prefill rule as the start picker, read from the end field
                            // instead.
                            Calendar calendar = Calendar.getInstance();
                            int hours = calendar.get(Calendar.HOUR_OF_DAY);
                            int minutes = calendar.get(Calendar.MINUTE);
                            if (!TextUtils.isEmpty(mTvEndTime.getText())) {
                                String[] split = mTvEndTime.getText().toString().split(" ")[0].split(":");
                                if (split.length == 2) {
                                    hours = Integer.parseInt(split[0]) % 12 + (mTvEndTime.getText().toString().toUpperCase(Locale.US).contains("PM") ? 12 : 0);
                                    minutes = Integer.parseInt(split[1]);
                                }
                            }
                            TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, R.style.CalendarStyleWithButton, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    String timeStr = getTime(hourOfDay, minute);
                                    // Builds the same "h:mm a" text again and converts it to the
                                    // 24-hour form used for the overlap test and for storage.
                                    String strTime = DateUtils.convert12HourTimeInto24Hour(getTime(hourOfDay, minute));
                                    try {
                                        // reject an end time that falls inside another slot
                                        for (int i = 0; i < notesList.size(); i++) {
                                            if (i != getAdapterPosition()) {
                                                if (DateUtils.TimeInBetween(notesList.get(i).getStartTime(), notesList.get(i).getEndTime(), strTime)) {
                                                    SessionManagement.showToast(mContext, mContext.getString(R.string.time_range));
                                                    return;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The end is kept only when it is strictly after the shown
                                    // start. An equal time, or start text that does not parse such
                                    // as "-", shows the end-time message instead.
                                    if (checkTimingIsAfter(mTvStartTime.getText().toString(),timeStr)) {
                                        notesList.get(getAdapterPosition()).setEndTime(strTime);
                                        notifyItemChanged(getAdapterPosition());
                                    } else {
                                        SessionManagement.showToast(mContext, mContext.getString(R.string.end_time_msg));
                                    }
                                }
                            }, hours, minutes, false);
                            timePickerDialog.show();
                        }
                    });
                    // Attached last, after the row's state is filled in, so only user taps reach
                    // it.
                    mCheckboxTimePeriod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // Ticking stores "YES" and unticking stores "NO", the exact values
                                // bind reads back; the row is then rebound to match.
                                notesList.get(getAdapterPosition()).setSelectedSlotFlag("YES");
                            } else {
                                notesList.get(getAdapterPosition()).setSelectedSlotFlag("NO");

                            }
                            notifyItemChanged(getAdapterPosition());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses both "h:mm a" strings in Locale.US and returns true only when the second is strictly
     * later. For example, "9:00 AM" then "9:30 AM" gives true, and identical times give false. Any
     * parse failure is printed and yields false, which the start and end handlers treat in
     * opposite ways.
     */
    private boolean checkTimingIsAfter(String strStartTime, String TOTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a", Locale.US);
        try {
            Date startTime = simpleDateFormat.parse(strStartTime);
            Date tOTime = simpleDateFormat.parse(TOTime);
            return tOTime.after(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Formats an hour of day and a minute as "h:mm a" in Locale.US through a java.sql.Time with
     * seconds at zero. For example, 0 and 15 give "12:15 AM", and 13 and 0 give "1:00 PM".
     */
    private String getTime(int hr, int min) {
        Time tme = new Time(hr, min, 0);//seconds set to zero
        Format formatter;
        formatter = new SimpleDateFormat("h:mm a", Locale.US);
        return formatter.format(tme);
    }

    /**
     * Returns the adapter's own list rather than a new one, so it carries every flag and time edit
     * made through the rows.
     */
    public List<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> getList() {
        return notesList;
    }

    /**
     * Callback type the constructor takes, receiving a row position and a type code such as
     * CLICK_LIST_ITEM.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(int position, int type);
    }
}
