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

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.model.TextContact;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation list with search. textList is what is shown, and mOriginalTextList is the full set
 * that every filter pass searches.
 */
public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.ViewHolder> implements Filterable {

    private final String TAG = TextListAdapter.class.getSimpleName();

    private final Context context;
    private List<TextContact> textList;
    private final SearchResultInterface searchResultInterface;
    private final ItemClickCallbackInterface itemClickCallbackInterface;
    private List<TextContact> mOriginalTextList;

    public TextListAdapter(Context context, List<TextContact> textList, SearchResultInterface searchResultInterface, ItemClickCallbackInterface itemClickCallbackInterface) {
        this.context = context;
        this.textList = textList;
        // Both fields start as the same reference. Filtering only ever reassigns textList and
        // never edits the original list.
        this.mOriginalTextList = textList;
        this.searchResultInterface = searchResultInterface;
        this.itemClickCallbackInterface = itemClickCallbackInterface;
    }

    @Override
    public TextListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(context).
                inflate(R.layout.sms_contact_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextListAdapter.ViewHolder holder, final int position) {

        try {
            if (textList != null && textList.size() > position) {
                final TextContact textContact = textList.get(position);
                if (textContact != null) {

                    AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(textContact.getFirstName(), textContact.getLastName());
                    holder.profilePic.setImageDrawable(ValmetraTextDrawable.builder(context)
                            .round()
                            .build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                    holder.name.setText(Infrastructure.getUIName(textContact.getUserTypeID(), textContact.getFirstName(), textContact.getLastName()));

                    // Cleared first so a recycled row never keeps the previous contact's date when
                    // this contact has none.
                    holder.txt_date.setText("");
                    if (textContact.getSmsCreatedDate() != null && !textContact.getSmsCreatedDate().equals("")) {
                        // The created date is a string of epoch milliseconds. A non-numeric value
                        // throws NumberFormatException, and the catch then leaves the message and
                        // badge unbound.
                        String dateUpdated = DateUtils.getMessageDate(context, DateUtils.millisecondsToDate(Long.parseLong(textContact.getSmsCreatedDate())));
                        holder.txt_date.setText(dateUpdated);
                    }
                    holder.message.setText(textContact.getMessage());
                    // The badge is shown only for a positive unread count.
                    if (textContact.getUnreadCount() > 0) {
                        holder.smsCount.setVisibility(View.VISIBLE);
                        loadNotificationCount(holder.smsCount, textContact.getUnreadCount(), context);
                    } else {
                        holder.smsCount.setVisibility(View.GONE);
                    }
                }
                holder.smsParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickCallbackInterface.onItemClick(textContact);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {

        if (textList != null) return textList.size();
        else return 0;
    }

    /**
     * Counts above 99 show the plus_99 string instead of the number, e.g. 150 shows that label and
     * 42 shows "42". Zero or less hides the badge.
     */
    private void loadNotificationCount(TextView smsCount, int count, Context act) {
        try {
            if (count > 0) {
                if (count > 99) {
                    smsCount.setText(act.getString(R.string.plus_99));
                } else {
                    smsCount.setText(String.valueOf(count));
                }
                smsCount.setVisibility(View.VISIBLE);
            } else {
                smsCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // An empty query restores the full list. Otherwise a contact matches when the
                // lowercased query appears in the full name, the role, the role initials, or the
                // initials followed by the name. That last case lets one query span both.
                String charString = charSequence.toString().toLowerCase();
                List<TextContact> result;
                if (charString.isEmpty()) {
                    result = mOriginalTextList;
                } else {
                    List<TextContact> filteredList = new ArrayList<>();

                    for (TextContact item : mOriginalTextList) {
                        if ((item.getFirstName() + " " + item.getLastName()).toLowerCase().contains(charString.toLowerCase()) ||
                                Constants.UserType.getUserRole(item.getUserTypeID()).toLowerCase().contains(charString.toLowerCase()) ||
                                Constants.UserType.getUserRoleInitials(item.getUserTypeID()).toLowerCase().contains(charString.toLowerCase()) ||
                                (Constants.UserType.getUserRoleInitials(item.getUserTypeID()) + " " +
                                        (item.getFirstName() + " " + item.getLastName()))
                                        .toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    // Matches keep their order from the original list.
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // Per the Filter contract this runs off the UI thread, so textList is left to
                // publishResults.
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // Runs on the UI thread. The search callback gets the result before the rows
                    // are refreshed.
                    textList = (List<TextContact>) filterResults.values;
                    searchResultInterface.searchList(textList);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView profilePic;
        TextView name;
        TextView txt_date;
        TextView message;
        TextView smsCount;
        LinearLayout smsParentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            profilePic = itemView.findViewById(R.id.profilePic);
            name = itemView.findViewById(R.id.name);
            message = itemView.findViewById(R.id.message);
            txt_date = itemView.findViewById(R.id.text_date);
            smsCount = itemView.findViewById(R.id.smsCount);
            smsParentLayout = itemView.findViewById(R.id.smsParentLayout);
        }
    }

    /**
     * Resets both the shown list and the original list, so any active filter is dropped until the
     * next query.
     */
    public void setData(List<TextContact> list) {
        this.textList = list;
        this.mOriginalTextList = list;
    }


    public interface SearchResultInterface {
        void searchList(List<TextContact> mDataList);
    }

    public interface ItemClickCallbackInterface {
        void onItemClick(TextContact contact);
    }

}
