/*
 * Shows a horizontal strip of day cells, one per day from a start date, with the cell for a given
 * current date preselected and a medication dot on days that have a positive count in a supplied
 * model. init must run first: it fills the static listData, sets selectedPostion and installs a
 * private adapter whose bind step reads those fields and the dot model. Tapping a cell moves the
 * selection, redraws every cell and passes that day's Calendar to the registered
 * OnDateSelectListener. getSelectedDate reads the same index.
 */
package com.valmetra.chronic.utilities;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.more.model.MedicationCalenderDotModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")

public class MedicationEventCalendar extends RecyclerView {

    private List<Integer> calendarDayList;
    private OnDateSelectListener mListener;
    private Context context;
    private Calendar curDate;
    private MedicationCalenderDotModel mDottedList;
    /**
     * Index into listData of the highlighted day, set by init when a day equals currentDate and by
     * each tap. init never resets it, so if no day matches it keeps its earlier value, which is 0
     * on the first call.
     */
    private int selectedPostion = 0;
    /**
     * Static, so every instance shares one list and each init call replaces it for all of them. It
     * is null until the first init, which makes getItemCount report 0.
     */
    public static List<MedicationEventCalendar.CalenderData> listData;

    public MedicationEventCalendar(@NonNull Context context) {
        super(context);
    }

    public MedicationEventCalendar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MedicationEventCalendar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Builds one CalenderData per day in the half-open range from fromDate up to fromDate +
     * calDays. Example: fromDate 1 March and calDays 7 give toDate 8 March and seven cells, 1 to 7
     * March; with currentDate on 4 March the selection becomes index 3. fromDate itself is
     * advanced in place and ends one day past the last cell.
     */
    public void init(Context ctx, Calendar fromDate, Calendar currentDate, int calDays, MedicationCalenderDotModel dottedList) {
        this.curDate = currentDate;
        this.mDottedList = dottedList;
        Calendar toDate = (Calendar) fromDate.clone();
        toDate.add(Calendar.DAY_OF_MONTH, calDays);
        context = ctx;
        listData = new ArrayList<>();
        int count = 0;
        // The break test sits after the add, so at least one day is always listed, even when
        // calDays is zero or negative.
        while (true) {
            CalenderData data = new CalenderData();
            data.setDate(fromDate.get(Calendar.DAY_OF_MONTH));
            data.setDayName(DateUtils.getWeekDay(fromDate.get(Calendar.DAY_OF_WEEK)));
            data.setMonthName(DateUtils.getMonthName(fromDate.get(Calendar.MONTH)));
            data.setMonth(DateUtils.getMonthValue(fromDate.get(Calendar.MONTH)));
            data.setYear(fromDate.get(Calendar.YEAR));
            // Each cell keeps its own copy because fromDate keeps moving.
            Calendar calendar = (Calendar) fromDate.clone();
            data.setCalender(calendar);
            // Compares calendar days as yyyy-MM-dd strings, so the time of day in either Calendar
            // does not affect the match.
            if (DateUtils.getDateString(fromDate.getTime(), "yyyy-MM-dd").equals(DateUtils.getDateString(curDate.getTime(), "yyyy-MM-dd"))) {
                selectedPostion = count;
            }
            ++count;
            listData.add(data);

            fromDate.add(Calendar.DATE, 1);
            if (fromDate.getTimeInMillis() >= (toDate.getTimeInMillis())) break;
        }
        CalenderAdapter adapter = new CalenderAdapter();
        setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false));
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
        int pos = selectedPostion;
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int difference = (manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition()) / 2;
        // Handler() binds to the calling thread's Looper. The smooth scroll to the selected index
        // is posted 200 ms later, so it runs after init has returned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(pos);
            }
        }, 200);
        setScrollY(difference);
    }

    /**
     * Returns the stored Calendar object itself, so changes made by the caller alter that cell's
     * date. Throws if init has not run, since listData is still null.
     */
    public Calendar getSelectedDate() {
        return listData.get(selectedPostion).getCalender();
    }

    public interface OnDateSelectListener {
        void onDateSelect(Calendar cal);
    }

    public void setOnDateSelectedListener(OnDateSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Draws listData entries using the outer view's context, selection and dot model; it keeps no
     * data of its own.
     */
    private class CalenderAdapter extends RecyclerView.Adapter<MedicationEventCalendar.ViewHolder> {

        @NonNull
        @Override
        public MedicationEventCalendar.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.calender_item, parent, false);
            return new MedicationEventCalendar.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MedicationEventCalendar.ViewHolder holder, final int position) {
            // Any exception while binding is printed and swallowed, which can leave the cell
            // partly filled.
            try {
                holder.dateCell.setText(String.valueOf(listData.get(position).getDate()));
                holder.dayCell.setText(listData.get(position).getDayName());
                try {
                    // Hidden first because holders are recycled and may still show a dot from a
                    // previous day.
                    holder.tvMedication.setVisibility(GONE);
                    if(mDottedList != null && mDottedList.getPayload().getData()!=null){
                        for (int i = 0; i < mDottedList.getPayload().getData().size(); i++) {
                            // The match uses "MMM dd" and ignores the year. The first matching
                            // record decides the dot and the scan stops. If nothing matches, the
                            // dot stays hidden.
                            if (DateUtils.getDateString(listData.get(position).getCalender().getTime(), "MMM dd").equals(DateUtils.getDateString(DateUtils.millisecondsToDate(mDottedList.getPayload().getData().get(i).getMedicationDate()), "MMM dd"))) {
                                holder.tvMedication.setVisibility(mDottedList.getPayload().getData().get(i).getCnt()>0?VISIBLE:GONE);
                                break;
                            }
                        }
                    }
                }catch (ArrayIndexOutOfBoundsException ex){
                    ex.printStackTrace();
                }

                // Only the selected index gets the selected background and strip color. Every
                // other cell is reset to the deselected look, which matters for recycled holders.
                if (position == selectedPostion) {
                    holder.dateCell.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textScheduleStripColor));
                    holder.dayCell.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textNormalColor));
                    holder.dateCell.setBackgroundResource(R.drawable.dr_calendar_selected_bg);
                } else {
                    holder.dateCell.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textHeaderColor));
                    holder.dayCell.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textNormalColor));
                    holder.dateCell.setBackgroundResource(R.drawable.dr_calendar_deselected_bg);
                }
                // The listener is rebuilt on each bind and captures this bind's position.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPostion = position;

                        // Rebinds every cell so the previous selection loses its highlight.
                        notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onDateSelect(listData.get(position).getCalender());
                        } else {
                            // Runs at click time, outside the surrounding try, so a missing
                            // listener makes the exception propagate from onClick instead of being
                            // printed.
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
            if (listData != null) {
                return listData.size();
            } else
                return 0;
        }
    }

    /**
     * Holder for one day. month comes from DateUtils.getMonthValue and monthName from
     * DateUtils.getMonthName, both given Calendar.MONTH.
     */
    public class CalenderData {

        Calendar calender;
        int date;
        String dayName;

        public Calendar getCalender() {
            return calender;
        }

        public int getDate() {
            return date;
        }

        public String getDayName() {
            return dayName;
        }

        public int getMonth() {
            return month;
        }

        public String getMonthName() {
            return monthName;
        }

        public int getYear() {
            return year;
        }

        int month;
        String monthName;

        int year;

        public void setCalender(Calendar calender) {
            this.calender = calender;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public void setDayName(String dayName) {
            this.dayName = dayName;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setMonthName(String monthName) {
            this.monthName = monthName;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    /**
     * Looks up the cell's views once per inflated layout; any id missing from calender_item comes
     * back null.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView dateCell, dayCell;
        LinearLayout dateLayout;
        ImageView txt_appointment, txt_event, txt_conference, tvHomeVisit, tvMedication;
        LinearLayout layout_dot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            dateCell = view.findViewById(R.id.date);
            dayCell = view.findViewById(R.id.dayName);
            dateLayout = view.findViewById(R.id.dateLayout);
            txt_appointment = view.findViewById(R.id.tvAppointment);
            txt_event = view.findViewById(R.id.tvEvent);
            txt_conference = view.findViewById(R.id.tvConference);
            tvHomeVisit = view.findViewById(R.id.tvHomeVisit);
            tvMedication = view.findViewById(R.id.tvMedication);
            layout_dot = view.findViewById(R.id.layout_dot);
        }
    }

}
