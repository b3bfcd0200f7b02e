/*
 * Shows a grid of option tiles, each built from a GridOptionModel with a title, an optional count,
 * an icon, a background colour and a text colour. bind styles one tile and reports taps with the
 * model's tag, so the receiver can tell options apart without relying on their order. The option
 * list is fixed when the adapter is built.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import com.valmetra.chronic.patient.model.GridOptionModel;

import java.util.List;

public class GridOptionAdapter extends RecyclerView.Adapter<GridOptionAdapter.MyViewHolder> {

    private final String TAG = GridOptionAdapter.class.getSimpleName();
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    public static final int CLICK_LIST_ITEM = 1;
    /**
     * Final and set once, so tiles change only if the caller edits this same list and notifies the
     * adapter.
     */
    private final List<GridOptionModel> overviewList;

    public GridOptionAdapter(Context ctx, List<GridOptionModel> list, IItemClickCallback itemClickCallback) {
        mContext = ctx;
        overviewList = list;
        mItemClickCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_option, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return overviewList != null ? overviewList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        ImageView mImgOption;
        LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mImgOption = itemView.findViewById(R.id.imgOption);
            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(int position) {
            try {
                if (overviewList != null && position < overviewList.size()) {
                    GridOptionModel gridOptionModel = overviewList.get(position);
                    String title = gridOptionModel.getTitle();
                    // A positive count is appended in brackets, so title "Reports" with count 3
                    // shows "Reports (3)". A zero or negative count shows the bare title.
                    String optionTitle = gridOptionModel.getCountValue() > 0 ? title + " ("+ gridOptionModel.getCountValue() + ")" : title ;
                    mTvTitle.setText(optionTitle);
                    // A new drawable is made on each bind and filled with the model's colour
                    // value, so recycled tiles never share or keep a previous background.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(gridOptionModel.getBgColor());
                    mLlParent.setBackground(drawable);
                    mTvTitle.setTextColor(gridOptionModel.getTextColor());
                    // getImgIcon is used as a drawable resource id.
                    mImgOption.setImageResource(gridOptionModel.getImgIcon());

                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the bound position, CLICK_LIST_ITEM and the model's tag.
                            mItemClickCallback.onOptionItemClick(position, CLICK_LIST_ITEM,gridOptionModel.getTag());
                        }
                    });
                }
            } catch (Exception e) {
                // An exception while styling a tile is logged, and the tile stays partly bound.
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }

    /**
     * tag carries the model's getTag value alongside the position and the type code.
     */
    public interface IItemClickCallback {
        void onOptionItemClick(int position, int type,int tag);
    }
}
