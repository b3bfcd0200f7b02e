/*
 * Shows a short, overlapping row of round initials avatars for the attendees of a group event in a
 * RecyclerView. The constructor reads the layout direction once. onBindViewHolder hands each
 * position to MyViewHolder.bind, which sets a per-position margin and builds the avatar from the
 * attendee's trimmed first and last names through AvatarColorArray and ValmetraTextDrawable.
 * getItemCount caps the row at three, so attendees after index 2 are never bound. Any exception
 * while binding is logged, and the row keeps whatever it already showed.
 */
package com.brareren.hicarelibrary.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.model.ScheduleResponse;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.List;

public class GroupEventAttendeeAdapter extends RecyclerView.Adapter<GroupEventAttendeeAdapter.MyViewHolder>
{
    private final Context mContext;
    private final List<ScheduleResponse.PayloadBean.GroupEventsBean.AttendeeBean> participantsList;
    private final String TAG;
    /**
     * Set only in the constructor, so this adapter instance does not pick up a later change of
     * layout direction.
     */
    private boolean isLocalRTL = false;

    public GroupEventAttendeeAdapter(Context context, List<ScheduleResponse.PayloadBean.GroupEventsBean.AttendeeBean> participantsList)
    {
        TAG = GroupEventAttendeeAdapter.class.getSimpleName();
        this.mContext = context;
        this.participantsList = participantsList;
        // A layout direction of 1 is right-to-left, which decides whether the overlap goes on the
        // right or the left edge in bind.
        isLocalRTL = context.getResources().getConfiguration().getLayoutDirection() == 1;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_participant, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // The holder is also stored as the view's tag, so code that has only the view can get back
        // to its holder.
        view.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, final int i)
    {
        // Marking the holder non-recyclable keeps each holder, with the margin it was given, tied
        // to one position instead of being reused for another.
        viewHolder.setIsRecyclable(false);
        viewHolder.bind(i);
    }

    // At most three attendee avatars are shown.
    @Override
    public int getItemCount()
    {
        // A null or empty list gives 0. Otherwise the size is capped at three, so a list of 5
        // gives 3 and a list of 2 gives 2.
        if( participantsList != null && participantsList.size() > 0 )
        {
            if (participantsList.size() < 3)
            {
                return participantsList.size();
            }
            else
            {
                return 3;
            }
        }
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView mImgParticipant;
        private final LinearLayout mLlParent;

        MyViewHolder(View view)
        {
            super(view);
            mImgParticipant = view.findViewById(R.id.imgParticipant);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(final int position)
        {
            try
            {
                // Guards against a position beyond the list, for example if the list shrank after
                // the count was read.
                if( participantsList != null && position < participantsList.size() )
                {
                    ScheduleResponse.PayloadBean.GroupEventsBean.AttendeeBean participantDetails = participantsList.get(position);

                    if( participantDetails != null )
                    {

                            // Negative margin makes the avatars after the first one overlap the previous one.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // For position 0 the margin is 0. For later positions it is the
                            // negated normal_margin_half. The cast happens before the negation, so
                            // 8.5px becomes 8 and then -8.
                            if(isLocalRTL) {
                                layoutParams.rightMargin = 0;
                                if (position > 0) {
                                    layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.normal_margin_half) * -1;
                                }
                            } else {
                                layoutParams.leftMargin = 0;
                                if (position > 0) {
                                    layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.normal_margin_half) * -1;
                                }
                            }
                            // New params are built on every bind so that position 0 gets an
                            // explicit zero margin rather than an earlier value.
                            mLlParent.setLayoutParams(layoutParams);

                            // A null first or last name makes trim throw; the catch below logs it
                            // and the image stays unset.
                            AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(participantDetails.getFirstName().trim(), participantDetails.getLastName().trim());
                            // Color.parseColor throws on a colour string it cannot parse, which
                            // also ends up in the catch below.
                            mImgParticipant.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                        }
                }
            }
            catch (Exception e)
            {
                ELog.e(TAG, "Exception in display Availability Slot.", e);
            }
        }
    }
}
