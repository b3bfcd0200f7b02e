/*
 * Shows the first entry of a mixed schedule list on a dashboard card, picking one of five layouts
 * by the entry's bean class. RecyclerView asks getItemViewType for the type, calls
 * onCreateViewHolder to inflate the matching layout and holder, then calls onBindViewHolder, which
 * hands off to one bind helper per type. Each helper formats times, titles, participant and
 * address text, and wires click listeners. Every tap goes to the IScheduleClickCallback given to
 * the constructor, with a type label, a click kind, the position and the bean. The list is held by
 * reference, replaced only through setData, and only its first element is ever shown.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.brareren.hicarelibrary.schedule.model.ScheduleResponse;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.HorizontalSpaceItemDecoration;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.valmetra.chronic.R;

import java.util.Date;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. An entry of any other class gets -1, which is inflated with the event
     * layout and then left unbound.
     */
    private final int TYPE_VIDEO_CONSULTATION = 1;
    private final int TYPE_APPOINTMENT = 2;
    private final int TYPE_HOME_VISIT = 3;
    private final int TYPE_EVENT = 4;
    private final int TYPE_GROUP_EVENT = 5;
    /**
     * Log tag used by the bind helpers' catch blocks.
     */
    private final String TAG = ScheduleAdapter.class.getSimpleName();

    /**
     * Click kinds passed as whichClick. CLICK_LIST_ITEM is sent when a card's parent layout is
     * tapped, in all five layouts. CLICK_JOIN_VIDEO_CONSULTATION is sent only by a video
     * consultation's join view.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_JOIN_VIDEO_CONSULTATION = 2;

    private final Context mContext;
    /**
     * Raw list mixing the five ScheduleResponse.PayloadBean entry classes, shared by reference
     * with the caller. It may be null, which getItemCount treats as empty.
     */
    private List mScheduleList;

    private final IScheduleClickCallback mItemClickCallback;

    public ScheduleAdapter(Context context, List scheduleList, IScheduleClickCallback itemClickCallback) {
        mContext = context;
        mScheduleList = scheduleList;
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public int getItemCount() {
        // Caps the count at one. A list of 5 entries gives 1, a list of 1 gives 1, and an empty or
        // null list gives 0, so RecyclerView only ever binds position 0.
        if (mScheduleList != null) {
            return mScheduleList.size() > 1 ? 1 : mScheduleList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Chooses the type by the entry's runtime class, checked in this order. A null entry
        // matches no instanceof test and gives -1.
        if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
            return TYPE_VIDEO_CONSULTATION;
        } else if(mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
            return TYPE_APPOINTMENT;
        } else if(mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
            return TYPE_HOME_VISIT;
        } else if(mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.EventsBean) {
            return TYPE_EVENT;
        }else if(mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
            return TYPE_GROUP_EVENT;
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflates with attachToRoot false because RecyclerView attaches the view itself.
        // TYPE_EVENT and any unmatched type, such as -1, both fall through to the event layout and
        // ViewHolderEvent.
        if (viewType == TYPE_VIDEO_CONSULTATION) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_video_consultation_new, parent, false);
            return new ViewHolderVideoConsultation(view);
        } else if(viewType == TYPE_APPOINTMENT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_appointment_new, parent, false);
            return new ViewHolderAppointment(view);
        } else if(viewType == TYPE_HOME_VISIT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_home_visit_new, parent, false);
            return new ViewHolderHomeVisit(view);
        } else if(viewType == TYPE_GROUP_EVENT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_group_event_new, parent, false);
            return new ViewHolderGroupEvent(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_event_new, parent, false);
            return new ViewHolderEvent(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Start month and day of the entry before this one, at position - 1. With at most one
        // item, position is 0, so both lookups get -1 and return empty strings.
        String strPrevMonth = getPrevMonth(position - 1);
        String strPrevDate = getPrevDate(position - 1);
        // Switches on the holder's own type rather than re-reading the list, so each cast matches
        // the holder built in onCreateViewHolder. A holder of type -1 matches no case and keeps
        // its inflated layout unchanged.
        switch (viewHolder.getItemViewType()) {
            case TYPE_VIDEO_CONSULTATION:
                initLayoutVideoConsultation((ViewHolderVideoConsultation) viewHolder, position, strPrevMonth, strPrevDate);
                break;
            case TYPE_APPOINTMENT:
                initLayoutAppointment((ViewHolderAppointment) viewHolder, position, strPrevMonth, strPrevDate);
                break;
            case TYPE_HOME_VISIT:
                initLayoutHomeVisit((ViewHolderHomeVisit) viewHolder, position, strPrevMonth, strPrevDate);
                break;
            case TYPE_EVENT:
                initLayoutEvent((ViewHolderEvent) viewHolder, position, strPrevMonth, strPrevDate);
                break;
            case TYPE_GROUP_EVENT:
                initLayoutGroupEvent((ViewHolderGroupEvent) viewHolder, position, strPrevMonth, strPrevDate);
                break;
        }
    }

    /**
     * Formats the start of the entry at the given index with the pattern "MMMM yyyy". It returns
     * an empty string for an index out of range, a null list, a group event or unknown class, or a
     * missing start time. Appointments use the start of their first slot. A start string that is
     * not a number makes Long.parseLong throw NumberFormatException out of this method.
     */
    private String getPrevMonth(int position) {
        if (position >= 0 && mScheduleList != null && position < mScheduleList.size()) {
            if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                ScheduleResponse.PayloadBean.ConferenceBean conference = (ScheduleResponse.PayloadBean.ConferenceBean) mScheduleList.get(position);
                if (conference != null && conference.getStartDateTime() != null) {
                    return DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conference.getStartDateTime())), "MMMM yyyy");
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) mScheduleList.get(position);
                if (appointmentBean != null && appointmentBean.getSlotList() != null && appointmentBean.getSlotList().size() > 0) {
                    ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean slotListBean = appointmentBean.getSlotList().get(0);
                    if (slotListBean.getStartDateTime() != null) {
                        return DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slotListBean.getStartDateTime())), "MMMM yyyy");
                    }
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) mScheduleList.get(position);
                if (homevisitBean != null && homevisitBean.getScheduleStartDateTime() != null) {
                    return DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())), "MMMM yyyy");
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.EventsBean) {
                ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) mScheduleList.get(position);
                if (eventsBean != null && eventsBean.getScheduleStartDateTime() != null) {
                    return DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventsBean.getScheduleStartDateTime())), "MMMM yyyy");
                }
            }
        }
        return "";
    }

    /**
     * Same lookup and same source fields as getPrevMonth, with the pattern "yyyy-MM-dd". The two
     * need to stay in step so that the month and the date describe the same entry.
     */
    private String getPrevDate(int position) {
        if (position >= 0 && mScheduleList != null && position < mScheduleList.size()) {
            if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                ScheduleResponse.PayloadBean.ConferenceBean conference = (ScheduleResponse.PayloadBean.ConferenceBean) mScheduleList.get(position);
                if (conference != null && conference.getStartDateTime() != null) {
                    return DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conference.getStartDateTime())), "yyyy-MM-dd");
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) mScheduleList.get(position);
                if (appointmentBean != null && appointmentBean.getSlotList() != null && appointmentBean.getSlotList().size() > 0) {
                    ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean slotListBean = appointmentBean.getSlotList().get(0);
                    if (slotListBean.getStartDateTime() != null) {
                        return DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slotListBean.getStartDateTime())), "yyyy-MM-dd");
                    }
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) mScheduleList.get(position);
                if (homevisitBean != null && homevisitBean.getScheduleStartDateTime() != null) {
                    return DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())), "yyyy-MM-dd");
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.EventsBean) {
                ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) mScheduleList.get(position);
                if (eventsBean != null && eventsBean.getScheduleStartDateTime() != null) {
                    return DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventsBean.getScheduleStartDateTime())), "yyyy-MM-dd");
                }
            }
        }
        return "";
    }

    /**
     * Binds a video consultation card: time range, title, participant summary, join view state and
     * two click listeners. Everything runs inside one try, so an exception such as a non-numeric
     * time string stops the bind at that step and is logged. Views set before it keep their new
     * values, and the rest keep whatever a recycled holder last showed.
     */
    private void initLayoutVideoConsultation(ViewHolderVideoConsultation viewHolder, final int position, String prevMonth, String prevDate) {
        try {
            final ScheduleResponse.PayloadBean.ConferenceBean conference = (ScheduleResponse.PayloadBean.ConferenceBean) mScheduleList.get(position);
            if (conference != null) {
                // Builds "start - end" in 12-hour form. Both times present give "09:00 AM - 09:30
                // AM". Only the end gives " - 09:30 AM", which trim turns into "- 09:30 AM".
                // Neither gives empty text.
                String time = "";
                if (conference.getStartDateTime() != null) {
                    time = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conference.getStartDateTime())), "hh:mm a");
                }
                if (conference.getEndDateTime() != null) {
                    time += " - " + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conference.getEndDateTime())), "hh:mm a");
                }
                viewHolder.mTvTime.setText(time.trim());

                viewHolder.mTvTitle.setText(conference.getTitle());

                //Participant Detal
                if (conference.getAttendees() != null && conference.getAttendees().size() > 0) {
                    viewHolder.mLlParticipant.setVisibility(View.VISIBLE);
                    viewHolder.mTvParticipantCount.setVisibility(View.VISIBLE);

                    String participantName = "";
                    // The first attendee's name is shown only when there are at least two
                    // attendees, and the count is size minus one. For example, 3 attendees give
                    // the first name plus a count of 2, while 1 attendee gives an empty name and a
                    // count of 0, leaving a leading space. An empty list hides the area.
                    if (conference.getAttendees().size() > 1) {
                        participantName = Infrastructure.getUINameWithSurnameLast(conference.getAttendees().get(0).getUserTypeID(),
                                conference.getAttendees().get(0).getFirstName(), conference.getAttendees().get(0).getLastName());
                    }
                    // String.format fills the plus_n_participants resource with the count as text.
                    // The replace then adds a space after each plus sign, but only within the
                    // formatted part, because it binds to String.format and not to the name joined
                    // in front of it.
                    viewHolder.mTvParticipantCount.setText(participantName + " " + String.format(mContext.getString(R.string.plus_n_participants), String.valueOf(conference.getAttendees().size() - 1)).replace("+", "+ "));
                } else {
                    viewHolder.mLlParticipant.setVisibility(View.GONE);
                }

                // A status equal to CONFERENCE_COMPLETED in any letter case hides the join view
                // and skips setActionButton, so the view's enabled state is left as it was.
                if (conference.getConferenceStatus() != null && conference.getConferenceStatus().equalsIgnoreCase("CONFERENCE_COMPLETED")) {
                    viewHolder.mTvJoinNow.setVisibility(View.GONE);
                } else {
                    // Without both times the join view is hidden. With both, this block sets a
                    // first visibility and enabled state from DateUtils.dateDifference checks, and
                    // then setActionButton sets them again from raw milliseconds. When the end is
                    // still ahead, setActionButton decides both values; otherwise it only hides
                    // the view.
                    if (conference.getStartDateTime() != null && conference.getEndDateTime() != null) {
                        Date fromDate = DateUtils.millisecondsToDate(Long.parseLong(conference.getEndDateTime()));
                        Date todayDate = new Date();
                        long endTimeGap = DateUtils.dateDifference(fromDate, todayDate);
                        // The end time is checked first. If that check fails, the view is hidden
                        // and disabled before any start check is made.
                        if (endTimeGap <= 0) {
                            viewHolder.mTvJoinNow.setVisibility(View.GONE);
                            viewHolder.mTvJoinNow.setEnabled(false);
                        } else {
                            //if difference is less than 0 the you can join the video consultaion, Join the event as it allowed to join event in between the event.
                            fromDate = DateUtils.millisecondsToDate(Long.parseLong(conference.getStartDateTime()));
                            // Same difference call, now against the start. A result at or below
                            // zero makes the view shown and enabled.
                            long startTimeGap = DateUtils.dateDifference(fromDate, todayDate);
                            if (startTimeGap <= 0) {
                                viewHolder.mTvJoinNow.setVisibility(View.VISIBLE);
                                viewHolder.mTvJoinNow.setEnabled(true);
                            } else {
                                // Swaps the arguments so the difference is taken from now to the
                                // start, then compares it with
                                // Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME to choose between
                                // enabled and disabled. The view is shown either way.
                                fromDate = new Date();
                                todayDate = DateUtils.millisecondsToDate(Long.parseLong(conference.getStartDateTime()));
                                startTimeGap = DateUtils.dateDifference(fromDate, todayDate);
                                if (startTimeGap <= Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME) {
                                    viewHolder.mTvJoinNow.setVisibility(View.VISIBLE);
                                    viewHolder.mTvJoinNow.setEnabled(true);
                                } else {
                                    viewHolder.mTvJoinNow.setVisibility(View.VISIBLE);
                                    viewHolder.mTvJoinNow.setEnabled(false);
                                }
                            }
                        }

                        setActionButton(conference, viewHolder.mTvJoinNow);
                    } else {
                        viewHolder.mTvJoinNow.setVisibility(View.GONE);
                    }
                }

                // Listeners are reset on every bind because holders are recycled. Each lambda
                // captures this bind's position and bean, and both send the label "Video
                // Consultation".
                viewHolder.mTvJoinNow.setOnClickListener(view -> mItemClickCallback.onItemClick("Video Consultation", CLICK_JOIN_VIDEO_CONSULTATION, position, conference));

                viewHolder.mLlParent.setOnClickListener(view -> {
                    mItemClickCallback.onItemClick("Video Consultation", CLICK_LIST_ITEM, position, conference);
                });
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in initLayoutVideoConsultation", ex);
        }
    }

    /**
     * Shows the view only while the end time, with seconds cut to zero, is after the current time.
     * It enables the view when start minus now is at most VIDEO_CONSULTATION_BUFFER_TIME; a start
     * already past gives a negative difference. It takes any View and touches only visibility and
     * enabled state. Exceptions are printed and swallowed, so a bad time string leaves the view as
     * the caller set it.
     */
    private void setActionButton(ScheduleResponse.PayloadBean.ConferenceBean conferenceBean, View textView) {
        try {
            if (conferenceBean.getStartDateTime() != null && conferenceBean.getEndDateTime() != null) {
                Date dateFrom = DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime()));
                Date dateTo = DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getEndDateTime()));

                //seconds as zero
                dateFrom = DateUtils.setSeconds(dateFrom, 0);
                dateTo = DateUtils.setSeconds(dateTo, 0);

                long startTime = dateFrom.getTime();
                long endTime = dateTo.getTime();
                long current = System.currentTimeMillis();

                // Example: a 10:00 to 10:30 meeting checked at 10:05 has its end ahead, so the
                // view shows. Start minus now is -5 minutes, which is at or below any buffer that
                // is not negative, so the view is enabled. At 10:31 the view is hidden and its
                // enabled state is not touched.
                if (endTime > current) {
                    textView.setVisibility(View.VISIBLE);
                    if (startTime - current <= Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME) {
                        if (startTime < current) {
                            textView.setEnabled(true);
                        } else {
                            textView.setEnabled(true);
                        }
                    } else {
                        textView.setEnabled(false);
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds an appointment card from its first slot only. With no slots, the time, title and slot
     * areas are not set and keep what a recycled holder showed. The doctor avatar, doctor name and
     * click listener are still bound in that case.
     */
    private void initLayoutAppointment(ViewHolderAppointment viewHolder, final int position, String prevMonth, String prevDate) {
        try {
            final ScheduleResponse.PayloadBean.AppointmentBean appointment = (ScheduleResponse.PayloadBean.AppointmentBean) mScheduleList.get(position);
            if (appointment != null) {
                //Slot Details
                if (appointment.getSlotList() != null && appointment.getSlotList().size() > 0) {
                    // The slot's time range uses the same start and end format and trim rule as
                    // the video consultation card.
                    ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean slot = appointment.getSlotList().get(0);

                    String time = "";
                    if(slot.getStartDateTime() != null) {
                        time = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slot.getStartDateTime())), "hh:mm a");
                    }
                    if(slot.getEndDateTime() != null) {
                        time = time + " - " + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slot.getEndDateTime())), "hh:mm a");
                    }
                    viewHolder.mTvTime.setText(time.trim());

                    viewHolder.mTvTitle.setText(slot.getCalendarEventName());

                    // If the calendar event type is "AppointmentNoSlot" in any letter case, the
                    // card shows a participant summary. It uses the same name-plus-count rule as
                    // video consultations, after converting the first participant's user type with
                    // Constants.UserType.getUserRoleId. Any other type, including null, shows the
                    // single slot person's avatar, name, role label and org node name instead.
                    if(slot.getCalendarEventType() != null&&slot.getCalendarEventType().equalsIgnoreCase("AppointmentNoSlot")){
                        viewHolder.mLlSlotParticipants.setVisibility(View.GONE);
                        if(slot.getParticipantList() != null && slot.getParticipantList().size() > 0){
                            viewHolder.mLlNoSlotParticipants.setVisibility(View.VISIBLE);
                            viewHolder.mTvParticipantCount.setVisibility(View.VISIBLE);
                            String participantName="";
                            if (slot.getParticipantList().size() > 1) {
                                participantName = Infrastructure.getUINameWithSurnameLast(Constants.UserType.getUserRoleId(slot.getParticipantList().get(0).getUserType()),
                                        slot.getParticipantList().get(0).getFirstName(), slot.getParticipantList().get(0).getLastName());
                            }
                            viewHolder.mTvParticipantCount.setText(participantName + " " + String.format(mContext.getString(R.string.plus_n_participants), String.valueOf(slot.getParticipantList().size() - 1)).replace("+", "+ "));
                        }else {
                            viewHolder.mLlNoSlotParticipants.setVisibility(View.GONE);
                        }
                    }else {
                        viewHolder.mLlNoSlotParticipants.setVisibility(View.GONE);
                        // The avatar lookup below trims the slot's first and last names and
                        // takes null ones.
                        viewHolder.mLlSlotParticipants.setVisibility(View.VISIBLE);
                        //Participant details
                        AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(slot.getFirstName(),
                           slot.getLastName());
                        // Color.parseColor throws IllegalArgumentException on a colour string it
                        // cannot parse. The surrounding catch logs it, and the remaining fields of
                        // this card stay unset.
                        viewHolder.mImgPatient.setImageDrawable(ValmetraTextDrawable.builder(mContext).round()
                                .build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));

                        // The same literal 4 is passed both to name formatting and to the role
                        // label, so the two agree for this person. The doctor row below passes 3.
                        viewHolder.mTvPatientName.setText(Infrastructure.getUINameWithSurnameLast(4, slot.getFirstName(), slot.getLastName()));
                        viewHolder.mTvPatientType.setText(Constants.UserType.getUserRole(4));
                        viewHolder.mTvAddress.setText(slot.getOrgNodeName());

                    }

                }

                // Built whether or not there are slots.
                final AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(appointment.getFirstName(),
                        appointment.getLastName());
                // doctor details
                viewHolder.mImgDoctor.setImageDrawable(ValmetraTextDrawable.builder(mContext).round()
                        .build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                viewHolder.mTvDoctorName.setText(Infrastructure.getUINameWithSurnameLast(3, appointment.getFirstName(), appointment.getLastName()));


                // Sends the label "Appointment" with the whole appointment bean, not the slot.
                viewHolder.mLlParent.setOnClickListener(view -> mItemClickCallback.onItemClick("Appointment", CLICK_LIST_ITEM, position, appointment));
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in initLayoutAppointment", ex);
        }
    }

   /**
    * Binds a home visit. A null attendee name gives a one-letter or "N/A" avatar and only the name
    * part that is set.
    */
   private void initLayoutHomeVisit(ViewHolderHomeVisit viewHolder, final int position, String prevMonth, String prevDate) {
        try {
            // A null entry skips every step, and a non-numeric time string ends the bind in the
            // catch below.
            final ScheduleResponse.PayloadBean.HomevisitBean homevisit = (ScheduleResponse.PayloadBean.HomevisitBean) mScheduleList.get(position);
            if (homevisit != null) {
                String time = "";
                if(homevisit.getScheduleStartDateTime() != null) {
                    time = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisit.getScheduleStartDateTime())), "hh:mm a");
                }
                if(homevisit.getScheduleEndDateTime() != null) {
                    time = time + " - " + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisit.getScheduleEndDateTime())), "hh:mm a");
                }
                viewHolder.mTvTime.setText(time.trim());
                viewHolder.mTvTitle.setText(homevisit.getCalendarEventName());

                //Participant Detal
                AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(homevisit.getAttendeeFirstName(),
                        homevisit.getAttendeeLastName());
                viewHolder.mImgPatient.setImageDrawable(ValmetraTextDrawable.builder(mContext).round()
                        .build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                viewHolder.mTvPatientName.setText(Infrastructure.getUINameWithSurnameLast(4, homevisit.getAttendeeFirstName(), homevisit.getAttendeeLastName()));

               // Joins the non-empty address parts in the order address1, address2, city, state,
               // country, zip, separated by ", ". The separator is added only when something is
               // already present. For example, address1 "A", an empty address2, city "C", null
               // state and country, and zip "Z" give "A, C, Z". A part made only of spaces is not
               // equal to "" and is kept.
               String addressDetails = "";
                if(homevisit.getAttendeeAddress1() != null && !homevisit.getAttendeeAddress1().equals("")) {
                    addressDetails += homevisit.getAttendeeAddress1();
                }
                if(homevisit.getAttendeeAddress2() != null && !homevisit.getAttendeeAddress2().equals("")) {
                    addressDetails += (addressDetails.equals("")? "" : ", ") + homevisit.getAttendeeAddress2();
                }
                if(homevisit.getAttendeeCity() != null && !homevisit.getAttendeeCity().equals("")) {
                    addressDetails += (addressDetails.equals("")? "" : ", ") + homevisit.getAttendeeCity();
                }
                if(homevisit.getAttendeeStateName() != null && !homevisit.getAttendeeStateName().equals("")) {
                    addressDetails += (addressDetails.equals("")? "" : ", ") + homevisit.getAttendeeStateName();
                }
                if(homevisit.getAttendeeCountryName() != null && !homevisit.getAttendeeCountryName().equals("")) {
                    addressDetails += (addressDetails.equals("")? "" : ", ") + homevisit.getAttendeeCountryName();
                }
                if(homevisit.getAttendeeZip() != null && !homevisit.getAttendeeZip().equals("")) {
                    addressDetails += (addressDetails.equals("")? "" : ", ") + homevisit.getAttendeeZip();
                }
                viewHolder.mTvAddress.setText(addressDetails.trim());

                // Sends the label "Home Visit" with the home visit bean.
                viewHolder.mLlParent.setOnClickListener(view -> mItemClickCallback.onItemClick("Home Visit", CLICK_LIST_ITEM, position, homevisit));
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in initLayoutHomeVisit", ex);
        }
    }

    /**
     * Binds a plain event: only the time range, title and click listener, using the same time
     * format as the other cards. The click sends the label "Event".
     */
    private void initLayoutEvent(ViewHolderEvent viewHolder, final int position, String prevMonth, String prevDate) {
        try {
            final ScheduleResponse.PayloadBean.EventsBean event = (ScheduleResponse.PayloadBean.EventsBean) mScheduleList.get(position);
            if (event != null) {
                String time = "";
                if (event.getScheduleStartDateTime() != null) {
                    time = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(event.getScheduleStartDateTime())), "hh:mm a");
                }
                if (event.getScheduleEndDateTime() != null) {
                    time = time + " - " + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(event.getScheduleEndDateTime())), "hh:mm a");
                }
                viewHolder.mTvTime.setText(time.trim());

                viewHolder.mTvTitle.setText(event.getCalendarEventName());

                viewHolder.mLlParent.setOnClickListener(view -> mItemClickCallback.onItemClick("Event", CLICK_LIST_ITEM, position, event));
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in initLayoutEvent", ex);
        }
    }

    /**
     * Binds a group event. As with a video consultation, an empty attendee list hides the
     * participant area here, so the count is never negative.
     */
    private void initLayoutGroupEvent(ViewHolderGroupEvent viewHolder, final int position, String prevMonth, String prevDate) {
        try {
            // Time, title and participant summary follow the same rules as the video consultation
            // card, with attendees read from this bean.
            final ScheduleResponse.PayloadBean.GroupEventsBean event = (ScheduleResponse.PayloadBean.GroupEventsBean) mScheduleList.get(position);
            if (event != null) {
                String time = "";
                if (event.getScheduleStartDateTime() != null) {
                    time = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(event.getScheduleStartDateTime())), "hh:mm a");
                }
                if (event.getScheduleEndDateTime() != null) {
                    time = time + " - " + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(event.getScheduleEndDateTime())), "hh:mm a");
                }
                viewHolder.mTvTime.setText(time.trim());

                viewHolder.mTvTitle.setText(event.getCalendarEventName());

                //Participant Detal
                if (event.getAttendees() != null && event.getAttendees().size() > 0) {
                    viewHolder.mLlParticipants.setVisibility(View.VISIBLE);
                    viewHolder.mTvParticipantCount.setVisibility(View.VISIBLE);

                    String participantName = "";
                    // The first attendee's name is added only when there are at least two
                    // attendees, and the count shown is the attendee total minus one.
                    if (event.getAttendees().size() > 1) {
                        participantName = Infrastructure.getUINameWithSurnameLast(event.getAttendees().get(0).getUserTypeID(),
                                event.getAttendees().get(0).getFirstName(), event.getAttendees().get(0).getLastName());
                    }
                    viewHolder.mTvParticipantCount.setText(participantName + " " + String.format(mContext.getString(R.string.plus_n_participants), String.valueOf(event.getAttendees().size() - 1)).replace("+", "+ "));
                } else {
                    viewHolder.mLlParticipants.setVisibility(View.GONE);
                }
                // The label is decided at tap time from the calendar event type. "PHONE CALL_SLOT"
                // in any letter case sends that label; anything else, including null, sends "PHONE
                // CALL_NOSLOT".
                viewHolder.mLlParent.setOnClickListener(view -> {
                    if(event.getCalendarEventType()!=null&&event.getCalendarEventType().equalsIgnoreCase("PHONE CALL_SLOT")) {
                        mItemClickCallback.onItemClick("PHONE CALL_SLOT", CLICK_LIST_ITEM, position, event);
                    }else {
                        mItemClickCallback.onItemClick("PHONE CALL_NOSLOT", CLICK_LIST_ITEM, position, event);
                    }
                });
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in initLayoutEvent", ex);
        }
    }

    /**
     * Only swaps the reference. RecyclerView redraws only after one of the adapter's notify
     * methods is called, so callers need one after this.
     */
    public void setData(List scheduleList) {
        mScheduleList = scheduleList;
    }

    /**
     * The holders are inner classes so their constructors can use the adapter's mContext. If an id
     * is missing from the inflated layout, findViewById returns null, and the setLayoutManager
     * call below throws a NullPointerException.
     */
    public class ViewHolderVideoConsultation extends RecyclerView.ViewHolder {
        private final LinearLayout mLlParent;
        private final TextView mTvTime;
        private final TextView mTvTitle;
        private final RecyclerView mRcyParticipants;
        private final TextView mTvParticipantCount;
        private final LinearLayout mLlParticipant;
        private final TextView mTvJoinNow;

        public ViewHolderVideoConsultation(View view) {
            super(view);
            mLlParent = view.findViewById(R.id.llParent);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mRcyParticipants = view.findViewById(R.id.rcyParticipants);
            // Each new holder gets its own horizontal LinearLayoutManager and one zero-spacing
            // decoration. Setting these once here, and not on each bind, keeps decorations from
            // piling up on recycled holders.
            mRcyParticipants.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));
            mTvParticipantCount = view.findViewById(R.id.tvParticipantCount);
            mLlParticipant = view.findViewById(R.id.llParticipant);
            mTvJoinNow = view.findViewById(R.id.tvJoinNow);
        }
    }

    /**
     * Holds both halves of an appointment card: the slot-person row in mLlSlotParticipants and the
     * participant summary in mLlNoSlotParticipants. When the appointment has slots, each bind
     * hides one of them.
     */
    public class ViewHolderAppointment extends RecyclerView.ViewHolder {
        private final LinearLayout mLlParent;
        private final TextView mTvTime;
        private final TextView mTvTitle;
        private final ImageView mImgDoctor;
        private final TextView mTvDoctorName;
        private final TextView mTvAddress;
        private final ImageView mImgPatient;
        private final TextView mTvPatientName;
        private final TextView mTvPatientType;
        private final LinearLayout mLlSlotParticipants;
        private final RecyclerView mRcyParticipants;
        private final TextView mTvParticipantCount;
        private final LinearLayout mLlNoSlotParticipants;

        public ViewHolderAppointment(View view) {
            super(view);
            mLlParent = view.findViewById(R.id.llParent);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mImgDoctor = view.findViewById(R.id.imgDoctor);
            mTvDoctorName = view.findViewById(R.id.tvDoctorName);
            mTvAddress = view.findViewById(R.id.tvAddress);
            mImgPatient = view.findViewById(R.id.imgPatient);
            mTvPatientName = view.findViewById(R.id.tvPatientName);
            mTvPatientType = view.findViewById(R.id.tvPatientType);
            mLlSlotParticipants = view.findViewById(R.id.llSlotParticipants);
            mRcyParticipants = view.findViewById(R.id.rcyParticipants);
            mRcyParticipants.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));
            mTvParticipantCount = view.findViewById(R.id.tvParticipantCount);
            mLlNoSlotParticipants = view.findViewById(R.id.llNoSlotParticipants);
        }
    }

    /**
     * View references for a home visit card: time, title, attendee avatar and name, and the joined
     * address line.
     */
    public class ViewHolderHomeVisit extends RecyclerView.ViewHolder {
        private final LinearLayout mLlParent;
        private final TextView mTvTime;
        private final TextView mTvTitle;
        private final ImageView mImgPatient;
        private final TextView mTvPatientName;
        private final TextView mTvAddress;

        public ViewHolderHomeVisit(View view) {
            super(view);
            mLlParent = view.findViewById(R.id.llParent);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mImgPatient = view.findViewById(R.id.imgPatient);
            mTvPatientName = view.findViewById(R.id.tvPatientName);
            mTvAddress = view.findViewById(R.id.tvAddress);
        }
    }

    /**
     * Bare holder used for TYPE_EVENT and for any unmatched view type.
     */
    public class ViewHolderEvent extends RecyclerView.ViewHolder {
        private final LinearLayout mLlParent;
        private final TextView mTvTime;
        private final TextView mTvTitle;

        public ViewHolderEvent(View view) {
            super(view);
            mLlParent = view.findViewById(R.id.llParent);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Group event holder. The participant list uses the same horizontal setup as the video
     * consultation holder.
     */
    public class ViewHolderGroupEvent extends RecyclerView.ViewHolder {
        private final LinearLayout mLlParent;
        private final TextView mTvTime;
        private final TextView mTvTitle;
        private final RecyclerView mRcyParticipants;
        private final TextView mTvParticipantCount;
        private final LinearLayout mLlParticipants;

        public ViewHolderGroupEvent(View view) {
            super(view);
            mLlParent = view.findViewById(R.id.llParent);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mRcyParticipants = view.findViewById(R.id.rcyParticipants);
            mRcyParticipants.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));
            mTvParticipantCount = view.findViewById(R.id.tvParticipantCount);
            mLlParticipants = view.findViewById(R.id.llParticipants);
        }
    }

    /**
     * type is one of six labels sent by this adapter: "Video Consultation", "Appointment", "Home
     * Visit", "Event", "PHONE CALL_SLOT" or "PHONE CALL_NOSLOT". whichClick is CLICK_LIST_ITEM or
     * CLICK_JOIN_VIDEO_CONSULTATION. object is the bound bean, whose class follows from the label.
     */
    public interface IScheduleClickCallback {
        void onItemClick(String type, int whichClick, int position, Object object);
    }
}
