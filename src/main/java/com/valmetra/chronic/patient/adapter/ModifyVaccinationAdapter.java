/*
 * Lists vaccination records in a RecyclerView so the user can associate or dissociate one, with
 * the mode fixed when the adapter is built. The host provides a raw list of VaccinationBean items,
 * a mode string and a callback. onBindViewHolder forwards the position to MyViewHolder.bind, which
 * shows the code, a modified date or a dash, a long and a short description, and the mode's icon.
 * Tapping the icon sends the position, CLICK_ASSOCIATE or CLICK_DISSOCIATE, and the element to the
 * callback. getItemCount and bind both read the list field that setData replaces.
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
import com.valmetra.chronic.more.model.VaccinationBean;

import java.util.List;

public class ModifyVaccinationAdapter extends RecyclerView.Adapter<ModifyVaccinationAdapter.MyViewHolder> {

    /**
     * Values passed as clickType; the icon handler sends only CLICK_ASSOCIATE or CLICK_DISSOCIATE.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_ASSOCIATE = 2;
    public static final int CLICK_DISSOCIATE = 3;
    /**
     * Compared with actionType using equalsIgnoreCase, so letter case in the mode does not matter.
     */
    public static final String ACTION_ASSOCIATE = "ASSOCIATE";
    public static final String ACTION_DISSOCIATE = "DISSOCIATE";

    private final String TAG = "ModifyVaccinationAdapter";

    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    /**
     * Raw list shared by getItemCount and bind; elements are cast to VaccinationBean at bind time
     * and may be null.
     */
    private List vaccinationList;
    /**
     * Mode applied to every row's icon and click code; bind calls equalsIgnoreCase on it, so a
     * null mode throws inside bind before the icon gets a listener.
     */
    private final String actionType;

    public ModifyVaccinationAdapter(Context mContext, String actionType, List vaccinationList, IItemClickCallback itemClickCallback) {
        this.mContext = mContext;
        this.actionType = actionType;
        this.vaccinationList = vaccinationList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public ModifyVaccinationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is not attached here because RecyclerView adds it itself; parent only supplies
        // layout params.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_modify_vaccination, parent, false);

        ModifyVaccinationAdapter.MyViewHolder vh = new ModifyVaccinationAdapter.MyViewHolder(itemView);
        // Keeps the holder reachable from the row view through its tag.
        itemView.setTag(vh);

        return vh;
    }

    @Override
    public void onBindViewHolder(ModifyVaccinationAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        // Treats a null list as zero rows.
        if (vaccinationList != null) {
            return vaccinationList.size();
        }
        return 0;
    }

    /**
     * Swaps only the reference; visible rows update once the caller notifies the adapter of the
     * change.
     */
    public void setData(List vaccinationList) {
        this.vaccinationList = vaccinationList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mLlParent;
        private final TextView mTvCode;
        private final TextView mTvModifiedDate;
        private final TextView mTvDescription;
        private final TextView mTvShortDescription;
        private final ImageView mImgAction;
        private final TextView mTvAssociate;
        private final TextView mTvDissociate;

        MyViewHolder(View view) {
            super(view);

            mTvCode = view.findViewById(R.id.tvCode);
            mTvModifiedDate = itemView.findViewById(R.id.tvModifiedDate);
            mTvDescription = view.findViewById(R.id.tvDescription);
            mTvShortDescription = view.findViewById(R.id.tvShortDescription);
            mImgAction = view.findViewById(R.id.imgAction);
            mTvAssociate = view.findViewById(R.id.tvAssociate);
            mTvDissociate = view.findViewById(R.id.tvDissociate);
            mLlParent = view.findViewById(R.id.llParent);
        }

        /**
         * Binds the element at position. An index at or past the list size, or a null element,
         * leaves the views untouched, and any exception, such as a wrong element type, is printed
         * and ignored.
         */
        void bind(final int position) {

            try {
                if (vaccinationList != null && position < vaccinationList.size()) {
                    VaccinationBean vaccinationBean = (VaccinationBean) vaccinationList.get(position);
                    if (vaccinationBean != null) {

                        mTvCode.setText(vaccinationBean.getCptCode());

                        // A modified date of 0 is treated as missing and shown as "-". Any other
                        // value is read as epoch milliseconds and formatted with abbreviated
                        // month, day, year and a 12-hour time with AM/PM.
                        if(vaccinationBean.getModifiedDate() != 0) {
                            String date = DateUtils.getDateString(DateUtils.millisecondsToDate(
                                    vaccinationBean.getModifiedDate()), "MMM dd, yyyy hh:mm a");
                            mTvModifiedDate.setText(date);
                        } else {
                            mTvModifiedDate.setText("-");
                        }


                        // Both description lines are set directly, so a null value simply leaves
                        // that TextView empty.
                        mTvDescription.setText(vaccinationBean.getCptDescription());
                        mTvShortDescription.setText(vaccinationBean.getCvxShortDescription());

                        // When the mode matches neither constant, the icon keeps the visibility
                        // and image it already had.
                        if(actionType.equalsIgnoreCase(ACTION_ASSOCIATE)) {
                            mImgAction.setVisibility(View.VISIBLE);
                            mImgAction.setImageResource(R.drawable.ic_associate);
                        } else if(actionType.equalsIgnoreCase(ACTION_DISSOCIATE)) {
                            mImgAction.setVisibility(View.VISIBLE);
                            mImgAction.setImageResource(R.drawable.ic_dissociate);
                        }

                        // The handler keeps the bound position and fetches the element from the
                        // list field at tap time, so it passes whatever is at that index then.
                        mImgAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionType.equalsIgnoreCase(ACTION_ASSOCIATE)) {
                                    mItemClickCallback.onListViewItemClick(position, ModifyVaccinationAdapter.CLICK_ASSOCIATE,
                                            vaccinationList.get(position));
                                } else if (actionType.equalsIgnoreCase(ACTION_DISSOCIATE)) {
                                    mItemClickCallback.onListViewItemClick(position, ModifyVaccinationAdapter.CLICK_DISSOCIATE,
                                            vaccinationList.get(position));
                                }
                            }
                        });


                        // The row becomes clickable, but taps on it send nothing to the callback.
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
         * Receives the row position, a CLICK_ constant, and the raw element from the list.
         */
        void onListViewItemClick(int position, int clickType, Object object);
    }
}
