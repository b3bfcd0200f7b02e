/*
 * Builds the nurse home dashboard: a greeting with today's date, tiles of patient alert counts, an
 * urgent-care summary, a pager of today's remaining schedule items, a pager of pending surveys and
 * tiles of unread communication counts. Each time the fragment starts, it first fills every
 * section from whatever databaseHelper returns, then sends one request per section. The
 * IResultView callbacks route each reply by its request code to the matching load method, which
 * rebuilds that section or shows an inline error or no-data view. Taps on tiles, pager items and
 * view-all links open detail activities or replace the container fragment through loadFragment.
 * Joining a video consultation is a chain that shares state in fields: the chosen conference is
 * saved, the conference room is requested, the reply is stored, permissions are checked or
 * requested, and only then is the video screen started.
 */
package com.valmetra.chronic.dashboard.fragment;

import android.Manifest;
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
import com.brareren.hicarelibrary.communication.fragments.ConnectFragment;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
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
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseFragment;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.dashboard.activities.NotificationActivity;
import com.valmetra.chronic.dashboard.activities.NurseDashboardActivity;
import com.valmetra.chronic.dashboard.adapter.DashboardLatestCommunicationAdapter;
import com.valmetra.chronic.dashboard.adapter.NurseDashboardOverviewAdapter;
import com.valmetra.chronic.dashboard.adapter.SchedulePagerAdapter;
import com.valmetra.chronic.dashboard.adapter.SurveyPagerAdapter;
import com.valmetra.chronic.dashboard.model.DashboardLatestCommunicationModel;
import com.valmetra.chronic.dashboard.model.NotificationCountModel;
import com.valmetra.chronic.dashboard.model.NurseDashboardOverviewModel;
import com.valmetra.chronic.dashboard.model.UnreadCount;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.more.activites.AdvanceSurveyActivity;
import com.valmetra.chronic.more.activites.MySurveyActivity;
import com.valmetra.chronic.more.activites.TakeSurveyActivity;
import com.valmetra.chronic.more.model.MySurveyListModel;
import com.valmetra.chronic.patient.fragment.PatientFragment;
import com.valmetra.chronic.patient.model.ModelNeedingUrgentCare;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the click callbacks of all four adapters and IResultView, so every adapter event and
 * every network reply for this screen arrives in one of the methods below. Each adapter receives
 * this fragment as its callback when it is created.
 */
public class NurseHomeNewFragment extends BaseFragment implements View.OnClickListener, NurseDashboardOverviewAdapter.IItemClickCallback,
        SchedulePagerAdapter.IScheduleClickCallback, IResultView,
        SurveyPagerAdapter.IItemClickCallback,
        DashboardLatestCommunicationAdapter.IItemClickCallback {

    /**
     * Log tag passed to every ELog call in this class.
     */
    private final String TAG = "NurseHomeNewFragment";

    private TextView mTvWelcomeMessage;
    private TextView mTvToday,mTvScheduleCount;
    private ImageView mImgMenu1, mImgMenu2;

    private RecyclerView mRcyOverview;

    private NurseDashboardOverviewAdapter nurseDashboardOverviewAdapter;

    /**
     * Urgent-care response parsed from databaseHelper. getOverviewDetails reads it for the tile
     * counts. A null value means no urgent-care data has been parsed yet, which decides whether a
     * progress dialog is shown and how a failed request is reported.
     */
    private ModelNeedingUrgentCare modelNeedingUrgentCare;
    private TextView mTvCareNeededCount, mTvViewAllUrgentCare,mTvSurveyCount;
    private LinearLayout mLlUrgentCare;

    /**
     * Raw list that mixes conference, appointment, home visit, event and group event beans, in
     * start-time order after sortList. onItemClick casts each entry according to the schedule type
     * string the adapter passes back.
     */
    private List scheduleUpcomingList;
    private ViewPager mViewPagerSchedule, mViewPagerSurvey;
    private SchedulePagerAdapter scheduleAdapter;
    /**
     * Today's schedule response as last parsed by loadNextSchedule. While it is null,
     * getUpcomingScheduleList shows a progress dialog, and a failed request shows an inline error
     * rather than a popup.
     */
    private ScheduleResponse scheduleResponseUpcoming;

    /**
     * Created in initView and used for the today's-schedule and conference-room requests. Every
     * other request goes through inherited presenters.
     */
    private SchedulePresenter schedulePresenter;

    /**
     * Logged-in user, read once in initView. getAppointments filters appointments by its user ID,
     * and getVideoConferenceDetails uses its IDs in the conference room request.
     */
    private LoginModel loginModel;

    /**
     * Reply to the conference room request. showResult stores it, and startVideoConsultation reads
     * it later, which can be after a permission dialog has returned.
     */
    private ConferenceRoom conferenceRoom;

    private TextView mTvViewAllSchedule, mTvViewAllSurvey;
    private ImageView mImgLeftSchedule, mImgRightSchedule, mImgLeftSurvey, mImgRightSurvey;

    /**
     * Pending-survey response as last parsed by loadMySurvey. A null value marks that no survey
     * data has been parsed yet.
     */
    private MySurveyListModel mySurveyListModel;
    private SurveyPagerAdapter surveyAdapter;
    /**
     * Survey beans handed to the survey pager adapter. The list is taken directly from the parsed
     * payload.
     */
    private List surveyList;

    private RecyclerView mRcyCommunication;
    private DashboardLatestCommunicationAdapter dashboardLatestCommunicationAdapter;
    /**
     * Notification count reply. It is used only to redraw the bell icon with its count.
     */
    private NotificationCountModel notificationCountModel;

    /**
     * Unread communication counts, taken directly from the network reply rather than from
     * databaseHelper. The communication section therefore stays untouched until the first reply
     * arrives.
     */
    private UnreadCount unreadCommunicationCount;

    /**
     * Permissions requested before a video call on releases below API 31. checkPermission picks
     * one of the four arrays by SDK level.
     */
    private final String[] mPermissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Used on API 31 and 32. It adds READ_PHONE_STATE, and BLUETOOTH_CONNECT, which API 31
     * introduced, to the base set.
     */
    private final String[] mPermissionsFrom31 = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT};
    /**
     * Used on API 33. READ_EXTERNAL_STORAGE is dropped and POST_NOTIFICATIONS, which API 33
     * introduced, is added.
     */
    private final String[] mPermissionsFrom33 = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS};
    /**
     * Used on API 34 and above. READ_MEDIA_VISUAL_USER_SELECTED, the partial photo and video
     * access permission added in API 34, is requested alongside the API 33 set.
     */
    private final String[] mPermissionsFrom34 = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS};
    /**
     * Offline banner in the toolbar. getNetworkStatus shows it while the network is down and hides
     * it otherwise.
     */
    private TextView mToolbarview;
    private ImageView mImgToolbarHome;
    private TextView mTvToolbarTitle;
    /**
     * Each dashboard section has a content layout and an error layout. Every setInfoViewSuccess
     * and setInfoView call receives the pair that belongs to the section being updated.
     */
    private LinearLayout mLlContentOverview, mLlErrorOverview;

    private ImageView mImgErrorOverview, mImgErrorSchedule, mImgErrorSurvey, mImgErrorCommunication, mImgError;
    private TextView mTvErrorMessageOverview, mTvErrorMessageSchedule, mTvErrorMessageSurvey,
            mTvErrorMessageCommunication, mTvErrorMessage;
    private LinearLayout mLlContentSchedule, mLlErrorSchedule, mLlContentSurvey, mLlErrorSurvey,
            mLlContentCommunication, mLlErrorCommunication, mLlRetry, mLlContent, mLlError,
            mLlSchedule, mLlSurvey;
    private TextView mTvErrorDetails;

    public NurseHomeNewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fr_nurse_home_new, container, false);
        initView(view);
        return view;
    }

    /**
     * EventBus subscriber for network changes. The null check covers an event that arrives before
     * initView has found the banner view. Exceptions are only logged, so a bad event leaves the
     * banner as it was.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            if (mToolbarview != null) {
                if (networkSubscriber.getNetworkStatus()) {
                    mToolbarview.setVisibility(View.GONE);
                } else {
                    mToolbarview.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception e getNetworkStatus", e);
        }
    }

    /**
     * Finds every view, wires the click listeners, creates the presenter and empty adapters, and
     * writes the greeting. No dashboard data is loaded here; that starts in onStart.
     */
    private void initView(View view) {
        // The presenter reports back through this fragment's IResultView methods. It must exist
        // before getUpcomingScheduleList or getVideoConferenceDetails runs, and onStart comes
        // after this call.
        schedulePresenter = new SchedulePresenter(this,
                RetrofitClient.getClient(mContext).create(APIService.class), mContext);

        // loginModel is read once here. The request methods further down read the user again from
        // SessionManagement on each call.
        loginModel = SessionManagement.getUserData(mContext);

        mImgToolbarHome = view.findViewById(R.id.imgToolbarHome);
        mImgToolbarHome.setImageResource(R.drawable.ic_transparent_app_icon);
        mTvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(mContext.getString(R.string.app_name));
        mImgMenu2 = view.findViewById(R.id.imgMenu2);
        mImgMenu1 = view.findViewById(R.id.imgMenu1);
        mImgMenu1.setOnClickListener(this);
        // Draws the bell icon with a count of 0 as a placeholder until the GET_NOTIFICATION_COUNT
        // reply redraws it with the real count. If no bitmap can be built, imgMenu1 keeps its
        // layout image and visibility.
        Bitmap bitmap = Infrastructure.createBitmapFromView(mContext, 0, R.drawable
                .ic_notification);
        if (bitmap != null) {
            mImgMenu1.setImageBitmap(bitmap);
            mImgMenu1.setVisibility(View.VISIBLE);
        }
        mToolbarview = view.findViewById(R.id.toolbarview);

        mTvWelcomeMessage = view.findViewById(R.id.tvWelcomeMessage);
        // The welcome text is used as a format pattern, and the user's display name is its
        // argument in String.format below.
        String welcomeMessage = DateUtils.getWelcomeMessage(mContext);

        String userName = Infrastructure.getUINameWithSurnameLast(0,
                loginModel.getFirstName(),
                loginModel.getLastName());
        mTvWelcomeMessage.setText(String.format(welcomeMessage, userName));

        mTvToday = view.findViewById(R.id.tvToday);
        // The pattern gives the full weekday, the abbreviated month, a two-digit day and a
        // four-digit year, in the device locale.
        mTvToday.setText(DateUtils.getDateString(new Date(), "EEEE, MMM dd, yyyy"));

        mRcyOverview = view.findViewById(R.id.rcyOverview);
        mRcyOverview.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        // Spacing between the overview tiles is half the normal margin, converted to whole pixels
        // by the int cast.
        mRcyOverview.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.normal_margin_half)));
        // The adapter starts with null data so the list has an adapter from the start.
        // loadOverviewContent later replaces it with a new adapter that holds the built tiles.
        nurseDashboardOverviewAdapter = new NurseDashboardOverviewAdapter(mContext, null,
                NurseHomeNewFragment.this);
        mRcyOverview.setAdapter(nurseDashboardOverviewAdapter);


        // find overview layout
        mLlContentOverview = view.findViewById(R.id.llContentOverview);
        mImgErrorOverview = view.findViewById(R.id.imgErrorOverview);
        mTvErrorMessageOverview = view.findViewById(R.id.tvErrorMessageOverview);
        mLlErrorOverview = view.findViewById(R.id.llErrorOverview);

        // find urgent care layout
        mTvCareNeededCount = view.findViewById(R.id.tvCareNeededCount);
        mTvViewAllUrgentCare = view.findViewById(R.id.tvViewAllUrgentCare);
        // View-all on the urgent-care row opens the patient list through onClick, with the same
        // argument the overview tiles use.
        mTvViewAllUrgentCare.setOnClickListener(this);
        mLlUrgentCare = view.findViewById(R.id.llUrgentCare);

        mTvScheduleCount = view.findViewById(R.id.tvScheduleCount);
        mTvViewAllSchedule = view.findViewById(R.id.tvViewAllSchedule);
        mTvViewAllSchedule.setOnClickListener(this);

        mImgLeftSchedule = view.findViewById(R.id.imgLeftSchedule);
        mImgLeftSchedule.setOnClickListener(this);
        mImgRightSchedule = view.findViewById(R.id.imgRightSchedule);
        mImgRightSchedule.setOnClickListener(this);

        mViewPagerSchedule = view.findViewById(R.id.viewPagerSchedule);
        // Both pager adapters are created empty here and filled later through setData and
        // notifyDataSetChanged. The two RecyclerViews are handled differently: their adapters are
        // replaced as a whole.
        scheduleAdapter = new SchedulePagerAdapter(mContext, null, this);
        mViewPagerSchedule.setAdapter(scheduleAdapter);

        // find schedule layout
        mLlContentSchedule = view.findViewById(R.id.llContentSchedule);
        mImgErrorSchedule = view.findViewById(R.id.imgErrorSchedule);
        mTvErrorMessageSchedule = view.findViewById(R.id.tvErrorMessageSchedule);
        mLlErrorSchedule = view.findViewById(R.id.llErrorSchedule);
        mLlSchedule = view.findViewById(R.id.llSchedule);

        // find survey layout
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

        // find survey layout
        mLlContentSurvey = view.findViewById(R.id.llContentSurvey);
        mImgErrorSurvey = view.findViewById(R.id.imgErrorSurvey);
        mTvErrorMessageSurvey = view.findViewById(R.id.tvErrorMessageSurvey);
        mLlErrorSurvey = view.findViewById(R.id.llErrorSurvey);
        mLlSurvey = view.findViewById(R.id.llSurvey);

        // find communication layout
        mRcyCommunication = view.findViewById(R.id.rcyCommunication);
        // The communication tiles use the same vertical list and spacing as the overview tiles.
        mRcyCommunication.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        mRcyCommunication.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext
                .getResources().getDimension(R.dimen.normal_margin_half)));
        dashboardLatestCommunicationAdapter = new DashboardLatestCommunicationAdapter(mContext,
                null, this);
        mRcyCommunication.setAdapter(dashboardLatestCommunicationAdapter);

        // find communication layout
        mLlContentCommunication = view.findViewById(R.id.llContentCommunication);
        mImgErrorCommunication = view.findViewById(R.id.imgErrorCommunication);
        mTvErrorMessageCommunication = view.findViewById(R.id.tvErrorMessageCommunication);
        mLlErrorCommunication = view.findViewById(R.id.llErrorCommunication);

        // find home layout
        mLlContent = view.findViewById(R.id.llContent);
        mImgError = view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry = view.findViewById(R.id.llRetry);
        mLlError = view.findViewById(R.id.llError);

        // Keeps the schedule arrow buttons in step with swipes. Without this, setScheduleArrows
        // would run only when the schedule data is reloaded.
        mViewPagerSchedule.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                try {
                    setScheduleArrows();
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onPageSelected", e);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Same arrow update for the survey pager, so swiping to the first or last survey hides the
        // matching arrow.
        mViewPagerSurvey.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                try {
                    setSurveyArrows();
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onPageSelected", e);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Runs on every start, so returning to this screen from a detail activity or another fragment
     * reloads every section. The cast expects NurseDashboardActivity as the host; any other host
     * throws, and the exception is only logged.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            getDataFromWebService();
            ((NurseDashboardActivity) requireActivity()).setBottomNavigationViewItemChecked(R.id.navigation_home);

        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStart", e);
        }
    }

    /**
     * Marks the home item again on resume, so the bottom navigation matches this screen even when
     * the fragment resumes without a new start.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            ((NurseDashboardActivity) requireActivity()).setBottomNavigationViewItemChecked(R.id.navigation_home);

        } catch (Exception e) {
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
     * The fragment-opening cases only set fragment and bundle, and the single loadFragment call
     * after the switch performs the transaction. The activity-starting and arrow cases leave
     * fragment null, so loadFragment returns without doing anything.
     */
    @Override
    public void onClick(View view) {

        Fragment fragment = null;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tvViewAllUrgentCare:
                fragment = new PatientFragment();
                bundle.putString("dashboard", "Needing Urgent Care");
                break;

            case R.id.tvViewAllSchedule:
                fragment = new ScheduleNewFragment();
                break;

            case R.id.tvViewAllSurvey:
                Intent intent = new Intent(getActivity(), MySurveyActivity.class);
                startActivity(intent);
                break;
            case R.id.imgMenu1:
                startActivity(new Intent(mContext, NotificationActivity.class));
                break;

            case R.id.imgLeftSchedule:
                try {
                    // The arrows move one page with smooth scrolling and stop at the ends. With 3
                    // pages, left does nothing on page 0 and right does nothing on page 2.
                    if (mViewPagerSchedule.getCurrentItem() > 0) {
                        mViewPagerSchedule.setCurrentItem(mViewPagerSchedule.getCurrentItem() - 1, true);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in schedule imgLeft Click", e);
                }
                break;

            case R.id.imgRightSchedule:
                try {
                    if (mViewPagerSchedule.getCurrentItem() < scheduleAdapter.getCount() - 1) {
                        mViewPagerSchedule.setCurrentItem(mViewPagerSchedule.getCurrentItem() + 1, true);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in schedule imgRight Click", e);
                }
                break;

            case R.id.imgLeftSurvey:
                try {
                    if (mViewPagerSurvey.getCurrentItem() > 0) {
                        mViewPagerSurvey.setCurrentItem(mViewPagerSurvey.getCurrentItem() - 1, true);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in survey imgLeft Click", e);
                }
                break;

            case R.id.imgRightSurvey:
                try {
                    if (mViewPagerSurvey.getCurrentItem() < surveyAdapter.getCount() - 1) {
                        mViewPagerSurvey.setCurrentItem(mViewPagerSurvey.getCurrentItem() + 1, true);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in survey imgRight Click", e);
                }
                break;
        }
        loadFragment(fragment, bundle, false);
    }

    /**
     * Replaces whatever is in containerView with the given fragment. The fragment's class name is
     * both the tag and the back stack entry name, so Back returns to this dashboard. Returns false
     * for a null fragment or when the transaction throws. The dataChanged flag is only passed on
     * to Infrastructure.getFragmentTransaction.
     */
    private boolean loadFragment(Fragment fragment, Bundle bundle, boolean dataChanged) {
        if (fragment != null) {
            try {

                fragment.setArguments(bundle);
                Infrastructure.getFragmentTransaction(dataChanged)
                        .replace(R.id.containerView, fragment, fragment.getClass().getName())
                        .addToBackStack(fragment.getClass().getName())
                        .commit();
                return true;
            } catch (Exception e) {
                ELog.e(TAG, "Exception in loadFragment", e);
            }
        }
        return false;
    }

    /**
     * Every reply first dismisses the shared progress dialog, then the request code selects a
     * handler. For urgent care, schedule and surveys the result argument is not used: the load
     * methods read back what databaseHelper returns for the same request code. Unmatched codes go
     * to the superclass.
     */
    @Override
    public void showResult(Object result, int requestTag) {
        SessionManagement.dismissProgressDialog();

        // Urgent-care data feeds two sections, the overview tiles and the urgent-care row, so both
        // are rebuilt.
        if (requestTag == Constants.ApiRequestCode.GET_NEEDING_URGENT_CARE) {
            loadOverviewContent();
            loadUrgentCarePatient();

        } else if (requestTag == Constants.ApiRequestCode.GET_TODAYS_SCHEDULE_LIST) {
            // true tells the load method that a reply has just arrived, which allows it to show an
            // error view when the parsed response is not a success.
            loadNextSchedule(true);
        } else if (requestTag == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING) {
            loadMySurvey(true);
        } else if (requestTag == Constants.ApiRequestCode.CONFERENCE_SCHEDULE) {
            try {
                // Kept in the field because startVideoConsultation reads it later. Only a SUCCESS
                // status, compared without case, together with a payload moves on to the
                // permission check. Otherwise the server's exception code and message are shown,
                // or code 901 with the generic server error text when there is no message.
                conferenceRoom = (ConferenceRoom) result;
                if (conferenceRoom != null && conferenceRoom.getStatus() != null && conferenceRoom.getStatus().equalsIgnoreCase("SUCCESS")) {

                    if (conferenceRoom.getPayload() != null) {
                        checkPermission();
                    }
                } else {
                    if (conferenceRoom != null && conferenceRoom.getException() != null && conferenceRoom.getException().getMessage() != null) {
                        new ErrorHandlerCode(mContext, conferenceRoom.getException().getCode(), conferenceRoom.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(mContext, 901, mContext.getString(R.string.server_error));
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult CONFERENCE_SCHEDULE", e);
            }
        } else if (requestTag == Constants.ApiRequestCode.GET_NOTIFICATION_COUNT) {
            try {
                notificationCountModel = (NotificationCountModel) result;
                if (notificationCountModel != null && notificationCountModel.
                        getStatus() != null && notificationCountModel.getStatus().
                        equalsIgnoreCase("SUCCESS")) {
                    if (notificationCountModel.getPayload() != null) {
                        // Renders the bell drawable with the payload's count and swaps it into the
                        // menu icon. A missing payload or a non-success status leaves the previous
                        // icon.
                        Bitmap bitmap = Infrastructure.createBitmapFromView(mContext,
                                notificationCountModel.getPayload().getNotificationCount(), R.drawable.ic_notification);
                        mImgMenu1.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_NOTIFICATION_COUNT", e);
            }
        } else if (requestTag == ApiRequestCode.REQUEST_GLOBAL_COMMUNICATION_COUNT) {
            // Unlike the other sections, this reply is used directly. It is kept in the field, and
            // loadLatestCommunicationContent reads that field.
            unreadCommunicationCount = (UnreadCount) result;
            loadLatestCommunicationContent(true);
        } else {
            super.showResult(result, requestTag);
        }
    }

    /**
     * Handles failures reported by the server, per request. If the section has no parsed data yet
     * (its model is null), the failure is shown inside the section. If older data is already on
     * screen, that data stays and the message appears through ErrorHandlerCode. Failures of the
     * notification count request are ignored.
     */
    @Override
    public void onDisplayMessage(String message, int requestTag, int code) {
        SessionManagement.dismissProgressDialog();

        if (requestTag == Constants.ApiRequestCode.GET_NEEDING_URGENT_CARE) {
            try {
                // For urgent care, the row is hidden when no data exists, rather than being given
                // an error view.
                if (modelNeedingUrgentCare == null) {
                    mLlUrgentCare.setVisibility(View.GONE);
                } else {
                    new ErrorHandlerCode(mContext, code, message);
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onDisplayMessage GET_NEEDING_URGENT_CARE", e);
            }

        } else if (requestTag == Constants.ApiRequestCode.GET_TODAYS_SCHEDULE_LIST) {
            try {
                if (scheduleResponseUpcoming == null) {
                    // The schedule error view gets the server's code and message with the
                    // server-error image; the final true is passed to setInfoView as for the other
                    // reply errors.
                    setInfoView(code, mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule,
                            mTvErrorMessageSchedule, null, null, R.drawable.ic_server_error, message, "", true);

                } else {
                    new ErrorHandlerCode(mContext, code, message);
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onDisplayMessage GET_TODAYS_SCHEDULE_LIST", e);
            }
        } else if (requestTag == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING) {

            try {
                if (mySurveyListModel == null) {
                    setInfoView(code, mLlContentSurvey, mLlErrorSurvey, mImgErrorSurvey,
                            mTvErrorMessageSurvey, null, null, R.drawable.ic_server_error, message, "", true);


                } else {
                    new ErrorHandlerCode(mContext, code, message);
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onDisplayMessage GET_MY_SURVEY_LIST_PENDING", e);
            }
        } else if (requestTag == Constants.ApiRequestCode.CONFERENCE_SCHEDULE) {
            // Video joining has no section of its own, so its failures always go to
            // ErrorHandlerCode.
            new ErrorHandlerCode(mContext, code, message);
        } else if (requestTag == Constants.ApiRequestCode.GET_NOTIFICATION_COUNT) {

        } else if (requestTag == ApiRequestCode.REQUEST_GLOBAL_COMMUNICATION_COUNT) {
            try {
                if (unreadCommunicationCount == null) {
                    setInfoView(code, mLlContentCommunication, mLlErrorCommunication,
                            mImgErrorCommunication, mTvErrorMessageCommunication, null, null,
                            R.drawable.ic_server_error, message, "", true);
                } else {
                    new ErrorHandlerCode(mContext, code, message);
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onDisplayMessage REQUEST_GLOBAL_COMMUNICATION_COUNT", e);
            }
        }
    }

    /**
     * Every known request code reports the missing connection the same way, through
     * ErrorHandlerCode. Unknown codes only dismiss the dialog. Sections keep whatever they were
     * showing.
     */
    @Override
    public void onNoInternet(String message, int requestTag, int code) {
        SessionManagement.dismissProgressDialog();
        try {
            if (requestTag == Constants.ApiRequestCode.GET_NEEDING_URGENT_CARE) {
                new ErrorHandlerCode(mContext, code, message);
            } else if (requestTag == Constants.ApiRequestCode.GET_TODAYS_SCHEDULE_LIST) {
                new ErrorHandlerCode(mContext, code, message);
            } else if (requestTag == Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING) {
                new ErrorHandlerCode(mContext, code, message);
            } else if (requestTag == Constants.ApiRequestCode.CONFERENCE_SCHEDULE) {
                new ErrorHandlerCode(mContext, code, message);
            } else if (requestTag == Constants.ApiRequestCode.GET_NOTIFICATION_COUNT) {
                new ErrorHandlerCode(mContext, code, message);
            } else if (requestTag == ApiRequestCode.REQUEST_GLOBAL_COMMUNICATION_COUNT) {
                new ErrorHandlerCode(mContext, code, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only dismisses the dialog. No request sent from this fragment is handled here as an array
     * result.
     */
    @Override
    public void showArrayResult(List result, int requestTag) {
        SessionManagement.dismissProgressDialog();

    }

    /**
     * Renders the parsed data first so the screen is filled at once, then sends all five requests.
     * Each reply updates only its own section through showResult or one of the error callbacks.
     */
    private void getDataFromWebService() {

        loadUIContent();

        getNotificationCount();
        getUrgentCarePatientList();
        getUpcomingScheduleList();

        getSurveyList();
        getLatestCommunicationCount();

    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////    Load UI    /////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////


    private void loadUIContent() {

        loadOverviewContent();
        loadUrgentCarePatient();
        // false stops the schedule, survey and communication sections from showing error views
        // when nothing has been parsed yet. Those error views appear only after a real reply.
        loadNextSchedule(false);
        loadMySurvey(false);
        loadLatestCommunicationContent(false);

    }

    /**
     * Parses the urgent-care JSON from databaseHelper; Gson returns null for a null string.
     * Whatever the status, the content layout is shown and the tiles are rebuilt with a new
     * adapter. getOverviewDetails sets the counts only for a SUCCESS response.
     */
    private void loadOverviewContent() {
        try {
            modelNeedingUrgentCare = new Gson().fromJson(databaseHelper.getMasterData(mContext,
                    Constants.ApiRequestCode.GET_NEEDING_URGENT_CARE), ModelNeedingUrgentCare.class);
            if (modelNeedingUrgentCare != null) {
                if (modelNeedingUrgentCare.getStatus() != null &&
                        modelNeedingUrgentCare.getStatus().equalsIgnoreCase("SUCCESS")) {

                    setInfoViewSuccess(mLlContentOverview, mLlErrorOverview);
                    List<NurseDashboardOverviewModel> list = getOverviewDetails();
                    nurseDashboardOverviewAdapter = new NurseDashboardOverviewAdapter(mContext, list,
                            NurseHomeNewFragment.this);
                    mRcyOverview.setAdapter(nurseDashboardOverviewAdapter);
                } else {
                    setInfoViewSuccess(mLlContentOverview, mLlErrorOverview);
                    List<NurseDashboardOverviewModel> list = getOverviewDetails();
                    nurseDashboardOverviewAdapter = new NurseDashboardOverviewAdapter(mContext, list,
                            NurseHomeNewFragment.this);
                    mRcyOverview.setAdapter(nurseDashboardOverviewAdapter);
                }
            } else {
                setInfoViewSuccess(mLlContentOverview, mLlErrorOverview);
                List<NurseDashboardOverviewModel> list = getOverviewDetails();
                nurseDashboardOverviewAdapter = new NurseDashboardOverviewAdapter(mContext, list,
                        NurseHomeNewFragment.this);
                mRcyOverview.setAdapter(nurseDashboardOverviewAdapter);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadOverviewContent", e);
        }
    }

    /**
     * Shows the urgent-care row, with the number of patients that have a critical alert, only when
     * the parsed response is a SUCCESS with a payload. Every other case hides the whole row. The
     * count and the view-all link are hidden first, so a failed reload cannot leave old values
     * visible.
     */
    private void loadUrgentCarePatient() {
        try {
            mTvCareNeededCount.setVisibility(View.GONE);
            mTvViewAllUrgentCare.setVisibility(View.GONE);
            modelNeedingUrgentCare = new Gson().fromJson(databaseHelper.getMasterData(mContext,
                    Constants.ApiRequestCode.GET_NEEDING_URGENT_CARE), ModelNeedingUrgentCare.class);

            if (modelNeedingUrgentCare != null &&
                    modelNeedingUrgentCare.getStatus().equalsIgnoreCase("SUCCESS")) {

                if (modelNeedingUrgentCare.getPayload() != null) {

                    mLlUrgentCare.setVisibility(View.VISIBLE);
                    mTvCareNeededCount.setVisibility(View.VISIBLE);
                    mTvCareNeededCount.setText(String.valueOf(modelNeedingUrgentCare.getPayload().getTotalPatientsHavingCriticalAlert()));
                    mTvViewAllUrgentCare.setVisibility(View.VISIBLE);
                } else {
                    mLlUrgentCare.setVisibility(View.GONE);
                }

            } else {
                if (modelNeedingUrgentCare != null && modelNeedingUrgentCare.getException() != null) {
                    mLlUrgentCare.setVisibility(View.GONE);
                } else {
                    mLlUrgentCare.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUrgentCarePatient", e);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
////////////    Overview Tab    /////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////


    private void getUrgentCarePatientList() {
        // The progress dialog appears only when no urgent-care data has been parsed, so later
        // refreshes update quietly. The request carries the client ID, user ID, role ID and the
        // device time zone.
        if (modelNeedingUrgentCare == null) {
            SessionManagement.showProgressDialog(mContext);
        }
        String timeZone = DateUtils.getSystemTimeZone();
        try {
            mNurseGlobalPresenter.getNeedingUrgentCare(Constants.ApiRequestCode.GET_NEEDING_URGENT_CARE, disposable,
                    SessionManagement.getUserData(getActivity()).getClientID(),
                    SessionManagement.getUserData(getActivity()).getUserID(),
                    timeZone,
                    String.valueOf(SessionManagement.getUserData(getActivity()).getRoleID()),
                    String.valueOf(SessionManagement.getUserData(getActivity()).getUserID()));
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getUrgentCarePatientList", e);
        }
    }

    /**
     * Builds the overview tiles. Each tile's tag is its title string resource ID, which
     * onAlertListViewItemClick switches on. Colours come from theme attributes, so they follow the
     * active theme. Counts are set only for a SUCCESS response; otherwise each tile keeps the
     * model's default count.
     */
    private List<NurseDashboardOverviewModel> getOverviewDetails() {
        List<NurseDashboardOverviewModel> list = new ArrayList<>();
        NurseDashboardOverviewModel model1 = new NurseDashboardOverviewModel();
        model1.setTag(R.string.title_abnormal_vitals);
        model1.setImgIcon(R.drawable.ic_abnormal_vitals);
        model1.setBgColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeAbnormalVitalsBg));
        model1.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textAbnormalVitalsColor));
        model1.setTitle(mContext.getString(R.string.title_abnormal_vitals));

        NurseDashboardOverviewModel model2 = new NurseDashboardOverviewModel();
        model2.setTag(R.string.title_who_missed_medications);
        model2.setImgIcon(R.drawable.ic_missed_medication);
        model2.setBgColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeWhoMissedMedicationsBg));
        model2.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textWhoMissedMedicationsColor));
        model2.setTitle(mContext.getString(R.string.title_who_missed_medications));

        NurseDashboardOverviewModel model4 = new NurseDashboardOverviewModel();
        model4.setTag(R.string.title_compliance);
        model4.setImgIcon(R.drawable.ic_compliance);
        model4.setBgColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeComplianceBg));
        model4.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textComplianceColor));
        model4.setTitle(mContext.getString(R.string.title_compliance));


        NurseDashboardOverviewModel model5 = new NurseDashboardOverviewModel();
        model5.setTag(R.string.title_alerted_survey);
        model5.setImgIcon(R.drawable.ic_alerted_surveys);
        model5.setBgColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeAlertedSurveyBg));
        model5.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textAlertedSurveyColor));
        model5.setTitle(mContext.getString(R.string.title_alerted_survey));

        NurseDashboardOverviewModel model6 = new NurseDashboardOverviewModel();
        model6.setTag(R.string.title_needing_pills_reload);
        model6.setImgIcon(R.drawable.ic_dashboard_reload_pills);
        model6.setBgColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeNeedingPillsReloadBg));
        model6.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textNeedingPillsReloadColor));
        model6.setTitle(mContext.getString(R.string.title_needing_pills_reload));

        if (modelNeedingUrgentCare != null) {

            if (modelNeedingUrgentCare.getStatus() != null && modelNeedingUrgentCare.getStatus().equalsIgnoreCase("SUCCESS")) {
                model1.setCountValue(modelNeedingUrgentCare.getPayload().getVitalsCountAll());
                model2.setCountValue(modelNeedingUrgentCare.getPayload().getMedicationCountAll());
                model4.setCountValue(modelNeedingUrgentCare.getPayload().getTotalPatientsHavingComplianceAlert());
                model6.setCountValue(modelNeedingUrgentCare.getPayload().getPatientsRequiredReload());
                model5.setCountValue(modelNeedingUrgentCare.getPayload().getNumberOfPatientsWithSurveyAlert());
            }
        }

        // The returned list has four tiles: abnormal vitals, missed medications, alerted surveys,
        // then pills reload. Arrays.asList gives a fixed-size list, so adding or removing tiles
        // throws.
        list = Arrays.asList(model1,
                model2,
                model5,
                model6);

        return list;
    }

    /**
     * Every overview tile opens the patient list with the same "Needing Urgent Care" dashboard
     * argument. Only list-item clicks are handled; any other code leaves fragment null, so nothing
     * opens.
     */
    @Override
    public void onAlertListViewItemClick(int position, int code, int tag) {
        try {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            if (code == NurseDashboardOverviewAdapter.CLICK_LIST_ITEM) {
                switch (tag) {
                    case R.string.title_abnormal_vitals:
                        fragment = new PatientFragment();
                        bundle.putString("dashboard", "Needing Urgent Care");
                        break;

                    case R.string.title_who_missed_medications:
                        fragment = new PatientFragment();
                        bundle.putString("dashboard", "Needing Urgent Care");
                        break;


                    case R.string.title_compliance:
                        fragment = new PatientFragment();
                        bundle.putString("dashboard", "Needing Urgent Care");
                        break;

                    case R.string.title_alerted_survey:
                        fragment = new PatientFragment();
                        bundle.putString("dashboard", "Needing Urgent Care");
                        break;

                    case R.string.title_needing_pills_reload:
                        fragment = new PatientFragment();
                        bundle.putString("dashboard", "Needing Urgent Care");
                        break;
                }
            }

            loadFragment(fragment, bundle, false);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onAlertListViewItemClick", e);
        }
    }

    /**
     * A row tap and the take-survey button open the same screen. It is the advanced survey
     * activity when the AdvancedSurvey flag equals YES ignoring case, and the regular survey
     * activity otherwise. The survey bean travels as the surveydata extra, and other click codes
     * do nothing.
     */
    @Override
    public void onSurveyListViewItemClick(int position, int code, MySurveyListModel.PayloadBean.SurveyListBean model) {
        try {

            Intent intent;
            if (code == SurveyPagerAdapter.CLICK_LIST_ITEM) {
                if (model.getAdvancedSurvey() != null && model.getAdvancedSurvey().
                        equalsIgnoreCase("YES")) {
                    intent = new Intent(mContext, AdvanceSurveyActivity.class);
                    intent.putExtra("surveydata", model);
                    startActivity(intent);

                } else {
                    intent = new Intent(mContext, TakeSurveyActivity.class);
                    intent.putExtra("surveydata", model);
                    startActivity(intent);

                }
            } else if (code == SurveyPagerAdapter.CLICK_TAKE_SURVEY) {

                if (model.getAdvancedSurvey() != null && model.getAdvancedSurvey().
                        equalsIgnoreCase("YES")) {
                    intent = new Intent(mContext, AdvanceSurveyActivity.class);
                    intent.putExtra("surveydata", model);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, TakeSurveyActivity.class);
                    intent.putExtra("surveydata", model);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onSurveyListViewItemClick", e);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
////////////    Schedule Tab    /////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onItemClick(String scheduleType, int clickType, int position, Object model) {
        // Dispatches a schedule pager click by the schedule type string and casts the model to the
        // matching bean. Only list-item clicks open details, except for video consultations, where
        // the join click starts getVideoConferenceDetails. A type with no case does nothing.
        Intent intent;
        switch (scheduleType) {
            case "Appointment":
                if (clickType == SchedulePagerAdapter.CLICK_LIST_ITEM) {
                    ScheduleResponse.PayloadBean.AppointmentBean bean = (ScheduleResponse.PayloadBean.AppointmentBean) model;
                    intent = new Intent(mContext, AppointmentDetailsActivity.class);
                    // Appointment beans built by getAppointments hold exactly one slot, so slot 0
                    // is that entry's own calendar event.
                    intent.putExtra("scheduleId", bean.getSlotList().get(0).getCalendarEventID());
                    startActivity(intent);
                }
                break;

            case "Video Consultation":
                ScheduleResponse.PayloadBean.ConferenceBean conferenceBean =
                        (ScheduleResponse.PayloadBean.ConferenceBean) model;
                if (clickType == SchedulePagerAdapter.CLICK_LIST_ITEM) {
                    intent = new Intent(mContext, VideoConsultationDetailsActivity.class);
                    intent.putExtra("scheduleId", conferenceBean.getConferenceID());
                    intent.putExtra("calendarEventId", conferenceBean.getCalendarEventID());
                    startActivity(intent);
                } else if (clickType == SchedulePagerAdapter.CLICK_JOIN_VIDEO_CONSULTATION) {
                    getVideoConferenceDetails(conferenceBean);
                }
                break;

            // Both phone call variants are cast as group event beans and share the group event
            // detail screen.
            case "PHONE CALL_SLOT":
            case "PHONE CALL_NOSLOT":
                if (clickType == SchedulePagerAdapter.CLICK_LIST_ITEM) {
                    ScheduleResponse.PayloadBean.GroupEventsBean bean = (ScheduleResponse.PayloadBean.GroupEventsBean) model;
                    intent = new Intent(mContext, GroupEventDetailsActivity.class);
                    intent.putExtra("scheduleId", bean.getCalendarEventID());
                    startActivity(intent);
                }
                break;

            case "Event":
                if (clickType == SchedulePagerAdapter.CLICK_LIST_ITEM) {
                    ScheduleResponse.PayloadBean.EventsBean bean = (ScheduleResponse.PayloadBean.EventsBean) model;
                    intent = new Intent(mContext, EventDetailsActivity.class);
                    intent.putExtra("scheduleId", bean.getCalendarEventID());
                    // Events also pass their repeat ID, so the detail screen can tell apart the
                    // occurrences that share one calendar event ID.
                    intent.putExtra("eventRepeatId", bean.getEventRepeatID());
                    startActivity(intent);
                }

                break;

            case "Home Visit":
                if (clickType == SchedulePagerAdapter.CLICK_LIST_ITEM) {
                    ScheduleResponse.PayloadBean.HomevisitBean bean = (ScheduleResponse.PayloadBean.HomevisitBean) model;
                    intent = new Intent(mContext, HomeVisitDetailsActivity.class);
                    intent.putExtra("scheduleId", bean.getCalendarEventID());
                    startActivity(intent);
                }
                break;
        }

    }

    private void getUpcomingScheduleList() {

        // The dialog appears only before any schedule has been parsed.
        if (scheduleResponseUpcoming == null) {
            SessionManagement.showProgressDialog(mContext);
        }
        String timeZone = DateUtils.getSystemTimeZone();

        // The window runs from now until the last millisecond of today in local time. Example:
        // called at 14:30, it covers 14:30:00.000 to 23:59:59.999 of the same day, and both ends
        // are sent as epoch-millisecond strings.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);


        schedulePresenter.getTodaysScheduleList(Constants.ApiRequestCode.GET_TODAYS_SCHEDULE_LIST, disposable,
                SessionManagement.getUserData(mContext).getClientID(),
                SessionManagement.getUserData(mContext).getUserID(),
                false, "ALL",
                String.valueOf(System.currentTimeMillis()),
                String.valueOf(calendar.getTimeInMillis()),
                timeZone);
    }

    /**
     * Reads today's schedule from databaseHelper, keyed by the current year, month and day.
     * Calendar.MONTH is zero-based and is passed on as it is.
     */
    private void loadNextSchedule(boolean dataChanged) {
        try {
            mTvScheduleCount.setVisibility(View.GONE);
            mTvViewAllSchedule.setVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();

            scheduleResponseUpcoming = new Gson().fromJson(databaseHelper.getTransactionDetails(mContext,
                    Constants.ApiRequestCode.GET_TODAYS_SCHEDULE_LIST, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0),
                    ScheduleResponse.class);
            // A SUCCESS that still has entries after filtering fills the pager and the count. A
            // SUCCESS with nothing left shows the no-schedule message with code 902. Errors appear
            // only when dataChanged is true, so at startup a missing parsed entry leaves the
            // section as it was.
            if (scheduleResponseUpcoming != null &&
                    scheduleResponseUpcoming.getStatus().equalsIgnoreCase("SUCCESS")) {

                if (scheduleResponseUpcoming.getPayload() != null) {
                    scheduleUpcomingList = getScheduleList(scheduleResponseUpcoming);

                    if (scheduleUpcomingList != null && scheduleUpcomingList.size() > 0) {

                        mTvScheduleCount.setVisibility(View.VISIBLE);
                        mTvScheduleCount.setText(String.valueOf(scheduleUpcomingList.size()));
                        mTvViewAllSchedule.setVisibility(View.VISIBLE);
                        setInfoViewSuccess(mLlContentSchedule, mLlErrorSchedule);
                        scheduleAdapter.setData(scheduleUpcomingList);
                        scheduleAdapter.notifyDataSetChanged();
                        // Keeps every page alive so swiping never rebuilds one. With 5 entries,
                        // the limit becomes 5.
                        mViewPagerSchedule.setOffscreenPageLimit(scheduleUpcomingList.size());
                        setScheduleArrows();
                    } else {
                        setInfoView(902, mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule, mTvErrorMessageSchedule,
                                null, null, R.drawable.ic_no_data,
                                getResources().getString(R.string.no_schedule_available_today_message),
                                "", false);
                    }

                } else {
                    setInfoView(902, mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule, mTvErrorMessageSchedule,
                            null, null, R.drawable.ic_no_data,
                            getResources().getString(R.string.no_schedule_available_today_message),
                            "", false);
                }
            } else {  // API with error

                if (dataChanged) {
                    if (scheduleResponseUpcoming != null && scheduleResponseUpcoming.getException() != null) {
                        setInfoView(scheduleResponseUpcoming.getException().getCode(), mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule,
                                mTvErrorMessageSchedule, null, null, R.drawable.ic_server_error, scheduleResponseUpcoming.getException().getMessage(),
                                "", true);

                    } else {
                        setInfoView(901, mLlContentSchedule, mLlErrorSchedule, mImgErrorSchedule,
                                mTvErrorMessageSchedule, null, null, R.drawable.ic_server_error, getResources().getString(R.string.server_error),
                                "", true);
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * Merges the five schedule kinds into one list, in the order conferences, appointments, home
     * visits, events, group events. Appointments are first split into one bean per slot by
     * getAppointments. sortList then reorders and trims the merged list. A null payload gives an
     * empty list.
     */
    private List getScheduleList(ScheduleResponse model) {

        ArrayList scheduleList = new ArrayList();
        try {
            if (model.getPayload() != null) {
                if (model.getPayload().getConference() != null) {
                    scheduleList.addAll(model.getPayload().getConference());
                }

                if (model.getPayload().getAppointment() != null) {
                    List list = getAppointments(model.getPayload().getAppointment());
                    if (list != null && list.size() > 0) {
                        scheduleList.addAll(list);
                    }
                }

                if (model.getPayload().getHomevisit() != null) {
                    scheduleList.addAll(model.getPayload().getHomevisit());
                }

                if (model.getPayload().getEvents() != null) {
                    scheduleList.addAll(model.getPayload().getEvents());
                }

                if (model.getPayload().getGroupevents() != null) {
                    scheduleList.addAll(model.getPayload().getGroupevents());
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getScheduleList", e);
        }
        return sortList(scheduleList);
    }

    /**
     * Sorts the mixed entries by start time in epoch milliseconds, then removes entries at the
     * head that have already ended. Each bean type keeps its times in different getters:
     * conferences use start and end date time, appointments use their first slot, and the other
     * kinds use the schedule start and end getters. A missing or empty time counts as 0.
     */
    private ArrayList sortList(ArrayList scheduleList) {


        try {
            if (scheduleList != null && scheduleList.size() > 0) {
                // Entries of any type outside the five known bean types get 0 as their start time.
                Collections.sort(scheduleList, new Comparator<Object>() {
                    @Override
                    public int compare(Object obj1,
                                       Object obj2) {

                        long startTime1 = 0;
                        long startTime2 = 0;

                        if (obj1 instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                            ScheduleResponse.PayloadBean.ConferenceBean model =
                                    (ScheduleResponse.PayloadBean.ConferenceBean) obj1;
                            if (model != null) {
                                if (model.getStartDateTime() != null && !model.getStartDateTime().equals("")) {
                                    startTime1 = Long.parseLong(model.getStartDateTime());
                                }
                            }
                        } else if (obj1 instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                            ScheduleResponse.PayloadBean.AppointmentBean model =
                                    (ScheduleResponse.PayloadBean.AppointmentBean) obj1;
                            if (model != null) {
                                if (model.getSlotList() != null && model.getSlotList().size() > 0 &&
                                        model.getSlotList().get(0).getStartDateTime() != null && !model.getSlotList().get(0).getStartDateTime().equals("")) {
                                    startTime1 = Long.parseLong(model.getSlotList().get(0).getStartDateTime());
                                }
                            }
                        } else if (obj1 instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                            ScheduleResponse.PayloadBean.HomevisitBean model =
                                    (ScheduleResponse.PayloadBean.HomevisitBean) obj1;
                            if (model != null) {
                                if (model.getScheduleStartDateTime() != null && !model.getScheduleStartDateTime().equals("")) {
                                    startTime1 = Long.parseLong(model.getScheduleStartDateTime());
                                }
                            }
                        } else if (obj1 instanceof ScheduleResponse.PayloadBean.EventsBean) {
                            ScheduleResponse.PayloadBean.EventsBean model =
                                    (ScheduleResponse.PayloadBean.EventsBean) obj1;
                            if (model != null) {
                                if (model.getScheduleStartDateTime() != null && !model.getScheduleStartDateTime().equals("")) {
                                    startTime1 = Long.parseLong(model.getScheduleStartDateTime());
                                }
                            }

                        } else if (obj1 instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                            ScheduleResponse.PayloadBean.GroupEventsBean model =
                                    (ScheduleResponse.PayloadBean.GroupEventsBean) obj1;
                            if (model != null) {
                                if (model.getScheduleStartDateTime() != null && !model.getScheduleStartDateTime().equals("")) {
                                    startTime1 = Long.parseLong(model.getScheduleStartDateTime());
                                }
                            }
                        }

                        if (obj2 instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                            ScheduleResponse.PayloadBean.ConferenceBean model =
                                    (ScheduleResponse.PayloadBean.ConferenceBean) obj2;
                            if (model != null) {
                                if (model.getStartDateTime() != null && !model.getStartDateTime().equals("")) {
                                    startTime2 = Long.parseLong(model.getStartDateTime());
                                }
                            }
                        } else if (obj2 instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                            ScheduleResponse.PayloadBean.AppointmentBean model =
                                    (ScheduleResponse.PayloadBean.AppointmentBean) obj2;
                            if (model != null) {
                                if (model.getSlotList() != null && model.getSlotList().size() > 0 &&
                                        model.getSlotList().get(0).getStartDateTime() != null &&
                                        !model.getSlotList().get(0).getStartDateTime().equals("")) {
                                    startTime2 = Long.parseLong(model.getSlotList().get(0).
                                            getStartDateTime());
                                }
                            }
                        } else if (obj2 instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                            ScheduleResponse.PayloadBean.HomevisitBean model =
                                    (ScheduleResponse.PayloadBean.HomevisitBean) obj2;
                            if (model != null) {
                                if (model.getScheduleStartDateTime() != null && !model.getScheduleStartDateTime().equals("")) {
                                    startTime2 = Long.parseLong(model.getScheduleStartDateTime());
                                }
                            }
                        } else if (obj2 instanceof ScheduleResponse.PayloadBean.EventsBean) {
                            ScheduleResponse.PayloadBean.EventsBean model =
                                    (ScheduleResponse.PayloadBean.EventsBean) obj2;
                            if (model != null) {
                                if (model.getScheduleStartDateTime() != null && !model.getScheduleStartDateTime().equals("")) {
                                    startTime2 = Long.parseLong(model.getScheduleStartDateTime());
                                }
                            }

                        } else if (obj2 instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {
                            ScheduleResponse.PayloadBean.GroupEventsBean model =
                                    (ScheduleResponse.PayloadBean.GroupEventsBean) obj2;
                            if (model != null) {
                                if (model.getScheduleStartDateTime() != null && !model.getScheduleStartDateTime().equals("")) {
                                    startTime2 = Long.parseLong(model.getScheduleStartDateTime());
                                }
                            }
                        }

                        // Example: starts of 09:00 and 10:30 give -1, so the 09:00 entry comes
                        // first. An entry without a start time counts as 0 and sorts before both.
                        if (startTime1 < startTime2) {
                            return -1;
                        } else {
                            return 1;
                        }

                    }
                });

                // drop leading entries that have already started and ended
                while (scheduleList != null && scheduleList.size() > 0) {
                    long startTime, endTime;
                    if (scheduleList.get(0) instanceof ScheduleResponse.PayloadBean.ConferenceBean) {
                        ScheduleResponse.PayloadBean.ConferenceBean model =
                                (ScheduleResponse.PayloadBean.ConferenceBean) scheduleList.get(0);
                        startTime = 0;
                        endTime = 0;

                        if (model.getStartDateTime() != null && !model.getStartDateTime().equals("")) {
                            startTime = Long.parseLong(model.getStartDateTime());
                        }

                        if (model.getEndDateTime() != null && !model.getEndDateTime().equals("")) {
                            endTime = Long.parseLong(model.getEndDateTime());
                        }
                    } else if (scheduleList.get(0) instanceof ScheduleResponse.PayloadBean.AppointmentBean) {
                        ScheduleResponse.PayloadBean.AppointmentBean model =
                                (ScheduleResponse.PayloadBean.AppointmentBean) scheduleList.get(0);
                        startTime = 0;
                        endTime = 0;

                        if (model.getSlotList() != null && model.getSlotList().size() > 0) {
                            if (model.getSlotList().get(0).getStartDateTime() != null &&
                                    !model.getSlotList().get(0).getStartDateTime().equals("")) {
                                startTime = Long.parseLong(model.getSlotList().get(0).
                                        getStartDateTime());
                            }

                            if (model.getSlotList().get(0).getEndDateTime() != null &&
                                    !model.getSlotList().get(0).getEndDateTime().equals("")) {
                                endTime = Long.parseLong(model.getSlotList().get(0).
                                        getEndDateTime());
                            }
                        }
                    } else if (scheduleList.get(0) instanceof ScheduleResponse.PayloadBean.HomevisitBean) {
                        ScheduleResponse.PayloadBean.HomevisitBean model =
                                (ScheduleResponse.PayloadBean.HomevisitBean) scheduleList.get(0);
                        startTime = 0;
                        endTime = 0;

                        if (model.getScheduleStartDateTime() != null && !model.getScheduleStartDateTime().equals("")) {
                            startTime = Long.parseLong(model.getScheduleStartDateTime());
                        }

                        if (model.getScheduleEndDateTime() != null && !model.getScheduleEndDateTime().equals("")) {
                            endTime = Long.parseLong(model.getScheduleEndDateTime());
                        }


                    } else if (scheduleList.get(0) instanceof ScheduleResponse.PayloadBean.EventsBean) {

                        ScheduleResponse.PayloadBean.EventsBean model =
                                (ScheduleResponse.PayloadBean.EventsBean) scheduleList.get(0);
                        startTime = 0;
                        endTime = 0;

                        if (model.getScheduleStartDateTime() != null && !model.getScheduleStartDateTime().equals("")) {
                            startTime = Long.parseLong(model.getScheduleStartDateTime());
                        }

                        if (model.getScheduleEndDateTime() != null && !model.getScheduleEndDateTime().equals("")) {
                            endTime = Long.parseLong(model.getScheduleEndDateTime());
                        }
                    } else if (scheduleList.get(0) instanceof ScheduleResponse.PayloadBean.GroupEventsBean) {

                        ScheduleResponse.PayloadBean.GroupEventsBean model =
                                (ScheduleResponse.PayloadBean.GroupEventsBean) scheduleList.get(0);

                        startTime = 0;
                        endTime = 0;

                        if (model.getScheduleStartDateTime() != null && !model.getScheduleStartDateTime().equals("")) {
                            startTime = Long.parseLong(model.getScheduleStartDateTime());
                        }

                        if (model.getScheduleEndDateTime() != null && !model.getScheduleEndDateTime().equals("")) {
                            endTime = Long.parseLong(model.getScheduleEndDateTime());
                        }
                    } else {
                        startTime = 0;
                        endTime = 0;
                    }

                    // An entry is dropped only when both its start and its end are before now.
                    // Example: at 10:00, an entry from 08:00 to 09:00 is removed, while an entry
                    // from 09:30 to 11:00 stops the loop and stays, along with everything after
                    // it. An entry with no times has 0 for both and is removed once it reaches the
                    // head.
                    if (startTime < System.currentTimeMillis() && endTime < System.currentTimeMillis()) {
                        scheduleList.remove(0);
                    } else {
                        break;
                    }

                }
            }
        } catch (Exception e) {
            // A time string that is not a number throws NumberFormatException from parseLong. The
            // exception is logged here, and the list is returned in the state the sort or trim had
            // reached.
            ELog.e(TAG, "Exception in sortList", e);
        }
        return scheduleList;
    }

    /**
     * Flattens each appointment into one bean per slot, copying the appointment's user, client,
     * org node, names, specialization and user type. A slot is kept only when the appointment's
     * user or the slot's patient is the logged-in user, and only the first slot seen for each
     * calendar event ID is kept. Example: two appointments that both list a slot with the same
     * event ID give one bean.
     */
    private List getAppointments(List<ScheduleResponse.PayloadBean.AppointmentBean> appointmentList) {
        List list = new ArrayList();
        List calendarEventIdArray = new ArrayList();
        try {

            if (appointmentList != null && appointmentList.size() > 0) {
                for (int i = 0; i < appointmentList.size(); i++) {

                    if (appointmentList.get(i).getSlotList() != null && appointmentList.get(i).
                            getSlotList().size() > 0) {

                        for (int slotCount = 0; slotCount < appointmentList.get(i).
                                getSlotList().size(); slotCount++) {
                            ScheduleResponse.PayloadBean.AppointmentBean bean = new ScheduleResponse.PayloadBean.AppointmentBean();
                            if (((appointmentList.get(i).getUserID() == loginModel.getUserID()) ||
                                    (appointmentList.get(i).getSlotList().get(slotCount).
                                            getPatientID() == loginModel.getUserID())) &&
                                    !calendarEventIdArray.contains(appointmentList.get(i).
                                            getSlotList().get(slotCount).getCalendarEventID())) {

                                bean.setUserID(appointmentList.get(i).getUserID());
                                bean.setClientID(appointmentList.get(i).getClientID());
                                bean.setOrgNodeID(appointmentList.get(i).getOrgNodeID());
                                bean.setFirstName(appointmentList.get(i).getFirstName());
                                bean.setLastName(appointmentList.get(i).getLastName());
                                bean.setSpecialization(appointmentList.get(i).getSpecialization());
                                bean.setUserType(appointmentList.get(i).getUserType());

                                // The new bean gets a one-element slot list, so later code can
                                // always read slot 0 for this entry's times and event ID.
                                List slotList = new ArrayList();
                                slotList.add(appointmentList.get(i).getSlotList().get(slotCount));
                                bean.setSlotList(slotList);

                                list.add(bean);
                                calendarEventIdArray.add(appointmentList.get(i).
                                        getSlotList().get(slotCount).getCalendarEventID());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getAppointments", e);
        }
        return list;
    }

    private void getSurveyList() {

        try {
            // The dialog appears only before any survey list has been parsed.
            if (mySurveyListModel == null) {
                SessionManagement.showProgressDialog(mContext);
            }
            // The from-time is today's local midnight. Example: at 14:30 the value is 00:00:00.000
            // of the same day, in epoch milliseconds. Only surveys with the PENDING status are
            // requested.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 00);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);

            mPresenter.getMySurveyList(Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING,
                    disposable,
                    SessionManagement.getClientId(mContext),
                    SessionManagement.getUserId(mContext),
                    SessionManagement.getUserData(mContext).getRoleID(),
                    "PENDING",
                    calendar.getTimeInMillis());
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getSurveyList", e);
        }
    }

    /**
     * Parses the pending-survey JSON from databaseHelper. A SUCCESS with at least one survey fills
     * the pager and the count. An empty SUCCESS shows the no-survey message with code 902. An
     * error view appears only when dataChanged is true, after a real reply.
     */
    private void loadMySurvey(boolean dataChanged) {

        try {

            mTvSurveyCount.setVisibility(View.GONE);
            mTvViewAllSurvey.setVisibility(View.GONE);

            mySurveyListModel = new Gson().fromJson(databaseHelper.getMasterData(mContext,
                    Constants.ApiRequestCode.GET_MY_SURVEY_LIST_PENDING), MySurveyListModel.class);

            if (mySurveyListModel != null && mySurveyListModel.getStatus().
                    equalsIgnoreCase("SUCCESS")) {

                if (mySurveyListModel.getPayload() != null && mySurveyListModel.getPayload().getSurveyList() != null
                        && mySurveyListModel.getPayload().getSurveyList().size() > 0) {

                    setInfoViewSuccess(mLlContentSurvey, mLlErrorSurvey);
                    surveyList = mySurveyListModel.getPayload().getSurveyList();

                    mTvSurveyCount.setVisibility(View.VISIBLE);
                    mTvSurveyCount.setText(String.valueOf(mySurveyListModel.getPayload().getSurveyList().size()));
                    mTvViewAllSurvey.setVisibility(View.VISIBLE);
                    surveyAdapter.setData(surveyList);
                    surveyAdapter.notifyDataSetChanged();
                    setSurveyArrows();
                } else {
                    setInfoView(902, mLlContentSurvey, mLlErrorSurvey, mImgErrorSurvey,
                            mTvErrorMessageSurvey, null, null, R.drawable.ic_no_data,
                            getResources().getString(R.string.no_survey),
                            "", false);
                }
            } else {
                if (dataChanged) {
                    if (mySurveyListModel != null && mySurveyListModel.getException() != null) {
                        setInfoView(mySurveyListModel.getException().getCode(), mLlContentSurvey,
                                mLlErrorSurvey, mImgErrorSurvey, mTvErrorMessageSurvey,
                                null, null, R.drawable.ic_server_error,
                                mySurveyListModel.getException().getMessage(),
                                "", true);
                    } else {
                        setInfoView(901, mLlContentSurvey, mLlErrorSurvey, mImgErrorSurvey, mTvErrorMessageSurvey, null, null,
                                R.drawable.ic_server_error, mContext.getString(R.string.server_error),
                                "", true);
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadMySurvey", e);
        }
    }

    //////////////////////////////////////////////////
////////////////  Start Video Conference  //////////////////
////////////////////////////////////////////////////////

    private ScheduleResponse.PayloadBean.ConferenceBean selectedConference = null;

    /**
     * Starts the join flow. The chosen conference is kept in selectedConference for
     * startVideoConsultation, then the conference room is requested when a user ID is set and a
     * connection is present. Otherwise a no-internet message is shown with code 600, and nothing
     * else happens.
     */
    private void getVideoConferenceDetails(ScheduleResponse.PayloadBean.ConferenceBean model) {

        selectedConference = model;

        if ((SessionManagement.getUserData(mContext).getUserID() != 0) && SessionManagement.checkConnection(getActivity())) {
            SessionManagement.showProgressDialog(mContext);

            schedulePresenter.conferenceRoom(Constants.ApiRequestCode.CONFERENCE_SCHEDULE, disposable, String.valueOf(loginModel.getUserID()),
                    String.valueOf(loginModel.getClientID()),
                    String.valueOf(model.getConferenceID()));
        } else {
            new ErrorHandlerCode(getActivity(), 600, getActivity().getString(R.string.no_internet_perform_action));
        }
    }

    /**
     * Chooses the permission set for the running SDK level, newest first, and starts the call at
     * once when every permission in it is granted. If any one is missing, the whole set is
     * requested with request code 7001, and onRequestPermissionsResult continues the flow.
     * Example: on API 33 with the camera granted but the microphone not, all five API 33
     * permissions are passed to requestPermissions.
     */
    private void checkPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            List list = new ArrayList();
            for (String permission : mPermissionsFrom34) {
                int res = ActivityCompat.checkSelfPermission(mContext, permission);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (list.size() > 0) {
                // Calling the fragment's own requestPermissions sends the answer to this
                // fragment's onRequestPermissionsResult, not to the host activity's.
                requestPermissions(mPermissionsFrom34, 7001);

            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            List list = new ArrayList();
            for (String permission : mPermissionsFrom33) {
                int res = ActivityCompat.checkSelfPermission(mContext, permission);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (list.size() > 0) {
                requestPermissions(mPermissionsFrom33, 7001);

            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            List list = new ArrayList();
            for (String permission : mPermissionsFrom31) {
                int res = ActivityCompat.checkSelfPermission(mContext, permission);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (list.size() > 0) {
                requestPermissions(mPermissionsFrom31, 7001);

            } else {
                startVideoConsultation();
            }

        } else {
            List list = new ArrayList();
            for (String permission : mPermissions) {
                int res = ActivityCompat.checkSelfPermission(mContext, permission);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (list.size() > 0) {
                requestPermissions(mPermissions, 7001);

            } else {
                startVideoConsultation();
            }
        }
    }

    /**
     * Reacts only to request code 7001, the code checkPermission uses, and ignores any other code.
     * A refusal shows a toast, and the call is not started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // requestCode check
        if (requestCode == 7001) {
            // the camera, microphone, phone state and bluetooth results are checked
            if (com.brareren.hicarelibrary.utilities.SessionManagement.callPermissionsGranted(permissions, grantResults)) {
                startVideoConsultation();
            } else {
                //Permission not granted
                SessionManagement.showToast(mContext,
                        getString(R.string.permission_denied_not_able_to_start_video_consultation));
            }

        }
    }


    /**
     * Reads both conferenceRoom and selectedConference, so it has to run after a successful
     * conference room reply for the conference stored by getVideoConferenceDetails. The payload's
     * library name, compared without case, picks the chime, zoom, vidyo2 or default path. Any
     * exception in building or starting the screen is only logged.
     */
    private void startVideoConsultation() {

        try {
            Intent intent = null;

            int patientId = 0;
            // patientId stays 0 when no conference is stored or no attendee is a patient.
            if (selectedConference != null) {
                patientId = getPatientId(selectedConference.getAttendees());
            }

            if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("chime")) {
                joinChimeVideo(selectedConference.getConferenceID(), conferenceRoom.getPayload().getChimeMeetingDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("zoom")) {
                joinZoomVideo(selectedConference.getConferenceID(), conferenceRoom.getPayload().getZoomVideoDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("vidyo2")) {
                // The vidyo2 path takes its host, display name, room key and room name from the
                // nested vidyo2 meeting details. The token still comes from the top-level payload.
                intent = new Intent(mContext, VideoConferenceRoomActivity.class)
                        .putExtra("vidyoHost", conferenceRoom.getPayload().getVidyo2MeetingDetails().getHost())
                        .putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken())
                        .putExtra("displayName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getDisplayName())
                        .putExtra("patientId", patientId)
                        .putExtra("clientId", SessionManagement.getClientId(mContext))
                        .putExtra("conferenceId", selectedConference.getConferenceID())
                        .putExtra("calendarEventId", selectedConference.getCalendarEventID())
                        .putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary())
                        .putExtra("roomKey", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomKey())
                        .putExtra("roomName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomName());
                startActivity(intent);
            } else {
                // The default path, used for any other library name, takes host, display name and
                // room name from the payload itself and passes no room key.
                intent = new Intent(mContext, VideoConferenceRoomActivity.class)
                        .putExtra("vidyoHost", conferenceRoom.getPayload().getVidyoHost())
                        .putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken())
                        .putExtra("displayName", conferenceRoom.getPayload().getDisplayName())
                        .putExtra("patientId", patientId)
                        .putExtra("clientId", SessionManagement.getClientId(mContext))
                        .putExtra("conferenceId", selectedConference.getConferenceID())
                        .putExtra("calendarEventId", selectedConference.getCalendarEventID())
                        .putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary())
                        .putExtra("roomName", conferenceRoom.getPayload().getRoomName());
                startActivity(intent);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in startVideoConsultation", e);
        }
    }

    /**
     * Converts the meeting details into a JoinMeetingResponse and passes it on as JSON, with the
     * meeting ID, the conference ID and the attendee ID under NAME. A null conversion result shows
     * the server-error toast instead of opening the meeting.
     */
    private void joinChimeVideo(int conferenceId, ChimeMeetingDetails chimeMeetingDetails) {
        try {
            JoinMeetingResponse joinMeetingResponse =
                    Infrastructure.getJoinMeetingInfo(chimeMeetingDetails);

            if (joinMeetingResponse != null) {
                Bundle args = new Bundle();
                Intent intent = new Intent(mContext, MeetingActivity.class);
                // The bundle carries the response as a Gson JSON string, so the meeting screen has
                // to parse it back into a JoinMeetingResponse.
                args.putString("MEETING_RESPONSE", new Gson().toJson(joinMeetingResponse));
                args.putString("MEETING_ID", chimeMeetingDetails.getMeetingID());
                args.putInt("conferenceId", conferenceId);
                args.putString("NAME", chimeMeetingDetails.getAttendee().getAttendeeId());
                intent.putExtras(args);
                startActivity(intent);

            } else {
                SessionManagement.showToast(mContext, getString(R.string.server_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the zoom details to the zoom screen as a single extra, together with the conference
     * ID.
     */
    private void joinZoomVideo(int conferenceId, ZoomVideoDetails zoomVideoDetails) {

        try {
            Intent intent = new Intent(mContext, ZoomVideoActivity.class);
            intent.putExtra("conferenceId", conferenceId);
            intent.putExtra("zoomVideoDetails", zoomVideoDetails);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the user ID of the first non-null attendee whose user type is the patient role.
     * Returns 0 when the list is null, empty or has no patient. Example: attendees of a nurse,
     * then patient 57, then patient 60, give 57.
     */
    private int getPatientId(List<ScheduleResponse.PayloadBean.ConferenceBean.AttendeesBean> attendeeList) {
        if (attendeeList != null && attendeeList.size() > 0) {
            for (int i = 0; i < attendeeList.size(); i++) {
                if (attendeeList.get(i) != null && attendeeList.get(i).getUserTypeID() == Constants.UserType.ROLE_PATIENT) {
                    return attendeeList.get(i).getUserID();
                }
            }
        }
        return 0;
    }


    /**
     * Arrows are set to INVISIBLE at the ends, so they keep their space while paging, and to GONE
     * when there is at most one page. Example: with 3 pages, page 0 shows only the right arrow and
     * page 2 only the left. With one page, both arrows are removed and the content gets
     * app_padding on both sides instead.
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

            // This check runs after the per-page check, so with zero or one page GONE overrides
            // any INVISIBLE or VISIBLE set above.
            if (scheduleAdapter.getCount() <= 1) {
                mImgLeftSchedule.setVisibility(View.GONE);
                mImgRightSchedule.setVisibility(View.GONE);

                int margin = (int) (getResources().getDimension(R.dimen.app_padding));
                mLlContentSchedule.setPadding(margin, 0, margin, 0);

            } else {
                mLlContentSchedule.setPadding(0, 0, 0, 0);

            }
            // Redraws the pager after the padding and arrow changes.
            mViewPagerSchedule.invalidate();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setScheduleArrows", e);
        }
    }


//////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////  Survey Tab  //////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////

    private void setSurveyArrows() {

        // Same rules as setScheduleArrows, applied to the survey pager, its arrows and its content
        // layout.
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

                int margin = (int) (getResources().getDimension(R.dimen.app_padding));
                mLlContentSurvey.setPadding(margin, 0, margin, 0);

            } else {
                mLlContentSurvey.setPadding(0, 0, 0, 0);

            }

            mViewPagerSurvey.invalidate();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setSurveyArrows", e);
        }
    }


    //////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////    Survey Tab Ended ///////////////////////////
///////////////////////////////////////////////////////////////////////////////////


    private void getNotificationCount() {
        // No progress dialog is shown for this request, and onDisplayMessage ignores its failures.
        // The bell therefore keeps the placeholder or the last count.
        try {
            mNurseGlobalPresenter.getNotificationCount(Constants.ApiRequestCode.GET_NOTIFICATION_COUNT,
                    disposable,
                    SessionManagement.getUserData(mContext).getClientID(),
                    SessionManagement.getUserData(mContext).getUserID());
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNotificationCount", e);
        }
    }


    /**
     * Requests unread counts for the logged-in client and user. The reply arrives in showResult
     * under REQUEST_GLOBAL_COMMUNICATION_COUNT.
     */
    public void getLatestCommunicationCount() {
        try {
            mPresenter.getUnreadCount(ApiRequestCode.REQUEST_GLOBAL_COMMUNICATION_COUNT,
                    disposable,
                    SessionManagement.getUserData(mContext).getClientID(),
                    SessionManagement.getUserData(mContext).getUserID());
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getLatestCommunicationCount", e);
        }
    }

    /**
     * On SUCCESS, rebuilds the four tiles with a new adapter and posts an UpdateBadgeCount event
     * with the counts on GlobalBus. A non-success reply shows the server's exception code and
     * message, or code 901 with generic text. A null field shows an error only when dataChanged is
     * true; the startup call passes false while the field is still null, so it leaves the section
     * alone.
     */
    private void loadLatestCommunicationContent(boolean dataChanged) {

        try {
            if (unreadCommunicationCount != null) {
                if (unreadCommunicationCount.getStatus() != null && unreadCommunicationCount.getStatus().
                        equalsIgnoreCase("SUCCESS")) {

                    setInfoViewSuccess(mLlContentCommunication, mLlErrorCommunication);
                    List<DashboardLatestCommunicationModel> list = getLatestCommunicationDetails();
                    dashboardLatestCommunicationAdapter = new DashboardLatestCommunicationAdapter(mContext, list,
                            NurseHomeNewFragment.this);
                    mRcyCommunication.setAdapter(dashboardLatestCommunicationAdapter);

                    // The event carries the same UnreadCount object, so every subscriber sees the
                    // counts shown in these tiles.
                    Events.UpdateBadgeCount event = new Events.UpdateBadgeCount(unreadCommunicationCount);
                    GlobalBus.getBus().post(event);
                } else {
                    if (unreadCommunicationCount.getException() != null &&
                            unreadCommunicationCount.getException().getMessage() != null) {
                        setInfoView(unreadCommunicationCount.getException().getCode(),
                                mLlContentCommunication, mLlErrorCommunication,
                                mImgErrorCommunication,
                                mTvErrorMessageCommunication, null, null, R.drawable.ic_server_error, unreadCommunicationCount.getException().getMessage(),
                                "", true);
                    } else {
                        setInfoView(901, mLlContentCommunication, mLlErrorCommunication,
                                mImgErrorCommunication,
                                mTvErrorMessageCommunication, null, null, R.drawable.ic_server_error, mContext.getString(R.string.server_error),
                                "", true);
                    }

                }
            } else {
                if (dataChanged) {
                    setInfoView(901, mLlContentCommunication, mLlErrorCommunication, mImgErrorCommunication,
                            mTvErrorMessageCommunication, null, null, R.drawable.ic_server_error, mContext.getString(R.string.server_error),
                            "", true);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadCommunicationContent", e);
        }
    }


    /**
     * Builds the four communication tiles in the order smail, chat, text, call. Each tag is the
     * title string resource ID that onCommunicationListViewItemClick switches on. Colours come
     * from theme attributes.
     */
    private List<DashboardLatestCommunicationModel> getLatestCommunicationDetails() {

        List<DashboardLatestCommunicationModel> list = new ArrayList<>();
        DashboardLatestCommunicationModel model1 = new DashboardLatestCommunicationModel();
        model1.setTag(R.string.title_latest_smail);
        model1.setImgIcon(R.drawable.ic_message_brown);
        model1.setBgColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeUnreadSMailBg));
        model1.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textUnreadSMailColor));
        model1.setTitle(mContext.getString(R.string.title_latest_smail));


        DashboardLatestCommunicationModel model2 = new DashboardLatestCommunicationModel();
        model2.setTag(R.string.title_latest_chat);
        model2.setImgIcon(R.drawable.ic_chat_white);
        model2.setBgColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeUnreadChatBg));
        model2.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textUnreadChatColor));
        model2.setTitle(mContext.getString(R.string.title_latest_chat));


        DashboardLatestCommunicationModel model3 = new DashboardLatestCommunicationModel();
        model3.setTag(R.string.title_latest_text);
        model3.setImgIcon(R.drawable.ic_sms_white);
        model3.setBgColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeUnreadTextBg));
        model3.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textUnreadTextColor));
        model3.setTitle(mContext.getString(R.string.title_latest_text));


        DashboardLatestCommunicationModel model4 = new DashboardLatestCommunicationModel();
        model4.setTag(R.string.title_latest_call);
        model4.setImgIcon(R.drawable.ic_call_white);
        model4.setBgColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeUnreadCallBg));
        model4.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textUnreadCallColor));
        model4.setTitle(mContext.getString(R.string.title_latest_call));

        // Counts are filled only from a SUCCESS reply with a payload. Unread messages go to smail,
        // chats to chat, SMS to text and missed calls to call; otherwise each tile keeps the
        // model's default count.
        if (unreadCommunicationCount != null &&
                unreadCommunicationCount.getStatus() != null &&
                unreadCommunicationCount.getStatus().equalsIgnoreCase("SUCCESS")) {
            if (unreadCommunicationCount.getPayload() != null) {

                model1.setCountValue(unreadCommunicationCount.getPayload().getUnreadMessageCount());
                model3.setCountValue(unreadCommunicationCount.getPayload().getUnreadSmsCount());
                model2.setCountValue(unreadCommunicationCount.getPayload().getUnreadChatCount());
                model4.setCountValue(unreadCommunicationCount.getPayload().getMissedCallCount());

            }
        }

        list = Arrays.asList(model1,
                model2,
                model3,
                model4);

        return list;
    }

    /**
     * Each tile opens ConnectFragment with a different integer dashboard argument: 5 for smail, 3
     * for chat, 4 for text and 2 for call. Other click codes leave fragment null, so nothing
     * opens.
     */
    @Override
    public void onCommunicationListViewItemClick(int position, int code, int tag) {
        try {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            if (code == DashboardLatestCommunicationAdapter.CLICK_LIST_ITEM) {
                switch (tag) {
                    case R.string.title_latest_smail:
                        fragment = new ConnectFragment();
                        bundle.putInt("dashboard", 5);
                        break;

                    case R.string.title_latest_chat:
                        fragment = new ConnectFragment();
                        bundle.putInt("dashboard", 3);
                        break;

                    case R.string.title_latest_text:
                        fragment = new ConnectFragment();
                        bundle.putInt("dashboard", 4);
                        break;

                    case R.string.title_latest_call:
                        fragment = new ConnectFragment();
                        bundle.putInt("dashboard", 2);
                        break;
                }
            }

            loadFragment(fragment, bundle, false);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onAlertListViewItemClick", e);
        }
    }

}
