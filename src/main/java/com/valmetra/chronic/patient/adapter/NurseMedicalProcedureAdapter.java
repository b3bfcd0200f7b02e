/*
 * Lists medical procedures as RecyclerView rows showing a CPT code, its description and a
 * last-modified date, and reports associate and dissociate taps through IItemClickCallback. The
 * constructor or setData supplies the list, and getItemCount reports its size, treating null as
 * zero rows. onBindViewHolder delegates to the holder's bind, which reads the element at that
 * position and wires the row's controls. The associate and dissociate controls report
 * CLICK_ASSOCIATE or CLICK_DISSOCIATE with the position captured at bind time.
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
import com.valmetra.chronic.more.model.MedicalProcedureBean;

import java.util.List;

public class NurseMedicalProcedureAdapter extends RecyclerView.Adapter<NurseMedicalProcedureAdapter.MyViewHolder> {

    private final String TAG = "NurseMedicalProcedureAdapter";

    /**
     * Both tap listeners call this without a check, so it must be non-null while rows can be
     * tapped.
     */
    private final IItemClickCallback mItemClickCallback;
    private final Context mContext;
    /**
     * The raw List parameters make this unchecked, so an element of the wrong type surfaces as a
     * ClassCastException inside bind's try.
     */
    private List<MedicalProcedureBean> medicalProcedureList;

    private int listType = LIST_ASSOCIATED;

    public static final int LIST_ASSOCIATED = 1;
    public static final int LIST_ALL = 2;

    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_ASSOCIATE = 2;
    public static final int CLICK_DISSOCIATE = 3;

    public NurseMedicalProcedureAdapter(Context context, List medicalProcedureList, IItemClickCallback callback) {
        mContext = context;
        this.medicalProcedureList = medicalProcedureList;
        mItemClickCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching lets the row use RecyclerView layout params while
        // the RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_medical_procedure, parent, false);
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
        if (medicalProcedureList != null) {
            return medicalProcedureList.size();
        } else {
            return 0;
        }
    }

    /**
     * This only swaps the stored type and reference. The RecyclerView is not notified here, so
     * rows refresh only when it is told to or rebinds.
     */
    public void setData(int listType, List medicalProcedureList) {
        this.listType = listType;
        this.medicalProcedureList = medicalProcedureList;
    }

    public interface IItemClickCallback {
        void onListViewItemClick(int position, int clickType);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvProcedureCode;
        private final TextView mTvModifiedDate;
        private final TextView mTvAssociate;
        private final TextView mTvDissociate;
        private final TextView mTvDescription;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvProcedureCode = itemView.findViewById(R.id.tvProcedureCode);
            mTvModifiedDate = itemView.findViewById(R.id.tvModifiedDate);
            mTvAssociate = itemView.findViewById(R.id.tvAssociate);
            mTvDissociate = itemView.findViewById(R.id.tvDissociate);
            mTvDescription = itemView.findViewById(R.id.tvDescription);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // The size check handles positions left over from a larger list replaced by
                // setData. Such rows, and rows whose element is null, are left as previously
                // bound.
                if (medicalProcedureList != null && position < medicalProcedureList.size()) {
                    MedicalProcedureBean bean = medicalProcedureList.get(position);
                    if (bean != null) {

                        String cptCode = bean.getCptCode();
                        mTvProcedureCode.setText(cptCode);

                        // The pattern asks for month, day and year followed by a 12-hour time with
                        // an AM/PM marker. A failure here skips every later step, including the
                        // description and listeners.
                        mTvModifiedDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(bean.getModifiedDate()), "MMM dd, yyyy hh:mm a"));

                        // Setting the description after the date means a date failure leaves a
                        // recycled row showing another procedure's description.
                        mTvDescription.setText(bean.getCptDescription());

                        mTvAssociate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position reported is the one bound, not the row's current
                                // adapter position.
                                mItemClickCallback.onListViewItemClick(position, CLICK_ASSOCIATE);
                            }
                        });

                        mTvDissociate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_DISSOCIATE);
                            }
                        });

                        // This empty listener makes the row container clickable, so taps on it are
                        // consumed and do nothing.
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // The exception is printed and swallowed, so one bad element leaves its row partly
                // filled while the rest of the list still binds.
                e.printStackTrace();
            }


        }

    }

}
