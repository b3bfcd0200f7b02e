/*
 * Shows pain-recorder options as rows with an optional icon, a value and a title, and hands the
 * tapped row's model back to the caller. onCreateViewHolder inflates a row and MyViewHolder.bind
 * fills it from the option at that position. The option list is fixed at construction.
 */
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
import com.brareren.hicarelibrary.vitalsreadings.model.PainRecorderModel;

import java.util.List;

public class PainRecorderAdapter extends RecyclerView.Adapter<PainRecorderAdapter.MyViewHolder> {
    public static final int CLICK_LIST_ITEM = 1;
    private final String TAG = PainRecorderAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Final with no setter, so the rows reflect whatever the caller's list holds when RecyclerView
     * binds them.
     */
    private final List<PainRecorderModel> optionList;
    private final IItemClickCallback mItemClickCallback;

    public interface IItemClickCallback {
        /**
         * Passes the model itself along with position and click type, so the host needs no lookup
         * in its own list.
         */
        void onPainRecorderItemClick(final int position, final int clickType, final PainRecorderModel painRecorderModel);
    }

    public PainRecorderAdapter(final Context context, final List<PainRecorderModel> optionList, final IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.optionList = optionList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflates with the adapter's context rather than the parent's, and does not attach, since
        // RecyclerView adds the row.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_insert_pain_recorder, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (optionList != null) {
            return optionList.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgIcon;
        private final TextView mTvValue;
        private final TextView mTvTitle;
        private final LinearLayout mLlParent;

        MyViewHolder(final View view) {
            super(view);

            mImgIcon = view.findViewById(R.id.imgIcon);
            mTvValue = view.findViewById(R.id.tvValue);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mLlParent = view.findViewById(R.id.llParent);

        }

        void bind(final int position) {
            try {
                if (optionList != null && position < optionList.size()) {
                    // A null element makes the calls below throw, and the catch at the end logs
                    // it.
                    final PainRecorderModel listOptionModel = optionList.get(position);

                    // Only a positive resource ID is applied; otherwise the icon is cleared and
                    // hidden.
                    if (listOptionModel.getImgIcon() > 0) {
                        mImgIcon.setVisibility(View.VISIBLE);
                        mImgIcon.setImageResource(listOptionModel.getImgIcon());
                    } else {
                        mImgIcon.setImageDrawable(null);
                        mImgIcon.setVisibility(View.GONE);
                    }
                    // The stored value is divided by ten before display.
                    mTvValue.setText(String.valueOf(listOptionModel.getValue() / 10));
                    mTvTitle.setText(listOptionModel.getTitle());
                    // Click of the item.
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            mItemClickCallback.onPainRecorderItemClick(position, CLICK_LIST_ITEM, listOptionModel);
                        }
                    });
                }
            } catch (Exception e) {
                // Any binding error is logged through ELog with this adapter's tag instead of
                // being rethrown.
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }
}
