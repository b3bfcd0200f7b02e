/*
 * Lists files attached to a mail being composed, each row showing the file name, a readable size
 * and a remove control. Whatever getItemViewType returns, every row uses the
 * item_attachment_with_remove layout, the ViewHolderImage holder and bindImage. A tap on remove
 * reads the row position stored in the control's tag and passes it to the DeleteItemInterface
 * given to the constructor. The owner of that interface does the actual removal from the list.
 */
package com.brareren.hicarelibrary.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.model.FileModel;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ComposeMailAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMAGE = 1;
    private final String TAG = "ComposeMailAttachmentAdapter";
    private final DeleteItemInterface deleteItemInterface;
    private final ArrayList<FileModel> itemList;
    private final Context mContext;

    public ComposeMailAttachmentAdapter(Context context, ArrayList<FileModel> itemList, DeleteItemInterface deleteItemInterface) {
        this.itemList = itemList;
        this.mContext = context;
        this.deleteItemInterface = deleteItemInterface;
    }

    @Override
    public int getItemCount() {
        return (itemList == null) ? 0 : itemList.size();
    }

    /**
     * Returns TYPE_IMAGE when the file type is exactly "image" and -1 otherwise, including for
     * null entries or a null file type.
     */
    @Override
    public int getItemViewType(int position) {
        FileModel e = itemList.get(position);
        if (e != null) {
            if (e.getFiletype() != null && e.getFiletype().equals("image")) {
                return TYPE_IMAGE;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == TYPE_IMAGE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_attachment_with_remove, parent, false);
            viewHolder = new ViewHolderImage(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_attachment_with_remove, parent, false);
            viewHolder = new ViewHolderImage(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int listPosition) {
        int type = holder.getItemViewType();
        if (type == TYPE_IMAGE) {
            bindImage((ViewHolderImage) holder, listPosition);
        } else {
            bindImage((ViewHolderImage) holder, listPosition);
        }
    }

    /**
     * Skips the row when the list is missing or pos is out of range. Any exception is only
     * printed.
     */
    private void bindImage(ViewHolderImage holder, int pos) {
        try {
            if (itemList != null && itemList.size() > pos) {
                // The position is stored as a tag at bind time, so the click handler reports the
                // position this row had when it was last bound.
                holder.itemView.setTag(pos);
                holder.tvRemove.setTag(pos);
                holder.tvRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            // This pos comes from the clicked view's tag, not from the bindImage
                            // parameter of the same name.
                            int pos = (int) v.getTag();
                            deleteItemInterface.deleteAttachment(pos);
                        }
                    }
                });
                // A null name or file leaves the earlier text in place, which on a recycled holder
                // belongs to another attachment.
                if (itemList.get(pos).getFilename() != null) {
                    holder.tvTitle.setText(itemList.get(pos).getFilename());
                }
                if (itemList.get(pos).getFile() != null) {
                    holder.tvFileSize.setText(getStringSizeLengthFile(itemList.get(pos).getFile()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the file length to the largest unit it stays below, using binary (1024) steps and
     * two decimals, with the unit taken from string resources. For example, 1536 bytes gives
     * "1.50" plus the KB unit, and 3,145,728 bytes gives "3.00" plus the MB unit. Anything under 1
     * MB, even 500 bytes ("0.49"), is shown in KB.
     */
    private String getStringSizeLengthFile(File f) {

        long length = f.length();
        DecimalFormat df = new DecimalFormat("0.00");

        float size = length;
        if (size < 1024 * 1024) {
            return df.format(size / (1024)) + " " + mContext.getString(R.string.unit_kb);
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024 * 1024)) + " " + mContext.getString(R.string.unit_mb);
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            return df.format(size / (1024 * 1024 * 1024)) + " " + mContext.getString(R.string.unit_gb);
        }
        return "";
    }

    static class ViewHolderImage extends RecyclerView.ViewHolder {

        public TextView tvRemove;
        public TextView tvTitle;
        public TextView tvFileSize;
        private final LinearLayout llParent;

        public ViewHolderImage(View v) {
            super(v);
            tvRemove = v.findViewById(R.id.tvRemove);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvFileSize = v.findViewById(R.id.tvFileSize);
            llParent = v.findViewById(R.id.llParent);
        }
    }
    /**
     * Implemented by the owner of the attachment list, which receives the bound row position when
     * remove is tapped.
     */
    public interface DeleteItemInterface {
        void deleteAttachment(int position);
    }
}
