/*
 * Lists text-message contacts in a RecyclerView, one row per TextContact, each with a display
 * name, a role label and a round avatar of initials on a colored background. The host passes the
 * list and a click callback to the constructor. onCreateViewHolder inflates a row and ViewHolder
 * looks up its views once. onBindViewHolder fills those views and wires a click that hands the
 * row's contact back to the callback. setData swaps the backing list and getItemCount reads
 * whichever list is current, so the host must notify the adapter after a swap.
 */
package com.brareren.hicarelibrary.communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.model.TextContact;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.List;

public class TextContactsAdapter extends RecyclerView.Adapter<TextContactsAdapter.ViewHolder> {

    private final String TAG = TextContactsAdapter.class.getSimpleName();

    private final Context mContext;
    private List<TextContact> list;

    private final ItemClickCallbackInterface itemClickCallbackInterface;

    /**
     * Receives the contact of the tapped row; the row click listener set in onBindViewHolder calls
     * it.
     */
    public interface ItemClickCallbackInterface {
        void onItemClick(TextContact userInfo);
    }

    public TextContactsAdapter(Context context, List<TextContact> list, ItemClickCallbackInterface itemClickCallbackInterface) {
        this.mContext = context;
        this.list = list;
        this.itemClickCallbackInterface = itemClickCallbackInterface;
    }

    @Override
    public TextContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact, parent, false);
        return new TextContactsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextContactsAdapter.ViewHolder holder, final int position) {
        try {
            // When the list is null, shorter than position, or holds a null entry, nothing is set,
            // so a recycled row keeps its earlier contents.
            if (list != null && list.size() > position) {
                final TextContact userInfo = list.get(position);
                if (userInfo != null) {
                    holder.tvName.setText(Infrastructure.getUIName(userInfo.getUserTypeID(), userInfo.getFirstName(), userInfo.getLastName()));
                    holder.tvUserType.setText(Constants.UserType.getUserRole(userInfo.getUserTypeID()));
                    // Color.parseColor throws on a malformed color string; the catch below absorbs
                    // it, leaving the row with the new name and role but no new avatar or click
                    // listener.
                    AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(userInfo.getFirstName(), userInfo.getLastName());
                    holder.imgProfilePic.setImageDrawable(ValmetraTextDrawable.builder(mContext)
                            .round()
                            .build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                    // The listener captures this bind's userInfo, and each rebind replaces it, so
                    // a click reports the contact the row currently shows.
                    holder.llParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemClickCallbackInterface.onItemClick(userInfo);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        if (list != null) return list.size();
        else return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imgProfilePic;
        private final TextView tvName;
        private final TextView tvUserType;
        private final LinearLayout llParent;

        public ViewHolder(View itemView) {
            super(itemView);
            imgProfilePic = itemView.findViewById(R.id.imgProfilePic);
            tvName = itemView.findViewById(R.id.tvName);
            tvUserType = itemView.findViewById(R.id.tvUserType);
            llParent = itemView.findViewById(R.id.llParent);

        }
    }

    /**
     * Replaces the list without notifying RecyclerView; the caller must call a notify method
     * afterwards for the rows to refresh.
     */
    public void setData(List list) {
        this.list = list;
    }
}
