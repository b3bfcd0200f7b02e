// Stand-in for MCalendarView (sun.bob.mcalendarview; no registry serves it): a small working
// replacement written from its callers, with only the members they call. A ViewPager with one
// page per month of the date range; each page shows the month title and a 7-column grid of day
// cells inflated from the date-cell layout, or from the marked-cell layout for a marked day,
// painted with the day's MarkStyle.
package sun.bob.mcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import sun.bob.mcalendarview.vo.DateData;

public class MCalendarView extends ViewPager {

    private final List<DateData> marked = new ArrayList<>();
    private final MonthAdapter monthAdapter = new MonthAdapter();
    private int firstYear, firstMonth, monthCount = 1;
    private int dateCellLayout, markedCellLayout;
    private boolean showTitle;
    private int titleColor = Color.BLACK;

    public MCalendarView(Context context) {
        this(context, null);
    }

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        firstYear = now.get(Calendar.YEAR);
        firstMonth = now.get(Calendar.MONTH);
        setAdapter(monthAdapter);
    }

    public void hasTitle(boolean hasTitle, int color) {
        showTitle = hasTitle;
        titleColor = color;
        monthAdapter.notifyDataSetChanged();
    }

    /** One page per month from min's month to max's month, both included. */
    public void setDateRange(Context context, Calendar min, Calendar max) {
        firstYear = min.get(Calendar.YEAR);
        firstMonth = min.get(Calendar.MONTH);
        int months = (max.get(Calendar.YEAR) - firstYear) * 12 + max.get(Calendar.MONTH) - firstMonth + 1;
        monthCount = Math.max(1, months);
        monthAdapter.notifyDataSetChanged();
    }

    public void setDateCell(int layoutId) {
        dateCellLayout = layoutId;
        monthAdapter.notifyDataSetChanged();
    }

    public void setMarkedCell(int layoutId) {
        markedCellLayout = layoutId;
        monthAdapter.notifyDataSetChanged();
    }

    public void markDate(DateData date) {
        unmark(date);
        marked.add(date);
        monthAdapter.notifyDataSetChanged();
    }

    public void unMarkAll() {
        marked.clear();
        monthAdapter.notifyDataSetChanged();
    }

    private void unmark(DateData date) {
        for (int i = marked.size() - 1; i >= 0; i--) {
            DateData d = marked.get(i);
            if (d.getYear() == date.getYear() && d.getMonth() == date.getMonth() && d.getDay() == date.getDay()) marked.remove(i);
        }
    }

    private DateData findMark(int year, int month, int day) {
        for (DateData d : marked) {
            if (d.getYear() == year && d.getMonth() == month && d.getDay() == day) return d;
        }
        return null;
    }

    private View buildMonth(Context context, int position) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(firstYear, firstMonth, 1);
        cal.add(Calendar.MONTH, position);
        int year = cal.get(Calendar.YEAR), month = cal.get(Calendar.MONTH);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        if (showTitle) {
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(titleColor);
            title.setText(new DateFormatSymbols(Locale.getDefault()).getMonths()[month] + " " + year);
            page.addView(title);
        }
        int lead = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < lead + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(context);
                page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            if (cell < lead) {
                row.addView(new View(context), lp);
                continue;
            }
            int day = cell - lead + 1;
            DateData mark = findMark(year, month + 1, day);
            row.addView(dayCell(context, row, day, mark), lp);
        }
        return page;
    }

    private View dayCell(Context context, ViewGroup parent, int day, DateData mark) {
        int layout = mark != null && markedCellLayout != 0 ? markedCellLayout : dateCellLayout;
        View cell = layout != 0 ? LayoutInflater.from(context).inflate(layout, parent, false) : new TextView(context);
        TextView text = firstText(cell);
        if (text != null) {
            text.setText(String.valueOf(day));
            text.setGravity(Gravity.CENTER);
        }
        if (mark != null && mark.getMarkStyle() != null) {
            MarkStyle style = mark.getMarkStyle();
            if (style.getStyle() == MarkStyle.TEXT && text != null) {
                text.setTextColor(style.getColor());
            } else {
                cell.setBackgroundColor(style.getColor());
            }
        }
        return cell;
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = firstText(group.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return monthCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = buildMonth(container.getContext(), position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
