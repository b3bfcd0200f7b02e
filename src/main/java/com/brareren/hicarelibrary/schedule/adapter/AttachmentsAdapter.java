/*
 * Lists encounter attachments. Each row shows the type, comment, upload date, uploader name and an
 * active or inactivated badge. Taps on the download icon and on the row are reported through
 * IItemClickCallback with the bound position and a CLICK_DOWNLOAD or CLICK_LIST_ITEM code, and the
 * caller does the actual work. setData swaps the backing list without notifying the RecyclerView,
 * so the caller must call a notify method afterwards before the rows refresh.
 */
package com.brareren.hicarelibrary.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.schedule.model.EncounterAttachment;
import com.brareren.hicarelibrary.utilities.DateUtils;

import java.util.List;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.MyViewHolder> {

    private final String TAG = AttachmentsAdapter.class.getSimpleName();
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    /**
     * Not final, so setData can replace it. A null list is allowed and shows as zero rows.
     */
    private List<EncounterAttachment> attachmentList;

    /**
     * Passed to the callback as viewId, so one method can tell a row tap (1) from a download tap
     * (2).
     */
    public static final int CLICK_LIST_ITEM = 1, CLICK_DOWNLOAD = 2;

    /**
     * Raw List parameter: the elements are expected to be EncounterAttachment. Any other element
     * type fails with ClassCastException only when bind reads it, where the catch handles it.
     */
    public AttachmentsAdapter(Context context, List attachmentList, IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.attachmentList = attachmentList;
        this.mItemClickCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(mContext).inflate(R.layout.item_attachment, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        v.setTag(viewHolder);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return attachmentList != null ? attachmentList.size() : 0;
    }

    public void setData(List attachmentList) {
        // Replaces the list reference only; no notify call is made here.
        this.attachmentList = attachmentList;
    }

    public interface IItemClickCallback {
        /**
         * p is the position the row was bound at, and viewId is CLICK_LIST_ITEM or CLICK_DOWNLOAD.
         */
        void onListViewItemClick(int p, int viewId);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvType, mTvDescription, mTvAddedDate, mTvAddedBy, mTvStatus;
        private final ImageView mImgDownload;
        private final LinearLayout mLlParent;

        MyViewHolder(View v) {
            super(v);

            mTvType = v.findViewById(R.id.tvType);
            mTvDescription = v.findViewById(R.id.tvDescription);
            mTvAddedDate = v.findViewById(R.id.tvAddedDate);
            mTvAddedBy = v.findViewById(R.id.tvAddedBy);
            mTvStatus = v.findViewById(R.id.tvStatus);
            mImgDownload = v.findViewById(R.id.imgDownload);
            mLlParent = v.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // A position past the end or a null item skips filling, so the holder keeps
                // whatever its views last showed.
                if (attachmentList != null && position < attachmentList.size()) {
                    EncounterAttachment encounterAttachment = attachmentList.get(position);
                    if (encounterAttachment != null) {

                        mTvType.setText(encounterAttachment.getAttachmentType());
                        mTvDescription.setText(encounterAttachment.getComment());
                        // The uploaded date is an epoch-milliseconds string. A non-numeric value
                        // leaves the date blank.
                        if(encounterAttachment.getUploadedDate() != null) {
                            try {
                                mTvAddedDate.setText(DateUtils.getDate(Long.parseLong(encounterAttachment.getUploadedDate()), "MMM dd, yyyy hh:mm a"));
                            } catch (NumberFormatException e) {
                                mTvAddedDate.setText("");
                            }
                        } else {
                            mTvAddedDate.setText("");
                        }

                        // The uploader's user type is mapped to a role id. Infrastructure combines
                        // that id with the first and last names to produce the displayed name.
                        String name = Infrastructure.getUINameWithSurnameLast(Constants.UserType.getUserRoleId(encounterAttachment.getUploadedByUserType()),
                                encounterAttachment.getUploadedByUserFirstName(), encounterAttachment.getUploadedByUserLastName());
                        mTvAddedBy.setText(name);

                        // Only "YES", in any case, counts as active. Any other value shows
                        // inactivated, as does a null value.
                        if ("YES".equalsIgnoreCase(encounterAttachment.getActive())) {
                            mTvStatus.setBackgroundResource(R.drawable.dr_rect_border_special_color_4);
                            mTvStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_4));
                            mTvStatus.setText(mContext.getString(R.string.active));
                        } else {
                            mTvStatus.setBackgroundResource(R.drawable.dr_rect_border_special_color_1);
                            mTvStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_1));
                            mTvStatus.setText(mContext.getString(R.string.inactivated));
                        }

                        mTvStatus.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

                        // The listeners capture the position at bind time. A holder bound again to
                        // another row gets fresh listeners, so the reported position always
                        // follows the latest bind.
                        mImgDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_DOWNLOAD);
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
                // Any exception during binding, including a failed element cast, is only printed,
                // so the row can be left partly filled.
                e.printStackTrace();
            }
        }
    }
}
