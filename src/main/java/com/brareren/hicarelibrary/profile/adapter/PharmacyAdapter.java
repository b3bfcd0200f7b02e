/*
 * Renders a list of UserContactsBean pharmacy contacts as RecyclerView rows from item_pharmacy.
 * Each row shows a name, a joined address and four phone lines, and has an edit image whose tap
 * goes to IItemClickCallback. The row views are found once in the ViewHolder built by
 * onCreateViewHolder and are written on each onBindViewHolder call. The pharmacyList field is read
 * by getItemCount and onBindViewHolder and replaced by setData. setData does not notify the
 * RecyclerView, so the caller must trigger the refresh after calling it.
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

public class PharmacyAdapter extends RecyclerView.Adapter<PharmacyAdapter.ViewHolder> {

    private final Context context;
    /**
     * Target of edit taps; it gets the position and contact fixed when the row was bound.
     */
    private final IItemClickCallback mItemClickCallback;

    /**
     * Tag passed as viewType in onOptionItemClick for the edit action. It is unrelated to the view
     * type RecyclerView hands to onCreateViewHolder, which stays the default here.
     */
    public static final int VIEW_TYPE_EDIT = 1;

    private List<UserContactsBean> pharmacyList;

    public PharmacyAdapter(Context context, List<UserContactsBean> pharmacyList, IItemClickCallback itemClickCallback) {
        this.context = context;
        this.pharmacyList = pharmacyList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and false leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pharmacy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // Positions past the end of the current list are not bound, so such a row keeps its
            // earlier content and listener.
            if (pharmacyList != null && pharmacyList.size() > position) {
                final UserContactsBean userContact = pharmacyList.get(position);
                if (userContact != null) {
                    holder.tvName.setText(userContact.getContactName());

                    holder.tvName.setText(userContact.getContactName());
                    holder.tvName.setText(userContact.getContactName());

                    holder.tvName.setText(userContact.getContactName());
                    holder.tvName.setText(userContact.getContactName());
                    holder.tvName.setText(userContact.getContactName());

                    // Address1 is added unconditionally when non-null, empty or not. Address2,
                    // city, state and zip are each added only when non-null and non-empty, with ",
                    // " inserted only after existing text. For example, null, "Suite 4",
                    // "Springfield", "MA", "" gives "Suite 4, Springfield, MA".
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

                    // A non-null country code produces "+code-number", e.g. "44" and "2079460000"
                    // give "+44-2079460000". Otherwise the number alone is shown, or "-" when it
                    // is null. The same pattern repeats for the office, home and fax lines.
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
                // The listener is reset on each bind so it always carries this row's contact; the
                // captured position is the one reported back.
                holder.imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickCallback.onOptionItemClick(position, VIEW_TYPE_EDIT, userContact);
                    }
                });
            }

        } catch (Exception e) {
            // Exceptions thrown while filling the row are printed and not rethrown, so the row may
            // show a mix of new and old values.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of failing.
        if (pharmacyList != null) {
            return pharmacyList.size();
        }
        return 0;
    }

    public void setData(List<UserContactsBean> pharmacyList) {
        // Swaps the reference used by later binds and counts; nothing is copied.
        this.pharmacyList = pharmacyList;
    }


    /**
     * Holds the row views found once at creation, reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvAddress;
        private final TextView tvPrimaryNo;
        private final TextView tvOfficeNo;
        private final TextView tvHomeNo;
        private final TextView tvFaxNo;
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
     * Implemented by the hosting screen; this adapter invokes it only for edit-image taps with
     * VIEW_TYPE_EDIT.
     */
    public interface IItemClickCallback {
        void onOptionItemClick(int position, int viewType, UserContactsBean userContactsBean);
    }
}
