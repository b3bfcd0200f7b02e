/*
 * Shows each medication title string as one text row in a RecyclerView. The list passed to the
 * constructor is the only data source, and getItemCount and each holder's bind both read it, so a
 * null list gives zero rows. Tapping a row does nothing, and any exception thrown while binding is
 * logged instead of being thrown.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;

import java.util.List;

public class AcknowledgeMissedMedicationListAdapter extends RecyclerView.Adapter<AcknowledgeMissedMedicationListAdapter.MyViewHolder> {
    private final String TAG = "AcknowledgeMissedMedicationListAdapter";
    private final Context mContext;
    public static final int CLICK_LIST_ITEM = 1;

    // interface to handle the event of clicking an option item the menu.
    public interface IItemClickCallback {
        void onOptionItemClick(int position, int selectedOptionId, int action);
    }

    private final List<String> medicationTitleList ;

    /**
     * The raw List is stored by reference, not copied, and is read as List<String>. A non-string
     * element makes bind throw ClassCastException, which bind's catch logs.
     */
    public AcknowledgeMissedMedicationListAdapter(Context mContext, List teleConsultationLists) {
        this.mContext = mContext;
        this.medicationTitleList = teleConsultationLists;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_acknowledge_medication_name, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // The holder is stored as the view's tag, so code that has only the row view can get its
        // holder back.
        view.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return medicationTitleList != null ? medicationTitleList.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;
        private final LinearLayout mLlParent;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            mLlParent = (LinearLayout) itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // A position past the end of the list skips the update, and the recycled row keeps
                // the text from its previous bind.
                if (medicationTitleList != null && position < medicationTitleList.size()) {
                    mTvTitle.setText(medicationTitleList.get(position));

                    // item click has no action
                    mLlParent.setOnClickListener(v ->{
                    });


                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in bind", e);
            }
        }
    }
}
