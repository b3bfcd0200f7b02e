/*
 * Shows a flat list of call entries, one row per entry, using the same call item layout as
 * CallHistoryAdapter but with no date headings, paging or filtering. Each row shows the caller's
 * name, role, avatar initials, call date and time, and an outgoing or missed icon. Tapping a row
 * passes its entry to the CallUpdateInterface declared here, which CallHistoryAdapter also uses
 * for its taps.
 */
package com.brareren.hicarelibrary.communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.model.CallHistoryResponse;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.List;

public class CallListAdapter extends RecyclerView.Adapter<CallListAdapter.ViewHolder> {

    private final Context context;
    private final List<CallHistoryResponse.PayloadBean.OutgoingBean> list;
    private final CallUpdateInterface callUpdateInterface;

    private final String TAG = "CallListAdapter";

    public CallListAdapter(Context context, List<CallHistoryResponse.PayloadBean.OutgoingBean> list, CallUpdateInterface callUpdateInterface) {
        this.context = context;
        // The list is kept by reference, so entries the caller adds appear after the adapter is
        // notified.
        this.list = list;
        this.callUpdateInterface = callUpdateInterface;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.call_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Positions past the end are skipped, and any exception while binding is printed and
        // swallowed, which can leave the row partly filled.
        try {
            if ((list != null)
                    && (list.size() > position)) {
                holder.name.setText(Infrastructure.getUIName(list.get(position)
                        .getUserTypeID(), list.get(position).getFirstName(),
                        list.get(position).getLastName()));
                holder.designation.setText(Constants.UserType
                        .getUserRole(list.get(position)
                                .getUserTypeID()));

                AvatarColorArray.AvatarDetails mAvatarDetails = AvatarColorArray
                        .GetAvatarInfo(list.get(position).getFirstName(),
                                list.get(position).getLastName());


                holder.profilePic.setImageDrawable(ValmetraTextDrawable.builder(context).round()
                        .build(mAvatarDetails.mTextInitial, Color.parseColor(mAvatarDetails.mBackgroundColor)));
                // Unlike CallHistoryAdapter, a zero date is not special-cased. Every value is
                // formatted as month, day and 24-hour time, for example "MMM d, HH:mm".
                holder.time.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(list.get(position).getCreatedDate()), "MMM d, HH:mm"));

                // Only the exact status "OUTGOING" gets the outgoing icon; every other status
                // shows the missed-call icon.
                if (list.get(position).getStatus().equals("OUTGOING")) {
                    holder.img_call_status.setImageResource(R.drawable.ic_outgoing_call);
                } else {
                    holder.img_call_status.setImageResource(R.drawable.ic_missed_call);
                }


                holder.call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Uses the position captured when the row was bound, looked up in the list
                        // as it stands at tap time.
                        callUpdateInterface.updateCall(list.get(position));

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return (list != null) ? list.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView profilePic;
        private final ImageView img_call_status;
        private final TextView name;
        private final TextView designation;
        private final TextView time;
        private final TextView date;
        private View call;


        public ViewHolder(View itemView) {
            super(itemView);

            profilePic = (ImageView) itemView.findViewById(R.id.profilePic);
            name = (TextView) itemView.findViewById(R.id.name);
            designation = (TextView) itemView.findViewById(R.id.designation);
            date = (TextView) itemView.findViewById(R.id.date);
            time = (TextView) itemView.findViewById(R.id.time);
            img_call_status = (ImageView) itemView.findViewById(R.id.img_call_status);
            call = itemView.findViewById(R.id.layout_call);
        }
    }

    /**
     * call history interface
     */

    public interface CallUpdateInterface {

        /**
         * Called with the tapped call entry by both CallListAdapter and CallHistoryAdapter.
         */
        void updateCall(CallHistoryResponse.PayloadBean.OutgoingBean bean);
    }

}
