/*
 * Shows a list of UserContactsBean contacts as RecyclerView rows inflated from item_pcp_info, and
 * hands taps on a row's edit image back to the caller through IItemClickCallback.
 * onCreateViewHolder builds a ViewHolder that looks up the row views once. onBindViewHolder then
 * fills the name, one comma-joined address line and four phone lines for the contact at that
 * position. getItemCount and onBindViewHolder both read the pcpList field, which setData swaps.
 * setData sends no change notification, so after swapping the list the caller has to notify the
 * adapter itself.
 */
package com.brareren.hicarelibrary.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.model.UserContactsBean;

import java.util.List;

public class PCPAdapter extends RecyclerView.Adapter<PCPAdapter.ViewHolder> {

    private final Context context;
    /**
     * Receives edit taps; the row's click listener calls it with the position and contact captured
     * at bind time.
     */
    private final IItemClickCallback mItemClickCallback;

    private List<UserContactsBean> pcpList;

    /**
     * Passed as the viewType argument of onOptionItemClick to mark an edit tap. getItemViewType is
     * not overridden, so onCreateViewHolder always gets the default view type.
     */
    public static final int VIEW_TYPE_EDIT = 1;

    public PCPAdapter(Context context, List<UserContactsBean> pcpList, IItemClickCallback itemClickCallback) {
        this.context = context;
        this.pcpList = pcpList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // RecyclerView to attach the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pcp_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // The size check skips binding when the list is shorter than the position. In that
            // case a recycled row keeps whatever text and listener it last had.
            if (pcpList != null && pcpList.size() > position) {
                final UserContactsBean userContact = pcpList.get(position);
                if (userContact != null) {
                    holder.tvName.setText(userContact.getContactName());

                    holder.tvName.setText(userContact.getContactName());
                    holder.tvName.setText(userContact.getContactName());

                    holder.tvName.setText(userContact.getContactName());
                    holder.tvName.setText(userContact.getContactName());
                    holder.tvName.setText(userContact.getContactName());

                    // Address1 is appended as is, even when it is empty. Every later part is
                    // skipped when null or empty and is preceded by ", " only if something is
                    // already in the string. For example, "12 Main St", "", "Springfield", null,
                    // "01101" gives "12 Main St, Springfield, 01101".
                    String address = "";

                    if (userContact.getAddress1() != null) {
                        address = address + userContact.getAddress1();
                    }

                    if ((userContact.getAddress2() != null) && (!userContact.getAddress2().equalsIgnoreCase(""))) {
                        address = address + (address.equals("") ? "" : ", ") + userContact.getAddress2();
                    }

                    if ((userContact.getCity() != null) && (!userContact.getCity().equalsIgnoreCase(""))) {
                        address = address + (address.equals("") ? "" : ", ") + userContact.getCity();
                    }

                    if ((userContact.getState() != null) && (!userContact.getState().equalsIgnoreCase(""))) {
                        address = address + (address.equals("") ? "" : ", ") + userContact.getState();
                    }

                    if ((userContact.getZip() != null) && (!userContact.getZip().equalsIgnoreCase(""))) {
                        address = address + (address.equals("") ? "" : ", ") + userContact.getZip();
                    }

                    holder.tvAddress.setText(address);

                    // With a country code, the number is shown as "+code-number", so code "1" and
                    // number "5550100" give "+1-5550100". Without a code, the bare number is
                    // shown, or "-" when it is null. The office, home and fax lines below follow
                    // the same rule.
                    if (userContact.getMobileNumberCountryCode() != null) {
                        holder.tvPrimaryNo.setText("+" + userContact.getMobileNumberCountryCode() + "-" + userContact.getMobileNumber());
                    } else {
                        holder.tvPrimaryNo.setText(userContact.getMobileNumber() == null ? "-" : userContact.getMobileNumber());
                    }

                    if (userContact.getOfficeNumberCountryCode() != null) {
                        holder.tvOfficeNo.setText("+" + userContact.getOfficeNumberCountryCode() + "-" + userContact.getOfficeNumber());
                    } else {
                        holder.tvOfficeNo.setText(userContact.getOfficeNumber() == null ? "-" : userContact.getOfficeNumber());
                    }

                    if (userContact.getHomeNumberCountryCode() != null) {
                        holder.tvHomeNo.setText("+" + userContact.getHomeNumberCountryCode() + "-" + userContact.getHomeNumber());
                    } else {
                        holder.tvHomeNo.setText(userContact.getHomeNumber() == null ? "-" : userContact.getHomeNumber());
                    }

                    if (userContact.getFaxNumberCountryCode() != null) {
                        holder.tvFaxNo.setText("+" + userContact.getFaxNumberCountryCode() + "-" + userContact.getFaxNumber());
                    } else {
                        holder.tvFaxNo.setText(userContact.getFaxNumber() != null ? userContact.getFaxNumber() : "-");
                    }
                }
                // A new listener is set on every bind, so a recycled row never reports the contact
                // it showed before. Position is the bind-time value, not re-read at click time.
                holder.imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickCallback.onOptionItemClick(position, VIEW_TYPE_EDIT, userContact);
                    }
                });
            }

        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, which can leave the row
            // partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows.
        if (pcpList != null) {
            return pcpList.size();
        }
        return 0;
    }

    /**
     * Replaces only the reference; the same list object is then read by later binds and counts.
     */
    public void setData(List<UserContactsBean> pcpList) {
        this.pcpList = pcpList;
    }


    /**
     * Caches the seven row views so binding does not repeat findViewById for every position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvAddress;
        private final TextView tvPrimaryNo;
        private final TextView tvOfficeNo;
        private final TextView tvHomeNo;
        private final TextView tvFaxNo ;
        private final ImageView imgEdit;


        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvPrimaryNo = (TextView) itemView.findViewById(R.id.tvPrimaryNo);
            tvOfficeNo = (TextView) itemView.findViewById(R.id.tvOfficeNo);
            tvHomeNo = (TextView) itemView.findViewById(R.id.tvHomeNo);
            tvFaxNo = (TextView) itemView.findViewById(R.id.tvFaxNo);
            imgEdit = (ImageView) itemView.findViewById(R.id.imgEdit);
        }
    }

    /**
     * Implemented by the screen hosting the list. The adapter calls it only from the edit image,
     * always with VIEW_TYPE_EDIT.
     */
    public interface IItemClickCallback {
        void onOptionItemClick(int position, int viewType, UserContactsBean userContact);
    }
}
