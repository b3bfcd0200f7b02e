package com.brareren.hicarelibrary.EventBus;

import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.communication.model.SMailResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Payload types posted on GlobalBus. Each one only stores the values given to its constructor, and
 * every constructor field is final.
 */
public class Events {

    public static class ChainIDSubscriber {
        //variable
        private final String mChainId;

        //constructor which will take value
        public ChainIDSubscriber(String chainId) {
            mChainId = chainId;
        }

        //method to access in other classes
        public String getChainId() {
            return mChainId;
        }
    }

    /**
     * This event carries no data. UpdateConfirmation always returns 0 and message is never
     * assigned.
     */
    public static class UpdateScheduleCalender {
        //variable
        private String message;

        //method to access in other classes
        public int UpdateConfirmation() {
            return 0;
        }
    }

    public static class SmailFilterTypeWise {
        //variable
        private final ArrayList<SMailResponse.PayloadBean.ChainsBean> list;
        private final ArrayList<SMailResponse.PayloadBean.ChainsBean> orignallist;
        private final int option;
        private final boolean status;

        //constructor which will take value
        public SmailFilterTypeWise(boolean status, ArrayList<SMailResponse.PayloadBean.ChainsBean> list, ArrayList<SMailResponse.PayloadBean.ChainsBean> orignallist, int option) {
            this.status = status;
            this.list = list;
            this.orignallist = orignallist;
            this.option = option;
        }

        //method to access in other classes
        public ArrayList<SMailResponse.PayloadBean.ChainsBean> getList() {
            return list;
        }

        public ArrayList<SMailResponse.PayloadBean.ChainsBean> getOrignalList() {
            return orignallist;

        }

        public boolean getStatus() {
            return status;
        }

        public int getOption() {
            return option;
        }
    }

    public static class CommunicationBadgeCount {
        //variable
        private final JsonObject mJsonObject;

        //constructor which will take value
        public CommunicationBadgeCount(JsonObject jsonobject) {
            this.mJsonObject = jsonobject;

        }

        //method to access in other classes
        public JsonObject getCommunicationCount() {
            return mJsonObject;
        }
    }

    /**
     * This event carries no data. Confirmation always returns 0 and message is never assigned.
     */
    public static class Logout {
        //variable
        private String message;

        //method to access in other classes
        public int Confirmation() {
            return 0;
        }
    }

    /**
     * BaseFragment.onResume posts this event only with false, when no connection is found.
     */
    public static class NetworkSubscriber {
        //variable
        private final boolean status;

        //constructor which will take value
        public NetworkSubscriber(boolean status) {
            this.status = status;
        }

        //method to access in other classes
        public boolean getNetworkStatus() {
            return status;
        }
    }

    public static class ConnectAllBadgeCount {
        //variable
        private final JsonObject mJsonObject;

        //constructor which will take value
        public ConnectAllBadgeCount(JsonObject jsonobject) {
            this.mJsonObject = jsonobject;

        }

        //method to access in other classes
        public JsonObject getConnectAllBadgeCount() {
            return mJsonObject;
        }
    }

    public static class ClearSearchView {
        //variable
        private final boolean status;

        //constructor which will take value
        public ClearSearchView(boolean status) {
            this.status = status;

        }

        //method to access in other classes
        public boolean getSearchView() {
            return status;
        }
    }

    public static class UpdateReadingOverviewList {
        //variable
        private final boolean updatelist;

        //constructor which will take value
        public UpdateReadingOverviewList(boolean updatelist) {
            this.updatelist = updatelist;

        }

        //method to access in other classes
        public boolean isUpdatelist() {
            return updatelist;
        }
    }

    public static class SearchFilterMessage {
        //variable
        private final String message;
        private int type;

        //constructor which will take value
        public SearchFilterMessage(String message) {
            this.message = message;

        }

        //method to access in other classes
        public String getMessage() {
            return message;
        }
    }

    public static class ActivityFragmentMessage {
        //variable
        private final String message;

        //constructor which will take value
        public ActivityFragmentMessage(String message) {
            this.message = message;

        }

        //method to access in other classes
        public String getMessage() {
            return message;
        }
    }

    public static class ActivityActivityMessage {
        //variable
        private final String message;

        //constructor which will take value
        public ActivityActivityMessage(String message) {
            this.message = message;
        }

        //method to access in other classes
        public String getMessage() {
            return message;
        }
    }

    public static class SelectedViewType {
        //variable
        private final String deviceDataViewType;

        //constructor which will take value
        public SelectedViewType(String deviceData) {
            this.deviceDataViewType = deviceData;
        }

        //method to access in other classes
        public String selectedViewType() {
            return deviceDataViewType;
        }
    }

    /**
     * The duration is stored as given, with no range check.
     */
    public static class DurationTabUpdate {
        //variable
        private final int duration;

        //constructor which will take value
        public DurationTabUpdate(int duration) {
            this.duration = duration;
        }

        //method to access in other classes
        public int getDuration() {
            return duration;
        }
    }

    public static class UpdateReadingList {
        //variable
        private final boolean updatelist;

        //constructor which will take value
        public UpdateReadingList(boolean updatelist) {
            this.updatelist = updatelist;
        }

        //method to access in other classes
        public boolean isUpdatelist() {
            return updatelist;
        }
    }

    public static class UpdateVitalReadingList {
        //variable
        private final boolean updatelist;

        //constructor which will take value
        public UpdateVitalReadingList(boolean updatelist) {
            this.updatelist = updatelist;
        }

        //method to access in other classes
        public boolean isUpdatelist() {
            return updatelist;
        }
    }


    public static class BedgeConnectSchedule {
        //variable
        private final int connect;
        private final int schedule;

        //constructor which will take value
        public BedgeConnectSchedule(int connect, int schedule) {
            this.connect = connect;
            this.schedule=schedule;
        }

        //method to access in other classes
        public int getConectCount() {
            return connect;
        }

        public int getScheduleCount() {
            return schedule;
        }
    }
    public static class OptionForOprationSmail {
        //variable
        private final int option;

        //constructor which will take value
        public OptionForOprationSmail(int selectedOptionTask) {
            this.option = selectedOptionTask;
        }

        public int getOption() {
            return option;
        }
    }
    /**
     * The JSON object is held by reference, so later changes to it are seen by every reader.
     */
    public static class VideoCallStatusNotification {

        /**
         * This uses org.json JSONObject. CommunicationBadgeCount, ConnectAllBadgeCount and
         * UpdateChatList use Gson's JsonObject instead, and the two types are not interchangeable.
         */
        private final JSONObject mJsonObject;

        public VideoCallStatusNotification(JSONObject videoCallStatusNotification) {
            this.mJsonObject = videoCallStatusNotification;
        }

        public JSONObject getVideoCallStatusNotification() {
            return mJsonObject;
        }
    }

    public static class ChatMesssage {

        private final JSONObject mJsonObject;

        public ChatMesssage(JSONObject chatMessage) {
            this.mJsonObject = chatMessage;
        }

        public JSONObject getChatMessage() {
            return mJsonObject;
        }
    }

    public static class UpdateChatList {

        private final JsonObject mJsonObject;

        public UpdateChatList(JsonObject jsonObject) {
            this.mJsonObject = jsonObject;
        }

        public JsonObject getUpdateChatListCallback() {
            return mJsonObject;
        }
    }

    public static class SmailSelect {
        //variable
        private final int selectedOption;

        //constructor which will take value
        public SmailSelect(int selectedOption) {
            this.selectedOption = selectedOption;

        }

        //method to access in other classes
        public int getSelectedOption() {
            return selectedOption;
        }
    }

    public static class updateSMSChainId {
        //variable
        private final int chainId;
        private final int userId;

        //constructor which will take value
        public updateSMSChainId(int userId, int chainId) {
            this.userId = userId;
            this.chainId = chainId;

        }

        //method to access in other classes
        public int getChainId() {
            return chainId;
        }
        public int getUserid() {
            return userId;
        }
    }

    public static class SmailSelectNavigation {
        //variable
        private final int selectedOption;

        //constructor which will take value
        public SmailSelectNavigation(int selectedOption) {
            this.selectedOption = selectedOption;

        }

        //method to access in other classes
        public int getSelectedOption() {
            return selectedOption;
        }
    }

    public static class SmailFilter {
        //variable
        private final int selectedOption;

        //constructor which will take value
        public SmailFilter(int selectedOption) {
            this.selectedOption = selectedOption;

        }

        //method to access in other classes
        public int getSelectedOption() {
            return selectedOption;
        }
    }

    public static class SmailFilterOptionStatus {
        //variable
        private final boolean isVisible;

        //constructor which will take value
        public SmailFilterOptionStatus(boolean isVisible) {
            this.isVisible = isVisible;

        }

        //method to access in other classes
        public boolean isVisible() {
            return isVisible;
        }
    }

    public static class SmailBottomSheetNavigation {
        //variable
        private final boolean isVisible;
        private final int selectedOption;
        private final int lebelId;

        //constructor which will take value
        public SmailBottomSheetNavigation(boolean isVisible, int selectedOption,int lebelId) {
            this.isVisible = isVisible;
            this.selectedOption = selectedOption;
            this.lebelId = lebelId;

        }

        //method to access in other classes
        public boolean isVisible() {
            return isVisible;
        }

        public int getSelectedOption() {
            return selectedOption;
        }

        public int getLebelId() {
            return lebelId;
        }
    }

    /**
     * This has the same fields as SmailBottomSheetNavigation but is its own type, so the two can
     * be posted and handled separately.
     */
    public static class SmailBottomSheetNavigationIndividual {
        //variable
        private final boolean isVisible;
        private final int selectedOption;
        private final int lebelId;

        //constructor which will take value
        public SmailBottomSheetNavigationIndividual(boolean isVisible, int selectedOption,int lebelId) {
            this.isVisible = isVisible;
            this.selectedOption = selectedOption;
            this.lebelId = lebelId;

        }

        //method to access in other classes
        public boolean isVisible() {
            return isVisible;
        }

        public int getSelectedOption() {
            return selectedOption;
        }

        public int getLebelId() {
            return lebelId;
        }
    }
    /**
     * getCallUpdate returns the chain id given to the constructor.
     */
    public static class UpdateCall {

        //variable
        private final String mChainId;

        //constructor which will take value
        public UpdateCall(String chainId) {
            this.mChainId = chainId;
        }

        //method to access in other classes
        public String getCallUpdate() {
            return mChainId;
        }
    }

    public static class SmailAction {
        //variable
        private final int type;
        private final List<SMailResponse.PayloadBean.ChainsBean> smailList;
        private final SMailResponse.PayloadBean.ChainsBean mChain;

        //constructor which will take value
        public SmailAction(int type, List<SMailResponse.PayloadBean.ChainsBean> smailList, SMailResponse.PayloadBean.ChainsBean chain) {
            this.type = type;
            this.smailList = smailList;
            this.mChain = chain;

        }

        //method to access in other classes
        public int type() {
            return type;
        }

        public List<SMailResponse.PayloadBean.ChainsBean> getmList() {
            return smailList;
        }

        public SMailResponse.PayloadBean.ChainsBean getmChain() {
            return mChain;
        }
    }

    /**
     * The constructor argument update is stored in updatelist and read back through isUpdate.
     */
    public static class AddPreviledgeForInsertManualReadings {
        //variable
        private final boolean updatelist;

        //constructor which will take value
        public AddPreviledgeForInsertManualReadings(boolean update) {
            this.updatelist = update;

        }

        //method to access in other classes
        public boolean isUpdate() {
            return updatelist;
        }
    }
}
