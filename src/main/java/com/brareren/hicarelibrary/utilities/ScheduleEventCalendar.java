/*
 * Shows a horizontal strip of day cells from a start date, highlights one day and marks days that
 * have appointments, conferences or events. init must run first: it fills the shared listData,
 * records the index of the current date, attaches a new CalenderAdapter and schedules a scroll to
 * that index. The adapter binds each CalenderData to a ViewHolder and matches the cell's day
 * against the CalendarDotModel entries to show icons. On a tap it moves the highlight and passes
 * that day's Calendar to the OnDateSelectListener, which must be set by then.
 */
package com.brareren.hicarelibrary.utilities;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.schedule.model.CalendarDotModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleEventCalendar extends RecyclerView {

    /**
     * Static, so every instance shares this list and the latest init replaces it; each adapter
     * keeps the list that was current when it was created.
     */
    public static List<CalenderData> listData;
    private Context context;
    private CalendarDotModel mDottedList;
    private Calendar curDate;
    /**
     * Index of the highlighted cell, shared by init and the adapter. init does not reset it, so if
     * cur falls outside the range it keeps its earlier value, which is 0 on a first call.
     */
    private int selectedPostion = 0;
    private OnDateSelectListener mListener;

    public void setOnDateSelectedListener(OnDateSelectListener mListener) {
        this.mListener = mListener;
    }

    public interface OnDateSelectListener {
        void onDateSelect(Calendar myCalendar);
    }

    private List<Integer> calendarDayList;

    public ScheduleEventCalendar(Context context) {
        super(context);
    }

    public ScheduleEventCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleEventCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Builds one CalenderData per day, from from up to but not including from plus calenderDays.
     * It advances from in place, so the call moves the caller's Calendar forward.
     */
    public void init(Context context, final Calendar from, final Calendar cur, int calenderDays, CalendarDotModel mDottedList) {
        this.curDate = cur;
        this.mDottedList = mDottedList;
        // Cloned so the end bound stays fixed while from moves.
        final Calendar to = (Calendar) from.clone();
        to.add(Calendar.DATE, calenderDays);
        this.context = context;
        listData = new ArrayList<>();

        int count = 0;

        while (true) {
            CalenderData data = new CalenderData();
            data.setDate(from.get(Calendar.DATE));
            data.setDayName(DateUtils.getWeekDay(from.get(Calendar.DAY_OF_WEEK)));
            data.setMonthName(DateUtils.getMonthName(from.get(Calendar.MONTH)));
            data.setMonth(DateUtils.getMonthValue(from.get(Calendar.MONTH)));
            data.setYear(from.get(Calendar.YEAR));
            // A clone is stored because from keeps moving; the listener later receives this stored
            // object itself.
            data.setCalender((Calendar) from.clone());
            String strTodayMonth = DateUtils.getDateString(from.getTime(), "yyyy-MM-dd");
            String strTodayCurMonth = DateUtils.getDateString(curDate.getTime(), "yyyy-MM-dd");
            // Days are compared as yyyy-MM-dd strings, so the time of day in from and cur does not
            // matter.
            if (strTodayMonth.equals(strTodayCurMonth)) {
                selectedPostion = count;
            }
            listData.add(data);
            from.add(Calendar.DATE, 1);
            count++;
            // The test comes after the add, so the first day is always added. With calenderDays of
            // 0 or less the strip holds just that one day, while 7 gives from to from+6.
            if (from.getTimeInMillis() >= to.getTimeInMillis()) {
                break;
            }
        }

        // The adapter reads the static list when it is constructed, so it has to be created after
        // the list is filled.
        CalenderAdapter adapter = new CalenderAdapter();

        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));

        setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // cur's index in the strip, used as the adapter index for the delayed scroll.
        final int position = selectedPostion;
        LinearLayoutManager linearManager = (LinearLayoutManager) getLayoutManager();

        int lastItem = linearManager.findLastVisibleItemPosition();
        int firstItem = linearManager.findFirstVisibleItemPosition();
        // Half the distance between the first and last visible indices; for example, 0 and 6 give
        // 3.
        int centeredItem = (lastItem - firstItem) / 2;
        // The scroll is posted to the calling thread's Looper and runs 200 ms after init returns,
        // not during it.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(position);
            }
        }, 200);
        setScrollY(centeredItem);
    }

    /**
     * One day of the strip. It is an inner class, so each instance holds a reference to its
     * ScheduleEventCalendar.
     */
    public class CalenderData {
        int month;
        int year;
        int date;
        Calendar calender = null;
        String monthName, dayName;

        public String getMonthName() {
            return monthName;
        }

        public String getDayName() {
            return dayName;
        }

        public int getDate() {
            return date;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public Calendar getCalender() {
            return calender;
        }

        public void setMonthName(String monthName) {
            this.monthName = monthName;
        }

        public void setDayName(String dayName) {
            this.dayName = dayName;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setCalender(Calendar calender) {
            this.calender = calender;
        }
    }

    /**
     * Holds the views of one calender_item cell, looked up once per inflated view.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        LinearLayout layout_dot, dateLayout;
        TextView dateCell, dayCell;
        ImageView mTvAppointment, mTvEvent, mTvConference, mTvHomeVisit;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            dateCell = (TextView) itemView.findViewById(R.id.date);
            dayCell = (TextView) itemView.findViewById(R.id.dayName);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.dateLayout);
            mTvAppointment = (ImageView) itemView.findViewById(R.id.tvAppointment);
            mTvEvent = (ImageView) itemView.findViewById(R.id.tvEvent);
            mTvConference = (ImageView) itemView.findViewById(R.id.tvConference);
            mTvHomeVisit = (ImageView) itemView.findViewById(R.id.tvHomeVisit);
            layout_dot = (LinearLayout) itemView.findViewById(R.id.layout_dot);
        }
    }

    @SuppressWarnings("unused")
    private class CalenderAdapter extends RecyclerView.Adapter<ScheduleEventCalendar.ViewHolder> {

        private final List<CalenderData> listData = ScheduleEventCalendar.listData;

        public CalenderAdapter() {

        }

        @Override
        public ScheduleEventCalendar.ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.calender_item, parent, false);
            return new ScheduleEventCalendar.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ScheduleEventCalendar.ViewHolder holder, final int position) {
            try {
                // A date of 0 shows as a dash. init never stores 0, since Calendar.DATE starts at
                // 1.
                holder.dateCell.setText((listData.get(position).getDate() == 0) ? "-" : String.valueOf(listData.get(position).getDate()));
                holder.dayCell.setText(listData.get(position).getDayName());

                try {
                    if (mDottedList != null && mDottedList.getPayload() != null && mDottedList.getPayload().getCalendarcount() != null && mDottedList.getPayload().getCalendarcount().size() > 0) {
                        // Each pass hides all four icons first, so a cell whose day has no entry
                        // ends with all of them hidden. On a match, three icons follow the counts,
                        // the home-visit icon stays hidden and the loop stops at that first match.
                        for (int i = 0; i < mDottedList.getPayload().getCalendarcount().size(); i++) {
                            holder.mTvAppointment.setVisibility(View.GONE);
                            holder.mTvConference.setVisibility(View.GONE);
                            holder.mTvEvent.setVisibility(View.GONE);
                            holder.mTvHomeVisit.setVisibility(View.GONE);
                            // Show the dots of the event entry that falls on this cell's day
                            if (DateUtils.getDateString(listData.get(position).getCalender().getTime(), "yyyy-MM-dd").equals(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(mDottedList.getPayload().getCalendarcount().get(i).getDate())), "yyyy-MM-dd"))) {
                                holder.mTvAppointment.setVisibility(mDottedList.getPayload().getCalendarcount().get(i).getAppointment() == 0 ? GONE : VISIBLE);
                                holder.mTvConference.setVisibility(mDottedList.getPayload().getCalendarcount().get(i).getConference() == 0 ? GONE : VISIBLE);
                                holder.mTvEvent.setVisibility(mDottedList.getPayload().getCalendarcount().get(i).getEvent() == 0 ? GONE : VISIBLE);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric or null entry date ends up here, which ends the scan for this
                    // cell with its icons already hidden.
                    e.printStackTrace();
                }

                // Only the cell at selectedPostion gets the selected background and strip colour.
                // The else branch restores the plain look on recycled views.
                if (position == selectedPostion) {
                    holder.dateCell.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textScheduleStripColor));
                    holder.dayCell.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textNormalColor));
                    holder.dateCell.setBackgroundResource(R.drawable.dr_calendar_selected_bg);
                } else {
                    holder.dateCell.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textHeaderColor));
                    holder.dayCell.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textNormalColor));
                    holder.dateCell.setBackgroundResource(R.drawable.dr_calendar_deselected_bg);
                }

                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured at bind time. notifyDataSetChanged
                        // rebinds the cells, so the old highlight is cleared.
                        selectedPostion = position;
                        notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onDateSelect(listData.get(position).getCalender());
                        } else {
                            // Thrown from the click callback, outside the try around the binding,
                            // so a tap with no listener set is not caught there.
                            throw new RuntimeException(context.toString() + " OnDateSelectListener is not implemented");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return listData != null ? listData.size() : 0;
        }
    }
}
