/*
 * Shows emotion-capture entries as rows with an icon, a title and a value, and forwards taps to
 * the caller. onBindViewHolder hands the position to MyViewHolder.bind. bind reads that model and
 * sets a click listener on the row's parent layout. A tap calls IItemClickCallback with the
 * position, CLICK_LIST_ITEM and the tapped model.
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

import com.brareren.hicarelibrary.vitalsreadings.model.EmotionCaptureModel;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;

import java.util.List;

public class DashboardEmotionCaptureAdapter extends RecyclerView.Adapter<DashboardEmotionCaptureAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<EmotionCaptureModel> emotionCaptureModelList;
    private final IItemClickCallback mItemClickCallback;
    private final String TAG = DashboardEmotionCaptureAdapter.class.getSimpleName();
    /**
     * The only id this adapter passes with a tap.
     */
    public static final int CLICK_LIST_ITEM = 1;

    public DashboardEmotionCaptureAdapter(Context mContext, List<EmotionCaptureModel> emotionCaptureModelList, IItemClickCallback mItemClickCallback) {
        this.mContext = mContext;
        this.emotionCaptureModelList = emotionCaptureModelList;
        this.mItemClickCallback = mItemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_emotion_capture, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // The holder is also stored as the view's tag, so code that has only the view can reach
        // its holder.
        view.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
        myViewHolder.bind(i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (emotionCaptureModelList != null) {
            return emotionCaptureModelList.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgIcon;
        TextView mTvTitle, mTvValue;
        LinearLayout mLlParent, llBorder;

        MyViewHolder(@NonNull View view) {
            super(view);
            mImgIcon = view.findViewById(R.id.imgIcon);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mTvValue = view.findViewById(R.id.tvValue);
            mLlParent = view.findViewById(R.id.llParent);
            llBorder = view.findViewById(R.id.llBorder);
        }

        void bind(final int position) {
            try {
                // A null list or an out-of-range position leaves the row untouched instead of
                // throwing.
                if (emotionCaptureModelList != null && position < emotionCaptureModelList.size()) {
                    final EmotionCaptureModel emotionCaptureModel = emotionCaptureModelList.get(position);
                    mTvTitle.setText(emotionCaptureModel.getTitle());
                    // Converting with String.valueOf keeps a numeric value away from setText(int),
                    // which would treat it as a string resource id.
                    mTvValue.setText(String.valueOf(emotionCaptureModel.getValue()));
                    // getImgIcon is used as a drawable resource id.
                    mImgIcon.setImageResource(emotionCaptureModel.getImgIcon());
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener uses the position captured at bind time, not a value
                            // read at tap time.
                            mItemClickCallback.onEmotionCaptureItemClick(position, CLICK_LIST_ITEM, emotionCaptureModel);
                        }
                    });
                }
            } catch (Exception e) {
                // Failures are logged through ELog, and the row stays partly bound.
                ELog.e(TAG, "Exception in display PainRecorderList.", e);
            }
        }
    }

    public interface IItemClickCallback {
        void onEmotionCaptureItemClick(int position, int id, EmotionCaptureModel emotionCaptureModel);
    }

}
