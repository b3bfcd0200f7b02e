/*
 * Shows a searchable directory of contacts. Each row has a coloured initials avatar, a display
 * name, a localised role label, a joined address, and call and email actions. Binding reads from
 * directoryList, while getFilter matches a query against the untouched directoryListOriginal,
 * swaps the result into directoryList and reports it through SearchResultInterface. The call
 * action dials the office number stored as a view tag. The email action opens ComposeEmailActivity
 * with a message target built from the row.
 */
package com.valmetra.chronic.more.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.activities.ComposeEmailActivity;
import com.brareren.hicarelibrary.communication.model.ConnectAllContact;
import com.valmetra.chronic.R;
import com.valmetra.chronic.more.model.DirectoryModel;
import com.valmetra.chronic.utilities.AvatarColorArray;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.view.ValmetraTextDrawable;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.ViewHolder> implements Filterable {
    private final Context context;
    /**
     * The full list every search runs against. Nothing here changes its contents.
     */
    private final List<DirectoryModel.PayloadBean.DirectoryListBean> directoryListOriginal;
    /**
     * Receives each filter result after it has been swapped in.
     */
    private final DirectoryAdapter.SearchResultInterface searchResultInterface;
    /**
     * The list the rows are drawn from. It is replaced wholesale by publishResults and starts as
     * the same object as directoryListOriginal.
     */
    private List<DirectoryModel.PayloadBean.DirectoryListBean> directoryList;


    /**
     * Both list fields refer to the caller's list, so before any search every contact shows in the
     * caller's order.
     */
    public DirectoryAdapter(Context context, List<DirectoryModel.PayloadBean.DirectoryListBean> directoryList, SearchResultInterface searchResultInterface) {
        this.context = context;
        this.directoryListOriginal = directoryList;
        this.searchResultInterface=searchResultInterface;
        this.directoryList = this.directoryListOriginal;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.directory_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            // A null list or an out-of-range position leaves the holder as it was, and a null bean
            // skips the text fields.
            if (directoryList != null && directoryList.size() > position) {

                final DirectoryModel.PayloadBean.DirectoryListBean directoryListBean = directoryList.get(position);
                if (directoryListBean != null) {

                    String name = "";
                    String lastName = "";
                    // The name is split on single spaces. The first token feeds the avatar as the
                    // first name and the second as the last name, so "Ana Maria Lopez" gives "Ana"
                    // and "Maria". A null name gives two empty strings.
                    String[] nameList = directoryListBean.getName() != null ? directoryListBean.getName().split(" ") : new String[0];
                    if (nameList != null) {

                        if (nameList.length > 0) {
                            name = nameList[0];
                        }
                        if (nameList.length > 1) {
                            lastName = nameList[1];
                        }
                    }
                    AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(name, lastName);
                    // AvatarColorArray picks the initials and background colour from those two
                    // tokens. The colour string must be parseable by Color.parseColor.
                    holder.mProfileImg.setImageDrawable(ValmetraTextDrawable.builder(context).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                    // Doctors get their name formatted by Infrastructure with an empty surname
                    // argument. Every other role shows the raw name, trimmed.
                    if(directoryListBean.getUserTypeID()==Constants.UserType.ROLE_DOCTOR){
                        holder.mNameTxt.setText(Infrastructure.getUINameWithSurnameLast(directoryListBean.getUserTypeID(), directoryListBean.getName(), ""));
                    } else {
                        holder.mNameTxt.setText(String.valueOf(directoryListBean.getName()).trim());
                    }

                    String userType = getUserType(directoryListBean.getUserTypeID());
                    // Roles without a label from getUserType get an empty string, which hides the
                    // label entirely with GONE so it takes no space.
                    if (userType != null && !userType.equals("")) {
                        holder.mUsertypeTxt.setText(userType);
                        holder.mUsertypeTxt.setVisibility(View.VISIBLE);
                    } else {
                        holder.mUsertypeTxt.setText("");
                        holder.mUsertypeTxt.setVisibility(View.GONE);
                    }

                    // Non-empty parts are joined with ", ", and the separator is left out while
                    // the address is still empty. For example address1 "12 Main St", an empty
                    // address2, city "Pune", a null state and zip "411001" give "12 Main St, Pune,
                    // 411001". Address1 is only checked for null.
                    String address = "";

                    if (directoryListBean.getAddress1() != null) {
                        address += directoryListBean.getAddress1();
                    }
                    if (directoryListBean.getAddress2() != null && !directoryListBean.getAddress2().equalsIgnoreCase("")) {
                        address += (address.equals("") ? "" : ", ") + directoryListBean.getAddress2();

                    }
                    if (directoryListBean.getCity() != null && !directoryListBean.getCity().equalsIgnoreCase("")) {
                        address += (address.equals("") ? "" : ", ") + directoryListBean.getCity();

                    }
                    if (directoryListBean.getStateName() != null && !directoryListBean.getStateName().equalsIgnoreCase("")) {
                        address += (address.equals("") ? "" : ", ") + directoryListBean.getStateName();
                    }

                    if (directoryListBean.getZip() != null && !directoryListBean.getZip().equalsIgnoreCase("")) {
                        address += (address.equals("") ? "" : ", ") + directoryListBean.getZip();
                    }

                    holder.mAddress.setText(address);

                    holder.mCall.setText(directoryListBean.getOfficeNumber() == null ? "-"
                            : directoryListBean.getOfficeNumber().trim());
                    // The displayed office number is stored as the call layout's tag, so the click
                    // handler can read it back without holding the bean.
                    holder.layout_call.setTag(holder.mCall.getText());
                    String mobile_no = (String) holder.layout_call.getTag();

                    if (mobile_no != null && !mobile_no.equals("-") && !mobile_no.equals("")) {
                        holder.layout_call.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the row layout the same width when
                        // there is no number ("-" or empty).
                        holder.layout_call.setVisibility(View.INVISIBLE);
                    }

                }

                // The listener is set on every bind, which replaces the one left from this
                // holder's previous row.
                holder.layout_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String phone_number = (String) view.getTag();
                        if (phone_number != null && !phone_number.equals("-") && !phone_number.equals("")) {
                            // Dials only on devices that report telephony. A missing number and a
                            // device without telephony each show their own toast.
                            if (Constants.isTelephonyEnabled(context)) {
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call itself.
                                Intent call = new Intent(Intent.ACTION_DIAL);
                                call.setData(Uri.parse("tel:" + phone_number));
                                context.startActivity(call);
                            } else {
                                SessionManagement.showToast(context, context.getString(R.string.telephony_not_supported));
                            }
                        } else {
                            SessionManagement.showToast(context, context.getString(R.string.phone_number_error));
                        }
                    }
                });

                // The email label is fixed, and the action is shown only for contacts that carry a
                // user id.
                holder.mEmail.setText(R.string.compose_s_mail);

                if (directoryListBean.getUserID() != null) {
                    holder.layout_email.setVisibility(View.VISIBLE);
                } else {
                    holder.layout_email.setVisibility(View.GONE);
                }

                holder.layout_email.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (directoryListBean.getUserID() != null) {
                            ConnectAllContact.PayloadBean.DataBean dataBean = new ConnectAllContact.PayloadBean.DataBean();
                            if (directoryListBean.getName() != null && !directoryListBean.getName().equals("")) {
                                dataBean.setName(directoryListBean.getName());
                                // Unlike the avatar, the email target takes the last token as the
                                // last name, so "Ana Maria Lopez" gives first name "Ana" and last
                                // name "Lopez".
                                String[] nameOrginal = directoryListBean.getName().split(" ");
                                if (nameOrginal.length > 0) {
                                    dataBean.setFirstName(nameOrginal[0]);
                                }

                                if (nameOrginal.length > 1) {
                                    dataBean.setLastName(nameOrginal[nameOrginal.length - 1]);
                                }
                            }
                            dataBean.setUserType(directoryListBean.getUserTypeName());
                            dataBean.setUserTypeID(directoryListBean.getUserTypeID());
                            // The user id is held as a string and parsed to an int here.
                            dataBean.setUserID(Integer.parseInt(directoryListBean.getUserID()));
                            Intent intent = new Intent(context, ComposeEmailActivity.class);
                            // "from" 3 with a filled DataBean targets this contact. The else
                            // branch opens a blank compose with "from" 0 and empty message data.
                            intent.putExtra("from", 3);
                            intent.putExtra("messagedata", dataBean);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ComposeEmailActivity.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("messagedata", "");
                            context.startActivity(intent);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the six known role ids to localised labels and returns an empty string for any other
     * id, which the bind step treats as "no label".
     */
    private String getUserType(int userType) {
        String type = "";
        try {
            if (userType == Constants.UserType.ROLE_DOCTOR) {
                type = context.getString(R.string.doctor);
            } else if (userType == Constants.UserType.ROLE_PATIENT) {
                type = context.getString(R.string.patient);
            } else if (userType == Constants.UserType.ROLE_NURSE) {
                type = context.getString(R.string.nurse);
            } else if (userType == Constants.UserType.ROLE_ANALYST) {
                type = context.getString(R.string.analyst);
            } else if (userType == Constants.UserType.ROLE_THERAPIST) {
                type = context.getString(R.string.therapist);
            } else if (userType == Constants.UserType.ROLE_PHARMACIST) {
                type = context.getString(R.string.pharmacist);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // The query is lowercased once, and each field is lowercased before the contains
                // test, so matching ignores case.
                String matchString = constraint.toString().toLowerCase();

                List<DirectoryModel.PayloadBean.DirectoryListBean> result;
                if (matchString.isEmpty()) {

                    // An empty query hands back the original list object itself, which restores
                    // the full directory.
                    result = directoryListOriginal;
                } else {

                    List<DirectoryModel.PayloadBean.DirectoryListBean> filteredList = new ArrayList<>();
                    for (DirectoryModel.PayloadBean.DirectoryListBean str
                            : directoryListOriginal) {

                        // A contact matches when its name, org node description, user type name,
                        // mobile number or email contains the query. A null field is turned into
                        // text by String.valueOf before the test. Any doctor also matches whenever
                        // the query itself contains "dr", so "dr smith" returns every doctor,
                        // whatever their name.
                        if ((String.valueOf(str.getName()).toLowerCase().contains(matchString.toLowerCase())
                                || String.valueOf(str.getOrgNodeDescription()).toLowerCase().contains(matchString.toLowerCase())
                                || String.valueOf(str.getUserTypeName()).toLowerCase().contains(matchString.toLowerCase())
                                || ((str.getUserTypeID()==Constants.UserType.ROLE_DOCTOR) && matchString.toLowerCase().contains(("dr")))
                                || String.valueOf(str.getMobileNumber()).toLowerCase().contains(matchString.toLowerCase())
                                || String.valueOf(str.getEmail()).toLowerCase().contains(matchString.toLowerCase()))) {

                            filteredList.add(str);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            // Runs on the main thread after performFiltering. The cast and callback sit in a try,
            // so a failure is printed and the old list stays on screen.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    directoryList = (ArrayList<DirectoryModel.PayloadBean.DirectoryListBean>) results.values;
                    searchResultInterface.searchList( (ArrayList<DirectoryModel.PayloadBean.DirectoryListBean>) directoryList);
                    // A full refresh is needed because the whole backing list may have been
                    // replaced.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (directoryList != null)
            return directoryList.size();
        else
            return 0;
    }

    public interface SearchResultInterface {
        void searchList(ArrayList<DirectoryModel.PayloadBean.DirectoryListBean> searchList);
    }

    /**
     * Looks up the row's eight views once per inflated layout so that binding can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mProfileImg;
        private final TextView mNameTxt;
        private final TextView mUsertypeTxt;
        private final TextView mAddress;
        private final TextView mCall;
        private final TextView mEmail;
        private final LinearLayout layout_call;
        private final LinearLayout layout_email;

        public ViewHolder(View itemView) {
            super(itemView);
            mProfileImg = itemView.findViewById(R.id.img_profile);
            layout_call = itemView.findViewById(R.id.layout_call);
            layout_email = itemView.findViewById(R.id.layout_email);
            mNameTxt = itemView.findViewById(R.id.tvName);
            mUsertypeTxt = itemView.findViewById(R.id.tvUserType);
            mAddress = itemView.findViewById(R.id.address);
            mCall = itemView.findViewById(R.id.call);
            mEmail=itemView.findViewById(R.id.email);

        }


    }

}
