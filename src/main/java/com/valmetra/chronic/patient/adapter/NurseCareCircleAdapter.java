/*
 * Renders care-circle members as `row_care_circle` rows in a RecyclerView and forwards edit and
 * row taps to `IItemClickCallback`. `onBindViewHolder` delegates to `MyViewHolder.bind`, which
 * bounds-checks the position. It then draws a round initials avatar from the member's names, fills
 * the name, relation, email and mobile number, and attaches the two listeners. `setData` only
 * replaces the list reference, so the caller must notify the RecyclerView itself.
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
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.model.CareCircleModel;
import com.valmetra.chronic.utilities.AvatarColorArray;

import java.util.List;

public class NurseCareCircleAdapter extends RecyclerView.Adapter<NurseCareCircleAdapter.MyViewHolder> {

    private final String TAG = "NurseCareCircleAdapter";

    private List<CareCircleModel> getCareCircleResponseList;
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;

    /**
     * These action codes are passed as the second argument of `onListViewItemClick` to separate a
     * row tap from an edit tap.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_EDIT = 2;

    /**
     * The raw list is stored by reference, so its elements must be `CareCircleModel` for `bind` to
     * read them.
     */
    public NurseCareCircleAdapter(Context context, List getCareCircleResponseList, IItemClickCallback mItemClickCallback) {
        mContext = context;
        this.getCareCircleResponseList = getCareCircleResponseList;
        this.mItemClickCallback = mItemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_care_circle, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(itemView);
        itemView.setTag(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NurseCareCircleAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgProfile;
        private final TextView mTvName;
        private final TextView mTvRelation;
        private final TextView mTvMobileNo;
        private final TextView mTvEmail;
        private final ImageView mImgEdit;
        private final LinearLayout mLlParent;


        MyViewHolder(View itemView) {
            super(itemView);

            mImgProfile = itemView.findViewById(R.id.imgProfile);
            mTvName = itemView.findViewById(R.id.tvName);
            mTvRelation = itemView.findViewById(R.id.tvRelation);
            mTvMobileNo = itemView.findViewById(R.id.tvMobileNo);
            mTvEmail =  itemView.findViewById(R.id.tvEmail);
            mImgEdit =  itemView.findViewById(R.id.imgEdit);
            mLlParent =  itemView.findViewById(R.id.llParent);

        }

        /**
         * `position` is captured by the listeners at bind time and is reported as-is on tap. A
         * failure anywhere in the method is printed and leaves the row partly bound.
         */
        void bind(final int position) {
            try {

                // A null list or an out-of-range index skips binding, leaving a recycled row as it
                // was.
                if (getCareCircleResponseList != null && getCareCircleResponseList.size() > position) {
                    CareCircleModel careCircleModel = getCareCircleResponseList.get(position);

                    if (careCircleModel != null) {

                        // Unlike the notes list, the names are passed without trimming.
                        // `Color.parseColor` on the returned colour throws on a malformed value,
                        // and that exception is caught below.
                        AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(careCircleModel.getFirstName(), careCircleModel.getLastName());

                        mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(mContext)
                                .round()
                                .build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));

                        // The background is cleared so that only the round avatar drawable is
                        // visible.
                        mImgProfile.setBackgroundColor(Color.TRANSPARENT);

                        // The formatter receives a fixed `0` as its first argument instead of a
                        // per-member value.
                        mTvName.setText(Infrastructure.getUINameWithSurnameLast(0,careCircleModel.getFirstName(),careCircleModel.getLastName()));
                        // Null relation, email or mobile values are shown as "-". An empty string
                        // is shown as-is.
                        mTvRelation.setText(careCircleModel.getGroupElement() == null ? "-" : careCircleModel.getGroupElement());
                        mTvEmail.setText(careCircleModel.getEmail() == null ? "-" : careCircleModel.getEmail());
                        mTvMobileNo.setText(careCircleModel.getMobilenumber() != null ? careCircleModel.getMobilenumber() : "-");

                        // New listeners replace the previous ones on each bind, so a recycled row
                        // reports its current position.
                        mImgEdit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_EDIT);
                            }
                        });

                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_LIST_ITEM);
                            }
                        });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null != getCareCircleResponseList ? getCareCircleResponseList.size() : 0;
    }

    /**
     * The adapter is not notified, so new data appears only after the caller refreshes the
     * RecyclerView.
     */
    public void setData(List getCareCircleResponseList) {
        this.getCareCircleResponseList = getCareCircleResponseList;
    }

    /**
     * The owner receives the row index and either `CLICK_EDIT` or `CLICK_LIST_ITEM`.
     */
    public interface IItemClickCallback {

        void onListViewItemClick(int position, int actionType);
    }
}
