/*
 * Shared values for the app, grouped into static nested classes: string labels and keys, integer
 * request and role codes, and a few static helpers. The helpers turn a label into a number or back
 * (media type, role id, role name), and on unknown input they return a fixed default instead of
 * failing; the exception is a null role string, which throws. Two helpers work with the UI: one
 * resolves a theme color attribute to a color int, the other puts HTML-decoded plain text into a
 * text view. The only mutable state is the ResponseTypeId ints, which are not final, and the
 * static linked-devices list that every caller shares. No call order is needed.
 */
package com.valmetra.chronic.common;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmetra.chronic.dashboard.model.GetUserDashboardModel;

import java.util.ArrayList;

/**
 * Holds only static members, and every nested class is static, so values are reached by name
 * without creating any object, e.g. Constants.UserType.ROLE_NURSE.
 */
public class Constants {

    /**
     * getMediaType matches these four labels exactly, so their spelling and case are part of its
     * contract.
     */
    public static class MediaType {
        public static final String IMAGE = "Image";
        public static final String DOCUMENT = "Document";
        public static final String VIDEO = "Video";
        public static final String AUDIO = "Audio";
    }

    // Unknown or missing media types are treated as images.
    public static int getMediaType(String value) {
        // Starting at 1 means the outer test only has to rule out IMAGE; each branch below
        // replaces the value only on an exact match, and anything else keeps 1.
        int mediaType = 1;

        // equals is called on the constant, so a null value fails every test and returns 1;
        // matching is case-sensitive, e.g. "Video" gives 3 but "video" gives 1.
        if (!MediaType.IMAGE.equals(value)) {
            if (MediaType.DOCUMENT.equals(value)) {
                mediaType = 2;
            } else if (MediaType.VIDEO.equals(value)) {
                mediaType = 3;
            } else if (MediaType.AUDIO.equals(value)) {
                mediaType = 4;
            }
        }
        return mediaType;
    }

    /**
     * Inside Constants the bare name PillStatus means this nested class, while elsewhere in the
     * package it means the PillStatus enum. Their spellings differ, e.g. "Taken" here versus
     * "TAKEN" from the enum's getValue(), so a case-sensitive comparison between them fails.
     */
    public static class PillStatus {
        public static final String TAKEN = "Taken";
        public static final String MISSED = "Missed";
        public static final String SCHEDULED = "Scheduled";
        /**
         * Differs only in case from VitalsAlertStatus.NO_DATA ("No Data"), so the two are not
         * equal under equals.
         */
        public static final String NO_DATA = "No data";
        public static final String TO_BE_TAKEN = "To be taken";
        public static final String MISSED_NO_DATA = "MISSED_NO_DATA";
    }

    /**
     * The values follow the sign of a change, so Integer.signum of a difference lands on one of
     * them, e.g. signum(120 - 135) = -1 = DOWN_TREND.
     */
    public static class TrendValue {
        public static final int UP_TREND = 1;
        public static final int DOWN_TREND = -1;
        public static final int FLATTERN = 0;
    }

    /**
     * Role ids run without gaps from 1 to 18, and getUserRole has a display name for each of them.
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
         * Recognises only the exact upper-case strings DOCTOR, PATIENT and NURSE; any other
         * string, e.g. "Doctor", returns 0, which no ROLE_ constant uses. A null role throws
         * NullPointerException, because a switch on a String calls its hashCode.
         */
        public static int getUserRoleId(String role) {
            int roleId = 0;
            switch (role) {
                case "DOCTOR":
                    roleId = UserType.ROLE_DOCTOR;
                    break;
                case "PATIENT":
                    roleId = UserType.ROLE_PATIENT;
                    break;
                case "NURSE":
                    roleId = UserType.ROLE_NURSE;
                    break;
            }
            return roleId;
        }


        /**
         * Maps a role id to its display name, and any id outside 1 to 18 gives an empty string.
         * The names are mixed case, so they don't round-trip: getUserRoleId("NURSE") is 6,
         * getUserRole(6) is "Nurse", and getUserRoleId("Nurse") is 0.
         */
        public static String getUserRole(int userType) {
            String roleId = "";

            switch (userType) {
                case UserType.ROLE_SUPERADMINISTRATOR:
                    roleId = "Super Administrator";
                    break;
                case UserType.ROLE_CLIENTADMINISTRATOR:
                    roleId = "Client Administrator";
                    break;
                case UserType.ROLE_DOCTOR:
                    roleId = "Doctor";
                    break;
                case UserType.ROLE_PATIENT:
                    roleId = "Patient";
                    break;
                case UserType.ROLE_CLIENTSUPERADMINISTRATOR:
                    roleId = "Client Super Administrator";
                    break;
                case UserType.ROLE_NURSE:
                    roleId = "Nurse";
                    break;
                case UserType.ROLE_ANALYST:
                    roleId = "Analyst";
                    break;
                case UserType.ROLE_MONITOR:
                    roleId = "Monitor";
                    break;
                case UserType.ROLE_CARETAKER:
                    roleId = "Care Taker";
                    break;
                case UserType.ROLE_BILLING_SPECIALIST:
                    roleId = "Billing Specialist";
                    break;
                case UserType.ROLE_COLLECTION:
                    roleId = "Collection";
                    break;
                case UserType.ROLE_OFFICE_MANAGER:
                    roleId = "Office Manager";
                    break;
                case UserType.ROLE_THERAPIST:
                    roleId = "Therapist";
                    break;
                case UserType.ROLE_UNASSIGNED:
                    roleId = "Unassigned";
                    break;
                case UserType.ROLE_CARE_MANAGER:
                    roleId = "Care Manager";
                    break;
                case UserType.ROLE_PHARMACIST:
                    roleId = "Pharmacist";
                    break;
                case UserType.ROLE_HCONNECTUSER:
                    roleId = "Connect User";
                    break;
                case UserType.ROLE_HCONNECTEXPERT:
                    roleId = "Connect Expert";
                    break;
            }
            return roleId;
        }

        /**
         * Only ROLE_DOCTOR sets a prefix, "Dr."; every other listed case, like any id not listed,
         * returns the empty string. The empty cases only mark where a prefix for that role would
         * be assigned.
         */
        public static String getUserRoleInitials(int userType){
            String initials = "";

            switch (userType) {
                case UserType.ROLE_SUPERADMINISTRATOR:
                    break;
                case UserType.ROLE_CLIENTADMINISTRATOR:
                    break;
                case UserType.ROLE_DOCTOR:
                    initials="Dr.";
                    break;
                case UserType.ROLE_PATIENT:
                    break;
                case UserType.ROLE_CLIENTSUPERADMINISTRATOR:
                    break;
                case UserType.ROLE_NURSE:

                    break;
                case UserType.ROLE_ANALYST:

                    break;
                case UserType.ROLE_MONITOR:

                    break;
                case UserType.ROLE_CARETAKER:

                    break;
                case UserType.ROLE_BILLING_SPECIALIST:

                    break;
                case UserType.ROLE_COLLECTION:

                    break;
                case UserType.ROLE_OFFICE_MANAGER:

                    break;
                case UserType.ROLE_THERAPIST:

                    break;
                case UserType.ROLE_UNASSIGNED:

                    break;
                case UserType.ROLE_CARE_MANAGER:

                    break;

                case UserType.ROLE_HCONNECTUSER:

                    break;
                case UserType.ROLE_HCONNECTEXPERT:

                    break;
                case UserType.ROLE_PHARMACIST:

                    break;
            }
            return initials;
        }
    }

    /**
     * Some labels repeat: BP_MONITOR_PULSE and OXIMETER_PULSE_RATE are both "Pulse Rate", and
     * TEMPERATURE_WAND and THERMOMETER are both "Temperature", so a label alone cannot tell which
     * device a reading belongs to.
     */
    public static class DeviceUnit {
        public static final String BP_MONITOR_SYS = "Systolic";
        public static final String BP_MONITOR_DIA = "Diastolic";
        public static final String BP_MONITOR_PULSE = "Pulse Rate";
        public static final String GLUCOMETER = "Glucose";
        public static final String OXIMETER_SATURATION = "Oxygen Saturation";
        public static final String OXIMETER_PULSE_RATE = "Pulse Rate";
        public static final String WEIGHING_SCALE = "Weight";
        public static final String TEMPERATURE_WAND = "Temperature";
        public static final String THERMOMETER = "Temperature";
        public static final String DOSE = "";
        public static final String FITBIT = "";
        public static final String SPIROMETER = "";
        public static final String ECG_MONITOR = "";
        public static final String COMMUNICATION_HUB = "";
        public static final String ACTIVITY_MONITOR = "";
    }

    /**
     * Integer codes in three ranges: 6 to 34, 901 to 1001 and 8001 to 8007. Declaration order is
     * not numeric order (938 follows 939, 941 follows 942, and 983 sits after 1001), so check the
     * whole class, not just the last line, before picking a value for a new code.
     */
    public static class ApiRequestCode {
        public static final int GET_PATIENT_DASHBOARD_DATA = 6;
        public static final int ADD_VITAL_NOTES = 32;
        public static final int VIEW_VITAl_CODE = 33;
        public static final int UPLOAD_IMAGE = 34;

        //----------------------CHRONIC CARE---------------------------//
        public static final int CHRONIC_NURSE_DASHBOARD = 901;
        public static final int CHRONIC_PATIENTS = 902;
        public static final int PATIENT_DETAILS = 903;
        public static final int CHRONIC_CARE_CIRCLE = 904;
        public static final int CHRONIC_PATIENT_STATISTICS = 905;
        public static final int CHRONIC_PATIENT_NOTES = 906;
        public static final int CHRONIC_ADD_NOTES = 907;
        public static final int PATIENT_DIAGNOSIS = 908;
        public static final int CHRONIC_PATIENT_ADHERENCE = 909; //Medication adherence
        public static final int PATIENT_MEDICATION = 910;   //Medication list
        public static final int PATIENT_VACCINATION = 911; //Vaccination list
        public static final int CHRONIC_PATIENT_ALLERGIES = 912; //List of allergies
        public static final int CHRONIC_PATIENT_MEDICAL_PROCEDURE = 913; //List of medical procedures
        public static final int CHRONIC_PATIENT_CONSENT_FORM = 914;
        public static final int PATIENT_INFO = 915; //Get Patient Complete Info
        public static final int GET_USER_CONTACT_DETAILS = 916;

        public static final int INACTIVATE_PATIENT = 920; //Inactivate Patient
        public static final int AVAILABLE_DIAGNOSIS = 921;
        public static final int ASSOCIATE_DIAGNOSIS = 922;
        public static final int DISSOCIATE_DIAGNOSIS = 923;

        public static final int SURVEY_LIST = 924;
        public static final int ALL_DEVICE_READING = 925;
        public static final int DEVICE_READING = 926;
        public static final int GET_ECONSENT_FORM_URL = 927;

        public static final int SURVEY_COMPLETED_LIST = 928;
        public static final int SURVEY_PENDING_LIST = 929;
        public static final int GET_PATIENT_SURVEY_ANSWER = 930;
        public static final int GET_PATIENT_SURVEY_ACKNOWLEDGE_DETAILS = 931;
        public static final int ADD_SURVEY_ACKNOWLEDGE = 932;
        public static final int GET_NEEDING_URGENT_CARE = 933;
        public static final int GET_NOTIFICATION_COUNT = 934;

        //----------------------------PATIENT_DASHBOARD -----------------------//
        public static final int GETPATIENTDETAILCRITLCALCOUNT = 935;
        public static final int PATIENTOVERVIEW = 936;

        public static final int GET_HEALTH_RECORDS_SECTION_COUNT = 939;
        public static final int GET_PATIENT_MORE_SECTION_COUNT = 938;

        public static final int ACKNOWLEDGE_MISSED_MEDICATION = 942;
        public static final int ACKNOWLEDGE_ALL_MISSED_MEDICATION = 941;
        public static final int GET_CARE_PLANS = 945;
        public static final int GET_LAB_REPORTS = 946;
        public static final int GET_TODAYS_SCHEDULE_LIST = 947;
        public static final int GET_THRESHOLDS_LIST = 948;
        public static final int GET_VITALS_COMPLIANCE_CALENDAR_DATA = 949;
        public static final int GET_DEVICE_TYPES = 950;

        public static final int GET_MEDICATION_FOR_UPCOMING = 951;
        public static final int GET_MEDICATION_FOR_HISTORY = 952;
        public static final int GET_MEDICATION_FOR_DAY = 953;

        public static final int CHRONIC_MEDICATION_ACTIVE_V2 = 954;
        public static final int GET_ENCOUNTER_LIST = 955;
        public static final int GET_COMPLIANCE_SCHEDULE_LIST = 956;
        public static final int GET_ATTACHMENT_LIST = 956;
        public static final int GET_GOALS_SCHEDULE_LIST = 957;
        public static final int GET_MY_MEDIA = 957;

        public static final int GET_PENDING_SURVEY_LIST = 958;
        public static final int GET_MEDIA_SHARED_WITH_ME = 958;
        public static final int GET_COMPLETED_SURVEY_LIST = 959; // Get Survey Completed List/Survey History List
        public static final int GET_MEDIA_SHARED_BY_ME = 959;
        public static final int GET_CONSULTATION_CONTACT_LIST = 960; // Get contacts having consultation sessions
        public static final int SHARED_MEDIA = 961;
        public static final int ADD_MEDIA = 962;
        public static final int GET_MEDIA_DETAILS = 963;
        public static final int UPDATE_MEDIA = 964;
        public static final int DELETE_MEDIA = 965;

        public static final int GET_USERLIST = 966;
        public static final int GET_USERDETAILS = 967;
        public static final int CREATE_CONSULTATION = 968;
        public static final int GET_GROUP_PROVIDER = 969;
        public static final int SEND_EMAIL_CONSULTATION_LINK = 970;
        public static final int SEND_SMS_CONSULTATION_LINK = 971;

        public static final int GET_ROOM_DETAILS = 972;
        public static final int GET_VIDEO_CONSULTATION_HISOTRY = 973;
        public static final int GET_PATIENT_DETAILS = 974;
        public static final int GET_TIME_SLOT = 975;
        public static final int GET_PATIENT_DOCTOR = 976;

        public static final int GET_MEDICINES = 977;
        public static final int GET_DOSAGE = 978;
        public static final int GET_DEVICES = 979;

        public static final int UPDATE_TIME_SOLOT = 980;
        public static final int SUBMIT_MEDICATION = 981;


        public static final int GET_USER_VACCINATIONS = 984;
        public static final int ASSOCIATE_VACCINATION = 985;
        public static final int DISSOCIATE_VACCINATION = 986;
        public static final int GET_USER_ALLERGIES = 987;
        public static final int ASSOCIATE_ALLERGY = 988;
        public static final int DISSOCIATE_ALLERGY = 989;
        public static final int GET_USER_MEDICAL_PROCEDURES = 990;

        public static final int ASSOCIATE_MEDICAL_PROCEDURE = 991;
        public static final int DISSOCIATE_MEDICAL_PROCEDURE = 992;
        public static final int GET_CAREPLAN_HISTORY = 993;
        public static final int GET_CAREPLAN_DETAIL = 994;
        public static final int CHRONIC_MEDICATION_INACTIVE_V2 = 995;
        public static final int UPDATE_THRESHOLD = 996;
        public static final int UNSHARE_MEDIA = 997;
        public static final int GET_COMPLIANCE_CALENDAR_DATA = 998;
        public static final int GET_VITAL_CALENDAR_DATA = 999;
        public static final int CONFERENCE_SCHEDULE = 1001;

        /**
         * Declared out of numeric order: 983 falls between SUBMIT_MEDICATION (981) and
         * GET_USER_VACCINATIONS (984), and 982 is left unused in this class.
         */
        public static final int SUBMIT_CARE_PLAN = 983;
        //----------------------SURVEY MODULE---------------------------//
        public static final int GET_MY_SURVEY_LIST_ALL = 8001;
        public static final int GET_MY_SURVEY_LIST_PENDING = 8002;
        public static final int GET_MY_SURVEY_LIST_COMPLETED = 8003;
        public static final int GET_MY_SURVEY_LIST_ALERTED = 8004;


        public static final int GET_TWILIO_ACCESS_TOKEN = 8005;
        public static final int GET_SURVEY_SCORE_LIST = 8006;
        public static final int GET_SURVEY_SCORE_ALALYTICS = 8007;
    }

    /**
     * Case is mixed: COMPLETED, PENDING and ALL are upper case while MISSED and ALERTED are title
     * case, so comparisons against these values must match that exact case.
     */
    public static class SurveyStatus {
        public static final String COMPLETED = "COMPLETED";
        public static final String PENDING = "PENDING";
        public static final String MISSED = "Missed";
        public static final String ALERTED = "Alerted";
        public static final String ALL = "ALL";
    }

    public static class ActionType {
        public static final String YES = "YES";
        public static final String NO = "NO";
        public static final String UNKNOWN = "UNKNOWN";
    }

    /**
     * Each string pairs by name with a number in SurveyQuestionType, e.g. "radiogroup" with 1 and
     * "comment" with 6.
     */
    public static class InputType {
        public static final String TEXT_INPUT = "text";
        public static final String COMMENT_BOX = "comment";
        public static final String CHECK_BOX = "checkbox";
        public static final String RATING = "rating";
        public static final String DROP_DOWN = "dropdown";
        public static final String RADIO_GROUP = "radiogroup";
    }

    /**
     * Numbers 1 to 5 line up with ResponseTypeId in the same order (radio, checkbox, rating, text,
     * dropdown); COMMENT_BOX, 6, has no counterpart there.
     */
    public static class SurveyQuestionType {
        public static final int RADIO_GROUP = 1;
        public static final int CHECK_BOX = 2;
        public static final int RATING = 3;
        public static final int TEXT_INPUT = 4;
        public static final int DROP_DOWN = 5;
        public static final int COMMENT_BOX = 6;
    }


    /**
     * Each string is a key name; renaming one leaves anything stored under the old name
     * unreachable through the new one.
     */
    public static class SharedPrefs {
        public static final String LANG = "lang";
        public static final String THEME = "theme";
        public static final String ACCESS_TOKEN = "accesstoken";
        public static final String SERVER_VERSION = "server_base_url";
        public static final String REFRESH_TOKEN = "refreshtoken";
        public static final String IS_LOGIN = "isLogin";
        public static final String FCM_TOKEN = "fcmtaken";
        public static final String USER_DETAILS = "userdetails";
        /**
         * Username and password each have three keys, one for the encrypted text, one for its IV
         * and one for its salt, and the three for one credential belong together.
         */
        public static final String ENCRYPTED_USERNAME = "encryptedUsername";
        public static final String ENCRYPTED_USERNAME_IV = "encryptedUsernameIv";
        public static final String ENCRYPTED_USERNAME_SALT = "encryptedUsernameSalt";
        public static final String ENCRYPTED_PASSWORD = "encryptedPassword";
        public static final String ENCRYPTED_PASSWORD_IV = "encryptedPasswordIv";
        public static final String ENCRYPTED_PASSWORD_SALT = "encryptedPasswordSalt";
        public static final String SELECTED_TAB = "selected_tab";

    }





    /**
     * Uses the same numbering as SurveyQuestionType 1 to 5, with EDIT_TEXT in the place of
     * TEXT_INPUT. These fields are not final, so they are not compile-time constants: they can't
     * be case labels in a switch, and any code can reassign them.
     */
    public static class ResponseTypeId {
        public static int RADIO_BUTTON = 1;
        public static int CHECKBOX = 2;
        public static int REATING_BAR = 3;
        public static int EDIT_TEXT = 4;
        public static int DROPDOWN = 5;
    }

    public static class ConsentFormStatus {
        public static final String ASSIGNED = "ASSIGNED";
        public static final String INPROGRESS = "INPROGRESS";
        public static final String PENDING = "PENDING";
        public static final String REJECTED = "REJECTED";
        public static final String INACTIVATED = "INACTIVATED";
        public static final String SIGNED = "SIGNED";
    }

    /**
     * MISSED here, SurveyStatus.MISSED and Constants.PillStatus.MISSED are all the same string,
     * "Missed", so an equals check cannot tell which set a value came from.
     */
    public static class VitalsAlertStatus {
        public static final String ALERT = "Alert";
        public static final String WARNING = "Warning";
        public static final String NORMAL = "Normal";
        public static final String MISSED = "Missed";
        public static final String NO_DATA = "No Data";
    }

    /**
     * These top-level codes cover 1 to 24 except 6 and 10, declared out of order (4 comes first,
     * and 9 sits next to 22). None of them equals an ApiRequestCode value: the only ApiRequestCode
     * below 32 is 6, and this group skips 6.
     */
    public static final int SUBMIT_GOAL_LIST = 4;
    public static final int CARE_CIRCLE = 1;
    public static final int CARE_GIVERTYPE = 2;
    public static final int GOAL_LIST = 3;
    public static final int NOTIFICATION = 5;
    public static final int FORGOT_PASSWORD = 7;
    public static final int FORGOT_USERNAME = 8;

    public static final int REQUEST_SUBMIT_SURVEY = 11;
    public static final int REQUEST_DIRECTORY = 12;
    public static final int REQUEST_INVOICE = 13;
    public static final int REQUEST_ALLERGY_LIST = 14;
    public static final int REQUEST_MEDICALPOCEDURE = 15;
    public static final int REQUEST_VACCINATION = 16;
    public static final int ADD_CARE_CIRCLE = 17;
    public static final int ACTION_CARE_CIRCLE = 18;
    public static final int NOTIFICATION_ACKNOLEDGE = 19;
    public static final int REQUEST_SURVEY_QUESTION_LIST = 20;

    public static final int REQUEST_CONCENT_FORM = 21;

    public static final int REQUEST_DEVICES = 9;
    public static final int REQUEST_DEVICES_PATIENT = 22;
    public static final int DEBOUNCETIMEOUT = 400;

    public static final int REQUEST_VITALSCORE = 23;
    public static final int GET_CLINICAL_NOTE_TEMPLATES = 24;


    public static final String PACKAGENAME = "package_name";
    public static final String CARE = "care";
    public static final String CARELIST = "carelist";

    public static final String PATIENT_FIRST_NAME = "patientFirstName";
    public static final String PATIENT_LAST_NAME = "patientLastName";
    public static final String PATIENT_PROFILE_IMAGE_URL = "patientProfileImageUrl";
    public static final String CLIENT_ID = "clientId";
    public static final String PATIENT_ID = "patientId";

    public static final String TAG = "Constants";

    public static final String GOAL_DETAILS = "goaldetails";
    public static final String CAREPLANITEMDATA = "careplanitemdata";
    public static final String SURVEY_DATA = "surveydata";
    public static final String FINGERPRINT = "fingerPrint";
    public static final String DEVICE_NAME = "deviceName";
    public static final String DEVICE_TYPE_ID = "deviceTypeId";

    public static final String MEDICATION_ACK_SRC = "MOBILEANDROID";
    public static final String THEMEUPDATE_STATUS = "theme_update_status";

    public static final String REDIRECT_FROM = "redirectedFrom";
    /**
     * Two constants are named PATIENT_DETAILS: this String and the int
     * ApiRequestCode.PATIENT_DETAILS (903). Inside ApiRequestCode the bare name means the int;
     * elsewhere in Constants it means this string.
     */
    public static final String PATIENT_DETAILS = "patientDetails";
    public static final String FROM = "from";
    public static final String DURATION = "duration";
    public static final String ENABLE_ANIMATION = "enableAnimation";
    public static final String IS_SHOW_ACTION = "isShowAction";
    public static final String NOTE_TYPE = "noteType";
    public static final String NOTE_DETAILS = "NoteDetails";
    public static final String TIME_SLOT = "time_slot";
    public static final String TIME_ZONE = "timezone";
    public static final String CONTACT_NUMBER = "ContactNumber";
    public static final String CONTACT_NUMBER_COUNTRY_CODE = "ContactNumberCountryCode";
    public static final String SELECTED_DEVICE = "selected_device";
    public static final String SELECTED_MEDIA_TAB = "selected_media_tab";
    public static final String SURVEY_ACKNOWLEDGE_DATA = "surveyAcknowledgeData";
    public static final String VITAL_ADD_NOTES_DETAILS = "vitalAddNotesDetails";
    public static final String GOAL_DATA = "goaldata";
    public static final String THRESHOLD_DATA = "threshold_data";
    public static final String DEFAULT_INDEX = "dashboard";
    public static final String THRESHOLD_DATA_LIST = "threshold_list";

    /**
     * Looks up a color attribute in the context's current theme and returns the color int that the
     * attribute points to.
     */
    public static int setTextColorFromAttribute(Context context, int attribut_id) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references, so typedValue.resourceId ends up as the final color
        // resource rather than an intermediate attribute.
        context.getTheme().resolveAttribute(attribut_id, typedValue, true);
        // The attribute has to be defined in the current theme; if it is not, resolveAttribute
        // leaves resourceId at its default of 0, and ContextCompat.getColor throws
        // Resources.NotFoundException.
        return ContextCompat.getColor(context, typedValue.resourceId);
    }


    /**
     * Parses value as HTML and sets only the plain text, so tags are dropped and entities are
     * decoded. For example, "<b>5</b> &amp; up" shows as "5 & up". Views that are not text views
     * are ignored without error.
     */
    public static void setText(View view, String value) {
        // EditText extends TextView, so it has to be tested first to reach its own branch; both
        // branches put the same decoded string into the view.
        if (view instanceof EditText) {
            // From API 24 (N) the two-argument fromHtml is used in compact mode, which separates
            // block elements with single line breaks; older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ((EditText) view).setText(Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT).toString());
            else
                ((EditText) view).setText(Html.fromHtml(value).toString());
        } else if (view instanceof TextView) {
            // Also covers every other TextView subclass, such as Button, with the same conversion.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ((TextView) view).setText(Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT).toString());
            else
                ((TextView) view).setText(Html.fromHtml(value).toString());
        }
    }

    /**
     * FingerprintHandler.onAuthenticationFailed passes this as failureType when a finger is read
     * but not matched; help messages use 2 instead.
     */
    public static final int FINGERPRINT_FAILED = 1;
    /**
     * One static list shared by all callers, kept for as long as the class stays loaded and
     * independent of any screen's lifecycle; ArrayList has no locking, so reads and writes should
     * stay on one thread.
     */
    public static ArrayList<GetUserDashboardModel.PayloadBean.LinkedDevicesBean> mLinkedDevicesBeanList = new ArrayList<>();


}
