/*
 * Shows up to three participants of an appointment slot as a row of overlapping round avatars,
 * built from each participant's trimmed first and last names. The constructor records whether the
 * layout runs right to left. bind uses that flag to choose which side of each avatar gets a
 * negative half margin, so every avatar after the first slides over its neighbour. getItemCount
 * caps the count at three, so participants beyond the third are never bound.
 */
package com.brareren.hicarelibrary.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class AppointmentParticipantsAdapter extends RecyclerView.Adapter<AppointmentParticipantsAdapter.MyViewHolder> {

    private final String TAG = AppointmentParticipantsAdapter.class.getSimpleName();
    private final List<ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean.ParticipantListBean> participantsList;
    private final Context mContext;
    /**
     * Read once from the context's configuration in the constructor, so a later change of
     * direction does not reach this adapter instance.
     */
    private boolean isLocalRTL = false;


    public AppointmentParticipantsAdapter(Context context, List<ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean.ParticipantListBean> participantsList) {
        this.mContext = context;
        this.participantsList = participantsList;
        this.isLocalRTL = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(mContext).inflate(R.layout.item_video_participant, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        v.setTag(viewHolder);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A holder marked non-recyclable is not reused by RecyclerView for another position, so
        // the margins set for one avatar stay with it.
        holder.setIsRecyclable(false);

        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and 3: a null or empty list gives 0, two
        // participants give 2, and five give 3.
        int listSize = 0;
        if (participantsList != null && participantsList.size() > 0) {
            if (participantsList.size() < 3) {
                listSize = participantsList.size();
            } else {
                listSize = 3;
            }
        }
        return listSize;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgParticipant;
        private final LinearLayout mLlParent;

        MyViewHolder(View v) {
            super(v);

            mImgParticipant = v.findViewById(R.id.imgParticipant);
            mLlParent = v.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // Guards against a missing list or a position past its end. getItemCount already
                // keeps positions below both 3 and the list size.
                if (participantsList != null && position < participantsList.size()) {
                    ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean.ParticipantListBean participantListBean = participantsList.get(position);
                    if (participantListBean != null) {

                        // New wrap-content params are built on each bind, so a margin set for one
                        // position never carries over to another.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (isLocalRTL) {
                            layoutParams.rightMargin = 0;
                            if (position > 0) {
                                // The cast truncates before negation. For example, a dimension of
                                // 8.6px becomes 8 and then -8, so avatars at positions 1 and 2
                                // overlap the previous one by 8px while position 0 keeps a margin
                                // of 0.
                                layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.normal_margin_half) * -1;
                            }

                        } else {
                            layoutParams.leftMargin = 0;
                            if (position > 0) {
                                layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.normal_margin_half) * -1;
                            }
                        }
                        mLlParent.setLayoutParams(layoutParams);

                        Drawable TextDrawable;

                        // AvatarColorArray works from the trimmed names to give the initials and a
                        // colour string. A null first or last name throws here, so no avatar is
                        // set and the exception is logged below.
                        AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(participantListBean.getFirstName().trim(), participantListBean.getLastName().trim());

                        // Color.parseColor turns the colour string into an int. A string it cannot
                        // parse throws IllegalArgumentException, which the catch below logs.
                        TextDrawable = ValmetraTextDrawable.builder(mContext).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor));
                        mImgParticipant.setImageDrawable(TextDrawable);

                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in display Availability Slot.", e);
            }
        }
    }
}
