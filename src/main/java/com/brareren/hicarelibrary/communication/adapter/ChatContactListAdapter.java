package com.brareren.hicarelibrary.communication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.activities.ChatWindowActivity;
import com.brareren.hicarelibrary.communication.model.ChatContactList;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.ArrayList;

/**
 * Chat contact list showing the last message, an unread badge and the last message time. Tapping a
 * row opens the chat window, and the list can be filtered by name or role.
 */
public class ChatContactListAdapter extends RecyclerView.Adapter<ChatContactListAdapter.ViewHolder>
        implements Filterable {

    private final Context context;
    private ArrayList<ChatContactList.PayloadBean.ContactsBean> contactLists;
    private final ArrayList<ChatContactList.PayloadBean.ContactsBean> mOrignalConnectList;

    private final ChatContactListAdapter.SearchResultInterface searchResultInterface;

    public ChatContactListAdapter(Context context,
                                  ArrayList<ChatContactList.PayloadBean.ContactsBean> contactLists,
                                  ChatContactListAdapter.SearchResultInterface searchResultInterface) {

        this.context = context;
        this.contactLists = contactLists;

        // The unfiltered list is the same list passed in. Filtering reads from it, and an empty
        // query restores it.
        this.mOrignalConnectList = contactLists;

        this.searchResultInterface = searchResultInterface;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_contact_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {

            if ((contactLists != null)
                    && (contactLists.size() > position)) {

                ChatContactList.PayloadBean.ContactsBean mContactsBean = contactLists.get(position);

                // Null entries are skipped, leaving the holder with its recycled contents.
                if (mContactsBean != null) {

                    holder.name.setText(Infrastructure.getUIName(mContactsBean.getUserTypeID(), mContactsBean.getFirstName(), mContactsBean.getLastName()));

                    AvatarColorArray.AvatarDetails mAvatarDetails = AvatarColorArray
                            .GetAvatarInfo(mContactsBean.getFirstName(),
                                    mContactsBean.getLastName());


                    holder.profilePic.setImageDrawable(ValmetraTextDrawable.builder(context).round()
                            .build(mAvatarDetails.mTextInitial, Color.parseColor(mAvatarDetails.mBackgroundColor)));


                    holder.message.setText(mContactsBean.getMessage());

                    // The badge appears only for a positive count. INVISIBLE keeps its space, so
                    // the row layout does not shift.
                    if (mContactsBean.getUnreadCount() > 0) {
                        holder.chatCount.setVisibility(View.VISIBLE);
                        holder.chatCount.setText(String.valueOf(mContactsBean.getUnreadCount()));
                    } else {
                        holder.chatCount.setVisibility(View.INVISIBLE);
                    }


                    // A last message time of 0 leaves the time blank.
                    if (contactLists.get(position).getLastMessageTime() != 0) {

                        // Today's messages show the time, older ones the date
                        if (DateUtils.isToday(context, DateUtils.millisecondsToDate(contactLists.get(position).getLastMessageTime()))) {

                            // Messages from today show the time, for example "02:15 PM".
                            holder.chatRecentTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(contactLists.get(position).getLastMessageTime()), "hh:mm a"));
                        } else {

                            // Older messages show month and day, for example "Mar 05".
                            holder.chatRecentTime.setText(contactLists.get(position).getLastMessageTime() != 0 ? DateUtils.getDate(contactLists.get(position).getLastMessageTime(), "MMM dd") : "");
                        }

                    } else {

                        holder.chatRecentTime.setText("");
                    }


                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Chain id, names and unread count are sent as strings, while user id
                            // and user type id are sent as they are. ChatWindowActivity reads
                            // these extra keys.
                            context.startActivity(new Intent(context, ChatWindowActivity.class)
                                    .putExtra("chatChainId", String.valueOf(contactLists.get(position).getChainID()))
                                    .putExtra("chatUserId", contactLists.get(position).getUserID())
                                    .putExtra("chatFirstName", String.valueOf(contactLists.get(position).getFirstName()))
                                    .putExtra("chatUnreadCount",String.valueOf(contactLists.get(position).getUnreadCount()))
                                    .putExtra("chatLastName", String.valueOf(contactLists.get(position).getLastName()))
                                    .putExtra("userTypeId", contactLists.get(position).getUserTypeID()));

                            // The unread count is cleared locally after the chat opens, so the
                            // badge is gone on return. The whole list is then refreshed.
                            contactLists.get(position).setUnreadCount(0);
                            notifyDataSetChanged();

                        }
                    });

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Counts above 99 show the plus_99 string, and 1 to 99 show the number itself, for example 42
     * shows "42". Zero or negative hides the view with GONE, which also removes its space.
     */
    public void loadNotificationCount(TextView mTextView, int unreadMessage) {

        try {

            if (unreadMessage > 0) {

                mTextView.setVisibility(View.VISIBLE);

                if (unreadMessage > 99) {

                    mTextView.setText(context.getString(R.string.plus_99));
                } else {
                    mTextView.setText(String.valueOf(unreadMessage));
                }
            } else {

                mTextView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                final String charStringLower = charString.toLowerCase();


                ArrayList<ChatContactList.PayloadBean.ContactsBean> result;
                // An empty query restores the unfiltered list.
                if (charStringLower.isEmpty()) {

                    result = mOrignalConnectList;

                } else {

                    ArrayList<ChatContactList.PayloadBean.ContactsBean> filteredList = new ArrayList<>();
                    for (ChatContactList.PayloadBean.ContactsBean connection : mOrignalConnectList) {

                        String connectionName = connection.getFirstName() + " " + connection.getLastName();
                        // Initials and name are joined with no space between them.
                        String nameWithRole = Constants.UserType.getUserRoleInitials(connection.getUserTypeID()) + connectionName;

                        if (connectionName.toLowerCase().contains(charStringLower)
                                || Constants.UserType.getUserRole(connection.getUserTypeID()).toLowerCase().contains(charStringLower)
                                || Constants.UserType
                                .getUserRoleInitials(connection.getUserTypeID()).toLowerCase().contains(charStringLower)
                                || nameWithRole.toLowerCase().contains(charStringLower)) {

                            filteredList.add(connection);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {


                contactLists = (ArrayList<ChatContactList.PayloadBean.ContactsBean>) filterResults.values;

                // The callback runs only when the unfiltered list has entries. Unlike call
                // history, there is no "currentpage" check.
                if ((mOrignalConnectList != null) && (mOrignalConnectList.size() > 0)) {

                    searchResultInterface.searchList(contactLists);
                }


                // The list reference was replaced, so a full refresh is needed.
                notifyDataSetChanged();

            }
        };
    }


    @Override
    public int getItemCount() {

        if (contactLists != null) {

            return contactLists.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView profilePic;
        TextView name;
        TextView message;
        TextView chatCount;
        TextView chatRecentTime;


        public ViewHolder(View itemView) {
            super(itemView);

            profilePic = (ImageView) itemView.findViewById(R.id.profilePic);
            name = (TextView) itemView.findViewById(R.id.name);
            chatCount = (TextView) itemView.findViewById(R.id.chatCount);
            message = (TextView) itemView.findViewById(R.id.message);
            chatRecentTime = (TextView) itemView.findViewById(R.id.chatRecentTime);
        }
    }

    /**
     * Receives the filtered contact list
     */

    public interface SearchResultInterface {

        /**
         * Receives the filtered contact list after each search.
         */
        void searchList(ArrayList<ChatContactList.PayloadBean.ContactsBean> contactLists);
    }
}
