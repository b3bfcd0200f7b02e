package com.brareren.hicarelibrary.communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.model.ConnectAllContact;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.brareren.hicarelibrary.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable contact list. orgContactList holds every contact and contactList holds the rows
 * currently shown, which may be filtered.
 */
public class ConnectAllAdapter extends RecyclerView.Adapter<ConnectAllAdapter.MyViewHolder> implements Filterable {

    public static final int CLICK_LIST_ITEM = 1;
    private final String TAG = "ConnectAllAdapter";

    private final IItemClickCallback mItemClickCallback;

    private List<ConnectAllContact.PayloadBean.DataBean> contactList;
    private List<ConnectAllContact.PayloadBean.DataBean> orgContactList;

    private final SearchResultInterface searchResultInterface;

    private final Context mContext;
    public ConnectAllAdapter(Context context, List<ConnectAllContact.PayloadBean.DataBean> contactList, SearchResultInterface searchResultInterface, IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.contactList = contactList;
        // Both fields start as the same list, so each search runs over the full set rather than
        // over earlier results.
        this.orgContactList = contactList;
        this.searchResultInterface = searchResultInterface;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_all_contact, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        itemView.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        if (contactList != null)
            return contactList.size();
        return 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is lowercased so that every comparison below ignores case. An empty
                // query shows all contacts again.
                String charString = charSequence.toString().toLowerCase();
                List<ConnectAllContact.PayloadBean.DataBean> result;
                if (charString.isEmpty()) {
                    result = orgContactList;
                } else {
                    List<ConnectAllContact.PayloadBean.DataBean> filteredList = new ArrayList<>();
                    for (ConnectAllContact.PayloadBean.DataBean t : orgContactList) {
                        // First and last name are joined with a space, so a query can span both.
                        // For example, "Ann" and "Smith" give "Ann Smith", which matches "n sm".
                        String strUIName = t.getFirstName() + " " + t.getLastName();
                        // The role initials are prefixed to the name, so a query that starts with
                        // the initials and runs into the name still matches.
                        String strUIRole = Constants.UserType.getUserRoleInitials(t.getUserTypeID())+ " " + strUIName;
                        //case-insensitive name match
                        if (strUIName.toLowerCase().contains(charString.toLowerCase()) ||
                                //match on full role name or role initials
                                Constants.UserType.getUserRole(t.getUserTypeID()).toLowerCase().contains(charString.toLowerCase()) ||
                                Constants.UserType.getUserRoleInitials(t.getUserTypeID()).toLowerCase().contains(charString.toLowerCase()) ||
                                //match on role initials combined with name
                                strUIRole.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(t);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                try {
                    // The filtered list is passed to searchResultInterface before the view is
                    // refreshed, so listeners see the same rows that are about to be drawn.
                    contactList = (List<ConnectAllContact.PayloadBean.DataBean>) filterResults.values;
                    searchResultInterface.searchList(contactList);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public interface SearchResultInterface {
        void searchList(List<ConnectAllContact.PayloadBean.DataBean> filterList);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final RoundImageView mImgStatus;
        private final ImageView mImgProfile;
        private final TextView mTvName;
        private final TextView mTvUnreadCount;
        private final LinearLayout mLlParent;

        MyViewHolder(View view) {
            super(view);
            mImgStatus = view.findViewById(R.id.imgStatus);
            mImgProfile = view.findViewById(R.id.imgProfile);
            mTvName = view.findViewById(R.id.tvName);
            mTvUnreadCount = view.findViewById(R.id.tvUnreadCount);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // The position may be beyond the end of a list that has just been filtered or
                // replaced, so such a row is skipped.
                if (contactList == null || contactList.size() <= position)
                    return;
                final ConnectAllContact.PayloadBean.DataBean userContact = contactList.get(position);
                if (userContact != null) {

                    AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(userContact.getFirstName(), userContact.getLastName());
                    mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));

                    String uiName = Infrastructure.getUIName(userContact.getUserTypeID(), userContact.getFirstName(), userContact.getLastName());
                    mTvName.setText(uiName.trim());
                    // Builds the texts, chats and mails unread counts in that order, with a ", "
                    // separator added only after non-empty text.
                    int unreadSMS = userContact.getSmsDetails() == null ? 0 : userContact.getSmsDetails().getUnreadSMSCount();
                    int unreadChat = userContact.getChatDetails() == null ? 0 : userContact.getChatDetails().getUnreadChatCount();
                    int unreadMail = userContact.getMessageDetails() == null ? 0 : userContact.getMessageDetails().getUnreadMessageCount();
                    String unreadCount = "";
                    unreadCount += String.format(mContext.getString(R.string.unread_texts_count), String.valueOf(unreadSMS));
                    if (!unreadCount.equals(""))
                        unreadCount += ", ";
                    unreadCount += String.format(mContext.getString(R.string.unread_chats_count), String.valueOf(unreadChat));
                    if (!unreadCount.equals(""))
                        unreadCount += ", ";
                    unreadCount += String.format(mContext.getString(R.string.unread_s_mails_count), String.valueOf(unreadMail));

                    mTvUnreadCount.setText(unreadCount);

                    // The status marker shows when the total of all three unread counts is above
                    // zero. INVISIBLE keeps its space in the row so names stay aligned.
                    int unreadMessageCount = unreadSMS + unreadChat + unreadMail;
                    if (unreadMessageCount > 0) {
                        mImgStatus.setVisibility(View.VISIBLE);
                    } else {
                        mImgStatus.setVisibility(View.INVISIBLE);
                    }

                    // The listener keeps this bind's position and contact, so a click reports the
                    // row as it was bound. The position is an index into the list shown at that
                    // time.
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickCallback.onItemClick(position, CLICK_LIST_ITEM, userContact);
                        }
                    });
                }
            }catch (Exception e){
                ELog.e(TAG,"Exception in bind",e);
            }
        }
    }

    /**
     * Callback for On a list item clicked!
     */
    public interface IItemClickCallback {
        /**
         * pos is the index in the list shown at bind time, and type is CLICK_LIST_ITEM for a row
         * tap.
         */
        void onItemClick(int pos, int type, ConnectAllContact.PayloadBean.DataBean dataBean);
    }

    /**
     * Replaces both the full and the shown list, which clears any active filter. Observers are not
     * notified here.
     */
    public void setData(List<ConnectAllContact.PayloadBean.DataBean> textContactList) {
        this.contactList = textContactList;
        this.orgContactList = textContactList;
    }
}
