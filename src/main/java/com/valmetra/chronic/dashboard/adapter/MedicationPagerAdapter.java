/*
 * Builds one ViewPager page per medication time slot. Each page shows the slot's start time, a
 * vertical RecyclerView of its pills driven by DashboardPillDetailsAdapter, and a "mark all as
 * taken" control. instantiateItem inflates a fresh page and initView binds it from timeSlotList.
 * Pill taps come back through onMedicationListViewItemClick and are forwarded, together with the
 * page's mark-all clicks, to the host's IItemClickCallback. The mark-all control is shown only
 * when some pill in the slot resolves to TO_BE_TAKEN through getPillStatus.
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
import androidx.viewpager.widget.PagerAdapter;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.PillStatus;
import com.valmetra.chronic.dashboard.model.MedScheduleList;
import com.valmetra.chronic.patient.model.MedicationTimings;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MedicationPagerAdapter extends PagerAdapter implements
        DashboardPillDetailsAdapter.IItemClickCallback {

    private final LayoutInflater inflater;
    private final String TAG = "MedicationPagerAdapter";
    private final Context mContext;
    /**
     * Not final, because setData swaps it; a null list gives zero pages.
     */
    private List<MedScheduleList> timeSlotList;
    private final IItemClickCallback mItemClickCallback;

    public static final int CLICK_LIST_ITEM = 1, CLICK_MARK_ALL_AS_TAKEN = 2;

    public MedicationPagerAdapter(Context context, List<MedScheduleList> timeSlotListData, IItemClickCallback clickCallback) {
        this.mContext = context;
        this.timeSlotList = timeSlotListData;
        this.inflater = LayoutInflater.from(context);
        this.mItemClickCallback = clickCallback;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the page view itself, so ViewPager matches a view to its key
        // by identity.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (timeSlotList != null)
            return timeSlotList.size();
        else
            return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new, unattached layout is inflated for every position, so decorations and listeners
        // set in initView are never stacked on a reused view.
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.item_dashboard_medication, container,
                false);
        initView(layout, position);

        // The view must be added to the container here; destroyItem removes the same view when the
        // pager drops the page.
        container.addView(layout, 0);
        return layout;
    }

    private void initView(View layout, final int position) {
        try {

            TextView tvMarkAllAsTaken = layout.findViewById(R.id.tvMarkAllAsTaken);
            TextView tvTime = layout.findViewById(R.id.tvTime);
            RecyclerView rcyPillDetails = layout.findViewById(R.id.rcyPillDetails);
            LinearLayout llParent = layout.findViewById(R.id.llParent);

            try {
                // An out-of-range position leaves the inflated layout unbound instead of throwing.
                if (timeSlotList != null && timeSlotList.size() > position) {
                    final MedScheduleList rowTimeSlot = timeSlotList.get(position);
                    if (rowTimeSlot != null) {

                        // The stored 12-hour time with seconds is reparsed and shown without
                        // seconds, for example "08:30:00 PM" becomes "08:30 PM"; a null or empty
                        // start time leaves the layout's default text.
                        if (rowTimeSlot.getStartTimeStr() != null && !rowTimeSlot.getStartTimeStr().equals(""))
                            tvTime.setText(DateUtils.getDateString(DateUtils.getDate(rowTimeSlot.getStartTimeStr(), "hh:mm:ss a"), "hh:mm a"));

                        // The pill list and the mark-all visibility are set only when the slot has
                        // at least one pill; otherwise both keep their layout defaults.
                        if (rowTimeSlot.getTimeSlotDetails() != null && rowTimeSlot.getTimeSlotDetails().size() > 0) {
                            rcyPillDetails.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                            rcyPillDetails.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.normal_margin_half)));

                            DashboardPillDetailsAdapter rowDashboardMedsAdapter = new DashboardPillDetailsAdapter(mContext,
                                    rowTimeSlot.getTimeSlotDetails(),
                                    this);
                            rcyPillDetails.setAdapter(rowDashboardMedsAdapter);

                            if (isTakeAllVisible(rowTimeSlot.getTimeSlotDetails()))
                                tvMarkAllAsTaken.setVisibility(View.VISIBLE);
                            else
                                tvMarkAllAsTaken.setVisibility(View.GONE);
                        }
                    }

                    // The listener captures this page's slot, so the host receives the whole slot
                    // rather than a single pill.
                    tvMarkAllAsTaken.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickCallback.onViewPagerItemClick(MedicationPagerAdapter.CLICK_MARK_ALL_AS_TAKEN,
                                    rowTimeSlot);
                        }
                    });
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in bind", e);
            }
            layout.invalidate();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initView", e);
        }
    }

    /**
     * Returns true as soon as one pill's derived status is TO_BE_TAKEN; a null or empty list
     * returns false.
     */
    private boolean isTakeAllVisible(List<MedicationTimings> medicationTimingsArray) {
        if (medicationTimingsArray != null && medicationTimingsArray.size() > 0) {
            for (int index = 0; index < medicationTimingsArray.size(); index++) {
                if (PillStatus.valueOf(getPillStatus(medicationTimingsArray.get(index))) ==
                        PillStatus.TO_BE_TAKEN)
                {
                    return true;
                }
            }
            return false;
        } else
            return false;
    }

    /**
     * Derives a display status from the slot start time rather than trusting the stored status
     * alone. A start time later than now gives SCHEDULED. A start after midnight of the previous
     * day turns a missing, empty, NO_DATA or SCHEDULED status into TO_BE_TAKEN. Anything older
     * turns those same values into MISSED_NO_DATA. Any other stored status is returned unchanged.
     * For example, at 10:00 today, a pill at 08:00 yesterday with no status becomes TO_BE_TAKEN,
     * while one at 22:00 two days ago becomes MISSED_NO_DATA.
     */
    private String getPillStatus(MedicationTimings model) {
        String status = model.getStatus();
        long currentDateTime = DateUtils.getTime(model.getPatientTimeZone());

        // Start of the previous day in the patient's time zone
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentDateTime);
        cal.add(Calendar.DATE, -1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // This cutoff is the lower bound of the window in which an unrecorded dose still counts as
        // takeable.
        long yesterdayDateTime = cal.getTimeInMillis();

        Date date = DateUtils.getDate(model.getSlotStartTime(), "yyyy-MM-dd HH:mm:ss");
        long startTime = date.getTime();
        Date date1 = DateUtils.getDate(model.getSlotEndTime(), "yyyy-MM-dd HH:mm:ss");
        // The end time is parsed but not used in the decision below.
        long endTime = date1.getTime();

        if (startTime > currentDateTime) {
            status = PillStatus.SCHEDULED.getValue();
        } else if (startTime > yesterdayDateTime) {
            if (status == null || status.equals("") || PillStatus.valueOf(status) == PillStatus.NO_DATA
                    || PillStatus.valueOf(status) == PillStatus.SCHEDULED) {
                status = PillStatus.TO_BE_TAKEN.getValue();
            }
        } else {
            if (status == null || status.equals("") || PillStatus.valueOf(status) == PillStatus.NO_DATA
                    || PillStatus.valueOf(status) == PillStatus.SCHEDULED) {
                status = PillStatus.MISSED_NO_DATA.getValue();
            }
        }
        return status;
    }

    /**
     * Called by DashboardPillDetailsAdapter for taps on a single pill row.
     */
    @Override
    public void onMedicationListViewItemClick(int position, int clickType, MedicationTimings medicationTimings) {
        // The pill position is dropped; only the click type and model are passed on.
        mItemClickCallback.onViewPagerItemClick(clickType,
                medicationTimings);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so changed slot data is always rebound.
        return POSITION_NONE;
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for the pages to be rebuilt.
     */
    public void setData(List listData) {
        this.timeSlotList = listData;
    }

    /**
     * The host gets two overloads: one carries a single pill, and the other carries a whole slot
     * for CLICK_MARK_ALL_AS_TAKEN.
     */
    public interface IItemClickCallback {
        void onViewPagerItemClick(int clickType, MedicationTimings medicationTimings);

        void onViewPagerItemClick(int clickType, MedScheduleList timeSlot);
    }
}
