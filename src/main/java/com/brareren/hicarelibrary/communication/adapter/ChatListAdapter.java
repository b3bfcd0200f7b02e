/*
 * Shows a chat conversation as a RecyclerView list, one row per ChatConversation. getItemViewType
 * picks the row layout by comparing each message's chain user id with the userId given to the
 * constructor. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in the
 * message text and time. It also shows a date header above a row only when that row starts a new
 * day. The list is held by reference and can be swapped with setData.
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
import com.brareren.hicarelibrary.communication.model.ChatConversation;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.Date;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    private static final String TAG = "ChatListAdapter";
    private final Context context;
    /**
     * Not final, because setData replaces it; may be null, which getItemCount treats as an empty
     * list.
     */
    private List<ChatConversation> chatUserChainDetails;
    /**
     * Id of the user viewing the chat; messages whose chain user id equals it get the user layout
     * (view type 0).
     */
    private final int userId;

    public ChatListAdapter(Context context, List<ChatConversation> chatUserChainDetails, int userId) {
        this.context = context;
        this.chatUserChainDetails = chatUserChainDetails;
        this.userId = userId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // The type comes from getItemViewType: 0 is a message sent by userId, 1 is a message from
        // anyone else.
        switch (viewType) {
            case 0:
                layout = R.layout.sms_user_item;
                break;
            case 1:
                layout = R.layout.sms_server_item;
                break;
            default:
                layout = -1;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any failure while binding is only printed, so a row can be left partly filled.
        try {
            if (chatUserChainDetails != null && chatUserChainDetails.size() > position) {
                holder.message.setText(chatUserChainDetails.get(position).getChat().trim());
                // Formats the message timestamp as a 12-hour clock time with AM/PM, for example
                // "03:45 PM".
                String time = DateUtils.getDateString(DateUtils.millisecondsToDate(chatUserChainDetails.get(position).getChatDate()), "hh:mm a");
                holder.time.setText(time);

                if (time != null) {
                    Date currentDate = DateUtils.millisecondsToDate(chatUserChainDetails.get(position).getChatDate());
                    String strDate = DateUtils.dayWithSuffix(currentDate);
                    Date consumerDate;
                    // The first row has no earlier message, so it is compared with its own date.
                    if (position > 0) {
                        consumerDate = DateUtils.millisecondsToDate(chatUserChainDetails.get(position - 1).getChatDate());
                    } else {
                        consumerDate = currentDate;
                    }
                    //check the current date with previous date
                    boolean isSameDay = DateUtils.isSameDay(context, currentDate, consumerDate);
                    // The header shows on row 0 and on any row whose day differs from the row
                    // before it. For example, if rows 2 and 3 fall on the same day, row 3 hides
                    // its header and row 2 decides for itself.
                    if (position > 0 && isSameDay) {
                        holder.ll_date.setVisibility(View.GONE);
                    } else
                        holder.ll_date.setVisibility(View.VISIBLE);
                    // The header text is set even when hidden, so a recycled holder always carries
                    // the date of its current row.
                    holder.txt_chatParentDate.setText(strDate);
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (chatUserChainDetails.get(position).getChainUserId() == this.userId)
            return 0;
        else return 1;
    }

    @Override
    public int getItemCount() {
        if (chatUserChainDetails != null)
            return chatUserChainDetails.size();
        else return 0;
    }


    /**
     * Only replaces the list reference; no notify call is made here.
     */
    public void setData(List<ChatConversation> chatConversationList) {
        this.chatUserChainDetails = chatConversationList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView message;
        TextView time;
        LinearLayout ll_date;
        TextView txt_chatParentDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_date = itemView.findViewById(R.id.ll_date);
            message = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);
            txt_chatParentDate = itemView.findViewById(R.id.txt_chatParentDate);
        }
    }
}
