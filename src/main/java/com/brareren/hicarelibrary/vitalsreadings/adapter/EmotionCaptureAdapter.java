package com.brareren.hicarelibrary.vitalsreadings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.vitalsreadings.model.EmotionCaptureModel;

import java.util.List;

/**
 * Displays the list of emotion capture options.
 * Each list item shows an optional icon, the value and the title of the option,
 * and reports clicks through {@link IItemClickCallback}.
 */

public class EmotionCaptureAdapter extends RecyclerView.Adapter<EmotionCaptureAdapter.MyViewHolder> {

    public final static int CLICK_LIST_ITEM = 1;

    private final List<EmotionCaptureModel> optionList;

    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    private final String TAG = "EmotionCaptureAdapter";

    /**
     * This constructor initializes the context, the option list and the click callback.
     */
    public EmotionCaptureAdapter(Context context, List<EmotionCaptureModel> optionList, IItemClickCallback itemClickCallback) {
        mContext = context;
        this.optionList = optionList;
        this.mItemClickCallback = itemClickCallback;
    }

    /*
     * This method is called when RecyclerView needs a new {@link ViewHolder} of the
     * given type to represent an item. The holder is stored as the view's tag.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItemView;
        listItemView = LayoutInflater.from(mContext).inflate(R.layout.item_insert_emotion_capture, parent, false);

        MyViewHolder holder = new MyViewHolder(listItemView);
        listItemView.setTag(holder);

        return holder;
    }

    /**
     * This method is called to display the data from the list
     * in each list item.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (optionList != null)
            return optionList.size();
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgIcon;
        private final TextView mTvValue, mTvTitle;
        private final LinearLayout mLlParent;

        MyViewHolder(View view) {
            super(view);
            mImgIcon = view.findViewById(R.id.imgIcon);
            mTvValue = view.findViewById(R.id.tvValue);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                if (optionList != null && position < optionList.size()) {
                    EmotionCaptureModel listOptionModel = optionList.get(position);

                    // Only a positive resource id shows the icon; otherwise the icon is hidden.
                    if (listOptionModel.getImgIcon() > 0) {
                        mImgIcon.setVisibility(View.VISIBLE);
                        mImgIcon.setImageResource(listOptionModel.getImgIcon());
                    } else {
                        mImgIcon.setVisibility(View.GONE);
                    }

                    // The stored value is divided by ten before it is shown.
                    mTvValue.setText(String.valueOf(listOptionModel.getValue()/10));
                    mTvTitle.setText(listOptionModel.getTitle());

                    // The position and model are captured at bind time, so a click reports the
                    // item as it was when this row was last bound.
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickCallback.onEmotionCaptureItemClick(position, CLICK_LIST_ITEM, listOptionModel);
                        }
                    });
                }

            } catch (Exception e) {
                // Failures are logged, and the row may stay partly bound.
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }

    /**
     * The host implements this to receive clicks; this adapter only ever passes CLICK_LIST_ITEM as
     * the click type.
     */
    public interface IItemClickCallback {
        void onEmotionCaptureItemClick(final int position, final int clickType, final EmotionCaptureModel model);
    }
}
