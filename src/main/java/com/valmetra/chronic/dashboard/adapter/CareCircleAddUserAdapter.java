/*
 * Binds a list of care-circle members to rows showing a round initials avatar, a display name, an
 * on/off switch and a remove button, and reports row actions through CareActionCallback.
 * onCreateViewHolder inflates each row, and onBindViewHolder fills it from the model at that
 * position and wires both listeners. Every action passes the model, its user ID, its user group ID
 * and a type code: 1 when switched on, 2 when switched off, 0 when removed.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.common.Infrastructure;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.model.CareCircleModel;
import com.valmetra.chronic.utilities.AvatarColorArray;
import com.valmetra.chronic.view.ValmetraTextDrawable;

import java.util.List;

public class CareCircleAddUserAdapter extends RecyclerView.Adapter<CareCircleAddUserAdapter.ViewHolder> {

    private final Context context;
    private final List<CareCircleModel> list;
    private final CareActionCallback careActionCallback;

    /**
     * One method carries all three row actions; the int type tells them apart (0 remove, 1 on, 2
     * off).
     */
    public interface CareActionCallback {
        void actionType(CareCircleModel item, int user, int group, int type);
    }

    public CareCircleAddUserAdapter(Context context, List<CareCircleModel> list, CareActionCallback careActionCallback) {
        this.context = context;
        this.list = list;
        this.careActionCallback = careActionCallback;
    }

    @NonNull
    @Override
    public CareCircleAddUserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_adduser_item, parent, false);
        return new CareCircleAddUserAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CareCircleAddUserAdapter.ViewHolder viewHolder, int position) {
        try {

            String name = "-";
            // The name and avatar are built only when both first and last name are present.
            // Otherwise the row shows "-" and a null image, which also clears an avatar left over
            // from a recycled row.
            if (list.get(position).getFirstName() != null && list.get(position).getLastName() != null) {
                name = Infrastructure.getUINameWithSurnameLast(0, list.get(position).getFirstName(), list.get(position).getLastName());
                AvatarColorArray.AvatarDetails avatarDetail = AvatarColorArray.GetAvatarInfo(list.get(position).getFirstName(), list.get(position).getLastName());
                // Color.parseColor throws on a malformed colour string. That exception, like any
                // other here, lands in the catch below and leaves the rest of the row unbound.
                viewHolder.userImage.setImageDrawable(ValmetraTextDrawable.builder(context).round().build(avatarDetail.mTextInitial, Color.parseColor(avatarDetail.mBackgroundColor)));
            } else {
                viewHolder.userImage.setImageDrawable(null);
            }
            viewHolder.name.setText("" + name);

            // Removing the old listener first stops setChecked below from firing the callback of
            // whichever row this holder showed before.
            viewHolder.userStatus.setOnCheckedChangeListener(null);
            //set check value
            if ("Active".equals(list.get(position).getStatus())) {
                viewHolder.userStatus.setChecked(true);
            } else if ("Inactive".equals(list.get(position).getStatus())) {
                viewHolder.userStatus.setChecked(false);
            }


            // Attach a Listener
            viewHolder.userStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!b){
                        careActionCallback.actionType(list.get(position), list.get(position).getUserID(), list.get(position).getUserGroupID(), 2);
                    }else {
                        careActionCallback.actionType(list.get(position), list.get(position).getUserID(), list.get(position).getUserGroupID(), 1);
                    }

                    // The listener removes itself after its first call, so further toggles of this
                    // row send nothing until the row is bound again.
                    viewHolder.userStatus.setOnCheckedChangeListener(null);
                }
            });

            viewHolder.removeCareCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    careActionCallback.actionType(list.get(position), list.get(position).getUserID(), list.get(position).getUserGroupID(), 0);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows no rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up the row's four child views once per holder, so binding reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView userImage;
        private final SwitchCompat userStatus;
        private final ImageView removeCareCircle;
        private final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.userImage);
            userStatus = itemView.findViewById(R.id.userStatus);
            removeCareCircle = itemView.findViewById(R.id.removeCareCircle);
            name = itemView.findViewById(R.id.name);
        }


    }
}
