/*
 * Lists language names as rows with radio icons, marking the row whose name equals the current
 * language, ignoring case. Tapping a row sends its position, the CLICK_LIST_ITEM code and the
 * language text to IItemClickCallback. The list and current language are fixed at construction, so
 * changing the selection means building a new adapter.
 */
package com.valmetra.chronic.more.adapter;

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

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {

    private final String TAG = "LanguageAdapter";
    /**
     * Action code passed to the callback for a row tap; it is the only action this adapter
     * reports.
     */
    public static final int CLICK_LIST_ITEM = 1;

    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;

    private final List<String> languageList;

    /**
     * Compared with each entry, ignoring case, to decide which row shows the checked radio icon.
     */
    private final String currentLanguage;

    public LanguageAdapter(Context context, List<String> languageList, String currentLanguage, IItemClickCallback itemClickCallback) {
        this.mContext = context;
        this.languageList = languageList;
        this.currentLanguage = currentLanguage;
        this.mItemClickCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_language, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // The holder is also stored as the row view's tag, so it can be retrieved from the view.
        view.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.bind(i);
    }

    @Override
    public int getItemCount() {
        if (languageList != null)
            return languageList.size();
        else
            return 0;
    }

    public interface IItemClickCallback {
        void onOptionItemClick(int position, int clickAction, String text);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvLanguage;
        private final ImageView mImgOption;
        private final LinearLayout mLlParent;

        /**
         * @param view row objects
         */
        MyViewHolder(View view) {
            super(view);
            mTvLanguage = view.findViewById(R.id.tvLanguage);
            mImgOption = view.findViewById(R.id.imgOption);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // Skips binding when the list is null or has no entry at this position.
                if (languageList != null && languageList.size() > position) {
                    String languageBean = languageList.get(position);

                    // A null entry leaves the text and icon as they were, but the row still gets a
                    // click listener that reports null as the text.
                    if (languageBean != null) {
                        mTvLanguage.setText(languageBean);
                        // A null currentLanguage throws here; the catch logs it and the row keeps
                        // its earlier icon and listener.
                        if (currentLanguage.equalsIgnoreCase(languageBean)) {
                            mImgOption.setImageResource(R.drawable.ic_radio_checked);
                        } else {
                            mImgOption.setImageResource(R.drawable.ic_radio_unchecked);
                        }
                    }
                    mLlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position captured when the row was bound, not one read
                            // again at click time.
                            mItemClickCallback.onOptionItemClick(position, CLICK_LIST_ITEM, languageBean);
                        }
                    });
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }
}
