/*
 * Lists past video consultations in a RecyclerView, with one video_consultation_history_item row
 * per entry of the list passed in. onBindViewHolder writes the patient's name, contact details,
 * MRN, formatted duration, link and date into the holder. It shows a note button only when a note
 * exists and stores the row's entry as the link view's tag. Tapping the note opens viewnote's
 * dialog. Tapping the link posts the tagged entry on GlobalBus as a ConsultationLink event and
 * finishes the host Activity.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.model.VideoConsultationHistory;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;

import java.util.List;

/**
 * @overview Adapter class for video consultation history list
 */

public class VideoConsultationHistoryAdapter extends RecyclerView.Adapter<VideoConsultationHistoryAdapter.MyViewHolder> {

    // Instance variables
    private final Context context;
    /**
     * Set once from the constructor; rows change only if the caller edits this list and notifies
     * the adapter.
     */
    private final List<VideoConsultationHistory.PayloadBean> mConnectList;
    private final List<VideoConsultationHistory.PayloadBean> mOrignalConnectList;

    // Constructor
    public VideoConsultationHistoryAdapter(Context context, List<VideoConsultationHistory.PayloadBean> mConnectList) {
        this.context = context;
        this.mConnectList = mConnectList;
        this.mOrignalConnectList = mConnectList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.video_consultation_history_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // The holder is also stored as the row view's tag, so code that has only the view can
        // reach it.
        view.setTag(holder);
        return holder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Each name part goes through Infrastructure.getFirstLetterCapital, and the two parts
            // are joined with one space.
            holder.mTvname.setText(Infrastructure.getFirstLetterCapital(mConnectList.get(position).getPatientFirstName()) + " " + Infrastructure.getFirstLetterCapital(mConnectList.get(position).getPatientLastName()));
            // A missing email, phone, MRN or link shows a dash instead of empty text.
            holder.mTvEmail.setText(mConnectList.get(position).getEmail() == null ? "-" : mConnectList.get(position).getEmail());
            holder.mTvPhone.setText(mConnectList.get(position).getMobileNumber() == null ? "-" : mConnectList.get(position).getMobileNumber());
            holder.mTvmrn.setText(mConnectList.get(position).getMrn() == null ? "-" : mConnectList.get(position).getMrn());
            // Duration is stored as text and parsed to a long before DateUtils.formatTime formats
            // it. A non-numeric value throws, and the later fields of the row are not set.
            holder.mTvduration.setText(mConnectList.get(position).getDuration() == null ? "-" : DateUtils.formatTime(Long.parseLong(mConnectList.get(position).getDuration())));
            holder.mTvConsultationLink.setText(mConnectList.get(position).getConsultationLinkURL() != null ? mConnectList.get(position).getConsultationLinkURL() : "-");
            // createdDate is read as a number and formatted with a full weekday name, abbreviated
            // month, two-digit day and four-digit year.
            holder.mTvDate.setText(DateUtils.getDate(mConnectList.get(position).getCreatedDate().longValue(), "EEEE, MMM dd, yyyy"));

            // A null note and an empty note both hide the button.
            if (mConnectList.get(position).getNote() != null && !mConnectList.get(position).getNote().equals("")) {
                holder.txt_view_note.setVisibility(View.VISIBLE);
                // The note travels on the view's tag, so the listener reads the text from the most
                // recent bind.
                holder.txt_view_note.setTag(mConnectList.get(position).getNote());
                holder.txt_view_note.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String nt = view.getTag().toString();
                        viewnote(nt);
                    }
                });
            } else {
                // Hiding the button explicitly matters because holders are recycled; otherwise a
                // row without a note would keep a previous row's visible button.
                holder.txt_view_note.setVisibility(View.GONE);
            }
            // The link's click listener is set only once, in the holder constructor, so it reads
            // the current row from this tag at click time.
            holder.mTvConsultationLink.setTag(mConnectList.get(position));
        } catch (Exception e) {
            // Any exception is printed and ends the bind for this row.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (mConnectList != null) {
            return mConnectList.size();
        } else {
            return 0;
        }
    }


    /**
     * Builds a one-off dialog from dialog_view_note_layout that shows the given note under the
     * note_detail title; OK dismisses it.
     */
    public void viewnote(String nt) {
        try {
            AlertDialog.Builder mViewMediaBuilder = new AlertDialog.Builder(context);
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mViewMediaView = mLayoutInflater.inflate(R.layout.dialog_view_note_layout, null);
            mViewMediaBuilder.setView(mViewMediaView);
            final AlertDialog mViewMediaDialog = mViewMediaBuilder.create();
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            mViewMediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mViewMediaDialog.show();

            // The views are looked up on the inflated layout the dialog already displays, so
            // filling them after show still updates what is on screen.
            TextView header = mViewMediaView.findViewById(R.id.tvTitle);
            TextView description = mViewMediaView.findViewById(R.id.tvDescription);
            header.setText(R.string.note_detail);

            description.setText(nt);

            View tvOk = mViewMediaView.findViewById(R.id.tvOk);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewMediaDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mViewForeground;
        TextView mTvname, mTvDate, mTvConsultationLink, mTvEmail, mTvPhone, mTvmrn, mTvduration, txt_view_note;

        public MyViewHolder(View view) {
            super(view);
            mViewForeground = view.findViewById(R.id.viewForeground);
            mTvname = view.findViewById(R.id.tvname);
            mTvDate = view.findViewById(R.id.tvDate);
            mTvConsultationLink = view.findViewById(R.id.tvConsultationLink);
            mTvEmail = view.findViewById(R.id.tvEmail);
            mTvPhone = view.findViewById(R.id.tvPhone);
            mTvmrn = view.findViewById(R.id.tvmrn);
            mTvduration = view.findViewById(R.id.tvduration);
            txt_view_note = view.findViewById(R.id.txt_view_note);

            mTvConsultationLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is set in onBindViewHolder; if it is null, the tap does nothing.
                    VideoConsultationHistory.PayloadBean pb = (VideoConsultationHistory.PayloadBean) view.getTag();
                    if (pb != null) {
                        Events.ConsultationLink obj = new Events.ConsultationLink(pb);
                        // Posting before finishing hands the chosen consultation to any subscriber
                        // on the bus and then closes this screen. The cast requires context to be
                        // an Activity.
                        GlobalBus.getBus().post(obj);
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }
}
