/*
 * Lists allergies in a RecyclerView; each row shows the name, a modified time and a description,
 * plus an action image whose icon and click code depend on the actionType fixed at construction.
 * actionType is compared without regard to case against ACTION_ASSOCIATE and ACTION_DISSOCIATE. A
 * tap on the image sends CLICK_ASSOCIATE or CLICK_DISSOCIATE and the list element through
 * IItemClickCallback. The list is untyped, and bind casts each element to AllergyBean; setData
 * swaps it without sending a change notification.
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
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.more.model.AllergyBean;

import java.util.List;

public class ModifyAllergiesAdapter extends RecyclerView.Adapter<ModifyAllergiesAdapter.MyViewHolder> {
    private final String TAG = ModifyAllergiesAdapter.class.getSimpleName();
    // Context
    private final Context mContext;
    // Item click callback
    private final IItemClickCallback mItemClickCallback;
    // Click list item
    public static final int CLICK_LIST_ITEM = 1;
    // Associate allergy
    public static final int CLICK_ASSOCIATE = 2;
    // Dissociate allergy
    public static final int CLICK_DISSOCIATE = 3;
    // Action type
    private final String actionType;
    // Associate
    public static final String ACTION_ASSOCIATE = "ASSOCIATE";
    // Dissociate
    public static final String ACTION_DISSOCIATE = "DISSOCIATE";
    // List
    private List allergyList;

    /**
     * allergyList may be null, and getItemCount then reports zero rows.
     */
    public ModifyAllergiesAdapter(Context mContext, String actionType, List allergyList, IItemClickCallback mItemClickCallback) {
        this.mContext = mContext;
        this.actionType = actionType;
        this.allergyList = allergyList;
        this.mItemClickCallback = mItemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the constructor's context, and the holder is stored as the
        // view's tag so code holding only the row view can get it back.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_modify_allergy, parent, false);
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
        if (allergyList != null) {
            return allergyList.size();
        }
        return 0;
    }

    /**
     * Only the reference changes; rows refresh once the caller notifies the adapter.
     */
    public void setData(List allergyList) {
        this.allergyList = allergyList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        // Allergy name
        private final TextView mTvAllergyName;
        // Modified date
        private final TextView mTvModifiedDate;
        // Description
        private final TextView mTvDescription;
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
            mTvAllergyName = view.findViewById(R.id.tvAllergyName);
            // itemView is the same view passed to super, so this lookup matches the others.
            mTvModifiedDate = itemView.findViewById(R.id.tvModifiedDate);
            mTvDescription = view.findViewById(R.id.tvDescription);
            mImgAction = view.findViewById(R.id.imgAction);
            mTvAssociate = view.findViewById(R.id.tvAssociate);
            mTvDissociate = view.findViewById(R.id.tvDissociate);
            mLlParent = view.findViewById(R.id.llParent);

        }

        void bind(int position) {
            // Any exception, such as an element that is not an AllergyBean, has its stack trace
            // printed and ends the bind early, leaving the remaining views as the recycled holder
            // last showed them.
            try {
                if (allergyList != null) {
                    if (position < allergyList.size()) {
                        AllergyBean allergyBean = (AllergyBean) allergyList.get(position);
                        if (allergyBean != null) {
                            mTvAllergyName.setText(allergyBean.getAllergyName());
                            // The modified date is in epoch milliseconds and is shown in 12-hour
                            // form with an AM/PM marker.
                            mTvModifiedDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(allergyBean.getModifiedDate()), "MMM dd, yyyy hh:mm a"));
                            Constants.setText(mTvDescription, allergyBean.getDescription());
                            // An actionType matching neither constant leaves the image's
                            // visibility as it already was.
                            if (actionType.equalsIgnoreCase(ACTION_ASSOCIATE)) {
                                mImgAction.setVisibility(View.VISIBLE);
                                mImgAction.setImageResource(R.drawable.ic_associate);
                            } else if (actionType.equalsIgnoreCase(ACTION_DISSOCIATE)) {
                                mImgAction.setVisibility(View.VISIBLE);
                                mImgAction.setImageResource(R.drawable.ic_dissociate);
                            }
                            // The tap re-reads the list at the position captured here and sends
                            // nothing if actionType matches neither constant.
                            mImgAction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (actionType.equalsIgnoreCase(ACTION_ASSOCIATE)) {
                                        mItemClickCallback.onListViewItemClick(position, CLICK_ASSOCIATE, allergyList.get(position));
                                    } else if (actionType.equalsIgnoreCase(ACTION_DISSOCIATE)) {
                                        mItemClickCallback.onListViewItemClick(position, CLICK_DISSOCIATE, allergyList.get(position));
                                    }
                                }
                            });
                            // The row gets a listener with an empty body, so only the action image
                            // reports clicks to the callback.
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
     * object is the raw list element, so the receiver casts it back to AllergyBean.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(int position, int clickType, Object object);
    }

}
