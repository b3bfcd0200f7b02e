/*
 * Renders allergy entries as `row_allergy` rows in a RecyclerView and forwards associate and
 * dissociate taps to `IItemClickCallback`. `onBindViewHolder` delegates to `MyViewHolder.bind`,
 * which bounds-checks the position, then fills the allergy name, formatted modified time and
 * description and wires the two action views. `setData` swaps both the list type and the list
 * reference without notifying the RecyclerView.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.more.model.AllergyBean;

import java.util.List;

public class NurseAllergiesAdapter extends RecyclerView.Adapter<NurseAllergiesAdapter.MyViewHolder> {

    private final String TAG = "NurseAllergiesAdapter";

    private List<AllergyBean> allergyList;
    /**
     * This stays `LIST_ASSOCIATED` until `setData` supplies another value.
     */
    private int listType = LIST_ASSOCIATED;

    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    /**
     * These list-type values are passed to `setData`. They are distinct from, though numerically
     * equal to, the click codes below.
     */
    public static final int LIST_ASSOCIATED = 1;
    public static final int LIST_ALL = 2;

    /**
     * These action codes are passed as the second argument of `onListViewItemClick`.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_ASSOCIATE = 2;
    public static final int CLICK_DISSOCIATE = 3;

    /**
     * The list is a raw type and is kept by reference, so its elements must be `AllergyBean` for
     * `bind` to read them.
     */
    public NurseAllergiesAdapter(Context context, List allergyList, IItemClickCallback mItemClickCallback) {
        mContext = context;
        this.allergyList = allergyList;
        this.mItemClickCallback = mItemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_allergy, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(itemView);
        itemView.setTag(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NurseAllergiesAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvAllergyName;
        private final TextView mTvModifiedDate;
        private final TextView mTvAssociate;
        private final TextView mTvDissociate;
        private final TextView mTvDescription;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);

            mTvAllergyName = itemView.findViewById(R.id.tvAllergyName);
            mTvModifiedDate = itemView.findViewById(R.id.tvModifiedDate);
            mTvAssociate = itemView.findViewById(R.id.tvAssociate);
            mTvDissociate = itemView.findViewById(R.id.tvDissociate);
            mTvDescription = itemView.findViewById(R.id.tvDescription);
            mLlParent =  itemView.findViewById(R.id.llParent);

        }

        void bind(final int position) {
            try {

                // A null list or an out-of-range position skips binding, so a recycled row keeps
                // its previous contents rather than throwing.
                if (allergyList != null && position < allergyList.size()) {
                    AllergyBean bean = allergyList.get(position);
                    if (bean != null) {
                        mTvAllergyName.setText(bean.getAllergyName());
                        // The pattern gives an abbreviated month, a two-digit day, a four-digit
                        // year and a 12-hour time with an AM/PM marker. Unlike the notes list, a
                        // zero time is not special-cased here.
                        mTvModifiedDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(bean.getModifiedDate()), "MMM dd, yyyy hh:mm a"));
                        Constants.setText(mTvDescription, bean.getDescription());

                        // Both action listeners are attached on every row. Whether either view is
                        // visible is decided outside this method.
                        mTvAssociate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_ASSOCIATE);
                            }
                        });

                        mTvDissociate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_DISSOCIATE);
                            }
                        });

                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null != allergyList ? allergyList.size() : 0;
    }

    /**
     * The adapter is not notified, so the caller must refresh the RecyclerView after calling this.
     */
    public void setData(int listType,List allergyList) {
        this.listType = listType;
        this.allergyList = allergyList;
    }

    /**
     * The owner receives the row index and `CLICK_ASSOCIATE` or `CLICK_DISSOCIATE`.
     */
    public interface IItemClickCallback {

        void onListViewItemClick(int position, int actionType);
    }
}
