/*
 * Shows at most three conference attendees as a row of round initial avatars, with each later
 * avatar overlapping the one before it. The constructor records whether the layout runs right to
 * left, and bind uses that to choose which side gets a negative margin. Each avatar's initials and
 * background color come from AvatarColorArray for the attendee's trimmed first and last names, and
 * are drawn with ValmetraTextDrawable.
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

public class VideoParticipantsAdapter extends RecyclerView.Adapter<VideoParticipantsAdapter.MyViewHolder> {
    private final String TAG = VideoParticipantsAdapter.class.getSimpleName();
    private final Context mContext;
    private final List<ScheduleResponse.PayloadBean.ConferenceBean.AttendeesBean> participantsList;
    /**
     * Read once in the constructor, so a layout-direction change after construction is not picked
     * up.
     */
    private boolean isLocalRTL = false;

    public VideoParticipantsAdapter(Context context, List<ScheduleResponse.PayloadBean.ConferenceBean.AttendeesBean> participantsList) {
        this.mContext = context;
        this.participantsList = participantsList;
        isLocalRTL = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_video_participant, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        v.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three. For example, 5 attendees give 3 rows, 2 give 2, and a null
        // or empty list gives 0.
        if (participantsList != null && participantsList.size() > 0) {
            if (participantsList.size() < 3) return participantsList.size();
            else return 3;
        } else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgParticipant;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mImgParticipant = itemView.findViewById(R.id.imgParticipant);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                if (participantsList != null && position < participantsList.size()) {
                    final ScheduleResponse.PayloadBean.ConferenceBean.AttendeesBean participants = participantsList.get(position);
                    if (participants != null) {
                        // New params are made on each bind, so a margin set for one position never
                        // carries over to another.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (isLocalRTL) {
                            params.rightMargin = 0;
                            // The first avatar has no offset. Every later one gets minus half the
                            // normal margin on its leading side, for example a 6px dimension
                            // becomes -6, which pulls it over its neighbor.
                            if (position > 0)
                                params.rightMargin = (int) mContext.getResources().getDimension(R.dimen.normal_margin_half) * -1;
                        } else {
                            params.leftMargin = 0;
                            if (position > 0)
                                params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.normal_margin_half) * -1;
                        }
                        mLlParent.setLayoutParams(params);

                        // A null first or last name throws on trim, and the catch below leaves
                        // that row without an avatar.
                        AvatarColorArray.AvatarDetails avtarDetails = AvatarColorArray.GetAvatarInfo(participants.getFirstName().trim(), participants.getLastName().trim());
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse, and that exception is also caught below.
                        mImgParticipant.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(avtarDetails.mTextInitial, Color.parseColor(avtarDetails.mBackgroundColor)));
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in display Availability Slot.", e);
            }
        }
    }
}
