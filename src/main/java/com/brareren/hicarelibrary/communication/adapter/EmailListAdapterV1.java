/*
 * Shows mail chains in a RecyclerView, draws each row according to the current label id, and lets
 * the user filter, select and open chains. Two list references are kept: mOrignalMessageList is
 * the full set that the filter searches, and mMessageList is what is shown. Both start as the same
 * list object passed to the constructor. Filtering replaces only the shown list and reports it
 * through SearchResultInterface, while setters let the caller swap either list or the response
 * object. Tapping a row stores it in mData, updates the response object's chains and starts an
 * activity, and checkbox changes post selection events on the global bus.
 */
package com.brareren.hicarelibrary.communication.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.communication.activities.ComposeEmailActivity;
import com.brareren.hicarelibrary.communication.activities.ViewEmailActivity;
import com.brareren.hicarelibrary.communication.model.SMailResponse;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
import com.brareren.hicarelibrary.presentor.CommunicationPresenter;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.view.RoundImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IResultView so the CommunicationPresenter built in the constructor can report back to
 * this adapter; of its callbacks, only showResult does any work.
 */
public class EmailListAdapterV1 extends RecyclerView.Adapter<EmailListAdapterV1.ViewHolder> implements Filterable, IResultView {
    private final String TAG = "EmailListAdapterV1";
    /**
     * Full, unfiltered list searched by the filter. After construction it is the same object as
     * mMessageList, so clearing either one through clearList or clearOrgnalList empties both until
     * a setter assigns a new list.
     */
    public List<SMailResponse.PayloadBean.ChainsBean> mOrignalMessageList;
    /**
     * Rows currently shown. Binding, item count and taps all index into this list, so positions
     * refer to the filtered rows; the constructor replaces the initial empty list.
     */
    public List<SMailResponse.PayloadBean.ChainsBean> mMessageList = new ArrayList<>();
    private final Context context;
    /**
     * Chain of the last tapped row, set in navigateToDetailPage and read by showResult.
     */
    private SMailResponse.PayloadBean.ChainsBean mData;
    /**
     * Response object whose payload chains are overwritten with the full list on each tap outside
     * label 3, and which getOrignalList reads from.
     */
    private SMailResponse mObjectData;
    private final SearchResultInterface searchResultInterface;
    /**
     * Chooses how rows are drawn: 1 shows the unread dot, 2 and 4 change the sender text, and 3
     * changes colours, hides the mark icon and opens ComposeEmailActivity on tap.
     */
    int mLabelId;
    /**
     * When 2, selection changes post SmailBottomSheetNavigation; any other value posts
     * SmailBottomSheetNavigationIndividual.
     */
    int from;
    public CommunicationPresenter mConnectPresentor;
    public APIService apiService;
    private final DatabaseHelper databaseHelper;
    private Dialog dialog;
    public CompositeDisposable disposable;
    /**
     * Receives the result of each filter pass so the caller can react to the rows now shown.
     */
    public interface SearchResultInterface{
        void searchList(ArrayList<SMailResponse.PayloadBean.ChainsBean> searchList);
    }

    public EmailListAdapterV1(Context context, List<SMailResponse.PayloadBean.ChainsBean> mMessageList,
                              SMailResponse mData, SearchResultInterface searchResultInterface,
                              DatabaseHelper databaseHelper, String mSelectedSmail,
                              int from , int mLebelId) {
        this.context = context;
        this.mMessageList = mMessageList;
        this.mLabelId = mLebelId;
        this.from = from;
        this.mObjectData = mData;
        this.mOrignalMessageList = mMessageList;
        this.searchResultInterface = searchResultInterface;
        this.databaseHelper = databaseHelper;
        // The API service and presenter are built per adapter, and the presenter gets this adapter
        // as its result view.
        this.apiService = RetrofitClient.getClient(context).create(APIService.class);
        this.disposable = new CompositeDisposable();
        this.mConnectPresentor = new CommunicationPresenter(this,
                apiService, context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView adds the row view to the parent itself, so it must not be attached here.
        View itemView = LayoutInflater.from(context).inflate(R.layout.message_adapter_itemv1, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is logged and leaves the row partly bound instead of
        // stopping the list.
        try {
            // Skips positions beyond a list that was swapped or cleared since the layout pass.
            if (mMessageList != null && mMessageList.size() > position) {
                holder.mView.setTag(mMessageList.get(position));

                // Only label 1 uses the status dot: it stays in the layout as INVISIBLE when read,
                // while other labels remove it with GONE.
                if(mLabelId == 1) {
                    if (mMessageList.get(position).getChainStatus()!=null && mMessageList.get(position).getChainStatus().equals("UNREAD")) {
                        holder.imgStatus.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgStatus.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.imgStatus.setVisibility(View.GONE);
                }

                // Label 2 shows the first chain user detail's receiver name, with " +N" appended
                // when the chain has more than one user; for example receiver R with a count of 3
                // shows "R +3". Nothing is set when that detail or its name is missing.
                if(mLabelId == 2) {
                    if(mMessageList.get(position).getChainUserDetails() != null
                            && mMessageList.get(position).getChainUserDetails().size() > 0
                            && mMessageList.get(position).getChainUserDetails().get(0) != null
                            && mMessageList.get(position).getChainUserDetails().get(0).getReceiverName() != null) {
                        if(mMessageList.get(position).getChainUserCount() > 1) {
                            holder.mTvSenderName.setText ((mMessageList.get(position).getChainUserDetails().get(0).getReceiverName() == null ? "-" :
                                    Html.fromHtml(mMessageList.get(position).getChainUserDetails().get(0).getReceiverName() + " +" +  mMessageList.get(position).getChainUserCount())));
                        } else {
                            holder.mTvSenderName.setText ((mMessageList.get(position).getChainUserDetails().get(0).getReceiverName() == null ? "-" :
                                    Html.fromHtml(mMessageList.get(position).getChainUserDetails().get(0).getReceiverName())));
                        }
                    }
                } else if (mLabelId == 4) {
                    // Label 4 uses the last entry of chainUsers and joins first and last names
                    // with a space, skipping nulls. First A with last B gives "A B", only last B
                    // gives "B", both null give an empty string, and a null last entry gives "-".
                    if (mMessageList.get(position).getChainUsers() != null && mMessageList.get(position).getChainUsers().size() > 0) {
                        if (mMessageList.get(position).getChainUsers().get(mMessageList.get(position).getChainUsers().size() - 1) != null) {
                            String names = "";
                            if (mMessageList.get(position).getChainUsers().get(mMessageList.get(position).getChainUsers().size() - 1).getFirstName() != null) {
                                names = mMessageList.get(position).getChainUsers().get(mMessageList.get(position).getChainUsers().size() - 1).getFirstName();
                            }
                            if (mMessageList.get(position).getChainUsers().get(mMessageList.get(position).getChainUsers().size() - 1).getLastName() != null) {
                                if (names.equals("")) {
                                    names = mMessageList.get(position).getChainUsers().get(mMessageList.get(position).getChainUsers().size() - 1).getLastName();
                                } else {
                                    names = names + " " + mMessageList.get(position).getChainUsers().get(mMessageList.get(position).getChainUsers().size() - 1).getLastName();
                                }
                            }
                            holder.mTvSenderName.setText(names);
                        } else {
                            holder.mTvSenderName.setText("-");
                        }
                    }
                } else {
                    // Every other label shows the author name, or "-" when there is none.
                    holder.mTvSenderName.setText((mMessageList.get(position).getAuthorName() == null ? "-" : Html.fromHtml(mMessageList.get(position).getAuthorName())));
                }

                // Label 3 rows get the card background and text colours read from the theme
                // attributes.
                if (mLabelId == 3) {
                    holder.mView.setBackgroundResource(R.drawable.dr_valmetra_card);
                    holder.mTvSubject.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textHeaderColor));
                    holder.mTvMessage.setTextColor((Constants.setTextColorFromAttribute(context, R.attr.textNormalColor)));
                    holder.mTvDate.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textNormalColor));
                    holder.mImgFavorite.setVisibility(View.GONE);

                }

                // A null message hides the view but keeps its space, so the "-" set on the next
                // line is not seen.
                if(mMessageList.get(position).getMessage() == null ) {
                    holder.mTvMessage.setVisibility(View.INVISIBLE);
                } else {
                    holder.mTvMessage.setVisibility(View.VISIBLE);
                }
                holder.mTvMessage.setText((mMessageList.get(position).getMessage() == null ? "-" : Html.fromHtml(mMessageList.get(position).getMessage())));
                holder.mTvSubject.setText(mMessageList.get(position).getSubject() != null ? Html.fromHtml(mMessageList.get(position).getSubject()) : "-");
                // The attachment icon has three states: a null status keeps the space empty
                // (INVISIBLE), false removes it (GONE), and true shows it.
                holder.mImgAttachment.setVisibility(mMessageList.get(position).isAttachmentStatus() == null ? View.INVISIBLE : (!mMessageList.get(position).isAttachmentStatus() ? View.GONE : View.VISIBLE));
                if(mMessageList.get(position).getImportant() != null){
                    // Only the exact string YES shows the important marker.
                    holder.imgimportant.setVisibility( mMessageList.get(position).getImportant().equals("YES") ? View.VISIBLE : View.INVISIBLE);
                } else {
                    holder.imgimportant.setVisibility(View.INVISIBLE);
                }
                // markCategory 1 shows the mark icon. Any other value hides it. Label 3 keeps the
                // icon gone as set above.
                if (mLabelId == 3) {
                    holder.mImgFavorite.setVisibility(View.GONE);
                } else if (mMessageList.get(position).getMarkCategory() == 1) {
                    holder.mImgFavorite.setImageResource(R.drawable.ic_mark);
                    holder.mImgFavorite.setVisibility(View.VISIBLE);
                } else {
                    holder.mImgFavorite.setVisibility(View.INVISIBLE);
                }
                if (mMessageList.get(position).isSelectVisible()) {
                    holder.chk_select.setVisibility(View.VISIBLE);
                    // The old listener is detached before setChecked. Otherwise a recycled
                    // holder's listener from another row would fire and change that row's
                    // selection.
                    holder.chk_select.setOnCheckedChangeListener(null);
                    holder.chk_select.setChecked(mMessageList.get(position).isSelected());
                    holder.chk_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Stores the new state on the bean so it survives rebinding, then
                            // redraws this row.
                            mMessageList.get(position).setSelected(isChecked);
                            notifyItemChanged(position);

                            // Scans for any selected row. The first one found posts state 2 and
                            // stops, and reaching the last row with none selected posts state 1.
                            // For three rows with only the second selected, i=0 fails, and i=1
                            // posts 2 and breaks.
                            for (int i = 0; i < mMessageList.size(); i++) {
                                if (mMessageList.get(i).isSelected()) {
                                    if(from == 2) {
                                        Events.SmailBottomSheetNavigation smailBottomSheetNavigation = new Events.SmailBottomSheetNavigation(true, 2, mLabelId);
                                        GlobalBus.getBus().post(smailBottomSheetNavigation);
                                    } else {
                                        Events.SmailBottomSheetNavigationIndividual smailBottomSheetNavigation = new Events.SmailBottomSheetNavigationIndividual(true, 2, mLabelId);
                                        GlobalBus.getBus().post(smailBottomSheetNavigation);
                                    }
                                    break;
                                } else {
                                    if (i == (mMessageList.size() - 1)) {
                                        if(from == 2) {
                                            Events.SmailBottomSheetNavigation smailBottomSheetNavigation = new Events.SmailBottomSheetNavigation(true, 1, mLabelId);
                                            GlobalBus.getBus().post(smailBottomSheetNavigation);
                                        } else {
                                            Events.SmailBottomSheetNavigationIndividual smailBottomSheetNavigation = new Events.SmailBottomSheetNavigationIndividual(true, 1, mLabelId);
                                            GlobalBus.getBus().post(smailBottomSheetNavigation);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    holder.chk_select.setVisibility(View.GONE);
                }

                // A zero timestamp shows an empty date. A timestamp from today shows the time as
                // hh:mm a, and an older one shows month and day as MMM dd.
                if (mMessageList.get(position).getCreatedDate() != 0) {
                    if (DateUtils.isToday(context, DateUtils.millisecondsToDate(mMessageList.get(position).getCreatedDate()))){
                        holder.mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(mMessageList.get(position).getCreatedDate()), "hh:mm a"));
                    } else {
                        holder.mTvDate.setText(mMessageList.get(position).getCreatedDate() == 0 ? " - " : DateUtils.getDate(mMessageList.get(position).getCreatedDate(), "MMM dd"));
                    }
                } else {
                    holder.mTvDate.setText("");
                }

            }
        } catch (Exception e) {
            ELog.e(TAG,"Exception in onBindViewHolder",e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws nothing.
        if (mMessageList != null) {
            return mMessageList.size();
        }
        return 0;
    }

    /**
     * Caches the row views once per inflated view. Only the llnavigation container gets the click
     * listener, so taps elsewhere in the row, such as on the checkbox, do not open the chain.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mTvMessage;
        private final TextView mTvSubject;
        private final TextView mTvDate;
        private final View mView;
        private final TextView mTvSenderName;
        private final ImageView mImgFavorite;
        private final ImageView mImgAttachment;
        private final RoundImageView imgStatus;
        private final LinearLayout llnavigation;
        private final CheckBox chk_select;
        private final ImageView imgimportant;

        ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mImgFavorite = itemView.findViewById(R.id.imgFavorite);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            llnavigation = itemView.findViewById(R.id.llnavigation);
            imgimportant = itemView.findViewById(R.id.imgimportant);
            mTvSubject = itemView.findViewById(R.id.tvSubject);
            mImgAttachment = itemView.findViewById(R.id.imgAttachment);
            mTvDate = itemView.findViewById(R.id.tvDate);
            mTvMessage = itemView.findViewById(R.id.tvMessage);
            mTvSenderName = itemView.findViewById(R.id.tvSenderName);
            chk_select = itemView.findViewById(R.id.chk_select);
            llnavigation.setOnClickListener(this);
        }

        private void navigateToDetailPage() {
            try {
                // getAdapterPosition is an index into the shown list, so after filtering it points
                // at the filtered rows.
                mData = mMessageList.get(getAdapterPosition());
                int pos = getAdapterPosition();

                // Label 3 chains open in ComposeEmailActivity with from set to 4 and the chain and
                // its id as extras.
                if (mLabelId == 3) {
                    notifyItemChanged(getAdapterPosition(), mMessageList.get(getAdapterPosition()));
                    Intent intent = new Intent(context, ComposeEmailActivity.class);
                    intent.putExtra("from", 4);
                    intent.putExtra("messagedata", mData);
                    intent.putExtra("chatChainId", mData.getChainID());
                    context.startActivity(intent);
                } else {
                    // Mark as read
                    mMessageList.get(pos).setChainStatus("READ");
                    // The filter adds the same bean objects it finds in the full list, so the READ
                    // status set just above also lands in mOrignalMessageList, which is then
                    // stored as the response chains that getOrignalList returns.
                    mObjectData.getPayload().setChains(mOrignalMessageList);
                    // Passing the bean as a payload rebinds only this row, so the unread dot for
                    // label 1 turns invisible.
                    notifyItemChanged(pos, mMessageList.get(pos));
                    Intent intent = new Intent(context, ViewEmailActivity.class);
                    intent.putExtra("message", mData);
                    intent.putExtra(Constants.LEBEL_ID, mLabelId);
                    // The position extra is the index in the shown list, not in the full list.
                    intent.putExtra("position", pos);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                ELog.e(TAG,"Exception in itemView onClick",e);
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id; only llnavigation is registered, so any other id does
            // nothing.
            int i = v.getId();
            try {
                if (i == R.id.llnavigation) {
                    navigateToDetailPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is lowercased once. An empty query returns the full list object itself
                // rather than a copy.
                String charString = charSequence.toString().toLowerCase();
                List<SMailResponse.PayloadBean.ChainsBean> results;
                if (charString.isEmpty()) {
                    results = mOrignalMessageList;
                } else {
                    ArrayList<SMailResponse.PayloadBean.ChainsBean> filteredList = new ArrayList<>();
                    // Each row is tested against author name, full name, the first chain user
                    // detail's names, the last chain user's names and the subject, all as
                    // case-insensitive substrings. The contains checks stop a row from being added
                    // twice when several fields match, and rows keep the order of the full list.
                    // For the query "Rep", a subject "Weekly report" matches.
                    for (SMailResponse.PayloadBean.ChainsBean row : mOrignalMessageList) {

                        // match on author, participants or subject
                        if (row.getAuthorName() != null && row.getAuthorName().toLowerCase().contains(charString.toLowerCase()) && !filteredList.contains(row)) {
                            filteredList.add(row);
                        }

                        if (row.getFullName() != null && row.getFullName().toLowerCase().contains(charString.toLowerCase()) && !filteredList.contains(row)) {
                            filteredList.add(row);
                        }

                        if (row.getChainUserDetails() != null && row.getChainUserDetails().size() > 0 && row.getChainUserDetails().get(0) != null) {
                            if (row.getChainUserDetails().get(0).getFirstName() != null && row.getChainUserDetails().get(0).getFirstName().toLowerCase().contains(charString.toLowerCase()) && !filteredList.contains(row)) {
                                filteredList.add(row);
                            }
                            if (row.getChainUserDetails().get(0).getLastName() != null && row.getChainUserDetails().get(0).getLastName().toLowerCase().contains(charString.toLowerCase()) && !filteredList.contains(row)) {
                                filteredList.add(row);
                            }
                            if(row.getChainUserDetails().get(0).getReceiverName() != null && row.getChainUserDetails().get(0).getReceiverName().toLowerCase().contains(charString) && !filteredList.contains(row)) {
                                filteredList.add(row);
                            }
                        }

                        // Index i is the last entry, the same user whose name label 4 rows show.
                        if (row.getChainUsers() != null && row.getChainUsers().size() > 0 && row.getChainUsers().get(row.getChainUsers().size() - 1) != null) {
                            int i = row.getChainUsers().size() - 1;
                            if (row.getChainUsers().get(i).getFirstName() != null && row.getChainUsers().get(i).getFirstName().toLowerCase().contains(charString.toLowerCase()) && !filteredList.contains(row)) {
                                filteredList.add(row);
                            }
                            if (row.getChainUsers().get(i).getLastName() != null && row.getChainUsers().get(i).getLastName().toLowerCase().contains(charString.toLowerCase()) && !filteredList.contains(row)) {
                                filteredList.add(row);
                            }
                            if (row.getChainUsers().get(i).getReceiverName() != null && row.getChainUsers().get(i).getReceiverName().toLowerCase().contains(charString) && !filteredList.contains(row)) {
                                filteredList.add(row);
                            }
                        }

                        if (row.getSubject() != null && row.getSubject().toLowerCase().contains(charString.toLowerCase()) && !filteredList.contains(row)) {
                            filteredList.add(row);
                        }

                    }
                    results = filteredList;
                }

                // Only values is filled; publishResults reads nothing else.
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }



            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try{
                    // Runs on the UI thread after performFiltering. Only the shown list is
                    // replaced, so the next search still scans the full list.
                    mMessageList = (ArrayList<SMailResponse.PayloadBean.ChainsBean>) filterResults.values;
                    // The callback receives the same list object the adapter now shows.
                    searchResultInterface.searchList((ArrayList<SMailResponse.PayloadBean.ChainsBean>) mMessageList);
                    notifyDataSetChanged();
                }catch (Exception e){
                    ELog.e(TAG,"Exception in getFilter",e);
                }
            }
        };
    }

    /**
     * Replaces the response object used by taps and getOrignalList, then redraws all rows.
     */
    public void setMainObject(SMailResponse response) {
        mObjectData = response;
        notifyDataSetChanged();
    }

    /**
     * Swaps only the shown list; the list the filter searches is unchanged.
     */
    public void setSmailList(List<SMailResponse.PayloadBean.ChainsBean> chainsBeans){
        mMessageList = chainsBeans;
        notifyDataSetChanged();
    }

    /**
     * Clears the shown list in place; when it is the same object as the full list, the full list
     * empties too.
     */
    public void clearList() {
        mMessageList.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the full list in place without redrawing the rows.
     */
    public void clearOrgnalList() {
        mOrignalMessageList.clear();
    }

    /**
     * Returns the chains held in the response object, not mOrignalMessageList. After a tap,
     * navigateToDetailPage stores the full, unfiltered list there.
     */
    public List<SMailResponse.PayloadBean.ChainsBean> getOrignalList() {
        return mObjectData.getPayload().getChains();
    }

    /**
     * Message and no-network callbacks from the presenter are ignored.
     */
    @Override
    public void onDisplayMessage(String msg, int apiId, int errorCode) {
    }

    @Override
    public void onNoInternet(String msg, int apiId, int erroCode) {
    }

    @Override
    public void showResult(Object genaricObj, int callAPIId) {
        // Posts the chain id of the last tapped row, as a string, as a sticky event so a
        // subscriber that registers later still receives it.
        Events.ChainIDSubscriber chainIDSubscriber = new Events.ChainIDSubscriber(String.valueOf(mData.getChainID()));
        GlobalBus.getBus().postSticky(chainIDSubscriber);
    }

    @Override
    public void showArrayResult(List genaricObj, int callAPIId) {

    }

    /**
     * Returns the live shown list, so changes made by the caller affect the rows drawn on the next
     * bind.
     */
    public List<SMailResponse.PayloadBean.ChainsBean> getmMessageList(){
        return mMessageList;
    }

    /**
     * The new label id only affects rows when they are next bound, because no redraw is triggered
     * here.
     */
    public void setLebelId(int labelType){
        mLabelId = labelType;
    }

    /**
     * Replaces the full list that the filter searches and that a tap writes into the response
     * chains; nothing is redrawn.
     */
    public void setOrignalSmailList(List<SMailResponse.PayloadBean.ChainsBean> orignalChainsList){
        mOrignalMessageList = orignalChainsList;
    }
}
