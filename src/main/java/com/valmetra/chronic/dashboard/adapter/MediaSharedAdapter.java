/*
 * Shows shared media items in a RecyclerView, one item_media1 row per entry, with a recipients
 * line where the received list has an uploader line. bind fills the text fields from the list
 * entry at the given position, sets a type icon and a formatted date, then attaches listeners to
 * four image buttons. Each listener passes the bound position, CLICK_LIST_ITEM and a button code
 * to the IItemClickCallback supplied at construction. Any exception while binding is logged and
 * swallowed.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.model.MediaSharedResponse;

import java.util.Date;
import java.util.List;

public class MediaSharedAdapter extends RecyclerView.Adapter<MediaSharedAdapter.MyViewHolder> {
    /**
     * The list is kept by reference. Edits to it show only once the RecyclerView is notified and
     * rows are rebound.
     */
    private final List<MediaSharedResponse.PayloadBean.MediaListBean>  mMediaList;
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;

    /**
     * Used as the click type for all buttons and doubles as the edit button's code, so edit
     * reports button 1.
     */
    public static final int CLICK_LIST_ITEM = 0x01;


    private final String TAG = "MediaSharedAdapter";

    /**
     * The list may be null, in which case no rows are shown.
     */
    public MediaSharedAdapter(Context context, List<MediaSharedResponse.PayloadBean.MediaListBean>  mediaList, IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.mMediaList = mediaList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached to parent here, since RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_media1, parent, false);
        MyViewHolder myViewHolder = new MediaSharedAdapter.MyViewHolder(view);
        // Keeps the holder reachable from the row view through its tag.
        view.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        if (mMediaList != null) {
            return mMediaList.size();
        }
        return 0;
    }

    private void initView(View view) {

    }

    /**
     * Holds references to the row's child views, found once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlParent;
        TextView mTvType;
        ImageView mImgEdit;
        ImageView mImgDelete;
        TextView mTvaccess;
        ImageView mImgForwrod;
        TextView mTvDescription;
        TextView tvDate;
        ImageView mTvViewmediafile;
        LinearLayout mLlShared, ll_option;
        TextView mTvRecipient;

        MyViewHolder(View convertView) {
            super(convertView);

            mLlParent = convertView.findViewById(R.id.llParent);
            ll_option = convertView.findViewById(R.id.ll_option);
            mTvType = convertView.findViewById(R.id.tvType);
            mImgEdit = convertView.findViewById(R.id.img_edit);
            mImgDelete = convertView.findViewById(R.id.img_delete);
            mImgForwrod = convertView.findViewById(R.id.img_forwrod);
            mTvDescription = convertView.findViewById(R.id.tvDescription);
            mTvaccess = convertView.findViewById(R.id.tvaccess);
            tvDate = convertView.findViewById(R.id.tvDate);
            mTvViewmediafile = convertView.findViewById(R.id.tvViewmediafile);
            mLlShared = convertView.findViewById(R.id.ll_shared);
            mTvRecipient = convertView.findViewById(R.id.tv_recipient);
            // The same layout is shared with other media lists. Here the options row is hidden and
            // the shared row shown, once per inflated view, since bind leaves these visibilities
            // alone.
            ll_option.setVisibility(View.GONE);
            mLlShared.setVisibility(View.VISIBLE);
        }

        void bind(final int position) {
            try {
                // Skips binding when the list is missing or the position is beyond its end,
                // leaving the row unchanged.
                if (mMediaList == null || position >= mMediaList.size()) {
                    return;
                }
                // Null name, description or access shows "-".
                mTvType.setText(mMediaList.get(position).getMediaName()==null?"-":mMediaList.get(position).getMediaName());
                mTvDescription.setText(mMediaList.get(position).getMediaDesc()==null?"-":mMediaList.get(position).getMediaDesc());
                mTvaccess.setText(mMediaList.get(position).getMediaAccess()==null?"-":mMediaList.get(position).getMediaAccess());
                // Recipients are shown as one string with no extra formatting. Unlike the uploader
                // line in the received list, there is no type suffix.
                mTvRecipient.setText(mMediaList.get(position).getRecipients()!=null ? mMediaList.get(position).getRecipients()  : "-");
                // Matching is exact and case-sensitive. A null or unlisted type shows no icon.
                mTvViewmediafile.setImageDrawable(null);
                // The icon was cleared just above, so a recycled holder shows no leftover icon
                // when the type is null or unlisted.
                if(mMediaList.get(position).getMediaType()!=null){
                    if(mMediaList.get(position).getMediaType().equals("Video")){
                        mTvViewmediafile.setImageResource(R.drawable.ic_media_play);
                    }else if(mMediaList.get(position).getMediaType().equals("Audio")){
                        mTvViewmediafile.setImageResource(R.drawable.ic_medai_speaker);
                    }else if(mMediaList.get(position).getMediaType().equals("Document")){
                        mTvViewmediafile.setImageResource(R.drawable.ic_media_documents);
                    }else if(mMediaList.get(position).getMediaType().equals("Image")){
                        mTvViewmediafile.setImageResource(R.drawable.ic_media_image);
                    }
                }
                // A null date shows "-".
                if (mMediaList.get(position).getMediaDate() != null) {
                    // The stored date is taken as epoch milliseconds and rendered with the "MMM
                    // dd, yyyy" pattern.
                    Date date = DateUtils.millisecondsToDate(mMediaList.get(position).getMediaDate());
                    String sdate = DateUtils.getDateString(date, "MMM dd, yyyy");
                    tvDate.setText(sdate);
                } else {
                    tvDate.setText("-");
                }

                // Listeners are replaced on every bind, each capturing the current position. Edit
                // sends button 1, delete 2, forward 3 and the type icon 4.
                mImgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickCallback.onMediaListViewItemClick(position, CLICK_LIST_ITEM,CLICK_LIST_ITEM);
                    }
                });
                mImgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickCallback.onMediaListViewItemClick(position, CLICK_LIST_ITEM,2);
                    }
                });
                mImgForwrod.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickCallback.onMediaListViewItemClick(position, CLICK_LIST_ITEM,3);
                    }
                });
                mTvViewmediafile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickCallback.onMediaListViewItemClick(position, CLICK_LIST_ITEM,4);
                    }
                });
            } catch (Exception ex) {
                // The catch covers only the binding itself. Clicks run later, outside this try.
                ELog.e(TAG, "Exception in display latest communication alert List.", ex);
            }
        }
    }


    /**
     * clickType from this adapter is always CLICK_LIST_ITEM, and button tells which of the four
     * images was tapped.
     */
    public interface IItemClickCallback {
        void onMediaListViewItemClick(int position, int clickType, int button);
    }
}
