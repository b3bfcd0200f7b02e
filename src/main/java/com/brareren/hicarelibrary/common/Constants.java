/*
 * Holds the string and integer keys passed between screens, the key names grouped under
 * SharedPrefs, and the codes that tag schedule, alert, role, device and video kinds, plus a few
 * static helpers. The view helpers turn HTML into plain text, resolve theme colors, toggle
 * visibility with an animation and check SIM readiness. Each save helper builds a new
 * DatabaseHelper, fills a Master or SmailDraftBean record from the session's user and client ids
 * and the caller's values, and inserts it into its table. Several static fields are not final, so
 * they act as mutable state shared across the process.
 */
package com.brareren.hicarelibrary.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.database.Master;
import com.brareren.hicarelibrary.database.SmailDraftBean;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.Date;

public class Constants {

    public static final String TAG = "Constants";

    public static final String APP_KEY_KEY = "securityKey";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String X_AUTH_TOKEN_KEY = "X-AUTH-TOKEN";
    public static final String USER_ID_KEY = "user_id_key";
    public static final String USER_NAME_KEY = "user_name_key";
    public static final String CLIENT_ID = "clientId";
    public static final String USER_TYPE_ID = "userTypeId";

    public static final String SECURITY_KEY = "YOUR_SECURITY_KEY";
    public static final String OAUTH_BASIC_KEY = "YOUR_OAUTH_BASIC_KEY";
    public static final String SOURCE = "hifi-android-gateway";
    public static final String DEFAULT_INDEX = "dashboard";
    public static final String DEFAULT_CITY = "Mumbai";
    public static final int PROFILE_REFRESH = 134;
    /**
     * Not final: USER_ID, like DEFAULT_VIDEOHOST, APP_TOKEN, NOTIFICATION_DATA,
     * REGISTRATION_COMPLETE and LEBEL_ID, can be reassigned by any code and keeps its value for
     * the life of the process; it starts as an empty string until something assigns it.
     */
    public static String USER_ID = "";
    /**
     * Passed as the third argument of onFingerPrintFailure when a finger is read but not matched,
     * which separates it from the help code 2 and from the system's own error codes.
     */
    public static final int FINGERPRINT_FAILED = 1;
    public static String DEFAULT_VIDEOHOST = "prod.vidyo.io";
    public static final int DEBOUNCETIMEOUT = 400;
    public static final String MESSAGECALLBACK = "messagecallback";
    public static final String REPLYCALLBACK = "replycallback";
    public static final String REPLYCALLBACKMAIN = "replycallbackmain";
    public static final String SCHEDULEDATE = "scheduledata";
    public static final String MESSAGEDATA = "messagedata";
    public static final String MESSAGEDATAINDIVIDUAL = "messagedataindividual";
    public static final String GOALDATA = "goaldata";
    public static final String GOALDETAILS = "goaldetails";
    /**
     * FROM and REDIRECT_TO hold the same literal "from", so an extra stored under one is read back
     * by the other.
     */
    public static final String FROM = "from";

    /*Constants for Android  Api 24 and higher  .fromHtml deprecated  */
    public static void setText(View mView, String msg) {
        // EditText extends TextView, so this check must come first, or every EditText would take
        // the trimmed TextView branch. The HTML becomes a Spanned and is then flattened with
        // toString, so tags and styling are dropped and only the text is set. A view that is
        // neither type is left untouched.
        if (mView instanceof EditText) {
            // From API 24 the overload with FROM_HTML_MODE_COMPACT is used, and older releases use
            // the one-argument form. The EditText result is not trimmed, so whitespace that block
            // tags produce stays in the editable field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((EditText) mView).setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT).toString());
            } else {
                ((EditText) mView).setText(Html.fromHtml(msg).toString());
            }
        } else if (mView instanceof TextView) {
            // Same conversion, but trimmed: "<p>Hi</p>" renders with trailing line breaks, and
            // trim leaves just "Hi" in the label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((TextView) mView).setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT).toString().trim());
            } else {
                ((TextView) mView).setText(Html.fromHtml(msg).toString().trim());
            }
        }
    }

    /**
     * Resolves the theme attribute id index with reference resolution on, then loads the color
     * through the resulting resourceId. This works only when the attribute ends in a color
     * resource reference. A literal color value, or an attribute the theme does not define, leaves
     * resourceId at 0, and ContextCompat.getColor cannot find that resource.
     */
    public static int setTextColorFromAttribute(Context mContext, int index) {
        TypedValue value = new TypedValue();
        mContext.getTheme().resolveAttribute(index, value, true);
        return ContextCompat.getColor(mContext, value.resourceId);
    }

    /**
     * True only when the context returns a TelephonyManager and the SIM reports SIM_STATE_READY. A
     * missing SIM, a PIN-locked SIM or a device without the telephony service all yield false.
     */
    public static boolean isTelephonyEnabled(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static final String REDIRECT_TO = "from";

    /**
     * Lowercase string tags for the contact actions. They are separate from the integer codes in
     * UserActionType, so a value from one set never equals a value from the other.
     */
    public static final String CHAT = "chat";
    public static final String CALL = "call";
    public static final String SMS = "sms";
    public static final String USER_CONTACT = "userContact";
    public static final String CALLER_NAME = "callerName";

    public static final String CONFERENCE_ID = "conferenceId";
    public static final String VIDEO_ROOM_KEY = "roomKey";
    public static final String DOCTOR_ID = "doctorId";
    public static final String VIDYO_HOST = "vidyoHost";
    public static final String VIDYO_TOKEN = "vidyoToken";

    public static final String COMMUNICATION_FROM = "communicationFrom";
    public static final String SCHEDULE_ID = "scheduleId";
    public static final String TAB_POSITION = "tabPosition";
    public static final String SCHEDULE_FROM = "scheduleFrom";

    public static final String CALENDAR_EVENT_ID = "calendarEventId";

    public static final String INSTANT_CONSULTATION_DETAILS = "instantConsultationDetails";

    public static final String DOCTOR_NAME = "doctorName";
    public static final String PATIENT_NAME = "patientName";
    public static final String START_TIME = "startTime";
    public static final String DURATION = "duration";
    public static final String ADD = "Add";

    public static final String LOGIN_RESPONSE = "login_response";
    public static final String PATIENT_ID = "patientId";
    public static final String CHAT_TO_USER_ID = "chatUserId";
    public static final String CHAT_FIRSTNAME = "chatFirstName";
    public static final String CHAT_LASTNAME = "chatLastName";
    public static final String CHAT_CHAIN_ID = "chatChainId";
    public static final String CHAT_UNREAD_COUNT = "chatUnreadCount";

    public static final String HOME_VISIT_DETAILS = "homeVisitDetails";
    public static final String ZOOM_VIDEO_DETAILS = "zoomVideoDetails";
    public static final String VIDEO_LIBRARY_NAME = "videoLibraryName";

    public static final String ROOM_NAME = "roomName";

    public static final String FILE = "file";
    public static final String IMAGE = "image";

    public static final String CHECK_IN_FLAG = "checkInFlag";
    public static final String ALL = "all";

    public static final String INSTANT_USER_TYPE = "instantUserType";

    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String POSITION = "position";
    public static final String PATIENT_FIRST_NAME = "patientFirstName";
    public static final String PATIENT_LAST_NAME = "patientLastName";
    public static final String EVENT_DETAILS = "eventDetails";
    public static final String ATTACHMENT_DETAILS = "attachmentDetails";
    public static final String DISPLAY_NAME = "displayName";

    public static final String EVENT_REPEAT_ID = "eventRepeatId";
    public static final String DEVICE_TYPE_ID = "deviceTypeId";

    public static final String APPOINTMENT_DETAILS = "appointmentDetails";
    public static final String CONSULTATION_DETAILS = "consultationDetails";

    public static final String URL = "url";
    public static final String SELECTED_DATE = "selectedDate";
    public static final String CONTACT_TYPE = "contactType";
    public static String APP_TOKEN = "";
    public static String NOTIFICATION_DATA = "";

    /**
     * Declared without final, so unlike the keys around it this value can be changed at runtime.
     */
    public static String REGISTRATION_COMPLETE = "registration_complete";
    public static String LEBEL_ID = "";
    public static final String THEMEUPDATE_STATUS = "theme_update_status";

    public static final String SUPPORTED_LIBRARY = "supportedLibrary";

    /**
     * Three-state answer values as uppercase strings, with UNKNOWN for when neither yes nor no
     * applies.
     */
    public static class ActionType {
        public static final String UNKNOWN = "UNKNOWN";
        public static final String NO = "NO";
        public static final String YES = "YES";
    }

    /**
     * Mixes two lowercase status words with capitalised error phrases that contain spaces. Any
     * string comparison against them must match case and spacing exactly.
     */
    public static class NurseCheckInStatus {
        public static final String CHECK_IN = "check in";
        public static final String CHECK_OUT = "check out";
        public static final String INVALID_PATIENT = "Invalid Patient";
        public static final String INVALID_SCHEDULE = "Invalid Schedule";
        public static final String INVALID_QR = "Invalid QR";
    }


    /**
     * Integer action codes from 901 to 905, kept apart from the string tags CHAT, CALL and SMS
     * declared above.
     */
    public static class UserActionType {
        public static final int CALL = 901;
        public static final int TEXT = 902;
        public static final int CHAT = 903;

        public static final int S_MAIL = 904;
        public static final int SCHEDULE_APPOINTMENT = 905;
    }

    public static class NoteType {
        public static final String GENERAL_NOTE = "GENERALNOTE";

    }

    /**
     * Uppercase kind names for calendar entries. SLOT stands apart from the three entry kinds
     * above it.
     */
    public static class CalendarEventType {
        public static final String EVENT = "EVENT";
        public static final String VIDEO = "VIDEO";
        public static final String HOME = "HOME";

        public static final String SLOT = "SLOT";
    }

    /**
     * Numbering is dense only from 1 to 16. It then jumps to 38 and to 91 through 94, so these ids
     * cannot be used as array indices or walked as a range.
     */
    public static class AlertTypeId {
        public static final int ALERT_TYPE_SURVEY_DUE = 1;
        public static final int ALERT_TYPE_PAYMENT_DUE = 2;
        public static final int ALERT_TYPE_PAYMENT_MISSED = 3;
        public static final int ALERT_TYPE_PAYMENT_DELINQUENT_15_DAYS = 4;
        public static final int ALERT_TYPE_BROKEN_THRESHOLDS = 5;
        public static final int ALERT_TYPE_MISSED_MEDICATION = 6;
        public static final int ALERT_TYPE_OUTSTANDING_CONSENT_FORM = 7;
        public static final int ALERT_TYPE_APPOINTMENT_REMINDER = 8;
        public static final int ALERT_TYPE_READING_REMINDER = 9;
        public static final int ALERT_TYPE_MESSAGE_ARRIVAL = 10;
        public static final int ALERT_TYPE_CALENDAR_EVENT_REMINDER = 11;
        public static final int ALERT_TYPE_DRY_WEIGHT_RULE_TRIGGERED = 12;
        public static final int ALERT_TYPE_CONTRALATERAL_RULE_TRIGGERED = 13;
        public static final int ALERT_TYPE_TEMPERATURE_WAND_AVERAGE_RULE_TRIGGERED = 14;
        public static final int ALERT_TYPE_DISCARD_DEVICE_VALUE_RULE_TRIGGERED = 15;
        public static final int ALERT_TYPE_MEDICATION_DUE = 16;

        public static final int ALERT_TYPE_NOTIFY_ALERTED_USER_SURVEY = 38;

        public static final int ALERT_TYPE_EMAIL_SENT = 91;
        public static final int ALERT_TYPE_SMS_SENT = 92;
        public static final int ALERT_TYPE_CHAT_SENT = 93;
        public static final int ALERT_TYPE_INCOMING_VIDEO_CALL = 94;
    }

    public static class DeviceDataViewType {
        public static final String READING = "READING";
        public static final String CHART = "CHART";
    }

    /**
     * Two explicit modes and three System variants, stored as mixed-case strings such as
     * "SystemDefault", which must be compared exactly.
     */
    public static class ThemeMode {
        public static final String LIGHT = "Light";
        public static final String DARK = "Dark";

        public static final String SYSTEM_DEFAULT = "SystemDefault";
        public static final String SYSTEM_LIGHT = "SystemLight";
        public static final String SYSTEM_DARK = "SystemDark";
    }

    /**
     * Mailbox names in uppercase, one per folder a message can sit in.
     */
    public static class BoxType {
        public static final String INBOX = "INBOX";
        public static final String TRASH = "TRASH";
        public static final String DRAFT = "DRAFT";
        public static final String SENT = "SENT";
    }

    /**
     * Role ids run from 1 to 18 with no gaps. The three methods below map between these ids, the
     * uppercase role names and the labels shown to users.
     */
    public static class UserType {
        public static final int ROLE_SUPERADMINISTRATOR = 1;
        public static final int ROLE_CLIENTADMINISTRATOR = 2;
        public static final int ROLE_DOCTOR = 3;
        public static final int ROLE_PATIENT = 4;
        public static final int ROLE_CLIENTSUPERADMINISTRATOR = 5;
        public static final int ROLE_NURSE = 6;
        public static final int ROLE_ANALYST = 7;
        public static final int ROLE_MONITOR = 8;
        public static final int ROLE_CARETAKER = 9;
        public static final int ROLE_BILLING_SPECIALIST = 10;
        public static final int ROLE_COLLECTION = 11;
        public static final int ROLE_OFFICE_MANAGER = 12;
        public static final int ROLE_THERAPIST = 13;
        public static final int ROLE_UNASSIGNED = 14;
        public static final int ROLE_CARE_MANAGER = 15;
        public static final int ROLE_PHARMACIST = 16;
        public static final int ROLE_HCONNECTUSER = 17;
        public static final int ROLE_HCONNECTEXPERT = 18;

        /**
         * Recognises only three uppercase names: "DOCTOR" gives 3, "PATIENT" 4 and "NURSE" 6. Any
         * other string, including "doctor" in lower case, gives 0, which matches no role id. A
         * null argument throws NullPointerException, because a string switch calls hashCode on it.
         */
        public static int getUserRoleId(String userRole) {
            switch (userRole) {
                case "DOCTOR":
                    return ROLE_DOCTOR;
                case "NURSE":
                    return ROLE_NURSE;
                case "PATIENT":
                    return ROLE_PATIENT;
                default:
                    return 0;
            }
        }

        /**
         * Only ROLE_DOCTOR (3) gets a prefix, "Dr.". Every other listed role and any unknown id
         * return an empty string, so the result can be put in front of a name without a null
         * check.
         */
        public static String getUserRoleInitials(int userRole) {
            switch (userRole) {
                case ROLE_SUPERADMINISTRATOR:
                    return "";
                case ROLE_CLIENTADMINISTRATOR:
                    return "";
                case ROLE_DOCTOR:
                    return "Dr.";
                case ROLE_PATIENT:
                    return "";
                case ROLE_CLIENTSUPERADMINISTRATOR:
                    return "";
                case ROLE_NURSE:
                    return "";
                case ROLE_ANALYST:
                    return "";
                case ROLE_MONITOR:
                    return "";
                case ROLE_CARETAKER:
                    return "";
                case ROLE_BILLING_SPECIALIST:
                    return "";
                case ROLE_COLLECTION:
                    return "";
                case ROLE_OFFICE_MANAGER:
                    return "";
                case ROLE_THERAPIST:
                    return "";
                case ROLE_UNASSIGNED:
                    return "";
                case ROLE_CARE_MANAGER:
                    return "";
                case ROLE_PHARMACIST:
                    return "";
                case ROLE_HCONNECTUSER:
                    return "";
                case ROLE_HCONNECTEXPERT:
                    return "";
                default:
                    return "";
            }
        }

        /**
         * Maps each id from 1 to 18 to its display label: ROLE_DOCTOR shows as "Practitioner", and
         * the two HCONNECT roles as "Connect User" and "Connect Expert". Ids outside that range,
         * such as the 0 that getUserRoleId returns, give an empty string.
         */
        public static String getUserRole(int userRole) {
            switch (userRole) {
                case ROLE_SUPERADMINISTRATOR:
                    return "Super Administrator";
                case ROLE_CLIENTADMINISTRATOR:
                    return "Client Administrator";
                case ROLE_DOCTOR:
                    return "Practitioner";
                case ROLE_PATIENT:
                    return "Patient";
                case ROLE_CLIENTSUPERADMINISTRATOR:
                    return "Client Super Administrator";
                case ROLE_NURSE:
                    return "Nurse";
                case ROLE_ANALYST:
                    return "Analyst";
                case ROLE_MONITOR:
                    return "Monitor";
                case ROLE_CARETAKER:
                    return "Caretaker";
                case ROLE_BILLING_SPECIALIST:
                    return "Billing Specialist";
                case ROLE_COLLECTION:
                    return "Collection";
                case ROLE_OFFICE_MANAGER:
                    return "Office Manager";
                case ROLE_THERAPIST:
                    return "Therapist";
                case ROLE_UNASSIGNED:
                    return "Unassigned";
                case ROLE_CARE_MANAGER:
                    return "Care Manager";
                case ROLE_PHARMACIST:
                    return "Pharmacist";
                case ROLE_HCONNECTUSER:
                    return "Connect User";
                case ROLE_HCONNECTEXPERT:
                    return "Connect Expert";
                default:
                    return "";
            }
        }
    }

    /**
     * Device kinds numbered from 1 to 20 with no gaps.
     */
    public static class DeviceTypeId {
        public static final int THERMOMETER = 1;
        public static final int OXIMETER = 2;
        public static final int GLUCOMETER = 3;
        public static final int BP_MONITOR = 4;
        public static final int WEIGHING_SCALE = 5;
        public static final int ECG_MONITOR = 6;
        public static final int ACTIVITY_MONITOR = 7;
        public static final int FITBIT = 8;
        public static final int SPIROMETER = 9;
        public static final int COMMUNICATION_HUB = 10;
        public static final int TEMPERATURE_WAND = 11;
        public static final int DOSE = 12;
        public static final int VSM_100 = 13;
        public static final int RESPIRATORY_MONITOR = 14;
        public static final int SLEEP_MONITOR = 15;
        public static final int NOOMI_SENSOR = 16;
        public static final int VITALS360 = 17;
        public static final int RESPIRATORY_RATE_MONITOR = 18;
        public static final int PAIN_RECORDER = 19;
        public static final int EMOTION_CAPTURE = 20;
    }

    /**
     * Values written for display, with spaces and mixed case such as "Home Visit". EventType below
     * spells the same kinds as "HOME_VISIT", so values from the two sets never compare equal.
     */
    public static class ScheduleType {
        public static final String APPOINTMENT_NO_SLOT = "AppointmentNoSlot";
        public static final String APPOINTMENT = "Appointment";
        public static final String HOME_VISIT = "Home Visit";
        public static final String VIDEO_CONSULTATION = "Video Consultation";
        public static final String EVENT = "Event";
        public static final String PHONE_CALL_NOSLOT = "PHONE CALL_NOSLOT";
        public static final String PHONE_CALL_SLOT = "PHONE CALL_SLOT";

    }

    /**
     * Storage key names. The literal on the right is what gets persisted, so changing one, for
     * example SERVER_VERSION, which is stored as "server_base_url", leaves entries saved under the
     * old string unreachable.
     */
    public static class SharedPrefs {
        public static final String USER_DETAILS = "userdetails";
        public static final String ACCESS_TOKEN = "accesstoken";
        public static final String REFRESH_TOKEN = "refreshtoken";
        public static final String FCM_TOKEN = "fcmtaken";
        public static final String CURRENTPAGE = "currentpage";
        public static final String LANG = "lang";
        public static final String SERVER_VERSION = "server_base_url";
        public static final String THEME = "theme";
        public static final String SELECTED_TAB = "selected_tab";
        public static final String IS_LOGIN = "isLogin";
        /**
         * Each of the two encrypted credentials has its own IV key and salt key, six keys in all.
         */
        public static final String ENCRYPTED_USERNAME = "encryptedUsername";
        public static final String ENCRYPTED_PASSWORD = "encryptedPassword";
        public static final String ENCRYPTED_USERNAME_IV = "encryptedUsernameIv";
        public static final String ENCRYPTED_PASSWORD_IV = "encryptedPasswordIv";
        public static final String ENCRYPTED_USERNAME_SALT = "encryptedUsernameSalt";
        public static final String ENCRYPTED_PASSWORD_SALT = "encryptedPasswordSalt";
    }

    /**
     * Three severity levels as uppercase strings.
     */
    public static class ReadingStatus {
        public static final String NORMAL = "NORMAL";
        public static final String MODERATE = "MODERATE";
        public static final String RISK = "RISK";
    }

    /**
     * Conference lifecycle states. Cancellation has three variants, one for each party that
     * cancelled.
     */
    public static class VideoConferenceStatus {
        public static final String CONFERENCE_BOOKED = "CONFERENCE_BOOKED";
        public static final String CONFERENCE_RESCHEDULED = "CONFERENCE_RESCHEDULED";
        public static final String CONFERENCE_CANCELLED_BY_OTHER = "CONFERENCE_CANCELLED_BY_OTHER";
        public static final String CONFERENCE_CANCELLED_BY_PROVIDER = "CONFERENCE_CANCELLED_BY_PROVIDER";
        public static final String CONFERENCE_CANCELLED_BY_PATIENT = "CONFERENCE_CANCELLED_BY_PATIENT";
        public static final String CONFERENCE_COMPLETED = "CONFERENCE_COMPLETED";
    }

    /**
     * Request code for the camera permission. The permission result callback must see the same
     * number to know the result belongs to this request.
     */
    public static class UserPermissionRequest {
        public static final int PERMISSION_REQUEST_CODE_CAMERA = 7001;

    }

    public static class ContactType {
        public static final String PCP = "PCP";
        public static final String PERSONAL = "Personal";
        public static final String PHARMACY = "Pharmacy";
    }

    public static class EventType {
        public static final String APPOINTMENT = "APPOINTMENT";
        public static final String EVENT = "EVENT";
        public static final String HOME_VISIT = "HOME_VISIT";
        public static final String VIDEO_CONSULTATION = "VIDEO_CONSULTATION";

    }

    /**
     * Integer origin codes, 0 for a scheduled consultation and 1 for a direct call.
     */
    public static class VideoFrom {
        public static final int VIDEO_CONSULTATION = 0;
        public static final int DIRECT_CALL = 1;

    }

    /**
     * Lowercase names for the video libraries, with two separate Vidyo variants, "vidyo" and
     * "vidyo2".
     */
    public static class VideoLibrary {
        public static final String VIDYO = "vidyo";
        public static final String CHIME = "chime";
        public static final String ZOOM = "zoom";
        public static final String VIDYO_2 = "vidyo2";
    }

    /**
     * Loads R.anim.slide_up on every call and starts it in both branches. Showing sets VISIBLE and
     * hiding sets GONE before the animation starts, so the visibility change is applied at once
     * rather than when the animation ends.
     */
    public static void visibility(Context mContext, View mView, boolean status) {
        Animation slide_up = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
        if (status) {
            mView.setVisibility(View.VISIBLE);
            mView.startAnimation(slide_up);
        } else {
            mView.setVisibility(View.GONE);
            mView.startAnimation(slide_up);
        }
    }

    /**
     * Caches one API response in the master table for the signed-in user. Nothing is written when
     * SessionManagement has no user data. This helper has no try/catch, unlike the other save
     * helpers, so an exception from the insert reaches the caller.
     */
    public static void saveIntoMasterTable(int api_code, String response, Context mContext){

        if (SessionManagement.getUserData(mContext) != null) {

            // A new helper is built on each call with an empty open listener. The insert below
            // runs right after construction and does not wait for onDatabaseOpened.
            DatabaseHelper mDBHelper = new DatabaseHelper(mContext, new DatabaseListener() {
                @Override
                public void onDatabaseOpened() {
                }
            });

            // The three param fields are set to empty strings. Of the helpers here, only
            // saveScheduleDataIntoMasterTable fills param1.
            Master master=new Master();
            master.setUserId(SessionManagement.getUserData(mContext).getUserID());
            master.setClient_id(SessionManagement.getUserData(mContext).getClientID());
            master.setApi_code(api_code);
            master.setParam1("");
            master.setParam2("");
            master.setParam3("");
            master.setResponse(response);
            // The timestamp records when the row is saved, not when the API answered.
            master.setModified_at(new Date());
            mDBHelper.insertRecordInMaster(master);

        }
    }

    /**
     * Builds the same record as saveIntoMasterTable and adds the patient, sender, recipient and
     * days values, then inserts it through insertRecordInMasterDetails. There is no user-data
     * check here: if SessionManagement.getUserData returns null, the dereference throws, the catch
     * prints the trace and nothing is inserted.
     */
    public static void saveIntoTransactionDetailTable(int api_code, String response,int patientId,int fromUserId,int toUserId,int days ,Context mContext){

        try{

        DatabaseHelper mDBHelper = new DatabaseHelper(mContext, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {
            }
        });

        Master master=new Master();
        master.setUserId(SessionManagement.getUserData(mContext).getUserID());
        master.setClient_id(SessionManagement.getUserData(mContext).getClientID());
        master.setApi_code(api_code);
        master.setParam1("");
        master.setParam2("");
        master.setParam3("");
        master.setResponse(response);
        master.setModified_at(new Date());
        master.setFrom_user_id(fromUserId);
        master.setTo_user_id(toUserId);
        master.setDays(days);
        master.setPatient_id(patientId);
        mDBHelper.insertRecordInMasterDetails(master);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a schedule response under a day. mMillisecond becomes a Date that DateUtils formats
     * with the pattern dd-MMM-yyyy into param1, so two times on the same calendar day produce the
     * same param1. Any failure, including missing user data, is caught and printed.
     */
    public static void saveScheduleDataIntoMasterTable(int api_code, String response, long mMillisecond, Context mContext){

        try {

            DatabaseHelper mDBHelper = new DatabaseHelper(mContext, new DatabaseListener() {
                @Override
                public void onDatabaseOpened() {
                }
            });

            Master master=new Master();
            master.setUserId(SessionManagement.getUserData(mContext).getUserID());
            master.setClient_id(SessionManagement.getUserData(mContext).getClientID());
            master.setApi_code(api_code);
            master.setParam1(DateUtils.getDateString(new Date(mMillisecond), "dd-MMM-yyyy"));
            master.setParam2("");
            master.setParam3("");
            master.setResponse(response);
            master.setModified_at(new Date());
            mDBHelper.insertRecordInScheduleMaster(master);

        }catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Copies ten fields from the caller's draft into a fresh SmailDraftBean and inserts that new
     * bean rather than the object passed in. Any field not copied here keeps the new bean's
     * default. A null mDataObject throws inside the try, and the exception is only printed.
     */
    public static void saveIntoSmailDraftTable(Context mContext,SmailDraftBean mDataObject){

        try {

            DatabaseHelper mDBHelper = new DatabaseHelper(mContext, new DatabaseListener() {
                @Override
                public void onDatabaseOpened() {
                }
            });

            SmailDraftBean bean=new SmailDraftBean();

            bean.setUserId(mDataObject.getUserId());
            bean.setClientId(mDataObject.getClientId());
            bean.setToIDs(mDataObject.getToIDs());
            bean.setSubject(mDataObject.getSubject());
            bean.setMessage(mDataObject.getMessage());
            bean.setEmail(mDataObject.getEmail());
            bean.setFiles(mDataObject.getFiles());
            bean.setChaiID(mDataObject.getChaiID());
            bean.setUploadStatus(mDataObject.getUploadStatus());
            // modifiedAt comes from the caller, whereas the Master helpers stamp the current time
            // themselves.
            bean.setModifiedAt(mDataObject.getModifiedAt());

            mDBHelper.insertRecordInSmailDraft(bean);

        }catch (Exception e) {
            e.printStackTrace();

        }
    }
}
