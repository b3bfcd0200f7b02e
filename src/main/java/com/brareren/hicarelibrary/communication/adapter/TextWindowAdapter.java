/*
 * Shows one SMS conversation as chat rows and picks a layout per message by comparing its author
 * with the authorID given at construction. getItemViewType returns 0 for that author's messages
 * and 1 for everyone else's, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills the text and time and decides whether to show a day header. The header appears only when a
 * message's day label differs from the previous message's, so same-day messages share one header
 * only when they sit next to each other. setData swaps the list and leaves notifying RecyclerView
 * to the caller.
 */
package com.brareren.hicarelibrary.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.model.SmsUserChainList;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.List;

public class TextWindowAdapter extends RecyclerView.Adapter<TextWindowAdapter.ViewHolder> {
    private static final String TAG = ViewMessageAttachmentAdapter.class.getSimpleName();

    private final Context context;
    private List<SmsUserChainList.PayloadBean.ChainBean.SmsBean> list;
    private final int authorID;

    public TextWindowAdapter(Context context, List<SmsUserChainList.PayloadBean.ChainBean.SmsBean> list, int authorID) {
        this.context = context;
        this.list = list;
        this.authorID = authorID;
    }

    @Override
    public TextWindowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0://Sent by this author
                view = LayoutInflater.from(context).inflate(R.layout.sms_user_item, parent, false);
                break;
            case 1://Sent by someone else
                view = LayoutInflater.from(context).inflate(R.layout.sms_server_item, parent, false);
                break;
            default:
                view = null;
                break;
        }
        return new TextWindowAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextWindowAdapter.ViewHolder holder, final int position) {
        try {
            if (list != null && list.size() > position) {
                SmsUserChainList.PayloadBean.ChainBean.SmsBean sms = list.get(position);
                if (sms != null) {
                    holder.message.setText(sms.getMessage());
                }
                // A created date of zero or less clears the time and hides the date header.
                if (sms.getCreatedDate() > 0) {
                    // The time uses a 12-hour clock with a marker, e.g. a message sent at 15:05
                    // shows as 03:05 PM.
                    String timeStr = DateUtils.getDateString(DateUtils.millisecondsToDate(sms.getCreatedDate()), "hh:mm a");
                    holder.time.setText(timeStr);
                    String strLstSpclCalendarLabel = DateUtils.dayWithSuffix(DateUtils.millisecondsToDate(sms.getCreatedDate()));
                    holder.txt_chatParentDate.setText(strLstSpclCalendarLabel);
                    // The header is made visible first because a recycled holder may still have it
                    // hidden from an earlier bind.
                    holder.ll_date.setVisibility(View.VISIBLE);
                    // Example: when two consecutive messages have equal dayWithSuffix labels, the
                    // second hides its header; the message at position 0 has no predecessor, so it
                    // keeps the header.
                    if (position > 0) {
                        String oldDate = DateUtils.dayWithSuffix(DateUtils.millisecondsToDate(list.get(position - 1).getCreatedDate()));
                        if (strLstSpclCalendarLabel.equalsIgnoreCase(oldDate)) {
                            holder.ll_date.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.time.setText("");
                    holder.ll_date.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A position maps to 0 when its authorID equals the one passed to the constructor and to 1
        // otherwise; onCreateViewHolder picks the layout from these two values.
        if (list.get(position).getAuthorID() == authorID) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        if (list != null)
            return list.size();
        else
            return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_date;
        TextView message, time, txt_chatParentDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_date = itemView.findViewById(R.id.ll_date);
            message = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);
            txt_chatParentDate = itemView.findViewById(R.id.txt_chatParentDate);
        }
    }


    /**
     * Replaces the messages without notifying RecyclerView; the caller must trigger the refresh.
     */
    public void setData(List<SmsUserChainList.PayloadBean.ChainBean.SmsBean> list) {
        this.list = list;
    }
}
