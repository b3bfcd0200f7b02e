/*
 * Shows a mixed schedule list of video consultations, appointments, home visits and events in one
 * RecyclerView. The runtime class of each list entry picks a view type. That view type then picks
 * both the row layout and holder in onCreateViewHolder and the initLayout method that fills the
 * row in onBindViewHolder. Before a row is bound, the month and day strings of the entry just
 * above it are worked out from that entry's start time and passed in for comparison. Each bound
 * row sends taps to the caller's IScheduleClickCallback with a fixed label, a click code, the
 * bind-time position and the bean. The list can be replaced with setData, and the caller then has
 * to notify the adapter.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.schedule.adapter.AppointmentParticipantsAdapter;
import com.brareren.hicarelibrary.schedule.adapter.VideoParticipantsAdapter;
import com.brareren.hicarelibrary.schedule.model.ScheduleResponse;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.HorizontalSpaceItemDecoration;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.valmetra.chronic.R;

import java.util.Date;
import java.util.List;

/**
 * Uses the plain RecyclerView.ViewHolder type so that one adapter can return four unrelated holder
 * classes. onBindViewHolder casts each one back by using the view type the holder was created
 * with.
 */
public class EncounterAdapter extends RecyclerView.Adapter < RecyclerView.ViewHolder > {

    /**
     * Click codes passed as clickEvent to IScheduleClickCallback. CLICK_LIST_ITEM means a tap on
     * the row's parent layout. CLICK_JOIN_VIDEO_CONSULTATION means a tap on the join view of a
     * video consultation row.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_JOIN_VIDEO_CONSULTATION = 2;

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. The fallback value -1 matches none of these, so such a row gets the event
     * layout but is never bound.
     */
    private final int TYPE_VIDEO_CONSULTATION = 1;
    private final int TYPE_APPOINTMENT = 2;
    private final int TYPE_HOME_VISIT = 3;
    private final int TYPE_EVENT = 4;

    /**
     * Log tag that the initLayout methods pass to ELog when they catch an exception.
     */
    private final String TAG = "EncounterAdapter";

    /**
     * Used to inflate row layouts, read the participant-count string resource, build avatar
     * drawables and create the nested horizontal layout managers in the holders.
     */
    private final Context mContext;
    /**
     * Receives every row tap. It is called from listeners set during binding, so it must stay
     * usable for as long as rows can be tapped.
     */
    private final IScheduleClickCallback mItemClickCallback;
    /**
     * Untyped list that mixes the four bean classes. Every method reads it by adapter position,
     * and only the constructor and setData replace it.
     */
    private List mScheduleList;

    /**
     * Callback for row taps. item is a fixed label for the row kind ("Video Consultation",
     * "Appointment", "Home Visit" or "Event"). clickEvent is one of the CLICK constants. position
     * is the adapter position at bind time. payloadBean is the bean bound to the row.
     */
    public interface IScheduleClickCallback {
        void onItemClick(String item, int clickEvent, int position, Object payloadBean);
    }

    /**
     * Stores the list reference as given, without copying it. A null list is accepted and shows as
     * zero rows.
     */
    public EncounterAdapter(final Context context, final List scheduleList,
                            IScheduleClickCallback itemClickCallback) {
        mContext = context;
        mScheduleList = scheduleList;
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. RecyclerView then asks for no view types and binds no rows,
        // so the other methods never read a null list through this path.
        return (mScheduleList != null) ? mScheduleList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Tests the four bean classes in a fixed order. A null entry fails every instanceof test,
        // as does an object of any other class, and both fall through to -1.
        if (mScheduleList.get(position) instanceof
                ScheduleResponse.PayloadBean.ConferenceBean) {
            return TYPE_VIDEO_CONSULTATION;
        } else if (mScheduleList.get(position) instanceof
                ScheduleResponse.PayloadBean.AppointmentBean) {
            return TYPE_APPOINTMENT;
        } else if (mScheduleList.get(position) instanceof
                ScheduleResponse.PayloadBean.HomevisitBean) {
            return TYPE_HOME_VISIT;
        } else if (mScheduleList.get(position) instanceof
                ScheduleResponse.PayloadBean.EventsBean) {
            return TYPE_EVENT;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row layout is inflated with attachToRoot false, because RecyclerView adds the item
        // view to the parent itself.
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == TYPE_VIDEO_CONSULTATION) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_encounter_video_consultation,
                    parent, false);
            viewHolder = new ViewHolderVideoConsultation(view);
        } else if (viewType == TYPE_APPOINTMENT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_encounter_appointment,
                    parent, false);
            viewHolder = new ViewHolderAppointment(view);
        } else if (viewType == TYPE_HOME_VISIT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_encounter_home_visit,
                    parent, false);
            viewHolder = new ViewHolderHomeVisit(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_encounter_event,
                    parent, false);
            viewHolder = new ViewHolderEvent(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int pos = position;
        // The previous row's month and date come from index position - 1. For the first row this
        // index is -1, and getPrevMonth and getPrevDate return "" for it, so nothing can match.
        String prev_month = getPrevMonth(position - 1), prev_date = getPrevDate(position - 1);
        // The holder's own view type is the one onCreateViewHolder used to choose its class, so
        // each cast below goes to the class that was actually created.
        switch (holder.getItemViewType()) {
            case TYPE_VIDEO_CONSULTATION:
                initLayoutVideoConsultation((ViewHolderVideoConsultation) holder, pos, prev_month,
                        prev_date);
                break;
            case TYPE_APPOINTMENT:
                initLayoutAppointment((ViewHolderAppointment) holder, pos, prev_month, prev_date);
                break;
            case TYPE_HOME_VISIT:
                initLayoutHomeVisit((ViewHolderHomeVisit) holder, pos, prev_month, prev_date);
                break;
            case TYPE_EVENT:
                initLayoutEvent((ViewHolderEvent) holder, pos, prev_month, prev_date);
                break;
        }
    }

    /**
     * Gets the start time of the entry at the given index in a way that depends on its class. A
     * conference uses its own start, an appointment uses the start of its first slot, and home
     * visits and events use their schedule start. The value is parsed as epoch milliseconds and
     * formatted as "MMMM yyyy", the full month name and year. The result is "" for an index out of
     * range, a null list, an unknown class, a null start time or an appointment with no slots.
     */
    private String getPrevMonth(int position) {
        if (position >= 0 && mScheduleList != null && position < mScheduleList.size()) {
            if (mScheduleList.get(position) instanceof
                    ScheduleResponse.PayloadBean.ConferenceBean) {
                ScheduleResponse.PayloadBean.ConferenceBean conferenceBean =
                        (ScheduleResponse.PayloadBean.ConferenceBean)
                                mScheduleList.get(position);
                return (conferenceBean != null && conferenceBean.getStartDateTime() != null) ?
                        DateUtils.getDateString(DateUtils.millisecondsToDate
                                        (Long.parseLong(conferenceBean.getStartDateTime())),
                                "MMMM yyyy") : "";
            } else if (mScheduleList.get(position) instanceof
                    ScheduleResponse.PayloadBean.AppointmentBean) {
                ScheduleResponse.PayloadBean.AppointmentBean appointmentBean =
                        (ScheduleResponse.PayloadBean.AppointmentBean)
                                mScheduleList.get(position);
                // Only the first slot is read. The same rule holds in getPrevDate and
                // initLayoutAppointment, so all three agree on which time stands for an
                // appointment.
                if (appointmentBean != null && appointmentBean.getSlotList() != null &&
                        appointmentBean.getSlotList().size() > 0) {
                    ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean slotListBean =
                            appointmentBean.getSlotList().get(0);
                    if (slotListBean.getStartDateTime() != null) {
                        return DateUtils.getDateString(DateUtils.millisecondsToDate
                                        (Long.parseLong(slotListBean.getStartDateTime())),
                                "MMMM yyyy");
                    }
                }
            } else if (mScheduleList.get(position) instanceof
                    ScheduleResponse.PayloadBean.HomevisitBean) {
                ScheduleResponse.PayloadBean.HomevisitBean homevisitBean =
                        (ScheduleResponse.PayloadBean.HomevisitBean)
                                mScheduleList.get(position);
                return (homevisitBean != null && homevisitBean.getScheduleStartDateTime() != null) ?
                        DateUtils.getDateString(DateUtils.millisecondsToDate
                                        (Long.parseLong(homevisitBean.getScheduleStartDateTime())),
                                "MMMM yyyy") : "";
            } else if (mScheduleList.get(position) instanceof
                    ScheduleResponse.PayloadBean.EventsBean) {
                ScheduleResponse.PayloadBean.EventsBean eventsBean =
                        (ScheduleResponse.PayloadBean.EventsBean)
                                mScheduleList.get(position);
                return (eventsBean != null && eventsBean.getScheduleStartDateTime() != null) ?
                        DateUtils.getDateString(DateUtils.millisecondsToDate
                                        (Long.parseLong(eventsBean.getScheduleStartDateTime())),
                                "MMMM yyyy") : "";
            }
        }
        // Also reached when an appointment has slots but its first slot has a null start time.
        return "";
    }

    /**
     * Follows the same class-by-class lookup as getPrevMonth but formats as "yyyy-MM-dd". The time
     * of day drops out, so two entries that start hours apart on the same day (as DateUtils
     * formats it) give equal strings.
     */
    private String getPrevDate(int position) {
        if (position >= 0 && mScheduleList != null && position < mScheduleList.size()) {
            if (mScheduleList.get(position) instanceof
                    ScheduleResponse.PayloadBean.ConferenceBean) {
                ScheduleResponse.PayloadBean.ConferenceBean conferenceBean =
                        (ScheduleResponse.PayloadBean.ConferenceBean)
                                mScheduleList.get(position);
                return (conferenceBean != null && conferenceBean.getStartDateTime() != null) ?
                        DateUtils.getDateString(DateUtils.millisecondsToDate
                                        (Long.parseLong(conferenceBean.getStartDateTime())),
                                "yyyy-MM-dd") : "";
            } else if (mScheduleList.get(position) instanceof
                    ScheduleResponse.PayloadBean.AppointmentBean) {
                ScheduleResponse.PayloadBean.AppointmentBean appointmentBean =
                        (ScheduleResponse.PayloadBean.AppointmentBean)
                                mScheduleList.get(position);
                if (appointmentBean != null && appointmentBean.getSlotList() != null &&
                        appointmentBean.getSlotList().size() > 0) {
                    ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean slotListBean =
                            appointmentBean.getSlotList().get(0);
                    if (slotListBean.getStartDateTime() != null) {
                        return DateUtils.getDateString(DateUtils.millisecondsToDate
                                        (Long.parseLong(slotListBean.getStartDateTime())),
                                "yyyy-MM-dd");
                    }
                }
            } else if (mScheduleList.get(position) instanceof
                    ScheduleResponse.PayloadBean.HomevisitBean) {
                ScheduleResponse.PayloadBean.HomevisitBean homevisitBean =
                        (ScheduleResponse.PayloadBean.HomevisitBean)
                                mScheduleList.get(position);
                return (homevisitBean != null && homevisitBean.getScheduleStartDateTime() != null) ?
                        DateUtils.getDateString(DateUtils.millisecondsToDate
                                        (Long.parseLong(homevisitBean.getScheduleStartDateTime())),
                                "yyyy-MM-dd") : "";
            } else if (mScheduleList.get(position) instanceof
                    ScheduleResponse.PayloadBean.EventsBean) {
                ScheduleResponse.PayloadBean.EventsBean eventsBean =
                        (ScheduleResponse.PayloadBean.EventsBean)
                                mScheduleList.get(position);
                return (eventsBean != null && eventsBean.getScheduleStartDateTime() != null) ?
                        DateUtils.getDateString(DateUtils.millisecondsToDate
                                        (Long.parseLong(eventsBean.getScheduleStartDateTime())),
                                "yyyy-MM-dd") : "";
            }
        }
        return "";
    }

    /**
     * Fills a video consultation row from the ConferenceBean at position. The cast holds because
     * this row's view type came from the instanceof check in getItemViewType. When the start time
     * is null, the time text becomes empty and the month and date views are left as they were.
     */
    private void initLayoutVideoConsultation(ViewHolderVideoConsultation holder,
                                             final int position, String prev_month, String prev_date) {
        // Parse errors from Long.parseLong, format errors and any other exception in this bind are
        // caught and logged. The row then keeps whatever was set before the failing step, and the
        // list does not crash.
        try {
            final ScheduleResponse.PayloadBean.ConferenceBean conferenceBean =
                    (ScheduleResponse.PayloadBean.ConferenceBean)
                            mScheduleList.get(position);
            if (conferenceBean != null) {
                String strDate = "";
                if (conferenceBean.getStartDateTime() != null) {
                    // The start time string is read as epoch milliseconds. Each derived string
                    // below parses it again and formats it with its own pattern.
                    final String month = DateUtils.getDateString(DateUtils.millisecondsToDate
                            (Long.parseLong(conferenceBean.getStartDateTime())),
                            "MMMM yyyy");
                    holder.mTvMonth.setText(month);
                    if (prev_month.equalsIgnoreCase(month)) {
                        holder.mTvMonth.setVisibility(View.GONE);
                    } else {
                        holder.mTvMonth.setVisibility(View.GONE);
                    }

                    // "EEE" gives the short weekday name and "dd" gives the two-digit day of the
                    // month, for the date block of the row.
                    holder.mTvWeekDay.setText(DateUtils.getDateString
                            (DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())),
                                    "EEE"));
                    holder.mTvDayOfMonth.setText(DateUtils.getDateString
                            (DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())),
                                    "dd"));
                    if (prev_date.equalsIgnoreCase(DateUtils.getDateString
                            (DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())),
                                    "yyyy-MM-dd"))) {
                        holder.mLlDate.setVisibility(View.GONE);
                    } else {
                        holder.mLlDate.setVisibility(View.GONE);
                    }

                    // "hh" is the 12-hour clock and "a" adds the AM/PM marker. The string includes
                    // the month, day and year, so the time line stands on its own even when the
                    // date block is not shown.
                    strDate = DateUtils.getDateString(DateUtils.millisecondsToDate
                            (Long.parseLong(conferenceBean.getStartDateTime())),
                            "MMM dd, yyyy hh:mm a");
                }
                // The time text is set even when strDate is still "", so a recycled row does not
                // keep the previous item's time.
                holder.mTvTime.setText(strDate.trim());
                // The title is set from the bean directly. A null title clears the text view.
                holder.mTvTitle.setText(conferenceBean.getTitle());

                // The participant strip appears whenever the attendee list is non-null, even if it
                // is empty. It is hidden only when the list is null.
                if (conferenceBean.getAttendees() != null) {
                    holder.mLlParticipant.setVisibility(View.VISIBLE);
                    // A new participant adapter is made on each bind and replaces the one left on
                    // a recycled holder. The nested layout manager is not rebuilt here because the
                    // holder created it once.
                    VideoParticipantsAdapter videoParticipantsAdapter =
                            new VideoParticipantsAdapter(mContext, conferenceBean.getAttendees());
                    holder.mRcyParticipants.setAdapter(videoParticipantsAdapter);

                    // When there are more than three attendees, the count beyond three fills the
                    // plus_n_participants format as a string. For example, 5 attendees give "2".
                    // With three or fewer, the label is hidden and cleared so a recycled row shows
                    // no old count.
                    if (conferenceBean.getAttendees().size() > 3) {
                        holder.mTvParticipantCount.setVisibility(View.VISIBLE);
                        String plusParticipantCount = String.format(mContext.getString(R.string.plus_n_participants),
                                String.valueOf(conferenceBean.getAttendees().size() - 3));
                        holder.mTvParticipantCount.setText(plusParticipantCount);
                    } else {
                        holder.mTvParticipantCount.setVisibility(View.GONE);
                        holder.mTvParticipantCount.setText("");
                    }
                } else {
                    holder.mLlParticipant.setVisibility(View.GONE);
                }

                if (conferenceBean.getStartDateTime() != null && conferenceBean.getEndDateTime() != null) {
                    holder.mTvJoinNow.setVisibility(View.GONE);
                } else {
                    holder.mTvJoinNow.setVisibility(View.GONE);
                }

                /* on click listeners */
                holder.mTvJoinNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports a join request with the bean and position captured when the row
                        // was bound.
                        mItemClickCallback.onItemClick("Video Consultation", CLICK_JOIN_VIDEO_CONSULTATION,
                                position, conferenceBean);
                    }
                });
                // Listeners are set again on every bind, so a recycled holder always reports its
                // current item. The position passed on is the bind-time value and is not updated
                // if rows move without being bound again.
                holder.mLlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickCallback.onItemClick("Video Consultation", CLICK_LIST_ITEM,
                                position, conferenceBean);
                    }
                });
            }
        } catch (Exception e) {
            // The message names the method so that logs can tell the four bind paths apart.
            ELog.e(TAG, "Exception in initLayoutVideoConsultation", e);
        }
    }

    private void setActionButton(ScheduleResponse.PayloadBean.ConferenceBean conferenceBean,
                                 View actionButton) {
        try {
            if (conferenceBean.getStartDateTime() != null && conferenceBean.getEndDateTime() != null) {
                final Date startDate =
                        DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime()));
                final Date endDate =
                        DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getEndDateTime()));
                final Date startDateWithoutSeconds =
                        DateUtils.setSeconds(startDate, 0);
                final Date endDateWithoutSeconds =
                        DateUtils.setSeconds(endDate, 0);

                final long startDateInMillis = startDateWithoutSeconds.getTime();
                final long endDateInMillis = endDateWithoutSeconds.getTime();
                final long nowDateInMillis = System.currentTimeMillis();
                if (endDateInMillis > nowDateInMillis) {
                    actionButton.setVisibility(View.VISIBLE);
                    if ((startDateInMillis - nowDateInMillis) <=
                            Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME) {
                        if (startDateInMillis < nowDateInMillis) {
                            actionButton.setEnabled(true);
                        } else {
                            actionButton.setEnabled(true);
                        }
                    } else {
                        actionButton.setEnabled(false);
                    }
                } else {
                    actionButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills an appointment row. The date, time, title and the participant or patient section come
     * from the first slot only. The doctor section below comes from the appointment bean itself
     * and is filled whether or not there are any slots.
     */
    private void initLayoutAppointment(ViewHolderAppointment holder,
                                       int position, String prev_month, String prev_date) {
        try {
            final ScheduleResponse.PayloadBean.AppointmentBean appointmentBean =
                    (ScheduleResponse.PayloadBean.AppointmentBean)
                            mScheduleList.get(position);
            if (appointmentBean != null) {
                if (appointmentBean.getSlotList() != null && appointmentBean.getSlotList().size() > 0) {
                    ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean slotListBean =
                            appointmentBean.getSlotList().get(0);
                    String strDate = "";
                    // A null slot start time leaves strDate as "". The time view is then cleared
                    // and the month and date views are left unchanged.
                    if (slotListBean.getStartDateTime() != null) {
                        final String month = DateUtils.getDateString(DateUtils.millisecondsToDate
                                (Long.parseLong(slotListBean.getStartDateTime())),
                                "MMMM yyyy");
                        holder.mTvMonth.setText(month);
                        if (prev_month.equalsIgnoreCase(month)) {
                            holder.mTvMonth.setVisibility(View.GONE);
                        } else {
                            holder.mTvMonth.setVisibility(View.GONE);
                        }

                        holder.mTvWeekDay.setText(DateUtils.getDateString
                                (DateUtils.millisecondsToDate(Long.parseLong(slotListBean.getStartDateTime())),
                                        "EEE"));
                        holder.mTvDayOfMonth.setText(DateUtils.getDateString
                                (DateUtils.millisecondsToDate(Long.parseLong(slotListBean.getStartDateTime())),
                                        "dd"));
                        if (prev_date.equalsIgnoreCase(DateUtils.getDateString
                                (DateUtils.millisecondsToDate(Long.parseLong(slotListBean.getStartDateTime())),
                                        "yyyy-MM-dd"))) {
                            holder.mLlDate.setVisibility(View.GONE);
                        } else {
                            holder.mLlDate.setVisibility(View.GONE);
                        }

                        strDate = DateUtils.getDateString(DateUtils.millisecondsToDate
                                (Long.parseLong(slotListBean.getStartDateTime())),
                                "MMM dd, yyyy hh:mm a");
                    }
                    holder.mTvTime.setText(strDate.trim());
                    // The title comes from the slot's calendar event name, not from any field on
                    // the appointment.
                    holder.mTvTitle.setText(slotListBean.getCalendarEventName());
                    // A calendar event type of "AppointmentNoSlot", in any letter case, shows the
                    // participant strip. A null type or any other type shows the single-patient
                    // section instead. The two sections are toggled together, so exactly one of
                    // them can be visible after this block.
                    if (slotListBean.getCalendarEventType() != null &&
                            slotListBean.getCalendarEventType().equalsIgnoreCase("AppointmentNoSlot")) {
                        holder.mLlSlotParticipants.setVisibility(View.GONE);

                        // A null participant list hides the strip. A non-null list, even an empty
                        // one, shows it.
                        if (slotListBean.getParticipantList() != null) {
                            holder.mLlNoSlotParticipants.setVisibility(View.VISIBLE);
                            AppointmentParticipantsAdapter adapter =
                                    new AppointmentParticipantsAdapter(mContext, slotListBean.getParticipantList());
                            holder.mRcyParticipants.setAdapter(adapter);

                            // Follows the same overflow rule as video rows: more than three
                            // participants shows the extra count, so 4 participants give "1", and
                            // three or fewer clears the label.
                            if (slotListBean.getParticipantList().size() > 3) {
                                holder.mTvParticipantCount.setVisibility(View.VISIBLE);
                                String plusParticipantCount = String.format(mContext.getString(R.string.plus_n_participants),
                                        String.valueOf(slotListBean.getParticipantList().size() - 3));
                                holder.mTvParticipantCount.setText(plusParticipantCount);
                            } else {
                                holder.mTvParticipantCount.setVisibility(View.GONE);
                                holder.mTvParticipantCount.setText("");
                            }
                        } else {
                            holder.mLlNoSlotParticipants.setVisibility(View.GONE);
                        }
                    } else {
                        // Single-patient section: it shows an avatar, a display name, a role label
                        // and the slot's organisation node name in the address view.
                        holder.mLlNoSlotParticipants.setVisibility(View.GONE);
                        holder.mLlSlotParticipants.setVisibility(View.VISIBLE);
                        // The avatar helper trims the names itself and takes a null name.
                        AvatarColorArray.AvatarDetails patientAvatarDetails =
                                AvatarColorArray.GetAvatarInfo(slotListBean.getFirstName(),
                                        slotListBean.getLastName());
                        // Color.parseColor throws IllegalArgumentException for a colour string it
                        // cannot parse. That exception is caught by the catch at the end of this
                        // method, like any other failure in the bind.
                        Drawable patientAvatar = ValmetraTextDrawable.builder(mContext)
                                .round().build(
                                        patientAvatarDetails.mTextInitial,
                                        Color.parseColor(patientAvatarDetails.mBackgroundColor));
                        holder.mImgPatient.setImageDrawable(patientAvatar);

                        holder.mTvPatientName.setText(Infrastructure.getUINameWithSurnameLast(
                                4, slotListBean.getFirstName(), slotListBean.getLastName()));

                        holder.mTvPatientType.setText(Constants.UserType.getUserRole(4));
                        // The address line here is the organisation node name from the slot, not a
                        // postal address as in home visit rows.
                        holder.mTvAddress.setText(slotListBean.getOrgNodeName());
                    }
                }

                /* vh bottom layouts */
                AvatarColorArray.AvatarDetails doctorAvatarDetails =
                        AvatarColorArray.GetAvatarInfo(appointmentBean.getFirstName(),
                                appointmentBean.getLastName());
                // The doctor avatar and name come from the first and last name on the appointment
                // bean. They are drawn the same way as the patient avatar: round, with initials
                // and a background colour from the avatar helper.
                Drawable doctorAvatar = ValmetraTextDrawable.builder(mContext)
                        .round().build(
                                doctorAvatarDetails.mTextInitial,
                                Color.parseColor(doctorAvatarDetails.mBackgroundColor));
                holder.mImgDoctor.setImageDrawable(doctorAvatar);
                holder.mTvDoctorName.setText(Infrastructure.getUINameWithSurnameLast(
                        3, appointmentBean.getFirstName(), appointmentBean.getLastName()));

                /* on click listener */
                holder.mLlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback receives the whole appointment bean, not the slot that was
                        // displayed.
                        mItemClickCallback.onItemClick("Appointment", CLICK_LIST_ITEM,
                                position, appointmentBean);
                    }
                });
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initLayoutAppointment", e);
        }
    }

    /**
     * Fills a home visit row from the schedule start time, the attendee's name and the attendee's
     * address fields. It follows the same date handling as the other row types.
     */
    private void initLayoutHomeVisit(ViewHolderHomeVisit holder,
                                     final int position, String prev_month, String prev_date) {
        try {
            final ScheduleResponse.PayloadBean.HomevisitBean homevisitBean =
                    (ScheduleResponse.PayloadBean.HomevisitBean)
                            mScheduleList.get(position);
            if (homevisitBean != null) {
                String strDate = "";
                // A null schedule start leaves the month and date views unchanged and clears the
                // time text.
                if (homevisitBean.getScheduleStartDateTime() != null) {
                    final String month = DateUtils.getDateString(DateUtils.millisecondsToDate
                            (Long.parseLong(homevisitBean.getScheduleStartDateTime())),
                            "MMMM yyyy");
                    holder.mTvMonth.setText(month);
                    if (prev_month.equalsIgnoreCase(month)) {
                        holder.mTvMonth.setVisibility(View.GONE);
                    } else {
                        holder.mTvMonth.setVisibility(View.GONE);
                    }

                    holder.mTvWeekDay.setText(DateUtils.getDateString
                            (DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())),
                                    "EEE"));
                    holder.mTvDayOfMonth.setText(DateUtils.getDateString
                            (DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())),
                                    "dd"));
                    if (prev_date.equalsIgnoreCase(DateUtils.getDateString
                            (DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())),
                                    "yyyy-MM-dd"))) {
                        holder.mLlDate.setVisibility(View.GONE);
                    } else {
                        holder.mLlDate.setVisibility(View.GONE);
                    }

                    strDate = DateUtils.getDateString(DateUtils.millisecondsToDate
                            (Long.parseLong(homevisitBean.getScheduleStartDateTime())),
                            "MMM dd, yyyy hh:mm a");
                }
                holder.mTvTime.setText(strDate.trim());
                // The title comes from the calendar event name of the home visit.
                holder.mTvTitle.setText(homevisitBean.getCalendarEventName());

                /* vh bottom layout */
                AvatarColorArray.AvatarDetails patientAvatarDetails =
                        AvatarColorArray.GetAvatarInfo(homevisitBean.getAttendeeFirstName(),
                                homevisitBean.getAttendeeLastName());
                // The avatar uses the attendee's first and last name, the same names shown as text
                // below.
                Drawable patientAvatar = ValmetraTextDrawable.builder(mContext)
                        .round().build(
                                patientAvatarDetails.mTextInitial,
                                Color.parseColor(patientAvatarDetails.mBackgroundColor));
                holder.mImgPatient.setImageDrawable(patientAvatar);

                // The two names are joined with one space and not trimmed, so an empty first name
                // leaves a leading space.
                String patientName = homevisitBean.getAttendeeFirstName() + " " +
                        homevisitBean.getAttendeeLastName();
                holder.mTvPatientName.setText(patientName);

                // Builds one address line in a fixed order: address 1, address 2, city, state,
                // country, zip. Null or empty parts are skipped, and ", " is added only after some
                // earlier part. For example, with only city "C" and zip "Z" set, the result is "C,
                // Z". With every part empty, the line is "" and the view is blank.
                String strAddress1 = "";
                if (homevisitBean.getAttendeeAddress1() != null &&
                        !homevisitBean.getAttendeeAddress1().equals("")) {
                    strAddress1 += homevisitBean.getAttendeeAddress1();
                }
                if (homevisitBean.getAttendeeAddress2() != null &&
                        !homevisitBean.getAttendeeAddress2().equals("")) {
                    strAddress1 += ((strAddress1.equals("")) ? "" : ", ") +
                            homevisitBean.getAttendeeAddress2();
                }

                if (homevisitBean.getAttendeeCity() != null &&
                        !homevisitBean.getAttendeeCity().equals("")) {
                    strAddress1 += ((strAddress1.equals("")) ? "" : ", ") +
                            homevisitBean.getAttendeeCity();
                }

                if (homevisitBean.getAttendeeStateName() != null &&
                        !homevisitBean.getAttendeeStateName().equals("")) {
                    strAddress1 += ((strAddress1.equals("")) ? "" : ", ") +
                            homevisitBean.getAttendeeStateName();
                }

                if (homevisitBean.getAttendeeCountryName() != null &&
                        !homevisitBean.getAttendeeCountryName().equals("")) {
                    strAddress1 += ((strAddress1.equals("")) ? "" : ", ") +
                            homevisitBean.getAttendeeCountryName();
                }

                if (homevisitBean.getAttendeeZip() != null &&
                        !homevisitBean.getAttendeeZip().equals("")) {
                    strAddress1 += ((strAddress1.equals("")) ? "" : ", ") +
                            homevisitBean.getAttendeeZip();
                }
                // trim removes only whitespace at the ends of the joined line, such as a leading
                // space inside address 1. Spaces next to the ", " separators stay.
                holder.mTvAddress.setText(strAddress1.trim());

                /* on click listener */
                holder.mLlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Labelled "Home Visit" and sent with the home visit bean.
                        mItemClickCallback.onItemClick("Home Visit", CLICK_LIST_ITEM,
                                position, homevisitBean);
                    }
                });
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initLayoutHomeVisit", e);
        }
    }

    /**
     * Fills an event row. It has only the date block, the time line and the title, and the only
     * listener is the row tap.
     */
    private void initLayoutEvent(ViewHolderEvent holder,
                                 final int position, String prev_month, String prev_date) {
        try {
            final ScheduleResponse.PayloadBean.EventsBean eventsBean =
                    (ScheduleResponse.PayloadBean.EventsBean)
                            mScheduleList.get(position);
            if (eventsBean != null) {
                String strDate = "";
                // A null schedule start clears the time text and leaves the month and date views
                // as they were.
                if (eventsBean.getScheduleStartDateTime() != null) {
                    final String month = DateUtils.getDateString(DateUtils.millisecondsToDate
                            (Long.parseLong(eventsBean.getScheduleStartDateTime())),
                            "MMMM yyyy");
                    holder.mTvMonth.setText(month);
                    if (prev_month.equalsIgnoreCase(month)) {
                        holder.mTvMonth.setVisibility(View.GONE);
                    } else {
                        holder.mTvMonth.setVisibility(View.GONE);
                    }

                    holder.mTvWeekDay.setText(DateUtils.getDateString
                            (DateUtils.millisecondsToDate(Long.parseLong(eventsBean.getScheduleStartDateTime())),
                                    "EEE"));
                    holder.mTvDayOfMonth.setText(DateUtils.getDateString
                            (DateUtils.millisecondsToDate(Long.parseLong(eventsBean.getScheduleStartDateTime())),
                                    "dd"));
                    if (prev_date.equalsIgnoreCase(DateUtils.getDateString
                            (DateUtils.millisecondsToDate(Long.parseLong(eventsBean.getScheduleStartDateTime())),
                                    "yyyy-MM-dd"))) {
                        holder.mLlDate.setVisibility(View.GONE);
                    } else {
                        holder.mLlDate.setVisibility(View.GONE);
                    }

                    strDate = DateUtils.getDateString(DateUtils.millisecondsToDate
                            (Long.parseLong(eventsBean.getScheduleStartDateTime())),
                            "MMM dd, yyyy hh:mm a");
                }
                holder.mTvTime.setText(strDate.trim());
                // The title comes from the event's calendar event name.
                holder.mTvTitle.setText(eventsBean.getCalendarEventName());

                /* on click listener */
                holder.mLlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Labelled "Event" and sent with the events bean.
                        mItemClickCallback.onItemClick("Event", CLICK_LIST_ITEM,
                                position, eventsBean);
                    }
                });
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initLayoutEvent", e);
        }
    }

    /**
     * The holders are inner classes rather than static, so their constructors can use the
     * adapter's mContext for the nested layout managers. Every view is looked up once here, so
     * binding does no findViewById calls.
     */
    public class ViewHolderVideoConsultation extends RecyclerView.ViewHolder {

        private final TextView mTvMonth, mTvWeekDay, mTvDayOfMonth,
                mTvTime, mTvTitle, mTvParticipantCount, mTvJoinNow;
        private final LinearLayout mLlParent, mLlDate, mLlParticipant;
        private final RecyclerView mRcyParticipants;

        public ViewHolderVideoConsultation(View itemView) {
            super(itemView);
            mTvMonth = itemView.findViewById(R.id.tvMonth);
            mLlParent = itemView.findViewById(R.id.llParent);
            mTvWeekDay = itemView.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = itemView.findViewById(R.id.tvDayOfMonth);
            mLlDate = itemView.findViewById(R.id.llDate);
            mTvTime = itemView.findViewById(R.id.tvTime);
            mTvTitle = itemView.findViewById(R.id.tvTitle);

            mRcyParticipants = itemView.findViewById(R.id.rcyParticipants);
            // The horizontal layout manager and the spacing decoration are set once, when the
            // holder is created. Doing this during binding would add another decoration every time
            // a recycled holder was bound again.
            mRcyParticipants.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false));
            mRcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));

            mTvParticipantCount = itemView.findViewById(R.id.tvParticipantCount);
            mLlParticipant = itemView.findViewById(R.id.llParticipant);
            mTvJoinNow = itemView.findViewById(R.id.tvJoinNow);
        }
    }

    /**
     * Holds views for both kinds of appointment row, the no-slot participant strip and the
     * single-patient section. initLayoutAppointment shows one kind and hides the other on each
     * bind.
     */
    public class ViewHolderAppointment extends RecyclerView.ViewHolder {

        private final TextView mTvMonth, mTvWeekDay, mTvDayOfMonth,
                mTvTime, mTvTitle, mTvDoctorName, mTvAddress, mTvPatientName,
                mTvPatientType, mTvParticipantCount;
        private final ImageView mImgDoctor, mImgPatient;
        private final LinearLayout mLlParent, mLlDate, mLlSlotParticipants, mLlNoSlotParticipants;
        private final RecyclerView mRcyParticipants;

        public ViewHolderAppointment(View itemView) {
            super(itemView);
            mTvMonth = itemView.findViewById(R.id.tvMonth);
            mLlParent = itemView.findViewById(R.id.llParent);
            mTvWeekDay = itemView.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = itemView.findViewById(R.id.tvDayOfMonth);
            mLlDate = itemView.findViewById(R.id.llDate);
            mTvTime = itemView.findViewById(R.id.tvTime);

            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mImgDoctor = itemView.findViewById(R.id.imgDoctor);
            mTvDoctorName = itemView.findViewById(R.id.tvDoctorName);
            mTvAddress = itemView.findViewById(R.id.tvAddress);
            mImgPatient = itemView.findViewById(R.id.imgPatient);
            mTvPatientName = itemView.findViewById(R.id.tvPatientName);
            mTvPatientType = itemView.findViewById(R.id.tvPatientType);

            mLlSlotParticipants = itemView.findViewById(R.id.llSlotParticipants);
            mLlNoSlotParticipants = itemView.findViewById(R.id.llNoSlotParticipants);
            mRcyParticipants = itemView.findViewById(R.id.rcyParticipants);
            // Set up once, in the same way as the video holder, for the participant strip shown on
            // "AppointmentNoSlot" rows.
            mRcyParticipants.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false));
            mRcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));

            mTvParticipantCount = itemView.findViewById(R.id.tvParticipantCount);
        }
    }

    /**
     * Holds the date block, title, one patient avatar with name and the joined address line. A
     * home visit row has no nested list.
     */
    public class ViewHolderHomeVisit extends RecyclerView.ViewHolder {

        private final TextView mTvMonth, mTvWeekDay, mTvDayOfMonth,
                mTvTime, mTvTitle, mTvPatientName, mTvAddress;
        private final ImageView mImgPatient;
        private final LinearLayout mLlParent, mLlDate;

        public ViewHolderHomeVisit(View itemView) {
            super(itemView);
            mTvMonth = itemView.findViewById(R.id.tvMonth);
            mLlParent = itemView.findViewById(R.id.llParent);
            mTvWeekDay = itemView.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = itemView.findViewById(R.id.tvDayOfMonth);
            mLlDate = itemView.findViewById(R.id.llDate);
            mTvTime = itemView.findViewById(R.id.tvTime);

            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mImgPatient = itemView.findViewById(R.id.imgPatient);
            mTvPatientName = itemView.findViewById(R.id.tvPatientName);
            mTvAddress = itemView.findViewById(R.id.tvAddress);
        }
    }

    /**
     * Holds the smallest row: the date block, time and title inside a tappable parent layout.
     */
    public class ViewHolderEvent extends RecyclerView.ViewHolder {

        private final TextView mTvMonth, mTvWeekDay, mTvDayOfMonth, mTvTime, mTvTitle;
        private final LinearLayout mLlParent, mLlDate;

        public ViewHolderEvent(View itemView) {
            super(itemView);
            mTvMonth = itemView.findViewById(R.id.tvMonth);
            mLlParent = itemView.findViewById(R.id.llParent);
            mTvWeekDay = itemView.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = itemView.findViewById(R.id.tvDayOfMonth);
            mLlDate = itemView.findViewById(R.id.llDate);
            mTvTime = itemView.findViewById(R.id.tvTime);
            mTvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Only swaps the list reference. Rows already on screen stay as they are until the caller
     * invokes one of the adapter's notify methods, which then makes RecyclerView read the new
     * list.
     */
    public void setData(final List scheduleList) {
        mScheduleList = scheduleList;
    }
}
