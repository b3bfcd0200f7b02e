/*
 * Lists diagnoses in a RecyclerView; each row shows a name and a modified time, plus an action
 * image whose icon and click code depend on the actionType fixed at construction. actionType is
 * compared without regard to case against ACTION_ASSOCIATE and ACTION_DISSOCIATE. A tap on the
 * image sends CLICK_ASSOCIATE or CLICK_DISSOCIATE and the list element through IItemClickCallback.
 * The list is untyped, and bind casts each element to DiagnosisModel.PayloadBean.DiagnosisBean;
 * setData swaps it without sending a change notification.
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

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.more.model.DiagnosisModel;

import java.util.List;

public class ModifyDiagnosisAdapter extends RecyclerView.Adapter<ModifyDiagnosisAdapter.MyViewHolder> {
    private final String TAG = ModifyDiagnosisAdapter.class.getSimpleName();
    // Context
    private final Context mContext;
    // Item click callback
    private final IItemClickCallback mItemClickCallback;
    // Click list item
    public static final int CLICK_LIST_ITEM = 1;
    // Associate diagnosis
    public static final int CLICK_ASSOCIATE = 2;
    // Dissociate diagnosis
    public static final int CLICK_DISSOCIATE = 3;
    // Action type
    private final String actionType;
    // Associate
    public static final String ACTION_ASSOCIATE = "ASSOCIATE";
    // Dissociate
    public static final String ACTION_DISSOCIATE = "DISSOCIATE";
    // List
    private List diagnosisList;

    /**
     * diagnosisList may be null, and getItemCount then reports zero rows.
     */
    public ModifyDiagnosisAdapter(Context mContext, String actionType, List diagnosisList, IItemClickCallback mItemClickCallback) {
        this.mContext = mContext;
        this.actionType = actionType;
        this.diagnosisList = diagnosisList;
        this.mItemClickCallback = mItemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context; the holder is stored as the view's tag so code
        // holding only the row view can get it back.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_modify_diagnosis, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (diagnosisList != null) {
            return diagnosisList.size();
        }
        return 0;
    }

    /**
     * Only the reference changes; visible rows refresh once the caller notifies the adapter.
     */
    public void setData(List diagnosisList) {
        this.diagnosisList = diagnosisList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        // Title
        private final TextView mTvTitle;
        // Modified Date
        private final TextView mTvModifiedDate;
        // Action Image
        private final ImageView mImgAction;
        // Associate
        private final TextView mTvAssociate;
        // Dissociate
        private final TextView mTvDissociate;
        // Parent Layout
        private final LinearLayout mLlParent;


        MyViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mTvModifiedDate = view.findViewById(R.id.tvModifiedDate);
            mImgAction = view.findViewById(R.id.imgAction);
            mTvAssociate = view.findViewById(R.id.tvAssociate);
            mTvDissociate = view.findViewById(R.id.tvDissociate);
            mLlParent = view.findViewById(R.id.llParent);

        }

        void bind(int position) {
            // Any exception, such as an element of another type, has its stack trace printed and
            // ends the bind early, leaving the remaining views as the recycled holder last showed
            // them.
            try {
                if (diagnosisList != null) {
                    if (position < diagnosisList.size()) {
                        DiagnosisModel.PayloadBean.DiagnosisBean diagnosisBean = (DiagnosisModel.PayloadBean.DiagnosisBean) diagnosisList.get(position);
                        if (diagnosisBean != null) {
                            mTvTitle.setText(diagnosisBean.getDiagnosisName());
                            // The modified date is epoch milliseconds, shown in 12-hour form with
                            // an AM/PM marker.
                            mTvModifiedDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(diagnosisBean.getModifiedDate()), "MMM dd, yyyy hh:mm a"));
                            // Hiding the image first means an actionType matching neither constant
                            // shows no icon, even on a recycled row that showed one before.
                            mImgAction.setVisibility(View.GONE);
                            if (actionType.equalsIgnoreCase(ACTION_ASSOCIATE)) {
                                mImgAction.setVisibility(View.VISIBLE);
                                mImgAction.setImageResource(R.drawable.ic_associate);
                            } else if (actionType.equalsIgnoreCase(ACTION_DISSOCIATE)) {
                                mImgAction.setVisibility(View.VISIBLE);
                                mImgAction.setImageResource(R.drawable.ic_dissociate);
                            }
                            // The tap re-reads the list at the position captured during this bind
                            // and sends nothing if actionType matches neither constant.
                            mImgAction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (actionType.equalsIgnoreCase(ACTION_ASSOCIATE)) {
                                        mItemClickCallback.onListViewItemClick(position, CLICK_ASSOCIATE, diagnosisList.get(position));
                                    } else if (actionType.equalsIgnoreCase(ACTION_DISSOCIATE)) {
                                        mItemClickCallback.onListViewItemClick(position, CLICK_DISSOCIATE, diagnosisList.get(position));
                                    }
                                }
                            });
                            // The row gets a listener with an empty body, so only the action image
                            // reaches the callback.
                            mLlParent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * object is the raw list element, so the receiver casts it back to the diagnosis type.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(int position, int clickType, Object object);
    }

}
