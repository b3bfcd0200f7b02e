/*
 * Shows a list of medical procedure records in a RecyclerView and lets the user act on one, either
 * to associate or to dissociate it, depending on a mode fixed at construction. The host passes in
 * a raw list of MedicalProcedureBean items, a mode string and a callback. onCreateViewHolder
 * inflates a row, and onBindViewHolder hands the position to MyViewHolder.bind, which fills in the
 * code, modified date and description and wires up the action icon. A tap on the icon reports the
 * position, the matching click code and the list element to the callback. setData swaps the shared
 * list that both getItemCount and bind read.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.more.model.MedicalProcedureBean;

import java.util.List;

public class ModifyMedicalProcedureAdapter extends RecyclerView.Adapter<ModifyMedicalProcedureAdapter.MyViewHolder> {

    /**
     * Click codes delivered as clickType to IItemClickCallback; bind only ever sends
     * CLICK_ASSOCIATE or CLICK_DISSOCIATE.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_ASSOCIATE = 2;
    public static final int CLICK_DISSOCIATE = 3;
    /**
     * Mode values compared with actionType ignoring case, so "associate" picks the same branch as
     * "ASSOCIATE".
     */
    public static final String ACTION_ASSOCIATE = "ASSOCIATE";
    public static final String ACTION_DISSOCIATE = "DISSOCIATE";

    private final String TAG = "ModifyMedicalProcedureAdapter";

    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    /**
     * Raw list read by both getItemCount and bind; each element is cast to MedicalProcedureBean
     * when bound and may be null.
     */
    private List medicalProcedureList;
    /**
     * Mode that picks the icon and click code for every row; bind dereferences it, so a null mode
     * makes bind throw before the icon gets a listener.
     */
    private final String actionType;

    public ModifyMedicalProcedureAdapter(Context mContext, String actionType, List medicalProcedureList, IItemClickCallback itemClickCallback) {
        this.mContext = mContext;
        this.actionType = actionType;
        this.medicalProcedureList = medicalProcedureList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public ModifyMedicalProcedureAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_modify_medical_procedure, parent, false);

        ModifyMedicalProcedureAdapter.MyViewHolder vh = new ModifyMedicalProcedureAdapter.MyViewHolder(itemView);
        // Stores the holder on the row view, so code that has only the view can get the holder
        // back.
        itemView.setTag(vh);

        return vh;
    }

    @Override
    public void onBindViewHolder(ModifyMedicalProcedureAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows instead of failing.
        if (medicalProcedureList != null) {
            return medicalProcedureList.size();
        }
        return 0;
    }

    /**
     * Only replaces the reference; rows already on screen change only after the caller notifies
     * the adapter, for example with notifyDataSetChanged.
     */
    public void setData(List medicalProcedureList) {
        this.medicalProcedureList = medicalProcedureList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mLlParent;
        private final TextView mTvProcedureCode;
        private final TextView mTvModifiedDate;
        private final TextView mTvDescription;
        private final ImageView mImgAction;
        private final TextView mTvAssociate;
        private final TextView mTvDissociate;

        MyViewHolder(View view) {
            super(view);

            mTvProcedureCode = view.findViewById(R.id.tvProcedureCode);
            mTvModifiedDate = itemView.findViewById(R.id.tvModifiedDate);
            mTvDescription = view.findViewById(R.id.tvDescription);
            mImgAction = view.findViewById(R.id.imgAction);
            mTvAssociate = view.findViewById(R.id.tvAssociate);
            mTvDissociate = view.findViewById(R.id.tvDissociate);
            mLlParent = view.findViewById(R.id.llParent);
        }

        /**
         * Fills the row for position from the current list. A position past the end or a null
         * element leaves the views as they were, and any exception, such as a failed cast, is
         * printed and swallowed.
         */
        void bind(final int position) {

            try {
                if (medicalProcedureList != null && position < medicalProcedureList.size()) {
                    MedicalProcedureBean medicalProcedureBean = (MedicalProcedureBean) medicalProcedureList.get(position);
                    if (medicalProcedureBean != null) {

                        mTvProcedureCode.setText(medicalProcedureBean.getCptCode());

                        // The modified date is read as epoch milliseconds and shown as abbreviated
                        // month, two-digit day, year and a 12-hour time with an AM/PM marker.
                        String date = DateUtils.getDateString(DateUtils.millisecondsToDate(
                                medicalProcedureBean.getModifiedDate()), "MMM dd, yyyy hh:mm a");
                        mTvModifiedDate.setText(date);

                        mTvDescription.setText(medicalProcedureBean.getCptDescription());

                        // If neither mode matches, the icon keeps whatever visibility and image
                        // the layout or a previous bind gave it.
                        if(actionType.equalsIgnoreCase(ACTION_ASSOCIATE)) {
                            mImgAction.setVisibility(View.VISIBLE);
                            mImgAction.setImageResource(R.drawable.ic_associate);
                        } else if(actionType.equalsIgnoreCase(ACTION_DISSOCIATE)) {
                            mImgAction.setVisibility(View.VISIBLE);
                            mImgAction.setImageResource(R.drawable.ic_dissociate);
                        }

                        // The listener captures position but reads the list field only when
                        // tapped, so it reports whatever element sits at that index at click time.
                        mImgAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionType.equalsIgnoreCase(ACTION_ASSOCIATE)) {
                                    mItemClickCallback.onListViewItemClick(position, ModifyMedicalProcedureAdapter.CLICK_ASSOCIATE,
                                            medicalProcedureList.get(position));
                                } else if (actionType.equalsIgnoreCase(ACTION_DISSOCIATE)) {
                                    mItemClickCallback.onListViewItemClick(position, ModifyMedicalProcedureAdapter.CLICK_DISSOCIATE,
                                            medicalProcedureList.get(position));
                                }
                            }
                        });


                        // Makes the row clickable but sends nothing to the callback.
                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * callback interface
     */
    public interface IItemClickCallback {
        /**
         * clickType is one of the CLICK_ constants, and object is the raw list element at
         * position.
         */
        void onListViewItemClick(int position, int clickType, Object object);
    }
}
