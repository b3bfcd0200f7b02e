/*
 * Shows a list of calendar-event notes in a RecyclerView, one item_consultation_note row per
 * PayloadBean. The adapter holds the list and a click callback. onCreateViewHolder inflates and
 * tags each row, and onBindViewHolder hands the position to the inner MyViewHolder. That holder
 * reads the adapter's list directly and fills the updated time, title, detail, creator and
 * important views. A tap on a row's parent layout reports its bound position and CLICK_LIST_ITEM
 * to the callback. setData swaps the list, and a null list counts as zero rows.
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
import com.brareren.hicarelibrary.schedule.model.GetCalendarEventNotesResponse;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.List;

public class CalendarEventNotesAdapter extends RecyclerView.Adapter<CalendarEventNotesAdapter.MyViewHolder> {

    private final String TAG = "CalendarEventNotesAdapter";

    private final Context mContext;
    private List<GetCalendarEventNotesResponse.PayloadBean> notesList;
    /**
     * Passed as the second callback argument so the receiver can tell what was clicked; this
     * adapter sends only this value.
     */
    public final static int CLICK_LIST_ITEM = 101;

    public CalendarEventNotesAdapter(Context mContext, List<GetCalendarEventNotesResponse.PayloadBean> notesList, IItemClickCallback pIItemClickCallback) {
        this.mContext = mContext;
        this.notesList = notesList;
        this.mItemClickCallback = pIItemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_consultation_note, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(itemView);
        // Stores the holder on its root view so code that has only the row view can get the holder
        // back.
        itemView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        if (notesList != null) {
            return notesList.size();
        } else {
            return 0;
        }
    }

    /**
     * Only replaces the reference and sends no change notification, so rows on screen keep their
     * old content until RecyclerView rebinds them.
     */
    public void setData(List<GetCalendarEventNotesResponse.PayloadBean> memberList) {
        this.notesList = memberList;
    }

    private final IItemClickCallback mItemClickCallback;

    /**
     * Receives the row position and the CLICK_LIST_ITEM code.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(int pPosition, int pView);
    }

    /**
     * Non-static, so it reads notesList and mItemClickCallback of the adapter that created it.
     */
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
                // There is no bounds or null check on the list here: an out-of-range position or a
                // null list throws and lands in the catch below.
                GetCalendarEventNotesResponse.PayloadBean mNotesList = CalendarEventNotesAdapter.this.notesList.get(position);

                if (mNotesList != null) {
                    // Each field sets its view on both branches because rows are recycled; without
                    // the else the previous note's text would stay visible.
                    if (mNotesList.getModifiedDate() != null) {
                        mTvUpdatedTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(mNotesList.getModifiedDate()), "MMM dd, yyyy hh:mm a"));
                    } else {
                        mTvUpdatedTime.setText("");
                    }
                    if (mNotesList.getGeneralNote() != null) {
                        // A null or empty title hides the view with GONE so it takes no space; for
                        // example, a title of "" leaves only the other fields in the row.
                        if(mNotesList.getGeneralNote().getTitle() != null && !mNotesList.getGeneralNote().getTitle().equals("")){
                            mTvNoteTitle.setVisibility(View.VISIBLE);
                            mTvNoteTitle.setText(mNotesList.getGeneralNote().getTitle());
                        } else {
                            mTvNoteTitle.setVisibility(View.GONE);
                        }
                        if(mNotesList.getGeneralNote().getDetails() != null && !mNotesList.getGeneralNote().getDetails().equals("")){
                            // The details are trimmed first, so leading or trailing whitespace and
                            // blank lines don't pad the row.
                            Constants.setText(mTvNoteDetail, mNotesList.getGeneralNote().getDetails().trim());
                        } else {
                            mTvNoteDetail.setText("");
                        }
                    } else {
                        mTvNoteTitle.setVisibility(View.GONE);
                        mTvNoteDetail.setText("");
                    }
                    // The creator's role name is first turned into a role id, which is passed with
                    // the first and last name to build the shown name.
                    mTvCreatedBy.setText(Infrastructure.getUINameWithSurnameLast(Constants.UserType.getUserRoleId(mNotesList.getCreatorRoleName()), mNotesList.getCreatorFirstName(), mNotesList.getCreatorLastName()));
                    if (mNotesList.getImportant()) {
                        mTvImportant.setVisibility(View.VISIBLE);
                    } else {
                        mTvImportant.setVisibility(View.GONE);
                    }

                    // A new listener is set on each bind; it captures the position at bind time,
                    // not the holder's current adapter position.
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickCallback.onListViewItemClick(position, CLICK_LIST_ITEM);
                        }
                    });
                }
            } catch (Exception pE) {
                // Only a message is logged, not the exception; views set before the failure keep
                // their values.
                ELog.e(TAG, "Exception in bind");
            }
        }
    }
}
