/*
 * Shows notifications in a RecyclerView, with each row giving a coloured channel label, the
 * subject and the created time. getFilter narrows the rows by a case-insensitive text match
 * against the full list. removeItem deletes a row from the shown list and, when a filter is
 * active, from the full list as well. The adapter keeps two references: mOrignalConnectList always
 * holds everything, and mConnectList is either that same list or a filtered copy.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.dashboard.model.ResponseNotification;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder>
        implements Filterable {

    private final Context context;
    /**
     * The full, unfiltered list. Filtering always reads from this list, never from mConnectList.
     */
    private final ArrayList<ResponseNotification.PayloadBean.NotificationsBean> mOrignalConnectList;
    /**
     * The rows currently shown. It starts as the same object as the full list and is replaced in
     * publishResults.
     */
    private ArrayList<ResponseNotification.PayloadBean.NotificationsBean> mConnectList;

    public NotificationAdapter(Context mContext, ArrayList<ResponseNotification.PayloadBean.NotificationsBean> connectList) {
        this.context = mContext;
        this.mConnectList = connectList;
        this.mOrignalConnectList = connectList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mContactView = LayoutInflater.from(context).inflate(
                R.layout.notification_item, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(mContactView);
        // The holder is stored as the view's tag so code holding only the view can reach its
        // holder.
        mContactView.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        try {

            // A null type is shown as "-" in the header colour.
            if (mConnectList.get(position).getNotificationType() != null) {
                setType(holder.tvAlertType, mConnectList.get(position).getNotificationType());
            } else {
                setType(holder.tvAlertType, "");
            }
            // A null subject is shown as "-".
            holder.tvDescription.setText(mConnectList.get(position).getNotificationSubject() == null ? "-" : mConnectList.get(position).getNotificationSubject());

            // A createdDate of 0 is shown as "-". Otherwise the milliseconds are formatted
            // as "MMM dd, yyyy hh:mm a".
            if (mConnectList.get(position).getCreatedDate() != 0)
                holder.tvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(mConnectList.get(position).getCreatedDate()), "MMM dd, yyyy hh:mm a"));
            else
                holder.tvDate.setText("-");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the row at the shown position and animates the removal.
     */
    public void removeItem(int position) {
        ResponseNotification.PayloadBean.NotificationsBean removed = mConnectList.remove(position);
        // When no filter is active both fields point to one list, so the single remove above
        // already updated it. After filtering they differ, and the item is also removed from the
        // full list by equality, so it does not reappear when the filter is cleared.
        if (mConnectList != mOrignalConnectList) {
            mOrignalConnectList.remove(removed);
        }
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout viewBackground, viewForeground;
        LinearLayout llNotification;
        TextView tvAlertType, tvDate, tvDescription, tvRead;


        public MyViewHolder(View view) {
            super(view);

            viewBackground = view.findViewById(R.id.viewBackground);
            viewForeground = view.findViewById(R.id.viewForeground);

            llNotification = view.findViewById(R.id.llNotification);
            tvAlertType = view.findViewById(R.id.tvAlertType);
            tvDate = view.findViewById(R.id.tvDate);
            tvDescription = view.findViewById(R.id.tvDescription);
            tvRead = view.findViewById(R.id.tvRead);
        }
    }

    /**
     * Maps the notification channel string to a label and a theme colour attribute. Any unlisted
     * value, including the empty string passed for a null type, falls to default.
     */
    private void setType(TextView tvAlertType, String readStatus) {
        try {
            switch (readStatus) {
                case "SMS":
                    tvAlertType.setText(context.getString(R.string.sms));
                    tvAlertType.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.themeSpecialColor_4));
                    break;
                case "PHONE_CALL":
                    tvAlertType.setText(context.getString(R.string.phone_call));
                    tvAlertType.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.themeSpecialColor_1));
                    break;
                // Unlike the other cases, this label is fixed text rather than a string resource.
                case "EMAIL":
                    tvAlertType.setText("S-Mail");
                    tvAlertType.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.themeSpecialColor_3));
                    break;
                case "APP_ALERT":
                    tvAlertType.setText(context.getString(R.string.alert));
                    tvAlertType.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textPoor));
                    break;
                default:
                    tvAlertType.setText("-");
                    tvAlertType.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textHeaderColor));
                    break;

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (mConnectList != null)
            return mConnectList.size();
        else
            return 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Lowercasing both the query and the fields makes the match case-insensitive.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<ResponseNotification.PayloadBean.NotificationsBean> result;
                // An empty query restores the full list itself, not a copy, so removeItem then
                // edits a single shared list.
                if (charString.isEmpty()) {
                    result = mOrignalConnectList;
                } else {
                    ArrayList<ResponseNotification.PayloadBean.NotificationsBean> filteredList = new ArrayList<>();

                    // A row matches when the query appears as a substring of its recipient or its
                    // subject.
                    for (ResponseNotification.PayloadBean.NotificationsBean connectDataModel : mOrignalConnectList) {

                        if (connectDataModel.getNotificationTo().toLowerCase().contains(charString) ||
                                connectDataModel.getNotificationTo().toLowerCase().contains(charString) ||
                                connectDataModel.getNotificationSubject().toLowerCase().contains(charString) ||
                                connectDataModel.getNotificationSubject().toLowerCase().contains(charString)) {

                            filteredList.add(connectDataModel);
                        }
                    }

                    result = filteredList;

                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The filtered result replaces the shown list, and the whole list is redrawn
                // because row positions may all change.
                mConnectList = (ArrayList<ResponseNotification.PayloadBean.NotificationsBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
