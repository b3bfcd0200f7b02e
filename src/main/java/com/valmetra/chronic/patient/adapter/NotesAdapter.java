/*
 * Renders a list of note payloads as `row_note` rows in a RecyclerView and reports taps back
 * through `IItemClickCallback`. `onCreateViewHolder` inflates a row and caches its views in
 * `MyViewHolder`. `onBindViewHolder` hands the position to `MyViewHolder.bind`, which does the
 * rest. `bind` clears the row, picks the type label, colour, title and detail from the note-type
 * string, formats the modified time, draws a round initials avatar and attaches the edit, delete
 * and row listeners. The list is held by reference and swapped by `setData`, which does not notify
 * the RecyclerView, so the caller must trigger a refresh for new rows to show.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.common.NoteType;
import com.valmetra.chronic.patient.model.NoteModel;
import com.valmetra.chronic.utilities.AvatarColorArray;

import java.util.List;

/**
 * The adapter's only state is the list, the context used for inflation and strings, and the
 * callback. The nested holder reads all three directly.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.MyViewHolder> {

    private final String TAG = "NotesAdapter";

    /**
     * The list is not copied, so changes the caller makes to it are seen on the next bind. A null
     * list is allowed and yields zero rows.
     */
    private List<NoteModel.PayloadBean> notesList;
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;

    /**
     * These action codes are passed as the second argument of `onListViewItemClick` so one
     * callback can tell a row tap from an edit or delete tap.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_EDIT = 2;
    public static final int CLICK_DELETE = 3;

    /**
     * The list is a raw type, so its elements are only checked when `bind` reads one as a
     * `PayloadBean`. Any other element type throws there and is swallowed by bind's catch.
     */
    public NotesAdapter(Context context, List notesList, IItemClickCallback mItemClickCallback) {
        mContext = context;
        this.notesList = notesList;
        this.mItemClickCallback = mItemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // `attachToRoot` is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the row's layout params resolve against it.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_note, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(itemView);
        // Storing the holder as the view's tag lets code that only has the row view get back to
        // its holder.
        itemView.setTag(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NotesAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * The holder is a non-static inner class so that `bind` can reach the adapter's list, context
     * and callback without passing them in.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mLlParent;
        private final LinearLayout mLlNoteTitle;
        private final TextView mTvNoteTitle;
        private final TextView mTvNoteType;
        private final ImageView mImgImportant;
        private final ImageView mImgEditNote;
        private final ImageView mImgDeleteNote;
        private final TextView mTvUpdatedTime;
        private final TextView mTvNoteDetail;
        private final ImageView mImgProfile;
        private final TextView mTvCreatedBy;

        MyViewHolder(View itemView) {
            super(itemView);

            mLlParent =  itemView.findViewById(R.id.llParent);
            mLlNoteTitle = itemView.findViewById(R.id.llNoteTitle);
            mTvNoteTitle = itemView.findViewById(R.id.tvNoteTitle);
            mTvNoteType = itemView.findViewById(R.id.tvNoteType);
            mImgImportant = itemView.findViewById(R.id.imgImportant);
            mImgEditNote = itemView.findViewById(R.id.imgEditNote);
            mImgDeleteNote = itemView.findViewById(R.id.imgDeleteNote);
            mTvUpdatedTime = itemView.findViewById(R.id.tvUpdatedTime);
            mTvNoteDetail = itemView.findViewById(R.id.tvNoteDetail);
            mImgProfile = itemView.findViewById(R.id.imgProfile);
            mTvCreatedBy = itemView.findViewById(R.id.tvCreatedBy);

        }

        /**
         * `position` is captured by the listeners at bind time. If the list shifts without a
         * rebind, a tap reports the old index.
         */
        void bind(final int position) {
            // Any runtime failure in binding is printed and dropped. The row then keeps whatever
            // was set before the failure, which is why the reset below runs first.
            try {

                // A position past the end of the list throws here and ends in the catch, leaving
                // the recycled row untouched.
                NoteModel.PayloadBean noteBean = notesList.get(position);

                if (noteBean != null) {
                    // Some note types hide the title row, so it is made visible again before each
                    // bind on a possibly recycled holder.
                    mLlNoteTitle.setVisibility(View.VISIBLE);

                    // Cleared on every bind so a note that is only partly bound does not keep the
                    // previous note's text, avatar or listeners.
                    mTvNoteTitle.setText("");
                    mTvNoteDetail.setText("");
                    mTvUpdatedTime.setText("");
                    mImgProfile.setImageDrawable(null);
                    mTvCreatedBy.setText("");
                    mImgEditNote.setOnClickListener(null);
                    mImgDeleteNote.setOnClickListener(null);
                    mLlParent.setOnClickListener(null);

                    // With a null type no branch runs, so the title and detail stay blank from the
                    // reset above.
                    if (noteBean.getNoteType() != null) {
                        // The stored type string is matched without regard to case against each
                        // enum constant's `toString()`. A string that matches none of them falls
                        // through with no type-specific content.
                        if (noteBean.getNoteType().equalsIgnoreCase(NoteType.GENERALNOTE.toString())) {
                            mTvNoteType.setText(mContext.getString(R.string.clinical_note_free_text));
                            mTvNoteType.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_2));
                            // The nested note object for the matched type is dereferenced without
                            // a null check. A missing object throws into the catch, leaving the
                            // rest of the row unbound.
                            mTvNoteTitle.setText(noteBean.getGeneralNote().getTitle());
                            mTvNoteDetail.setVisibility(View.VISIBLE);
                            Constants.setText(mTvNoteDetail, noteBean.getGeneralNote().getDetails().trim());
                        } else if (noteBean.getNoteType().equalsIgnoreCase(NoteType.CLINICALNOTE.toString())) {
                            mTvNoteType.setText(mContext.getString(R.string.clinical_note_template));
                            mTvNoteType.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_3));
                            // Template notes show only the template name; the detail line is
                            // hidden because there is no free text to show.
                            mTvNoteTitle.setText(noteBean.getClinicalNote().getTemplateName());
                            mTvNoteDetail.setVisibility(View.GONE);
                            mImgImportant.setVisibility(View.GONE);
                        } else if (noteBean.getNoteType().equalsIgnoreCase(NoteType.SOAPNOTE.toString())) {
                            mTvNoteType.setText(mContext.getString(R.string.soap_note));
                            mTvNoteType.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_4));
                            // SOAP notes use a fixed "subjective" label as the title and show only
                            // the subjective section as the detail.
                            mTvNoteTitle.setText(mContext.getText(R.string.subjective));
                            mTvNoteDetail.setVisibility(View.VISIBLE);
                            Constants.setText(mTvNoteDetail, noteBean.getSoapNote().getSubjective().trim());
                            mImgImportant.setVisibility(View.GONE);
                        } else if (noteBean.getNoteType().equalsIgnoreCase(NoteType.ADTNOTE.toString())) {
                            mTvNoteType.setText(mContext.getString(R.string.adt_note));
                            mTvNoteType.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_6));
                            // ADT notes hide the whole title row and put the raw details in the
                            // detail line, untrimmed and set directly.
                            mLlNoteTitle.setVisibility(View.GONE);
                            mTvNoteDetail.setVisibility(View.VISIBLE);
                            mTvNoteDetail.setText(noteBean.getAdtNote().getDetails());
                        } else if (noteBean.getNoteType().equalsIgnoreCase(NoteType.ESCALATION_NOTE.toString())) {
                            mTvNoteType.setText(mContext.getString(R.string.escalation_note));
                            mTvNoteType.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_3));
                            mTvNoteTitle.setText(noteBean.getEscalationNote().getTitle());
                            mTvNoteDetail.setVisibility(View.VISIBLE);
                            Constants.setText(mTvNoteDetail, noteBean.getEscalationNote().getDetails().trim());
                        } else if (noteBean.getNoteType().equalsIgnoreCase(NoteType.ACKNOWLEDGED_VITAL_NOTE.toString())) {
                            // Each acknowledgment type shows the same resource string as both its
                            // type label and its detail text. No payload content is shown.
                            mTvNoteType.setText(mContext.getString(R.string.vital_acknowledgment_notes));
                            mTvNoteType.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_5));
                            mLlNoteTitle.setVisibility(View.GONE);
                            mTvNoteDetail.setVisibility(View.VISIBLE);
                            mTvNoteDetail.setText(mContext.getString(R.string.vital_acknowledgment_notes));
                        } else if (noteBean.getNoteType().equalsIgnoreCase(NoteType.ACKNOWLEDGED_MISSED_MEDICATION_NOTE.toString())) {
                            mTvNoteType.setText(mContext.getString(R.string.missed_medication_acknowledgment_notes));
                            mTvNoteType.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_5));
                            mLlNoteTitle.setVisibility(View.GONE);
                            mTvNoteDetail.setVisibility(View.VISIBLE);
                            mTvNoteDetail.setText(mContext.getString(R.string.missed_medication_acknowledgment_notes));
                        } else if (noteBean.getNoteType().equalsIgnoreCase(NoteType.ACKNOWLEDGED_SURVEY_NOTE.toString())) {
                            mTvNoteType.setText(mContext.getString(R.string.survey_acknowledgment_notes));
                            mTvNoteType.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_5));
                            mLlNoteTitle.setVisibility(View.GONE);
                            mTvNoteDetail.setVisibility(View.VISIBLE);
                            mTvNoteDetail.setText(mContext.getString(R.string.survey_acknowledgment_notes));
                        } else if (noteBean.getNoteType().equalsIgnoreCase(NoteType.ACKNOWLEDGED_COMPLIANCE_NOTE.toString())) {
                            mTvNoteType.setText(mContext.getString(R.string.compliance_acknowledgment_notes));
                            mTvNoteType.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_5));
                            mLlNoteTitle.setVisibility(View.GONE);
                            mTvNoteDetail.setVisibility(View.VISIBLE);
                            mTvNoteDetail.setText(mContext.getString(R.string.compliance_acknowledgment_notes));
                        }

                    }

                    // Zero is read as no modified date, and the time text stays blank.
                    if (noteBean.getModifiedDate() != 0) {
                        // The pattern gives an abbreviated month, a two-digit day, a four-digit
                        // year and a 12-hour time with an AM/PM marker.
                        mTvUpdatedTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(noteBean.getModifiedDate()), "MMM dd, yyyy hh:mm a"));
                    }

                    // The creator names are trimmed before the avatar lookup. A null name throws
                    // here, so the row ends with no avatar, no creator name and no click
                    // listeners.
                    AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(noteBean.getCreatorFirstName().trim(), noteBean.getCreatorLastName().trim());

                    // `Color.parseColor` throws on a malformed colour string. That exception is
                    // also caught below, with the same result as a failed name lookup.
                    mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(mContext)
                            .round()
                            .build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));

                    // The background is cleared so that only the round drawable shows, not a
                    // square fill behind it.
                    mImgProfile.setBackgroundColor(Color.TRANSPARENT);
                    // The untrimmed names and the note's user type id are passed to the
                    // display-name formatter.
                    mTvCreatedBy.setText(Infrastructure.getUINameWithSurnameLast(noteBean.getUserTypeID(), noteBean.getCreatorFirstName(), noteBean.getCreatorLastName()));

                    // New listeners are built on every bind and replace the ones cleared at the
                    // top, so each tap reports this bind's position.
                    mImgEditNote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickCallback.onListViewItemClick(position, CLICK_EDIT);
                        }
                    });

                    mImgDeleteNote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickCallback.onListViewItemClick(position, CLICK_DELETE);
                        }
                    });

                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickCallback.onListViewItemClick(position, CLICK_LIST_ITEM);
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return null != notesList ? notesList.size() : 0;
    }

    /**
     * The reference is only replaced. The RecyclerView keeps showing the old rows until the caller
     * issues a notify call.
     */
    public void setData(List notesList) {
        this.notesList = notesList;
    }

    /**
     * Implemented by the screen that owns the list. It receives the tapped row index and one of
     * the `CLICK_` codes.
     */
    public interface IItemClickCallback {

        void onListViewItemClick(int position, int actionType);
    }
}
