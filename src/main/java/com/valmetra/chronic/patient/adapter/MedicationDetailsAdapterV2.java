/*
 * Lists one row per day of medication data taken from MedicationList items, each row with a
 * weekday, day of month, month-year header at month changes, and a nested list of that day's
 * MedicationTimings. Unlike MedicationDetailsAdapter, dates arrive as text in "yyyy-MM-dd
 * HH:mm:ss" form and are parsed through DateUtils.getDate before formatting. Each bind creates a
 * PillStatusAdapterV2 with this adapter as its callback; its clicks come back through onItemClick
 * and go to the owner's IItemClickCallback without the row position. setData replaces the list
 * that both getItemCount and bind read.
 */
package com.valmetra.chronic.patient.adapter;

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
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.patient.model.MedicationList;
import com.valmetra.chronic.patient.model.MedicationTimings;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.List;

public class MedicationDetailsAdapterV2 extends RecyclerView.Adapter<
        MedicationDetailsAdapterV2.MyViewHolder> implements PillStatusAdapterV2.IItemClickCallback {
    /**
     * Log tag for errors caught in bind.
     */
    private final String TAG = "MedicationDetailsAdapterV2";
    public static final int CLICK_LIST_ITEM = 1;

    private final Context mContext;
    /**
     * Replaced by setData; null counts as zero items.
     */
    private List<MedicationList> dateWiseDataBeanList;

    /**
     * Receives nested pill clicks relayed by onItemClick.
     */
    private final IItemClickCallback mItemClickCallback;


    public MedicationDetailsAdapterV2(Context context, List<MedicationList> dateWiseDataBeanList,
                                      IItemClickCallback medicationDetailsAdapter) {
        this.mContext = context;
        this.dateWiseDataBeanList = dateWiseDataBeanList;
        this.mItemClickCallback = medicationDetailsAdapter;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares the item_medication_details row layout with MedicationDetailsAdapter, so the same
        // view ids must be present.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medication_details,
                parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // Attaches the holder to the row view as its tag.
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,
                                 int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Null list yields zero rows.
        return dateWiseDataBeanList != null ? dateWiseDataBeanList.size() : 0;
    }

    /**
     * Callback from PillStatusAdapterV2; the nested position is dropped and only pill count and
     * timing go to the owner.
     */
    @Override
    public void onItemClick(int position, int pillCount,
                            MedicationTimings medicationTimings) {
        mItemClickCallback.onItemClick(pillCount, medicationTimings);
    }

    /**
     * Owner-facing click contract carrying the pill count and the tapped MedicationTimings.
     */
    public interface IItemClickCallback {
        void onItemClick(int pillCount, MedicationTimings medicationTimings);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvMonth;
        private final TextView mTvWeekDay;
        private final TextView mTvDayOfMonth;
        private final RecyclerView mRcyPillStatus;
        private final LinearLayout mLlParent;

        MyViewHolder(View view) {
            super(view);

            mTvMonth = view.findViewById(R.id.tvMonth);
            mTvWeekDay = view.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = view.findViewById(R.id.tvDayOfMonth);
            mRcyPillStatus = view.findViewById(R.id.rcyPillStatus);
            mLlParent = view.findViewById(R.id.llParent);

        }


        void bind(final int position) {
            try {
                // Proceeds only for a non-null list, an in-range position and, below, a non-null
                // item.
                if (dateWiseDataBeanList != null && position < dateWiseDataBeanList.size()) {
                    final MedicationList dateWiseDataBean = dateWiseDataBeanList.get(position);
                    if (dateWiseDataBean != null) {
                        String previousItemDate = "";
                        // Only rows after the first have a previous item whose month-year can be
                        // compared.
                        if (position > 0) {
                            MedicationList previousDateWiseDataBean = dateWiseDataBeanList.get(position - 1);
                            // The previous item's date string is parsed with the same pattern as
                            // the current one, so both sides of the comparison are formatted
                            // alike.
                            previousItemDate = DateUtils.getDateString(DateUtils.getDate(previousDateWiseDataBean.getMedicationDate(),"yyyy-MM-dd HH:mm:ss"), "MMMM yyyy");
                        }
                        String monthYearText = DateUtils.getDateString(DateUtils.getDate(dateWiseDataBean.getMedicationDate(),"yyyy-MM-dd HH:mm:ss"), "MMMM yyyy");
                        mTvMonth.setText(monthYearText);
                        // Hiding the header when the month-year matches the previous row groups
                        // consecutive days of one month under the first row's header.
                        if (previousItemDate.equalsIgnoreCase(monthYearText)) {
                            mTvMonth.setVisibility(View.GONE);
                        } else {
                            mTvMonth.setVisibility(View.VISIBLE);
                        }
                        // The date string is parsed again for each of the weekday ("EEE") and
                        // two-digit day ("dd") labels.
                        mTvWeekDay.setText(DateUtils.getDateString(DateUtils.getDate(dateWiseDataBean.getMedicationDate(),"yyyy-MM-dd HH:mm:ss"), "EEE"));
                        mTvDayOfMonth.setText(DateUtils.getDateString(DateUtils.getDate(dateWiseDataBean.getMedicationDate(),"yyyy-MM-dd HH:mm:ss"), "dd"));
                        // Replaces the nested list's layout manager on every bind with a vertical
                        // one.
                        mRcyPillStatus.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        // Adds the divider spacing only once per nested RecyclerView, since a
                        // recycled holder keeps decorations from earlier binds.
                        if (mRcyPillStatus.getItemDecorationCount() == 0) {
                            mRcyPillStatus.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.divider_thickness)));
                        }
                        // Builds a fresh nested adapter over this day's timings, with clicks
                        // routed back to this adapter.
                        PillStatusAdapterV2 pillStatusAdapter = new PillStatusAdapterV2(mContext, dateWiseDataBean.getMedicationTimings(), MedicationDetailsAdapterV2.this);
                        mRcyPillStatus.setAdapter(pillStatusAdapter);
                    }
                }

            } catch (Exception e) {
                // Exceptions during bind, including date parsing, are logged and not rethrown.
                ELog.e(TAG, "Exception in bind", e);
            }

        }


    }

    /**
     * Chooses background and text color by index % 5, cycling through five styles; remainder 0
     * pairs with the yellow text attribute, and a negative index matches no case.
     */
    private void setDateColor(int index, TextView textView) {
        switch (index % 5) {
            case 0:
                textView.setBackgroundResource(R.drawable.dr_circle_special_color_1);
                textView.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textOverSpecialColorYellow));
                break;
            case 1:
                textView.setBackgroundResource(R.drawable.dr_circle_special_color_2);
                textView.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textOverSpecialColor));
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.dr_circle_special_color_3);
                textView.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textOverSpecialColor));
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.dr_circle_special_color_4);
                textView.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textOverSpecialColor));
                break;
            case 4:
                textView.setBackgroundResource(R.drawable.dr_circle_special_color_5);
                textView.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textOverSpecialColor));
                break;


        }

    }

    /**
     * Points the adapter at a new list for getItemCount and later binds.
     */
    public void setData(List<MedicationList> dateWiseDataBeanList) {
        this.dateWiseDataBeanList = dateWiseDataBeanList;
    }
}
