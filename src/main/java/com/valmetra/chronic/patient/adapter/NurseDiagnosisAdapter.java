/*
 * Lists diagnoses as RecyclerView rows showing the diagnosis name and last-modified date, and
 * reports associate and dissociate taps through IItemClickCallback. Rows are inflated from
 * row_diagnosis. bind reads the element at the bound position from the list that the constructor
 * or setData supplies, and getItemCount treats a null list as empty. Each row's associate and
 * dissociate controls call the callback with that position and CLICK_ASSOCIATE or CLICK_DISSOCIATE
 * respectively.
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
import com.valmetra.chronic.more.model.DiagnosisModel;

import java.util.List;

public class NurseDiagnosisAdapter extends RecyclerView.Adapter<NurseDiagnosisAdapter.MyViewHolder> {

    private final String TAG = "NurseDiagnosisAdapter";

    /**
     * The associate and dissociate listeners call this directly, so it must be non-null whenever
     * those controls can be tapped.
     */
    private final IItemClickCallback mItemClickCallback;
    private final Context mContext;
    /**
     * This arrives through raw List parameters, so an element of the wrong type fails only when
     * bind casts it, inside bind's catch.
     */
    private List<DiagnosisModel.PayloadBean.DiagnosisBean> diagnosisList;

    private int listType = LIST_ASSOCIATED;

    public static final int LIST_ASSOCIATED = 1;
    public static final int LIST_ALL = 2;

    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_ASSOCIATE = 2;
    public static final int CLICK_DISSOCIATE = 3;

    public NurseDiagnosisAdapter(Context context, List diagnosisList, IItemClickCallback callback) {
        mContext = context;
        this.diagnosisList = diagnosisList;
        mItemClickCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_diagnosis, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (diagnosisList != null) {
            return diagnosisList.size();
        } else {
            return 0;
        }
    }

    /**
     * This swaps the type and list reference without notifying the RecyclerView, so the caller's
     * notification decides when rows refresh.
     */
    public void setData(int listType, List diagnosisList) {
        this.listType = listType;
        this.diagnosisList = diagnosisList;
    }

    public interface IItemClickCallback {
        void onListViewItemClick(int position, int clickType);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvModifiedDate;
        private final TextView mTvAssociate;
        private final TextView mTvDissociate;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mTvModifiedDate = itemView.findViewById(R.id.tvModifiedDate);
            mTvAssociate = itemView.findViewById(R.id.tvAssociate);
            mTvDissociate = itemView.findViewById(R.id.tvDissociate);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // A stale position beyond a smaller replacement list, or a null element, leaves
                // the row with its previous contents and listeners.
                if (diagnosisList != null && position < diagnosisList.size()) {
                    DiagnosisModel.PayloadBean.DiagnosisBean bean = diagnosisList.get(position);
                    if (bean != null) {

                        String diagnosisName = bean.getDiagnosisName();
                        mTvTitle.setText(diagnosisName);

                        // The modified date goes straight to a Date with no string parsing. The
                        // pattern asks for month, day and year followed by a 12-hour time with an
                        // AM/PM marker.
                        mTvModifiedDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(bean.getModifiedDate()), "MMM dd, yyyy hh:mm a"));

                        mTvAssociate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position captured at bind time is reported, so the caller
                                // must read it against the same list that was bound.
                                mItemClickCallback.onListViewItemClick(position, CLICK_ASSOCIATE);
                            }
                        });

                        mTvDissociate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_DISSOCIATE);
                            }
                        });

                        // This empty listener still makes the row container clickable, so taps on
                        // it are consumed without effect.
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any failure during binding is printed and swallowed, so fields set after the
                // failing step keep values from an earlier bind.
                e.printStackTrace();
            }


        }

    }

}
