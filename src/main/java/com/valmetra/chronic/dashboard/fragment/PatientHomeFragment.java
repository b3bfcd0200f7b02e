/*
 * Shows the patient's home dashboard: a health score ring and four swipeable sections for today's
 * schedule, medications, device readings and pending surveys. Each start paints what is already
 * held or stored per section, then sends one request per section. The presenters answer through
 * showResult, showArrayResult, onDisplayMessage or onNoInternet by request code, and each answer
 * repaints its section. A section's model field decides whether a failure replaces it with an
 * inline error or only raises a message over shown data. Taps open detail screens, start a video
 * call after a conference lookup and permission check, or post a medication-taken update and
 * refetch the list.
 */
package com.valmetra.chronic.dashboard.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.chime.activity.MeetingActivity;
import com.brareren.hicarelibrary.chime.data.JoinMeetingResponse;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.common.SuccessMessageResponse;
import com.brareren.hicarelibrary.common.model.ThresholdDataBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
import com.brareren.hicarelibrary.presentor.GlobalPresenter;
import com.brareren.hicarelibrary.presentor.SchedulePresenter;
import com.brareren.hicarelibrary.schedule.activities.AppointmentDetailsActivity;
import com.brareren.hicarelibrary.schedule.activities.EventDetailsActivity;
import com.brareren.hicarelibrary.schedule.activities.GroupEventDetailsActivity;
import com.brareren.hicarelibrary.schedule.activities.HomeVisitDetailsActivity;
import com.brareren.hicarelibrary.schedule.activities.VideoConferenceRoomActivity;
import com.brareren.hicarelibrary.schedule.activities.VideoConsultationDetailsActivity;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.brareren.hicarelibrary.schedule.model.ChimeMeetingDetails;
import com.brareren.hicarelibrary.schedule.model.ConferenceRoom;
import com.brareren.hicarelibrary.schedule.model.ScheduleResponse;
import com.brareren.hicarelibrary.schedule.model.ZoomVideoDetails;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.HorizontalSpaceItemDecoration;
import com.brareren.hicarelibrary.vitalsreadings.activity.VitalsReadingsActivity;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceDetailModel;
import com.brareren.hicarelibrary.vitalsreadings.model.LatestDeviceReadingModel;
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseFragment;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.common.PillStatus;
import com.valmetra.chronic.dashboard.activities.NotificationActivity;
import com.valmetra.chronic.dashboard.activities.PatientDashboardActivity;
import com.valmetra.chronic.dashboard.adapter.DashboardPillDetailsAdapter;
import com.valmetra.chronic.dashboard.adapter.MedicationPagerAdapter;
import com.valmetra.chronic.dashboard.adapter.PatientDashboardDeviceReadingAdapter;
import com.valmetra.chronic.dashboard.adapter.SchedulePagerAdapter;
import com.valmetra.chronic.dashboard.adapter.SurveyPagerAdapter;
import com.valmetra.chronic.dashboard.model.MedScheduleList;
import com.valmetra.chronic.dashboard.model.MedicationTakenRequest;
import com.valmetra.chronic.dashboard.model.NotificationCountModel;
import com.valmetra.chronic.dashboard.model.PatientDashboardDeviceReadingModel;
import com.valmetra.chronic.dashboard.model.PatientMedicationModelV2;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.activites.AdvanceSurveyActivity;
import com.valmetra.chronic.more.activites.MySurveyActivity;
import com.valmetra.chronic.more.activites.PatientHealthStatusActivity;
import com.valmetra.chronic.more.activites.TakeSurveyActivity;
import com.valmetra.chronic.more.model.MySurveyListModel;
import com.valmetra.chronic.patient.model.MedicationTimings;
import com.valmetra.chronic.patient.model.PatientOverViewModel;
import com.valmetra.chronic.utilities.SessionManagement;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * One instance is the click listener for every header, arrow and card in the layout and the result
 * view both presenters report to, so every network answer for this screen arrives in its
 * showResult, showArrayResult, onDisplayMessage or onNoInternet methods. It also takes the item
 * callbacks of the survey, device reading, schedule and medication adapters, which hand it the
 * tapped model object.
 */
public class PatientHomeFragment extends BaseFragment implements View.OnClickListener, IResultView
        , SurveyPagerAdapter.IItemClickCallback, PatientDashboardDeviceReadingAdapter.IItemClickCallback
        , SchedulePagerAdapter.IScheduleClickCallback, MedicationPagerAdapter.IItemClickCallback {

    private final String TAG = PatientHomeFragment.class.getSimpleName();
    /**
     * Overview answer rebuilt from the stored PATIENTOVERVIEW JSON in loadOverviewData.
     * getPatientDashboardData shows the progress dialog only while this is still null, so a screen
     * that already has a score refreshes without the dialog.
     */
    private PatientOverViewModel patientOverViewModel;
    /**
     * Logged-in user, read once in initView. Its names feed the greeting and the extras for the
     * health status and vitals screens, and its IDs are matched against appointments and sent with
     * the conference request. It is dereferenced without a null check, so if the session returns
     * null, building the view throws.
     */
    private LoginModel loginModel;
    //UI Components
    private ImageView mImgToolbarHome;
    private LinearLayout mLlToolbarHome;
    private TextView mTvToolbarTitle;
    private LinearLayout mLlToolbar;
    /**
     * Offline banner in the toolbar, shown or hidden by getNetworkStatus as connectivity events
     * arrive.
     */
    private TextView mToolbarview;
    /**
     * The first menu icon is the notification bell. Its image is a bitmap drawn with the unread
     * count, first with zero in initView and then with the count from the GET_NOTIFICATION_COUNT
     * answer.
     */
    private ImageView mImgMenu1, mImgMenu2;
    private TextView mTvWelcomeMessage, mTvToday;
    //overview section
    private CircularProgressView mProgressView;
    private TextView mTvHealthScore;
    private CardView mCvOverview;
    //schedule section
    private TextView mTvScheduleCount, mTvViewAllSchedule;
    private ImageView mImgLeftSchedule, mImgRightSchedule;
    private ViewPager mViewPagerSchedule;
    /**
     * Schedule content container. Besides being swapped with the error view, its horizontal
     * padding is set by setScheduleArrows: app_padding on both sides when the arrows are gone,
     * zero otherwise.
     */
    private LinearLayout mLlContentSchedule;
    private ImageView mImgErrorSchedule;
    private TextView mTvErrorMessageSchedule;
    private LinearLayout mLlErrorSchedule;
    private LinearLayout mLlSchedule;
    //device reading section
    private TextView mTvDeviceReadingCount, mTvViewAllDeviceReadings;
    private ImageView mImgLeftDeviceReading, mImgRightDeviceReading;
    private RecyclerView mRcyDeviceReadings;
    /**
     * Kept as a field because its first and last completely visible positions drive both the
     * device arrows' visibility and how far an arrow tap scrolls.
     */
    private LinearLayoutManager llmDeviceReading;
    private LinearLayout mLlContentDeviceReadings;
    private ImageView mImgErrorDeviceReadings;
    private TextView mTvErrorMessageDeviceReadings;
    private LinearLayout mLlErrorDeviceReadings;
    private LinearLayout mLlDeviceReadings;
    //medication section
    private TextView mTvMedicationCount, mTvViewAllMedication;
    private ImageView mImgLeftMedication, mImgRightMedication;
    private ViewPager mViewPagerMedication;
    private LinearLayout mLlContentMedication;
    private ImageView mImgErrorMedication;
    private TextView mTvErrorMessageMedication;
    private LinearLayout mLlErrorMedication;
    private LinearLayout mLlMedication;
    //survey section
    private TextView mTvSurveyCount, mTvViewAllSurvey;
    private ImageView mImgLeftSurvey, mImgRightSurvey;
    private ViewPager mViewPagerSurvey;
    private LinearLayout mLlContentSurvey;
    private ImageView mImgErrorSurvey;
    private TextView mTvErrorMessageSurvey;
    private LinearLayout mLlErrorSurvey;
    private LinearLayout mLlSurvey;
    //main section
    private LinearLayout mLlContent;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;

    /**
     * Presenter that fetches device readings. It is built in initView with this fragment as its
     * result view, so its answers reach showResult and showArrayResult.
     */
    public GlobalPresenter mGlobalPresenter;
    /**
     * Presenter for today's schedule and for the conference room lookup, built the same way, so
     * its answers come back through the same callbacks, keyed by request code.
     */
    private SchedulePresenter schedulePresenter;

    /**
     * Last notification count answer; read only inside showResult when the bell is redrawn.
     */
    private NotificationCountModel notificationCountModel;

    /**
     * Today's medication schedule, taken from the medication answer and sorted in place by start
     * time before it reaches the pager adapter.
     */
    private List patientMedicationList;
    /**
     * Last medication answer, or null before the first one. While it is null getMedicationForToday
     * shows the progress dialog and a failed request shows the inline error. Once it is set,
     * failures only raise a message and the earlier list stays on screen.
     */
    private PatientMedicationModelV2 patientMedicationModel;
    private SchedulePagerAdapter scheduleAdapter;
    private MedicationPagerAdapter medicationPagerAdapter;
    /**
     * Pending surveys handed to the survey pager; replaced whole on each successful load.
     */
    private List surveyList;
    private SurveyPagerAdapter surveyAdapter;

    /**
     * Today's schedule parsed from stored JSON. Non-null means something has been painted, so
     * later failures become messages instead of the inline error view.
     */
    private ScheduleResponse scheduleResponseUpcoming;
    /**
     * Pending survey answer. loadMySurvey overwrites it with the stored copy each time, and its
     * null state decides between the inline error and a message when a request fails.
     */
    private MySurveyListModel mySurveyListModel;
    /**
     * Mixed list of conference, appointment, home visit, event and group event beans, sorted by
     * start time with a leading run of ended entries trimmed. The schedule adapter and onItemClick
     * tell the types apart.
     */
    private List scheduleUpcomingList;
    /**
     * Device detail answer. It supplies the table data that must be non-empty for any card to
     * show, and the per-device thresholds used to color the values.
     */
    private DeviceDetailModel deviceDetailModel;
    /**
     * Latest-reading answer whose health status entries become the device cards.
     */
    private LatestDeviceReadingModel latestDeviceReadingModel;
    private PatientDashboardDeviceReadingAdapter patientDashboardDeviceReadingAdapter;

    /**
     * Conference room answer kept between showResult and startVideoConsultation, which may run
     * later from onRequestPermissionsResult once the permission dialog closes.
     */
    private ConferenceRoom conferenceRoom;
    /**
     * Conference chosen for joining. It is set before the room request goes out, so
     * startVideoConsultation can read its conference and calendar event IDs after the answer and
     * permissions arrive.
     */
    private ScheduleResponse.PayloadBean.ConferenceBean selectedConference = null;

    /**
     * Permissions asked before a video call on devices below API 31. checkPermission picks exactly
     * one of these four arrays by SDK level.
     */
    private final String[] mPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * API 31 and 32 add phone state and Bluetooth connect to the camera, microphone and storage
     * set.
     */
    private final String[] mPermissionsFrom31 = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.BLUETOOTH_CONNECT"};
    /**
     * API 33 drops external storage and adds notification posting.
     */
    private final String[] mPermissionsFrom33 = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.READ_PHONE_STATE", "android.permission.BLUETOOTH_CONNECT",
            "android.permission.POST_NOTIFICATIONS"};
    /**
     * API 34 and later also ask for partial visual media access.
     */
    private final String[] mPermissionsFrom34 = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_PHONE_STATE",
            "android.permission.BLUETOOTH_CONNECT", "android.permission.POST_NOTIFICATIONS"};

    /**
     * The framework recreates fragments through a public no-argument constructor, so no state is
     * passed here; everything is set up in initView and onStart.
     */
    public PatientHomeFragment() {
    }

    /**
     * method to do stuff needed when creating the view
     *
     * @param inflater views inflater object
     * @param container parent view
     * @param savedInstanceState instance of bundle to contain data
     * @return the view from fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.fr_patient_home, container, false);
        // Every view field and both presenters are set before the view is returned. onStart relies
        // on this when it paints cached data and sends requests.
        initView(view);
        return view;
    }

    /**
     * EventBus subscriber for connectivity changes. A connected status hides the offline banner
     * and a lost connection shows it. Any failure, such as an event arriving before the view
     * exists, is only logged.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            if (networkSubscriber.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception e getNetworkStatus", e);
        }
    }

    /**
     * Method to inject all views and define initial state of view
     *
     * @param view root view of the fragment
     */
    private void initView(View view) {

        // Both presenters get this fragment as their result view and their own APIService from the
        // same Retrofit client, so every answer is routed back by request code.
        mGlobalPresenter = new GlobalPresenter(this, RetrofitClient.getClient(mContext).create(APIService.class), mContext);
        schedulePresenter = new SchedulePresenter(this, RetrofitClient.getClient(mContext).create(APIService.class), mContext);

        loginModel= SessionManagement.getUserData(mContext);

        mImgToolbarHome = view.findViewById(R.id.imgToolbarHome);
        mImgToolbarHome.setImageResource(R.drawable.ic_transparent_app_icon);
        mLlToolbarHome = view.findViewById(R.id.llToolbarHome);
        mTvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(mContext.getString(R.string.app_name));
        mImgMenu2 = view.findViewById(R.id.imgMenu2);
        mImgMenu1 = view.findViewById(R.id.imgMenu1);
        mImgMenu1.setOnClickListener(this);
        // Drawn with a count of zero so the bell appears before the count request answers. If no
        // bitmap comes back, the icon keeps the visibility set in the layout.
        Bitmap bitmap = Infrastructure.createBitmapFromView(mContext, 0, R.drawable.ic_notification);
        if (bitmap != null) {
            mImgMenu1.setImageBitmap(bitmap);
            mImgMenu1.setVisibility(View.VISIBLE);
        }
        mToolbarview = view.findViewById(R.id.toolbarview);
        mLlToolbar = view.findViewById(R.id.llToolbar);

        mTvWelcomeMessage = view.findViewById(R.id.tvWelcomeMessage);
        String welcomeMessage = DateUtils.getWelcomeMessage(mContext);
        String uiFullName = Infrastructure.getUINameWithSurnameLast(0, loginModel.getFirstName(), loginModel.getLastName());
        // The welcome string is used as a format pattern with the full name as its only argument,
        // so it needs one string placeholder for the name to appear.
        mTvWelcomeMessage.setText(String.format(welcomeMessage, uiFullName));
        mTvToday = view.findViewById(R.id.tvToday);
        // Shows today with the full weekday name, short month, two-digit day and four-digit year.
        mTvToday.setText(DateUtils.getDateString(new Date(), "EEEE, MMM dd, yyyy"));
        mProgressView = view.findViewById(R.id.progressView);
        mTvHealthScore = view.findViewById(R.id.tvHealthScore);
        mCvOverview = view.findViewById(R.id.cvOverview);
        mCvOverview.setOnClickListener(this);
        mTvScheduleCount = view.findViewById(R.id.tvScheduleCount);
        mTvViewAllSchedule = view.findViewById(R.id.tvViewAllSchedule);
        mTvViewAllSchedule.setOnClickListener(this);
        mImgLeftSchedule = view.findViewById(R.id.imgLeftSchedule);
        mImgLeftSchedule.setOnClickListener(this);
        mImgRightSchedule = view.findViewById(R.id.imgRightSchedule);
        mImgRightSchedule.setOnClickListener(this);
        mViewPagerSchedule = view.findViewById(R.id.viewPagerSchedule);
        // The pager adapters start with no data. Each load method hands them a list through
        // setData and notifyDataSetChanged once something is available.
        scheduleAdapter = new SchedulePagerAdapter(mContext, null, this);
        mViewPagerSchedule.setAdapter(scheduleAdapter);
        mLlContentSchedule = view.findViewById(R.id.llContentSchedule);
        mImgErrorSchedule = view.findViewById(R.id.imgErrorSchedule);
        mTvErrorMessageSchedule = view.findViewById(R.id.tvErrorMessageSchedule);
        mLlErrorSchedule = view.findViewById(R.id.llErrorSchedule);
        mLlSchedule = view.findViewById(R.id.llSchedule);
        mTvDeviceReadingCount = view.findViewById(R.id.tvDeviceReadingCount);
        mTvViewAllDeviceReadings = view.findViewById(R.id.tvViewAllDeviceReadings);
        mTvViewAllDeviceReadings.setOnClickListener(this);
        mImgLeftDeviceReading = view.findViewById(R.id.imgLeftDeviceReading);
        mImgLeftDeviceReading.setOnClickListener(this);
        mImgRightDeviceReading = view.findViewById(R.id.imgRightDeviceReading);
        mImgRightDeviceReading.setOnClickListener(this);
        mRcyDeviceReadings = view.findViewById(R.id.rcyDeviceReadings);
        // Horizontal and not reversed, so position zero is the leftmost card and the arrow logic
        // treats lower positions as left.
        llmDeviceReading = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRcyDeviceReadings.setLayoutManager(llmDeviceReading);
        // Adds normal_margin spacing between device cards. The dimension is cast to whole pixels,
        // which truncates any fraction.
        mRcyDeviceReadings.addItemDecoration(new HorizontalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.normal_margin)));
        patientDashboardDeviceReadingAdapter = new PatientDashboardDeviceReadingAdapter(mContext, null, this);
        mRcyDeviceReadings.setAdapter(patientDashboardDeviceReadingAdapter);
        mLlContentDeviceReadings = view.findViewById(R.id.llContentDeviceReadings);
        mImgErrorDeviceReadings = view.findViewById(R.id.imgErrorDeviceReadings);
        mTvErrorMessageDeviceReadings = view.findViewById(R.id.tvErrorMessageDeviceReadings);
        mLlErrorDeviceReadings = view.findViewById(R.id.llErrorDeviceReadings);
        mLlDeviceReadings = view.findViewById(R.id.llDeviceReadings);
        mTvMedicationCount = view.findViewById(R.id.tvMedicationCount);
        mTvViewAllMedication = view.findViewById(R.id.tvViewAllMedication);
        mTvViewAllMedication.setOnClickListener(this);
        mImgLeftMedication = view.findViewById(R.id.imgLeftMedication);
        mImgLeftMedication.setOnClickListener(this);
        mImgRightMedication = view.findViewById(R.id.imgRightMedication);
        mImgRightMedication.setOnClickListener(this);
        mViewPagerMedication = view.findViewById(R.id.viewPagerMedication);
        medicationPagerAdapter = new MedicationPagerAdapter(mContext, null, this);
        mViewPagerMedication.setAdapter(medicationPagerAdapter);
        mLlContentMedication = view.findViewById(R.id.llContentMedication);
        mImgErrorMedication = view.findViewById(R.id.imgErrorMedication);
        mTvErrorMessageMedication = view.findViewById(R.id.tvErrorMessageMedication);
        mLlErrorMedication = view.findViewById(R.id.llErrorMedication);
        mLlMedication = view.findViewById(R.id.llMedication);
        mTvSurveyCount = view.findViewById(R.id.tvSurveyCount);
        mTvViewAllSurvey = view.findViewById(R.id.tvViewAllSurvey);
        mTvViewAllSurvey.setOnClickListener(this);
        mImgLeftSurvey = view.findViewById(R.id.imgLeftSurvey);
        mImgLeftSurvey.setOnClickListener(this);
        mImgRightSurvey = view.findViewById(R.id.imgRightSurvey);
        mImgRightSurvey.setOnClickListener(this);
        mViewPagerSurvey = view.findViewById(R.id.viewPagerSurvey);
        surveyAdapter = new SurveyPagerAdapter(mContext, null, this);
        mViewPagerSurvey.setAdapter(surveyAdapter);
        mLlContentSurvey = view.findViewById(R.id.llContentSurvey);
        mImgErrorSurvey = view.findViewById(R.id.imgErrorSurvey);
        mTvErrorMessageSurvey = view.findViewById(R.id.tvErrorMessageSurvey);
        mLlErrorSurvey = view.findViewById(R.id.llErrorSurvey);
        mLlSurvey = view.findViewById(R.id.llSurvey);
        mLlContent = view.findViewById(R.id.llContent);
        mImgError = view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry = view.findViewById(R.id.llRetry);
        mLlError = view.findViewById(R.id.llError);

        // Only onPageSelected matters. After a swipe the arrows are recomputed for the new page,
        // so the left arrow hides on the first page and the right one on the last.
        mViewPagerSchedule.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    setScheduleArrows();
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in onPageSelected", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPagerMedication.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    setMedicationArrows();
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in onPageSelected", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The recycler has no pages, so the arrows are recomputed on every scroll step and every
        // scroll state change to follow the completely visible range.
        mRcyDeviceReadings.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                setDeviceReadingsArrows();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setDeviceReadingsArrows();
            }
        });

        mViewPagerSurvey.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    setSurveyArrows();
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in onPageSelected", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs on every start, including a return from another activity, so the dashboard is repainted
     * and refetched each time.
     */
    @Override
    public void onStart() {

        super.onStart();

        try {
            // The cast requires the host to be PatientDashboardActivity. Another host throws
            // ClassCastException, which is caught and logged, leaving the bottom navigation as it
            // was.
            Objects.requireNonNull(((PatientDashboardActivity) mContext)).setBottomNavigationViewItemChecked(R.id.home);
        } catch(Exception e) {
            ELog.e(TAG, "Exception in onStart", e);
        }

        // Requests go out only here, after onCreateView has already run initView, so every view
        // and presenter the callbacks touch exists.
        getDataFromWebService();
    }

    /**
     * Rechecks the home tab on every resume as well. A host of another type is caught and logged
     * the same way as in onStart.
     */
    @Override
    public void onResume() {

        super.onResume();

        try {
            Objects.requireNonNull(((PatientDashboardActivity) mContext)).setBottomNavigationViewItemChecked(R.id.home);
        } catch(Exception e) {
            ELog.e(TAG, "Exception in onResume", e);
        }
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Handles every click listener set in initView, by view ID. Arrow taps move one page and are
     * bounded, cards and view-all links open screens, and the two view-all links that swap
     * fragments return early.
     */
    @Override
    public void onClick(View view) {

        // Stays null for every case that breaks instead of returning.
        Fragment fragment = null;
        // One bundle serves the screens that take extras. It is also given as fragment arguments,
        // and for the fragment links it is empty.
        Bundle bundle = new Bundle();
        switch(view.getId()) {
            case R.id.cvOverview:
                Intent intent = new Intent(mContext, PatientHealthStatusActivity.class);
                // The patient ID comes from the session while the names come from loginModel. The
                // vitals screen receives the same three extras.
                bundle.putInt("patientId", SessionManagement.getUserId(mContext));
                bundle.putString("patientFirstName", loginModel.getFirstName());
                bundle.putString("patientLastName", loginModel.getLastName());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tvViewAllSchedule: {
                fragment = new ScheduleNewFragment();
                loadFragment(fragment, bundle, false);
                return;
            }
            // Moves one page left only when not on the first page, so a tap on page zero does
            // nothing. The page change listener then refreshes the arrows.
            case R.id.imgLeftSchedule:
                try {
                    if(mViewPagerSchedule.getCurrentItem() > 0) {
                        mViewPagerSchedule.setCurrentItem(mViewPagerSchedule.getCurrentItem() - 1, true);
                    }
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in schedule imgLeft Click", e);
                }
                break;
            case R.id.imgRightSchedule:
                try {
                    // Bounded by the adapter count: with three pages the index can reach 2, and a
                    // tap on page 2 does nothing.
                    if(mViewPagerSchedule.getCurrentItem() < scheduleAdapter.getCount() - 1) {
                        mViewPagerSchedule.setCurrentItem(mViewPagerSchedule.getCurrentItem() + 1, true);
                    }
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in schedule imgRight Click", e);
                }
                break;
            case R.id.tvViewAllDeviceReadings:
                intent = new Intent(mContext, VitalsReadingsActivity.class);
                bundle.putInt("patientId", SessionManagement.getUserId(mContext));
                bundle.putString("patientFirstName", loginModel.getFirstName());
                bundle.putString("patientLastName", loginModel.getLastName());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.imgLeftDeviceReading:
                try {
                    // The first completely visible position is -1 when no card is fully shown,
                    // which fails the check, so no scroll happens. Otherwise the card to its left
                    // is scrolled into view, and the arrows are recomputed straight after.
                    if(llmDeviceReading.findFirstCompletelyVisibleItemPosition() > 0) {
                        llmDeviceReading.scrollToPosition(llmDeviceReading.findFirstCompletelyVisibleItemPosition() - 1);
                    }
                    setDeviceReadingsArrows();
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in schedule imgLeft Click", e);
                }
                break;
            case R.id.imgRightDeviceReading:
                try {
                    // Scrolls the card just after the last completely visible one into view,
                    // unless that one is already the final card. With five cards and positions 1
                    // to 3 fully shown, the tap scrolls to position 4.
                    if(llmDeviceReading.findLastCompletelyVisibleItemPosition() < patientDashboardDeviceReadingAdapter.getItemCount() - 1) {
                        llmDeviceReading.scrollToPosition(llmDeviceReading.findLastCompletelyVisibleItemPosition() + 1);
                    }
                    setDeviceReadingsArrows();
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in schedule imgLeft Click", e);
                }
                break;
            case R.id.tvViewAllMedication:
                // Opens PatientMedicationFragmentV1 in the same container with the empty bundle,
                // then returns so the call after the switch is skipped.
                fragment = new PatientMedicationFragmentV1();
                loadFragment(fragment, bundle, false);
                return;
            case R.id.imgLeftMedication:
                try {
                    if(mViewPagerMedication.getCurrentItem() > 0) {
                        mViewPagerMedication.setCurrentItem(mViewPagerMedication.getCurrentItem() - 1, true);
                    }
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in medication imgLeft Click", e);
                }
                break;
            case R.id.imgRightMedication:
                try {
                    if(mViewPagerMedication.getCurrentItem() < medicationPagerAdapter.getCount() - 1) {
                        mViewPagerMedication.setCurrentItem(mViewPagerMedication.getCurrentItem() + 1, true);
                    }
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in medication imgRight Click", e);
                }
                break;
            case R.id.tvViewAllSurvey:
                // The intent is built from getActivity rather than mContext and carries no extras.
                Intent surveyIntent = new Intent(getActivity(), MySurveyActivity.class);
                startActivity(surveyIntent);
                break;
            case R.id.imgLeftSurvey:
                try {
                    if(mViewPagerSurvey.getCurrentItem() > 0) {
                        mViewPagerSurvey.setCurrentItem(mViewPagerSurvey.getCurrentItem() - 1, true);
                    }
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in survey imgLeft Click", e);
                }
                break;
            case R.id.imgRightSurvey:
                try {
                    if(mViewPagerSurvey.getCurrentItem() < surveyAdapter.getCount() - 1) {
                        mViewPagerSurvey.setCurrentItem(mViewPagerSurvey.getCurrentItem() + 1, true);
                    }
                } catch(Exception e) {
                    ELog.e(TAG, "Exception in survey imgRight Click", e);
                }
                break;
            case R.id.imgMenu1:
                // Opens the notification list. The bell count is refetched when this fragment
                // starts again.
                intent = new Intent(mContext, NotificationActivity.class);
                startActivity(intent);
                break;
        }
        // For every case that reaches here the fragment is still null, so loadFragment returns
        // false without a transaction.
        loadFragment(fragment, bundle, false);
    }

    /**
     * method to replace the fragment
     *
     * @param fragment instance of fragment
     */
    private boolean loadFragment(Fragment fragment, Bundle bundle, boolean isMenuClick) {

        // A null fragment returns false without touching the fragment manager. Any exception while
        // committing is logged and also returns false.
        if (fragment != null) {
            try {
                fragment.setArguments(bundle);
                // Replaces the container's content and pushes the change on the back stack. Both
                // the fragment and the back stack entry are tagged with the fragment's class name,
                // so going back restores this dashboard.
                Infrastructure.getFragmentTransaction(isMenuClick)
                        .replace(R.id.container, fragment, fragment.getClass().getName())
                        .addToBackStack(fragment.getClass().getName()).commit();
            } catch (Exception e) {
                ELog.e(TAG, "Exception in loadFragment", e);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes each successful answer by request code. Most branches reload their section from
     * stored JSON, while the conference, notification count and medication submit branches act on
     * the result object directly. Unknown codes go to the base class.
     */
    @Override
    public void showResult(Object result, int transactionId) {
        // Dismissed first for every code, since any request may have opened the shared progress
        // dialog.
        SessionManagement.dismissProgressDialog();
        if(transactionId == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING) {
            // Cast and kept only until loadMySurvey replaces it with the stored survey JSON, so
            // the section shows the stored copy.
            mySurveyListModel = (MySurveyListModel) result;
            loadMySurvey(true);
        } else if (transactionId == Constants.ApiRequestCode.PATIENTOVERVIEW) {
            // The result object is not read. loadOverviewData rebuilds the model from stored JSON,
            // and the schedule branch below does the same.
            loadOverviewData(true);
        } else if(transactionId == Constants.ApiRequestCode.GET_TODAYS_SCHEDULE_LIST) {
            loadNextSchedule(true);
        } else if(transactionId == Constants.ApiRequestCode.CONFERENCE_SCHEDULE) {
            try {
                conferenceRoom = (ConferenceRoom) result;
                // Only a SUCCESS status with a payload moves on to the permission check. A SUCCESS
                // with no payload does nothing once the dialog has closed.
                if (conferenceRoom != null && conferenceRoom.getStatus() != null && conferenceRoom.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (conferenceRoom.getPayload() != null) {
                        checkPermission();
                    }
                } else {
                    // A failed lookup shows the server's exception code and message when a message
                    // is present; otherwise it shows code 901 with the generic server error text.
                    if (conferenceRoom != null && conferenceRoom.getException() != null && conferenceRoom.getException().getMessage() != null) {
                        new ErrorHandlerCode(mContext, conferenceRoom.getException().getCode(), conferenceRoom.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(mContext, 901, mContext.getString(R.string.server_error));
                    }
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in showResult CONFERENCE_SCHEDULE", e);
            }
        } else if(transactionId == Constants.ApiRequestCode.GET_MEDICATION_FOR_DAY) {
            // Unlike surveys, the medication model is the result itself rather than a stored copy.
            patientMedicationModel = (PatientMedicationModelV2) result;
            loadMedicationList(true);
        } else if(transactionId == Constants.ApiRequestCode.GET_NOTIFICATION_COUNT) {
            try {
                notificationCountModel = (NotificationCountModel) result;
                if (notificationCountModel != null && notificationCountModel.getStatus() != null && notificationCountModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // The bell is redrawn with the returned count. A non-SUCCESS answer or a
                    // missing payload leaves the previous image.
                    if (notificationCountModel.getPayload() != null) {
                        Bitmap bitmap = Infrastructure.createBitmapFromView(mContext, notificationCountModel.getPayload().getNotificationCount(), R.drawable.ic_notification);
                        mImgMenu1.setImageBitmap(bitmap);
                    }
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in showResult GET_NOTIFICATION_COUNT", e);
            }
        } else if(transactionId == ApiRequestCode.MEDICATION_SUBMIT) {
            try {
                // A null response falls through to the generic server error with code 901.
                SuccessMessageResponse successMessageResponse = (SuccessMessageResponse) result;
                if (successMessageResponse != null) {
                    // On success the server message is toasted and the day's medications are
                    // refetched with false, so the pager keeps its current page instead of jumping
                    // to the current slot.
                    if (successMessageResponse.getStatus() != null && successMessageResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (successMessageResponse.getPayload().getMessage() != null) {
                            SessionManagement.showToast(mContext, successMessageResponse.getPayload().getMessage());
                        }
                        getMedicationForToday(false);
                    } else {
                        // A server-side failure is shown with code 901 whatever code the exception
                        // carries.
                        if (successMessageResponse.getException() != null && successMessageResponse.getException().getMessage() != null) {
                            new ErrorHandlerCode(mContext, 901, successMessageResponse.getException().getMessage());
                        } else {
                            new ErrorHandlerCode(mContext, 901, mContext.getString(R.string.server_error));
                        }
                    }
                } else {
                    new ErrorHandlerCode(mContext, 901, mContext.getString(R.string.server_error));
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in showResult GET_NOTIFICATION_COUNT", e);
            }
        } else if(transactionId == ApiRequestCode.GET_DEVICE_READINGS) {
            // Stored here but replaced right away inside loadLatestDeviceReadings, which reads
            // both device answers back from storage.
            deviceDetailModel = (DeviceDetailModel) result;
            loadLatestDeviceReadings(true);
        } else {
            super.showResult(result, transactionId);
        }
    }

    /**
     * Error answers, by request code. For surveys, schedule, medication and device readings, a
     * null model means nothing is on screen, so the section switches to the server error view;
     * otherwise the shown data stays and ErrorHandlerCode raises the message. Overview, conference
     * lookup and medication submit errors always go to ErrorHandlerCode.
     */
    @Override
    public void onDisplayMessage(String errorMessage, int transactionId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if(transactionId == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING) {
            try {
                if (mySurveyListModel == null) {
                    setInfoView(errorCode, mLlContentSurvey, mLlErrorSurvey, mImgErrorSurvey, mTvErrorMessageSurvey, null, null, R.drawable.ic_server_error, errorMessage, "", true);
                } else {
                    new ErrorHandlerCode(mContext, errorCode, errorMessage);
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in onDisplayMessage GET_MY_SURVEY_LIST_PENDING", e);
            }
        } else if (transactionId == Constants.ApiRequestCode.PATIENTOVERVIEW) {
            new ErrorHandlerCode(mContext, errorCode, errorMessage);
        } else if(transactionId == Constants.ApiRequestCode.GET_TODAYS_SCHEDULE_LIST) {
            try {
                if (scheduleResponseUpcoming == null) {
                    setInfoView(errorCode, mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule, mTvErrorMessageSchedule, null, null, R.drawable.ic_server_error, errorMessage, "", true);
                } else {
                    new ErrorHandlerCode(mContext, errorCode, errorMessage);
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in onDisplayMessage GET_TODAYS_SCHEDULE_LIST", e);
            }
        } else if(transactionId == Constants.ApiRequestCode.CONFERENCE_SCHEDULE) {
            new ErrorHandlerCode(mContext, errorCode, errorMessage);
        } else if(transactionId == Constants.ApiRequestCode.GET_MEDICATION_FOR_DAY) {
            try {
                if (patientMedicationModel == null) {
                    setInfoView(errorCode, mLlContentMedication, mLlErrorMedication, mImgErrorMedication, mTvErrorMessageMedication, null, null, R.drawable.ic_server_error, errorMessage, "", true);
                } else {
                    new ErrorHandlerCode(mContext, errorCode, errorMessage);
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in onDisplayMessage MEDICATION_SLOT", e);
            }
        } else if(transactionId == Constants.ApiRequestCode.GET_NOTIFICATION_COUNT) {
            // notification count errors are not shown
        } else if(transactionId == ApiRequestCode.MEDICATION_SUBMIT) {
            new ErrorHandlerCode(mContext, errorCode, errorMessage);
        } else if(transactionId == ApiRequestCode.GET_DEVICE_READINGS) {
            try {
                if (deviceDetailModel == null) {
                    setInfoView(errorCode, mLlContentDeviceReadings, mLlErrorDeviceReadings, mImgErrorDeviceReadings, mTvErrorMessageDeviceReadings, null, null, R.drawable.ic_server_error, errorMessage, "", true);
                } else {
                    new ErrorHandlerCode(mContext, errorCode, errorMessage);
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in onDisplayMessage GET_DEVICE_READINGS", e);
            }
        }
    }

    /**
     * Same routing as onDisplayMessage for a lost connection. The inline views for surveys,
     * schedule and device readings show the no-internet image, while the medication section uses
     * the server error image.
     */
    @Override
    public void onNoInternet(String errorMessage, int transactionId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if(transactionId == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING) {
            try {
                if (mySurveyListModel == null) {
                    setInfoView(errorCode, mLlContentSurvey, mLlErrorSurvey, mImgErrorSurvey, mTvErrorMessageSurvey, null, null, R.drawable.ic_no_internet, errorMessage, "", true);
                } else {
                    new ErrorHandlerCode(mContext, errorCode, errorMessage);
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in onNoInternet GET_MY_SURVEY_LIST_PENDING", e);
            }
        } else if (transactionId == Constants.ApiRequestCode.PATIENTOVERVIEW) {
            new ErrorHandlerCode(mContext, errorCode, errorMessage);
        } else if(transactionId == Constants.ApiRequestCode.GET_TODAYS_SCHEDULE_LIST) {
            try {
                if (scheduleResponseUpcoming == null) {
                    setInfoView(errorCode, mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule, mTvErrorMessageSchedule, null, null, R.drawable.ic_no_internet, errorMessage, "", true);
                } else {
                    new ErrorHandlerCode(mContext, errorCode, errorMessage);
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in onNoInternet GET_TODAYS_SCHEDULE_LIST", e);
            }
        } else if(transactionId == Constants.ApiRequestCode.CONFERENCE_SCHEDULE) {
            new ErrorHandlerCode(mContext, errorCode, errorMessage);
        } else if(transactionId == Constants.ApiRequestCode.GET_MEDICATION_FOR_DAY) {
            try {
                if (patientMedicationModel == null) {
                    setInfoView(errorCode, mLlContentMedication, mLlErrorMedication, mImgErrorMedication, mTvErrorMessageMedication, null, null, R.drawable.ic_server_error, errorMessage, "", true);
                } else {
                    new ErrorHandlerCode(mContext, errorCode, errorMessage);
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in onNoInternet MEDICATION_SLOT", e);
            }
        } else if(transactionId == Constants.ApiRequestCode.GET_NOTIFICATION_COUNT) {
            // notification count errors are not shown
        } else if(transactionId == ApiRequestCode.MEDICATION_SUBMIT) {
            new ErrorHandlerCode(mContext, errorCode, errorMessage);
        } else if(transactionId == ApiRequestCode.GET_DEVICE_READINGS) {
            try {
                if (deviceDetailModel == null) {
                    setInfoView(errorCode, mLlContentDeviceReadings, mLlErrorDeviceReadings, mImgErrorDeviceReadings, mTvErrorMessageDeviceReadings, null, null, R.drawable.ic_no_internet, errorMessage, "", true);
                } else {
                    new ErrorHandlerCode(mContext, errorCode, errorMessage);
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in onNoInternet GET_DEVICE_READINGS", e);
            }
        }
    }

    /**
     * Array answers matter only for device readings. The list itself is not read; the section is
     * repainted from storage.
     */
    @Override
    public void showArrayResult(List result, int transactionId) {
        SessionManagement.dismissProgressDialog();
        if(transactionId == ApiRequestCode.GET_DEVICE_READINGS) {
            loadLatestDeviceReadings(true);
        }
    }

    /**
     * Painting first fills the overview, schedule and survey model fields from storage, so the
     * fetches that follow skip their progress dialog when stored data exists. The device fetch
     * shows its dialog regardless.
     */
    private void getDataFromWebService() {
        loadUIContent();
        getNotificationCount();
        getPatientDashboardData();
        getUpcomingScheduleList();
        getMedicationForToday(true);
        getDeviceReadings();
        getSurveyList();
    }

    /**
     * With false, a missing stored answer leaves the survey, medication and device sections
     * untouched rather than showing an empty state before any request answers. The schedule
     * section shows its no-data view, and the score reads 0, either way.
     */
    private void loadUIContent() {
        loadOverviewData(false);
        loadNextSchedule(false);
        loadMedicationList(false);
        loadLatestDeviceReadings(false);
        loadMySurvey(false);
    }

    /**
     * Row taps and take-survey taps open the same screen: AdvanceSurveyActivity when the survey's
     * advanced flag is "YES" in any letter case, TakeSurveyActivity otherwise. Each gets the
     * survey under "surveydata". Other item types are ignored.
     */
    @Override
    public void onSurveyListViewItemClick(int position, int itemType, MySurveyListModel.PayloadBean.SurveyListBean survey) {
        try {
            Bundle bundle = new Bundle();
            switch (itemType) {
                case SurveyPagerAdapter.CLICK_LIST_ITEM:
                    if (survey.getAdvancedSurvey() != null && survey.getAdvancedSurvey().equalsIgnoreCase("YES")) {
                        Intent intent = new Intent(mContext, AdvanceSurveyActivity.class);
                        intent.putExtra("surveydata", survey);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, TakeSurveyActivity.class);
                        intent.putExtra("surveydata", survey);
                        startActivity(intent);
                    }
                    break;
                case SurveyPagerAdapter.CLICK_TAKE_SURVEY:
                    if (survey.getAdvancedSurvey() != null && survey.getAdvancedSurvey().equalsIgnoreCase("YES")) {
                        Intent intent = new Intent(mContext, AdvanceSurveyActivity.class);
                        intent.putExtra("surveydata", survey);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, TakeSurveyActivity.class);
                        intent.putExtra("surveydata", survey);
                        startActivity(intent);
                    }
                    break;
            }
        } catch(Exception e) {
            ELog.e(TAG, "Exception in onSurveyListViewItemClick", e);
        }
    }

    /**
     * Asks for today's medication schedule. The flag is stored for loadMedicationList: true jumps
     * the pager to the current time slot when the answer arrives, and false keeps the page the
     * user is on.
     */
    private void getMedicationForToday(boolean isPositionReset) {
        try {
            // The dialog shows only while no medication answer is held.
            if (patientMedicationModel == null) {
                SessionManagement.showProgressDialog(mContext);
            }
            this.isPositionReset = isPositionReset;
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // The answer comes back as GET_MEDICATION_FOR_DAY, and showResult passes it to
            // loadMedicationList(true).
            mPresenter.getMedicationForDayV2(Constants.ApiRequestCode.GET_MEDICATION_FOR_DAY, disposable, SessionManagement.getClientId(getActivity()), SessionManagement.getUserId(getActivity()));
        } catch(Exception e) {
            ELog.e(TAG, "Exception in getMedicationForToday", e);
        }
    }

    /**
     * Paints the medication pager from patientMedicationModel. isWebService decides whether an
     * empty or failed state is shown when the model is missing or not SUCCESS. The count and
     * view-all link start hidden and return only when at least one schedule entry exists.
     */
    private void loadMedicationList(boolean isWebService) {

        try {
            mTvMedicationCount.setVisibility(View.GONE);
            mTvViewAllMedication.setVisibility(View.GONE);
            if (patientMedicationModel != null) {
                // A null status throws here and ends in the catch, leaving the section as it was
                // apart from the hidden count and link.
                if (patientMedicationModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (patientMedicationModel.getPayload() != null && patientMedicationModel.getPayload().getMedScheduleList() != null && patientMedicationModel.getPayload().getMedScheduleList().size() > 0) {
                        setInfoViewSuccess(mLlContentMedication, mLlErrorMedication);
                        patientMedicationList = patientMedicationModel.getPayload().getMedScheduleList();
                        if (patientMedicationList != null && patientMedicationList.size() > 0) {
                            // Sorted in place by start time, so the pager, the count and
                            // getCurrentTimeSlotIndex all see ascending entries.
                            Collections.sort(patientMedicationList, new SortByMedicationSlotTime());
                        }
                        mTvMedicationCount.setVisibility(View.VISIBLE);
                        mTvMedicationCount.setText(String.valueOf(patientMedicationList.size()));
                        mTvViewAllMedication.setVisibility(View.VISIBLE);

                        medicationPagerAdapter.setData(patientMedicationList);
                        medicationPagerAdapter.notifyDataSetChanged();
                        // Keeps every page alive so swiping back does not rebuild cards; the limit
                        // grows with the list length.
                        mViewPagerMedication.setOffscreenPageLimit(patientMedicationList.size());
                        // The start page is chosen only when a position reset was asked for. A
                        // refetch after marking a dose taken keeps the current page.
                        if (isPositionReset) {
                            int startFromThisIndex = getCurrentTimeSlotIndex(patientMedicationList);
                            mViewPagerMedication.setCurrentItem(startFromThisIndex);
                            isPositionReset = true;
                        }
                        setMedicationArrows();
                    } else {
                        // A SUCCESS answer with no schedule entries shows the no-medications view
                        // with code 902 and no retry.
                        setInfoView(902, mLlContentMedication, mLlErrorMedication, mImgErrorMedication, mTvErrorMessageMedication, null, null, R.drawable.ic_no_data, getResources().getString(R.string.no_medications_today), "", false);
                    }
                } else if (isWebService) {
                    if (patientMedicationModel != null && patientMedicationModel.getException() != null) {
                        setInfoView(patientMedicationModel.getException().getCode(), mLlContentMedication, mLlErrorMedication, mImgErrorMedication, mTvErrorMessageMedication, null, null, R.drawable.ic_server_error, patientMedicationModel.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mLlContentMedication, mLlErrorMedication, mImgErrorMedication, mTvErrorMessageMedication, null, null, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
                    }
                }
            } else {
                // A null model shows no-medications only after a network answer. On the initial
                // paint the section keeps its layout.
                if (isWebService) {
                    setInfoView(902, mLlContentMedication, mLlErrorMedication, mImgErrorMedication, mTvErrorMessageMedication, null, null, R.drawable.ic_no_data, getResources().getString(R.string.no_medications_today), "", false);
                }
            }
        } catch(Exception e) {
            ELog.e(TAG, "Exception in loadMySurvey", e);
        }
    }

    /**
     * Picks the page the medication pager opens on: the first entry, in list order, whose start or
     * end time lies after now. With one entry ending before now at index 0 and one ending after
     * now at index 1, it returns 1. When every entry has passed, or the list is empty, it returns
     * 0.
     */
    private int getCurrentTimeSlotIndex(List<MedScheduleList> patientMedicationList) {
        long currentTimeStamp = System.currentTimeMillis();
        long startTime = 0;
        long endTime = 0;
        if (patientMedicationList != null && patientMedicationList.size() > 0) {
            for (int i = 0; i < patientMedicationList.size(); i++) {
                // The start is parsed from a 12-hour time string with seconds and an AM/PM marker,
                // and the end starts out as that same value.
                startTime = DateUtils.getDate(patientMedicationList.get(i).getStartTimeStr(), "hh:mm:ss a").getTime();
                endTime = DateUtils.getDate(patientMedicationList.get(i).getStartTimeStr(), "hh:mm:ss a").getTime();
                // When an entry has time slots, the first slot's end, a full date with 24-hour
                // time, becomes the end time used.
                if (patientMedicationList.get(i).getTimeSlotDetails() != null && patientMedicationList.get(i).getTimeSlotDetails().size() > 0) {
                    endTime = DateUtils.getDate(patientMedicationList.get(i).getTimeSlotDetails().get(0).getSlotEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                }
                // Strictly later: an entry whose start and end equal now counts as passed.
                if (startTime > currentTimeStamp || endTime > currentTimeStamp) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Requests pending surveys for the user, client and role, from the start of today. The answer
     * returns as GET_MY_SURVEY_LIST_PENDING.
     */
    private void getSurveyList() {
        try {
            if (mySurveyListModel == null) {
                SessionManagement.showProgressDialog(mContext);
            }
            // Midnight local time today, in milliseconds, is passed along with the PENDING status.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            mPresenter.getMySurveyList(Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING, disposable, SessionManagement.getClientId(mContext), SessionManagement.getUserId(mContext)
                    , SessionManagement.getUserData(mContext).getRoleID(), "PENDING", c.getTimeInMillis());
        } catch(Exception e) {
            ELog.e(TAG, "Exception in getSurveyList", e);
        }
    }

    /**
     * Rebuilds the survey section from the stored GET_MY_SURVEY_LIST_PENDING JSON rather than from
     * the answer object, so the network paint and the initial paint read the same source.
     */
    private void loadMySurvey(boolean isWebService) {

        try {
            mTvSurveyCount.setVisibility(View.GONE);
            mTvViewAllSurvey.setVisibility(View.GONE);
            // A missing stored string gives a null model, which shows the no-survey view only
            // after a network answer.
            String json = databaseHelper.getMasterData(mContext, Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING);
            mySurveyListModel = new Gson().fromJson(json, MySurveyListModel.class);
            if (mySurveyListModel != null) {
                // A null status throws and lands in the catch, which, unlike the other sections,
                // puts up the server error view.
                if (mySurveyListModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (mySurveyListModel.getPayload() != null && mySurveyListModel.getPayload().getSurveyList() != null && mySurveyListModel.getPayload().getSurveyList().size() > 0) {
                        setInfoViewSuccess(mLlContentSurvey, mLlErrorSurvey);
                        surveyList = mySurveyListModel.getPayload().getSurveyList();
                        mTvSurveyCount.setVisibility(View.VISIBLE);
                        // The count is the size of the same list just given to the adapter.
                        mTvSurveyCount.setText(String.valueOf(mySurveyListModel.getPayload().getSurveyList().size()));
                        mTvViewAllSurvey.setVisibility(View.VISIBLE);

                        surveyAdapter.setData(surveyList);
                        surveyAdapter.notifyDataSetChanged();
                        setSurveyArrows();
                    } else {
                        setInfoView(902, mLlContentSurvey, mLlErrorSurvey, mImgErrorSurvey, mTvErrorMessageSurvey, null, null, R.drawable.ic_no_data, getResources().getString(R.string.no_survey), "", false);
                    }
                } else {
                    // A non-SUCCESS answer shows its error even on the initial paint, unlike
                    // medication and schedule, which wait for a network answer.
                    if (mySurveyListModel != null && mySurveyListModel.getException() != null) {
                        setInfoView(mySurveyListModel.getException().getCode(), mLlContentSurvey, mLlErrorSurvey, mImgErrorSurvey, mTvErrorMessageSurvey, null, null, R.drawable.ic_server_error, mySurveyListModel.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mLlContentSurvey, mLlErrorSurvey, mImgErrorSurvey, mTvErrorMessageSurvey, null, null, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
                    }
                }
            } else {
                if (isWebService) {
                    setInfoView(902, mLlContentSurvey, mLlErrorSurvey, mImgErrorSurvey, mTvErrorMessageSurvey, null, null, R.drawable.ic_no_data, getResources().getString(R.string.no_survey), "", false);
                }
            }
        } catch(Exception e) {
            ELog.e(TAG, "Exception in loadMySurvey", e);
            setInfoView(901, mLlContentSurvey, mLlErrorSurvey, mImgErrorSurvey, mTvErrorMessageSurvey, null, null, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
        }
    }

    /**
     * Requests the health overview with the device time zone and the value 30, the same value
     * loadOverviewData puts in its storage key. The dialog shows only while no overview is held.
     */
    private void getPatientDashboardData() {
        try {
            if (patientOverViewModel == null) {
                SessionManagement.showProgressDialog(mContext);
            }
            // Sent through mNurseGlobalPresenter; the answer returns as PATIENTOVERVIEW, and any
            // exception here is only printed.
            mNurseGlobalPresenter.getPatientOverView(Constants.ApiRequestCode.PATIENTOVERVIEW, disposable, SessionManagement.getClientId(mContext),
                    SessionManagement.getUserId(mContext), DateUtils.getSystemTimeZone(), 30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the health score from stored PATIENTOVERVIEW JSON keyed by user ID and 30, matching
     * the request. The score text is reset to "0" first, so a missing or failed answer shows 0
     * while the ring keeps its previous colors and progress.
     */
    private void loadOverviewData(boolean isWebService) {
        try {
            String json = databaseHelper.getTransactionDetails(mContext, Constants.ApiRequestCode.PATIENTOVERVIEW, SessionManagement.getUserId(mContext), 0, 0, 30);
            patientOverViewModel = new Gson().fromJson(json, PatientOverViewModel.class);
            mTvHealthScore.setText("0");
            if (patientOverViewModel != null && patientOverViewModel.getStatus().equalsIgnoreCase("SUCCESS") && patientOverViewModel.getPayload() != null
                    && patientOverViewModel.getPayload().getHealthStatus() != null) {
                int score = patientOverViewModel.getPayload().getHealthStatus().getHealthScore();
                // Bands are checked from the top: 95 and up excellent, 85 to 94 very good, 75 to
                // 84 good, 60 to 74 fair, below 60 poor. A score of 90 fails the first test and
                // takes the very good color.
                if(score >= 95)
                {
                    mProgressView.setProgressColor(Constants.setTextColorFromAttribute(mContext, R.attr.textExcellent));
                    mProgressView.setFillColor(Constants.setTextColorFromAttribute(mContext, R.attr.textExcellent));
                }
                else if(score >= 85)
                {
                    mProgressView.setProgressColor(Constants.setTextColorFromAttribute(mContext, R.attr.textVeryGood));
                    mProgressView.setFillColor(Constants.setTextColorFromAttribute(mContext, R.attr.textVeryGood));
                }
                else if(score >= 75)
                {
                    mProgressView.setProgressColor(Constants.setTextColorFromAttribute(mContext, R.attr.textGood));
                    mProgressView.setFillColor(Constants.setTextColorFromAttribute(mContext, R.attr.textGood));
                }
                else if(score >= 60)
                {
                    mProgressView.setProgressColor(Constants.setTextColorFromAttribute(mContext, R.attr.textFair));
                    mProgressView.setFillColor(Constants.setTextColorFromAttribute(mContext, R.attr.textFair));
                }
                else
                {
                    mProgressView.setProgressColor(Constants.setTextColorFromAttribute(mContext, R.attr.textPoor));
                    mProgressView.setFillColor(Constants.setTextColorFromAttribute(mContext, R.attr.textPoor));
                }
                // The unfilled part of the ring takes the card background color whatever the band.
                mProgressView.setTotalColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeCardBg));
                mProgressView.setProgress(score, false);
                mTvHealthScore.setText(String.valueOf(score));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks deterministically by position: six theme colors repeat in order, so positions 0 and 6
     * share themeSpecialColor_1 and position 7 gets themeSpecialColor_2.
     */
    private int getRandomColor(int position) {
        int num = position % 6;
        switch (num) {
            case 0:
                return Constants.setTextColorFromAttribute(mContext,R.attr.themeSpecialColor_1);
            case 1:
                return Constants.setTextColorFromAttribute(mContext,R.attr.themeSpecialColor_2);
            case 2:
                return Constants.setTextColorFromAttribute(mContext,R.attr.themeSpecialColor_3);
            case 3:
                return Constants.setTextColorFromAttribute(mContext,R.attr.themeSpecialColor_4);
            case 4:
                return Constants.setTextColorFromAttribute(mContext,R.attr.themeSpecialColor_5);
            case 5:
                return Constants.setTextColorFromAttribute(mContext,R.attr.themeSpecialColor_6);
        }
        // Reached only for a negative position, whose Java remainder is negative: -1 % 6 is -1, so
        // 0 is returned. The caller passes the current list size, which is never negative.
        return 0;
    }

    /**
     * Asks for the unread count without a progress dialog. Errors for this code are dropped in
     * both error callbacks.
     */
    private void getNotificationCount() {
        try {
            mNurseGlobalPresenter.getNotificationCount(Constants.ApiRequestCode.GET_NOTIFICATION_COUNT, disposable, SessionManagement.getClientId(mContext), SessionManagement.getUserId(mContext));
        } catch(Exception e) {
            ELog.e(TAG, "Exception in getNotificationCount", e);
        }
    }

    /**
     * Requests schedule entries from now until the last millisecond of today, in the device time
     * zone. The dialog appears only when no schedule is held yet.
     */
    private void getUpcomingScheduleList() {
        if (scheduleResponseUpcoming == null) {
            SessionManagement.showProgressDialog(mContext);
        }
        String currentZoneId = DateUtils.getSystemTimeZone();
        Calendar c = Calendar.getInstance();
        // 23:59:59.999 local time, the inclusive end of today.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        schedulePresenter.getTodaysScheduleList(Constants.ApiRequestCode.GET_TODAYS_SCHEDULE_LIST, disposable, SessionManagement.getClientId(mContext), SessionManagement.getUserId(mContext), false, "ALL", String.valueOf(System.currentTimeMillis()), String.valueOf(c.getTimeInMillis()), currentZoneId);
    }

    /**
     * Paints the schedule pager from the JSON stored for today's date, not from the answer object.
     * Entries pass through getScheduleList, so a leading run of ended entries is already trimmed
     * and the count shows only what remains.
     */
    private void loadNextSchedule(boolean isWebService) {
        try {
            mTvScheduleCount.setVisibility(View.GONE);
            mTvViewAllSchedule.setVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();
            // Keyed by year, zero-based month and day of month from Calendar, so each local day
            // uses its own key.
            String json = databaseHelper.getTransactionDetails(mContext, Constants.ApiRequestCode.GET_TODAYS_SCHEDULE_LIST, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0);
            scheduleResponseUpcoming = new Gson().fromJson(json, ScheduleResponse.class);
            if (scheduleResponseUpcoming != null) {
                // A null status throws and ends in the catch, leaving the count and view-all link
                // hidden and the rest of the section as it was.
                if (scheduleResponseUpcoming.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (scheduleResponseUpcoming.getPayload() != null) {
                        scheduleUpcomingList = getScheduleList(scheduleResponseUpcoming);
                        if (scheduleUpcomingList != null && scheduleUpcomingList.size() > 0) {
                            mTvScheduleCount.setVisibility(View.VISIBLE);
                            mTvScheduleCount.setText(String.valueOf(scheduleUpcomingList.size()));
                            mTvViewAllSchedule.setVisibility(View.VISIBLE);
                            setInfoViewSuccess(mLlContentSchedule, mLlErrorSchedule);
                            scheduleAdapter.setData(scheduleUpcomingList);
                            scheduleAdapter.notifyDataSetChanged();
                            // Keeps all pages alive; the limit is the list length.
                            mViewPagerSchedule.setOffscreenPageLimit(scheduleUpcomingList.size());
                            setScheduleArrows();
                        } else {
                            // A SUCCESS answer whose entries were all trimmed, or that had none,
                            // shows the no-schedule view.
                            setInfoView(902, mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule, mTvErrorMessageSchedule, null, null, R.drawable.ic_no_data, getResources().getString(R.string.no_schedule_available_today_message), "", false);
                        }
                    } else {
                        setInfoView(902, mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule, mTvErrorMessageSchedule, null, null, R.drawable.ic_no_data, getResources().getString(R.string.no_schedule_available_today_message), "", false);
                    }
                } else {
                    // An error status is shown only for a network answer.
                    if (isWebService) {
                        if (scheduleResponseUpcoming != null && scheduleResponseUpcoming.getException() != null) {
                            setInfoView(scheduleResponseUpcoming.getException().getCode(), mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule, mTvErrorMessageSchedule, null, null, R.drawable.ic_server_error, scheduleResponseUpcoming.getException().getMessage(), "", true);
                        } else {
                            setInfoView(901, mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule, mTvErrorMessageSchedule, null, null, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
                        }
                    }
                }
            } else {
                // With nothing stored, the generic no-data view shows on every paint, including
                // the first one before any request answers.
                setInfoView(902, mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule, mTvErrorMessageSchedule, null, null, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
            }
        } catch(Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * Merges all entry kinds into one list in a fixed order: conferences, per-slot appointments,
     * home visits, events, then group events. Collections.sort is stable, so entries with equal
     * start times keep this order after sortList. A failure partway is logged, and whatever was
     * gathered still goes to sortList.
     */
    private List getScheduleList(ScheduleResponse scheduleResponse) {
        ArrayList scheduleList = new ArrayList();
        try {
            if (scheduleResponse.getPayload() != null) {
                if (scheduleResponse.getPayload().getConference() != null) {
                    scheduleList.addAll(scheduleResponse.getPayload().getConference());
                }

                if (scheduleResponse.getPayload().getAppointment() != null) {
                    // Appointments are split into one bean per slot belonging to this user and
                    // deduplicated first, so each card maps to a single slot.
                    List appointmentList = getAppointments(scheduleResponse.getPayload().getAppointment());
                    if (appointmentList != null && appointmentList.size() > 0) {
                        scheduleList.addAll(appointmentList);
                    }
                }

                if (scheduleResponse.getPayload().getHomevisit() != null) {
                    scheduleList.addAll(scheduleResponse.getPayload().getHomevisit());
                }

                if (scheduleResponse.getPayload().getEvents() != null) {
                    scheduleList.addAll(scheduleResponse.getPayload().getEvents());
                }
                if (scheduleResponse.getPayload().getGroupevents() != null) {
                    scheduleList.addAll(scheduleResponse.getPayload().getGroupevents());
                }
            }
        } catch(Exception e) {
            ELog.e(TAG, "Exception in getScheduleList", e);
        }
        return sortList(scheduleList);
    }

    /**
     * Sorts the mixed list by start time, then trims ended entries from its front. The list is
     * changed in place and the same object is returned; a null or empty list comes back untouched.
     */
    private ArrayList sortList(ArrayList scheduleList) {
        try {
            if (scheduleList != null && scheduleList.size() > 0) {
                // Start times are parsed from strings as long values. A missing or empty one, or
                // an object of another type, counts as 0 and sorts first. A non-numeric string
                // throws out of the sort into the catch, so the trimming step is skipped.
                Collections.sort(scheduleList, new Comparator<Object>() {
                    @Override
                    public int compare(Object firstObject, Object secondObject) {
                        long firstScheduleDate = 0;
                        long secondScheduleDate = 0;
                        if (firstObject instanceof ScheduleResponse.PayloadBean.ConferenceBean) {

                            ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) firstObject;
                            if (conferenceBean != null && conferenceBean.getStartDateTime() != null && !conferenceBean.getStartDateTime().equals("")) {
                                firstScheduleDate = Long.parseLong(conferenceBean.getStartDateTime());
                            }
                        } else {
                            if (firstObject instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                                ScheduleResponse.PayloadBean.AppointmentBean appointmentBean1 = (ScheduleResponse.PayloadBean.AppointmentBean) firstObject;
                                // Appointments use the start of their first slot, which after
                                // getAppointments is their only slot.
                                if (appointmentBean1 != null && appointmentBean1.getSlotList() != null && appointmentBean1.getSlotList().size() > 0) {
                                    if (appointmentBean1.getSlotList().get(0).getStartDateTime() != null && !appointmentBean1.getSlotList().get(0).getStartDateTime().equals("")) {
                                        firstScheduleDate = Long.parseLong(appointmentBean1.getSlotList().get(0).getStartDateTime());
                                    }
                                }
                            } else {
                                if (firstObject instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                                    ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) firstObject;
                                    if (homevisitBean != null && homevisitBean.getScheduleStartDateTime() != null && !homevisitBean.getScheduleStartDateTime().equals("")) {
                                        firstScheduleDate = Long.parseLong(homevisitBean.getScheduleStartDateTime());
                                    }
                                } else {
                                    if (firstObject instanceof ScheduleResponse.PayloadBean.EventsBean) {
                                        ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) firstObject;
                                        if (eventsBean != null && eventsBean.getScheduleStartDateTime() != null && !eventsBean.getScheduleStartDateTime().equals("")) {
                                            firstScheduleDate = Long.parseLong(eventsBean.getScheduleStartDateTime());
                                        }
                                    } else {
                                        if (firstObject instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                                            ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) firstObject;
                                            if (groupEventsBean != null && groupEventsBean.getScheduleStartDateTime() != null && !groupEventsBean.getScheduleStartDateTime().equals("")) {
                                                firstScheduleDate = Long.parseLong(groupEventsBean.getScheduleStartDateTime());
                                            }
                                        }
                                    }
                                }
                            }
                        }


                        if (secondObject instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                            ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) secondObject;
                            if (conferenceBean != null && conferenceBean.getStartDateTime() != null && !conferenceBean.getStartDateTime().equals("")) {
                                secondScheduleDate = Long.parseLong(conferenceBean.getStartDateTime());
                            }
                        } else {
                            if (secondObject instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                                ScheduleResponse.PayloadBean.AppointmentBean appointmentBean1 = (ScheduleResponse.PayloadBean.AppointmentBean) secondObject;
                                if (appointmentBean1 != null && appointmentBean1.getSlotList() != null && appointmentBean1.getSlotList().size() > 0) {
                                    if (appointmentBean1.getSlotList().get(0).getStartDateTime() != null && !appointmentBean1.getSlotList().get(0).getStartDateTime().equals("")) {
                                        secondScheduleDate = Long.parseLong(appointmentBean1.getSlotList().get(0).getStartDateTime());
                                    }
                                }
                            } else {
                                if (secondObject instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                                    ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) secondObject;
                                    if (homevisitBean != null && homevisitBean.getScheduleStartDateTime() != null && !homevisitBean.getScheduleStartDateTime().equals("")) {
                                        secondScheduleDate = Long.parseLong(homevisitBean.getScheduleStartDateTime());
                                    }
                                } else {
                                    if (secondObject instanceof ScheduleResponse.PayloadBean.EventsBean) {
                                        ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) secondObject;
                                        if (eventsBean != null && eventsBean.getScheduleStartDateTime() != null && !eventsBean.getScheduleStartDateTime().equals("")) {
                                            secondScheduleDate = Long.parseLong(eventsBean.getScheduleStartDateTime());
                                        }
                                    } else {
                                        if (secondObject instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                                            ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) secondObject;
                                            if (groupEventsBean != null && groupEventsBean.getScheduleStartDateTime() != null && !groupEventsBean.getScheduleStartDateTime().equals("")) {
                                                secondScheduleDate = Long.parseLong(groupEventsBean.getScheduleStartDateTime());
                                            }
                                        }
                                    }
                                }
                            }
                        }


                        // An explicit three-way comparison instead of a subtraction, so start
                        // times far apart cannot overflow the int result.
                        if (firstScheduleDate < secondScheduleDate) {
                            return -1;
                        } else if (firstScheduleDate == secondScheduleDate) {
                            return 0;
                        } else {
                            return 1;

                        }
                    }
                });
                // drop leading entries that have already ended
                boolean isSuccess = true;
                // The loop stops at the first entry that has not ended, so only a leading run is
                // removed. With now at 1000 and entries (start 500, end 800), (900, 1200), (950,
                // 990), the first is removed, the second is kept and the loop stops, and the third
                // stays.
                while (scheduleList != null && scheduleList.size() > 0 && isSuccess) {
                    Object scheduleObject = null;
                    try {
                        scheduleObject = scheduleList.get(0);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    // An entry with neither time set keeps 0 for both and is removed when it is at
                    // the front.
                    long startTime = 0;
                    long endTime = 0;
                    if (scheduleObject instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                        ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) scheduleObject;
                        if(conferenceBean.getStartDateTime() != null && !conferenceBean.getStartDateTime().equals("")) {
                            startTime = Long.parseLong(conferenceBean.getStartDateTime());
                        }
                        if(conferenceBean.getEndDateTime() != null && !conferenceBean.getEndDateTime().equals("")) {
                            endTime = Long.parseLong(conferenceBean.getEndDateTime());
                        }
                    } else {
                        if (scheduleObject instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                            ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) scheduleObject;
                            if (appointmentBean != null && appointmentBean.getSlotList() != null && appointmentBean.getSlotList().size() > 0) {
                                if (appointmentBean.getSlotList().get(0).getStartDateTime() != null && !appointmentBean.getSlotList().get(0).getStartDateTime().equals("")) {
                                    startTime = Long.parseLong(appointmentBean.getSlotList().get(0).getStartDateTime());
                                }
                                if (appointmentBean.getSlotList().get(0).getEndDateTime() != null && !appointmentBean.getSlotList().get(0).getEndDateTime().equals("")) {
                                    endTime = Long.parseLong(appointmentBean.getSlotList().get(0).getEndDateTime());
                                }
                            }
                        } else {
                            if (scheduleObject instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                                ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) scheduleObject;
                                if (homevisitBean.getScheduleStartDateTime() != null && !homevisitBean.getScheduleStartDateTime().equals("")) {
                                    startTime = Long.parseLong(homevisitBean.getScheduleStartDateTime());
                                }
                                if (homevisitBean.getScheduleEndDateTime() != null && !homevisitBean.getScheduleEndDateTime().equals("")) {
                                    endTime = Long.parseLong(homevisitBean.getScheduleEndDateTime());
                                }
                            } else {
                                if (scheduleObject instanceof ScheduleResponse.PayloadBean.EventsBean) {
                                    ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) scheduleObject;
                                    if (eventsBean.getScheduleStartDateTime() != null && !eventsBean.getScheduleStartDateTime().equals("")) {
                                        startTime = Long.parseLong(eventsBean.getScheduleStartDateTime());
                                    }
                                    if (eventsBean.getScheduleEndDateTime() != null && !eventsBean.getScheduleEndDateTime().equals("")) {
                                        endTime = Long.parseLong(eventsBean.getScheduleEndDateTime());
                                    }
                                } else {
                                    if (scheduleObject instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                                        ScheduleResponse.PayloadBean.GroupEventsBean groupEventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) scheduleObject;
                                        if (groupEventsBean.getScheduleStartDateTime() != null && !groupEventsBean.getScheduleStartDateTime().equals("")) {
                                            startTime = Long.parseLong(groupEventsBean.getScheduleStartDateTime());
                                        }
                                        if (groupEventsBean.getScheduleEndDateTime() != null && !groupEventsBean.getScheduleEndDateTime().equals("")) {
                                            endTime = Long.parseLong(groupEventsBean.getScheduleEndDateTime());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Kept when it starts now or later, or ends now or later; the current time is
                    // read anew for each comparison.
                    if (startTime >= System.currentTimeMillis() || endTime >= System.currentTimeMillis()) {
                        isSuccess = false;
                    } else {
                        scheduleList.remove(0);
                    }
                }
            }
        } catch(Exception e) {
            ELog.e(TAG, "Exception in sortList", e);
        }
        return scheduleList;
    }

    /**
     * Turns appointments into one bean per slot, copying the owner's user, client, node, names,
     * specialization and type, with a single-slot list. A slot is taken only when the
     * appointment's user or the slot's patient is the logged-in user, and only once per calendar
     * event ID. A failure partway is logged and the beans built so far are returned.
     */
    private List getAppointments(List<ScheduleResponse.PayloadBean.AppointmentBean> appointmentBeanList) {
        List appointmentList = new ArrayList();
        List tmpAppointmentList = new ArrayList();
        if (appointmentBeanList != null && appointmentBeanList.size() > 0) {
            try {
                for (int i = 0; i < appointmentBeanList.size(); i++) {
                    if (appointmentBeanList.get(i).getSlotList() != null && appointmentBeanList.get(i).getSlotList().size() > 0) {
                        for (int j = 0; j < appointmentBeanList.get(i).getSlotList().size(); j++) {
                            ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = new ScheduleResponse.PayloadBean.AppointmentBean();
                            if (appointmentBeanList.get(i).getUserID() == loginModel.getUserID() || appointmentBeanList.get(i).getSlotList().get(j).getPatientID() == loginModel.getUserID()) {
                                // tmpAppointmentList holds the calendar event IDs already taken,
                                // so a slot seen under two appointments, say event ID 42 twice,
                                // yields one bean.
                                if (!(tmpAppointmentList.contains(appointmentBeanList.get(i).getSlotList().get(j).getCalendarEventID()))) {
                                    appointmentBean.setUserID(appointmentBeanList.get(i).getUserID());
                                    appointmentBean.setClientID(appointmentBeanList.get(i).getClientID());
                                    appointmentBean.setOrgNodeID(appointmentBeanList.get(i).getOrgNodeID());
                                    appointmentBean.setFirstName(appointmentBeanList.get(i).getFirstName());
                                    appointmentBean.setLastName(appointmentBeanList.get(i).getLastName());
                                    appointmentBean.setSpecialization(appointmentBeanList.get(i).getSpecialization());
                                    appointmentBean.setUserType(appointmentBeanList.get(i).getUserType());
                                    List slotList = new ArrayList();
                                    slotList.add(appointmentBeanList.get(i).getSlotList().get(j));
                                    appointmentBean.setSlotList(slotList);
                                    appointmentList.add(appointmentBean);
                                    tmpAppointmentList.add(appointmentBeanList.get(i).getSlotList().get(j).getCalendarEventID());
                                }
                            }

                        }
                    }
                }
            } catch(Exception e) {
                ELog.e(TAG, "Exception in getAppointments", e);
            }
        }

        return appointmentList;
    }

    /**
     * Opens the screen for the tapped schedule card by the name the adapter passes. Only video
     * consultations react to a second item type, the join button. A null name throws, since a
     * String switch dereferences its value, and names not listed are ignored.
     */
    @Override
    public void onItemClick(String scheduleName, int itemType, int position, Object object) {

        switch (scheduleName) {
            case "Video Consultation":
                if (itemType == SchedulePagerAdapter.CLICK_LIST_ITEM) {
                    // A conference card opens its details with both the conference ID and the
                    // calendar event ID.
                    ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) object;
                    Intent intent = new Intent(mContext, VideoConsultationDetailsActivity.class);
                    intent.putExtra("scheduleId", conferenceBean.getConferenceID());
                    intent.putExtra("calendarEventId", conferenceBean.getCalendarEventID());
                    startActivity(intent);
                } else if (itemType == SchedulePagerAdapter.CLICK_JOIN_VIDEO_CONSULTATION) {
                    ScheduleResponse.PayloadBean.ConferenceBean conferenceBean = (ScheduleResponse.PayloadBean.ConferenceBean) object;
                    getVideoConferenceDetails(conferenceBean);
                }
                break;
            case "Appointment":
                if (itemType == SchedulePagerAdapter.CLICK_LIST_ITEM) {
                    ScheduleResponse.PayloadBean.AppointmentBean appointmentBean = (ScheduleResponse.PayloadBean.AppointmentBean) object;
                    Intent intent = new Intent(mContext, AppointmentDetailsActivity.class);
                    // Appointment details are looked up by the calendar event ID of the card's
                    // only slot.
                    intent.putExtra("scheduleId", appointmentBean.getSlotList().get(0).getCalendarEventID());
                    startActivity(intent);
                }
                break;
            case "Home Visit":
                if (itemType == SchedulePagerAdapter.CLICK_LIST_ITEM) {
                    ScheduleResponse.PayloadBean.HomevisitBean homevisitBean = (ScheduleResponse.PayloadBean.HomevisitBean) object;
                    Intent intent = new Intent(mContext, HomeVisitDetailsActivity.class);
                    intent.putExtra("scheduleId", homevisitBean.getCalendarEventID());
                    startActivity(intent);
                }
                break;
            // Both phone call names are handled as group events and open the group event screen.
            case "PHONE CALL_SLOT":
            case "PHONE CALL_NOSLOT":
                if (itemType == SchedulePagerAdapter.CLICK_LIST_ITEM) {
                    ScheduleResponse.PayloadBean.GroupEventsBean eventsBean = (ScheduleResponse.PayloadBean.GroupEventsBean) object;
                    Intent intent = new Intent(mContext, GroupEventDetailsActivity.class);
                    intent.putExtra("scheduleId", eventsBean.getCalendarEventID());
                    startActivity(intent);
                }
                break;
            case "Event":
                if (itemType == SchedulePagerAdapter.CLICK_LIST_ITEM) {
                    ScheduleResponse.PayloadBean.EventsBean eventsBean = (ScheduleResponse.PayloadBean.EventsBean) object;
                    Intent intent = new Intent(mContext, EventDetailsActivity.class);
                    intent.putExtra("scheduleId", eventsBean.getCalendarEventID());
                    // Events also pass their repeat ID.
                    intent.putExtra("eventRepeatId", eventsBean.getEventRepeatID());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Starts a join. With a user ID and a connection it remembers the conference and asks for its
     * room; the answer returns as CONFERENCE_SCHEDULE in showResult, which goes on to
     * checkPermission. Without a user ID or connection it shows the no-internet message with code
     * 600.
     */
    private void getVideoConferenceDetails(ScheduleResponse.PayloadBean.ConferenceBean conferenceBean) {
        if (SessionManagement.getUserId(mContext) != 0 && SessionManagement.checkConnection(getActivity())) {
            // Must be set before the request, since startVideoConsultation reads it after the
            // answer and possibly after a permission dialog.
            selectedConference = conferenceBean;
            SessionManagement.showProgressDialog(mContext);
            // User, client and conference IDs are sent as strings, the first two from loginModel.
            schedulePresenter.conferenceRoom(Constants.ApiRequestCode.CONFERENCE_SCHEDULE, disposable, String.valueOf(loginModel.getUserID()), String.valueOf(loginModel.getClientID()), String.valueOf(conferenceBean.getConferenceID()));
        } else {
            new ErrorHandlerCode(getActivity(), 600, getActivity().getString(R.string.no_internet_perform_action));
        }
    }

    /**
     * Chooses the permission array for the device's SDK level, newest first. If any entry is not
     * granted, the whole array is requested under code 7001, not just the missing ones, and the
     * answer arrives in onRequestPermissionsResult. When all are granted the call starts at once.
     */
    private void checkPermission() {

        // API 34 is tested first so each device matches exactly one branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            List listPermissionsNeeded = new ArrayList<>();
            for (String p : mPermissionsFrom34) {
                int result = ActivityCompat.checkSelfPermission(mContext, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }

            if (listPermissionsNeeded.size() > 0) {
                requestPermissions(mPermissionsFrom34, 7001);
            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            List listPermissionsNeeded = new ArrayList<>();
            for (String p : mPermissionsFrom33) {
                int result = ActivityCompat.checkSelfPermission(mContext, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }

            if (listPermissionsNeeded.size() > 0) {
                requestPermissions(mPermissionsFrom33, 7001);
            } else {
                startVideoConsultation();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            List listPermissionsNeeded = new ArrayList<>();
            for (String p : mPermissionsFrom31) {
                int result = ActivityCompat.checkSelfPermission(mContext, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }

            if (listPermissionsNeeded.size() > 0) {
                requestPermissions(mPermissionsFrom31, 7001);
            } else {
                startVideoConsultation();
            }

        } else {
            List listPermissionsNeeded = new ArrayList<>();
            for (String p : mPermissions) {
                int result = ActivityCompat.checkSelfPermission(mContext, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }

            if (listPermissionsNeeded.size() > 0) {
                requestPermissions(mPermissions, 7001);
            } else {
                startVideoConsultation();
            }
        }

    }

    /**
     * The camera, microphone, phone state and bluetooth results decide; storage, media and
     * notification results do not block the call. An empty result, as when the dialog is
     * cancelled, shows the denied toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 7001, the one checkPermission uses, is handled; other results are ignored
        // here.
        if (requestCode == 7001) {
            if (com.brareren.hicarelibrary.utilities.SessionManagement.callPermissionsGranted(permissions, grantResults)) {
                startVideoConsultation();
            } else {
                SessionManagement.showToast(mContext, getString(R.string.permission_denied_not_able_to_start_video_consultation));
            }
        }
    }

    /**
     * Opens the call screen chosen by the room's library name, compared ignoring case: chime and
     * zoom go to their own screens, while vidyo2 and any other name open
     * VideoConferenceRoomActivity with different extras. It needs conferenceRoom and
     * selectedConference set; a null room, payload or library name ends in the catch and nothing
     * opens.
     */
    private void startVideoConsultation() {
        try {
            if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("chime")) {
                joinChimeVideo(selectedConference.getConferenceID(), conferenceRoom.getPayload().getChimeMeetingDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("zoom")) {
                joinZoomVideo(selectedConference.getConferenceID(), conferenceRoom.getPayload().getZoomVideoDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("vidyo2")) {
                // vidyo2 takes host, display name, room key and room name from its own meeting
                // details, while the token is read from the payload itself.
                startActivity(new Intent(mContext, VideoConferenceRoomActivity.class)
                        .putExtra("vidyoHost", conferenceRoom.getPayload().getVidyo2MeetingDetails().getHost())
                        .putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken())
                        .putExtra("displayName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getDisplayName())
                        .putExtra("patientId", SessionManagement.getUserId(mContext))
                        .putExtra("clientId", SessionManagement.getClientId(mContext))
                        .putExtra("conferenceId", selectedConference.getConferenceID())
                        .putExtra("calendarEventId", selectedConference.getCalendarEventID())
                        .putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary())
                        .putExtra("roomKey", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomKey())
                        .putExtra("roomName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomName()));
            } else {
                // Any other library uses the host, display name and room name from the payload
                // itself and passes no room key.
                startActivity(new Intent(mContext, VideoConferenceRoomActivity.class)
                        .putExtra("vidyoHost", conferenceRoom.getPayload().getVidyoHost())
                        .putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken())
                        .putExtra("displayName", conferenceRoom.getPayload().getDisplayName())
                        .putExtra("patientId", SessionManagement.getUserId(mContext))
                        .putExtra("clientId", SessionManagement.getClientId(mContext))
                        .putExtra("conferenceId", selectedConference.getConferenceID())
                        .putExtra("calendarEventId", selectedConference.getCalendarEventID())
                        .putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary())
                        .putExtra("roomName", conferenceRoom.getPayload().getRoomName()));
            }
        } catch(Exception e) {
            ELog.e(TAG, "Exception in startVideoConsultation", e);
        }
    }

    /**
     * Hands the conference ID and the room's Zoom details to ZoomVideoActivity; a failure is only
     * printed.
     */
    private void joinZoomVideo(int conferenceID, ZoomVideoDetails zoomVideoDetails) {
        try {
            Intent intent = new Intent(mContext, ZoomVideoActivity.class);
            intent.putExtra("conferenceId", conferenceID);
            intent.putExtra("zoomVideoDetails", zoomVideoDetails);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the room's Chime details into a join response. When that gives null, a server error
     * toast shows instead of the meeting.
     */
    private void joinChimeVideo(int conferenceId, ChimeMeetingDetails chimeMeetingDetails) {
        try {
            JoinMeetingResponse joinMeetingResponse = Infrastructure.getJoinMeetingInfo(chimeMeetingDetails);
            if (joinMeetingResponse != null) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, MeetingActivity.class);
                // The join response travels as JSON under MEETING_RESPONSE, alongside the
                // conference ID, the meeting ID and, under NAME, the attendee ID.
                String meetingInfoJson = new Gson().toJson(joinMeetingResponse);
                bundle.putString("MEETING_RESPONSE", meetingInfoJson);
                bundle.putInt("conferenceId", conferenceId);
                bundle.putString("MEETING_ID", chimeMeetingDetails.getMeetingID());
                bundle.putString("NAME", chimeMeetingDetails.getAttendee().getAttendeeId());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                com.brareren.hicarelibrary.utilities.SessionManagement.showToast(mContext, getString(R.string.server_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mark-all on a medication card: builds one request covering every slot of that entry not yet
     * taken and submits it. Any failure while building or sending shows a try-again toast.
     */
    @Override
    public void onViewPagerItemClick(int itemType, MedScheduleList medScheduleList) {

        if (itemType == MedicationPagerAdapter.CLICK_MARK_ALL_AS_TAKEN) {
            try {
                MedicationTakenRequest medicationTakenRequest = getMedicationTakenObject(medScheduleList);
                submitMedicationTaken(medicationTakenRequest);
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onViewPagerItemClick CLICK_MARK_ALL_AS_TAKEN", e);
                SessionManagement.showToast(mContext, mContext.getString(R.string.try_again));
            }
        }
    }

    /**
     * Mark-as-taken on a single dose from the pill detail list: builds a one-log request for that
     * timing and submits it.
     */
    @Override
    public void onViewPagerItemClick(int itemType, MedicationTimings medicationTimings) {
        if (itemType == DashboardPillDetailsAdapter.CLICK_MARK_AS_TAKEN) {
            try {
                MedicationTakenRequest medicationTakenRequest = getMedicationTakenObject(medicationTimings);
                submitMedicationTaken(medicationTakenRequest);
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onViewPagerItemClick CLICK_MARK_AS_TAKEN", e);
                SessionManagement.showToast(mContext, mContext.getString(R.string.try_again));
            }
        }
    }

    /**
     * Sends the taken update only when a connection exists, under MEDICATION_SUBMIT, so showResult
     * toasts and refetches without resetting the pager. Offline, only a toast shows and the update
     * is not sent.
     */
    private void submitMedicationTaken(MedicationTakenRequest medicationTakenRequest) {
        try {
            if (SessionManagement.checkConnection(getActivity())) {
                SessionManagement.showProgressDialog(getActivity());
                // Client and user IDs come from the session's user data, and the device time zone
                // goes with them.
                mPresenter.markMedicationTaken(ApiRequestCode.MEDICATION_SUBMIT, disposable, SessionManagement.getUserData(getActivity()).getClientID(), SessionManagement.getUserData(getActivity()).getUserID(), medicationTakenRequest, DateUtils.getSystemTimeZone());
            } else {
                SessionManagement.showToast(getActivity(), getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            SessionManagement.showToast(mContext, mContext.getString(R.string.try_again));
        }
    }

    /**
     * Collects an update log for each time slot whose status is null or anything other than TAKEN;
     * for statuses TAKEN, null, TAKEN only the middle slot is sent. A status that is not a
     * PillStatus constant name throws from valueOf and reaches the caller's try-again toast. With
     * no slots, the request comes back with no fields set here.
     */
    private MedicationTakenRequest getMedicationTakenObject(MedScheduleList medScheduleList) {
        MedicationTakenRequest medicationTakenRequest = new MedicationTakenRequest();
        if (medScheduleList != null && medScheduleList.getTimeSlotDetails() != null && medScheduleList.getTimeSlotDetails().size() > 0) {
            List<MedicationTakenRequest.UpdateLogs> updateLogsList = new ArrayList<>();
            for (int i = 0; i < medScheduleList.getTimeSlotDetails().size(); i++) {
                if ((medScheduleList.getTimeSlotDetails().get(i).getStatus() == null) || (PillStatus.valueOf(medScheduleList.getTimeSlotDetails().get(i).getStatus()) != PillStatus.TAKEN)) {
                    MedicationTakenRequest.UpdateLogs updateLogs = new MedicationTakenRequest.UpdateLogs();
                    updateLogs.setUserMedicationInputLogID(medScheduleList.getTimeSlotDetails().get(i).getUserMedicationInputLogID());
                    updateLogs.setUserPrescriptionID(medScheduleList.getTimeSlotDetails().get(i).getUserPrescriptionID());
                    updateLogsList.add(updateLogs);
                }

            }
            medicationTakenRequest.setUpdateLogs(updateLogsList);
            // Client and user IDs are taken from the first slot only and apply to every log in the
            // request.
            medicationTakenRequest.setClientID(medScheduleList.getTimeSlotDetails().get(0).getClientID());
            medicationTakenRequest.setUserID(medScheduleList.getTimeSlotDetails().get(0).getUserID());
            // The acknowledgement source and the status are fixed for every request built here:
            // MOBILEANDROID and TAKEN's value.
            medicationTakenRequest.setAckSrcSystem("MOBILEANDROID");
            medicationTakenRequest.setUpdateStatus(PillStatus.TAKEN.getValue());
            // The modifier is the session user's name, not the patient on the slot.
            medicationTakenRequest.setModifiedByUserName(SessionManagement.getUserData(mContext).getUserName());
        }
        return medicationTakenRequest;
    }

    /**
     * Same request shape for a single timing: its own client and user IDs and exactly one update
     * log, whatever the timing's current status.
     */
    private MedicationTakenRequest getMedicationTakenObject(MedicationTimings medicationTimings) {
        MedicationTakenRequest medicationTakenRequest = new MedicationTakenRequest();
        medicationTakenRequest.setClientID(medicationTimings.getClientID());
        medicationTakenRequest.setUserID(medicationTimings.getUserID());
        medicationTakenRequest.setAckSrcSystem("MOBILEANDROID");
        medicationTakenRequest.setUpdateStatus(PillStatus.TAKEN.getValue());
        medicationTakenRequest.setModifiedByUserName(SessionManagement.getUserData(mContext).getUserName());

        List<MedicationTakenRequest.UpdateLogs> updateLogsList = new ArrayList<>();
        MedicationTakenRequest.UpdateLogs updateLogs = new MedicationTakenRequest.UpdateLogs();
        updateLogs.setUserMedicationInputLogID(medicationTimings.getUserMedicationInputLogID());
        updateLogs.setUserPrescriptionID(medicationTimings.getUserPrescriptionID());
        updateLogsList.add(updateLogs);

        medicationTakenRequest.setUpdateLogs(updateLogsList);
        return medicationTakenRequest;
    }

    /**
     * Left is hidden on the first page and right on the last, both as INVISIBLE so the pager keeps
     * its place. With three pages, page 0 shows only the right arrow and page 2 only the left.
     * With one page or none, both become GONE and the content gets app_padding on each side
     * instead.
     */
    private void setScheduleArrows() {
        try {
            if (mViewPagerSchedule != null) {
                if (mViewPagerSchedule.getCurrentItem() <= 0) {
                    mImgLeftSchedule.setVisibility(View.INVISIBLE);
                } else {
                    mImgLeftSchedule.setVisibility(View.VISIBLE);
                }
                if (mViewPagerSchedule.getCurrentItem() >= scheduleAdapter.getCount() - 1) {
                    mImgRightSchedule.setVisibility(View.INVISIBLE);
                } else {
                    mImgRightSchedule.setVisibility(View.VISIBLE);
                }

            }
            if (scheduleAdapter.getCount() <= 1) {
                mImgLeftSchedule.setVisibility(View.GONE);
                mImgRightSchedule.setVisibility(View.GONE);
                int padding = (int) getResources().getDimension(R.dimen.app_padding);
                mLlContentSchedule.setPadding(padding, 0, padding, 0);
            } else {
                mLlContentSchedule.setPadding(0, 0, 0, 0);

            }
            mViewPagerSchedule.invalidate();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setMedicationArrows", e);
        }
    }

    /**
     * Same rule as setScheduleArrows, applied to the medication pager and its adapter count.
     */
    private void setMedicationArrows() {
        try {
            if (mViewPagerMedication != null) {
                if (mViewPagerMedication.getCurrentItem() <= 0) {
                    mImgLeftMedication.setVisibility(View.INVISIBLE);
                } else {
                    mImgLeftMedication.setVisibility(View.VISIBLE);
                }
                if (mViewPagerMedication.getCurrentItem() >= medicationPagerAdapter.getCount() - 1) {
                    mImgRightMedication.setVisibility(View.INVISIBLE);
                } else {
                    mImgRightMedication.setVisibility(View.VISIBLE);
                }

            }
            if (medicationPagerAdapter.getCount() <= 1) {
                mImgLeftMedication.setVisibility(View.GONE);
                mImgRightMedication.setVisibility(View.GONE);
                int padding = (int) getResources().getDimension(R.dimen.app_padding);
                mLlContentMedication.setPadding(padding, 0, padding, 0);
            } else {
                mLlContentMedication.setPadding(0, 0, 0, 0);

            }
            mViewPagerMedication.invalidate();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setMedicationArrows", e);
        }
    }

    /**
     * Same rule again for the survey pager.
     */
    private void setSurveyArrows() {
        try {
            if (mViewPagerSurvey != null) {
                if (mViewPagerSurvey.getCurrentItem() <= 0) {
                    mImgLeftSurvey.setVisibility(View.INVISIBLE);
                } else {
                    mImgLeftSurvey.setVisibility(View.VISIBLE);
                }
                if (mViewPagerSurvey.getCurrentItem() >= surveyAdapter.getCount() - 1) {
                    mImgRightSurvey.setVisibility(View.INVISIBLE);
                } else {
                    mImgRightSurvey.setVisibility(View.VISIBLE);
                }

            }
            if (surveyAdapter.getCount() <= 1) {
                mImgLeftSurvey.setVisibility(View.GONE);
                mImgRightSurvey.setVisibility(View.GONE);
                int padding = (int) getResources().getDimension(R.dimen.app_padding);
                mLlContentSurvey.setPadding(padding, 0, padding, 0);
            } else {
                mLlContentSurvey.setPadding(0, 0, 0, 0);

            }
            mViewPagerSurvey.invalidate();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setSurveyArrows", e);
        }
    }

    /**
     * Requests device details and latest readings in one presenter call, passing both request
     * codes, the time zone and 30. Unlike the other sections, the dialog shows every time.
     */
    private void getDeviceReadings() {
        SessionManagement.showProgressDialog(getActivity());
        String currentZoneId = DateUtils.getSystemTimeZone();
        mGlobalPresenter.getLatestDeviceReadingData(ApiRequestCode.GET_DEVICE_READINGS, ApiRequestCode.GET_LATEST_DEVICE_READING, disposable,
                SessionManagement.getClientId(getActivity()), SessionManagement.getUserId(getActivity()), currentZoneId, 30);
    }

    /**
     * Rebuilds the device cards from two stored answers, device details and latest readings, both
     * keyed by user ID and 30 like the request. Both must be present; with either missing nothing
     * changes on the initial paint, and the no-readings view shows after a network answer.
     */
    private void loadLatestDeviceReadings(boolean isWebService) {

        try {
            String json = databaseHelper.getTransactionDetails(getActivity(), ApiRequestCode.GET_DEVICE_READINGS, SessionManagement.getUserId(mContext), 0, 0, 30);
            deviceDetailModel = new Gson().fromJson(json, DeviceDetailModel.class);

            json = databaseHelper.getTransactionDetails(getActivity(), ApiRequestCode.GET_LATEST_DEVICE_READING, SessionManagement.getUserId(mContext), 0, 0, 30);
            latestDeviceReadingModel = new Gson().fromJson(json, LatestDeviceReadingModel.class);

            if (deviceDetailModel != null && latestDeviceReadingModel != null) {
                if (deviceDetailModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // Cards appear only when the device table data is non-empty, although the
                    // cards themselves are built from the latest-reading answer.
                    if (deviceDetailModel.getPayload() != null && deviceDetailModel.getPayload().getDeviceData() != null
                            && deviceDetailModel.getPayload().getDeviceData().getTableData() != null
                            && deviceDetailModel.getPayload().getDeviceData().getTableData().size() > 0) {

                        // A latest-reading answer without a payload throws here and is only
                        // logged.
                        List<PatientDashboardDeviceReadingModel> readingList = getLatestDeviceReadings(latestDeviceReadingModel.getPayload().getHealthStatus()
                                , deviceDetailModel.getPayload().getThresholdData());
                        if (readingList.size() > 0) {
                            setInfoViewSuccess(mLlContentDeviceReadings, mLlErrorDeviceReadings);
                            patientDashboardDeviceReadingAdapter.setData(readingList);
                            patientDashboardDeviceReadingAdapter.notifyDataSetChanged();
                            mTvViewAllDeviceReadings.setVisibility(View.VISIBLE);
                            mTvDeviceReadingCount.setVisibility(View.VISIBLE);
                            mTvDeviceReadingCount.setText(String.valueOf(readingList.size()));
                            setDeviceReadingsArrows();
                        } else {
                            setInfoView(902, mLlContentDeviceReadings, mLlErrorDeviceReadings, mImgErrorDeviceReadings, mTvErrorMessageDeviceReadings, null, null, R.drawable.ic_no_data, mContext.getString(R.string.no_readings_available), "", false);
                        }
                    } else {
                        setInfoView(902, mLlContentDeviceReadings, mLlErrorDeviceReadings, mImgErrorDeviceReadings, mTvErrorMessageDeviceReadings, null, null, R.drawable.ic_no_data, mContext.getString(R.string.no_readings_available), "", false);
                    }
                } else {
                    // A non-SUCCESS device answer shows its error on any paint, not only after a
                    // network answer.
                    if (deviceDetailModel != null && deviceDetailModel.getException() != null) {
                        setInfoView(deviceDetailModel.getException().getCode(), mLlContentDeviceReadings, mLlErrorDeviceReadings, mImgErrorDeviceReadings, mTvErrorMessageDeviceReadings, null, null, R.drawable.ic_server_error, deviceDetailModel.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mLlContentDeviceReadings, mLlErrorDeviceReadings, mImgErrorDeviceReadings, mTvErrorMessageDeviceReadings, null, null, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
                    }
                }
            } else {
                if (isWebService) {
                    setInfoView(902, mLlContentDeviceReadings, mLlErrorDeviceReadings, mImgErrorDeviceReadings, mTvErrorMessageDeviceReadings, null, null, R.drawable.ic_no_data, mContext.getString(R.string.no_readings_available), "", false);
                }
            }
        } catch(Exception e) {
            ELog.e(TAG, "Exception in loadMySurvey", e);
        }
    }

    /**
     * Builds one card per latest reading whose device type is one of the eight handled IDs.
     * Readings that are null, lack a values object or have another type are skipped. Values are
     * rounded to whole numbers and wrapped in font markup colored by threshold status, and the
     * list ends sorted newest first.
     */
    private List<PatientDashboardDeviceReadingModel> getLatestDeviceReadings(List<LatestDeviceReadingModel.PayloadBean.HealthStatusBean> healthStatusList, List<ThresholdDataBean> thresholdData) {
        List<PatientDashboardDeviceReadingModel> readingList = new ArrayList<>();
        if (healthStatusList != null && healthStatusList.size() > 0) {
            for (int i = 0; i < healthStatusList.size(); i++) {
                LatestDeviceReadingModel.PayloadBean.HealthStatusBean readings = healthStatusList.get(i);
                if (readings != null) {
                    LatestDeviceReadingModel.PayloadBean.HealthStatusBean.ReadingsBean healthStatus = readings.getReadings();
                    if (healthStatus != null) {
                        int deviceTypeId = readings.getDeviceTypeId();
                        String deviceTypeName = readings.getDeviceType();
                        long readingDateTime = readings.getReadingDateTime();
                        // The threshold entry is the first with the same device type ID, or null
                        // when none matches; it is used for coloring and stored on the card.
                        ThresholdDataBean thresholdValue = getThresholdData(readings.getDeviceTypeId(), thresholdData);
                        PatientDashboardDeviceReadingModel deviceReadingModel;
                        switch (readings.getDeviceTypeId()) {
                            case 1: {
                                deviceReadingModel = new PatientDashboardDeviceReadingModel();
                                deviceReadingModel.setDeviceId(deviceTypeId);
                                deviceReadingModel.setDeviceName(deviceTypeName);
                                // The text color comes from the rounded value while the card
                                // status below uses the raw value; a reading of 98.6 is shown as
                                // 99 and colored by the status of 99.
                                deviceReadingModel.setDeviceReadingValue(getColorFromAtt(String.valueOf(Math.round((healthStatus.getVal1() * 100.00 / 100.00))), Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0)));
                                deviceReadingModel.setDeviceReadingUnit(getColorFromAtt(healthStatus.getVal1Unit() != null ? healthStatus.getVal1Unit() : "-", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0)));
                                deviceReadingModel.setReadingStatus(Infrastructure.getReadingThresholdStatus(healthStatus.getVal1(), thresholdValue, 0));
                                deviceReadingModel.setDeviceReadingDateTime(readingDateTime);
                                // Background colors cycle through six theme colors by the card's
                                // position at the moment it is added.
                                deviceReadingModel.setBgColor(getRandomColor(readingList.size()));
                                deviceReadingModel.setImgIcon(R.drawable.ic_icon_thermometer);
                                deviceReadingModel.setThresholdData(thresholdValue);
                                deviceReadingModel.setReadingMode(healthStatus.getReadingMode());
                                readingList.add(deviceReadingModel);
                                break;
                            }
                            case 2: {
                                deviceReadingModel = new PatientDashboardDeviceReadingModel();
                                deviceReadingModel.setDeviceId(deviceTypeId);
                                deviceReadingModel.setDeviceName(deviceTypeName);
                                // Two values shown as v1/v2, each colored by its own threshold
                                // index, 0 and 1. Units follow the same pattern, with a dash for a
                                // missing unit.
                                deviceReadingModel.setDeviceReadingValue(getColorFromAtt(Math.round((healthStatus.getVal1() * 100.00 / 100.00)) + "/", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0))
                                        + getColorFromAtt(String.valueOf(Math.round((healthStatus.getVal2() * 100.00 / 100.00))), Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal2() * 100.00 / 100.00)), thresholdValue, 1)));
                                deviceReadingModel.setDeviceReadingUnit(getColorFromAtt(healthStatus.getVal1Unit() != null ? healthStatus.getVal1Unit() + "/" : "-/", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0))
                                        + getColorFromAtt(healthStatus.getVal2Unit() != null ? healthStatus.getVal2Unit() : "-", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal2() * 100.00 / 100.00)), thresholdValue, 1)));
                                String healthStatus1 = Infrastructure.getReadingThresholdStatus(healthStatus.getVal1(), thresholdValue, 0);
                                String healthStatus2 = Infrastructure.getReadingThresholdStatus(healthStatus.getVal2(), thresholdValue, 1);
                                // the worse of both readings decides the status
                                String status = "";
                                // RISK with NORMAL gives RISK, and MODERATE with NORMAL gives
                                // MODERATE. When neither status is one of the three, the card
                                // status stays empty.
                                if (healthStatus1.equalsIgnoreCase("RISK") || healthStatus2.equalsIgnoreCase("RISK")) {
                                    status = "RISK";
                                } else if (healthStatus1.equalsIgnoreCase("MODERATE") || healthStatus2.equalsIgnoreCase("MODERATE")) {
                                    status = "MODERATE";
                                } else if (healthStatus1.equalsIgnoreCase("NORMAL") || healthStatus2.equalsIgnoreCase("NORMAL")) {
                                    status = "NORMAL";
                                }
                                deviceReadingModel.setReadingStatus(status);
                                deviceReadingModel.setDeviceReadingDateTime(readingDateTime);
                                deviceReadingModel.setBgColor(getRandomColor(readingList.size()));
                                deviceReadingModel.setImgIcon(R.drawable.ic_icon_oximeter);
                                deviceReadingModel.setThresholdData(thresholdValue);
                                deviceReadingModel.setReadingMode(healthStatus.getReadingMode());
                                readingList.add(deviceReadingModel);
                                break;
                            }
                            case 3: {
                                deviceReadingModel = new PatientDashboardDeviceReadingModel();
                                deviceReadingModel.setDeviceId(deviceTypeId);
                                deviceReadingModel.setDeviceName(deviceTypeName);
                                deviceReadingModel.setDeviceReadingValue(getColorFromAtt(String.valueOf(Math.round((healthStatus.getVal1() * 100.00 / 100.00))), Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0)));
                                deviceReadingModel.setDeviceReadingUnit(getColorFromAtt(healthStatus.getVal1Unit() != null ? healthStatus.getVal1Unit() : "-", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0)));
                                deviceReadingModel.setReadingStatus(Infrastructure.getReadingThresholdStatus(healthStatus.getVal1(), thresholdValue, 0));
                                deviceReadingModel.setDeviceReadingDateTime(readingDateTime);
                                deviceReadingModel.setBgColor(getRandomColor(readingList.size()));
                                deviceReadingModel.setImgIcon(R.drawable.ic_icon_glucometer);
                                deviceReadingModel.setThresholdData(thresholdValue);
                                deviceReadingModel.setReadingMode(healthStatus.getReadingMode());
                                readingList.add(deviceReadingModel);
                                break;
                            }
                            case 4: {
                                deviceReadingModel = new PatientDashboardDeviceReadingModel();
                                deviceReadingModel.setDeviceId(deviceTypeId);
                                deviceReadingModel.setDeviceName(deviceTypeName);
                                // Three values joined as v1/v2/v3 with threshold indexes 0, 1 and
                                // 2; the card status is left empty rather than combined.
                                deviceReadingModel.setDeviceReadingValue(getColorFromAtt(Math.round((healthStatus.getVal1() * 100.00 / 100.00)) + "/", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0))
                                        + getColorFromAtt(Math.round((healthStatus.getVal2() * 100.00 / 100.00)) + "/", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal2() * 100.00 / 100.00)), thresholdValue, 1))
                                        + getColorFromAtt(String.valueOf(Math.round((healthStatus.getVal3() * 100.00 / 100.00))), Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal3() * 100.00 / 100.00)), thresholdValue, 2)));
                                deviceReadingModel.setDeviceReadingUnit(getColorFromAtt(healthStatus.getVal1Unit() != null ? healthStatus.getVal1Unit() + "/" : "-/", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0))
                                        + getColorFromAtt(healthStatus.getVal2Unit() != null ? healthStatus.getVal2Unit() + "/" : "-/", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal2() * 100.00 / 100.00)), thresholdValue, 1))
                                        + getColorFromAtt(healthStatus.getVal3Unit() != null ? healthStatus.getVal3Unit() : "-", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal3() * 100.00 / 100.00)), thresholdValue, 2)));
                                deviceReadingModel.setReadingStatus("");
                                deviceReadingModel.setDeviceReadingDateTime(readingDateTime);
                                deviceReadingModel.setBgColor(getRandomColor(readingList.size()));
                                deviceReadingModel.setImgIcon(R.drawable.ic_icon_blood_pressure);
                                deviceReadingModel.setThresholdData(thresholdValue);
                                deviceReadingModel.setReadingMode(healthStatus.getReadingMode());
                                readingList.add(deviceReadingModel);
                                break;
                            }
                            case 5: {
                                deviceReadingModel = new PatientDashboardDeviceReadingModel();
                                deviceReadingModel.setDeviceId(deviceTypeId);
                                deviceReadingModel.setDeviceName(deviceTypeName);
                                deviceReadingModel.setDeviceReadingValue(getColorFromAtt(String.valueOf(Math.round((healthStatus.getVal1() * 100.00 / 100.00))), Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0)));
                                deviceReadingModel.setDeviceReadingUnit(getColorFromAtt(healthStatus.getVal1Unit() != null ? healthStatus.getVal1Unit() : "-", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0)));
                                deviceReadingModel.setReadingStatus(Infrastructure.getReadingThresholdStatus(healthStatus.getVal1(), thresholdValue, 0));
                                deviceReadingModel.setDeviceReadingDateTime(readingDateTime);
                                deviceReadingModel.setBgColor(getRandomColor(readingList.size()));
                                deviceReadingModel.setImgIcon(R.drawable.ic_icon_weight_scale);
                                deviceReadingModel.setThresholdData(thresholdValue);
                                deviceReadingModel.setReadingMode(healthStatus.getReadingMode());
                                readingList.add(deviceReadingModel);
                                break;
                            }
                            // Same three-part layout as type 4, with the spirometer icon.
                            case 9: {
                                deviceReadingModel = new PatientDashboardDeviceReadingModel();
                                deviceReadingModel.setDeviceId(deviceTypeId);
                                deviceReadingModel.setDeviceName(deviceTypeName);
                                deviceReadingModel.setDeviceReadingValue(getColorFromAtt(Math.round((healthStatus.getVal1() * 100.00 / 100.00)) + "/", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0))
                                        + getColorFromAtt(Math.round((healthStatus.getVal2() * 100.00 / 100.00)) + "/", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal2() * 100.00 / 100.00)), thresholdValue, 1))
                                        + getColorFromAtt(String.valueOf(Math.round((healthStatus.getVal3() * 100.00 / 100.00))), Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal3() * 100.00 / 100.00)), thresholdValue, 2)));
                                deviceReadingModel.setDeviceReadingUnit(getColorFromAtt(healthStatus.getVal1Unit() != null ? healthStatus.getVal1Unit() + "/" : "-/", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0))
                                        + getColorFromAtt(healthStatus.getVal2Unit() != null ? healthStatus.getVal2Unit() + "/" : "-/", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal2() * 100.00 / 100.00)), thresholdValue, 1))
                                        + getColorFromAtt(healthStatus.getVal3Unit() != null ? healthStatus.getVal3Unit() : "-", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal3() * 100.00 / 100.00)), thresholdValue, 2)));
                                deviceReadingModel.setReadingStatus("");
                                deviceReadingModel.setDeviceReadingDateTime(readingDateTime);
                                deviceReadingModel.setBgColor(getRandomColor(readingList.size()));
                                deviceReadingModel.setImgIcon(R.drawable.ic_icon_spirometer);
                                deviceReadingModel.setThresholdData(thresholdValue);
                                deviceReadingModel.setReadingMode(healthStatus.getReadingMode());
                                readingList.add(deviceReadingModel);
                                break;
                            }
                            // Types 19 and 20 are built exactly like type 1, thermometer icon
                            // included.
                            case 19: {
                                deviceReadingModel = new PatientDashboardDeviceReadingModel();
                                deviceReadingModel.setDeviceId(deviceTypeId);
                                deviceReadingModel.setDeviceName(deviceTypeName);
                                deviceReadingModel.setDeviceReadingValue(getColorFromAtt(String.valueOf(Math.round((healthStatus.getVal1() * 100.00 / 100.00))), Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0)));
                                deviceReadingModel.setDeviceReadingUnit(getColorFromAtt(healthStatus.getVal1Unit() != null ? healthStatus.getVal1Unit() : "-", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0)));
                                deviceReadingModel.setReadingStatus(Infrastructure.getReadingThresholdStatus(healthStatus.getVal1(), thresholdValue, 0));
                                deviceReadingModel.setDeviceReadingDateTime(readingDateTime);
                                deviceReadingModel.setBgColor(getRandomColor(readingList.size()));
                                deviceReadingModel.setImgIcon(R.drawable.ic_icon_thermometer);
                                deviceReadingModel.setThresholdData(thresholdValue);
                                deviceReadingModel.setReadingMode(healthStatus.getReadingMode());
                                readingList.add(deviceReadingModel);
                                break;
                            }
                            case 20: {
                                deviceReadingModel = new PatientDashboardDeviceReadingModel();
                                deviceReadingModel.setDeviceId(deviceTypeId);
                                deviceReadingModel.setDeviceName(deviceTypeName);
                                deviceReadingModel.setDeviceReadingValue(getColorFromAtt(String.valueOf(Math.round((healthStatus.getVal1() * 100.00 / 100.00))), Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0)));
                                deviceReadingModel.setDeviceReadingUnit(getColorFromAtt(healthStatus.getVal1Unit() != null ? healthStatus.getVal1Unit() : "-", Infrastructure.getReadingThresholdStatus(Math.round((healthStatus.getVal1() * 100.00 / 100.00)), thresholdValue, 0)));
                                deviceReadingModel.setReadingStatus(Infrastructure.getReadingThresholdStatus(healthStatus.getVal1(), thresholdValue, 0));
                                deviceReadingModel.setDeviceReadingDateTime(readingDateTime);
                                deviceReadingModel.setBgColor(getRandomColor(readingList.size()));
                                deviceReadingModel.setImgIcon(R.drawable.ic_icon_thermometer);
                                deviceReadingModel.setThresholdData(thresholdValue);
                                deviceReadingModel.setReadingMode(healthStatus.getReadingMode());
                                readingList.add(deviceReadingModel);
                                break;
                            }
                        }
                    }
                }
            }

        }
        // Newest reading first. The background colors were assigned in input order, so after
        // sorting they no longer run in sequence along the row.
        if (readingList.size() > 0) {
            Collections.sort(readingList, new SortByReadingDate());
        }
        return readingList;
    }

    /**
     * Wraps the value in font markup for its status: NORMAL, RISK and MODERATE each map to a theme
     * text color, and any other status falls back to the normal color. A null status throws, since
     * a String switch dereferences its value.
     */
    private String getColorFromAtt(String value, String statusForReadingText) {

        switch (statusForReadingText) {
            case "NORMAL":
                // The alpha byte is masked off and the rest is printed as six lowercase hex
                // digits, so a color of 0xFF1A2B3C becomes #1a2b3c.
                return getColoredSpanned(String.format("#%06x", (Constants.setTextColorFromAttribute(mContext,R.attr.textNormal) & 0xffffff)), value);
            case "RISK":
                return getColoredSpanned(String.format("#%06x", (Constants.setTextColorFromAttribute(mContext,R.attr.textRisk) & 0xffffff)), value);
            case "MODERATE":
                return getColoredSpanned(String.format("#%06x", (Constants.setTextColorFromAttribute(mContext,R.attr.textModerate) & 0xffffff)), value);
        }
        return getColoredSpanned(String.format("#%06x", (Constants.setTextColorFromAttribute(mContext,R.attr.textNormal) & 0xffffff)), value);
    }

    /**
     * Plain concatenation into an HTML font element whose color attribute is the given value,
     * unquoted, with the text inserted unescaped.
     */
    private String getColoredSpanned(String color, String text) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    /**
     * Linear search returning the first entry whose device type ID matches, or null for a null or
     * empty list or no match.
     */
    private ThresholdDataBean getThresholdData(int deviceTypeId, List<ThresholdDataBean> thresholdDataList) {
        ThresholdDataBean thresholdData = null;
        if (thresholdDataList != null && thresholdDataList.size() > 0) {
            for (int i = 0; i < thresholdDataList.size(); i++) {
                if (deviceTypeId == thresholdDataList.get(i).getDeviceTypeID()) {
                    thresholdData = thresholdDataList.get(i);
                    break;
                }
            }
        }
        return thresholdData;
    }

    /**
     * Shared between getMedicationForToday and loadMedicationList. It starts true, so the first
     * load opens at the current slot, and it stays false after a keep-the-page refetch until the
     * next call with true.
     */
    private boolean isPositionReset = true;
    /**
     * Orders medication entries by ascending start time; Long.compare avoids the overflow a
     * subtraction could hit.
     */
    class SortByMedicationSlotTime implements Comparator<MedScheduleList> {
        public int compare(MedScheduleList a, MedScheduleList b) {
            return Long.compare(a.getStartTime(), b.getStartTime());
        }
    }

    /**
     * Both arrows go GONE, with app_padding, when the first and last cards are both fully visible.
     * Otherwise left shows unless the first fully visible card is position 0, and right shows
     * until the last card is fully visible. An empty list gives -1 for both positions, which meets
     * -1 ≤ 0 and -1 ≥ -1, so the arrows hide.
     */
    private void setDeviceReadingsArrows() {
        try {
            if (llmDeviceReading != null) {
                if (llmDeviceReading.findFirstCompletelyVisibleItemPosition() <= 0 && llmDeviceReading.findLastCompletelyVisibleItemPosition() >= patientDashboardDeviceReadingAdapter.getItemCount() - 1) {
                    mImgLeftDeviceReading.setVisibility(View.GONE);
                    mImgRightDeviceReading.setVisibility(View.GONE);
                    int padding = (int) getResources().getDimension(R.dimen.app_padding);
                    mLlContentDeviceReadings.setPadding(padding, 0, padding, 0);
                } else {
                    // Compared with != rather than >, so -1, when no card is fully visible, also
                    // shows the left arrow.
                    if (llmDeviceReading.findFirstCompletelyVisibleItemPosition() != 0) {
                        mImgLeftDeviceReading.setVisibility(View.VISIBLE);
                    } else {
                        mImgLeftDeviceReading.setVisibility(View.INVISIBLE);
                    }
                    if (llmDeviceReading.findLastCompletelyVisibleItemPosition() < patientDashboardDeviceReadingAdapter.getItemCount() - 1) {
                        mImgRightDeviceReading.setVisibility(View.VISIBLE);
                    } else {
                        mImgRightDeviceReading.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setSurveyArrows", e);
        }
    }

    @Override
    public void onDeviceReadingListViewItemClick(int position, int itemType, PatientDashboardDeviceReadingModel deviceReadingModel) {}

    /**
     * Compares b before a, so later reading times sort first.
     */
    class SortByReadingDate implements Comparator<PatientDashboardDeviceReadingModel> {
        public int compare(PatientDashboardDeviceReadingModel a, PatientDashboardDeviceReadingModel b) {
            return Long.compare(b.getDeviceReadingDateTime(), a.getDeviceReadingDateTime());
        }
    }
}
