/*
 * Declares the REST contract the app uses to reach its backend through Retrofit, with one abstract
 * method per endpoint and no implementation of its own. Retrofit's generated proxy reads each
 * method's annotations to choose the HTTP verb and path. It fills the placeholders from @Path
 * arguments, adds @Query and @Header values, and encodes the body as JSON (@Body), form fields
 * (@Field) or multipart parts (@Part). Each call returns an RxJava2 Single, or in one case an
 * Observable, and the request only goes out when that stream is subscribed. Most endpoints are
 * scoped by a client id and a user id, and often a patient id, which callers must supply on every
 * call because the interface keeps no state.
 */
package com.valmetra.chronic.networkhandler.remote;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.common.SuccessMessageResponse;
import com.brareren.hicarelibrary.common.model.TrackActivityRequest;
import com.brareren.hicarelibrary.communication.model.CallUpdateRequest;
import com.brareren.hicarelibrary.communication.model.CallUpdateResponse;
import com.brareren.hicarelibrary.profile.model.Client;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;
import com.brareren.hicarelibrary.schedule.model.ConferenceRoom;
import com.brareren.hicarelibrary.schedule.model.InstantConsultationResponse;
import com.valmetra.chronic.common.UploadImageResponse;
import com.valmetra.chronic.dashboard.model.AddMediaResponse;
import com.valmetra.chronic.dashboard.model.AddUserResponse;
import com.valmetra.chronic.dashboard.model.CareCircleActionResponse;
import com.valmetra.chronic.dashboard.model.CareGiverType;
import com.valmetra.chronic.dashboard.model.ConnectContactList;
import com.valmetra.chronic.dashboard.model.ConsultationContactModel;
import com.valmetra.chronic.dashboard.model.CreateConsultationResponse;
import com.valmetra.chronic.dashboard.model.DeleteMedia;
import com.valmetra.chronic.dashboard.model.EmailLinkRequest;
import com.valmetra.chronic.dashboard.model.GanarateLinkRequest;
import com.valmetra.chronic.dashboard.model.GetCareCircleResponse;
import com.valmetra.chronic.dashboard.model.GetUserDashboardModel;
import com.valmetra.chronic.dashboard.model.GroupProviderResponse;
import com.valmetra.chronic.dashboard.model.HealthStatusGraphTable;
import com.valmetra.chronic.dashboard.model.HealthStatusResponse;
import com.valmetra.chronic.dashboard.model.MediaDetailsResponse;
import com.valmetra.chronic.dashboard.model.MediaReceivedResponse;
import com.valmetra.chronic.dashboard.model.MediaSharedResponse;
import com.valmetra.chronic.dashboard.model.MedicationTakenRequest;
import com.valmetra.chronic.dashboard.model.MyMediaResponse;
import com.valmetra.chronic.dashboard.model.NotificationCountModel;
import com.valmetra.chronic.dashboard.model.NurseDashboardModel;
import com.valmetra.chronic.dashboard.model.PatientMedicationModel;
import com.valmetra.chronic.dashboard.model.PatientMedicationModelV2;
import com.valmetra.chronic.dashboard.model.ResponseNotification;
import com.valmetra.chronic.dashboard.model.SendLinkByEmailResponse;
import com.valmetra.chronic.dashboard.model.ShareMediaResponse;
import com.valmetra.chronic.dashboard.model.TextLinkRequest;
import com.valmetra.chronic.dashboard.model.UnreadCount;
import com.valmetra.chronic.dashboard.model.UnshareMediaRequest;
import com.valmetra.chronic.dashboard.model.UpdateMediaResponse;
import com.valmetra.chronic.dashboard.model.UserDetailResponse;
import com.valmetra.chronic.dashboard.model.UserListModel;
import com.valmetra.chronic.dashboard.model.VideoConsultationHistory;
import com.valmetra.chronic.more.model.AllergyModel;
import com.valmetra.chronic.more.model.BillingInvoiceModel;
import com.valmetra.chronic.more.model.ConsentFormModel;
import com.valmetra.chronic.more.model.ConsentUrlModel;
import com.valmetra.chronic.more.model.DeviceModel;
import com.valmetra.chronic.more.model.DiagnosisModel;
import com.valmetra.chronic.more.model.DirectoryModel;
import com.valmetra.chronic.more.model.MedicalProcedure;
import com.valmetra.chronic.more.model.MedicationCalenderDotModel;
import com.valmetra.chronic.more.model.MedicationListResponse;
import com.valmetra.chronic.more.model.MySurveyListModel;
import com.valmetra.chronic.more.model.SubmitSurveyModel;
import com.valmetra.chronic.more.model.SurveyListModel;
import com.valmetra.chronic.more.model.SurveyQuestionListModel;
import com.valmetra.chronic.more.model.VaccinationModel;
import com.valmetra.chronic.patient.model.AcknowledgeAllMedicationRequest;
import com.valmetra.chronic.patient.model.AcknowledgeAllMedicationRequestV1;
import com.valmetra.chronic.patient.model.AcknowledgeMedicationRequestV1;
import com.valmetra.chronic.patient.model.AddClinicalNoteFreeTextModel;
import com.valmetra.chronic.patient.model.AddMedicationRequest;
import com.valmetra.chronic.patient.model.AddMedicationResponse;
import com.valmetra.chronic.patient.model.AddNoteModel;
import com.valmetra.chronic.patient.model.AddSurveyAcknowledgeResponse;
import com.valmetra.chronic.patient.model.AddVitalNotesModel;
import com.valmetra.chronic.patient.model.AssociateAllergyRequest;
import com.valmetra.chronic.patient.model.AssociateMedicalProcedureRequest;
import com.valmetra.chronic.patient.model.AssociateVaccinationRequest;
import com.valmetra.chronic.patient.model.CarePlan;
import com.valmetra.chronic.patient.model.CarePlanDetail;
import com.valmetra.chronic.patient.model.CarePlanModel;
import com.valmetra.chronic.patient.model.CarePlanRequest;
import com.valmetra.chronic.patient.model.ComplianceCalendarDataModel;
import com.valmetra.chronic.patient.model.ComplianceScheduleResponse;
import com.valmetra.chronic.patient.model.ContactDetailModel;
import com.valmetra.chronic.patient.model.CriticalCountModel;
import com.valmetra.chronic.patient.model.DeviceReadingModel;
import com.valmetra.chronic.patient.model.DeviceTypeModel;
import com.valmetra.chronic.patient.model.Devices;
import com.valmetra.chronic.patient.model.DissociateMedicalProcedureRequest;
import com.valmetra.chronic.patient.model.EditTimeSlotResponse;
import com.valmetra.chronic.patient.model.GetClinicalNoteTemplates;
import com.valmetra.chronic.patient.model.GoalsScheduleResponse;
import com.valmetra.chronic.patient.model.HealthRecordsCountModel;
import com.valmetra.chronic.patient.model.LabReportModel;
import com.valmetra.chronic.patient.model.MedicationModel;
import com.valmetra.chronic.patient.model.MedicationModelV2;
import com.valmetra.chronic.patient.model.MedicationStatisticsModel;
import com.valmetra.chronic.patient.model.MedicineDosage;
import com.valmetra.chronic.patient.model.Medicines;
import com.valmetra.chronic.patient.model.ModelNeedingUrgentCare;
import com.valmetra.chronic.patient.model.ModifyAllergiesModel;
import com.valmetra.chronic.patient.model.ModifyMedicalProcedureModel;
import com.valmetra.chronic.patient.model.ModifyVaccinationModel;
import com.valmetra.chronic.patient.model.MoreSectionCountModel;
import com.valmetra.chronic.patient.model.NoteModel;
import com.valmetra.chronic.patient.model.PatientDetailModel;
import com.valmetra.chronic.patient.model.PatientDoctor;
import com.valmetra.chronic.patient.model.PatientInfoModel;
import com.valmetra.chronic.patient.model.PatientModel;
import com.valmetra.chronic.patient.model.PatientOverViewModel;
import com.valmetra.chronic.patient.model.PatientSurveyAcknowledgeDetailsResponse;
import com.valmetra.chronic.patient.model.RequestEditTimeSlot;
import com.valmetra.chronic.patient.model.StatisticsModel;
import com.valmetra.chronic.patient.model.SubmitCarePlanResponse;
import com.valmetra.chronic.patient.model.SurveyAcknowledgeRequest;
import com.valmetra.chronic.patient.model.SurveyScoreAnalyticsModel;
import com.valmetra.chronic.patient.model.SurveyScoreListModel;
import com.valmetra.chronic.patient.model.ThresholdsModel;
import com.valmetra.chronic.patient.model.TimeSlot;
import com.valmetra.chronic.patient.model.TimeZone;
import com.valmetra.chronic.patient.model.UpdateThresholdRequest;
import com.valmetra.chronic.patient.model.UpdateThresholdResponse;
import com.valmetra.chronic.patient.model.ViewCareHistory;
import com.valmetra.chronic.patient.model.VitalCalendarDataModel;
import com.valmetra.chronic.patient.model.VitalScore;
import com.valmetra.chronic.twilio.model.GetTwilioAccessTokenResponse;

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

/**
 * Retrofit.create builds a proxy for this interface. Subscribing to a returned Single runs one
 * HTTP call, and each further subscription runs another. With Retrofit's RxJava2 adapter, a
 * non-2xx reply arrives as an HttpException in onError rather than as a value. Some names are
 * overloaded, such as getStatistics and getVaccination, so the argument types pick the endpoint.
 */
public interface APIService {

    @POST("auth/loginMobile")
    @FormUrlEncoded
    Single<LoginModel> getLogin(
            @Field("userName") String username,
            @Field("password") String password,
            @Field("deviceToken") String deviceToken,
            @Field("appOS") String appOS,
            @Field("appName") String appName,
            @Field("apiUserID") String apiUserID,
            @Field("oauthclient") String oauthclient,
            @Field("oauthbasic") String oauthbasic,
            @Field("appDeviceID") String appDeviceID);

    /**
     * The JsonObject body is sent as given, and the reply also stays a raw JsonObject, so callers
     * read its fields by name.
     */
    @POST("api/v1/user/logout")
    Single<JsonObject> submitLogout(@Body JsonObject jsonObject);

    /**
     * Takes no arguments. The leading slash resolves the path from the host root, so any path
     * segment in the base URL is dropped for this call.
     */
    @GET("/api/v1/timezone")
    Single<TimeZone> getTimeZone();

    /**
     * The client id travels as the clientid request header, and only the user id goes into the
     * URL.
     */
    @GET("api/v1/users/{userID}/client")
    Single<Client> getClient(@Header("clientid") int clientId,
                             @Path("userID") int userId);

    /**
     * The long date is written into the query as its decimal string, for example
     * ?date=1700000000000. No unit conversion happens here.
     */
    @GET("api/v1/clients/{ClientId}/users/{userID}/patient/medicationcalendar")
    Single<MedicationCalenderDotModel> getCalendarDotModel(
            @Path("ClientId") int clientId,
            @Path("userID") int userId,
            @Query("date") long date);

    /**
     * The day is given twice, once as the numeric {DATE} segment and once as the datestring query.
     * Nothing in the interface checks that the two agree.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patient/medicationtimeslots/date/{DATE}")
    Single<PatientMedicationModel> getMedicationForDay(@Path("CLIENT_ID") int clientId,
                                                       @Path("USER_ID") int userId,
                                                       @Path("DATE") long date,
                                                       @Query("datestring") String dateString);

    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/medication?active=yes")
    Single<MedicationModel> getMedication(@Path("CLIENT_ID") int clientId,
                                          @Path("USER_ID") int userId,
                                          @Path("PATIENT_ID") int patientId,
                                          @Query("timezone") String timezone,
                                          @Query("numberofdays") int numberofdays,
                                          @Query("startdatetimefortheday") long startDateTime,
                                          @Query("enddatetimefortheday") long endDateTime,
                                          @Query("currentdate") String currentdate);

    /**
     * The log entries are posted as a raw JsonArray body, while the timezone goes in the query
     * string. markMedicationTaken posts a typed request to the adherence v2 form of this path
     * instead.
     */
    @POST("api/v1/clients/{ClientId}/users/{userID}/patient/createmedicationlogentry")
    Single<MedicationListResponse> medicationSubmit(
            @Path("ClientId") int clientId,
            @Path("userID") int userId,
            @Body JsonArray jsonArray,
            @Query("timezone") String timezone);

    /*----------------------------Forget PassWord----------------------------*/
    @POST("api/v1/forgotusername")
    Single<JsonObject> resetUsername(@Body JsonObject jsonObject);

    /**
     * Same shape as resetUsername: a raw JsonObject goes in and a raw JsonObject comes back, so
     * the caller builds and reads the fields by hand.
     */
    @POST("api/v1/resetpassword")
    Single<JsonObject> resetPassword(@Body JsonObject jsonObject);

    /*----------------------------END----------------------------*/


    @GET("/api/v1/clients/{CLIENT_ID}/users/patients/{userID}/vitalscoredetail")
    Single<VitalScore> getVitalScore(
            @Path("CLIENT_ID") int clientId,
            @Path("userID") int userId,
            @Query("duration") int duration,
            @Query("timezone") String timmezone);

    /**
     * Lists notifications for the user in the given client. Acknowledging one goes through
     * acknowledgeNotification, using the id taken from this reply.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{userID}/notifications")
    Single<ResponseNotification> getNotification(
            @Path("CLIENT_ID") int clientId,
            @Path("userID") int userId);

    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/notification/{NOTIFICATION_ID}/acknowledged")
    Single<JsonObject> acknowledgeNotification(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("NOTIFICATION_ID") int notificationId);

    /**
     * Targets the same URL as inactivateUser. The two differ only in taking String rather than int
     * ids, and a null String id makes Retrofit throw IllegalArgumentException while building the
     * request.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/inactivateuser")
    Single<JsonObject> inactivatePatient(@Path("CLIENT_ID") String clientId, @Path("USER_ID") String userId);

    /**
     * The int overload of the inactivateuser PUT. Like the String version, it sends an empty body.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/inactivateuser")
    Single<JsonObject> inactivateUser(@Path("CLIENT_ID") int clientId, @Path("USER_ID") int userId);


    /**
     * numberofdays=30 is fixed in the path, and the caller supplies only the timezone, which
     * Retrofit appends with &.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/healthrecordcount?numberofdays=30")
    Single<HealthRecordsCountModel> getHealthRecordsSectionCount(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Query("timezone") String timezone);


    /**
     * Reads the v2 health status for a patient with a caller-chosen duration. The v1 getStatistics
     * reaches a similar path but fixes duration at 30.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/patients/{PATIENT_ID}/healthstatus")
    Single<PatientOverViewModel> getOverview(
            @Path("CLIENT_ID") int clientId,
            @Path("PATIENT_ID") int patientId,
            @Query("timezone") String timezone,
            @Query("duration") int duration);


    /**
     * Needs three ids. The user id is the one making the request, and the patient id selects whose
     * profile is returned.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/patientprofile")
    Single<PatientInfoModel> getPatientInfo(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId);

    /**
     * startdatetimefortheday and enddatetimefortheday bound a time window next to duration. All
     * three are forwarded as given, with no check that start comes before end.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/labreports")
    Single<LabReportModel> getLabReports(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Query("timezone") String timezone,
            @Query("duration") int duration,
            @Query("startdatetimefortheday") long startDateTime,
            @Query("enddatetimefortheday") long endDateTime);

    /**
     * This getStatistics takes (int, int, String). The adherence-path overload takes (int, int,
     * int), so passing an int as the third argument sends the request to the other endpoint and
     * yields a MedicationStatisticsModel instead.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/patients/{PATIENT_ID}/healthstatus?duration=30")
    Single<StatisticsModel> getStatistics(
            @Path("CLIENT_ID") int clientId,
            @Path("PATIENT_ID") int patientId,
            @Query("timezone") String timezone);

    /**
     * A v2 calendar of vital-score compliance for one patient over duration. Both the requesting
     * user and the patient id appear in the path.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/compliancevitalscorecalendardata")
    Single<VitalCalendarDataModel> getVitalCalendarData(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId,
            @Query("timezone") String timezone,
            @Query("duration") int duration);

    /**
     * Sits under the separate /api/compliance/v2 prefix and has no patient segment, so the user id
     * alone selects whose schedule log is read.
     */
    @GET("/api/compliance/v2/clients/{CLIENT_ID}/users/{USER_ID}/complianceschedulelog")
    Single<ComplianceCalendarDataModel> getComplianceCalendarData(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Query("timezone") String timezone,
            @Query("duration") int duration);

    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/availablediagnosis")
    Single<DiagnosisModel> getAvailableDiagnosis(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId,
            @Query("diagnosissearchstring") String searchString);

    /**
     * A POST with no body. The diagnosis to attach is named only by the {DIAGNOSIS_ID} segment.
     */
    @POST("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/diagnosisid/{DIAGNOSIS_ID}/associatediagnosis")
    Single<BaseResponse> associateDiagnosis(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId,
            @Path("DIAGNOSIS_ID") int diagnosisId);

    /**
     * Takes the user-diagnosis id and puts it in the {DIAGNOSIS_ID} slot of a userdiagnosisid
     * path. This is a different id from the one passed to associateDiagnosis, and the request is a
     * PUT with an empty body.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/userdiagnosisid/{DIAGNOSIS_ID}/deassociatediagnosis")
    Single<BaseResponse> dissociateDiagnosis(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId,
            @Path("DIAGNOSIS_ID") int userDiagnosisId);

    /**
     * The int overload, with an absolute path. getMedicalProceduresList reaches the same resource
     * with String ids and a relative path.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/medicalprocedures")
    Single<MedicalProcedure> getMedicalProcedures(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId);

    /**
     * The int overload of the vaccinations GET. Overload resolution on the argument types decides
     * whether this or the String version at the relative path is used.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/vaccinations")
    Single<VaccinationModel> getVaccination(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId);

    /**
     * The (int, int, int) getStatistics overload. It uses the adherence v2 prefix and takes
     * numberofdays from the caller instead of a fixed value.
     */
    @GET("/api/adherence/v2/clients/{CLIENT_ID}/users/{USER_ID}/statistics")
    Single<MedicationStatisticsModel> getStatistics(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Query("numberofdays") int numberofdays);

    /**
     * duration=30 is fixed in the path. Only timezone is appended from the caller.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/patientdetails?duration=30")
    Single<PatientDetailModel> getPatientDetail(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId,
            @Query("timezone") String timezone);

    /**
     * Like getPatientMoreSectionCount, it fixes numberofdays=30 in the path and appends the
     * caller's timezone.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/criticalalertscount?numberofdays=30")
    Single<CriticalCountModel> getPatientDetailCriticalCount(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,@Query("timezone") String timezone);

    /**
     * Returns the counts for the patient's More section over a fixed 30-day window.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/morecount?numberofdays=30")
    Single<MoreSectionCountModel> getPatientMoreSectionCount(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,@Query("timezone") String timezone);

    /**
     * Same resource as getVaccination(int, int), but with String ids and no leading slash, so it
     * resolves relative to the base URL's path. The two reach the same URL only when the base URL
     * has no path of its own.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/vaccinations")
    Single<VaccinationModel> getVaccination(
            @Path("CLIENT_ID") String clientId,
            @Path("USER_ID") String userId);

    /**
     * String-id counterpart of getAllergies. It uses a relative path, and a null id throws when
     * the request is built.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/allergies")
    Single<AllergyModel> getAllergyList(
            @Path("CLIENT_ID") String clientId,
            @Path("USER_ID") String userId);

    /**
     * String-id, relative-path version of getMedicalProcedures, mapped to the same
     * MedicalProcedure model.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/medicalprocedures")
    Single<MedicalProcedure> getMedicalProceduresList(
            @Path("CLIENT_ID") String clientId,
            @Path("USER_ID") String userId);

    /**
     * Same consent resource as getConsentForms, but with String ids and a relative path.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/consent")
    Single<ConsentFormModel> getConsentFromList(
            @Path("CLIENT_ID") String clientId,
            @Path("USER_ID") String userId);

    /**
     * The int, absolute-path consent list. The reply model matches getConsentFromList.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/consent")
    Single<ConsentFormModel> getConsentForms(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId);

    /**
     * Lists devices linked to the user. The ids are Strings and the path is relative.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/userdevices")
    Single<DeviceModel> getDeviceList(
            @Path("CLIENT_ID") String clientId,
            @Path("USER_ID") String userId);

    /**
     * Reads the user's directory. The ids are Strings and the path is relative.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/directory")
    Single<DirectoryModel> getDirectoryList(
            @Path("CLIENT_ID") String clientId,
            @Path("USER_ID") String userId);

    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/diagnosis")
    Single<DiagnosisModel> getDiagnosisList(
            @Path("USER_ID") String userId,
            @Path("CLIENT_ID") String clientId);

    /**
     * Reads billing invoices for the user with int ids and a relative path.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/billinginvoices")
    Single<BillingInvoiceModel> getBillingInvoiceList(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId);

    /**
     * Sits under rest/ rather than api/ and is keyed only by user id. The reply is a bare JSON
     * array mapped straight to a List.
     */
    @GET("rest/communication/sms/contacts/{USER_ID}")
    Single<List<ConnectContactList>> getConnectContactList(
            @Path("USER_ID") int userId);

    /**
     * userId comes first in the signature, even though {CLIENT_ID} comes first in the path.
     * orgnodeid goes in as a query value.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/consent/{ECONSENT_ID}")
    Single<ConsentUrlModel> getEConsentURL(
            @Path("USER_ID")int userId,
            @Path("CLIENT_ID")int clientId,
            @Path("ECONSENT_ID")int eConsentId,
            @Query("orgnodeid")int orgNodeId);


    /**
     * The Authorization string is sent exactly as given, with nothing prefixed here. The token
     * request fields go in a JsonObject body, not as form fields.
     */
    @POST("/oauth/token")
    Single<RefreshTokenResponseModel> getToken(@Header("Authorization") String authorization,
                                               @Body JsonObject body);

    /**
     * The deviceId argument fills the segment named {DEVICE_ID}, which follows patients/ in the
     * path. The query key is timeZone with a capital Z, while other methods use timezone.
     */
    @POST("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{DEVICE_ID}/notes")
    Single<JsonObject> addVitalNotes(@Path("CLIENT_ID") int clientId,
                                     @Path("USER_ID") int userId,
                                     @Path("DEVICE_ID") int deviceId,
                                     @Query("timeZone") String timeZone,
                                     @Body AddVitalNotesModel addVitalNotesModel);

    /**
     * Reads the notes for one device of one patient. Both ids go in the path, and the reply is
     * left as a raw JsonObject.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/devicenotes/{DEVICE_ID}")
    Single<JsonObject> viewVitalNotes(@Path("CLIENT_ID") int clientId, @Path("USER_ID") int userId, @Path("PATIENT_ID") int patientId, @Path("DEVICE_ID") int deviceId, @Query("timeZone") String timeZone);


    /**
     * Lists the devices assigned to the patient. The user id identifies who is asking.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/device")
    Single<Devices> getDevice(@Path("CLIENT_ID") int clientId,
                              @Path("USER_ID") int userId,
                              @Path("PATIENT_ID") int patientId);

    /**
     * Same URL as getHealthStatusGraph, but this version returns a raw JsonObject and takes
     * clientId first.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/devices/{DEVICE_ID}/chartdata")
    Single<JsonObject> getDeviceReadings(@Path("CLIENT_ID") int clientId,
                                         @Path("USER_ID") int userId,
                                         @Path("DEVICE_ID") int deviceId,
                                         @Query("dataperiod") int dataperiod,
                                         @Query("timezone") String timezone);


    /**
     * The v2 readings for all devices. deviceDataRange is an int query here, while
     * getUserDataAndHealthData sends a String under the same key.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/vitalreading")
    Single<DeviceReadingModel> getAllDeviceReadings(@Path("CLIENT_ID") int clientId,
                                                    @Path("USER_ID") int userId,
                                                    @Query("deviceDataRange") int deviceDataRange,
                                                    @Query("timezone") String timezone);

    /**
     * The int, absolute-path version of the allergies GET. The same path with POST is
     * associateAllergy.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/allergies")
    Single<AllergyModel> getAllergies(@Path("CLIENT_ID") int clientId,
                                      @Path("USER_ID") int userId);

    /**
     * Returns the vaccinations already attached to the user, as a ModifyVaccinationModel.
     * getVaccination instead reads the plain vaccinations resource.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/uservaccinations")
    Single<ModifyVaccinationModel> getUserVaccinations(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId);

    /**
     * Returns the user's own allergy entries. These are the ones dissociateAllergy removes by
     * user-allergy id.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/userallergies")
    Single<ModifyAllergiesModel> getUserAllergies(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId);

    /**
     * Returns the user's own procedure entries, in the model used when changing them.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/userprocedures")
    Single<ModifyMedicalProcedureModel> getUserMedicalProcedures(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId);


    /**
     * POSTs a typed request to attach a procedure to the patient. The requester and the patient
     * are both in the path.
     */
    @POST("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/associateprocedure")
    Single<BaseResponse> associateMedicalProcedure(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId,
            @Body AssociateMedicalProcedureRequest request);

    /**
     * A PUT, not a DELETE. The procedure to detach is described in the request body rather than in
     * the path.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/disassociateprocedure")
    Single<BaseResponse> dissociateMedicalProcedure(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId,
            @Body DissociateMedicalProcedureRequest request);

    /**
     * Shares its URL with getAllergies. The POST verb and the typed body are what make this an
     * add.
     */
    @POST("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/allergies")
    Single<BaseResponse> associateAllergy(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Body AssociateAllergyRequest associateAllergyRequest);


    /**
     * The entry is removed by its user-allergy id in the path. The acting username goes in the
     * modifiedbyusername header, and Retrofit omits that header if the value is null.
     */
    @DELETE("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/allergies/{USER_ALLERGY_ID}")
    Single<BaseResponse> dissociateAllergy(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("USER_ALLERGY_ID") int userAllergyId,
            @Header("modifiedbyusername") String username);

    /**
     * Adds a vaccination with a typed body, posted to the same URL that getVaccination reads.
     */
    @POST("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/vaccinations")
    Single<BaseResponse> associateVaccination(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Body AssociateVaccinationRequest associateVaccinationRequest);

    /**
     * Mirrors dissociateAllergy: a DELETE by user-vaccination id, with the acting username in the
     * modifiedbyusername header.
     */
    @DELETE("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/vaccinations/{USER_VACCINATION_ID}")
    Single<BaseResponse> dissociateVaccination(@Path("CLIENT_ID") int clientId,
                                               @Path("USER_ID") int userId,
                                               @Path("USER_VACCINATION_ID") int userVaccinationId,
                                               @Header("modifiedbyusername") String username);

    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/devices/{DEVICE_ID}/chartdata")
    Single<HealthStatusGraphTable> getHealthStatusGraph(
            @Path("USER_ID") int userId,
            @Path("CLIENT_ID") int clientId,
            @Path("DEVICE_ID") int deviceId,
            @Query("dataperiod") int dataperiod,
            @Query("timezone") String timezone);

    @GET("api/v1/clients/{CLIENT_ID}/users/patient/{USER_ID}/dashboard")
    Single<GetUserDashboardModel> getUserDataAndHealthData(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Query("duration") String duration,
            @Query("deviceDataRange") String deviceDataRange,
            @Query("timezone") String timezone);

    /**
     * The parameter named duration is sent as the duration query. It reaches the same relative
     * v1 health-status path as getStatistics, which fixes duration at 30 instead.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/patients/{USER_ID}/healthstatus")
    Single<HealthStatusResponse> getHealthStatus(
            @Path("USER_ID") int userId,
            @Path("CLIENT_ID") int clientId,
            @Query("duration") int duration,
            @Query("timezone") String timezone);

    /**
     * The file is an unnamed MultipartBody.Part, so its field name and filename come from how the
     * caller built it. Every other value is a named RequestBody part. A null part is left out of
     * the request body.
     */
    @Multipart
    @POST("api/v1/clients/{ClientId}/users/{userId}/media")
    Single<AddMediaResponse> addMedia(
            @Path("ClientId") int clientId,
            @Path("userId") int userId,
            @Part MultipartBody.Part imagefile,
            @Part("mediaName") RequestBody mediaName,
            @Part("mediaDesc") RequestBody mediaDesc,
            @Part("mediaTag") RequestBody mediaTag,
            @Part("mediaLink") RequestBody mediaLink,
            @Part("mediaAccess") RequestBody mediaAccess,
            @Part("userName") RequestBody userName,
            @Part("mediaType") RequestBody mediaType,
            @Part("isConsentForm") RequestBody isConsentForm,
            @Part("isExternalLink") RequestBody isExternalLink

    );

    /**
     * A single unnamed file part, with the client id in the clientid header. No user id is sent.
     */
    @Multipart
    @POST("api/v1/fileupload")
    Single<UploadImageResponse> uploadImage(@Header("clientid") int clientId,
                                            @Part MultipartBody.Part imagefile);


    /**
     * Same URL as getUserDetail. The two differ only in the model the reply is read into.
     */
    @GET("/api/v1/clients/{ClientId}/users/{userID}")
    Single<GetUserProfile> getProfile(
            @Path("ClientId") int clientId,
            @Path("userID") int userId);


    /**
     * The media id is the only input. Nothing about the client or the user goes into this rest/
     * path.
     */
    @DELETE("/rest/media/delete/{media_id}")
    Single<DeleteMedia> deleteMedia(@Path("media_id") int mediaId);


    /**
     * Reads one media item by id under the rest/ prefix, without client or user scoping.
     */
    @GET("/rest/media/{media_id}")
    Single<MediaDetailsResponse> getMediaDetails(@Path("media_id") int mediaId);

    /**
     * clientID and userID are sent as multipart parts, not path segments, and the Retrofit
     * converter turns each int into a part body. mediaID goes last, as a RequestBody.
     */
    @Multipart
    @POST("rest/media/update")
    Single<UpdateMediaResponse> updateMedia(@Part("clientID") int clientID,
                                            @Part("userID") int userID,
                                            @Part MultipartBody.Part imagefile,
                                            @Part("mediaName") RequestBody mediaName,
                                            @Part("mediaDesc") RequestBody mediaDesc,
                                            @Part("mediaTag") RequestBody mediaTag,
                                            @Part("mediaLink") RequestBody mediaLink,
                                            @Part("mediaAccess") RequestBody mediaAccess,
                                            @Part("userName") RequestBody userName,
                                            @Part("mediaType") RequestBody mediaType,
                                            @Part("isConsentForm") RequestBody isConsentForm,
                                            @Part("isExternalLink") RequestBody isExternalLink,
                                            @Part("mediaID") RequestBody mediaId


    );


    /**
     * Mixes multipart with a path: the String mediaID fills {mediaId}, while the client and user
     * ids, the sharer, the sharees and the comment are parts.
     */
    @Multipart
    @POST("api/v1/media/{mediaId}/share")
    Single<ShareMediaResponse> shareMedia(@Part("sharerUserName") RequestBody sharerUserName,
                                          @Part("shareeIDs") RequestBody shareeIDs,
                                          @Part("comment") RequestBody comment,
                                          @Part("clientID") RequestBody clientId,
                                          @Part("userID") RequestBody userID,
                                          @Path("mediaId") String mediaID);


    /**
     * Lists media that other users have shared with this user.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{userID}/mediareceived")
    Single<MediaReceivedResponse> getmediareceived(@Path("CLIENT_ID") int clientId,
                                                   @Path("userID") int userID);

    /**
     * mediatype=all is fixed in the path, so the caller cannot filter by type through this method.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{userID}/media?mediatype=all")
    Single<MyMediaResponse> getMyMedia(@Path("CLIENT_ID") int clientId,
                                       @Path("userID") int userID
    );


    /**
     * Lists media this user has shared out. unshareMedia reverses a share.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{userID}/mediashared")
    Single<MediaSharedResponse> getMediaShared(@Path("CLIENT_ID") int clientId,
                                               @Path("userID") int userID
    );


    /**
     * The body type GanarateLinkRequest is used as it stands. The trailing slash in the path is
     * sent as written.
     */
    @POST("/api/consult/v1/consultation/createinstantconsult/")
    Single<CreateConsultationResponse> createInstanceConsultation(@Body GanarateLinkRequest ganarateLinkRequest);

    /**
     * Sends the consultation link by email. It uses the same reply type as sendLinkBySms.
     */
    @POST("/api/consult/v1/consultation/sendinstantconsultlinkbyemail/")
    Single<SendLinkByEmailResponse> sendLinkByEmail(@Body EmailLinkRequest emailLinkRequest);


    /**
     * Takes a TextLinkRequest, even though the parameter is named emailLinkRequest, and returns
     * the same SendLinkByEmailResponse as the email variant.
     */
    @POST("/api/consult/v1/consultation/sendinstantconsultlinkbysms/")
    Single<SendLinkByEmailResponse> sendLinkBySms(@Body TextLinkRequest emailLinkRequest);


    @GET("/api/consult/v2/consultation/instantconsult/instanttoken/{instanttoken}")
    Single<InstantConsultationResponse> getInstanceToken(@Path("instanttoken") String instanttoken);


    /**
     * Lists the contacts available for starting a consultation.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{userID}/consultations/contacts")
    Single<ConsultationContactModel> getConsultationContactList(@Path("CLIENT_ID") int ClientId,
                                                                @Path("userID") int userID);


    /**
     * The conference id is a String, so it is encoded into the path as text and not parsed as a
     * number.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/conferences/{CONFERENCE_ID}/videodata")
    Single<ConferenceRoom> getConferenceRoom(@Path("CLIENT_ID") int ClientId,
                                             @Path("USER_ID") int userID,
                                             @Path("CONFERENCE_ID") String conferenceId);

    /**
     * Reads the unread message count from the v2 messages endpoint.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{userID}/messages/count")
    Single<UnreadCount> getUnreadCount(@Path("CLIENT_ID") int clientId,
                                       @Path("userID") int userID);

    /**
     * The request always carries labelid=1&start=1&end=50. userId comes before clientId in the
     * signature, and the reply stays a raw JsonObject.
     */
    @GET("api/v1/clients/{CLIENT_ID}/users/{USER_ID}/messages/chains?labelid=1&start=1&end=50")
    Single<JsonObject> getMessageList(@Path("USER_ID") int userId,
                                      @Path("CLIENT_ID") int clientId);

    /**
     * Posts one activity record to the app activity tracker. The caller gets a BaseResponse back.
     */
    @POST("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/appactivitytracker")
    Single<BaseResponse> trackUserActivity(@Path("CLIENT_ID") int ClientId,
                                           @Path("USER_ID") int userId,
                                           @Body TrackActivityRequest trackActivityRequest);


    /**
     * The typed adherence v2 version of medicationSubmit. The body is a MedicationTakenRequest,
     * and the timezone goes in the query string.
     */
    @POST("api/adherence/v2/clients/{CLIENT_ID}/users/{USER_ID}/patient/createmedicationlogentry")
    Single<SuccessMessageResponse> markMedicationTaken(@Path("CLIENT_ID") int clientId,
                                                       @Path("USER_ID") int userId,
                                                       @Body MedicationTakenRequest medicationTakenRequest,
                                                       @Query("timezone") String timezone);

    /**
     * notetype=all&isactive=true are fixed in the path. The caller's start and end longs are
     * appended after them.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/notes?notetype=all&isactive=true")
    Single<NoteModel> getNotes(@Path("CLIENT_ID") int clientId,
                               @Path("USER_ID") int userId,
                               @Query("startdatetime") long startdatetime,
                               @Query("enddatetime") long enddatetime);

    /**
     * A PUT to usermedia with the unshare details in the body. No media id appears in the path.
     */
    @PUT("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/usermedia")
    Single<BaseResponse> unshareMedia(@Path("CLIENT_ID") int clintid,
                                      @Path("USER_ID") int userId,
                                      @Body UnshareMediaRequest medicationTakenRequest);



    /**
     * Uses the query key timeZone, like addVitalNotes, and returns a NoteModel rather than a plain
     * status.
     */
    @POST("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/notes")
    Single<NoteModel> addNote(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId,
            @Query("timeZone") String timezone,
            @Body AddNoteModel request);

    /**
     * Posts a free-text clinical note under the v2 note path, with no patient segment.
     */
    @POST("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/note")
    Single<BaseResponse> addClinicalNoteFreeText(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Body AddClinicalNoteFreeTextModel request);

    /**
     * Returns the note templates available to the user.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/clinicalnotetemplates")
    Single<GetClinicalNoteTemplates> getClinicalNoteTemplates(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId);

    /**
     * Lists a patient's care plans. getCarePlan then fetches a single one by id.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/careplans")
    Single<CarePlanModel> getCarePlansList(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId);

    /**
     * The only method that returns an Observable. With Retrofit's RxJava2 adapter it emits one
     * CarePlan and completes, or it errors.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/careplans/{CARE_PLAN_ID}")
    Observable<CarePlan> getCarePlan(
            @Path("CLIENT_ID") int clientId,
            @Path("CARE_PLAN_ID") int carePlanId);

    /**
     * Posts a care plan activity for the patient and returns the submit result.
     */
    @POST("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/careplanactivity")
    Single<SubmitCarePlanResponse> submitCarePlan(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId,
            @Body CarePlanRequest carePlanRequest);

    /**
     * The boolean carouselidsrequired is written into the query as true or false.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/careplanactivities/{CARE_PLAN_ID}")
    Single<CarePlanDetail> viewCarePlanDetails(
            @Path("CLIENT_ID")int clientId,
            @Path("USER_ID")int userId,
            @Path("PATIENT_ID")int patientId,
            @Path("CARE_PLAN_ID")int carePlanId,
            @Query("carouselidsrequired")boolean carouselIdsRequired);


    /**
     * {userID} appears twice in the path, and Retrofit fills every occurrence with the same
     * userId. For example, user 42 yields .../users/42/consultation/instantconsult/provider/42.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{userID}/consultation/instantconsult/provider/{userID}")
    Single<VideoConsultationHistory> getVideoConsultationHistory(
            @Path("CLIENT_ID") int clientId,
            @Path("userID") int userId
    );

    /**
     * Reads the notification count for the user.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/notificationcount")
    Single<NotificationCountModel> getNotificationCount(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId
    );

    /**
     * calendarEventType=ALL&duration=30 are fixed in the path. timeZone and startDate are appended
     * from the caller.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/chronicnursedashboard?calendarEventType=ALL&duration=30")
    Single<NurseDashboardModel> getNurseDashboard(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Query("timeZone") String timeZone,
            @Query("startDate") long startDate
    );


    /**
     * noofdays=30 is fixed in the path, while a separate duration long is also sent, so both keys
     * appear in the URL. visibility, usertypeid and orgsbyuserid are Strings, and a null one is
     * omitted.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/patientsneedurgentcare?noofdays=30")
    Single<ModelNeedingUrgentCare> getNeedingUrgentCare(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Query("timeZone") String timeZone,
            @Query("usertypeid") String usertypeid,
            @Query("orgsbyuserid") String orgsbyuserid,
            @Query("startdate") long start_date,
            @Query("duration") long duration,
            @Query("visibility") String visibilty
    );

    /**
     * v3 patient list with duration=30 fixed. Only timezone is supplied.
     */
    @GET("/api/v3/clients/{CLIENT_ID}/users/{USER_ID}/chronicpatients?duration=30")
    Single<PatientModel> getPatients(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Query("timezone") String timezone
    );

    /**
     * Same URL as getProfile, read into UserDetailResponse instead.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{userID}")
    Single<UserDetailResponse> getUserDetail(
            @Path("CLIENT_ID") int clientId,
            @Path("userID") int userId
    );

    /**
     * Fetches a Twilio access token for the user. The relative path is appended to the base URL.
     */
    @GET("api/twilio/v2/clients/{CLIENT_ID}/users/{USER_ID}/token")
    Single<GetTwilioAccessTokenResponse> getTwilioAccessToken(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId
    );

    /**
     * Compliance schedules, under the /api/compliance/v2 prefix.
     */
    @GET("/api/compliance/v2/clients/{CLIENT_ID}/users/{USER_ID}/complianceschedules")
    Single<ComplianceScheduleResponse> getComplianceSchedule(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId
    );

    /**
     * Goal schedules, under the same compliance prefix as getComplianceSchedule.
     */
    @GET("/api/compliance/v2/clients/{CLIENT_ID}/users/{USER_ID}/goalschedules")
    Single<GoalsScheduleResponse> getGoalsSchedule(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId
    );

    /**
     * Reads time slots from adherence v3. updateTimeSlot writes them back through the v2 path.
     */
    @GET("/api/adherence/v3/clients/{CLIENT_ID}/users/{USER_ID}/timeslot")
    Single<TimeSlot> getTimeSlot(@Path("CLIENT_ID") int clientId,
                                 @Path("USER_ID") int userId);

    /**
     * {PATIENT_ID} is filled from the Java parameter named patientId. Retrofit matches on the
     * annotation value, not on the Java name.
     */
    @PUT("/api/adherence/v2/clients/{CLIENT_ID}/users/{PATIENT_ID}/timeslot")
    Single<EditTimeSlotResponse> updateTimeSlot(@Path("CLIENT_ID") int clientId,
                                                @Path("PATIENT_ID") int patientId,
                                                @Body RequestEditTimeSlot body);

    /**
     * Looks up dosage by medicine id alone, with no client or user scope.
     */
    @GET("/api/adherence/v2/medicines/{medicineId}")
    Single<MedicineDosage> getDosage(@Path("medicineId") int medicineId);

    /**
     * Device types for a patient, under adherence v1.
     */
    @GET("/api/adherence/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/devicetypes")
    Single<DeviceTypeModel> getDeviceTypes(@Path("CLIENT_ID") int clientId,
                                           @Path("USER_ID") int userId,
                                           @Path("PATIENT_ID") int patientId);

    /**
     * Doctors for a patient, under adherence v1, with the same three ids as getDeviceTypes.
     */
    @GET("/api/adherence/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/doctors")
    Single<PatientDoctor> getDoctor(@Path("CLIENT_ID") int clientId,
                                    @Path("USER_ID") int userId,
                                    @Path("PATIENT_ID") int patientId);

    /**
     * contactuserid picks whose contact details are returned. The path user is the one asking.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/contactdetail")
    Single<ContactDetailModel> getUserContactDetail(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Query("contactuserid") int contactUserId);

    /**
     * The V1-suffixed pair uses /api/adherence/v2 paths, while the unsuffixed pair below uses
     * /api/v1. The suffix does not match the path version.
     */
    @PUT("/api/adherence/v2/clients/{CLIENT_ID}/users/{USER_ID}/acknowledgeallmissedmedication")
    Single<BaseResponse> acknowledgeAllMissedMedicationsV1(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Body AcknowledgeAllMedicationRequestV1 acknowledgeAllMedicationRequest);

    /**
     * Acknowledges one missed medication. It takes the single-item V1 request type, although the
     * parameter is named acknowledgeAllMedicationRequest.
     */
    @PUT("/api/adherence/v2/clients/{CLIENT_ID}/users/{USER_ID}/acknowledgemissedmedication")
    Single<BaseResponse> acknowledgeMissedMedicationV1(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Body AcknowledgeMedicationRequestV1 acknowledgeAllMedicationRequest);

    /**
     * The /api/v1 form of acknowledging all missed medications, with an
     * AcknowledgeAllMedicationRequest body.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/acknowledgeallmissedmedication")
    Single<BaseResponse> acknowledgeAllMissedMedications(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Body AcknowledgeAllMedicationRequest acknowledgeAllMedicationRequest);

    /**
     * The single-item /api/v1 acknowledge, but its body type is AcknowledgeAllMedicationRequest,
     * the same type the all-items method takes.
     */
    @PUT("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/acknowledgemissedmedication")
    Single<BaseResponse> acknowledgeMissedMedication(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Body AcknowledgeAllMedicationRequest acknowledgeAllMedicationRequest);

    /**
     * limit=4 is fixed in the path, so the caller chooses only the survey.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/surveys/{SURVEY_ID}/overviewanalytics?limit=4")
    Single<SurveyScoreAnalyticsModel> getSurveyScoreAnalytics(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("SURVEY_ID") int surveyId
    );

    /**
     * Lists the scoring surveys for the user. getSurveyScoreAnalytics takes one of their ids.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/scoringsurveys")
    Single<SurveyScoreListModel> getSurveyScoreList(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId);

    /**
     * Fixed to groupname=ProviderType. getCareGiverType reaches the same path with a caller-chosen
     * name.
     */
    @GET("/api/v1/groups?groupname=ProviderType")
    Single<GroupProviderResponse> getGroupProvider();

    /**
     * The group name comes from the caller. A null name drops the query, so the bare
     * /api/v1/groups is requested.
     */
    @GET("/api/v1/groups")
    Single<CareGiverType> getCareGiverType(@Query("groupname") String groupName);

    /**
     * Same URL, parameters and reply type as surveyQuestionList, so both build identical requests.
     * Null query values are omitted.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/surveys/{SURVEY_ID}")
    Single<SurveyQuestionListModel> getPatientSurveyAnswers(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("SURVEY_ID") int surveyId,
            @Query("encryptedpathvars") String encryptedpathvars,
            @Query("status") String status,
            @Query("usersurveylogid") String userSurveyLogId

    );

    /**
     * The long date and both int limits are written as decimal strings into the query.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/surveys")
    Single<SurveyListModel> surveyList(@Path("CLIENT_ID") int clientId,
                                       @Path("USER_ID") int userId,
                                       @Query("usertype") int usertype,
                                       @Query("status") String status,
                                       @Query("date") long date,
                                       @Query("maxlimit") int maxlimit);

    /**
     * Fetches a survey's questions. The optional encryptedpathvars, status and usersurveylogid
     * values are dropped when null.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/surveys/{SURVEY_ID}")
    Single<SurveyQuestionListModel> surveyQuestionList(@Path("CLIENT_ID") int clientId,
                                                       @Path("USER_ID") int userId,
                                                       @Path("SURVEY_ID") int surveyId,
                                                       @Query("encryptedpathvars") String encryptedpathvars,
                                                       @Query("status") String status,
                                                       @Query("usersurveylogid") String userSurveyLogId

    );

    /**
     * The body parameter comes before the survey id, but Retrofit places each by annotation, not
     * by position.
     */
    @POST("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/surveys/{SURVEY_ID}/submit")
    Single<SubmitSurveyModel> submitSurvey(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Body JsonObject jsonObject,
            @Path("SURVEY_ID") int surveyId
    );

    /**
     * Identical request to getMySurveyList: client id in the header, duration=90 fixed in the
     * path.
     */
    @GET("/api/v2/users/{USER_ID}/surveys?duration=90")
    Single<MySurveyListModel> getPatientSurveyList(@Header("clientid") int clientId,
                                                   @Path("USER_ID") int userId,
                                                   @Query("usertype") int usertype,
                                                   @Query("status") String status,
                                                   @Query("date") long date);

    /**
     * Builds exactly the same request as getPatientSurveyList, with the same model and the same
     * fixed duration=90.
     */
    @GET("/api/v2/users/{USER_ID}/surveys?duration=90")
    Single<MySurveyListModel> getMySurveyList(@Header("clientid") int clientId,
                                              @Path("USER_ID") int userId,
                                              @Query("usertype") int usertype,
                                              @Query("status") String status,
                                              @Query("date") long date);

    /**
     * Posts the acknowledgement to a note path, with the client id in the clientid header rather
     * than in the path.
     */
    @POST("/api/v1/users/{USER_ID}/note")
    Single<AddSurveyAcknowledgeResponse> addSurveyAcknowledge(
            @Header("clientid") int clientId,
            @Path("USER_ID") int userId,
            @Body SurveyAcknowledgeRequest surveyAcknowledgeRequest);

    /**
     * numberofdays is a String here, and advancedSurvey is sent as true or false.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/usersurveyresponses/{SURVEY_ID}/acknowledgedsurveyquestion")
    Single<PatientSurveyAcknowledgeDetailsResponse>
    getPatientSurveyAcknowledgeDetails(@Path("CLIENT_ID") int clientId,
                                       @Path("USER_ID") int userId,
                                       @Path("SURVEY_ID") int surveyId,
                                       @Query("usersurveylogid") int usersurveylogid,
                                       @Query("surveyquestionid") int surveyquestionid,
                                       @Query("timezone") String timezone,
                                       @Query("numberofdays") String numberofdays,
                                       @Query("advancedSurvey") boolean advncesurvey);


    /**
     * The patient id fills the users/{...} slot. medicationname is the search text, and a null
     * value drops it.
     */
    @GET("/api/adherence/v2/clients/{CLIENT_ID}/users/{PATIENT_ID}/medicines")
    Single<Medicines> getMedicine(
            @Path("CLIENT_ID") int clientId,
            @Path("PATIENT_ID") int patientID,
            @Query("medicationname") String medicationname
    );

    /**
     * Posts a typed new-medication request to adherence v2 for the user in the path.
     */
    @POST("/api/adherence/v2/clients/{CLIENT_ID}/users/{USER_ID}/medication")
    Single<AddMedicationResponse> submitMedication(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Body AddMedicationRequest addMedicationRequest);

    /**
     * Takes String ids and a relative path, and posts the call update as a typed body.
     */
    @POST("api/v1/clients/{ClientId}/users/{userID}/calls/call")
    Single<CallUpdateResponse> callUpdate(
            @Path("ClientId") String clientID,
            @Path("userID") String userID,
            @Body CallUpdateRequest request);


    /**
     * The placeholders are lowercase and the ids are Strings. A null id throws when the request is
     * built.
     */
    @GET("api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/caretakers")
    Single<GetCareCircleResponse> getCareCircle(
            @Path("clientId") String clientID,
            @Path("userId") String userID,
            @Path("patientId") String patientID);


    /**
     * The new caretaker goes as a raw JsonObject body, and the reply is typed.
     */
    @POST("/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/addcaretaker")
    Single<AddUserResponse> addCareCircle(
            @Path("clientId") String clientID,
            @Path("userId") String userID,
            @Path("patientId") String patientID,
            @Body JsonObject jsonObject
    );

    /**
     * visibility=L is fixed in the path. The two int filters are appended after it.
     */
    @GET("/api/v2/clients/{CLIENT_ID}/users/{userID}/userlist?visibility=L")
    Single<UserListModel> getUserList(
            @Path("CLIENT_ID") int clientId,
            @Path("userID") int userId,
            @Query("orgsbyuserid") int orgsByUserId,
            @Query("usertypeid") int userTypeId);

    /**
     * A PUT with an empty body. actionType is the last path segment, so group 5 with action 2
     * yields .../groups/5/2.
     */
    @PUT("/api/v1/clients/{clientId}/users/{userId}/groups/{groupId}/{actionType}")
    Single<CareCircleActionResponse> careCircleAction(
            @Path("clientId") int clientID,
            @Path("userId") int userID,
            @Path("groupId") int groupId,
            @Path("actionType") int actionType
    );

    /**
     * The v2 day view takes no date. Only the client and user ids are sent.
     */
    @GET("/api/adherence/v2/clients/{CLIENT_ID}/users/{USER_ID}/patient/medicationtimeslots")
    Single<PatientMedicationModelV2> getMedicationForDayV2(@Path("CLIENT_ID") int clientId,
                                                           @Path("USER_ID") int userId);

    /**
     * active is a caller-supplied String here, where getMedication fixes active=yes in its path. A
     * null value omits it.
     */
    @GET("/api/adherence/v2/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/medication")
    Single<MedicationModelV2> getMedicationV2(@Path("CLIENT_ID") int clientId,
                                              @Path("USER_ID") int userId,
                                              @Path("PATIENT_ID") int patientId,
                                              @Query("active") String active,
                                              @Query("numberofdays") int numberofdays
    );

    /**
     * The patient id fills the {patientId} placeholder, which is the only lowercase one in this
     * path.
     */
    @PUT("/api/v2/clients/{CLIENT_ID}/users/{USER_ID}/patients/{patientId}/userthresholds")
    Single<UpdateThresholdResponse> updateThresholdsValues(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("patientId") int patientid,
            @Body UpdateThresholdRequest updateThresholdRequest);

    /**
     * Reads the threshold values that updateThresholdsValues writes.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/thresholds")
    Single<ThresholdsModel> getThresholdsValue(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId);

    /**
     * duration is an int query, and each id goes into its own path segment.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/careplanactivityhistory")
    Single<ViewCareHistory> getViewCareActivityHistory(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId,
            @Query("duration") int duration
    );

    /**
     * The patient-scoped diagnosis list, with int ids and an absolute path, unlike
     * getDiagnosisList.
     */
    @GET("/api/v1/clients/{CLIENT_ID}/users/{USER_ID}/patients/{PATIENT_ID}/diagnosis")
    Single<DiagnosisModel> getDiagnosis(
            @Path("CLIENT_ID") int clientId,
            @Path("USER_ID") int userId,
            @Path("PATIENT_ID") int patientId
    );

}
