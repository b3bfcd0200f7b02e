/*
 * Lists the actions offered for one contact, one row per ListOptionModel, each with an optional
 * icon, a title, an optional count badge and an optional arrow. Every click goes back through
 * IItemClickCallback with the row position, the CLICK_LIST_ITEM action, the option's tag and the
 * contact given at construction, which is the same for all rows. onCreateViewHolder inflates a row
 * and stores its holder as the view's tag. onBindViewHolder delegates to MyViewHolder.bind, and
 * getItemCount reports zero for a null list. The option list is final and fixed at construction.
 */
package com.brareren.hicarelibrary.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.model.ConnectAllContact;
import com.brareren.hicarelibrary.communication.model.ListOptionModel;

import java.util.List;

public class UserActionAdapter extends RecyclerView.Adapter<UserActionAdapter.MyViewHolder> {

    private final String TAG = UserActionAdapter.class.getSimpleName();
    /**
     * The only clickAction value this adapter sends, so receivers of onOptionItemClick can compare
     * against it.
     */
    public static final int CLICK_LIST_ITEM = 1;

    private final Context mContext;
    private final List<ListOptionModel> optionList;
    private final IItemClickCallback mItemClickCallback;
    private final ConnectAllContact.PayloadBean.DataBean textContact;

    public UserActionAdapter(Context context, ConnectAllContact.PayloadBean.DataBean textContact, List<ListOptionModel> optionList, IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.textContact = textContact;
        this.optionList = optionList;
        this.mItemClickCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_contact_option, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Storing the holder as the row view's tag lets code that has only the view get back to
        // its holder.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (optionList != null) return optionList.size();
        else return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgIcon;
        private final TextView mTvTitle;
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

                if (optionList != null && position < optionList.size()) {
                    final ListOptionModel listOptionModel = optionList.get(position);

                    // The value is used as a drawable resource id; zero or less means no icon, and
                    // the image view is hidden instead.
                    if (listOptionModel.getImgIcon() > 0) {
                        mImgIcon.setVisibility(View.VISIBLE);
                        mImgIcon.setImageResource(listOptionModel.getImgIcon());
                    } else {
                        mImgIcon.setVisibility(View.GONE);
                    }
                    mTvTitle.setText(listOptionModel.getTitle());
                    // Badge rule: a count of 0 or less hides the badge, 1 to 99 shows the number,
                    // and anything above 99 is capped, e.g. 42 shows 42 and 150 shows 99+.
                    if (listOptionModel.getCountValue() > 0) {
                        mTvBadgeCount.setVisibility(View.VISIBLE);
                        if (listOptionModel.getCountValue() > 99) {
                            mTvBadgeCount.setText("99" + "+");
                        } else {
                            mTvBadgeCount.setText(String.valueOf(listOptionModel.getCountValue()));
                        }
                    } else {
                        mTvBadgeCount.setVisibility(View.GONE);
                    }

                    // Each visibility is set in both directions because rows are recycled and must
                    // not keep an earlier option's icon, badge or arrow.
                    if (listOptionModel.isArrowAvailable())
                        mImgArrow.setVisibility(View.VISIBLE);
                    else mImgArrow.setVisibility(View.GONE);
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position is the value captured when the row was bound, not a fresh
                            // adapter position read at click time.
                            mItemClickCallback.onOptionItemClick(position, CLICK_LIST_ITEM, listOptionModel.getTag(), textContact);
                        }
                    });
                }

            } catch (Exception e) {
                // A failure is logged, and the row keeps whatever it already showed before the
                // exception.
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }

    public interface IItemClickCallback {
        void onOptionItemClick(int position, int clickAction, int clickTag, ConnectAllContact.PayloadBean.DataBean textContact);
    }

}
