/*
 * Declares the Retrofit contract for one remote server: the logout, country and state lookups, and
 * mail-style message, chat, SMS, profile, schedule, appointment, video consultation, vital-reading
 * device, file upload and check-in endpoints. Retrofit builds an implementation of the interface
 * at runtime, and each method becomes one HTTP request whose response body the configured
 * converter decodes into the declared type. Almost every method returns an RxJava Single that
 * issues the request when subscribed and emits one decoded body or an error; the two vital-reading
 * queries return Observable instead. The interface keeps no state of its own: the base URL,
 * converter, call adapter and any interceptors all come from the Retrofit instance that creates
 * it. Path placeholders are bound by the annotation's name and not by position, so argument order
 * varies from method to method and callers must follow each signature.
 */
package com.brareren.hicarelibrary.networkhandler.remote;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.UploadSingleFileResponse;
import com.brareren.hicarelibrary.common.model.TrackActivityRequest;
import com.brareren.hicarelibrary.communication.model.AddVideoConferenceRequest;
import com.brareren.hicarelibrary.communication.model.AddVideoConferenceResponse;
import com.brareren.hicarelibrary.communication.model.CallHistoryResponse;
import com.brareren.hicarelibrary.communication.model.CallUpdateRequest;
import com.brareren.hicarelibrary.communication.model.CallUpdateResponse;
import com.brareren.hicarelibrary.communication.model.ChainDetailV1;
import com.brareren.hicarelibrary.communication.model.ChatContactList;
import com.brareren.hicarelibrary.communication.model.ChatUserChainDetails;
import com.brareren.hicarelibrary.communication.model.ConnectAllContact;
import com.brareren.hicarelibrary.communication.model.ForwordMail;
import com.brareren.hicarelibrary.communication.model.MarkSmailRequest;
import com.brareren.hicarelibrary.communication.model.MessageContactList;
import com.brareren.hicarelibrary.communication.model.ModelUpdateDraft;
import com.brareren.hicarelibrary.communication.model.ReplyResponse;
import com.brareren.hicarelibrary.communication.model.RequestSmailDelete;
import com.brareren.hicarelibrary.communication.model.SMSUpdateUnread;
import com.brareren.hicarelibrary.communication.model.SMailResponse;
import com.brareren.hicarelibrary.communication.model.SaveDraft;
import com.brareren.hicarelibrary.communication.model.SendChatRequest;
import com.brareren.hicarelibrary.communication.model.SendMailResponse;
import com.brareren.hicarelibrary.communication.model.SendTextRequest;
import com.brareren.hicarelibrary.communication.model.SendTextResponse;
import com.brareren.hicarelibrary.communication.model.SmailReadUnReadRequest;
import com.brareren.hicarelibrary.communication.model.SmsUserChainList;
import com.brareren.hicarelibrary.communication.model.TextContactsResponse;
import com.brareren.hicarelibrary.communication.model.UnreadCount;
import com.brareren.hicarelibrary.communication.model.UploadFileResponse;
import com.brareren.hicarelibrary.profile.model.Client;
import com.brareren.hicarelibrary.profile.model.DisplayLanguageListResponse;
import com.brareren.hicarelibrary.profile.model.EthnicityResponse;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;
import com.brareren.hicarelibrary.profile.model.LanguageListResponse;
import com.brareren.hicarelibrary.profile.model.RaceResponse;
import com.brareren.hicarelibrary.profile.model.UpdateProfileRequest;
import com.brareren.hicarelibrary.profile.model.UserContactRequest;
import com.brareren.hicarelibrary.profile.model.UserListResponse;
import com.brareren.hicarelibrary.schedule.model.AddAppointmentRequest;
import com.brareren.hicarelibrary.schedule.model.AddAppointmentResponse;
import com.brareren.hicarelibrary.schedule.model.AddDocumentResponse;
import com.brareren.hicarelibrary.schedule.model.AddNoteRequest;
import com.brareren.hicarelibrary.schedule.model.AddTimeSlotsRequest;
import com.brareren.hicarelibrary.schedule.model.AppointmentDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.AppointmentSlotsResponse;
import com.brareren.hicarelibrary.schedule.model.AttachmentTypeResponse;
import com.brareren.hicarelibrary.schedule.model.AttachmentsResponse;
import com.brareren.hicarelibrary.schedule.model.CancelModel;
import com.brareren.hicarelibrary.schedule.model.ConferenceRoom;
import com.brareren.hicarelibrary.schedule.model.ConsultationNotesModel;
import com.brareren.hicarelibrary.schedule.model.ContactListResponse;
import com.brareren.hicarelibrary.schedule.model.CreateAppointmentRequest;
import com.brareren.hicarelibrary.schedule.model.CreateAppointmentResponse;
import com.brareren.hicarelibrary.schedule.model.CreateEventRequest;
import com.brareren.hicarelibrary.schedule.model.CreateEventResponse;
import com.brareren.hicarelibrary.schedule.model.CreateGroupEventRequest;
import com.brareren.hicarelibrary.schedule.model.CreateGroupEventResponse;
import com.brareren.hicarelibrary.schedule.model.CreateHomeVisitRequest;
import com.brareren.hicarelibrary.schedule.model.CreateHomeVisitResponse;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationRequest;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationResponse;
import com.brareren.hicarelibrary.schedule.model.DiagnosisModel;
import com.brareren.hicarelibrary.schedule.model.DoctorListByPatientResponse;
import com.brareren.hicarelibrary.schedule.model.DoctorListForSlotResponseItem;
import com.brareren.hicarelibrary.schedule.model.DoctorListResponse;
import com.brareren.hicarelibrary.schedule.model.EventDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.EventRepeatTimeListResponse;
import com.brareren.hicarelibrary.schedule.model.GetCalendarEventNotesResponse;
import com.brareren.hicarelibrary.schedule.model.GetClientProgramListResponse;
import com.brareren.hicarelibrary.schedule.model.GetTimeZoneListResponse;
import com.brareren.hicarelibrary.schedule.model.GroupEventDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.HomeVisitDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.InstantConsultationResponse;
import com.brareren.hicarelibrary.schedule.model.NurseCheckInOutResponse;
import com.brareren.hicarelibrary.schedule.model.NurseCheckInRequest;
import com.brareren.hicarelibrary.schedule.model.NurseCheckInStatusResponse;
import com.brareren.hicarelibrary.schedule.model.NurseCheckOutRequest;
import com.brareren.hicarelibrary.schedule.model.OrgNodeListResponse;
import com.brareren.hicarelibrary.schedule.model.OrganizationListResponse;
import com.brareren.hicarelibrary.schedule.model.PatientListResponse;
import com.brareren.hicarelibrary.schedule.model.PatientPrescriptionDetailsModel;
import com.brareren.hicarelibrary.schedule.model.ReminderTimeListResponse;
import com.brareren.hicarelibrary.schedule.model.ScheduleResponse;
import com.brareren.hicarelibrary.schedule.model.ScheduleSlotListResponseItem;
import com.brareren.hicarelibrary.schedule.model.UpdateConferenceDetailRequest;
import com.brareren.hicarelibrary.schedule.model.UploadAttachmentFileResponse;
import com.brareren.hicarelibrary.schedule.model.VideoCallServerNotifyRequest;
import com.brareren.hicarelibrary.schedule.model.VideoConsultationDetailsResponse;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceDetailModel;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceModel;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceNotes;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceReadingMode;
import com.brareren.hicarelibrary.vitalsreadings.model.InsertManualReadingModel;
import com.brareren.hicarelibrary.vitalsreadings.model.LatestDeviceReadingModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIService {

    //Login

    @POST("api/v1/user/logout")
    Single<JsonObject> submitLogout(@Body JsonObject logout);

    @POST("auth/getcountries")
    Single<JsonObject> getCountries();

    @FormUrlEncoded
    @POST("auth/getstatesforcountry")
    Single<JsonObject> getState(@Field("countryID") int countryId);

    // Chat
    @PUT("api/v2/clients/{ClientId}/users/{userID}/chats/chains/{chainId}")
    Single<BaseResponse> UpdateAsRead(@Path("ClientId") String clientId,
                                      @Path("userID") String userId,
                                      @Path("chainId") String chainId);

    //Message Chain
    @GET("api/v1/clients/{ClientId}/users/{userId}/contacts")
    Single<JsonObject> getAllContact(@Path("userId") int userId,
                                     @Path("ClientId") int clientId);

    /**
     * The JSON body comes first and the two path values follow in ClientId, userId order. The
     * draft is posted to the v1 senddraft path, and the reply is decoded as SendMailResponse, the
     * same type that sendMail returns.
     */
    @POST("api/v1/clients/{ClientId}/users/{userID}/messages/senddraft")
    Single<SendMailResponse> composeDraft(@Body JsonObject draftJson,
                                          @Path("ClientId") int ClientId,
                                          @Path("userID") int userId);


    /**
     * Unlike the other mail methods, the IDs here are Strings and the order is userId before
     * ClientId. Retrofit percent-encodes String path values, so a slash inside a value stays
     * inside its segment rather than adding a new one.
     */
    @POST("api/v2/clients/{ClientId}/users/{userID}/messages/reply")
    Single<ReplyResponse> replyMessage(@Body JsonObject replyJson,
                                       @Path("userID") String userId,
                                       @Path("ClientId") String ClientId);


    /**
     * Uses the same drafts path as UpdateDraft. Only the HTTP verb differs: POST here and PUT
     * there, each decoded into its own response type.
     */
    @POST("api/v2/clients/{ClientId}/users/{userID}/messages/drafts")
    Single<SaveDraft> saveDraft(@Body JsonObject draftJson,
                                @Path("ClientId") int ClientId,
                                @Path("userID") int userId);

    /**
     * This is the PUT counterpart of saveDraft on the same path. The draft JSON it sends must
     * carry whatever identifies the stored draft, because the URL holds only the client and user.
     */
    @PUT("api/v2/clients/{ClientId}/users/{userID}/messages/drafts")
    Single<ModelUpdateDraft> UpdateDraft(@Body JsonObject draftJson,
                                         @Path("ClientId") int ClientId,
                                         @Path("userID") int userId);

    /**
     * The argument order is userId, then ClientId, which is the reverse of sendMail and saveDraft.
     * Passing the IDs in the order those siblings use would swap the two segments of the URL.
     */
    @POST("api/v2/clients/{ClientId}/users/{userID}/messages/forward")
    Single<ForwordMail> forword(@Body JsonObject forwordMailJson,
                                @Path("userID") int userId,
                                @Path("ClientId") int ClientId);

    /**
     * Posts the composed message JSON to the v2 compose path and decodes the same SendMailResponse
     * that composeDraft yields. Positionally, ClientId comes before userId.
     */
    @POST("api/v2/clients/{ClientId}/users/{userID}/messages/compose")
    Single<SendMailResponse> sendMail(@Body JsonObject sendMailJson,
                                      @Path("ClientId") int ClientId,
                                      @Path("userID") int userId);

    /**
     * The template begins with a slash, so Retrofit resolves it from the root of the base URL's
     * host and drops any path the base URL carries. Templates without the slash keep that path.
     * Both forms reach the same place only when the base URL has no path of its own.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/availabledevices")
    Single<DeviceModel> getAvailableDevices(@Path("CLIENT_ID") int CLIENT_ID,
                                            @Path("USER_ID") int USER_ID
    );

    /**
     * Posts a free-form JSON note for one patient. timeZone is a String query, so a null value
     * leaves the parameter out entirely and the URL ends at /notes.
     */
    @POST("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/notes")
    Single<BaseResponse> submitNote(@Path("CLIENT_ID") int CLIENT_ID,
                                    @Path("USER_ID") int USER_ID,
                                    @Path("PATIENT_ID") int PATIENT_ID,
                                    @Query("timeZone") String TIMEZONE,
                                    @Body JsonObject jsonObject);

    /**
     * All four IDs are path segments, so each must be present; an int of 0 simply becomes the
     * segment "0". A null TIMEZONE drops the timeZone query.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/devicenotes/{DEVICEDATA_ID}")
    Single<DeviceNotes> getVitalReadingNote(@Path("CLIENT_ID") int CLIENT_ID,
                                            @Path("USER_ID") int USER_ID,
                                            @Path("PATIENT_ID") int PATIENT_ID,
                                            @Path("DEVICEDATA_ID") int DEVICEDATA_ID,
                                            @Query("timeZone") String TIMEZONE
    );

    /**
     * The placeholder is CLIENT_ID while the argument is clientId; binding goes by the annotation,
     * so the name makes no difference. patientid is a primitive and is always appended, even when
     * it is 0.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/scheduleattachmentlist")
    Single<AttachmentsResponse> getAttachmentList(@Path("CLIENT_ID") int clientId,
                                                  @Path("USER_ID") int USER_ID,
                                                  @Query("patientid") int PATIENTID);

    /**
     * Decodes into the same DeviceModel as getAvailableDevices. The difference is that the server
     * scopes this request to one patient through the extra path segment.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/device")
    Single<DeviceModel> getPatientDevices(@Path("CLIENT_ID") int CLIENT_ID,
                                          @Path("USER_ID") int USER_ID,
                                          @Path("PATIENT_ID") int PATIENT_ID
    );

    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/schedules?encounter=true")
    Single<ScheduleResponse> getEncounterList(@Path("CLIENT_ID") int CLIENT_ID,
                                              @Path("USER_ID") int userId,
                                              @Query("historical") boolean HISTORICAL,
                                              @Query("calendarEventType") String CALENDAREVENTTYPE,
                                              @Query("startDateTime") String STARTDATETIME,
                                              @Query("endDateTime") String ENDDATETIME,
                                              @Query("timeZone") String DEFAULTTIMEZONE
    );

    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/devices/{DEVICE_ID}/associatedevice")
    Single<BaseResponse> associateDevice(@Path("CLIENT_ID") int CLIENT_ID,
                                         @Path("USER_ID") int USER_ID,
                                         @Path("PATIENT_ID") int PATIENT_ID,
                                         @Path("DEVICE_ID") int DEVICEID);

    /**
     * Mirrors associateDevice on the deassociatedevice path. It has the same four IDs, the same
     * empty body and the same BaseResponse result.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/devices/{DEVICE_ID}/deassociatedevice")
    Single<BaseResponse> dissociateDevice(@Path("CLIENT_ID") int CLIENT_ID,
                                          @Path("USER_ID") int USER_ID,
                                          @Path("PATIENT_ID") int PATIENT_ID,
                                          @Path("DEVICE_ID") int DEVICEID);

    /**
     * Associating uses the asset's own ID in the asset segment. The reverse call takes a
     * user-asset ID under a different segment name, so an ID from this call cannot simply be
     * passed back to undo it.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/asset/{ASSET_ID}/associateasset")
    Single<BaseResponse> associateAsset(@Path("CLIENT_ID") int CLIENT_ID,
                                        @Path("USER_ID") int USER_ID,
                                        @Path("PATIENT_ID") int PATIENT_ID,
                                        @Path("ASSET_ID") int ASSET_ID
    );

    /**
     * Takes USER_ASSET_ID, the ID of the patient's link to the asset, and not the ASSET_ID that
     * associateAsset was given.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/userasset/{USER_ASSET_ID}/deassociateasset")
    Single<BaseResponse> dissociateAsset(@Path("CLIENT_ID") int CLIENT_ID,
                                         @Path("USER_ID") int USER_ID,
                                         @Path("PATIENT_ID") int PATIENT_ID,
                                         @Path("USER_ASSET_ID") int USER_ASSET_ID
    );

    /**
     * The query name here is "timezone", all lowercase, while most other schedule endpoints use
     * "timeZone". Names are sent exactly as spelled. deviceDataRange is a primitive and is always
     * sent.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/vitalreading")
    Single<DeviceDetailModel> getDeviceDetail(@Path("CLIENT_ID") int CLIENT_ID,
                                              @Path("USER_ID") int USERID,
                                              @Query("timezone") String TIMEZONE,
                                              @Query("deviceDataRange") int DEVICEDATARANGE
    );

    /**
     * Calls the same URL with the same parameters as getDeviceDetail but returns an Observable, so
     * callers can chain it into stream operators. A Retrofit call still yields a single response
     * item or an error.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/vitalreading")
    Observable<DeviceDetailModel> getDeviceDetailForLatest(@Path("CLIENT_ID") int CLIENT_ID,
                                                           @Path("USER_ID") int USERID,
                                                           @Query("timezone") String TIMEZONE,
                                                           @Query("deviceDataRange") int DEVICEDATARANGE
    );

    /**
     * The body is a JSON array of readings rather than an object. The path has no user segment,
     * only the literal users/userdevices followed by the device ID.
     */
    @POST("/api/v1/clients/{CLIENT_ID}/users/userdevices/{USER_DEVICE_ID}/readings")
    Single<InsertManualReadingModel> insertManualReading(@Path("CLIENT_ID") int CLIENTID,
                                                         @Path("USER_DEVICE_ID") int USERDEVICEID,
                                                         @Body JsonArray DATAARRAY
    );

    /**
     * Returns an Observable like getDeviceDetailForLatest. duration is always sent because it is a
     * primitive, while a null TIMEZONE drops the timezone query.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/patient/{USER_ID}/userdeviceslatestreading")
    Observable<LatestDeviceReadingModel> getLatestDeviceReadings(@Path("CLIENT_ID") int CLIENT_ID,
                                                                 @Path("USER_ID") int USERID,
                                                                 @Query("timezone") String TIMEZONE,
                                                                 @Query("duration") int DURATION
    );

    /**
     * Needs only the client and user IDs. The reply describes the device type modes available to
     * that user.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/devicetypemode")
    Single<DeviceReadingMode> getDeviceTypeMode(@Path("CLIENT_ID") int CLIENT_ID,
                                                @Path("USER_ID") int USERID
    );

    /**
     * getTodaysScheduleList, getUpcomingScheduleList and getHistoryScheduleList share this URL and
     * these parameters. The three differ only in the values callers pass, such as historical and
     * the date window, and changing one signature does not change the others.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/schedules")
    Single<ScheduleResponse> getTodaysScheduleList(@Path("CLIENT_ID") int CLIENT_ID,
                                                   @Path("USER_ID") int userId,
                                                   @Query("historical") boolean HISTORICAL,
                                                   @Query("calendarEventType") String CALENDAREVENTTYPE,
                                                   @Query("startDateTime") String STARTDATETIME,
                                                   @Query("endDateTime") String ENDDATETIME,
                                                   @Query("timeZone") String TIMEZONEID
    );

    /**
     * The template and parameters are identical to getTodaysScheduleList. Any upcoming-only
     * behaviour comes from the arguments the caller chooses.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/schedules")
    Single<ScheduleResponse> getUpcomingScheduleList(@Path("CLIENT_ID") int CLIENT_ID,
                                                     @Path("USER_ID") int userId,
                                                     @Query("historical") boolean HISTORICAL,
                                                     @Query("calendarEventType") String CALENDAREVENTTYPE,
                                                     @Query("startDateTime") String STARTDATETIME,
                                                     @Query("endDateTime") String ENDDATETIME,
                                                     @Query("timeZone") String TIMEZONEID
    );

    /**
     * The template and parameters are identical to the two methods above. The server tells history
     * from other lists only by the historical flag and the dates it is given.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/schedules")
    Single<ScheduleResponse> getHistoryScheduleList(@Path("CLIENT_ID") int CLIENT_ID,
                                                    @Path("USER_ID") int userId,
                                                    @Query("historical") boolean HISTORICAL,
                                                    @Query("calendarEventType") String CALENDAREVENTTYPE,
                                                    @Query("startDateTime") String STARTDATETIME,
                                                    @Query("endDateTime") String ENDDATETIME,
                                                    @Query("timeZone") String TIMEZONEID
    );


    /**
     * getEventDetails and getVideoConsultationDetails use this same nurseschedule URL and decode
     * the reply into different types. This variant sends no calendar event or repeat ID, only
     * scheduleId, calendarEventType and timeZone.
     */
    @GET("/api/adherence/v1/clients/{CLIENT_ID}/users/{USER_ID}/nurseschedule")
    Single<HomeVisitDetailsResponse> getHomeVisitDetails(@Path("CLIENT_ID") int CLIENT_ID,
                                                         @Path("USER_ID") int userId,
                                                         @Query("scheduleId") int SCHEDULEID,
                                                         @Query("calendarEventType") String CALENDAREVENTTYPE,
                                                         @Query("timeZone") String TIMEZONE
    );

    /**
     * The CLIENT_ID segment is filled from the argument named clientId, and USER_ID from userId.
     * The repeateventid query is a primitive, so it is always sent, as "0" when zero.
     */
    @GET("/api/adherence/v1/clients/{CLIENT_ID}/users/{USER_ID}/nurseschedule")
    Single<EventDetailsResponse> getEventDetails(@Path("CLIENT_ID") int clientId,
                                                 @Path("USER_ID") int userId,
                                                 @Query("scheduleId") int SCHEDULEID,
                                                 @Query("repeateventid") int REPEATEVENTID,
                                                 @Query("calendarEventType") String CALENDAREVENTTYPE,
                                                 @Query("timeZone") String TIMEZONE
    );


    /**
     * The placeholder is spelled CALENDER_EVENT_ID and both path annotations use that spelling, so
     * they stay matched. isactive is always sent as true or false.
     */
    @GET("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/calendareventids/{CALENDER_EVENT_ID}/notes")
    Single<GetCalendarEventNotesResponse> getCalenderEventNotes(@Path("CLIENT_ID") int CLIENT_ID,
                                                                @Path("USER_ID") int userId,
                                                                @Path("CALENDER_EVENT_ID") int CALENDAR_EVENT_ID,
                                                                @Query("isactive") boolean ISACTIVE
    );

    /**
     * The calendar event goes in as the calendareventid query rather than a path segment. It is
     * always sent, even as 0.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/schedulenotes")
    Single<ConsultationNotesModel> getConsultationNotes(@Path("CLIENT_ID") int CLIENT_ID,
                                                        @Path("USER_ID") int USER_ID,
                                                        @Query("calendareventid") int CALENDAR_EVENT_ID
    );

    /**
     * This nurseschedule variant adds calendarEventId, spelled in camel case, whereas
     * getConsultationNotes and getContactList use the lowercase calendareventid.
     */
    @GET("/api/adherence/v1/clients/{CLIENT_ID}/users/{USER_ID}/nurseschedule")
    Single<VideoConsultationDetailsResponse> getVideoConsultationDetails(@Path("CLIENT_ID") int CLIENT_ID,
                                                                         @Path("USER_ID") int userId,
                                                                         @Query("scheduleId") int SCHEDULEID,
                                                                         @Query("calendarEventId") int CALENDAR_EVENT_ID,
                                                                         @Query("calendarEventType") String CALENDAREVENTTYPE,
                                                                         @Query("timeZone") String TIMEZONE
    );


    /**
     * The template fixes the page window to start=1 and end=50, so only labelid varies between
     * calls. The user ID argument comes before the client ID.
     */
    @GET("api/v3/clients/{CLIENT_ID}/users/{USER_ID}/messages/chains?&start=1&end=50")
    Single<SMailResponse> getSmailListV1(@Path("USER_ID") int USER_ID,
                                         @Path("CLIENT_ID") int CLIENT_ID,
                                         @Query("labelid") int LABEL_ID
    );

    /**
     * This is the paged variant. Start, end, contactuserid and labelid are all primitives and
     * always sent, so a caller wanting no filter still sends 0.
     */
    @GET("api/v3/clients/{CLIENT_ID}/users/{USER_ID}/messages/contactuserchains")
    Single<SMailResponse> getMessageListBetweenUser(@Path("USER_ID") int USER_ID,
                                                    @Path("CLIENT_ID") int CLIENT_ID,
                                                    @Query("start") int Start,
                                                    @Query("end") int end,
                                                    @Query("contactuserid") int contactuserid,
                                                    @Query("labelid") int labelid
    );

    /**
     * Sends the RequestSmailDelete body to the v2 trash path. deleteTrashSmail takes the same body
     * type but goes to the v1 delete path.
     */
    @PUT("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/messages/trash")
    Single<BaseResponse> deleteSmail(@Path("USER_ID") int USER_ID,
                                     @Path("CLIENT_ID") int CLIENT_ID,
                                     @Body RequestSmailDelete jsonObject);

    /**
     * Same argument shape and body type as deleteSmail, but PUT to the v1 messages/delete path
     * instead of trash.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/messages/delete")
    Single<BaseResponse> deleteTrashSmail(@Path("USER_ID") int USER_ID,
                                          @Path("CLIENT_ID") int CLIENT_ID,
                                          @Body RequestSmailDelete jsonObject);

    /**
     * Paired with markRead: both PUT a SmailReadUnReadRequest. Only the final segment,
     * markchainunread or markchainread, decides the direction.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/messages/markchainunread")
    Single<BaseResponse> markUnRead(@Path("USER_ID") int USER_ID,
                                    @Path("CLIENT_ID") int CLIENT_ID,
                                    @Body SmailReadUnReadRequest jsonObject);

    /**
     * The chain ID is in the path, while the MarkSmailRequest body carries the rest. UnmarkSmail
     * takes the identical shape on the unmark path.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/messages/chains/{CHAIN_ID}/mark")
    Single<BaseResponse> markSmail(@Path("USER_ID") int USER_ID,
                                   @Path("CLIENT_ID") int CLIENT_ID,
                                   @Path("CHAIN_ID") int CHAIN_ID,
                                   @Body MarkSmailRequest jsonObject);

    /**
     * Identical to markSmail except for the final unmark segment. Both decode BaseResponse.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/messages/chains/{CHAIN_ID}/unmark")
    Single<BaseResponse> UnmarkSmail(@Path("USER_ID") int USER_ID,
                                     @Path("CLIENT_ID") int CLIENT_ID,
                                     @Path("CHAIN_ID") int CHAIN_ID,
                                     @Body MarkSmailRequest jsonObject);

    /**
     * Returns the race options for the user. The path has no leading slash, so it stays under the
     * base URL's path.
     */
    @GET("api/v1/clients/{ClientId}/users/{userID}/race")
    Single<RaceResponse> getRace(@Path("ClientId") int clientID,
                                 @Path("userID") int userID
    );

    /**
     * Same pattern as getRace, on the ethnicity path.
     */
    @GET("api/v1/clients/{ClientId}/users/{userID}/ethnicity")
    Single<EthnicityResponse> getEthnicity(@Path("ClientId") int clientID,
                                           @Path("userID") int userID
    );

    /**
     * The template stops at the user segment, so the server returns the whole profile for that
     * user. updateProfile PUTs to this same path.
     */
    @GET("api/v1/clients/{ClientId}/users/{userID}")
    Single<GetUserProfile> getProfile(@Path("ClientId") int clientID,
                                      @Path("userID") int userID
    );

    /**
     * The client ID travels as a "clientid" request header rather than a path segment. Retrofit
     * turns the int into its decimal text.
     */
    @GET("api/v1/users/{userID}/client")
    Single<Client> getClient(@Header("clientid") int clientId,
                             @Path("userID") int userID
    );

    /**
     * PUT on the same path that getProfile reads. The reply is left as a raw JsonObject, so
     * callers parse any fields they need.
     */
    @PUT("api/v1/clients/{ClientId}/users/{userID}")
    Single<JsonObject> updateProfile(@Path("ClientId") int clientID,
                                     @Path("userID") int userID,
                                     @Body UpdateProfileRequest body
    );


    /**
     * The user ID argument comes before the client ID, and the path mixes the placeholder styles
     * ClientId and USER_ID.
     */
    @GET("api/v1/clients/{ClientId}/users/{USER_ID}/messages/contacts")
    Single<MessageContactList> getMessageContactList(@Path("USER_ID") int userID,
                                                     @Path("ClientId") int clientID
    );

    /**
     * start=1 and end=100 are fixed in the template, and label is appended after them. A null
     * LABEL leaves only start and end, for example ...chains/7?start=1&end=100.
     */
    @GET("/api/v2/clients/{ClientId}/users/{userID}/messages/chains/{chainID}?start=1&end=100")
    Single<ChainDetailV1> getChainV1(@Path("userID") int USER_ID,
                                     @Path("ClientId") int CLIENT_ID,
                                     @Path("chainID") int CHAIN_ID,
                                     @Query("label") String LABEL

    );

    /**
     * Same chain path as getChainV1 with label fixed to replyToSender, so callers cannot choose
     * another label here.
     */
    @GET("/api/v2/clients/{ClientId}/users/{userID}/messages/chains/{chainID}?label=replyToSender&start=1&end=100")
    Single<ChainDetailV1> getReplyChainDetailsV1(@Path("userID") int USER_ID,
                                                 @Path("ClientId") int CLIENT_ID,
                                                 @Path("chainID") int CHAIN_ID
    );


    /**
     * Lists users under the fixed usertype/doctor segment. getUserList instead takes the user type
     * as a query number.
     */
    @GET("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/usertype/doctor")
    Single<DoctorListResponse> getDoctorList(@Path("CLIENT_ID") int clientID,
                                             @Path("USER_ID") int userId
    );

    /**
     * Posts to the v2 note path. The calendar event is identified inside AddNoteRequest and not in
     * the URL.
     */
    @POST("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/note")
    Single<BaseResponse> addCalendarEventNote(@Path("CLIENT_ID") int CLIENT_ID,
                                              @Path("USER_ID") int USER_ID,
                                              @Body AddNoteRequest addNoteRequest
    );

    /**
     * createHomeVisit and createVideoConsultation POST to this same schedules path. The body type
     * and the decoded response type are all that tell the three apart.
     */
    @POST("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/schedules")
    Single<CreateEventResponse> createEvent(@Path("CLIENT_ID") int CLIENT_ID,
                                            @Path("USER_ID") int USER_ID,
                                            @Body CreateEventRequest createEventRequest
    );

    /**
     * Reuses CreateEventRequest for the edit, which is sent as a PUT to the slash-prefixed
     * schedules path. That path resolves from the host root, while createEvent's path is relative.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/schedules")
    Single<CreateEventResponse> editEvent(@Path("CLIENT_ID") int CLIENT_ID,
                                          @Path("USER_ID") int USER_ID,
                                          @Body CreateEventRequest editEventRequest
    );

    /**
     * The same POST target as createEvent, sending a CreateHomeVisitRequest and decoding a
     * CreateHomeVisitResponse.
     */
    @POST("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/schedules")
    Single<CreateHomeVisitResponse> createHomeVisit(@Path("CLIENT_ID") int CLIENT_ID,
                                                    @Path("USER_ID") int USER_ID,
                                                    @Body CreateHomeVisitRequest createHomeVisitApiRequest
    );

    /**
     * A PUT on schedules, like editEvent. Rescheduling reuses the create request type, so the body
     * itself must identify the visit.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/schedules")
    Single<CreateHomeVisitResponse> rescheduleHomeVisit(@Path("CLIENT_ID") int CLIENT_ID,
                                                        @Path("USER_ID") int USER_ID,
                                                        @Body CreateHomeVisitRequest createHomeVisitApiRequest
    );

    /**
     * Uses the PUT verb on the same noslotvideoconsultation path that
     * createNoSlotVideoConsultation POSTs to.
     */
    @PUT("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/noslotvideoconsultation")
    Single<CreateVideoConsultationResponse> rescheduleNoSlotVideoConsultation(@Path("CLIENT_ID") int CLIENT_ID,
                                                                              @Path("USER_ID") int USER_ID,
                                                                              @Body CreateVideoConsultationRequest createVideoConsultationRequest
    );

    /**
     * modifiedByUserName and reason go as headers, and Retrofit skips a header whose value is
     * null. OkHttp rejects header values containing control or non-ASCII characters, so free-text
     * reasons with such characters make the call fail rather than go out.
     */
    @DELETE("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/homevisits/{SCHEDULE_ID}")
    Single<BaseResponse> deleteHomeVisit(@Path("CLIENT_ID") int CLIENT_ID,
                                         @Path("USER_ID") int USER_ID,
                                         @Path("SCHEDULE_ID") int SCHEDULE_ID,
                                         @Header("modifiedByUserName") String modifiedByUserName,
                                         @Header("reason") String reason
    );

    /**
     * The CLIENT_ID segment takes the argument named clientId, and USER_ID takes userId. A null
     * ORG_NODE_ID or timezone leaves that query parameter out.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/appointmentslots")
    Single<AppointmentSlotsResponse> getAppointmentSlots(@Path("CLIENT_ID") int clientId,
                                                         @Path("USER_ID") int userId,
                                                         @Query("timezone") String timezone,
                                                         @Query("startdatetime") String STARTDATETIME,
                                                         @Query("enddatetime") String ENDDATETIME,
                                                         @Query("orgnodeid") String ORG_NODE_ID
    );

    /**
     * The placeholders here are lowercase clientId and userId. The reason travels as a
     * percent-encoded query, unlike the header-based delete calls, so it accepts any text. A null
     * reason or timeZone drops that query.
     */
    @PUT("api/v1/clients/{clientId}/users/{userId}/slot/{slotId}/cancelappointment")
    Single<CancelModel> cancelAppointment(@Path("clientId") int CLIENT_ID,
                                          @Path("userId") int USER_ID,
                                          @Path("slotId") int slotId,
                                          @Query("reason") String reason,
                                          @Query("timeZone") String timeZone
    );

    /**
     * The CLIENT_ID segment is filled from the argument named clientId.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/appointments/{SCHEDULE_ID}")
    Single<AppointmentDetailsResponse> getAppointmentDetails(@Path("CLIENT_ID") int clientId,
                                                             @Path("USER_ID") int userId,
                                                             @Path("SCHEDULE_ID") int SCHEDULE_ID
    );

    /**
     * Shares CreateVideoConsultationRequest and CreateVideoConsultationResponse with the
     * slot-based create and both reschedule calls. Only the path and verb differ.
     */
    @POST("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/noslotvideoconsultation")
    Single<CreateVideoConsultationResponse> createNoSlotVideoConsultation(@Path("CLIENT_ID") int CLIENT_ID,
                                                                          @Path("USER_ID") int USER_ID,
                                                                          @Body CreateVideoConsultationRequest createVideoConsultationRequest
    );

    /**
     * The slot-based create POSTs to videoconsultation. The PUT on the same path in
     * rescheduleVideoConsultation is its counterpart.
     */
    @POST("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/videoconsultation")
    Single<CreateVideoConsultationResponse> createVideoConsultationV2(@Path("CLIENT_ID") int CLIENT_ID,
                                                                      @Path("USER_ID") int USER_ID,
                                                                      @Body CreateVideoConsultationRequest createVideoConsultationRequest
    );

    /**
     * The PUT counterpart of createVideoConsultationV2, on the slash-prefixed form of the same
     * path.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/videoconsultation")
    Single<CreateVideoConsultationResponse> rescheduleVideoConsultation(@Path("CLIENT_ID") int CLIENT_ID,
                                                                        @Path("USER_ID") int USER_ID,
                                                                        @Body CreateVideoConsultationRequest createVideoConsultationRequest
    );

    /**
     * Posts an AddVideoConferenceRequest to the generic schedules path that createEvent uses,
     * which differs from the dedicated videoconsultation endpoint of createVideoConsultationV2.
     */
    @POST("api/v1/clients/{ClientId}/users/{userID}/schedules")
    Single<AddVideoConferenceResponse> createVideoConsultation(@Path("ClientId") int CLIENT_ID,
                                                               @Path("userID") int USER_ID,
                                                               @Body AddVideoConferenceRequest request
    );


    /**
     * Decodes into OrganizationListResponse even though the path is orgnodes. getDoctorOrgList
     * uses a different endpoint and type, OrgNodeListResponse.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/orgnodes")
    Single<OrganizationListResponse> getOrgNodeList(@Path("CLIENT_ID") int CLIENT_ID,
                                                    @Path("USER_ID") int userID
    );

    /**
     * The IDs are Strings, so callers that hold int IDs must convert them. The placeholders are
     * clientId and userID.
     */
    @GET("api/v1/clients/{clientId}/users/{userID}/calls/history")
    Single<CallHistoryResponse> callHistory(@Path("clientId") String CLIENT_ID,
                                            @Path("userID") String USER_ID
    );

    /**
     * There is no client segment: the token is looked up by user and conference ID only, and both
     * are Strings.
     */
    @GET("api/v1/users/{userID}/communications/videoconferences/{conferenceid}/token")
    Single<ConferenceRoom> getConferenceRoom(@Path("userID") String USER_ID, @Path("conferenceid") String CONFERENCEID);

    //Instant consultation
    @GET("/api/consult/v2/consultation/instantconsult/instanttoken/{instanttoken}")
    Single<InstantConsultationResponse> getInstanceToken(@Path("instanttoken") String INSTANCETOKEN);

    /**
     * Same lookup as getInstanceToken with usertype=patient fixed in the template, so the server
     * sees which side is joining.
     */
    @GET("/api/consult/v2/consultation/instantconsult/instanttoken/{instanttoken}?usertype=patient")
    Single<InstantConsultationResponse> getInstanceTokenForPatient(@Path("instanttoken") String INSTANCETOKEN);

    @Multipart
    @POST("api/v1/fileupload")
    Single<UploadAttachmentFileResponse> uploadAttachment(@Part MultipartBody.Part file);

    /**
     * Sends the document metadata JSON, usually after uploadAttachment has returned file details.
     * The body comes first and ClientId comes before userId.
     */
    @POST("api/v1/clients/{ClientId}/users/{userID}/adddocument")
    Single<AddDocumentResponse> addAttachment(@Body JsonObject addAttachmentRequest,
                                              @Path("ClientId") int ClientId,
                                              @Path("userID") int userId);

    /**
     * Every element of the part array is added as its own part, followed by the named userID and
     * clientID parts. Both RequestBody values are sent as given, so their content type is whatever
     * the caller built them with.
     */
    @Multipart
    @POST("/api/v1/fileupload")
    Single<UploadSingleFileResponse> uploadFile(@Part MultipartBody.Part[] file,
                                                @Part("userID") RequestBody USERID,
                                                @Part("clientID") RequestBody CLIENTID);

    /**
     * Like uploadFile, but it targets fileupload/message and names the user part uploadedBy
     * instead of userID.
     */
    @Multipart
    @POST("api/v1/fileupload/message")
    Single<UploadFileResponse> uploadFiles(@Part MultipartBody.Part[] file,
                                           @Part("uploadedBy") RequestBody USERID,
                                           @Part("clientID") RequestBody CLIENTID);


    /**
     * Overloaded by getContactList with a calendareventid query. Java picks this two-argument form
     * when no event ID is given, and then the query is absent rather than 0.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/consultations/contacts")
    Single<ContactListResponse> getContactList(@Path("CLIENT_ID") int CLIENT_ID,
                                               @Path("USER_ID") int USER_ID
    );

    /**
     * The /rest/ prefix leaves the api/ tree. The reply is a top-level JSON array, decoded
     * straight into a List.
     */
    @GET("/rest/appointment/doctors/{USER_ID}")
    Single<List<DoctorListForSlotResponseItem>> getDoctorListForTimeSlot(@Path("USER_ID") int USER_ID);

    /**
     * Also a top-level JSON array. Slots are keyed only by the doctor ID, and the slot path has no
     * client segment.
     */
    @GET("/rest/appointment/slots/{DOCTOR_ID}")
    Single<List<ScheduleSlotListResponseItem>> getDoctorTimeSlots(@Path("DOCTOR_ID") int DOCTOR_ID);

    /**
     * Looks up org nodes by the doctor's ID on the /rest/ tree. It decodes OrgNodeListResponse,
     * unlike getOrgNodeList.
     */
    @GET("/rest/organization/getallorgnodesforuser/{DOCTOR_ID}")
    Single<OrgNodeListResponse> getDoctorOrgList(@Path("DOCTOR_ID") int DOCTOR_ID);

    /**
     * The three-argument overload always sends calendareventid, even when it is 0. Callers that
     * need no filter must use the two-argument form.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/consultations/contacts")
    Single<ContactListResponse> getContactList(@Path("CLIENT_ID") int CLIENT_ID,
                                               @Path("USER_ID") int USER_ID,
                                               @Query("calendareventid") int CALENDAR_EVENT_ID
    );

    /**
     * orgsbyuserid and usertypeid are always sent. A null visibility omits that query.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/userlist")
    Single<PatientListResponse> getPatientList(@Path("CLIENT_ID") int CLIENT_ID,
                                               @Path("USER_ID") int USER_ID,
                                               @Query("orgsbyuserid") int ORGSBYUSERID,
                                               @Query("usertypeid") int USERTYPEID,
                                               @Query("visibility") String VISIBILITY
    );

    /**
     * The two user IDs sit in separate userid1 and userid2 segments, so their order matters.
     * usertypeid narrows which related users return.
     */
    @GET("api/v1/clients/{CLIENT_ID}/userid1/{USER_ID1}/userid2/{USER_ID2}/users")
    Single<DoctorListByPatientResponse> getDoctorListByPatient(@Path("CLIENT_ID") int CLIENT_ID,
                                                               @Path("USER_ID1") int USER_ID1,
                                                               @Path("USER_ID2") int USER_ID2,
                                                               @Query("usertypeid") int USERTYPEID,
                                                               @Query("timezone") String TIMEZONE
    );

    /**
     * Client and user IDs go as "clientid" and "userid" headers, and the path is fixed for every
     * caller.
     */
    @GET("api/v1/systemcalendarrecurrence")
    Single<EventRepeatTimeListResponse> getEventRepeatTimeList(@Header("clientid") int CLIENTID,
                                                               @Header("userid") int USERID
    );

    /**
     * Same header-based shape as getEventRepeatTimeList, for the reminder alert options.
     */
    @GET("api/v1/systemcalendarreminderalerts")
    Single<ReminderTimeListResponse> getReminderTimeList(@Header("clientid") int CLIENTID,
                                                         @Header("userid") int USERID
    );

    /**
     * groupname=LANGUAGE is fixed in the template. getAttachmentType uses the same multiplegroups
     * endpoint with another group.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/multiplegroups?groupname=LANGUAGE")
    Single<LanguageListResponse> getLanguageList(@Path("CLIENT_ID") int CLIENT_ID, @Path("USER_ID") int USER_ID);

    /**
     * Reads the v2 preferreddisplaylanguage list, a separate source from the LANGUAGE group that
     * getLanguageList fetches.
     */
    @GET("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/preferreddisplaylanguage")
    Single<DisplayLanguageListResponse> getDisplayLanguageList(@Path("CLIENT_ID") int CLIENT_ID, @Path("USER_ID") int USER_ID);

    //Create appointment
    @POST("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/addappointment")
    Single<CreateAppointmentResponse> createAppointment(@Path("CLIENT_ID") int CLIENT_ID,
                                                        @Path("USER_ID") int USER_ID,
                                                        @Body CreateAppointmentRequest createAppointmentRequest
    );

    /**
     * PUT on the v1 addappointment path with its own request and response types. createAppointment
     * POSTs to the v2 path of the same name.
     */
    @PUT("api/v1/clients/{clientId}/users/{userId}/addappointment")
    Single<AddAppointmentResponse> addAppointment(@Path("clientId") int clientId,
                                                  @Path("userId") int userId,
                                                  @Body AddAppointmentRequest addAppointmentRequest
    );

    /**
     * Same request and response types as createAppointment, on the noslotappointment path.
     */
    @POST("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/noslotappointment")
    Single<CreateAppointmentResponse> createNoSlotAppointment(@Path("CLIENT_ID") int CLIENT_ID,
                                                              @Path("USER_ID") int USER_ID,
                                                              @Body CreateAppointmentRequest createAppointmentRequest
    );

    /**
     * The schedule being moved is named in the path and the new data is in the body, which reuses
     * the create request type.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/appointments/{SCHEDULE_ID}")
    Single<CreateAppointmentResponse> rescheduleAppointment(@Path("CLIENT_ID") int CLIENT_ID,
                                                            @Path("USER_ID") int USER_ID,
                                                            @Path("SCHEDULE_ID") int SCHEDULE_ID,
                                                            @Body CreateAppointmentRequest createAppointmentRequest
    );

    /**
     * This is the no-slot counterpart of rescheduleAppointment. Its template has no leading slash,
     * so it stays under the base URL's path.
     */
    @PUT("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/appointments/noslotappointment/{SCHEDULE_ID}")
    Single<CreateAppointmentResponse> rescheduleNoSlotAppointment(@Path("CLIENT_ID") int CLIENT_ID,
                                                                  @Path("USER_ID") int USER_ID,
                                                                  @Path("SCHEDULE_ID") int SCHEDULE_ID,
                                                                  @Body CreateAppointmentRequest createAppointmentRequest
    );

    /**
     * String IDs again, so callers that hold ints must convert them. The body describes the call
     * update being recorded.
     */
    @POST("api/v1/clients/{ClientId}/users/{userID}/calls/call")
    Single<CallUpdateResponse> callUpdate(@Path("ClientId") String ClientId,
                                          @Path("userID") String userId,
                                          @Body CallUpdateRequest callUpdateRequest
    );

    /**
     * Posts a VideoCallServerNotifyRequest to the v2 notify path and only needs a BaseResponse
     * back.
     */
    @POST("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/videocallservernotify")
    Single<BaseResponse> videoCallServerNotify(@Path("CLIENT_ID") int CLIENT_ID,
                                               @Path("USER_ID") int USER_ID,
                                               @Body VideoCallServerNotifyRequest videoCallServerNotifyRequest
    );

    /**
     * Similar to videoCallServerNotify but on v1, carrying the conference detail in its body.
     */
    @POST("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/updateconferencedetail")
    Single<BaseResponse> updateConferenceDetail(@Path("CLIENT_ID") int CLIENT_ID,
                                                @Path("USER_ID") int USER_ID,
                                                @Body UpdateConferenceDetailRequest updateConferenceDetailRequest
    );

    /**
     * The v2 contacts list decoded as ConnectAllContact. getAllContact reads the v1 path into a
     * raw JsonObject and takes its IDs in the opposite order.
     */
    @GET("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/contacts")
    Single<ConnectAllContact> getAllContacts(@Path("CLIENT_ID") int CLIENT_ID,
                                             @Path("USER_ID") int userID
    );

    /**
     * All IDs are Strings and the placeholders use the mixed names Client_id, USER_ID and chainID.
     */
    @GET("api/v2/clients/{Client_id}/users/{USER_ID}/chats/chains/{chainID}")
    Single<ChatUserChainDetails> getChatChainList(@Path("Client_id") String Client_id,
                                                  @Path("USER_ID") String USER_ID,
                                                  @Path("chainID") String chainID);

    /**
     * Overloaded by getTextContacts with a recentconversation query. This form omits that query.
     */
    @GET("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/sms/contacts")
    Single<TextContactsResponse> getTextContacts(@Path("CLIENT_ID") int CLIENTID,
                                                 @Path("USER_ID") int userID);

    /**
     * A null RECENTCONVERSATION also omits the query, which makes this call the same request as
     * the two-argument overload.
     */
    @GET("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/sms/contacts")
    Single<TextContactsResponse> getTextContacts(@Path("CLIENT_ID") int CLIENTID,
                                                 @Path("USER_ID") int userID,
                                                 @Query("recentconversation") String RECENTCONVERSATION);

    /**
     * Posts the text message body. The reply type, SendTextResponse, is distinct from the mail and
     * chat send calls.
     */
    @POST("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/sms")
    Single<SendTextResponse> sendTextMessage(@Path("CLIENT_ID") int CLIENTID,
                                             @Path("USER_ID") int USERID,
                                             @Body SendTextRequest sendTextRequest);

    /**
     * recentconversation=yes is fixed in the template. The argument order is User_id, then
     * Client_id, both as Strings.
     */
    @GET("api/v2/clients/{Client_id}/users/{User_id}/chats/contacts?recentconversation=yes")
    Single<ChatContactList> getChatContactList(@Path("User_id") String User_id, @Path("Client_id") String Client_id);

    /**
     * Reads the chat contacts path but decodes into TextContactsResponse, the type also used for
     * SMS contacts.
     */
    @GET("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/chats/contacts")
    Single<TextContactsResponse> getChatContacts(@Path("CLIENT_ID") int CLIENT_ID,
                                                 @Path("USER_ID") int USER_ID);

    /**
     * GET reads one SMS chain. updateUnreadTextCount PUTs to this same path.
     */
    @GET("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/sms/chains/{CHAIN_ID}")
    Single<SmsUserChainList> getTextChainDetails(@Path("CLIENT_ID") int CLIENT_ID,
                                                 @Path("USER_ID") int USER_ID,
                                                 @Path("CHAIN_ID") int CHAIN_ID);

    @PUT("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/sms/chains/{CHAIN_ID}")
    Single<SMSUpdateUnread> updateUnreadTextCount(@Path("CLIENT_ID") int CLIENT_ID,
                                                  @Path("USER_ID") int USER_ID,
                                                  @Path("CHAIN_ID") int CHAIN_ID);

    /**
     * Both program list calls share this path. This form sends no visitrequired query at all.
     */
    @GET("api/careservice/v2/clients/{CLIENT_ID}/users/{USER_ID}/clientprograms")
    Single<GetClientProgramListResponse> getClientProgramList(@Path("CLIENT_ID") int CLIENT_ID,
                                                              @Path("USER_ID") int USER_ID);

    /**
     * visitrequired is a primitive and is always sent. Passing false is therefore a different
     * request from calling getClientProgramList.
     */
    @GET("api/careservice/v2/clients/{CLIENT_ID}/users/{USER_ID}/clientprograms")
    Single<GetClientProgramListResponse> getClientProgramListWithVisitRequired(@Path("CLIENT_ID") int CLIENT_ID,
                                                                               @Path("USER_ID") int USER_ID,
                                                                               @Query("visitrequired") boolean VISITREQUIRED);

    /**
     * The IDs travel as headers named CLIENT_ID and USER_ID, spelled differently from the clientid
     * and userid headers used elsewhere.
     */
    @GET("api/v1/timezone")
    Single<GetTimeZoneListResponse> getTimeZoneList(@Header("CLIENT_ID") int CLIENT_ID,
                                                    @Header("USER_ID") int USER_ID);

    /**
     * The client placeholder is CLIENT_ID and the user placeholder is userID. The argument order
     * is client first.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{userID}/messages/count")
    Single<UnreadCount> getUnreadCount(@Path("CLIENT_ID") int CLIENT_ID,
                                       @Path("userID") int USER_ID);


    /**
     * Posts a CreateGroupEventRequest to the v2 phonecall path. getGroupEventDetails reads back
     * from the plural phonecalls.
     */
    @POST("api/v2/clients/{CLIENT_ID}/users/{USER_ID}/phonecall")
    Single<CreateGroupEventResponse> createGroupEvent(@Path("CLIENT_ID") int CLIENT_ID,
                                                      @Path("USER_ID") int USER_ID,
                                                      @Body CreateGroupEventRequest createGroupEventRequest);

    /**
     * Reads the group event by SCHEDULE_ID under phonecalls, the plural of the create path.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/phonecalls/{SCHEDULE_ID}")
    Single<GroupEventDetailsResponse> getGroupEventDetails(@Path("CLIENT_ID") int CLIENT_ID,
                                                           @Path("USER_ID") int USER_ID,
                                                           @Path("SCHEDULE_ID") int SCHEDULE_ID);

    /**
     * The body describes the tracked activity, and only a BaseResponse comes back.
     */
    @POST("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/appactivitytracker")
    Single<BaseResponse> trackUserActivity(@Path("CLIENT_ID") int CLIENT_ID,
                                           @Path("USER_ID") int USER_ID,
                                           @Body TrackActivityRequest trackActivityRequest);

    /**
     * addUserContact POSTs and updateUserContact PUTs the same UserContactRequest to the same
     * path. The verb picks create or update.
     */
    @POST("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/usercontact")
    Single<BaseResponse> addUserContact(@Path("CLIENT_ID") int CLIENT_ID,
                                        @Path("USER_ID") int USER_ID,
                                        @Body UserContactRequest userContactRequest);

    /**
     * The PUT counterpart of addUserContact, with an identical path and body type.
     */
    @PUT("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/usercontact")
    Single<BaseResponse> updateUserContact(@Path("CLIENT_ID") int CLIENT_ID,
                                           @Path("USER_ID") int USER_ID,
                                           @Body UserContactRequest userContactRequest);

    /**
     * The client ID is a "clientID" header. HTTP header names are case-insensitive, so this
     * matches the lowercase clientid used by the check-in posts.
     */
    @GET("/api/v1/checkin/schedule")
    Single<NurseCheckInStatusResponse> getCheckInStatus(@Header("clientID") int CLIENTID,
                                                        @Query("calendarEventID") int CALENDAR_EVENT_ID);

    /**
     * checkOutHomeVisit POSTs to this same /api/v1/checkin. Only the request body type,
     * NurseCheckInRequest or NurseCheckOutRequest, distinguishes the two.
     */
    @POST("/api/v1/checkin")
    Single<NurseCheckInOutResponse> checkInHomeVisit(@Header("clientid") int CLIENTID,
                                                     @Body NurseCheckInRequest nurseCheckInRequest);

    /**
     * Same URL and header as checkInHomeVisit. The check-out body decides the action.
     */
    @POST("/api/v1/checkin")
    Single<NurseCheckInOutResponse> checkOutHomeVisit(@Header("clientid") int CLIENTID,
                                                      @Body NurseCheckOutRequest nurseCheckOutRequest);

    /**
     * Lives under the adherence tree like the nurseschedule calls, and needs only the client and
     * user IDs.
     */
    @GET("api/adherence/v1/clients/{CLIENT_ID}/users/{USER_ID}/prescriptions")
    Single<PatientPrescriptionDetailsModel> getPatientPrescriptionsDetails(@Path("CLIENT_ID") int CLIENTID,
                                                                           @Path("USER_ID") int USER_ID);

    /**
     * A plain per-user lookup. The path has no leading slash, so it keeps the base URL's path.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/diagnosis")
    Single<DiagnosisModel> getDiagnosisList(@Path("CLIENT_ID") int CLIENTID,
                                            @Path("USER_ID") int USER_ID);

    /**
     * The same shape as markUnRead on markchainread. The user ID argument comes before the client
     * ID.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/messages/markchainread")
    Single<BaseResponse> markRead(@Path("USER_ID") int USER_ID,
                                  @Path("CLIENT_ID") int CLIENT_ID,
                                  @Body SmailReadUnReadRequest jsonObject);

    /**
     * The conference ID travels as an int header alongside the two text headers. Null text headers
     * are skipped, but the int header is always present.
     */
    @DELETE("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/videoconsultations/{SCHEDULE_ID}")
    Single<BaseResponse> deleteVideoConsultation(@Path("CLIENT_ID") int CLIENT_ID,
                                                 @Path("USER_ID") int USER_ID,
                                                 @Path("SCHEDULE_ID") int SCHEDULE_ID,
                                                 @Header("conferenceid") int CONFERENCE_ID,
                                                 @Header("modifiedByUserName") String modifiedByUserName,
                                                 @Header("reason") String reason);

    /**
     * Same header scheme as deleteHomeVisit, on the events path.
     */
    @DELETE("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/events/{SCHEDULE_ID}")
    Single<BaseResponse> deleteEvent(@Path("CLIENT_ID") int CLIENT_ID,
                                     @Path("USER_ID") int USER_ID,
                                     @Path("SCHEDULE_ID") int SCHEDULE_ID,
                                     @Header("modifiedByUserName") String modifiedByUserName,
                                     @Header("reason") String reason);

    /**
     * Same header scheme again, on the appointments path. rescheduleAppointment PUTs to the same
     * URL.
     */
    @DELETE("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/appointments/{SCHEDULE_ID}")
    Single<BaseResponse> deleteAppointment(@Path("CLIENT_ID") int CLIENT_ID,
                                           @Path("USER_ID") int USER_ID,
                                           @Path("SCHEDULE_ID") int SCHEDULE_ID,
                                           @Header("modifiedByUserName") String modifiedByUserName,
                                           @Header("reason") String reason);

    /**
     * The message content is in SendChatRequest. The reply is a generic BaseResponse.
     */
    @POST("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/chats")
    Single<BaseResponse> sendChatMessage(@Path("CLIENT_ID") int CLIENT_ID,
                                         @Path("USER_ID") int USER_ID,
                                         @Body SendChatRequest sendChatRequest);

    /**
     * Uses the same multiplegroups endpoint as getLanguageList with groupname=AttachmentType
     * fixed.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/multiplegroups?groupname=AttachmentType")
    Single<AttachmentTypeResponse> getAttachmentType(@Path("CLIENT_ID") int CLIENT_ID,
                                                     @Path("USER_ID") int USER_ID
    );

    /**
     * There are no IDs in the URL, so the body must carry everything the server needs.
     */
    @POST("/api/v1/appointment/slots")
    Single<BaseResponse> addTimeSlots(@Body AddTimeSlotsRequest addTimeSlotsRequest);

    /**
     * The reply is left as a raw JsonArray rather than a model type. Both IDs are path segments
     * under /rest/.
     */
    @DELETE("/rest/appointment/slot/{DOCTOR_ID}/{APPOINTMENT_SLOT_ID}")
    Single<JsonArray> deleteAppointmentSlot(@Path("DOCTOR_ID") int DOCTOR_ID,
                                            @Path("APPOINTMENT_SLOT_ID") int APPOINTMENT_SLOT_ID);

    /**
     * The user type is a numeric query and is always sent. getDoctorList instead fixes the type as
     * a doctor path segment.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/users")
    Single<UserListResponse> getUserList(@Path("CLIENT_ID") int CLIENT_ID,
                                         @Path("USER_ID") int USER_ID,
                                         @Query("usertype") int USERTYPE);
}
