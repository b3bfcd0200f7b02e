/*
 * Shows consultation notes in a RecyclerView, one item_consultation_note row per ConsultationNote.
 * The adapter holds the list and a click callback. onBindViewHolder passes the position to the
 * inner MyViewHolder, which reads the note from the adapter's list and fills the title, creation
 * time, detail, creator and important views. A tap on the row parent sends the bound position and
 * CLICK_LIST_ITEM to the callback. setData swaps the list, and a null list counts as zero rows.
 */
package com.brareren.hicarelibrary.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.schedule.model.ConsultationNote;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.List;

public class ConsultationNotesAdapter extends RecyclerView.Adapter<ConsultationNotesAdapter.MyViewHolder> {

    private final String TAG = "ConsultationNotesAdapter";

    private final Context mContext;
    private List<ConsultationNote> notesList;
    /**
     * Sent as the second callback argument; this adapter sends only this value.
     */
    public final static int CLICK_LIST_ITEM = 101;

    public ConsultationNotesAdapter(Context mContext, List<ConsultationNote> notesList, IItemClickCallback pIItemClickCallback) {
        this.mContext = mContext;
        this.notesList = notesList;
        this.mItemClickCallback = pIItemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored mContext.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consultation_note, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(itemView);
        itemView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (notesList != null) {
            return notesList.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the reference only; no change is notified to RecyclerView.
     */
    public void setData(List<ConsultationNote> memberList) {
        this.notesList = memberList;
    }

    private final IItemClickCallback mItemClickCallback;

    public interface IItemClickCallback {
        void onListViewItemClick(int pPosition, int pView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mLlParent;
        private final TextView mTvImportant;
        private final TextView mTvNoteTitle;
        private final TextView mTvUpdatedTime;
        private final TextView mTvNoteDetail;
        private final TextView mTvCreatedBy;

        MyViewHolder(View pView) {
            super(pView);

            mLlParent = pView.findViewById(R.id.llParent);
            mTvImportant = pView.findViewById(R.id.tvImportant);
            mTvNoteTitle = pView.findViewById(R.id.tvNoteTitle);
            mTvUpdatedTime = pView.findViewById(R.id.tvUpdatedTime);
            mTvNoteDetail = pView.findViewById(R.id.tvNoteDetail);
            mTvCreatedBy = pView.findViewById(R.id.tvCreatedBy);
        }

        void bind(final int position) {
            try {
                // There is no bounds check here, so a bad position or a null list throws and is
                // caught below. The local shadows the adapter field of the same name, which is why
                // the field is reached through the qualified name.
                ConsultationNote notesList = ConsultationNotesAdapter.this.notesList.get(position);

                if (notesList != null) {
                    // A null or empty subject hides the title with GONE, so it takes no space.
                    if (notesList.getSubject() != null && !notesList.getSubject().equals("")) {
                        mTvNoteTitle.setVisibility(View.VISIBLE);
                        mTvNoteTitle.setText(notesList.getSubject());
                    } else {
                        mTvNoteTitle.setVisibility(View.GONE);
                    }

                    if (notesList.getNoteCreationDate() != null) {
                        // The creation date arrives as a string of milliseconds. Long.parseLong
                        // throws NumberFormatException on anything non-numeric, and the catch
                        // below then skips the rest of the row.
                        mTvUpdatedTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(notesList.getNoteCreationDate())), "MMM dd, yyyy hh:mm a"));
                    } else {
                        mTvUpdatedTime.setText("");
                    }
                    // The note text has no null check: a null note throws here, and the creator,
                    // important flag and click listener below are not set for this row.
                    Constants.setText(mTvNoteDetail, notesList.getNote().trim());
                    // The creator's user type is turned into a role id, then combined with the
                    // first and last name for display.
                    mTvCreatedBy.setText(Infrastructure.getUINameWithSurnameLast(Constants.UserType.getUserRoleId(notesList.getAddedByUserType()), notesList.getAddedByUserFirstName(), notesList.getAddedByUserLastName()));
                    // Only the exact, case-sensitive string "YES" shows the important label; null,
                    // "yes" or "NO" hide it.
                    if (notesList.getImportant() != null && notesList.getImportant().equals("YES")) {
                        mTvImportant.setVisibility(View.VISIBLE);
                    } else {
                        mTvImportant.setVisibility(View.GONE);
                    }

                    // The listener captures the position as bound, not the holder's current
                    // adapter position.
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickCallback.onListViewItemClick(position, CLICK_LIST_ITEM);
                        }
                    });
                }
            } catch (Exception pE) {
                // Logs only the message, not the exception.
                ELog.e(TAG, "Exception in bind");
            }
        }
    }
}
