/*
 * Shows latest-communication entries as rows with an icon, a title and a count, and forwards taps
 * to the caller. onBindViewHolder delegates to MyViewHolder.bind, which fills the row from the
 * model at that position. bind also colours the title and count with the model's getBgColor value.
 * A tap passes the position, CLICK_LIST_ITEM and the model's int tag rather than the model itself.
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

import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.model.DashboardLatestCommunicationModel;

import java.util.List;

public class DashboardLatestCommunicationAdapter extends RecyclerView.Adapter<DashboardLatestCommunicationAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<DashboardLatestCommunicationModel> communicationList;
    private final IItemClickCallback mItemClickCallback;
    private final String TAG = DashboardLatestCommunicationAdapter.class.getSimpleName();
    /**
     * The only id sent with a tap from this adapter.
     */
    public static final int CLICK_LIST_ITEM = 1;

    public DashboardLatestCommunicationAdapter(Context mContext, List<DashboardLatestCommunicationModel> communicationList, IItemClickCallback mItemClickCallback) {
        this.mContext = mContext;
        this.communicationList = communicationList;
        this.mItemClickCallback = mItemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_dashboard_latest_communication, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // Storing the holder as the view's tag lets code that has only the view reach its holder.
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
        if (communicationList != null) {
            return communicationList.size();
        }
        return 0;
    }

    private void initView(View view) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgIcon;
        TextView mTvTitle, mTvCount;
        LinearLayout mLlParent;

        MyViewHolder(@NonNull View view) {
            super(view);
            mImgIcon = view.findViewById(R.id.imgIcon);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mTvCount = view.findViewById(R.id.tvCount);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // A null list or an out-of-range position skips binding rather than throwing.
                if (communicationList != null && position < communicationList.size()) {
                    final DashboardLatestCommunicationModel communicationModel = communicationList.get(position);
                    mTvTitle.setText(communicationModel.getTitle());
                    // String.valueOf stops a numeric count from reaching setText(int), which
                    // treats its argument as a string resource id.
                    mTvCount.setText(String.valueOf(communicationModel.getCountValue()));
                    // getBgColor is applied as a colour int to both text views, so title and count
                    // share one colour per row.
                    mTvTitle.setTextColor(communicationModel.getBgColor());
                    mTvCount.setTextColor(communicationModel.getBgColor());
                    mImgIcon.setImageResource(communicationModel.getImgIcon());
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the model's tag reaches the caller, so the caller picks what to
                            // do from that int and the position.
                            mItemClickCallback.onCommunicationListViewItemClick(position, CLICK_LIST_ITEM, communicationModel.getTag());
                        }
                    });
                }
            } catch (Exception e) {
                // Errors are logged through ELog, and the row may stay partly filled.
                ELog.e(TAG, "Exception in display latest communication alert List.", e);
            }
        }

    }

    public interface IItemClickCallback {
        void onCommunicationListViewItemClick(int position, int id, int tag);
    }
}
