/*
 * Lists vaccination records as RecyclerView rows showing the code, two descriptions and an
 * optional last-modified time, each with associate and dissociate buttons. setData swaps in a new
 * list, getItemCount sizes the view from it, and MyViewHolder.bind reads the entry at each
 * position. Button taps reach IItemClickCallback as the row position with CLICK_ASSOCIATE or
 * CLICK_DISSOCIATE.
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
import com.valmetra.chronic.more.model.VaccinationBean;

import java.util.Date;
import java.util.List;

public class NurseVaccinationAdapter extends RecyclerView.Adapter<NurseVaccinationAdapter.MyViewHolder> {

    private final String TAG = NurseVaccinationAdapter.class.getSimpleName();

    /**
     * clickType values passed to IItemClickCallback.
     */
    public static final int CLICK_LIST_ITEM = 1;

    public static final int CLICK_ASSOCIATE = 2;

    public static final int CLICK_DISSOCIATE = 3;

    public static final int LIST_ASSOCIATED = 1;

    public static final int LIST_ALL = 2;

    private final Context mContext;
    /**
     * Raw-typed list set by the constructor or by setData; null gives zero rows.
     */
    private List<VaccinationBean> vaccinationList;
    private final IItemClickCallback mItemClickCallback;

    public interface IItemClickCallback {
        /**
         * position is the adapter position at bind time, not a record id, so it indexes the list
         * that was held when the row was bound.
         */
        void onListViewItemClick(int position, int clickType);
    }


    /**
     * Takes a raw List, so an element that is not a VaccinationBean fails only when bind reads it.
     * The resulting cast exception is caught there.
     */
    public NurseVaccinationAdapter(Context context, List vaccinationList, IItemClickCallback itemClickCallback) {
        mContext = context;
        this.vaccinationList = vaccinationList;
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_vaccination, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        v.setTag(vh);

        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {

        if (vaccinationList != null) {
            return vaccinationList.size();
        } else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvCode;
        private final TextView mTvModifiedDate;
        private final TextView mTvDescription;
        private final TextView mTvShortDescription;
        private final TextView mTvAssociate;
        private final TextView mTvDissociate;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);

            mTvCode = (TextView) itemView.findViewById(R.id.tvCode);
            mTvModifiedDate = (TextView) itemView.findViewById(R.id.tvModifiedDate);
            mTvAssociate = (TextView) itemView.findViewById(R.id.tvAssociate);
            mTvDissociate = (TextView) itemView.findViewById(R.id.tvDissociate);
            mTvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            mTvShortDescription = (TextView) itemView.findViewById(R.id.tvShortDescription);
            mLlParent = (LinearLayout) itemView.findViewById(R.id.llParent);

        }

        /**
         * Fills the row and wires its buttons. A failure anywhere is caught and printed, and the
         * views not yet set keep what the recycled holder showed before.
         */
        void bind(final int position) {
            try {
                if (vaccinationList != null && position < vaccinationList.size()) {
                    VaccinationBean mItem = vaccinationList.get(position);
                    if (mItem != null) {
                        mTvCode.setText(mItem.getCptCode());
                        // A zero value means there is no modified time. Both branches set
                        // visibility, because a recycled row may still carry the state of the row
                        // it showed before.
                        if (vaccinationList.get(position).getModifiedDate() != 0) {
                            mTvModifiedDate.setVisibility(View.VISIBLE);
                            // Turns the epoch milliseconds into a Date and formats it as
                            // abbreviated month, two-digit day, year, and a 12-hour time with an
                            // AM or PM marker.
                            Date modifiedDate = DateUtils.millisecondsToDate(vaccinationList.get(position).getModifiedDate());
                            String dateTime = DateUtils.getDateString(modifiedDate, "MMM dd, yyyy hh:mm a");
                            mTvModifiedDate.setText(dateTime);
                        } else {
                            mTvModifiedDate.setVisibility(View.GONE);
                        }
                        mTvDescription.setText(mItem.getCptDescription());
                        mTvShortDescription.setText(mItem.getCvxShortDescription());

                        // Both button listeners capture this bind's position, so a tap reports the
                        // index the row had when it was last bound.
                        mTvAssociate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_ASSOCIATE);
                            }
                        });

                        mTvDissociate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_DISSOCIATE);
                            }
                        });

                        //set click listener
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores the list type and the list; the rows redraw only once the caller notifies the
     * adapter.
     */
    public void setData(int list, List vaccinationList) {
        this.listType = list;
        this.vaccinationList = vaccinationList;
    }

    /**
     * Declared after setData but initialised with the instance, so it holds LIST_ASSOCIATED until
     * setData changes it.
     */
    private int listType = LIST_ASSOCIATED;
}
