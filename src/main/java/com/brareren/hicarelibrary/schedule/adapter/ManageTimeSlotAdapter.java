/*
 * Pages through days of schedule slots in a ViewPager. Each page shows a formatted date and
 * weekday, then either a three-column grid of slots backed by a ScheduleTimeSlotsAdapter or a
 * no-slots message. instantiateItem inflates the page, fills it in initView, adds it to the
 * container and returns the view itself as the page key. destroyItem and isViewFromObject both
 * rely on that key. A slot tap travels from the inner adapter to onListViewItemClick here and is
 * passed on to the caller's onViewPagerItemClick without its position.
 */
package com.brareren.hicarelibrary.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.model.ScheduleSlotListResponse;
import com.brareren.hicarelibrary.schedule.model.ScheduleSlotListResponseItem;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.List;

public class ManageTimeSlotAdapter extends PagerAdapter implements ScheduleTimeSlotsAdapter.IItemClickCallback
{
    private static final String TAG = ManageTimeSlotAdapter.class.getSimpleName();
    public static final int CLICK_LIST_ITEM = 0x01;

    private final Context mContext;
    private final LayoutInflater inflater;
    private final IItemClickCallback mItemClickCallback;
    private final List<ScheduleSlotListResponse> listBeanList;
    /**
     * Each instantiateItem that finds slots overwrites this field, so it points to the grid of the
     * last page built. That is not necessarily the page on screen.
     */
    private ScheduleTimeSlotsAdapter availabilityAdapter;

    public ManageTimeSlotAdapter(Context context, List<ScheduleSlotListResponse> availabilityDetailsList, IItemClickCallback itemClickCallback)
    {
        this.mContext = context;
        listBeanList = availabilityDetailsList;
        mItemClickCallback = itemClickCallback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The object is the page view that instantiateItem returned, so removing it detaches
        // exactly that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        // A null list gives zero pages.
        return listBeanList != null ? listBeanList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View viewLayout = ((LayoutInflater)container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_slot_availabilty, container, false);
        initView(viewLayout, position);
        // The same view is both added to the container and returned as the key that
        // isViewFromObject compares against.
        container.addView(viewLayout, 0);
        return viewLayout;
    }

    private void initView(final View mView, int position)
    {
        try
        {
            TextView tvDate = mView.findViewById(R.id.tvDate);
            TextView tvDay = mView.findViewById(R.id.tvDay);
            RecyclerView rcyAvailability = mView.findViewById(R.id.rcyAvailability);
            ImageView imgError = mView.findViewById(R.id.imgError);
            TextView tvErrorMessage = mView.findViewById(R.id.tvErrorMessage);
            TextView tvErrorDetails = mView.findViewById(R.id.tvErrorDetails);
            LinearLayout llRetry = mView.findViewById(R.id.llRetry);
            LinearLayout llError = mView.findViewById(R.id.llError);

            // A null date shows "-". Otherwise the "yyyy-MM-dd" string is parsed and shown in "MMM
            // dd, yyyy" form.
            tvDate.setText(listBeanList.get(position).getDate() == null ? "-" : DateUtils.getDateString(DateUtils.getDate(listBeanList.get(position).getDate(), "yyyy-MM-dd"), "MMM dd, yyyy"));
            // The same date is shown again as the full weekday name ("EEEE"), with "-" when it is
            // null.
            tvDay.setText(listBeanList.get(position).getDate() != null ? DateUtils.getDateString(DateUtils.getDate(listBeanList.get(position).getDate(), "yyyy-MM-dd"), "EEEE") : "-");

            // A non-empty slot list shows the grid and hides the error panel. A null or empty list
            // does the reverse.
            if (listBeanList.get(position).getScheduleSlotListResponse() != null && listBeanList.get(position).getScheduleSlotListResponse().size() > 0)
            {
                rcyAvailability.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);

                // Slots are laid out three per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                rcyAvailability.setLayoutManager(gridLayoutManager);
                // Passing this adapter as the callback is what routes slot taps to
                // onListViewItemClick below.
                availabilityAdapter = new ScheduleTimeSlotsAdapter(mContext, listBeanList.get(position).getScheduleSlotListResponse(), this);
                rcyAvailability.setAdapter(availabilityAdapter);
                availabilityAdapter.notifyDataSetChanged();
            }
            else
            {
                rcyAvailability.setVisibility(View.GONE);
                llError.setVisibility(View.VISIBLE);
                imgError.setImageResource(R.drawable.ic_no_data);
                // Only the message text is set here. The detail text keeps whatever the layout
                // defines.
                tvErrorMessage.setText(mContext.getResources().getString(R.string.no_slots_available));
                llRetry.setVisibility(View.GONE);
            }

            notifyDataSetChanged();
            mView.invalidate();
        }
        catch (Exception e)
        {
            // initView returns normally after logging, so a page that failed halfway is still
            // added to the container and shown.
            ELog.e(TAG, "Exception in initView", e);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Page keys are the views themselves, so a page matches only its own view.
        return (view.equals(object));
    }

    @Override
    public void onListViewItemClick(int position, ScheduleSlotListResponseItem slotDetails)
    {
        // The slot position is dropped and only the slot details are passed on. A null callback
        // given to the constructor makes this line throw.
        mItemClickCallback.onViewPagerItemClick(slotDetails);
    }

    public interface IItemClickCallback
    {
        /**
         * Receives the tapped slot's details from whichever page it was on.
         */
        void onViewPagerItemClick(ScheduleSlotListResponseItem slotDetails);
    }
}
