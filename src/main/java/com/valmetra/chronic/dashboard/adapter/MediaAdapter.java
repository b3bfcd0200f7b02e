/*
 * Binds a list of media entries to rows of the item_media layout and reports taps on each row back
 * to the caller. onCreateViewHolder inflates a row and its MyViewHolder looks up the child views
 * once; onBindViewHolder hands the position to MyViewHolder.bind, which fills name, description,
 * access, type icon, date and the recipients link from the entry at that position. Each tappable
 * view gets a listener that calls the IItemClickCallback with the row position and a code naming
 * the tapped control.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.model.MyMediaResponse;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MyViewHolder> {

  public static final int CLICK_LIST_ITEM = 1;
  public static final int CLICK_VIEW_RECIPIENTS = 2;
  private final Context mContext;
  private final IItemClickCallback mItemClickCallback;
  private final String TAG = "MediaAdapter";

  /**
   * Implemented by the screen that owns the list. The first method receives edit, delete, forward
   * and open-file taps, told apart by its last argument; the second receives recipient-list taps
   * together with the tapped entry.
   */
  public interface IItemClickCallback {
    void onMediaListViewItemClick(int parentListPosition, final int childPosition, final int from);
    void onMediaViewRecipientsItemClick(int parentListPosition, int action, MyMediaResponse.PayloadBean.MediaListBean mediaListBean);
  }

  /**
   * Holds the same list object the caller passed in. The adapter has no setter and never calls a
   * notify method, so the caller must notify the adapter after changing this list.
   */
  private final List<MyMediaResponse.PayloadBean.MediaListBean> mMediaList;

  public MediaAdapter(Context context, List<MyMediaResponse.PayloadBean.MediaListBean> obj, IItemClickCallback itemClickCallback) {
    this.mContext = context;
    this.mMediaList = obj;
    this.mItemClickCallback = itemClickCallback;
  }

  @NonNull
  @Override
  public MediaAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_media, parent, false);
    MyViewHolder myViewHolder = new MyViewHolder(view);
    // Stores the holder on the row view so that code holding only the view can get its holder
    // back.
    view.setTag(myViewHolder);
    return myViewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull MediaAdapter.MyViewHolder holder, int position) {
    holder.bind(position);
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
    if(mMediaList != null){
      return mMediaList.size();
    }else{
      return 0;
    }
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    LinearLayout mLlParent;
    TextView mTvType;
    ImageView mImgEdit, mImgDelete, mImgForwrod;
    TextView mTvDescription, mTvaccess, tvDate, mTvViewRecipients;
    ImageView mTvViewmediafile;

    /**
     * Runs once per inflated row; the found views are then reused for every position this holder
     * is recycled to.
     */
    MyViewHolder(View view) {
      super(view);
      mLlParent = view.findViewById(R.id.llParent);
      mTvType = view.findViewById(R.id.tvType);
      mImgEdit = view.findViewById(R.id.img_edit);
      mImgDelete = view.findViewById(R.id.img_delete);
      mImgForwrod = view.findViewById(R.id.img_forwrod);
      mTvDescription = view.findViewById(R.id.tvDescription);
      mTvaccess = view.findViewById(R.id.tvaccess);
      tvDate = view.findViewById(R.id.tvDate);
      mTvViewRecipients = view.findViewById(R.id.tvViewRecipients);
      mTvViewmediafile = view.findViewById(R.id.tvViewmediafile);
    }

    void bind(final int position) {
      try {
        // Guards against a position beyond the list when the list shrank without a matching
        // notify; such a row keeps whatever it showed before.
        if (mMediaList != null && position < mMediaList.size()) {
          final MyMediaResponse.PayloadBean.MediaListBean mediaListBean = mMediaList.get(position);
          if (mediaListBean != null) {
            // A null name is shown as "-" so a recycled row never keeps the previous entry's name.
            mTvType.setText((mediaListBean.getMediaName() == null) ? "-" : mediaListBean.getMediaName());

            // Both null and empty descriptions hide the view, which lets the remaining row content
            // move up.
            if (mediaListBean.getMediaDesc() != null && !(mediaListBean.getMediaDesc().equals(""))) {
              mTvDescription.setVisibility(View.VISIBLE);
              mTvDescription.setText((mediaListBean.getMediaDesc() == null) ? "-" : mediaListBean.getMediaDesc());
            } else {
              mTvDescription.setVisibility(View.GONE);
            }

            mTvaccess.setText((mediaListBean.getMediaAccess() != null) ? mediaListBean.getMediaAccess() : "-");

            // Only the four exact, case-sensitive type names set an icon. Any other type shows
            // no icon.
            mTvViewmediafile.setImageDrawable(null);
            if (mediaListBean.getMediaType() != null) {
              if (mediaListBean.getMediaType().equals("Video")) {
                mTvViewmediafile.setImageResource(R.drawable.ic_media_play);
              } else if (mediaListBean.getMediaType().equals("Audio")) {
                mTvViewmediafile.setImageResource(R.drawable.ic_medai_speaker);
              } else if (mediaListBean.getMediaType().equals("Document")) {
                mTvViewmediafile.setImageResource(R.drawable.ic_media_documents);
              } else if (mediaListBean.getMediaType().equals("Image")) {
                mTvViewmediafile.setImageResource(R.drawable.ic_media_image);
              }
            }

            // The media date is read as epoch milliseconds. A null date shows "-".
            if (mediaListBean.getMediaDate() != null) {
              tvDate.setText(DateUtils.getDateString(
                  DateUtils.millisecondsToDate(mediaListBean.getMediaDate().longValue()), "MMM dd, yyyy"));
            } else {
              tvDate.setText("-");
            }

            // The link appears only when the entry is shared with at least one recipient; a null
            // list and an empty list both hide it.
            if (mediaListBean.getSharedWith() != null && mediaListBean.getSharedWith().size() > 0) {
              mTvViewRecipients.setVisibility(View.VISIBLE);
            } else {
              mTvViewRecipients.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind because holders are recycled, and each one
            // captures the position and entry from this bind. A tap therefore reports the index
            // the row had when it was last bound.
            mImgEdit.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The last argument tells the callback which control was tapped: 1 edit, 2 delete,
                // 3 forward, 4 open the media file.
                mItemClickCallback.onMediaListViewItemClick(position,
                    CLICK_LIST_ITEM, 1);
              }
            });

            mImgDelete.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mItemClickCallback.onMediaListViewItemClick(position,
                    CLICK_LIST_ITEM, 2);
              }
            });

            mImgForwrod.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mItemClickCallback.onMediaListViewItemClick(position,
                    CLICK_LIST_ITEM, 3);
              }
            });

            mTvViewmediafile.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mItemClickCallback.onMediaListViewItemClick(position,
                    CLICK_LIST_ITEM, 4);
              }
            });

            mTvViewRecipients.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Passes the bound entry itself, so the callback can read its recipients without
                // looking the entry up by position.
                mItemClickCallback.onMediaViewRecipientsItemClick(position,
                    CLICK_LIST_ITEM, mediaListBean);
              }
            });
          }
        }
      } catch (Exception e) {
        // Any failure while filling a row is logged and swallowed, leaving that row partly filled
        // instead of crashing the list.
        ELog.e(TAG, "Exception in display latest communication alert List.", e);
      }
    }
  }

  private void initView(View view) {

  }
}
