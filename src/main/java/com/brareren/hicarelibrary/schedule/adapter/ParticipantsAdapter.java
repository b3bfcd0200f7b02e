/*
 * Lists meeting attendees as rows with a round initials avatar, a display name and the user role
 * in parentheses. The two constructors differ only in whether a click callback is set.
 * onBindViewHolder passes each position to MyViewHolder.bind. bind attaches a fresh click listener
 * carrying that bound position and then fills the row. Exceptions while filling the row are
 * logged, not rethrown.
 */
package com.brareren.hicarelibrary.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.schedule.model.Attendees;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.List;

public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.MyViewHolder>
{
    private final Context mContext;
    /**
     * Stays null with the two-argument constructor, and the click handler skips the call in that
     * case.
     */
    private IItemClickCallback mItemClickCallback;
    private final List<Attendees> participantsList;
    private final String TAG;

    public ParticipantsAdapter(Context context, List<Attendees> participantsList)
    {
        TAG = ParticipantsAdapter.class.getSimpleName();
        this.mContext = context;
        this.participantsList = participantsList;
    }

    public ParticipantsAdapter(Context context, List<Attendees> participantsList, IItemClickCallback callback)
    {
        TAG = ParticipantsAdapter.class.getSimpleName();
        this.mContext = context;
        this.participantsList = participantsList;
        mItemClickCallback = callback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Shares the item_participant layout and view ids with GroupEventAttendeesAdapter.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_participant, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        view.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, final int i)
    {
        // Holders are kept out of the reuse pool, so each one keeps the listener and content from
        // its single bind.
        viewHolder.setIsRecyclable(false);
        viewHolder.bind(i);
    }

    @Override
    public int getItemCount()
    {
        // A null list is treated as empty.
        if(participantsList != null)
        {
            return participantsList.size();
        }
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView mImgParticipant;
        private final TextView mTvParticipantName;
        private final TextView mTvUserType;
        private final LinearLayout mLlParent;

        MyViewHolder(View view)
        {
            super(view);
            mImgParticipant = view.findViewById(R.id.imgParticipant);
            mTvParticipantName = view.findViewById(R.id.tvParticipantName);
            mTvUserType = view.findViewById(R.id.tvUserType);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(final int position)
        {
            // The listener is set before the try block, so a row whose data fails to bind is still
            // clickable. It reports the position captured at bind time, not one looked up at tap
            // time.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if( mItemClickCallback != null )
                    {
                        mItemClickCallback.onListViewItemClick(position);
                    }
                }
            });
            try
            {
                // Skips positions past the end of the list instead of letting get throw.
                if( participantsList != null && position < participantsList.size() )
                {
                    Attendees participantDetails = participantsList.get(position);

                    if( participantDetails != null )
                    {
                        // A null first or last name throws on trim. That is caught below, leaving
                        // the avatar and texts unset.
                        AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(participantDetails.getFirstName().trim(), participantDetails.getLastName().trim());
                        mImgParticipant.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                        // The name comes from the user type and the raw name parts. It is trimmed
                        // before display, so surrounding spaces are removed.
                        String name = Infrastructure.getUINameWithSurnameLast(participantDetails.getUserTypeID(), participantDetails.getFirstName(), participantDetails.getLastName());
                        mTvParticipantName.setText(name.trim());
                        // The role text is wrapped in parentheses: a role R shows as "(R)".
                        mTvUserType.setText(String.format("(%s)", Constants.UserType.getUserRole(participantDetails.getUserTypeID())));
                    }
                }
            }
            catch (Exception e)
            {
                ELog.e(TAG, "Exception in display Availability Slot.", e);
            }
        }
    }

    public interface IItemClickCallback
    {
        /**
         * Passes only the row position. The receiver resolves the attendee from its own list.
         */
        void onListViewItemClick(int position);
    }
}
