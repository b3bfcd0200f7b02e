/*
 * Shows a message's attachments as rows of file name and file size, and reports the tapped
 * attachment's link to a callback from the hosting activity. Every position gets view type
 * TYPE_IMAGE and the list_item_attachment layout. Binding sets the name, stores the link as the
 * row view's tag and asks Glide to fetch the file so its length can be shown. Both the size update
 * and the click read that tag, which ties each asynchronous result and each tap to the attachment
 * the row currently shows. getDynamicSpace formats byte counts for the size label.
 */
package com.brareren.hicarelibrary.communication.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.activities.ViewEmailActivity;
import com.brareren.hicarelibrary.communication.model.ChainDetailV1;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ViewMessageAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = ViewMessageAttachmentAdapter.class.getSimpleName();
    private static final int TYPE_IMAGE = 1;

    private final Context mContext;
    private final ArrayList<ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean.AttachmentsBean> itemList;

    private final Activity activity;

    private final ViewEmailActivity.fileUrlCallback fileUrlCallback;

    /**
     * context must be an Activity, because the constructor casts it and would otherwise throw
     * ClassCastException.
     */
    public ViewMessageAttachmentAdapter(Context context, ArrayList<ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean.AttachmentsBean> items, ViewEmailActivity.fileUrlCallback clickCallback) {
        this.itemList = items;
        this.mContext = context;
        this.activity = (Activity) context;
        this.fileUrlCallback = clickCallback;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns TYPE_IMAGE for every position, so onBindViewHolder always takes the image
        // branch.
        final ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean.AttachmentsBean data = itemList.get(position);
        return TYPE_IMAGE;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_IMAGE) {
            view = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.list_item_attachment, parent, false);
            return new ViewHolderImage(view);
        } else {
            view = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.list_item_attachment, parent, false);
            return new ViewHolderImage(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int listPosition) {
        if (holder.getItemViewType() == TYPE_IMAGE) {
            ViewHolderImage((ViewHolderImage) holder, listPosition);
        }
    }

    private void ViewHolderImage(ViewHolderImage holder, int listPosition) {
        try {
            if (itemList != null && itemList.size() > listPosition) {
                if (itemList.get(listPosition).getAttachmentName() != null) {
                    holder.mFilenameTxt.setText(itemList.get(listPosition).getAttachmentName());
                }
                if (itemList.get(listPosition).getAttachmentLink() != null) {
                    // The tag is cleared when the link is null so that a recycled row does not
                    // keep the link of its previous attachment.
                    holder.itemView.setTag(itemList.get(listPosition).getAttachmentLink());
                } else {
                    holder.itemView.setTag(null);
                }
                final String link = itemList.get(listPosition).getAttachmentLink();
                // The size label is emptied until the download completes, so a recycled row does
                // not show the previous file's size in the meantime.
                holder.mFilesizeTxt.setText("");
                Glide.with(mContext)
                        .asFile()
                        .load(itemList.get(listPosition).getAttachmentLink())
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                // The row may be rebound before Glide finishes. Comparing the
                                // captured link with the current tag drops results that belong to
                                // an earlier attachment.
                                if (link != null && link.equals(holder.itemView.getTag())) {
                                    holder.mFilesizeTxt.setText(getDynamicSpace(resource.length()));
                                }
                            }
                        });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The link is read from the tag at click time and is null when the
                        // attachment has no link.
                        final String filePath = (String) view.getTag();
                        fileUrlCallback.getUrl(filePath);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the unit from the base-1024 logarithm and prints at most one decimal. For example,
     * 1536 gives digitGroups 1 and 1536 / 1024 = 1.5, so the label reads 1.5 KiB; 500 gives group
     * 0 and reads 500 B.
     */
    public static String getDynamicSpace(long diskSpaceUsed) {
        // Zero or negative sizes return a plain 0 with no unit, because the logarithm below is
        // undefined there.
        if (diskSpaceUsed <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KiB", "MiB", "GiB", "TiB"};
        int digitGroups = (int) (Math.log10(diskSpaceUsed) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(diskSpaceUsed / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public String size(int size) {
        String hrSize = "";
        double k = size / 1024;
        double m = size / (1024 * 1024);
        double g = size / (1024 * 1024 * 1024);
        DecimalFormat dec = new DecimalFormat("0.00");

        if (size > 0) {
            hrSize = dec.format(size).concat("KB");
        }
        if (k > 0) {
            hrSize = dec.format(k).concat("MB");
        }
        if (m > 0) {
            hrSize = dec.format(m).concat("GB");
        }
        if (g > 0) {
            hrSize = dec.format(g).concat("TB");
        }
        return hrSize;
    }

    static class ViewHolderImage extends RecyclerView.ViewHolder {
        public TextView mFilenameTxt;
        public TextView mFilesizeTxt;

        public ViewHolderImage(View view) {
            super(view);
            mFilenameTxt = (TextView) view.findViewById(R.id.tvTitle);
            mFilesizeTxt = (TextView) view.findViewById(R.id.tvFileSize);

        }
    }

}
