/*
 * Shows a thread of device notes, giving the logged-in user's own notes a different layout from
 * other people's notes. A note counts as the user's own when its doc id equals the user id read
 * from the session at construction. getItemViewType and onBindViewHolder both use that comparison,
 * so the layout and the name handling always agree.
 */
package com.brareren.hicarelibrary.vitalsreadings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceNotes;

import java.util.List;

public class NoteListAdapter
        extends RecyclerView.Adapter<NoteListAdapter.ViewHolder> {
    private final String TAG = "NoteListAdapter";
    private List<DeviceNotes.PayloadBean.NotesListBean> chatUserChainDetails;
    private final int userId;
    private final Context context;

    public NoteListAdapter(Context mContext, List<DeviceNotes.PayloadBean.NotesListBean> notesList) {
        this.context = mContext;
        this.chatUserChainDetails = notesList;
        // Read once, so a later change of the logged-in user is not reflected until a new adapter
        // is built.
        userId = SessionManagement.getUserData(mContext).getUserID();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The only view types are 0 (the user's own note) and 1 (another person's note), as
        // returned by getItemViewType.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_user_note, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_server_note, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            if (chatUserChainDetails != null && chatUserChainDetails.size() > position) {
                DeviceNotes.PayloadBean.NotesListBean model = chatUserChainDetails.get(position);

                // Own and other notes use separate view types, so a holder whose name was hidden
                // is only reused for own notes. That is why the else branch never has to make the
                // name visible again.
                if (model.getDocID() == userId) {
                    holder.name.setVisibility(View.GONE);
                } else {
                    holder.name.setText("Noted by: " + Infrastructure.getUINameWithSurnameLast(0, model.getFirstName(), model.getLastName()));
                }

                holder.message.setText(model.getDetails() == null ? "-" : model.getDetails());

                // A created time of 0 means no date is known and is shown as "-"; other values are
                // formatted as abbreviated month, day and year with a 12-hour time and AM/PM
                // marker.
                if (model.getCreatedDate() != 0) {
                    String timeText = DateUtils.getDateString(DateUtils.millisecondsToDate(model.getCreatedDate()), "MMM dd, yyyy hh:mm a");
                    holder.date.setText(timeText);
                } else
                    holder.date.setText("-");

                // Only the exact, case-sensitive string "YES" marks a note as important.
                if (model.getImportant() != null && model.getImportant().equals("YES")) {
                    holder.tvImportant.setVisibility(View.VISIBLE);
                } else
                    holder.tvImportant.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // No null check is needed here: RecyclerView only asks for positions below getItemCount,
        // and that is 0 when the list is null.
        if (chatUserChainDetails.get(position).getDocID() == userId) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        if (chatUserChainDetails != null)
            return chatUserChainDetails.size();
        else
            return 0;
    }

    public void setData(List<DeviceNotes.PayloadBean.NotesListBean> chatConversationList) {
        chatUserChainDetails = chatConversationList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, message, date, tvImportant;

        public ViewHolder(View itemView) {
            super(itemView);
            tvImportant = itemView.findViewById(R.id.tvImportant);
            name = itemView.findViewById(R.id.name);
            message = itemView.findViewById(R.id.message);
            date = itemView.findViewById(R.id.date);
        }
    }
}
