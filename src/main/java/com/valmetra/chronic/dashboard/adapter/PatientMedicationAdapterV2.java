/*
 * Lists medication time slots grouped visually by month and day, with the pills of each slot in a
 * nested list. Each row formats its slot's start time. It hides the month header when the previous
 * row falls in the same month, and makes the date block invisible when the previous row falls on
 * the same day. Each row builds a DashboardPillDetailsAdapter for its pills, with this adapter as
 * that adapter's callback, so pill clicks pass through here to the outer callback. Each pill's
 * effective status is worked out from the current time. When any pill in a slot is TO_BE_TAKEN, an
 * UpdateAcknowledge event carrying the mark-all view is posted on GlobalBus instead of the view
 * being shown directly.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.PillStatus;
import com.valmetra.chronic.dashboard.model.MedScheduleList;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.patient.model.MedicationTimings;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.Calendar;
import java.util.List;

public class PatientMedicationAdapterV2 extends RecyclerView.Adapter<PatientMedicationAdapterV2.MyViewHolder> implements DashboardPillDetailsAdapter.IItemClickCallback{

    /**
     * Slots in display order; neighbouring entries are compared to decide which headers show, and
     * null counts as zero rows.
     */
    private List<MedScheduleList> timeSlotList;
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    private final String TAG = "PatientMedicationAdapterV2";
    /**
     * Action code for a tap on a single pill row.
     */
    public static final int CLICK_LIST_ITEM = 1;
    /**
     * Action code sent with the whole slot when mark-all-as-taken is tapped.
     */
    public static final int CLICK_MARK_ALL_AS_TAKEN = 2;
    private final boolean isActive = true;


    public PatientMedicationAdapterV2(Context mContext, List timeSlotList, IItemClickCallback callback) {
        this.mContext = mContext;
        this.timeSlotList = timeSlotList;
        this.mItemClickCallback = callback;
    }

    /**
     * Holds the caller's list in its order, so a position in it is a position in the list shown.
     */
    public void setData(List timeSlotList) {
        this.timeSlotList = timeSlotList;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_patient_medication, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(PatientMedicationAdapterV2.MyViewHolder holder, int position) {
        // The holder is passed to its own bind, so inside bind "holder" and the holder's own
        // fields refer to the same views.
        holder.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return timeSlotList != null ? timeSlotList.size() : 0;
    }

    /**
     * The slot index is dropped; the outer callback gets only the click type and the pill.
     */
    @Override
    public void onMedicationListViewItemClick(int slotIndex, int clickType, MedicationTimings medicationTimings) {
        mItemClickCallback.onMedicationListViewItemClick(clickType, medicationTimings);

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvMonth;
        private final TextView mTvWeekDay;
        private final TextView mTvDayOfMonth;
        private final TextView mTvTime;
        private final LinearLayout mLlDate;
        private final TextView mTvMarkAllAsTaken;
        private final RecyclerView mRcyPillDetails;
        private final LinearLayout mLlParent;


        /**
         * The nested list's layout manager and spacing decoration are set here once, because
         * addItemDecoration adds another decoration on each call and would stack the spacing if
         * done in bind.
         */
        MyViewHolder(View itemView) {
            super(itemView);

            mTvMonth = itemView.findViewById(R.id.tvMonth);
            mTvWeekDay = itemView.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = itemView.findViewById(R.id.tvDayOfMonth);
            mTvTime = itemView.findViewById(R.id.tvTime);
            mLlDate = itemView.findViewById(R.id.llDate);
            mTvMarkAllAsTaken = itemView.findViewById(R.id.tvMarkAllAsTaken);


            mRcyPillDetails = itemView.findViewById(R.id.rcyPillDetails);
            mRcyPillDetails.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mRcyPillDetails.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.normal_margin_half)));

            mLlParent = itemView.findViewById(R.id.llParent);

        }

        void bind(final PatientMedicationAdapterV2.MyViewHolder holder, int position) {

            try {
                if (timeSlotList != null && timeSlotList.size() > position) {
                    final MedScheduleList rowTimeSlot = timeSlotList.get(position);


                    if (rowTimeSlot != null) {

                        // With a start time of zero or less, the month, date and time views are
                        // left untouched and keep whatever a recycled row showed.
                        if (rowTimeSlot.getStartTime() > 0) {

                            // For position 0, getPrevMonth(-1) returns "", which never matches a
                            // formatted month, so the first row always shows its header. If rows 3
                            // and 4 fall in the same month, row 4's header is hidden.
                            String prevMonth = getPrevMonth(position - 1);
                            String currentMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(rowTimeSlot.getStartTime()), "MMMM yyyy");

                            holder.mTvMonth.setText(currentMonth);
                            if (prevMonth.equalsIgnoreCase(currentMonth)) {
                                holder.mTvMonth.setVisibility(View.GONE);
                            } else {
                                holder.mTvMonth.setVisibility(View.VISIBLE);
                            }

                            String prevDate = getPrevDate(position - 1);
                            String currentDate = DateUtils.getDateString(DateUtils.millisecondsToDate(rowTimeSlot.getStartTime()), "MMM dd, yyyy");
                            if (prevDate.equalsIgnoreCase(currentDate)) {
                                // INVISIBLE keeps the date block's space, unlike GONE, so the
                                // row's layout does not shift between rows with and without a
                                // date.
                                holder.mLlDate.setVisibility(View.INVISIBLE);
                            } else {
                                holder.mLlDate.setVisibility(View.VISIBLE);
                            }


                            holder.mTvWeekDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(rowTimeSlot.getStartTime()), "EEE"));
                            holder.mTvDayOfMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(rowTimeSlot.getStartTime()), "dd"));

                            String time = DateUtils.getDateString(DateUtils.millisecondsToDate(rowTimeSlot.getStartTime()), "hh:mm a");
                            mTvTime.setText(time);


                        }


                        if (rowTimeSlot.getTimeSlotDetails() != null && rowTimeSlot.getTimeSlotDetails().size() > 0) {
                            // A fresh nested adapter is built on every bind, so each row gets its
                            // own slot's pills.
                            DashboardPillDetailsAdapter pillDetailsAdapter = new DashboardPillDetailsAdapter(mContext, rowTimeSlot.getTimeSlotDetails(), PatientMedicationAdapterV2.this);
                            mRcyPillDetails.setAdapter(pillDetailsAdapter);

                            if (isTakeAllVisible(rowTimeSlot.getTimeSlotDetails())) {
                                // This branch does not change the view's visibility; the event
                                // hands the view to whichever subscriber handles it.
                                Events.UpdateAcknowledge updateAcknowledge = new Events.UpdateAcknowledge(mTvMarkAllAsTaken);
                                GlobalBus.getBus().post(updateAcknowledge);
                            } else {
                                mTvMarkAllAsTaken.setVisibility(View.GONE);
                            }

                        } else {
                            // Clears the nested list so a recycled row does not keep showing the
                            // previous slot's pills.
                            mRcyPillDetails.setAdapter(null);
                            mTvMarkAllAsTaken.setVisibility(View.GONE);
                        }



                        // Sends the whole slot, captured at bind time, with
                        // CLICK_MARK_ALL_AS_TAKEN.
                        mTvMarkAllAsTaken.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onMedicationListViewItemClick(CLICK_MARK_ALL_AS_TAKEN, rowTimeSlot);
                            }
                        });
                    }

                }
            } catch (Exception ex) {
                ELog.e(TAG, "Exception in bind" ,ex);
            }

        }


        /**
         * Returns "" for a negative or out-of-range position, so the comparison in bind treats
         * that row as a new month.
         */
        private String getPrevMonth(int position) {
            String monthName = "";
            if (position >= 0) {
                if (timeSlotList != null && position < timeSlotList.size()) {
                    MedScheduleList rowTimeSlot = timeSlotList.get(position);

                    monthName = DateUtils.getDateString(DateUtils.millisecondsToDate(rowTimeSlot.getStartTime()), "MMMM yyyy");
                }
            }
            return monthName;
        }


        private String getPrevDate(int position) {
            String prevDate = "";
            if (position >= 0) {
                if (timeSlotList != null && position < timeSlotList.size()) {
                    MedScheduleList rowTimeSlot = timeSlotList.get(position);

                    prevDate = DateUtils.getDateString(DateUtils.millisecondsToDate(rowTimeSlot.getStartTime()), "MMM dd, yyyy");
                }
            }
            return prevDate;
        }

        /**
         * Returns true at the first pill whose effective status is TO_BE_TAKEN; an empty or null
         * list gives false.
         */
        private boolean isTakeAllVisible(List<MedicationTimings> mTimeSlotList) {
            if (mTimeSlotList != null && mTimeSlotList.size() > 0) {
                for (int i = 0; i < mTimeSlotList.size(); i++) {
                    if (PillStatus.valueOf(getPillStatus(mTimeSlotList.get(i))) == PillStatus.TO_BE_TAKEN) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Example: it is 10:00 in the patient's zone, so the calendar cutoff is 00:00 the previous
         * day. A slot starting at 14:00 today is after now and becomes SCHEDULED, whatever its
         * stored status. A slot starting at 08:00 today with a null, empty, NO_DATA or SCHEDULED
         * status becomes TO_BE_TAKEN. A slot from two days ago with such a status becomes
         * MISSED_NO_DATA. Any other stored status is returned unchanged.
         */
        private String getPillStatus(MedicationTimings mTimeSlots) {

            String status = mTimeSlots.getStatus();
            long pillCurrentTimeMillis = DateUtils.getTime(mTimeSlots.getPatientTimeZone());

            // Start of the previous day in the patient's time zone
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(pillCurrentTimeMillis);
            calendar.add(Calendar.DATE, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // Slot times arrive as "yyyy-MM-dd HH:mm:ss" strings and are compared as epoch
            // milliseconds.
            long slotStartTime = DateUtils.getDate(mTimeSlots.getSlotStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            long slotEndTime = DateUtils.getDate(mTimeSlots.getSlotEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();

            if (slotStartTime > pillCurrentTimeMillis) {
                status = PillStatus.SCHEDULED.getValue();
            } else {

                if (slotStartTime > calendar.getTimeInMillis()) {
                    if (status == null || status.equals("") || PillStatus.valueOf(status) == PillStatus.NO_DATA || PillStatus.valueOf(status) == PillStatus.SCHEDULED) {
                        status = PillStatus.TO_BE_TAKEN.getValue();
                    }
                } else {
                    if (status == null || status.equals("") || PillStatus.valueOf(status) == PillStatus.NO_DATA || PillStatus.valueOf(status) == PillStatus.SCHEDULED) {
                        status = PillStatus.MISSED_NO_DATA.getValue();
                    }
                }
            }

            return status;
        }
    }

    /**
     * Overloads: action with a whole slot, or action with a single pill.
     */
    public interface IItemClickCallback {
        /**
         * Receives CLICK_MARK_ALL_AS_TAKEN with the whole slot.
         */
        void onMedicationListViewItemClick(int action, MedScheduleList timeSlot) ;
        /**
         * Receives the click type the pill adapter reports, along with that pill.
         */
        void onMedicationListViewItemClick(int action, MedicationTimings medicationTimings) ;

    }
}
