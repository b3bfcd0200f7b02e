/*
 * Shows media recipients as a RecyclerView of checkboxes inflated from item_recipient, each
 * labelled with the recipient's first name, last name and user type. The holder's bind restores
 * each box from selectedUserList and listens for changes, adding or removing the recipient's
 * userMediaID. The selection therefore lives in the adapter rather than in the recycled views.
 * getCheckedMediaUserIds hands that list to the caller.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.model.MyMediaResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @overview Adapter class for view media recipients list
 */

public class ViewRecipientsListAdapter extends RecyclerView.Adapter<ViewRecipientsListAdapter.MyViewHolder> {

    private final String TAG = "ViewRecipientsListAdapter";

    // Click types
    public static final int CLICK_LIST_ITEM = 1;

    private final Context mContext;
    private final List<MyMediaResponse.PayloadBean.MediaListBean.SharedWithBean> recipientList;
    /**
     * Holds the selected userMediaIDs; stays null until the first checkbox change creates it.
     */
    private List<Integer> selectedUserList;

    public ViewRecipientsListAdapter(Context context, List recipientList) {
        this.mContext = context;
        this.recipientList = recipientList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_recipient, viewGroup, false);

        MyViewHolder holder = new MyViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        holder.bind(i);
    }

    @Override
    public int getItemCount() {
        if (recipientList != null) {
            return recipientList.size();
        } else {
            return 0;
        }
    }

    // Get selected media user id's
    public List getCheckedMediaUserIds() {
        // Returns null if no box has been toggled yet. Otherwise it returns the live list that the
        // listeners keep editing, so callers must handle both cases.
        return selectedUserList != null ? selectedUserList : null;
    }

    // ViewHolder class
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox mCbRecipient; // Checkbox for recipient
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);

            // Get widgets from xml
            mCbRecipient = itemView.findViewById(R.id.cbRecipient);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                if (recipientList != null && position < recipientList.size()) {
                    final MyMediaResponse.PayloadBean.MediaListBean.SharedWithBean recipient = recipientList.get(position);
                    if (recipient != null) {

                        // Builds "first last (type)" from the three fields; trim removes only
                        // leading and trailing spaces.
                        String recipientName = String.format("%s %s (%s)", recipient.getFirstName(), recipient.getLastName(), recipient.getUserTypeName()).trim();
                        mCbRecipient.setText(recipientName);
                        // Detaching the old listener first matters: on a recycled holder,
                        // setChecked would otherwise fire the previous recipient's listener and
                        // add or remove that recipient's ID.
                        mCbRecipient.setOnCheckedChangeListener(null);
                        // The checked state comes from selectedUserList rather than the view, so
                        // it survives scrolling and recycling.
                        mCbRecipient.setChecked(selectedUserList != null && selectedUserList.contains(recipient.getUserMediaID()));

                        // Listener for handle checked state changes
                        mCbRecipient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // The list is created only here, so an adapter whose boxes were
                                // never touched keeps the null that getCheckedMediaUserIds
                                // reports.
                                if (selectedUserList == null) {
                                    selectedUserList = new ArrayList<>();
                                }
                                // b is the new checked state. CompoundButton calls this only on an
                                // actual change, so one toggle adds or removes one ID.
                                if (b) {
                                    selectedUserList.add(recipient.getUserMediaID());
                                } else {
                                    selectedUserList.remove(recipient.getUserMediaID());
                                }
                            }
                        });
                    }

                    // Setting a listener, even an empty one, makes the row clickable, so the row
                    // consumes taps outside the checkbox.
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            } catch (Exception e) {
                // The error is logged, and the row keeps whatever the holder showed before.
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }

    // Interface for handling click events from adapter
    public interface IItemClickCallback {
        void onOptionItemClick(int position, int clickType, int actionItemId);
    }
}
