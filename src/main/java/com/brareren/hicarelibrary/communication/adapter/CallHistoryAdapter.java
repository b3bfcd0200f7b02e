/*
 * Shows a call history in a RecyclerView where each entry is either a call row ("data") or a date
 * heading ("label"). getItemViewType picks the type for each position, and onCreateViewHolder and
 * onBindViewHolder build and fill the matching holder. A scroll listener added in the constructor
 * asks the OnLoadMoreListener for more rows when the end of the list comes near. It then makes no
 * further request until setLoaded is called. The filter searches mOrignalList by name and role,
 * swaps the matches into list, and can report both lists to the SearchResultInterface. Tapping a
 * call row passes its entry to the CallUpdateInterface.
 */
package com.brareren.hicarelibrary.communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.interfaces.OnLoadMoreListener;
import com.brareren.hicarelibrary.communication.model.CallHistoryResponse;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.ArrayList;

public class CallHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    private static final String TAG = "CallHistoryAdapter";
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    /**
     * The rows currently shown. publishResults reassigns it to the filter output, so after a
     * search it can be a different list from mOrignalList.
     */
    private ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean> list;
    /**
     * The constructor assigns the same ArrayList to both fields, so until a non-empty query runs,
     * list and mOrignalList are one object and any change the caller makes to it shows in both.
     */
    private final ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean> mOrignalList;
    private final Context mContext;
    private final CallListAdapter.CallUpdateInterface updateInterface;

    private final SearchResultInterface searchResultInterface;


    private OnLoadMoreListener onLoadMoreListener;
    private final RecyclerView mRecyclerView;
    /**
     * Set to true once a load-more request is made and cleared only by setLoaded, so a request
     * fires at most once per page.
     */
    private boolean loading;
    /**
     * With 30 items, a request fires once the last visible position reaches 25, because 30 <= 25 +
     * 5.
     */
    private final int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public CallHistoryAdapter(Context context,
                              ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean> list,
                              CallListAdapter.CallUpdateInterface callUpdateInterface,
                              SearchResultInterface searchResultInterface,
                              RecyclerView recyclerView) {
        this.list = list;
        this.mOrignalList = list;
        mContext = context;
        updateInterface = callUpdateInterface;
        this.searchResultInterface = searchResultInterface;

        this.mRecyclerView = recyclerView;

        // load more..

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            // Paging depends on a LinearLayoutManager; with any other layout manager no listener
            // is added and onLoadMore is never called.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // totalItemCount counts every row, labels and placeholders included, so the
                    // threshold is measured in rows rather than calls.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }

                        // Set even when no listener is registered, so setLoaded must run before a
                        // later scroll can trigger another request.
                        loading = true;
                    }

                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Any type other than TYPE_ONE, including the -1 of placeholder or unknown rows, inflates
        // the date label layout.
        if (viewType == TYPE_ONE) {


            View v = LayoutInflater.from(mContext).inflate(R.layout.call_adapter_item, viewGroup, false);

            viewHolder = new CallHolder(v);


        } else {

            View view = LayoutInflater.from(mContext).inflate(R.layout.date_label_layout, viewGroup, false);
            viewHolder = new LabelHolder(view);

        }


        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {

        int viewType = holder.getItemViewType();

        switch (viewType) {
            case TYPE_ONE: {
                initLayoutCall((CallHolder) holder, listPosition);
                break;
            }
            case TYPE_TWO: {
                initLayoutDateLabel((LabelHolder) holder, listPosition);
                break;
            }
            // Holders for -1 rows land here and are left unbound.
            default:
                break;
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (list == null) ? 0 : list.size();

    }

    @Override
    public int getItemViewType(int position) {

        int viewType = -1;
        CallHistoryResponse.PayloadBean.OutgoingBean mOutgoingBean = list.get(position);

        // The null row is the loading placeholder that paging adds; it stays -1.
        if (mOutgoingBean == null) {
            return viewType;
        }
        // The type text is compared ignoring case; any value other than "data" or "label" also
        // returns -1.
        if (mOutgoingBean.getType().equalsIgnoreCase("data")) {

            viewType = TYPE_ONE;
        } else if (mOutgoingBean.getType().equalsIgnoreCase("label")) {
            viewType = TYPE_TWO;
        }

        return viewType;

    }

    static class CallHolder extends RecyclerView.ViewHolder {

        private final ImageView profilePic;
        private final ImageView img_call_status;
        private final TextView name;
        private final TextView designation;
        private final TextView time;
        private final LinearLayout layout_call;


        public CallHolder(View itemView) {
            super(itemView);
            profilePic = (ImageView) itemView.findViewById(R.id.profilePic);
            name = (TextView) itemView.findViewById(R.id.name);
            designation = (TextView) itemView.findViewById(R.id.designation);
            time = (TextView) itemView.findViewById(R.id.time);
            layout_call = (LinearLayout) itemView.findViewById(R.id.layout_call);
            img_call_status = (ImageView) itemView.findViewById(R.id.img_call_status);

        }
    }

    static class LabelHolder extends RecyclerView.ViewHolder {

        public TextView txt_datelabel;

        public LabelHolder(View itemView) {

            super(itemView);

            txt_datelabel = (TextView) itemView.findViewById(R.id.tvDayLabel);


        }
    }

    /**
     * Leaves the row untouched when the position is past the end of list. Any exception during
     * binding is printed and swallowed, so the row can end up partly filled.
     */
    private void initLayoutCall(CallHolder holder, final int position) {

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


                holder.profilePic.setImageDrawable(ValmetraTextDrawable.builder(mContext).round()
                        .build(mAvatarDetails.mTextInitial, Color.parseColor(mAvatarDetails.mBackgroundColor)));


                // A created date of 0 shows "-". Any other value is read as milliseconds and shown
                // as 12-hour clock time with AM/PM.
                holder.time.setText(list.get(position).getCreatedDate() == 0 ? "-" : DateUtils.getDateString(DateUtils.millisecondsToDate(list.get(position).getCreatedDate()), "hh:mm a"));

                // Only the exact status "OUTGOING" gets the outgoing icon; every other status, in
                // any case, shows the missed-call icon.
                if (list.get(position).getStatus().equals("OUTGOING")) {
                    holder.img_call_status.setImageResource(R.drawable.ic_outgoing_call);
                } else {
                    holder.img_call_status.setImageResource(R.drawable.ic_missed_call);
                }

                holder.layout_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entry is looked up at tap time, using the position captured at bind
                        // time, in whichever list is current then.
                        updateInterface.updateCall(list.get(position));
                    }
                });


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void initLayoutDateLabel(LabelHolder holderSuperClass, int pos) {

        LabelHolder holder = holderSuperClass;
        // A label row carries its heading text in getName, which is passed to
        // DateUtils.formatToYesterdayOrToday for display.
        holder.txt_datelabel.setText(DateUtils.formatToYesterdayOrToday(list.get(pos).getName()));
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                final String charStringLower = charString.toLowerCase();


                ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean> result;
                // An empty query returns the original list object itself, not a copy, so list and
                // mOrignalList become the same object again.
                if (charStringLower.isEmpty()) {

                    result = mOrignalList;

                } else {

                    ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean> filteredList = new ArrayList<>();
                    for (CallHistoryResponse.PayloadBean.OutgoingBean connection : mOrignalList) {
                        // Null placeholder rows never appear in search results.
                        if (connection == null) {
                            continue;
                        }
                        String connectionName = connection.getFirstName() + " " + connection.getLastName();
                        // The role initials are joined to the name with no space. If the initials
                        // were "DR", the query "drjohn" would match "DR" + "John Smith".
                        String nameWithRole = Constants.UserType.getUserRoleInitials(connection.getUserTypeID()) + connectionName;

                        // A row matches if the lower-cased query appears in the full name, the
                        // role name, the role initials or the initials-plus-name string. For
                        // example, "n sm" matches "John Smith" through the name test. Label rows
                        // are tested the same way, so they stay only if their name and role fields
                        // happen to match.
                        if (connectionName.toLowerCase().contains(charStringLower)
                                || Constants.UserType.getUserRole(connection.getUserTypeID()).toLowerCase().contains(charStringLower)
                                || Constants.UserType
                                .getUserRoleInitials(connection.getUserTypeID()).toLowerCase().contains(charStringLower)
                                || nameWithRole.toLowerCase().contains(charStringLower)) {

                            filteredList.add(connection);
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


                // The filter output becomes the shown list. It is mOrignalList itself for an empty
                // query, otherwise a new list.
                list = (ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean>) filterResults.values;

                // The search callback runs only when the stored "currentpage" preference equals
                // "call" and the original list has entries; notifyDataSetChanged runs in every
                // case.
                if (SharedPrefsUtils.getStringPreference(mContext, "currentpage").equals("call")) {

                    if ((mOrignalList != null) && (mOrignalList.size() > 0)) {

                        searchResultInterface.searchList(list, mOrignalList);
                    }
                }

                notifyDataSetChanged();

            }
        };
    }

    /**
     * Call this after a requested page has been added; until then the scroll listener makes no
     * further load-more request.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }


    /**
     * Receives the filtered list first and the full original list second.
     */
    public interface SearchResultInterface {

        void searchList(ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean> list, ArrayList<CallHistoryResponse.PayloadBean.OutgoingBean> orignalList);
    }

}
