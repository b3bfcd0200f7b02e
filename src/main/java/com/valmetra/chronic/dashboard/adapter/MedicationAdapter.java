/*
 * Renders the dashboard medication card from a list of MedScheduleList time slots, of which only
 * the first is shown. Each slot row shows its start time, a nested pill list built with
 * DashboardPillDetailsAdapter, and a "mark all as taken" action. The adapter implements the nested
 * adapter's callback, so pill taps come back through onMedicationListViewItemClick and go out to
 * the caller's IItemClickCallback. The mark-all action appears only when at least one pill in the
 * slot resolves to TO_BE_TAKEN in getPillStatus. getPillStatus derives a status from the slot
 * start time, compared with the current time and with the start of the previous day.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.PillStatus;
import com.valmetra.chronic.dashboard.model.MedScheduleList;
import com.valmetra.chronic.patient.model.MedicationTimings;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MedicationAdapter extends RecyclerView.Adapter<MedicationAdapter.ViewHolder>
        implements DashboardPillDetailsAdapter.IItemClickCallback {
    private LayoutInflater inflater;
    /**
     * Not final because setData replaces it.
     */
    private List<MedScheduleList> timeSlotList;
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;

    private final String TAG = "MedicationAdapter";
    public static final int CLICK_LIST_ITEM = 0x01;
    /**
     * Sent with the whole time slot. Pill taps instead forward whatever click type the nested
     * adapter supplies.
     */
    public static final int CLICK_MARK_ALL_AS_TAKEN = 0x02;

    public MedicationAdapter(Context context, List<MedScheduleList> pillList, IItemClickCallback medicationListCallback) {
        mContext = context;
        timeSlotList = pillList;
        mItemClickCallback = medicationListCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_medication_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Only the first time slot is shown on the dashboard
        if (timeSlotList != null) {
            // For example, three slots give 1, one slot gives 1 and an empty list gives 0.
            if(timeSlotList.size()>1)
                return 1;
            else
                return timeSlotList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onMedicationListViewItemClick(int parentPosition, int clickType, MedicationTimings medicationTimings) {
        // The click type goes out as the first argument. parentPosition is not passed on.
        mItemClickCallback.onItemClick(clickType, medicationTimings);
    }

    /**
     * One holder per time slot. It owns the nested RecyclerView that lists that slot's pills.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTime, mTvMarkAllAsTaken;
        RecyclerView mRcyPillDetails;
        LinearLayout mLlParent;

        public ViewHolder(View view) {
            super(view);
            mTvMarkAllAsTaken = view.findViewById(R.id.tvMarkAllAsTaken);
            mTvTime = view.findViewById(R.id.tvTime);
            mRcyPillDetails = view.findViewById(R.id.rcyPillDetails);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // A position past the end, or a null list, leaves the row untouched.
                if (timeSlotList != null && timeSlotList.size() > position) {
                    final MedScheduleList rowTimeSlot = timeSlotList.get(position);

                    if(rowTimeSlot!=null) {
                        if (rowTimeSlot.getStartTimeStr() != null && !rowTimeSlot.getStartTimeStr().equals("")) {
                            // A start time such as "08:30:00 PM" is reparsed and shown as "08:30
                            // PM".
                            Date date = DateUtils.getDate(rowTimeSlot.getStartTimeStr(), "hh:mm:ss a");
                            String formattedDate = DateUtils.getDateString(date, "hh:mm a");
                            mTvTime.setText(formattedDate);
                        }

                        if (rowTimeSlot.getTimeSlotDetails() != null && rowTimeSlot.getTimeSlotDetails().size() > 0) {
                            // A new layout manager and nested adapter are built on every bind, so
                            // the pill list follows the slot currently bound.
                            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                            mRcyPillDetails.setLayoutManager(layoutManager);
                            // The decoration is added only once per nested RecyclerView. Rebinding
                            // a recycled holder would otherwise stack another spacing each time.
                            if (mRcyPillDetails.getItemDecorationCount() == 0) {
                                mRcyPillDetails.addItemDecoration(new VerticalSpaceItemDecoration((int)mContext.getResources().getDimension(R.dimen.normal_margin_half)));
                            }
                            DashboardPillDetailsAdapter pillDetailsAdapter;
                            // Passing MedicationAdapter.this routes pill clicks into
                            // onMedicationListViewItemClick.
                            pillDetailsAdapter = new DashboardPillDetailsAdapter(mContext, rowTimeSlot.getTimeSlotDetails(), MedicationAdapter.this);
                            mRcyPillDetails.setAdapter(pillDetailsAdapter);

                            if (isTakeAllVisible(rowTimeSlot.getTimeSlotDetails())) {
                                mTvMarkAllAsTaken.setVisibility(View.VISIBLE);
                            } else {
                                mTvMarkAllAsTaken.setVisibility(View.GONE);
                            }
                        } else {
                            // With no pills, the nested adapter is removed so a recycled row does
                            // not keep showing another slot's pills.
                            mRcyPillDetails.setAdapter(null);
                            mTvMarkAllAsTaken.setVisibility(View.GONE);
                        }
                    }

                    // Resolves to the MedScheduleList overload of onItemClick, since rowTimeSlot
                    // is declared as MedScheduleList.
                    mTvMarkAllAsTaken.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickCallback.onItemClick(CLICK_MARK_ALL_AS_TAKEN, rowTimeSlot);
                        }
                    });
                }
            } catch (Exception ex) {
                // Exceptions, including any from status conversion in isTakeAllVisible, are
                // printed and swallowed. The row keeps whatever was set before the failure.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns true at the first pill whose derived status is TO_BE_TAKEN and stops looking. A null
     * or empty list gives false.
     */
    private boolean isTakeAllVisible(List<MedicationTimings> pillList) {
        boolean isVisible = false;

        if (pillList != null && pillList.size() > 0) {
            for (int i = 0; i < pillList.size(); i++) {
                String status = getPillStatus(pillList.get(i));

                // The derived string is turned back into a PillStatus. If that conversion throws,
                // the exception reaches bind's catch and the mark-all visibility is not updated.
                PillStatus pillStatus = PillStatus.valueOf(status);

                if (pillStatus == PillStatus.TO_BE_TAKEN) {
                    isVisible = true;
                    break;
                }
            }
        }

        return isVisible;
    }

    private String getPillStatus(MedicationTimings pills) {
        String logStatus = pills.getStatus();

        long currentLongTimeStamp = DateUtils.getTime(pills.getPatientTimeZone());

        // Start of the previous day in the patient's time zone
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(currentLongTimeStamp);
        calendar2.add(Calendar.DAY_OF_MONTH, -1);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);

        //Pill start date time stamp
        long start = DateUtils.getDate(pills.getSlotStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
        //Pill end date time stamp
        long end = DateUtils.getDate(pills.getSlotEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();

        // Three windows by slot start. A start after now gives SCHEDULED. A start from midnight of
        // the previous day up to now gives TO_BE_TAKEN. An earlier start gives MISSED_NO_DATA. In
        // the last two windows, a logged status other than empty, NO_DATA or SCHEDULED is kept.
        // For example, with now at 10:00, an unlogged slot starting at 08:00 yesterday is
        // TO_BE_TAKEN, and one starting at 23:00 two days ago is MISSED_NO_DATA.
        if (start > currentLongTimeStamp) {
            // A future slot is SCHEDULED whatever status was logged.
            logStatus = PillStatus.SCHEDULED.getValue();
        } else if (start > calendar2.getTimeInMillis()) {
            if (logStatus == null || logStatus.equals("") || PillStatus.valueOf(logStatus) == PillStatus.NO_DATA || PillStatus.valueOf(logStatus) == PillStatus.SCHEDULED) {
                logStatus = PillStatus.TO_BE_TAKEN.getValue();
            }
        } else {
            if (logStatus == null || logStatus.equals("") || PillStatus.valueOf(logStatus) == PillStatus.NO_DATA || PillStatus.valueOf(logStatus) == PillStatus.SCHEDULED) {
                logStatus = PillStatus.MISSED_NO_DATA.getValue();
            }
        }

        return logStatus;
    }

    /**
     * onItemClick is overloaded. The MedicationTimings form carries single-pill clicks and the
     * MedScheduleList form carries mark-all for a whole slot.
     */
    public interface IItemClickCallback {
        void onItemClick(int clickType, MedicationTimings medicationTimings);
        void onItemClick(int clickType, MedScheduleList medicationTimings);
    }


    /**
     * Replaces the list reference without notifying. The caller must notify the adapter for rows
     * to refresh.
     */
    public void setData(List data) {
        this.timeSlotList = data;
    }
}
