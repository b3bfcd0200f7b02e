/*
 * Shows dashboard overview tiles in a RecyclerView, each with an icon, a title and a count, both
 * texts tinted with the tile's colour. Binding happens in MyViewHolder.bind, which also installs a
 * click listener. That listener passes the tile's tag to the host through IItemClickCallback, so
 * the host tells tiles apart by tag rather than by position.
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

import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.model.NurseDashboardOverviewModel;

import java.util.List;

public class NurseDashboardOverviewAdapter extends RecyclerView.Adapter<NurseDashboardOverviewAdapter.MyViewHolder> {

    private final String TAG = "NurseDashboardOverviewAdapter";

    private final Context mContext;
    /**
     * Held by reference and never replaced, so changes to the caller's list show only after that
     * caller notifies the adapter.
     */
    private final List<NurseDashboardOverviewModel> overviewList;
    private final IItemClickCallback mItemClickCallback;

    public static final int CLICK_LIST_ITEM = 1;

    public NurseDashboardOverviewAdapter(Context context,
                                         List<NurseDashboardOverviewModel> overviewList,
                                         IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.overviewList = overviewList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_nurse_dashboard_overview, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        // Stores the holder as the row view's tag.
        itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(NurseDashboardOverviewAdapter.MyViewHolder myViewHolder, final int position) {
        myViewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (overviewList != null)
            return overviewList.size();
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlParent;
        ImageView mImgIcon;
        TextView mTvTitle, mTvCount;

        MyViewHolder(View view) {
            super(view);
            mImgIcon = view.findViewById(R.id.imgIcon);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mTvCount = view.findViewById(R.id.tvCount);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // Positions past the end of the list leave the row as it is instead of throwing;
                // any exception while binding is logged and swallowed.
                if (overviewList != null && position < overviewList.size()) {
                    final NurseDashboardOverviewModel overviewModel = overviewList.get(position);

                    mTvTitle.setText(overviewModel.getTitle());

                    // A negative count is treated as "no value" and shows blank text; zero is
                    // shown as "0".
                    if (overviewModel.getCountValue() >= 0)
                        mTvCount.setText(String.valueOf(overviewModel.getCountValue()));
                    else
                        mTvCount.setText("");

                    // The model's colour tints the text rather than filling a background.
                    mTvTitle.setTextColor(overviewModel.getBgColor());

                    mTvCount.setTextColor(overviewModel.getBgColor());

                    mImgIcon.setImageResource(overviewModel.getImgIcon());

                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click sends the position fixed at bind time, the single click
                            // type, and the tile's tag.
                            mItemClickCallback.onAlertListViewItemClick(position,
                                    NurseDashboardOverviewAdapter.CLICK_LIST_ITEM,
                                    overviewModel.getTag());
                        }
                    });
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in bind.", e);
            }
        }
    }

    public interface IItemClickCallback {
        void onAlertListViewItemClick(int adapterPosition, int clickType, int tag);
    }

    private void initView(View itemView) {

    }
}
