/*
 * Supplies the rows of a RecyclerView list of options, each drawn from a ListOptionModel with an
 * optional icon, a title, a numeric badge and an optional arrow. The RecyclerView gets the size
 * from getItemCount, creates holders through onCreateViewHolder, and onBindViewHolder passes each
 * position to the holder's bind, which fills the views and sets up the row click. A click goes
 * back to the owner through IItemClickCallback with the position, CLICK_LIST_ITEM and the model's
 * tag. The list and the callback are set once in the constructor and shared by every holder.
 */
package com.valmetra.chronic.patient.adapter;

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
import com.valmetra.chronic.patient.model.ListOptionModel;

import java.util.List;

public class ListOptionAdapter extends RecyclerView.Adapter<
        ListOptionAdapter.MyViewHolder> {

    /**
     * Log tag used when bind catches an exception.
     */
    private final String TAG = "ListOptionAdapter";
    /**
     * Event type passed as clickEventType on every row click, so the callback can tell which kind
     * of click it got.
     */
    public static final int CLICK_LIST_ITEM = 1;
    private final Context mContext;
    /**
     * Backing list read by both getItemCount and bind; it may be null, which both methods treat as
     * an empty list.
     */
    private final List<ListOptionModel> optionList;
    private final IItemClickCallback mItemClickCallback;


    public ListOptionAdapter(Context mContext, List<ListOptionModel> optionList,
                             IItemClickCallback itemClickCallback) {
        this.mContext = mContext;
        this.optionList = optionList;
        this.mItemClickCallback = itemClickCallback;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_option,
                parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // Stores the holder on the row's root view so code that only has the view can get its
        // holder back.
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListOptionAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return optionList != null ? optionList.size() : 0;
    }


    /**
     * Implemented by the owner to receive row clicks.
     */
    public interface IItemClickCallback {
        void onOptionItemClick(int position, int clickEventType, int tag);
    }

    /**
     * Inner (non-static) class so bind can read the outer adapter's list and callback directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final ImageView mImgIcon;
        private final TextView mTvBadgeCount;
        private final ImageView mImgArrow;
        private final LinearLayout mLlParent;

        MyViewHolder(View view) {
            super(view);

            mImgIcon = view.findViewById(R.id.imgIcon);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mTvBadgeCount = view.findViewById(R.id.tvBadge);
            mImgArrow = view.findViewById(R.id.imgArrow);
            mLlParent = view.findViewById(R.id.llParent);

        }


        void bind(final int position) {
            try {
                // Skips binding when the list is null or the position is past its end, so a row
                // bound against a shorter list stays as it was.
                if (optionList != null && position < optionList.size()) {
                    final ListOptionModel listOptionModel = optionList.get(position);


                    // A resource id of zero or less means no icon, so the image is only set for a
                    // positive id.
                    if (listOptionModel.getImgIcon() > 0) {
                        mImgIcon.setVisibility(View.VISIBLE);
                        mImgIcon.setImageResource(listOptionModel.getImgIcon());
                    }


                    mTvTitle.setText(listOptionModel.getTitle());


                    // A positive count is shown as text, for example 3 becomes "3"; zero or less
                    // hides the badge with GONE so it takes no space.
                    if (listOptionModel.getCountValue() > 0) {
                        mTvBadgeCount.setVisibility(View.VISIBLE);
                        mTvBadgeCount.setText(String.valueOf(listOptionModel.getCountValue()));
                    } else {
                        mTvBadgeCount.setVisibility(View.GONE);
                    }


                    if (listOptionModel.isArrowAvailable()) {
                        mImgArrow.setVisibility(View.VISIBLE);
                    } else {
                        mImgArrow.setVisibility(View.GONE);
                    }


                    // Set again on each bind because holders are recycled, so the listener always
                    // matches the row's current position and model.
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reports the position and tag captured when this row was bound.
                            mItemClickCallback.onOptionItemClick(position, CLICK_LIST_ITEM, listOptionModel.getTag());
                        }
                    });


                }
            } catch (Exception e) {
                // Any exception while binding is logged and swallowed, so one bad item does not
                // crash the list.
                ELog.e(TAG, "Exception in bind", e);
            }

        }


    }


}
