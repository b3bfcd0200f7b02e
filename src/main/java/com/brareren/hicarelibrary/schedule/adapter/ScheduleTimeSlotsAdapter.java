/*
 * Shows schedule time slots as tappable time labels in a RecyclerView. Each holder's bind parses
 * the slot's start date-time string, shifts it from UTC to local time and shows it as a 12-hour
 * time. It then styles the label by whether the slot is booked and by its calendar event type. A
 * tap on the label passes the position and slot to the IItemClickCallback given at construction.
 * The adapter never replaces its list, so the rows always come from the list object passed in.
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
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.schedule.model.ScheduleSlotListResponseItem;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.List;

public class ScheduleTimeSlotsAdapter extends RecyclerView.Adapter<ScheduleTimeSlotsAdapter.MyViewHolder> {
    private final String TAG = ScheduleTimeSlotsAdapter.class.getSimpleName();
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    private final List<ScheduleSlotListResponseItem> listBeanList;

    public ScheduleTimeSlotsAdapter(Context context, List<ScheduleSlotListResponseItem> availabilityList, IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.listBeanList = availabilityList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_slot_availabilty_time, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        v.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Keeps each bound holder out of the recycled pool, so scrolling inflates new rows instead
        // of reusing old ones.
        holder.setIsRecyclable(false);
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return listBeanList != null ? listBeanList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTime;
        private final LinearLayout mLlTime;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.tvTime);
            mLlTime = itemView.findViewById(R.id.llTime);
        }

        void bind(final int position) {
            try {
                // A null start time skips only the text update, leaving the label's previous or
                // layout text in place.
                if (listBeanList.get(position).getStartDateTime() != null) {
                    // String to Date with the MM/dd/yyyy HH:mm:ss pattern, then epoch millis, then
                    // utcToLocal, then back to a Date formatted as hh:mm a. If any step fails by
                    // throwing, the outer catch skips the listener and styling below.
                    mTvTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(DateUtils.utcToLocal(DateUtils.getDate(listBeanList.get(position).getStartDateTime(), "MM/dd/yyyy HH:mm:ss").getTime())), "hh:mm a"));
                }

                mLlTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has its own try, so an exception from the callback or a stale
                        // position is logged instead of escaping from the click dispatch.
                        try {
                            mItemClickCallback.onListViewItemClick(position, listBeanList.get(position));
                        } catch (Exception e) {
                            ELog.e(TAG, "Exception in Time click", e);
                        }
                    }
                });

                // The booked flag is matched against YES ignoring case. A null value or any other
                // text falls through to the default style.
                if (listBeanList.get(position).getIsBooked() != null && listBeanList.get(position).getIsBooked().equalsIgnoreCase("YES")) {
                    // A null event type makes this switch throw. The outer catch then leaves the
                    // label with its layout styling, although the click listener is already
                    // attached.
                    switch (listBeanList.get(position).getCalendarEventType()) {
                        case "Video Consultation":
                            mLlTime.setBackgroundResource(R.drawable.dr_border_special_color_1);
                            mTvTime.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_1));
                            break;
                        case "Appointment":
                            mLlTime.setBackgroundResource(R.drawable.dr_border_special_color_6);
                            mTvTime.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_6));
                            break;
                        // Booked slots of any other event type get the same style as unbooked
                        // slots.
                        default:
                            mLlTime.setBackgroundResource(R.drawable.dr_border_special_color_4);
                            mTvTime.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_4));
                            break;
                    }
                } else {
                    mLlTime.setBackgroundResource(R.drawable.dr_border_special_color_4);
                    mTvTime.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_4));
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in display Schedule Time Slot.", e);
            }
        }
    }

    public interface IItemClickCallback {
        void onListViewItemClick(int position, ScheduleSlotListResponseItem obj);
    }
}
