/*
 * Feeds a RecyclerView with a mixed schedule list whose items are conference, appointment,
 * home-visit, event and group-event beans, and picks a row layout for each item by its runtime
 * class. getItemViewType maps each class to one of five type codes, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder first reads the month and day of the
 * item one position earlier, so that each row can hide a month header or date column that repeats
 * the row above. Each initLayout method turns the item's millisecond timestamp strings into
 * labels, fills its holder and wires taps to the IScheduleClickCallback with a label, an action
 * code, the position and the bean. The list is shared state read at every step, and setData swaps
 * it.
 */
package com.brareren.hicarelibrary.schedule.adapter;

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
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.schedule.model.ScheduleResponse;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.HorizontalSpaceItemDecoration;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.Date;
import java.util.List;

public class ScheduleAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, to build the nested participant lists' layout managers and adapters,
     * and to look up strings and avatar drawables for the adapter's whole lifetime.
     */
    private final Context mContext;
    /**
     * Raw list because it mixes five bean classes, and every row's type, layout and labels come
     * from instanceof checks on its elements. Null is allowed and gives zero rows. An element of
     * any other class, or a null element, gets type -1.
     */
    private List mScheduleList;
    /**
     * Every row listener and join listener calls this directly, so it must be non-null for taps to
     * work.
     */
    private final IScheduleClickCallback mItemClickCallback;

    /**
     * eventAction value sent when the whole row is tapped, for every item kind.
     */
    public static final int CLICK_LIST_ITEM = 1;
    /**
     * eventAction value sent only by the join button of a video consultation row.
     */
    public static final int CLICK_JOIN_VIDEO_CONSULTATION = 2;

    /**
     * Log tag passed to ELog by the initLayout catch blocks.
     */
    private final String TAG = "ScheduleAdapter1";

    /**
     * Keeps the given list reference, so later changes to that list show up on the next bind.
     * Notifying the adapter of those changes is up to the caller.
     */
    public ScheduleAdapter1(Context mContext, List mScheduleList, IScheduleClickCallback mItemClickCallback) {
        this.mContext = mContext;
        this.mScheduleList = mScheduleList;
        this.mItemClickCallback = mItemClickCallback;
    }

    /**
     * View type codes returned by getItemViewType. RecyclerView only reuses a holder for rows with
     * the same code, so each code must map to one layout in onCreateViewHolder and to one
     * initLayout method in onBindViewHolder.
     */
    private final int TYPE_VIDEO_CONSULTATION = 1;
    private final int TYPE_APPOINTMENT = 2;
    private final int TYPE_HOME_VISIT = 3;
    private final int TYPE_EVENT = 4;
    private final int TYPE_GROUP_EVENT = 5;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the recycler asks for no positions while it is null.
        return mScheduleList != null ? mScheduleList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks each bean class in turn against the element at this position. A null element
        // matches none of them and falls through to -1.
        if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
            return TYPE_VIDEO_CONSULTATION;
        } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
            return TYPE_APPOINTMENT;
        } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
            return TYPE_HOME_VISIT;
        } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.EventsBean) {
            return TYPE_EVENT;
        } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
            return TYPE_GROUP_EVENT;
        }
        // -1 lands in the else branch of onCreateViewHolder, which inflates the event layout,
        // while onBindViewHolder has no case for -1 and leaves such a row unbound.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type code inflates its own layout with attachToRoot false, since RecyclerView
        // attaches the returned view itself.
        if (viewType == TYPE_VIDEO_CONSULTATION) {
            View cellView = LayoutInflater.from(mContext).inflate(R.layout.item_video_consultation, parent, false);
            return new ViewHolderVideoConsultation(cellView);
        } else if (viewType == TYPE_APPOINTMENT) {
            View cellView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment, parent, false);
            return new ViewHolderAppointment(cellView);
        } else if (viewType == TYPE_HOME_VISIT) {
            View cellView = LayoutInflater.from(mContext).inflate(R.layout.item_home_visit, parent, false);
            return new ViewHolderHomeVisit(cellView);
        } else if (viewType == TYPE_GROUP_EVENT) {
            View cellView = LayoutInflater.from(mContext).inflate(R.layout.item_group_event, parent, false);
            return new ViewHolderGroupEvent(cellView);
        } else {
            // Reached by TYPE_EVENT and by any other code, such as -1.
            View cellView = LayoutInflater.from(mContext).inflate(R.layout.item_event, parent, false);
            return new ViewHolderEvent(cellView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        // Reads the item one position up. For position 0 the index is -1, both helpers return "",
        // and the first row therefore shows its month header and date column whenever its own
        // labels are non-empty.
        String strTargetMonth = getPrevMonth(listPosition - 1);
        String strTargetDate = getPrevDate(listPosition - 1);

        // Dispatches on the holder's type, which is the code getItemViewType gave this row when
        // the holder was created for it, so each cast below matches its layout.
        switch (holder.getItemViewType()) {
            case TYPE_VIDEO_CONSULTATION:
                initLayoutVideoConsultation((ViewHolderVideoConsultation) holder, listPosition, strTargetMonth, strTargetDate);
                break;
            case TYPE_APPOINTMENT:
                initLayoutAppointment((ViewHolderAppointment) holder, listPosition, strTargetMonth, strTargetDate);
                break;
            case TYPE_HOME_VISIT:
                initLayoutHomeVisit((ViewHolderHomeVisit) holder, listPosition, strTargetMonth, strTargetDate);
                break;
            case TYPE_EVENT:
                initLayoutEvent((ViewHolderEvent) holder, listPosition, strTargetMonth, strTargetDate);
                break;
            case TYPE_GROUP_EVENT:
                initLayoutGroupEvent((ViewHolderGroupEvent) holder, listPosition, strTargetMonth, strTargetDate);
                break;
        }
    }

    /**
     * Returns the previous row's month label in the same "MMMM yyyy" format the bind methods
     * produce, so a plain string compare tells whether a new month starts. An out-of-range
     * position, a null list, an unknown class or a missing start time all give "". Example: if
     * rows 3 and 4 format to the same month label, row 4 hides its header.
     */
    private String getPrevMonth(int position) {
        String strMonth = "";
        if (position >= 0 && mScheduleList != null && position < mScheduleList.size()) {
            if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                ScheduleResponse.PayloadBean.ConferenceBean videoConsultationBean = (ScheduleResponse.PayloadBean.ConferenceBean) mScheduleList.get(position);
                if (videoConsultationBean != null && videoConsultationBean.getStartDateTime() != null) {
                    // A non-numeric timestamp makes Long.parseLong throw here, and because this
                    // helper has no try block the exception leaves onBindViewHolder.
                    strMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getStartDateTime())), "MMMM yyyy");
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) mScheduleList.get(position);
                // Uses the first slot, as initLayoutAppointment does, so both sides compare the
                // same timestamp. An empty slot list gives "".
                if (appointmentBean != null && appointmentBean.getSlotList() != null && appointmentBean.getSlotList().size() > 0) {
                    ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean slot = appointmentBean.getSlotList().get(0);
                    if (slot.getStartDateTime() != null) {
                        strMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slot.getStartDateTime())), "MMMM yyyy");
                    }
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) mScheduleList.get(position);
                if (homevisitBean != null && homevisitBean.getScheduleStartDateTime() != null) {
                    strMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())), "MMMM yyyy");
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.EventsBean) {
                ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) mScheduleList.get(position);
                if (eventsBean != null && eventsBean.getScheduleStartDateTime() != null) {
                    strMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventsBean.getScheduleStartDateTime())), "MMMM yyyy");
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) mScheduleList.get(position);
                if (groupEventsBean != null && groupEventsBean.getScheduleStartDateTime() != null) {
                    strMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(groupEventsBean.getScheduleStartDateTime())), "MMMM yyyy");
                }
            }
        }
        return strMonth;
    }

    /**
     * Same lookup as getPrevMonth but formatted as "yyyy-MM-dd". Year and month are included, so
     * the same day number in different months never matches. The result decides whether a row's
     * date column is shown.
     */
    private String getPrevDate(int position) {
        String strDate = "";
        if (position >= 0 && mScheduleList != null && position < mScheduleList.size()) {
            if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                ScheduleResponse.PayloadBean.ConferenceBean videoConsultationBean = (ScheduleResponse.PayloadBean.ConferenceBean) mScheduleList.get(position);
                if (videoConsultationBean != null && videoConsultationBean.getStartDateTime() != null) {
                    strDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getStartDateTime())), "yyyy-MM-dd");
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) mScheduleList.get(position);
                if (appointmentBean != null && appointmentBean.getSlotList() != null && appointmentBean.getSlotList().size() > 0) {
                    ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean slot = appointmentBean.getSlotList().get(0);
                    if (slot.getStartDateTime() != null) {
                        strDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slot.getStartDateTime())), "yyyy-MM-dd");
                    }
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) mScheduleList.get(position);
                if (homevisitBean != null && homevisitBean.getScheduleStartDateTime() != null) {
                    strDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())), "yyyy-MM-dd");
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.EventsBean) {
                ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) mScheduleList.get(position);
                if (eventsBean != null && eventsBean.getScheduleStartDateTime() != null) {
                    strDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventsBean.getScheduleStartDateTime())), "yyyy-MM-dd");
                }
            } else if (mScheduleList.get(position) instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) mScheduleList.get(position);
                if (groupEventsBean != null && groupEventsBean.getScheduleStartDateTime() != null) {
                    strDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(groupEventsBean.getScheduleStartDateTime())), "yyyy-MM-dd");
                }
            }
        }
        return strDate;
    }

    /**
     * Holds a video consultation row. Views are looked up once per inflated layout and reused
     * across binds.
     */
    public class ViewHolderVideoConsultation extends RecyclerView.ViewHolder {
        private final TextView mTvMonth;
        private final LinearLayout mLlParent;
        private final TextView mTvWeekDay;
        private final TextView mTvDayOfMonth;
        private final LinearLayout mLlDate;
        private final TextView mTvTime;
        private final TextView mTvTitle;
        private final RecyclerView mRcyParticipants;
        private final TextView mTvParticipantCount;
        private final LinearLayout mLlParticipant;
        private final TextView mTvJoinNow;

        public ViewHolderVideoConsultation(View view) {
            super(view);
            mTvMonth = view.findViewById(R.id.tvMonth);
            mLlParent = view.findViewById(R.id.llParent);
            mTvWeekDay = view.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = view.findViewById(R.id.tvDayOfMonth);
            mLlDate = view.findViewById(R.id.llDate);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mRcyParticipants = view.findViewById(R.id.rcyParticipants);
            // The layout manager and decoration are set once here rather than in the bind, so
            // rebinding a recycled holder does not add another decoration each time.
            mRcyParticipants.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            mRcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));
            mTvParticipantCount = view.findViewById(R.id.tvParticipantCount);
            mLlParticipant = view.findViewById(R.id.llParticipant);
            mTvJoinNow = view.findViewById(R.id.tvJoinNow);
        }
    }

    /**
     * Binds a conference bean: date labels, a start–end time line, the title, a participant strip
     * with an overflow count, and a join button whose state depends on conference status and the
     * current time.
     */
    private void initLayoutVideoConsultation(ViewHolderVideoConsultation holder, int pos, String targetMonth, String targetDate) {
        try {
            // This method is only reached through the TYPE_VIDEO_CONSULTATION case, which
            // getItemViewType gives only to ConferenceBean items, so the cast matches the element.
            ScheduleResponse.PayloadBean.ConferenceBean videoConsultationBean = (ScheduleResponse.PayloadBean.ConferenceBean) mScheduleList.get(pos);
            if (videoConsultationBean != null) {

                // Start DateTime and End DateTime
                String strTime = "";
                // When the start is null, the month header, weekday, day and date column are left
                // untouched and keep what the recycled holder last showed. The time line then
                // starts from "".
                if (videoConsultationBean.getStartDateTime() != null) {
                    String strMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getStartDateTime())), "MMMM yyyy");
                    holder.mTvMonth.setText(strMonth);

                    // Hides the header when the previous row has the same month. GONE removes its
                    // space, so consecutive rows of one month sit together.
                    if (targetMonth.equalsIgnoreCase(strMonth)) {
                        holder.mTvMonth.setVisibility(View.GONE);
                    } else {
                        holder.mTvMonth.setVisibility(View.VISIBLE);
                    }

                    holder.mTvWeekDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getStartDateTime())), "EEE"));
                    holder.mTvDayOfMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getStartDateTime())), "dd"));

                    // INVISIBLE rather than GONE keeps the date column's width, so rows on the
                    // same day stay aligned under the first one that shows the date.
                    if (targetDate.equalsIgnoreCase(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getStartDateTime())), "yyyy-MM-dd"))) {
                        holder.mLlDate.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mLlDate.setVisibility(View.VISIBLE);
                    }

                    // 12-hour time with an AM/PM marker, for example "09:00 AM".
                    strTime = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getStartDateTime())), "hh:mm a");
                }

                // Appends " - end". With both times the line reads "09:00 AM - 09:30 AM". With
                // only an end it is " - 09:30 AM" before the trim below.
                if (videoConsultationBean.getEndDateTime() != null) {
                    strTime = strTime + " - " + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getEndDateTime())), "hh:mm a");
                }
                // trim drops the leading space left when the start is missing, giving "- 09:30
                // AM". With neither time the line is empty.
                holder.mTvTime.setText(strTime.trim());

                // Video Consultation Title
                holder.mTvTitle.setText(videoConsultationBean.getTitle());

                // Participant List
                if (videoConsultationBean.getAttendees() != null) {
                    // A non-null but empty attendee list still shows this section, with an empty
                    // strip and no count.
                    holder.mLlParticipant.setVisibility(View.VISIBLE);
                    // A new adapter is made on each bind, replacing whatever a recycled holder
                    // carried from its previous row.
                    VideoParticipantsAdapter eventAttendeeAdapter = new VideoParticipantsAdapter(mContext, videoConsultationBean.getAttendees());
                    holder.mRcyParticipants.setAdapter(eventAttendeeAdapter);

                    // The count covers attendees beyond the first three. Five attendees give "2",
                    // formatted into plus_n_participants, while three or fewer hide the count.
                    if (videoConsultationBean.getAttendees().size() > 3) {
                        holder.mTvParticipantCount.setVisibility(View.VISIBLE);
                        holder.mTvParticipantCount.setText(String.format(mContext.getString(R.string.plus_n_participants), String.valueOf(videoConsultationBean.getAttendees().size() - 3)));
                    } else {
                        holder.mTvParticipantCount.setVisibility(View.GONE);
                        // The text is cleared as well as hidden, so a recycled holder carries no
                        // old count.
                        holder.mTvParticipantCount.setText("");
                    }

                } else {
                    holder.mLlParticipant.setVisibility(View.GONE);
                }

                // A completed conference never shows the join button, whatever its times. The
                // status compare ignores case.
                if (videoConsultationBean.getConferenceStatus() != null && videoConsultationBean.getConferenceStatus().equalsIgnoreCase("CONFERENCE_COMPLETED")) {
                    holder.mTvJoinNow.setVisibility(View.GONE);
                } else if (videoConsultationBean.getStartDateTime() != null && videoConsultationBean.getEndDateTime() != null) {

                    // EndDate of call is greater than CurrentDate then need to show JoinCall button
                    if (DateUtils.dateDifference(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getEndDateTime())), new Date()) > 0) {

                        // In this branch the end is judged to be ahead of now. A start whose
                        // dateDifference against now is at most 0 enables the button. Otherwise
                        // the button is shown, and it is enabled only when the time to the start
                        // is within Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME.
                        if (DateUtils.dateDifference(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getStartDateTime())), new Date()) <= 0) {
                            holder.mTvJoinNow.setVisibility(View.VISIBLE);
                            holder.mTvJoinNow.setEnabled(true);
                        } else {
                            // StartDate of video consultation is less than buffer time then enable JoinButton else disable JoinButton
                            if (DateUtils.dateDifference(new Date(), DateUtils.millisecondsToDate(Long.parseLong(videoConsultationBean.getStartDateTime()))) <= Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME) {
                                holder.mTvJoinNow.setVisibility(View.VISIBLE);
                                holder.mTvJoinNow.setEnabled(true);
                            } else {
                                holder.mTvJoinNow.setVisibility(View.VISIBLE);
                                holder.mTvJoinNow.setEnabled(false);
                            }
                        }
                        // setActionButton then recomputes the same decision from raw milliseconds.
                        // The visibility and enabled state it sets are what the button finally
                        // shows.
                        setActionButton(videoConsultationBean, holder.mTvJoinNow);
                    } else {

                        // EndDate of video consultation is less than CurrentTime then hide JoinButton
                        holder.mTvJoinNow.setVisibility(View.GONE);
                        holder.mTvJoinNow.setEnabled(false);
                    }
                } else {
                    // Without both timestamps the button cannot be timed, so it is hidden.
                    holder.mTvJoinNow.setVisibility(View.GONE);
                }

                // The listener is set on every bind, even when the button is hidden. It captures
                // this bind's position and bean, so the callback receives the row as it was bound.
                holder.mTvJoinNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickCallback.onItemClick("Video Consultation", CLICK_JOIN_VIDEO_CONSULTATION, pos, videoConsultationBean);
                    }
                });

                // Row taps are reported with CLICK_LIST_ITEM, so the receiver can tell them apart
                // from join taps on the same bean.
                holder.mLlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickCallback.onItemClick("Video Consultation", CLICK_LIST_ITEM, pos, videoConsultationBean);
                    }
                });
            }

        } catch (Exception ex) {
            // Any exception, for example a NumberFormatException from a non-numeric timestamp, is
            // logged and ends the bind. Views not yet set keep their earlier values.
            ELog.e(TAG, "Exception in initLayoutVideoConsultation", ex);
        }
    }

    /**
     * Shows or hides the join view, and enables or disables it, by comparing the conference's
     * start and end milliseconds with System.currentTimeMillis(). Nothing changes when either
     * timestamp is null, and any exception is only printed.
     */
    private void setActionButton(ScheduleResponse.PayloadBean.ConferenceBean conferenceBean, View mTvJoinNow) {
        try {
            if (conferenceBean.getStartDateTime() != null && conferenceBean.getEndDateTime() != null) {
                Date dtStartTime = DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime()));
                Date dtEndTime = DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getEndDateTime()));

                // Both times go through DateUtils.setSeconds with 0 before the compare, so the
                // window is judged on the values after that call rather than on the raw ones.
                dtStartTime = DateUtils.setSeconds(dtStartTime, 0);
                dtEndTime = DateUtils.setSeconds(dtEndTime, 0);

                long slotStime = dtStartTime.getTime();
                long slotEtime = dtEndTime.getTime();
                long currentTime = System.currentTimeMillis();

                // The view stays visible until the end time has passed. Once current time reaches
                // the end it is set GONE.
                if (slotEtime > currentTime) {
                    mTvJoinNow.setVisibility(View.VISIBLE);
                    // diff becomes negative once the start has passed. Example: a start 10 minutes
                    // ahead gives diff 600000. The button is enabled only if that number is at
                    // most VIDEO_CONSULTATION_BUFFER_TIME, which is compared directly with this
                    // millisecond value.
                    long diff = slotStime - currentTime;
                    if (diff <= Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME) {
                        // Show button as enabled.
                        if (slotStime < currentTime) {
                            mTvJoinNow.setEnabled(true);
                        } else {
                            mTvJoinNow.setEnabled(true);
                        }
                    } else {
                        // Visible but disabled while the start is further away than the buffer.
                        mTvJoinNow.setEnabled(false);
                    }
                } else {
                    mTvJoinNow.setVisibility(View.GONE);
                }
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }


    /**
     * Holds an appointment row with both a single-patient block and a participant strip. The bind
     * shows one of them, depending on the slot's event type.
     */
    public class ViewHolderAppointment extends RecyclerView.ViewHolder {
        private final TextView mTvMonth;
        private final LinearLayout mLlParent;
        private final TextView mTvWeekDay;
        private final TextView mTvDayOfMonth;
        private final LinearLayout mLlDate;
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
            mTvMonth = view.findViewById(R.id.tvMonth);
            mLlParent = view.findViewById(R.id.llParent);
            mTvWeekDay = view.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = view.findViewById(R.id.tvDayOfMonth);
            mLlDate = view.findViewById(R.id.llDate);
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
            // Set once per holder, for the same reason as in the video holder.
            mRcyParticipants.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            mRcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));
            mTvParticipantCount = view.findViewById(R.id.tvParticipantCount);
            mLlNoSlotParticipants = view.findViewById(R.id.llNoSlotParticipants);
        }
    }

    /**
     * Binds an appointment from the first entry of its slot list, plus the doctor name taken from
     * the bean itself. A null or empty slot list leaves the date, time, title and patient views
     * untouched, while the doctor block and the row tap are still set.
     */
    private void initLayoutAppointment(ViewHolderAppointment holder, int pos, String targetMonth, String targetDate) {
        try {
            ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) mScheduleList.get(pos);
            if (appointmentBean != null) {
                // Start DateTime and End DateTime
                if (appointmentBean.getSlotList() != null) {
                    if (appointmentBean.getSlotList().size() > 0) {

                        // Only the first slot is shown, matching what getPrevMonth and getPrevDate
                        // read for appointments.
                        ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean slot = appointmentBean.getSlotList().get(0);

                        String strTime = "";
                        if (slot.getStartDateTime() != null) {
                            String strMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slot.getStartDateTime())), "MMMM yyyy");
                            holder.mTvMonth.setText(strMonth);

                            if (targetMonth.equalsIgnoreCase(strMonth)) {
                                holder.mTvMonth.setVisibility(View.GONE);
                            } else {
                                holder.mTvMonth.setVisibility(View.VISIBLE);
                            }

                            holder.mTvWeekDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slot.getStartDateTime())), "EEE"));
                            holder.mTvDayOfMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slot.getStartDateTime())), "dd"));

                            if (targetDate.equalsIgnoreCase(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slot.getStartDateTime())), "yyyy-MM-dd"))) {
                                holder.mLlDate.setVisibility(View.INVISIBLE);
                            } else {
                                holder.mLlDate.setVisibility(View.VISIBLE);
                            }

                            strTime = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slot.getStartDateTime())), "hh:mm a");
                        }

                        if (slot.getEndDateTime() != null) {
                            strTime = strTime + " - " + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slot.getEndDateTime())), "hh:mm a");
                        }

                        // Same time-line rule as the other rows: a missing start leaves a leading
                        // "- " after the trim.
                        holder.mTvTime.setText(strTime.trim());

                        // Appointment Title
                        holder.mTvTitle.setText(slot.getCalendarEventName());

                        // Event type "AppointmentNoSlot", in any case, shows the participant strip
                        // in place of the patient block. Any other type, or null, shows the
                        // patient block.
                        if (slot.getCalendarEventType() != null && slot.getCalendarEventType().equalsIgnoreCase("AppointmentNoSlot")) {
                            holder.mLlSlotParticipants.setVisibility(View.GONE);

                            // A null participant list hides the no-slot block as well, so neither
                            // block is visible.
                            if (slot.getParticipantList() != null) {
                                holder.mLlNoSlotParticipants.setVisibility(View.VISIBLE);

                                AppointmentParticipantsAdapter eventAttendeeAdapter = new AppointmentParticipantsAdapter(mContext, slot.getParticipantList());
                                holder.mRcyParticipants.setAdapter(eventAttendeeAdapter);

                                // Same overflow rule as the video row: more than 3 participants
                                // show the count of the rest, for example 7 give "4".
                                if (slot.getParticipantList().size() > 3) {
                                    holder.mTvParticipantCount.setVisibility(View.VISIBLE);
                                    holder.mTvParticipantCount.setText(String.format(mContext.getString(R.string.plus_n_participants), String.valueOf(slot.getParticipantList().size() - 3)));
                                } else {
                                    holder.mTvParticipantCount.setVisibility(View.GONE);
                                    holder.mTvParticipantCount.setText("");
                                }
                            } else {
                                holder.mLlNoSlotParticipants.setVisibility(View.GONE);
                            }
                        } else {
                            // Both blocks are set on each bind, so a recycled holder never shows
                            // the block of its previous row.
                            holder.mLlNoSlotParticipants.setVisibility(View.GONE);
                            holder.mLlSlotParticipants.setVisibility(View.VISIBLE);

                            // GetAvatarInfo trims the names and takes null ones, so a missing
                            // first or last name no longer ends the bind.
                            AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(slot.getFirstName(), slot.getLastName());
                            // The avatar is a round text drawable built from the initial text and
                            // background color that GetAvatarInfo returns. Color.parseColor throws
                            // on a string it cannot parse, and the catch below then logs it.
                            holder.mImgPatient.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                            // The display name is built for the patient role, and the role label
                            // below it comes from the same constant.
                            holder.mTvPatientName.setText(Infrastructure.getUINameWithSurnameLast(Constants.UserType.ROLE_PATIENT, slot.getFirstName(), slot.getLastName()));
                            holder.mTvPatientType.setText(Constants.UserType.getUserRole(Constants.UserType.ROLE_PATIENT));
                            // For appointments the address line shows the slot's org node name,
                            // unlike home visits, which build it from the attendee's address
                            // parts.
                            holder.mTvAddress.setText(slot.getOrgNodeName());
                        }
                    }
                }

                // doctor name
                AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(appointmentBean.getFirstName(), appointmentBean.getLastName());
                // The doctor avatar and name come from the appointment bean's own names and are
                // set whether or not a slot exists.
                holder.mImgDoctor.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                holder.mTvDoctorName.setText(Infrastructure.getUINameWithSurnameLast(Constants.UserType.ROLE_DOCTOR, appointmentBean.getFirstName(), appointmentBean.getLastName()));

                // Row taps report the whole appointment bean, not just the slot shown.
                holder.mLlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickCallback.onItemClick("Appointment", CLICK_LIST_ITEM, pos, appointmentBean);
                    }
                });

            }
        } catch (Exception ex) {
            // Logs and ends the bind. Fields set before the failure keep their new values, and the
            // rest keep their old ones.
            ELog.e(TAG, "Exception in initLayoutAppointment", ex);
        }
    }


    /**
     * Holds a home-visit row: date labels, time, title, one person's avatar and name, and an
     * address line.
     */
    public class ViewHolderHomeVisit extends RecyclerView.ViewHolder {
        private final TextView mTvMonth;
        private final LinearLayout mLlParent;
        private final TextView mTvWeekDay;
        private final TextView mTvDayOfMonth;
        private final LinearLayout mLlDate;
        private final TextView mTvTime;
        private final TextView mTvTitle;
        private final ImageView mImgPatient;
        private final TextView mTvPatientName;
        private final TextView mTvAddress;

        public ViewHolderHomeVisit(View view) {
            super(view);
            mTvMonth = view.findViewById(R.id.tvMonth);
            mLlParent = view.findViewById(R.id.llParent);
            mTvWeekDay = view.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = view.findViewById(R.id.tvDayOfMonth);
            mLlDate = view.findViewById(R.id.llDate);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mImgPatient = view.findViewById(R.id.imgPatient);
            mTvPatientName = view.findViewById(R.id.tvPatientName);
            mTvAddress = view.findViewById(R.id.tvAddress);
        }
    }

    /**
     * Binds a home-visit row; the person shown is the attendee. A null attendee first or last name
     * gives a one-letter or "N/A" avatar and only the name part that is set.
     */
    private void initLayoutHomeVisit(ViewHolderHomeVisit holder, int pos, String targetMonth, String targetDate) {
        try {
            // Times are read from the schedule start and end fields, the same fields getPrevMonth
            // and getPrevDate read for this bean.
            ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) mScheduleList.get(pos);
            if (homevisitBean != null) {

                // Start DateTime and End DateTime
                String strTime = "";
                if (homevisitBean.getScheduleStartDateTime() != null) {
                    String strMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())), "MMMM yyyy");
                    holder.mTvMonth.setText(strMonth);

                    if (targetMonth.equalsIgnoreCase(strMonth)) {
                        holder.mTvMonth.setVisibility(View.GONE);
                    } else {
                        holder.mTvMonth.setVisibility(View.VISIBLE);
                    }

                    holder.mTvWeekDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())), "EEE"));
                    holder.mTvDayOfMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())), "dd"));

                    if (targetDate.equalsIgnoreCase(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())), "yyyy-MM-dd"))) {
                        holder.mLlDate.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mLlDate.setVisibility(View.VISIBLE);
                    }

                    strTime = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleStartDateTime())), "hh:mm a");
                }

                if (homevisitBean.getScheduleEndDateTime() != null) {
                    strTime = strTime + " - " + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisitBean.getScheduleEndDateTime())), "hh:mm a");
                }

                // Same trim rule as the other rows for a missing start or end.
                holder.mTvTime.setText(strTime.trim());

                // Title
                holder.mTvTitle.setText(homevisitBean.getCalendarEventName());

                // Patient
                AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(homevisitBean.getAttendeeFirstName(), homevisitBean.getAttendeeLastName());
                // Built the same way as the appointment avatars, from the attendee's names.
                holder.mImgPatient.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                holder.mTvPatientName.setText(Infrastructure.getUINameWithSurnameLast(Constants.UserType.ROLE_PATIENT, homevisitBean.getAttendeeFirstName(), homevisitBean.getAttendeeLastName()));

                // Joins address1, address2, city, state, country and zip in that order, skipping
                // null or empty parts and putting ", " only between parts. Example: address1 "A"
                // and city "C" with the rest empty give "A, C", and all parts empty give "".
                String strAddress = "";
                if (homevisitBean.getAttendeeAddress1() != null && !homevisitBean.getAttendeeAddress1().equals("")) {
                    strAddress = strAddress + homevisitBean.getAttendeeAddress1();
                }

                if (homevisitBean.getAttendeeAddress2() != null && !homevisitBean.getAttendeeAddress2().equals("")) {
                    // The separator test looks at the text built so far, so a skipped first part
                    // never leaves a leading comma.
                    strAddress = strAddress + (strAddress.equals("") ? "" : ", ") + homevisitBean.getAttendeeAddress2();
                }

                if (homevisitBean.getAttendeeCity() != null && !homevisitBean.getAttendeeCity().equals("")) {
                    strAddress = strAddress + (strAddress.equals("") ? "" : ", ") + homevisitBean.getAttendeeCity();
                }

                if (homevisitBean.getAttendeeStateName() != null && !homevisitBean.getAttendeeStateName().equals("")) {
                    strAddress = strAddress + (strAddress.equals("") ? "" : ", ") + homevisitBean.getAttendeeStateName();
                }

                if (homevisitBean.getAttendeeCountryName() != null && !homevisitBean.getAttendeeCountryName().equals("")) {
                    strAddress = strAddress + (strAddress.equals("") ? "" : ", ") + homevisitBean.getAttendeeCountryName();
                }

                if (homevisitBean.getAttendeeZip() != null && !homevisitBean.getAttendeeZip().equals("")) {
                    strAddress = strAddress + (strAddress.equals("") ? "" : ", ") + homevisitBean.getAttendeeZip();
                }

                // trim only strips whitespace at the two ends of the joined text, not inside the
                // parts.
                holder.mTvAddress.setText(strAddress.trim());

                holder.mLlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the home-visit bean captured at this bind, with the label "Home
                        // Visit".
                        mItemClickCallback.onItemClick("Home Visit", CLICK_LIST_ITEM, pos, homevisitBean);
                    }
                });
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in initLayoutHomeVisit", ex);
        }
    }

    /**
     * Holds a plain event row: date labels, time and title only.
     */
    public class ViewHolderEvent extends RecyclerView.ViewHolder {
        private final TextView mTvMonth;
        private final LinearLayout mLlParent;
        private final TextView mTvWeekDay;
        private final TextView mTvDayOfMonth;
        private final LinearLayout mLlDate;
        private final TextView mTvTime;
        private final TextView mTvTitle;

        public ViewHolderEvent(View view) {
            super(view);
            mTvMonth = view.findViewById(R.id.tvMonth);
            mLlParent = view.findViewById(R.id.llParent);
            mTvWeekDay = view.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = view.findViewById(R.id.tvDayOfMonth);
            mLlDate = view.findViewById(R.id.llDate);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Binds an EventsBean with the shared date and time rules and a row tap. This row has no
     * person or participant views.
     */
    private void initLayoutEvent(ViewHolderEvent holder, int pos, String targetMonth, String targetDate) {
        try {
            ScheduleResponse.PayloadBean.EventsBean eventBean = (ScheduleResponse.PayloadBean.EventsBean) mScheduleList.get(pos);
            if (eventBean != null) {

                // Start DateTime and End DateTime
                String strTime = "";
                // Same null-start rule as the other rows: the header and date column keep their
                // last state.
                if (eventBean.getScheduleStartDateTime() != null) {
                    String strMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "MMMM yyyy");
                    holder.mTvMonth.setText(strMonth);

                    if (targetMonth.equalsIgnoreCase(strMonth)) {
                        holder.mTvMonth.setVisibility(View.GONE);
                    } else {
                        holder.mTvMonth.setVisibility(View.VISIBLE);
                    }

                    holder.mTvWeekDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "EEE"));
                    holder.mTvDayOfMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "dd"));

                    if (targetDate.equalsIgnoreCase(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "yyyy-MM-dd"))) {
                        holder.mLlDate.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mLlDate.setVisibility(View.VISIBLE);
                    }

                    strTime = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "hh:mm a");
                }

                if (eventBean.getScheduleEndDateTime() != null) {
                    strTime = strTime + " - " + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleEndDateTime())), "hh:mm a");
                }

                // Start only, end only, both or neither follow the same trim rule as the video
                // row.
                holder.mTvTime.setText(strTime.trim());

                // Event Title
                holder.mTvTitle.setText(eventBean.getCalendarEventName());

                holder.mLlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the event bean captured at this bind, with the label "Event".
                        mItemClickCallback.onItemClick("Event", CLICK_LIST_ITEM, pos, eventBean);
                    }
                });

            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in initLayoutEvent", ex);
        }
    }


    /**
     * Holds a group event row, which adds a participant strip to the event layout.
     */
    public class ViewHolderGroupEvent extends RecyclerView.ViewHolder {
        private final TextView mTvMonth;
        private final LinearLayout mLlParent;
        private final TextView mTvWeekDay;
        private final TextView mTvDayOfMonth;
        private final LinearLayout mLlDate;
        private final TextView mTvTime;
        private final TextView mTvTitle;
        private final RecyclerView mRcyParticipants;
        private final TextView mTvParticipantCount;
        private final LinearLayout mLlParticipants;

        public ViewHolderGroupEvent(View view) {
            super(view);
            mTvMonth = view.findViewById(R.id.tvMonth);
            mLlParent = view.findViewById(R.id.llParent);
            mTvWeekDay = view.findViewById(R.id.tvWeekDay);
            mTvDayOfMonth = view.findViewById(R.id.tvDayOfMonth);
            mLlDate = view.findViewById(R.id.llDate);
            mTvTime = view.findViewById(R.id.tvTime);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mRcyParticipants = view.findViewById(R.id.rcyParticipants);
            // Set once per holder, as in the other holders with participant strips.
            mRcyParticipants.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            mRcyParticipants.addItemDecoration(new HorizontalSpaceItemDecoration(0));
            mTvParticipantCount = view.findViewById(R.id.tvParticipantCount);
            mLlParticipants = view.findViewById(R.id.llParticipants);
        }
    }

    /**
     * Binds a GroupEventsBean like a plain event, adds its attendees, and picks the callback label
     * from the event type when the row is tapped.
     */
    private void initLayoutGroupEvent(ViewHolderGroupEvent holder, int pos, String targetMonth, String targetDate) {
        try {
            ScheduleResponse.PayloadBean.GroupEventsBean eventBean = (ScheduleResponse.PayloadBean.GroupEventsBean) mScheduleList.get(pos);
            if (eventBean != null) {

                // Start DateTime and End DateTime
                String strTime = "";
                if (eventBean.getScheduleStartDateTime() != null) {
                    String strMonth = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "MMMM yyyy");
                    holder.mTvMonth.setText(strMonth);

                    if (targetMonth.equalsIgnoreCase(strMonth)) {
                        holder.mTvMonth.setVisibility(View.GONE);
                    } else {
                        holder.mTvMonth.setVisibility(View.VISIBLE);
                    }

                    holder.mTvWeekDay.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "EEE"));
                    holder.mTvDayOfMonth.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "dd"));

                    if (targetDate.equalsIgnoreCase(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "yyyy-MM-dd"))) {
                        holder.mLlDate.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mLlDate.setVisibility(View.VISIBLE);
                    }

                    strTime = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "hh:mm a");
                }

                if (eventBean.getScheduleEndDateTime() != null) {
                    strTime = strTime + " - " + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleEndDateTime())), "hh:mm a");
                }

                holder.mTvTime.setText(strTime.trim());

                // Event Title
                holder.mTvTitle.setText(eventBean.getCalendarEventName());

                // Participant List
                if (eventBean.getAttendees() != null && eventBean.getAttendees().size() > 0) {
                    // Unlike the video row, an empty attendee list hides this section. Only a
                    // non-empty list shows it.
                    holder.mLlParticipants.setVisibility(View.VISIBLE);
                    GroupEventAttendeeAdapter appointmentPatientAdapter = new GroupEventAttendeeAdapter(mContext, eventBean.getAttendees());
                    holder.mRcyParticipants.setAdapter(appointmentPatientAdapter);

                    // More than 3 attendees show the remaining count, for example 4 give "1".
                    if (eventBean.getAttendees().size() > 3) {
                        holder.mTvParticipantCount.setVisibility(View.VISIBLE);
                        holder.mTvParticipantCount.setText(String.format(mContext.getString(R.string.plus_n_participants), String.valueOf(eventBean.getAttendees().size() - 3)));
                    } else {
                        holder.mTvParticipantCount.setVisibility(View.GONE);
                        holder.mTvParticipantCount.setText("");
                    }

                } else {
                    holder.mLlParticipants.setVisibility(View.GONE);
                }

                // The event type is read at tap time from the bean captured at bind time.
                holder.mLlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the type "PHONE CALL_SLOT", compared ignoring case, is passed
                        // through. Any other type, or null, is reported as "PHONE CALL_NOSLOT".
                        if (eventBean.getCalendarEventType() != null && eventBean.getCalendarEventType().equalsIgnoreCase("PHONE CALL_SLOT")) {
                            mItemClickCallback.onItemClick("PHONE CALL_SLOT", CLICK_LIST_ITEM, pos, eventBean);
                        } else {
                            mItemClickCallback.onItemClick("PHONE CALL_NOSLOT", CLICK_LIST_ITEM, pos, eventBean);
                        }
                    }
                });

            }
        } catch (Exception ex) {
            // Logs and ends the bind, as in the other initLayout methods.
            ELog.e(TAG, "Exception in initLayoutEvent", ex);
        }
    }

    /**
     * Swaps the list reference without sending a change notification. The caller must notify the
     * adapter afterwards so that rows are recreated and rebound. Until then the recycler may ask
     * for counts and types from the new list while showing rows from the old one.
     */
    public void setData(List mData) {
        this.mScheduleList = mData;
    }

    /**
     * Receives every tap this adapter reports, both row taps and join-button taps.
     */
    public interface IScheduleClickCallback {
        /**
         * screenType is one of the fixed labels the binds pass, and eventAction is CLICK_LIST_ITEM
         * or CLICK_JOIN_VIDEO_CONSULTATION. rowPosition is the position at bind time, and
         * monthSchedule is that row's bean, typed as Object because the list mixes classes.
         */
        void onItemClick(String screenType, int eventAction, int rowPosition, Object monthSchedule);
    }

}
