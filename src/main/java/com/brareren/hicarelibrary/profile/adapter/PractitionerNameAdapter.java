/*
 * Adapts a mixed list of UserListResponse.PayloadBean.UserListBean entries and plain String
 * entries for an AdapterView, drawing each as a row from item_practitioner_name. getView and
 * getItem branch on each entry's runtime type. A bean gives a name formatted from its first and
 * last name, with the tap-to-add label hidden; a String gives the formatted text, with that label
 * shown. getCount, getItem and getView all read the userList field, which setData replaces, while
 * getUserItem returns the raw entry rather than display text. MyViewHolder repeats the getView
 * binding for a RecyclerView row and logs failures instead of throwing.
 */
package com.brareren.hicarelibrary.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.profile.model.UserListResponse;

import java.util.List;

public class PractitionerNameAdapter extends ArrayAdapter<Object> {

    private final Context mContext;
    /**
     * The list the overrides read. The list handed to super at construction is not updated by
     * setData.
     */
    private List<Object> userList;
    /**
     * Log tag used by ELog when MyViewHolder.bind fails.
     */
    private final String TAG = "PractitionerNameAdapter";

    public PractitionerNameAdapter(Context context, int textViewResourceId, List<Object> userList) {
        super(context, textViewResourceId, userList);
        mContext = context;
        this.userList = userList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero entries.
        if (userList != null) {
            return userList.size();
        } else {
            return 0;
        }
    }

    public Object getUserItem(int position) {
        // Unlike getItem, this returns the stored object itself (bean or String) rather than its
        // display text, and null for a negative or too-large position.
        if ((position >= 0) && (position < userList.size())) {
            return userList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns display text: for a bean, the name formatted for the doctor role; for a String,
        // the string itself; for any other type or an out-of-range position, an empty string.
        if ((userList != null) && (userList.size() > position)) {
            if (userList.get(position) instanceof UserListResponse.PayloadBean.UserListBean) {
                UserListResponse.PayloadBean.UserListBean userListBean = (UserListResponse.PayloadBean.UserListBean) userList.get(position);
                return Infrastructure.getUINameWithSurnameLast(Constants.UserType.ROLE_DOCTOR, userListBean.getFirstName(), userListBean.getLastName());
            } else if (userList.get(position) instanceof String) {
                return (String) userList.get(position);
            }
            return "";
        } else {
            return "";
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled convertView is reused and only inflated when none is supplied, so its old
        // text and label visibility stay until overwritten below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.item_practitioner_name, parent, false);
        }
        TextView tvPractitionerName = v.findViewById(R.id.tvPractitionerName);
        TextView tvTapToAdd = v.findViewById(R.id.tvTapToAdd);
        LinearLayout llParent = (LinearLayout) v.findViewById(R.id.llParent);

        // Only in-range bean or String entries update the views; a null bean or any other type
        // leaves the recycled row's previous content.
        if ((userList != null) && (position < userList.size())) {
            if (userList.get(position) instanceof UserListResponse.PayloadBean.UserListBean) {
                UserListResponse.PayloadBean.UserListBean userListBean = (UserListResponse.PayloadBean.UserListBean) userList.get(position);
                if (userListBean != null) {
                    String userName = Infrastructure.getUINameWithSurnameLast(Constants.UserType.ROLE_DOCTOR, userListBean.getFirstName(), userListBean.getLastName());
                    // The formatted name is trimmed of leading and trailing whitespace before
                    // display.
                    tvPractitionerName.setText(userName.trim());
                    tvTapToAdd.setVisibility(View.GONE);
                }
            } else if (userList.get(position) instanceof String) {
                // A plain string is a name not yet in the list, so offer to add it
                String fullName = (String) userList.get(position);
                // The whole string goes in as the first name with an empty last name, so the
                // formatter sees a single name part.
                String userName = Infrastructure.getUINameWithSurnameLast(Constants.UserType.ROLE_DOCTOR, fullName, "");
                tvPractitionerName.setText(userName.trim());
                // Shown only for String entries; bean rows hide it, so a reused view always gets
                // the visibility set for its current entry.
                tvTapToAdd.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

    /**
     * Changes only the field read by the overrides; the caller refreshes the view when needed.
     */
    public void setData(List<Object> userList) {
        this.userList = userList;
    }

    /**
     * RecyclerView-style holder that looks up the same three views as getView and binds a position
     * the same way.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvPractitionerName;
        private final TextView mTvTapToAdd;
        private final LinearLayout mLlParent;

        MyViewHolder(View view) {
            super(view);
            mTvPractitionerName = (TextView) view.findViewById(R.id.tvPractitionerName);
            mTvTapToAdd = (TextView) view.findViewById(R.id.tvTapToAdd);
            mLlParent = (LinearLayout) view.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // Follows getView's rules: bean rows hide the tap-to-add label, String rows show
                // it, and out-of-range positions change nothing.
                if ((userList != null) && (position < userList.size())) {
                    if (userList.get(position) instanceof UserListResponse.PayloadBean.UserListBean) {
                        UserListResponse.PayloadBean.UserListBean userListBean = (UserListResponse.PayloadBean.UserListBean) userList.get(position);
                        if (userListBean != null) {
                            String userName = Infrastructure.getUINameWithSurnameLast(Constants.UserType.ROLE_DOCTOR, userListBean.getFirstName(), userListBean.getLastName());
                            mTvPractitionerName.setText(userName.trim());
                            mTvTapToAdd.setVisibility(View.GONE);
                        }
                    } else if (userList.get(position) instanceof String) {
                        String fullName = (String) userList.get(position);
                        String userName = Infrastructure.getUINameWithSurnameLast(Constants.UserType.ROLE_DOCTOR, fullName, "");
                        mTvPractitionerName.setText(userName.trim());
                        mTvTapToAdd.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // A failure while binding is logged with TAG and swallowed, leaving the row partly
                // updated.
                ELog.e(TAG, "Exception in display Availability Slot.", e);
            }
        }
    }

    /**
     * Declares a callback that reports a tapped list row by its position only.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(int position);
    }
}
