/*
 * Groups small static nested classes that each hold one or two values for passing between screens.
 * Most of them keep what the constructor receives in final fields and hand it back unchanged
 * through getters, so an instance cannot be altered after it is built. References such as views,
 * lists and JSON objects are stored as given, not copied, so the sender and the receiver share the
 * same object. MedicationCalendarSubscriber differs from the rest: its fields are not final, and
 * each of its two constructors fills only one of them.
 */
package com.valmetra.chronic.eventbus;

import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.gson.JsonObject;
import com.valmetra.chronic.dashboard.model.PatientMedication;
import com.valmetra.chronic.dashboard.model.UnreadCount;
import com.valmetra.chronic.dashboard.model.VideoConsultationHistory;
import com.valmetra.chronic.more.model.MedicationListResponse;
import com.valmetra.chronic.patient.model.PrescriptionList;

import java.util.ArrayList;

public class Events {

    /**
     * Carries a TextView reference; isActive returns that same view object, not a boolean, so a
     * receiver can act on the widget directly.
     */
    public static class UpdateAcknowledge {

        private final TextView mTextView;

        public UpdateAcknowledge(TextView mTextView) {
            this.mTextView = mTextView;
        }

        public TextView isActive() {
            return mTextView;
        }
    }

    /**
     * Carries one tab index as a plain int with no range check, so any value the sender passes
     * reaches the receiver as is.
     */
    public static class UpdateMediaListList {
        private final int selectedtab;

        public UpdateMediaListList(int selectedtab) {
            this.selectedtab = selectedtab;
        }

        public int getSelectedtab() {
            return selectedtab;
        }
    }

    /**
     * Pairs a refresh flag with a day count, which getDuration returns from noofday; for example,
     * new UpdateViewCareHistoryList(true, 7) gives isUpdatelist() true and getDuration() 7.
     */
    public static class UpdateViewCareHistoryList {
        private final boolean updatelist;
        private final int noofday;

        public UpdateViewCareHistoryList(boolean updatelist, int noofday) {
            this.updatelist = updatelist;
            this.noofday = noofday;
        }

        public int getDuration() {
            return noofday;
        }

        public boolean isUpdatelist() {
            return updatelist;
        }
    }

    /**
     * Wraps a single consultation payload entry, keeping the caller's object rather than a copy.
     */
    public static class ConsultationLink {

        private final VideoConsultationHistory.PayloadBean mLink;

        public ConsultationLink(VideoConsultationHistory.PayloadBean link) {
            mLink = link;
        }

        public VideoConsultationHistory.PayloadBean getLink() {
            return mLink;
        }
    }

    /**
     * UpdatetAllMedia, UpdatetMyMedia and UpdateSharedList share the same single-boolean shape;
     * keeping them as separate types lets a receiver tell them apart by class alone.
     */
    public static class UpdatetAllMedia {
        private final boolean status;

        public UpdatetAllMedia(boolean status) {
            this.status = status;
        }

        public boolean getStatus() {
            return status;
        }
    }

    public static class UpdatetMyMedia {
        private final boolean status;

        public UpdatetMyMedia(boolean status) {
            this.status = status;
        }

        public boolean getStatus() {
            return status;
        }
    }

    public static class UpdateSharedList {
        private final boolean status;

        public UpdateSharedList(boolean status) {
            this.status = status;
        }

        public boolean getStatus() {
            return status;
        }
    }

    /**
     * Each constructor sets only one field and leaves the other at its default. An instance built
     * from a CalendarView returns 0 from getSelectedDate, and one built from a long returns null
     * from getCalendarView, so the receiver has to know which form was sent before reading it.
     */
    public static class MedicationCalendarSubscriber {
        private long mSelectedDate;
        private CalendarView mCalendarView;

        public MedicationCalendarSubscriber(CalendarView mCalendarView) {
            this.mCalendarView = mCalendarView;
        }

        public MedicationCalendarSubscriber(long mSelectedDate) {
            this.mSelectedDate = mSelectedDate;
        }

        public CalendarView getCalendarView() {
            return mCalendarView;
        }

        public long getSelectedDate() {
            return mSelectedDate;
        }
    }

    public static class ThemeChangeSubscriber {

        private final int mDefaultTabNo;

        public ThemeChangeSubscriber(int defaultTabNo) {
            this.mDefaultTabNo = defaultTabNo;
        }

        public int getmDefaultTabNo() {
            return mDefaultTabNo;
        }
    }


    /**
     * Carries one boolean, which is read back through getNetworkStatus rather than a getter named
     * after the field.
     */
    public static class NetworkSubscriber {
        private final boolean status;

        public NetworkSubscriber(boolean status) {
            this.status = status;
        }

        public boolean getNetworkStatus() {
            return status;
        }
    }


    public static class UpdateSurveyList {
        private final int id;

        public UpdateSurveyList(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }


    /**
     * Pairs a search string with a tab index; the string comes back exactly as given, including
     * null or empty.
     */
    public static class SearchPatientList {

        private final String result;
        private final int tab;

        public SearchPatientList(String result, int tab) {
            this.result = result;
            this.tab = tab;
        }

        public String getSearchPatientList() {
            return result;
        }

        public int getTab() {
            return tab;
        }
    }

    /**
     * Takes no constructor arguments and exposes no stored data; Confirmation returns 0 every
     * time, so the type itself is the whole message.
     */
    public static class Logout {

        private String message;

        public int Confirmation() {
            return 0;
        }
    }

    public static class UpdateSign {

        private final int id;

        public UpdateSign(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }


    /**
     * Keeps the string passed to the constructor in the field from and returns it through
     * getSchedulePage.
     */
    public static class LoadScheduleFragment {
        private final String from;

        public LoadScheduleFragment(String from) {
            this.from = from;
        }


        public String getSchedulePage() {
            return from;
        }
    }


    /**
     * Wraps an UnreadCount model object by reference, so later changes to that object show through
     * getAlertList.
     */
    public static class UpdateBadgeCount {
        private final UnreadCount alertList;

        public UpdateBadgeCount(UnreadCount alertList) {
            this.alertList = alertList;
        }

        public UnreadCount getAlertList() {
            return alertList;
        }
    }

    /**
     * Holds the JSON object by reference, so the receiver reads whatever the sender's object
     * contains at the moment it reads it.
     */
    public static class ConnectAllBadgeCount {
        private final JsonObject mJsonObject;

        public ConnectAllBadgeCount(JsonObject jsonObject) {
            mJsonObject = jsonObject;
        }

        public JsonObject getConnectAllBadgeCount() {
            return mJsonObject;
        }
    }

    public static class CommunicationBadgeCount {
        private final JsonObject mJsonObject;

        public CommunicationBadgeCount(JsonObject jsonObject) {
            mJsonObject = jsonObject;
        }

        public JsonObject getCommunicationCount() {
            return mJsonObject;
        }
    }

    /**
     * Holds the caller's ArrayList itself, not a copy, so adding or removing timings on either
     * side changes what the other side sees.
     */
    public static class MedicationAction {
        private final ArrayList<PatientMedication.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean> mMedicationList;

        public MedicationAction(ArrayList<PatientMedication.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean> list) {
            mMedicationList = list;
        }

        public ArrayList<PatientMedication.PayloadBean.PrescriptionsBean.MedicinesBean.DateWiseDataBean.TimingsBean> getMedicineList() {
            return mMedicationList;
        }
    }

    /**
     * The field named surveyId holds the medication data list given to the constructor, and
     * getMedicineList returns that same list.
     */
    public static class MedicationActionTookAll {
        private final ArrayList<MedicationListResponse.PayloadBean.DataBean> surveyId;

        public MedicationActionTookAll(ArrayList<MedicationListResponse.PayloadBean.DataBean> list) {
            this.surveyId = list;
        }

        public ArrayList<MedicationListResponse.PayloadBean.DataBean> getMedicineList() {
            return surveyId;
        }
    }

    public static class RemovedSurvey {
        private final int surveyId;

        public RemovedSurvey(int id) {
            this.surveyId = id;
        }

        public int getSurveyId() {
            return surveyId;
        }
    }

    /**
     * Takes arguments in the order (userId, chainId), while the getters are declared the other way
     * round; both are ints, so swapped arguments at a call site still compile.
     */
    public static class updateSMSChainId {
        private final int userId;
        private final int chainId;

        public updateSMSChainId(int userId, int chainId) {
            this.userId = userId;
            this.chainId = chainId;
        }

        public int getChainId() {
            return chainId;
        }

        public int getUserid() {
            return userId;
        }
    }

    /**
     * Carries two counts in constructor order (connect, schedule), read back through
     * getConectCount and getScheduleCount; swapping the two ints at a call site would still
     * compile.
     */
    public static class BedgeConnectSchedule {

        private final int connect;
        private final int schedule;

        public BedgeConnectSchedule(int connect, int schedule) {
            this.connect = connect;
            this.schedule = schedule;

        }

        public int getConectCount() {
            return connect;
        }

        public int getScheduleCount() {
            return schedule;
        }
    }


    /**
     * ActivityActivityMessage, ActivityFragmentMessage and SearchFilterMessage each carry one
     * string in the same way; only their class tells them apart.
     */
    public static class ActivityActivityMessage {

        private final String message;

        public ActivityActivityMessage(String s) {
            message = s;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ActivityFragmentMessage {

        private final String message;

        public ActivityFragmentMessage(String s) {
            message = s;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Takes the log id first and the medication id second; each getter returns its value
     * unchanged.
     */
    public static class MedicationInputLogID {

        private final int medicationInoutLogId;
        private final int medicationID;

        public MedicationInputLogID(int medicationInoutLogId, int medicationID) {
            this.medicationInoutLogId = medicationInoutLogId;
            this.medicationID = medicationID;
        }

        public int getMedicationID() {
            return medicationID;
        }

        public int getMedicationInputLogID() {
            return medicationInoutLogId;
        }
    }

    /**
     * Bundles a PrescriptionList, held by reference, with a medication log id.
     */
    public static class PrescriptionListObject {

        private final PrescriptionList prescriptionList;
        private final int medicationLogID;

        public PrescriptionListObject(PrescriptionList prescriptionList, int medicationLogID) {
            this.prescriptionList = prescriptionList;
            this.medicationLogID = medicationLogID;
        }

        public int getMedicationLogID() {
            return medicationLogID;
        }

        public PrescriptionList getPrescriptionList() {
            return prescriptionList;
        }
    }


    /**
     * Pairs a visibility flag with an option index; the index comes from the constructor's second
     * argument.
     */
    public static class SmailOption {

        private final boolean isVisible;
        private final int selectedOption;

        public SmailOption(boolean isVisible, int i) {

            this.isVisible = isVisible;
            selectedOption = i;
        }


        public int getSelectedOption() {
            return selectedOption;
        }

        public boolean isVisible() {
            return isVisible;
        }
    }

    public static class SearchFilterMessage {

        private final String message;

        public SearchFilterMessage(String s) {
            message = s;
        }

        public String getMessage() {
            return message;
        }
    }


}
