/*
 * Builds one dashboard card per schedule entry for a ViewPager, choosing the layout from the
 * runtime class of each list element: video conference, appointment, home visit, single event or
 * group event. instantiateItem inflates the card and hands it to the matching init method. That
 * method reads the bean at the same position, formats its epoch-millisecond time strings with
 * DateUtils, fills text, avatars and participant strips, and attaches click listeners. Every click
 * goes to the IScheduleClickCallback given to the constructor, with a type label, a click kind,
 * the position and the bean. The list is shared by all pages and replaced through setData. Because
 * getItemPosition always returns POSITION_NONE, a notifyDataSetChanged after setData rebuilds
 * every page from the new list.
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
import androidx.viewpager.widget.PagerAdapter;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.schedule.adapter.AppointmentParticipantsAdapter;
import com.brareren.hicarelibrary.schedule.adapter.GroupEventAttendeeAdapter;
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
 * Pages are plain Views, and the view itself is the key object the pager tracks. That is why
 * isViewFromObject compares with equals and destroyItem casts the key back to View.
 */
public class SchedulePagerAdapter extends PagerAdapter {
    private final int TYPE_VIDEO_CONSULTATION = 1;
    private final int TYPE_APPOINTMENT = 2;
    private final int TYPE_HOME_VISIT = 3;
    private final int TYPE_EVENT = 4;

    /**
     * Used as the log tag for ELog.e in the catch block of each init method.
     */
    private final String TAG = SchedulePagerAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Raw list mixing the five bean classes, with no element type. It is not final because setData
     * swaps it, and it may be null, in which case getCount reports zero pages.
     */
    private List mScheduleList;
    /**
     * Receives every click from every card and is called without a null check, so it must be
     * non-null whenever a card or join button can be tapped.
     */
    private final IScheduleClickCallback mItemClickCallback;

    /**
     * Values for the clickType argument of onItemClick. CLICK_LIST_ITEM is sent for taps on a card
     * body; CLICK_JOIN_VIDEO_CONSULTATION is sent only from the join button of a video card.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_JOIN_VIDEO_CONSULTATION = 2;


    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that same
     * list are read by the next instantiateItem.
     */
    public SchedulePagerAdapter(Context mContext, List mScheduleList, IScheduleClickCallback mItemClickCallback) {
        this.mContext = mContext;
        this.mScheduleList = mScheduleList;
        this.mItemClickCallback = mItemClickCallback;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem, so removing it from the container is
        // the only cleanup a page needs; its listeners and child adapters go with it.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages instead of throwing.
        if (mScheduleList != null) {
            return mScheduleList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The inflater comes from the container's context, so inflated cards use that context's
        // theme.
        LayoutInflater inflater = (LayoutInflater) collection.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (mScheduleList != null) {

            // Each element picks its layout by runtime class. Inflation passes attachToRoot false
            // because the view is added to the container explicitly further down.
            if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                view = inflater.inflate(R.layout.item_dashboard_video_consultation, collection, false);
                initVideoConferenceView(view, position);

            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                view = inflater.inflate(R.layout.item_dashboard_appointment, collection, false);
                initAppointmentView(view, position);

            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                view = inflater.inflate(R.layout.item_dashboard_home_visit, collection, false);
                initHomeVisitView(view, position);

            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.EventsBean) {
                view = inflater.inflate(R.layout.item_dashboard_event, collection, false);
                initEventView(view, position);

            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                view = inflater.inflate(R.layout.item_dashboard_group_event, collection, false);
                initGroupEventView(view, position);
            }
        }
        // The same view is returned as the page key, which isViewFromObject and destroyItem rely
        // on.
        collection.addView(view, 0);
        return view;
    }


    /**
     * Initializes Video Consultation layout
     */
    private void initVideoConferenceView(View inflatedLayout, final int position) {

        // All views are looked up inside the freshly inflated card, so each page has its own
        // copies and no view is shared between pages.
        TextView mTvMonth = (TextView) inflatedLayout.findViewById(R.id.tvMonth);
        LinearLayout llParent = (LinearLayout) inflatedLayout.findViewById(R.id.llParent);
        LinearLayout llDate = (LinearLayout) inflatedLayout.findViewById(R.id.llDate);
        TextView mTvDay = (TextView) inflatedLayout.findViewById(R.id.tvWeekDay);
        TextView mTvDate = (TextView) inflatedLayout.findViewById(R.id.tvDayOfMonth);
        TextView mTvTime = (TextView) inflatedLayout.findViewById(R.id.tvTime);
        TextView mtvTitle = (TextView) inflatedLayout.findViewById(R.id.tvTitle);
        RecyclerView rcyParticipants = (RecyclerView) inflatedLayout.findViewById(R.id.rcyParticipants);
        // Each card has its own RecyclerView, so a horizontal LayoutManager and a zero-width space
        // decoration are set once per inflated card.
        rcyParticipants.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));
        TextView mTvParticipantCount = (TextView) inflatedLayout.findViewById(R.id.tvParticipantCount);
        LinearLayout llParticipant = (LinearLayout) inflatedLayout.findViewById(R.id.llParticipant);
        TextView mTvJoinNow = (TextView) inflatedLayout.findViewById(R.id.tvJoinNow);

        // The month header and date column are hidden, and nothing in this class makes them
        // visible again. The month, weekday and day text written into them below is set but not
        // shown.
        mTvMonth.setVisibility(View.GONE);
        llDate.setVisibility(View.GONE);

        // Any failure inside is logged and leaves the card partly filled. Examples are a
        // NumberFormatException from Long.parseLong on a non-numeric time or a ClassCastException
        // from the cast. Listeners are attached last, so a failure before them leaves the card
        // unclickable.
        try {
            final ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean)
                    mScheduleList.get(position);

            if (conferenceBean != null) {

                //Month and year
                String startDateStr = "";
                // The start time is an epoch-millisecond string. The same parsed value feeds four
                // patterns: "MMMM yyyy", "EEE" and "dd" for the header and date column, and "hh:mm
                // a" for the time range.
                if (conferenceBean.getStartDateTime() != null) {
                    mTvMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), "MMMM yyyy"));
                    mTvDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), "EEE"));
                    mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), "dd"));
                    startDateStr = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), "hh:mm a");
                }

                //Time
                String title = "";
                // Example: start 09:00 and end 09:30 give "09:00 AM - 09:30 AM", and a missing end
                // gives "09:00 AM". A missing start with an end present gives " - 09:30 AM", which
                // trim turns into "- 09:30 AM". Both missing gives an empty string.
                if (conferenceBean.getEndDateTime() != null) {
                    String endDateStr = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getEndDateTime())), "hh:mm a");
                    title = (startDateStr + " - " + endDateStr).trim();
                } else {
                    title = startDateStr.trim();
                }
                mTvTime.setText(title);

                // Title
                mtvTitle.setText(conferenceBean.getTitle());

                //Attendees
                if (conferenceBean.getAttendees() != null) {
                    // A non-null attendee list shows the strip even when it is empty. The group
                    // event card also requires at least one attendee.
                    llParticipant.setVisibility(View.VISIBLE);
                    rcyParticipants.setAdapter(new VideoParticipantsAdapter(mContext, conferenceBean.getAttendees()));

                    // More than three attendees adds an overflow label. With five attendees the
                    // string passed into plus_n_participants is "2". With three or fewer the label
                    // is hidden and cleared.
                    if (conferenceBean.getAttendees().size() > 3) {
                        mTvParticipantCount.setVisibility(View.VISIBLE);
                        mTvParticipantCount.setText(String.format(mContext.getString(R.string.plus_n_participants), String.valueOf(conferenceBean.getAttendees().size() - 3)));
                    } else {
                        mTvParticipantCount.setVisibility(View.GONE);
                        mTvParticipantCount.setText("");
                    }
                } else {
                    llParticipant.setVisibility(View.GONE);
                }

                // action button
                if (conferenceBean.getConferenceStatus() != null && conferenceBean.getConferenceStatus().equalsIgnoreCase("CONFERENCE_COMPLETED")) {
                    mTvJoinNow.setVisibility(View.GONE);

                } else if (conferenceBean.getStartDateTime() != null && conferenceBean.getEndDateTime() != null) {
                    // The checks run in order: end reached (hidden), start reached (enabled),
                    // start within VIDEO_CONSULTATION_BUFFER_TIME (enabled), and otherwise visible
                    // but disabled. Each case is decided by the sign or size of
                    // DateUtils.dateDifference.
                    if (DateUtils.dateDifference(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getEndDateTime())), new Date()) <= 0) {
                        //end date is completed
                        mTvJoinNow.setVisibility(View.GONE);
                        mTvJoinNow.setEnabled(false);

                    } else if (DateUtils.dateDifference(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), new Date()) <= 0) {
                        //conference is started
                        mTvJoinNow.setVisibility(View.VISIBLE);
                        mTvJoinNow.setEnabled(true);

                    } else if (DateUtils.dateDifference(new Date(), DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime()))) <= Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME) {
                        //conference is going to start within the buffer time
                        mTvJoinNow.setVisibility(View.VISIBLE);
                        mTvJoinNow.setEnabled(true);

                    } else {
                        //conference is yet to start
                        mTvJoinNow.setVisibility(View.VISIBLE);
                        mTvJoinNow.setEnabled(false);
                    }

                    // setActionButton runs afterwards and works out visibility and enabled state
                    // again from the same times, with seconds zeroed. Where the two results
                    // differ, its result is what the user sees.
                    setActionButton(conferenceBean, mTvJoinNow);
                } else {
                    mTvJoinNow.setVisibility(View.GONE);
                }

                // The listener is attached even when the button is hidden or disabled. Touches on
                // a disabled or gone view do not fire it, so CLICK_JOIN_VIDEO_CONSULTATION comes
                // only from the visible, enabled button.
                mTvJoinNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the fixed label "Video Consultation", the bean captured when the
                        // card was built, and the index the card was built for.
                        mItemClickCallback.onItemClick("Video Consultation", CLICK_JOIN_VIDEO_CONSULTATION, position, conferenceBean);
                    }
                });

                // Tapping anywhere on the card body reports CLICK_LIST_ITEM with the same bean and
                // position.
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickCallback.onItemClick("Video Consultation", CLICK_LIST_ITEM, position, conferenceBean);
                    }
                });
            }
        } catch (Exception e) {
            // The exception is logged through ELog and swallowed, so the pager still gets the
            // partly filled card.
            ELog.e(TAG, "Exception in initLayoutVideoConsultation", e);
        }
    }

    /**
     * Initializes Appointment layout
     */
    private void initAppointmentView(View inflatedLayout, final int position) {

        // Appointment cards take the doctor row from the appointment itself. Date, time, title and
        // participants come only from its first slot.
        TextView mTvMonth = (TextView) inflatedLayout.findViewById(R.id.tvMonth);
        LinearLayout llParent = (LinearLayout) inflatedLayout.findViewById(R.id.llParent);
        LinearLayout llDate = (LinearLayout) inflatedLayout.findViewById(R.id.llDate);
        TextView mTvDay = (TextView) inflatedLayout.findViewById(R.id.tvWeekDay);
        TextView mTvDate = (TextView) inflatedLayout.findViewById(R.id.tvDayOfMonth);
        TextView mTvTime = (TextView) inflatedLayout.findViewById(R.id.tvTime);
        TextView mtvSchedule = (TextView) inflatedLayout.findViewById(R.id.tvTitle);
        ImageView profilePic = (ImageView) inflatedLayout.findViewById(R.id.imgDoctor);
        TextView mTvDoctorName = (TextView) inflatedLayout.findViewById(R.id.tvDoctorName);
        TextView tvAddress = (TextView) inflatedLayout.findViewById(R.id.tvAddress);
        ImageView imgPatient = (ImageView) inflatedLayout.findViewById(R.id.imgPatient);
        TextView mTvPatientName = (TextView) inflatedLayout.findViewById(R.id.tvPatientName);
        TextView tvParticipantType = (TextView) inflatedLayout.findViewById(R.id.tvPatientType);
        LinearLayout llSlotParticipant = (LinearLayout) inflatedLayout.findViewById(R.id.llSlotParticipants);
        RecyclerView rcyParticipants = (RecyclerView) inflatedLayout.findViewById(R.id.rcyParticipants);
        // As on the video card, each card's participant RecyclerView gets its own horizontal
        // LayoutManager and spacing decoration.
        rcyParticipants.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));
        TextView mTvParticipantCount = (TextView) inflatedLayout.findViewById(R.id.tvParticipantCount);
        LinearLayout llNoSlotParticipant = (LinearLayout) inflatedLayout.findViewById(R.id.llNoSlotParticipants);

        // The month header and date column stay hidden here too; their text is filled but not
        // shown.
        mTvMonth.setVisibility(View.GONE);
        llDate.setVisibility(View.GONE);

        // trim on a null first or last name throws NullPointerException, and Color.parseColor
        // throws on a colour string it cannot read. Either is logged and stops the rest of the
        // card, including the click listener.
        try {
            final ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean)
                    mScheduleList.get(position);
            if (appointmentBean != null) {

                // First slot of the appointment
                if (appointmentBean.getSlotList() != null && appointmentBean.getSlotList().size() > 0) {
                    // Only slot 0 is shown. A null or empty slot list leaves time, title and
                    // participant areas at their layout defaults, while the doctor row is still
                    // filled.
                    ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean slotListBean = appointmentBean.getSlotList().get(0);

                    //Month and year & Start Date
                    String startDateStr = "";
                    // The same four date patterns as the video card are applied to the slot's
                    // start time.
                    if (slotListBean.getStartDateTime() != null) {
                        mTvMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slotListBean.getStartDateTime())), "MMMM yyyy"));
                        mTvDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slotListBean.getStartDateTime())), "EEE"));
                        mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slotListBean.getStartDateTime())), "dd"));
                        startDateStr = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slotListBean.getStartDateTime())), "hh:mm a");
                    }

                    //Time
                    String title = "";
                    // Same range rule as the video card: "hh:mm a - hh:mm a", or just the start
                    // when the end is missing.
                    if (slotListBean.getEndDateTime() != null) {
                        String endDateStr = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slotListBean.getEndDateTime())), "hh:mm a");
                        title = (startDateStr + " - " + endDateStr).trim();
                    } else {
                        title = startDateStr.trim();
                    }
                    mTvTime.setText(title);

                    // Title
                    mtvSchedule.setText(slotListBean.getCalendarEventName());


                    // A type matching "AppointmentNoSlot" (case ignored) shows the participant
                    // strip. Any other type, including null, shows the single slot person with
                    // avatar, name, role and organisation node name.
                    if (slotListBean.getCalendarEventType() != null && slotListBean.getCalendarEventType().equalsIgnoreCase("AppointmentNoSlot")) {

                        //Dashboard No Slot
                        llSlotParticipant.setVisibility(View.GONE);

                        if (slotListBean.getParticipantList() != null) {
                            llNoSlotParticipant.setVisibility(View.VISIBLE);
                            rcyParticipants.setAdapter(new AppointmentParticipantsAdapter(mContext, slotListBean.getParticipantList()));

                            // Overflow works as on the other cards: four participants pass "1"
                            // into plus_n_participants, and three or fewer hide and clear the
                            // label.
                            if (slotListBean.getParticipantList().size() > 3) {

                                mTvParticipantCount.setVisibility(View.VISIBLE);
                                String participantCount = String.format(mContext.getString(R.string.plus_n_participants),
                                        String.valueOf(slotListBean.getParticipantList().size() - 3));
                                mTvParticipantCount.setText(participantCount);

                            } else {
                                mTvParticipantCount.setVisibility(View.GONE);
                                mTvParticipantCount.setText("");
                            }

                        } else {
                            llNoSlotParticipant.setVisibility(View.GONE);
                        }

                    } else {

                        // Dashboard Slot
                        llNoSlotParticipant.setVisibility(View.GONE);
                        // In the slot case the participant strip is hidden and the single-person
                        // row is shown, so only one of the two areas is visible at a time.
                        llSlotParticipant.setVisibility(View.VISIBLE);

                        //Image Name Initials
                        AvatarColorArray.AvatarDetails infoAvatar = AvatarColorArray.GetAvatarInfo(slotListBean.getFirstName().trim(), slotListBean.getLastName().trim());
                        // The initials and background colour come from AvatarColorArray using the
                        // trimmed names. The colour string goes through Color.parseColor, so it
                        // must be in a form that method accepts, such as "#RRGGBB".
                        imgPatient.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(infoAvatar.mTextInitial, Color.parseColor(infoAvatar.mBackgroundColor)));

                        // Name formatting and the role label both use the argument 4; the doctor
                        // name below uses the same name helper with 3.
                        mTvPatientName.setText(Infrastructure.getUINameWithSurnameLast(4, slotListBean.getFirstName(), slotListBean.getLastName()));
                        tvParticipantType.setText(Constants.UserType.getUserRole(4));

                        // Address
                        tvAddress.setText(slotListBean.getOrgNodeName());
                    }
                }

                //Image Name Initials
                AvatarColorArray.AvatarDetails infoAvatar = AvatarColorArray.GetAvatarInfo(appointmentBean.getFirstName().trim(), appointmentBean.getLastName().trim());
                // The doctor avatar is built from the appointment's own names, outside the slot
                // branch, so it is drawn even when there are no slots.
                profilePic.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(infoAvatar.mTextInitial, Color.parseColor(infoAvatar.mBackgroundColor)));

                //Name
                mTvDoctorName.setText(Infrastructure.getUINameWithSurnameLast(3,
                        appointmentBean.getFirstName(),
                        appointmentBean.getLastName()
                ));

                // Only the card body is clickable, and it reports "Appointment" with
                // CLICK_LIST_ITEM.
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickCallback.onItemClick("Appointment", CLICK_LIST_ITEM, position, appointmentBean);
                    }
                });
            }
        } catch (Exception e) {
            // The exception is logged and swallowed; fields already set stay on the card.
            ELog.e(TAG, "Exception in initLayoutAppointment", e);
        }
    }

    /**
     * Initializes Home Visit layout
     */
    private void initHomeVisitView(View inflatedLayout, final int position) {

        // Home visit cards show one attendee with an address made up from several optional parts.
        TextView mTvMonth = (TextView) inflatedLayout.findViewById(R.id.tvMonth);
        LinearLayout llParent = (LinearLayout) inflatedLayout.findViewById(R.id.llParent);
        LinearLayout llDate = (LinearLayout) inflatedLayout.findViewById(R.id.llDate);
        TextView mTvDay = (TextView) inflatedLayout.findViewById(R.id.tvWeekDay);
        TextView mTvDate = (TextView) inflatedLayout.findViewById(R.id.tvDayOfMonth);
        TextView mTvTime = (TextView) inflatedLayout.findViewById(R.id.tvTime);
        TextView mtvTitle = (TextView) inflatedLayout.findViewById(R.id.tvTitle);
        ImageView imgPatient = (ImageView) inflatedLayout.findViewById(R.id.imgPatient);
        TextView mTvName = (TextView) inflatedLayout.findViewById(R.id.tvPatientName);
        TextView mTvAddress = (TextView) inflatedLayout.findViewById(R.id.tvAddress);

        // The month header and date column are hidden here as on the other cards.
        mTvMonth.setVisibility(View.GONE);
        llDate.setVisibility(View.GONE);

        try {
            final ScheduleResponse.PayloadBean.HomevisitBean homeVisitBean = (ScheduleResponse.PayloadBean.HomevisitBean)
                    mScheduleList.get(position);

            if (homeVisitBean != null) {

                String startDateStr = "";
                // Home visits use the schedule-prefixed start and end fields, with the same
                // epoch-millisecond parsing and the same patterns as the other cards.
                if (homeVisitBean.getScheduleStartDateTime() != null) {
                    mTvMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homeVisitBean.getScheduleStartDateTime())), "MMMM yyyy"));
                    mTvDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homeVisitBean.getScheduleStartDateTime())), "EEE"));
                    mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homeVisitBean.getScheduleStartDateTime())), "dd"));
                    startDateStr = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homeVisitBean.getScheduleStartDateTime())), "hh:mm a");
                }

                //Time
                String title = "";
                if (homeVisitBean.getScheduleEndDateTime() != null) {
                    String endDateStr = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homeVisitBean.getScheduleEndDateTime())), "hh:mm a");
                    title = (startDateStr + " - " + endDateStr).trim();
                } else {
                    title = startDateStr.trim();
                }
                mTvTime.setText(title);

                // Title
                mtvTitle.setText(homeVisitBean.getCalendarEventName());

                //Image Name Initials
                AvatarColorArray.AvatarDetails infoAvatar = AvatarColorArray.GetAvatarInfo(homeVisitBean.getAttendeeFirstName().trim(), homeVisitBean.getAttendeeLastName().trim());
                // The avatar is built from the attendee names. Both must be non-null because trim
                // is called on them, and a null one jumps to the catch before the name and address
                // are set.
                imgPatient.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(infoAvatar.mTextInitial, Color.parseColor(infoAvatar.mBackgroundColor)));

                // The displayed full name uses the untrimmed names joined by a single space.
                mTvName.setText(String.format("%s %s", homeVisitBean.getAttendeeFirstName(), homeVisitBean.getAttendeeLastName()));

                String address = "";

                if (homeVisitBean.getAttendeeAddress1() != null && !homeVisitBean.getAttendeeAddress1().equals("")) {
                    address = address + homeVisitBean.getAttendeeAddress1();
                }

                if (homeVisitBean.getAttendeeAddress2() != null && !homeVisitBean.getAttendeeAddress2().equals("")) {
                    address = address + (address.equals("") ? "" : ", ") + homeVisitBean.getAttendeeAddress2();
                }

                if (homeVisitBean.getAttendeeCity() != null && !homeVisitBean.getAttendeeCity().equals("")) {
                    address = address + (address.equals("") ? "" : ", ") + homeVisitBean.getAttendeeCity();
                }

                if (homeVisitBean.getAttendeeStateName() != null && !homeVisitBean.getAttendeeStateName().equals("")) {
                    address = address + (address.equals("") ? "" : ", ") + homeVisitBean.getAttendeeStateName();
                }

                if (homeVisitBean.getAttendeeCountryName() != null && !homeVisitBean.getAttendeeCountryName().equals("")) {
                    address = address + (address.equals("") ? "" : ", ") + homeVisitBean.getAttendeeCountryName();
                }

                if (homeVisitBean.getAttendeeZip() != null && !homeVisitBean.getAttendeeZip().equals("")) {
                    address = address + (address.equals("") ? "" : ", ") + homeVisitBean.getAttendeeZip();
                }

                // A part made only of spaces still counts as present, because the emptiness test
                // is equals(""). trim removes whitespace only at the two ends of the joined
                // result.
                mTvAddress.setText(address.trim());

                // The card body reports "Home Visit" with CLICK_LIST_ITEM and the captured bean.
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickCallback.onItemClick("Home Visit", CLICK_LIST_ITEM, position, homeVisitBean);
                    }
                });
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initLayoutHomeVisit", e);
        }
    }

    /**
     * Initializes Event layout
     */
    private void initEventView(View inflatedLayout, final int position) {

        // Plain event cards carry only the date, time range and title.
        TextView mTvMonth = (TextView) inflatedLayout.findViewById(R.id.tvMonth);
        LinearLayout llParent = (LinearLayout) inflatedLayout.findViewById(R.id.llParent);
        LinearLayout llDate = (LinearLayout) inflatedLayout.findViewById(R.id.llDate);
        TextView mTvDay = (TextView) inflatedLayout.findViewById(R.id.tvWeekDay);
        TextView mTvDate = (TextView) inflatedLayout.findViewById(R.id.tvDayOfMonth);
        TextView mTvTime = (TextView) inflatedLayout.findViewById(R.id.tvTime);
        TextView mtvTitle = (TextView) inflatedLayout.findViewById(R.id.tvTitle);

        // The month header and date column are hidden as on the other cards.
        mTvMonth.setVisibility(View.GONE);
        llDate.setVisibility(View.GONE);

        try {
            final ScheduleResponse.PayloadBean.EventsBean eventBean = (ScheduleResponse.PayloadBean.EventsBean)
                    mScheduleList.get(position);
            if (eventBean != null) {

                //Month and year & Start Date
                String startDateStr = "";
                // Same schedule-prefixed start field, parsing and four date patterns as the home
                // visit card.
                if (eventBean.getScheduleStartDateTime() != null) {
                    mTvMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "MMMM yyyy"));
                    mTvDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "EEE"));
                    mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "dd"));
                    startDateStr = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "hh:mm a");
                }

                //Time
                String title = "";
                // Range text follows the same rule: start and end joined by " - ", or the start
                // alone when the end is null.
                if (eventBean.getScheduleEndDateTime() != null) {
                    String endDateStr = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleEndDateTime())), "hh:mm a");
                    title = (startDateStr + " - " + endDateStr).trim();
                } else {
                    title = startDateStr.trim();
                }
                mTvTime.setText(title);

                // Title
                mtvTitle.setText(eventBean.getCalendarEventName());

                // The card body reports "Event" with CLICK_LIST_ITEM; a parse failure earlier in
                // the try leaves no listener.
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickCallback.onItemClick("Event", CLICK_LIST_ITEM, position, eventBean);
                    }
                });
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initLayoutEvent", e);
        }
    }

    /**
     * Initializes Group Event layout
     */
    private void initGroupEventView(View inflatedLayout, final int position) {

        // Group event cards add an attendee strip and choose their click label from the event type
        // when tapped.
        TextView mTvMonth = (TextView) inflatedLayout.findViewById(R.id.tvMonth);
        LinearLayout llParent = (LinearLayout) inflatedLayout.findViewById(R.id.llParent);
        LinearLayout llDate = (LinearLayout) inflatedLayout.findViewById(R.id.llDate);
        TextView mTvDay = (TextView) inflatedLayout.findViewById(R.id.tvWeekDay);
        TextView mTvDate = (TextView) inflatedLayout.findViewById(R.id.tvDayOfMonth);
        TextView mTvTime = (TextView) inflatedLayout.findViewById(R.id.tvTime);
        TextView mtvTitle = (TextView) inflatedLayout.findViewById(R.id.tvTitle);
        RecyclerView rcyParticipants = (RecyclerView) inflatedLayout.findViewById(R.id.rcyParticipants);
        rcyParticipants.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));
        TextView mTvParticipantCount = (TextView) inflatedLayout.findViewById(R.id.tvParticipantCount);
        LinearLayout llParticipant = (LinearLayout) inflatedLayout.findViewById(R.id.llParticipants);

        // The month header and date column are hidden as on the other cards.
        mTvMonth.setVisibility(View.GONE);
        llDate.setVisibility(View.GONE);

        try {
            final ScheduleResponse.PayloadBean.GroupEventsBean eventBean = (ScheduleResponse.PayloadBean.GroupEventsBean) mScheduleList.get(position);

            if (eventBean != null) {

                //Month and year & Start Date
                String startDateStr = "";
                // The same epoch-millisecond parsing and the same four patterns are applied to the
                // schedule start time.
                if (eventBean.getScheduleStartDateTime() != null) {
                    mTvMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "MMMM yyyy"));
                    mTvDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "EEE"));
                    mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "dd"));
                    startDateStr = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "hh:mm a");
                }

                //Time
                String title = "";
                if (eventBean.getScheduleEndDateTime() != null) {
                    String endDateStr = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleEndDateTime())), "hh:mm a");
                    title = (startDateStr + " - " + endDateStr).trim();
                } else {
                    title = startDateStr.trim();
                }
                mTvTime.setText(title);

                // Title
                mtvTitle.setText(eventBean.getCalendarEventName());

                //Attendees
                if (eventBean.getAttendees() != null && eventBean.getAttendees().size() > 0) {
                    llParticipant.setVisibility(View.VISIBLE);
                    rcyParticipants.setAdapter(new GroupEventAttendeeAdapter(mContext, eventBean.getAttendees()));

                    // More than three attendees shows the overflow label, for example "4" for
                    // seven attendees. Three or fewer hide and clear it.
                    if (eventBean.getAttendees().size() > 3) {
                        mTvParticipantCount.setVisibility(View.VISIBLE);
                        mTvParticipantCount.setText(String.format(mContext.getString(R.string.plus_n_participants),
                                String.valueOf(eventBean.getAttendees().size() - 3)));
                    } else {
                        mTvParticipantCount.setVisibility(View.GONE);
                        mTvParticipantCount.setText("");
                    }
                } else {
                    llParticipant.setVisibility(View.GONE);
                }

                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The type is read at click time from the captured bean. "PHONE CALL_SLOT"
                        // (case ignored) reports that label, and any other value, including null,
                        // reports "PHONE CALL_NOSLOT".
                        if (eventBean.getCalendarEventType() != null && eventBean.getCalendarEventType().equalsIgnoreCase("PHONE CALL_SLOT")) {
                            mItemClickCallback.onItemClick("PHONE CALL_SLOT", CLICK_LIST_ITEM, position, eventBean);
                        } else {
                            mItemClickCallback.onItemClick("PHONE CALL_NOSLOT", CLICK_LIST_ITEM, position, eventBean);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initLayoutGroupEvent", e);
        }
    }

    /**
     * @param conferenceBean Conference Bean
     * @param mTvJoinNow     Join Button
     */
    private void setActionButton(ScheduleResponse.PayloadBean.ConferenceBean conferenceBean, View mTvJoinNow) {
        // Works out visibility and enabled state from plain millisecond comparisons against the
        // current time. When either time is null, nothing here changes the button and the caller's
        // state stays.
        try {
            if (conferenceBean.getStartDateTime() != null && conferenceBean.getEndDateTime() != null) {
                Date fromDate = DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime()));
                Date toDate = DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getEndDateTime()));

                // Zeroing seconds makes a 10:00:45 start compare as 10:00:00, so both boundaries
                // fall on whole minutes.
                fromDate = DateUtils.setSeconds(fromDate, 0);
                toDate = DateUtils.setSeconds(toDate, 0);

                Date currentDate = new Date();

                long fromDateTimeInMillis = fromDate.getTime();
                long toDateTimeInMillis = toDate.getTime();
                long currentDateTimeInMillis = currentDate.getTime();

                // An end strictly later than now keeps the button visible; at or after the end it
                // is hidden.
                if (toDateTimeInMillis > currentDateTimeInMillis) {

                    mTvJoinNow.setVisibility(View.VISIBLE);

                    // Example: start 10:00 and now 09:58 leave 120000 ms until start. The button
                    // is enabled if that is no more than VIDEO_CONSULTATION_BUFFER_TIME and
                    // disabled otherwise. A start already passed gives a negative difference,
                    // which falls in the enabling branch for any non-negative buffer.
                    if (fromDateTimeInMillis - currentDateTimeInMillis <= Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME) { // within buffer time before start

                        // Both inner branches enable the button, so a conference already running
                        // and one about to start within the buffer look the same.
                        if (fromDateTimeInMillis < currentDateTimeInMillis) {
                            mTvJoinNow.setEnabled(true); //already started
                        } else {
                            mTvJoinNow.setEnabled(true); //not started yet, within buffer time
                        }

                    } else {  // disable button until the buffer time before start
                        mTvJoinNow.setEnabled(false);
                    }
                } else {
                    mTvJoinNow.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A failure such as an unparsable time string is printed to the standard error stream
            // rather than through ELog, and the caller's button state stays.
            e.printStackTrace();
        }
    }


    //Only the View returned by instantiateItem() should be compared against object.
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Whenever notifyDataSetChanged is called, the child views are kept as is if this method returns POSITION_UNCHANGED (default implementation).
     * This method allows you to tell it to recreate all the views.
     *
     * @param object the object returned by {@link #instantiateItem(ViewGroup, int)}
     * @return POSITION_NONE to tell ViewPager that the data set has changed (so it calls {@link #instantiateItem(ViewGroup, int)} for every item).
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Only the reference is replaced and no change is signalled. The caller must call
     * notifyDataSetChanged so the pager counts pages again and, through POSITION_NONE, rebuilds
     * them.
     */
    public void setData(List scheduleList) {
        this.mScheduleList = scheduleList;
    }

    /**
     * Schedule click callback
     */
    public interface IScheduleClickCallback {
        /**
         * eventType is a fixed label for each card kind, clickType is one of the CLICK_ constants,
         * position is the index the card was built for, and bean is that list element.
         */
        void onItemClick(String eventType, int clickType, int position, Object bean);
    }
}
