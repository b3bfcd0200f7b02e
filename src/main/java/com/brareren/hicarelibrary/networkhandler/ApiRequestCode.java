/*
 * Gives each named request a fixed int code; the class holds only compile-time constants, with no
 * state and no methods. The values fill 701–735 and 801–900 except 820 and 821, they are declared
 * out of numeric order, and no two constants share a value, so a code always identifies exactly
 * one name.
 */
package com.brareren.hicarelibrary.networkhandler;

/**
 * Static final ints with constant initializers are inlined by the Java compiler into the classes
 * that read them. A changed value therefore reaches other compiled code only after that code is
 * recompiled as well.
 */
public class ApiRequestCode {
    /**
     * The individual codes sit at no fixed offset from the plain ones below. Inbox is 804 against
     * 801, sent 805 against 802 and draft 806 against 803, but deleted is 884 against 883, so
     * converting between the two sets needs a lookup, not arithmetic.
     */
    public static final int GET_INDIVIDUAL_SMAIL_INBOX = 804;
    public static final int GET_INDIVIDUAL_SMAIL_SENT = 805;
    public static final int GET_INDIVIDUAL_SMAIL_DELETED = 884;
    public static final int GET_INDIVIDUAL_SMAIL_DRAFT = 806;
    public static final int GET_CONTACT_LIST_SMAIL = 818;
    public static final int GET_USER_CONTACT_LIST = 819;


    /**
     * 820 and 821 are the only unassigned values between 801 and 900. A new code can take one of
     * them, a value from 736 to 800, or one above 900; reusing a taken value would make two names
     * compare equal.
     */
    public static final int GET_SMAIL_INBOX = 801;
    public static final int GET_SMAIL_SENT = 802;
    public static final int GET_SMAIL_DELETED = 883;
    public static final int GET_SMAIL_DRAFT = 803;
    public static final int GET_SMAIL_CHAIN_DETAILS = 814;
    public static final int REQUEST_UPDATE_UNREAD_COUNT = 813;
    public static final int GET_CONTACT_LIST_SMS = 807;
    public static final int GET_SMS_CHAIN_DETAILS = 808;
    public static final int SEND_SMS = 809;
    public static final int SEND_SMS_REPLY = 810;
    public static final int GET_CONTACT_LIST_CHAT = 811;
    public static final int GET_CHAT_CHAIN_DETAILS = 812;
    public static final int UPLOAD_FILES = 815;
    public static final int SEND_SMAIL = 816;
    public static final int SEND_SMAIL_FROM_DRAFT = 817;
    public static final int SEND_REPLY_SMAIL = 823;
    public static final int TRASH_SMAIL = 822;
    public static final int GET_USER_PROFILE = 824;
    public static final int UPDATE_USER_PROFILE = 825;
    public static final int GET_RACE= 826;
    public static final int GET_ETHNICITY= 827;
    public static final int GET_STATE_LIST=828;
    public static final int GET_CALL_HISTORY=829;
    public static final int INITIATE_CALL=830;
    public static final int GET_VIDEO_CONSULTATION_ROOM_DETAILS=831;
    public static final int APPOINTMENT_SCHEDULE=832;
    public static final int SET_DOT_CALENDAR=833;
    public static final int ADD_APPOINTMENT=835;
    /**
     * Declaration order carries no meaning: this is 834 yet is listed after 835, and only the
     * value identifies the request.
     */
    public static final int CANCEL_APPOINTMENT=834;
    public static final int ADD_EVENT=836;
    public static final int MEDICATION_SLOT=837;
    public static final int MEDICATION_SUBMIT=838;
    public static final int ADD_VIDEO_CONSULTATION=839;
    public static final int READ_UNREAD_MESSAGE_STATUS=840;
    public static final int REQUEST_GLOBAL_COMMUNICATION_COUNT=841;
    /**
     * From here through GET_ALL_CONTACTS the values run consecutively from 842 to 882 with none
     * skipped.
     */
    public static final int REQUEST_SCHEDULE_LIST = 842;
    public static final int SET_DOT_CALENDAR_SCHEDULE = 843;
    public static final int REQUEST_SAVEDRAFT = 844;
    public static final int REQUEST_UPDATEDRAFT = 845;
    public static final int REQUEST_DRAFTCHAINDETAIL = 846;
    public static final int REQUEST_SIGNOUT = 847;
    public static final int GET_CONTACT_LIST = 848;
    public static final int GET_PATIENT_LIST = 849;
    public static final int GET_DOCTOR_LIST = 850;
    public static final int GET_APPOINTMENT_SLOTS = 851;
    public static final int GET_REMINDER_TIME_LIST = 852;
    public static final int CREATE_VIDEO_CONSULTATION_V2 = 853;
    public static final int CREATE_APPOINTMENT = 854;
    public static final int GET_EVENT_REPEAT_TIME_LIST = 855;
    public static final int CREATE_HOME_VISIT = 856;
    public static final int CREATE_EVENT = 857;
    public static final int GET_UPCOMING_SCHEDULE_LIST = 858;
    public static final int GET_HISTORY_SCHEDULE_LIST = 859;
    public static final int GET_VIDEO_CONSULTATION_DETAILS = 860;
    public static final int GET_APPOINTMENT_DETAILS = 861;
    public static final int GET_HOME_VISIT_DETAILS = 862;
    public static final int GET_EVENT_DETAILS = 863;
    public static final int DELETE_VIDEO_CONSULTATION = 864;
    public static final int RESCHEDULE_VIDEO_CONSULTATION = 865;
    public static final int DELETE_APPOINTMENT = 866;
    public static final int RESCHEDULE_APPOINTMENT = 867;
    public static final int DELETE_HOME_VISIT = 868;
    public static final int RESCHEDULE_HOME_VISIT = 869;
    public static final int DELETE_EVENT = 870;
    public static final int EDIT_EVENT = 871;
    public static final int COUNTRY_LIST = 872;
    public static final int GET_DOCTOR_LIST_BY_PATIENT = 873;
    public static final int MARK_SMAIL = 874;
    public static final int MARK_READUNREAD = 875;
    public static final int SMAIL_DELETE = 876;
    public static final int REPLY_CHAIN = 877;
    public static final int GET_TEXT_CONTACTS = 878;
    public static final int GET_TEXT_CONTACTS_WITH_CHAIN_ID = 879;
    public static final int GET_CHAT_CONTACTS = 880;
    public static final int REQUEST_SEND_CHAT = 881;
    public static final int GET_ALL_CONTACTS = 882;

    /**
     * This block starts at 705 because 701 to 704 and 708 are declared further down. Every value
     * from 701 to 735 is taken, even though the lines here skip some.
     */
    public static final int GET_DOCTOR_LIST_FOR_TIME_SLOTS = 705;
    public static final int GET_DOCTOR_TIME_SLOTS = 706;
    public static final int GET_DOCTOR_ORG_NODE_LIST = 707;
    public static final int ASSOCIATE_DEVICE = 709;
    public static final int DISSOCIATE_DEVICE = 710;
    public static final int ASSOCIATE_ASSET = 711;
    public static final int DISSOCIATE_ASSET = 712;
    public static final int DELETE_APPOINTMENT_SLOT = 713;
    public static final int GET_LATEST_DEVICE_READING = 714;


    public static final int GET_LANGUAGE_LIST = 715;
    public static final int VIDEO_CALL_SERVER_NOTIFY = 716;
    public static final int UPDATE_CONFERENCE_DETAIL = 717;
    public static final int UPDATE_INSTANT_CONSULTATION_START_TIME = 718;
    public static final int UPDATE_INSTANT_CONSULTATION_END_TIME = 719;

    public static final int GET_CLIENT_DETAILS = 720;

    public static final int GET_CALENDAR_EVENT_NOTES_LIST = 721;
    public static final int ADD_CALENDAR_EVENT_NOTE = 722;

    public static final int CREATE_NO_SLOT_VIDEO_CONSULTATION = 723;
    public static final int RESCHEDULE_NO_SLOT_VIDEO_CONSULTATION = 724;

    public static final int GET_ORG_NODE_LIST = 725;
    public static final int GET_DISPLAY_LANGUAGE_LIST = 726;

    public static final int GET_CLIENT_PROGRAM_LIST_WITH_VISIT_REQUIRED = 727;
    public static final int GET_CLIENT_PROGRAM_LIST = 728;
    public static final int GET_TIME_ZONE_LIST = 729;
    public static final int CREATE_GROUP_EVENT = 730;
    public static final int GET_GROUP_EVENT_DETAILS = 731;

    public static final int TRACK_ACTIVITY = 732;
    public static final int UPDATE_USER_CONTACT = 733;
    public static final int ADD_USER_CONTACT = 734;

    public static final int GET_DEVICE_TYPE_MODE = 735;

    /**
     * These three lines and the two after them fill the gaps left at the start of the 7xx block.
     */
    public static final int GET_ATTACHMENT_TYPE= 701;
    public static final int UPLOAD_ATTACHMENT= 702;
    public static final int ADD_ATTACHMENT= 703;

    public static  final  int GET_INSTANCE_TOKEN = 704;
    public static final int ADD_TIME_SLOTS = 708;


    /**
     * The modifier order final static means the same as static final. These codes from 885 to 900
     * are listed in mixed order (895, 894, 896, then descending), and together with the codes
     * above they leave no gap from 822 to 900.
     */
    public final static int AVAILABLE_DEVICES = 895;
    public final static int PATIENT_DEVICES = 894;
    public final static int ASSET_DEVICES = 896;
    public final static int INSERT_MANUAL_READING = 893;
    public final static int ADD_NOTE = 892;
    public final static int GET_VAITAL_READING_DEVICE_NOTE = 891;

    public final static int GET_DEVICE_READINGS = 890;
    public final static int GET_ATTACHMENT_LIST = 889;
    public final static int GET_USER_LIST = 888;

    public final static int SET_NURSE_CHECK_IN = 886;
    public final static int SET_NURSE_CHECK_OUT = 887;
    /**
     * 885 is declared after 886 and 887; only the values matter when checking for collisions.
     */
    public final static int GET_NURSE_CHECK_IN_STATUS = 885;

    public final static int GET_CONSULTATION_DIAGNOSIS_LIST = 897;
    public final static int GET_CONSULTATION_NOTES_LIST = 898;
    public final static int GET_PATIENT_PRESCRIPTION_LIST = 899;
    /**
     * 900 is the highest code defined, so the next free value above the 8xx range is 901.
     */
    public final static int ADD_SCHEDULE_NOTE = 900;
}
