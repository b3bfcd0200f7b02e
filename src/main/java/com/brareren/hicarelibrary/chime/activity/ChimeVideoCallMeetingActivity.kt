/*
 * Runs one video call screen end to end: it builds an Amazon Chime meeting session from the JSON
 * join response passed in the intent, rings with accept and reject buttons or joins straight away,
 * and shows the meeting fragment once permissions are granted. The session, camera capture source,
 * video processors and screen share manager live in the MeetingSessionModel ViewModel, so a
 * recreated activity reuses them rather than joining again. Each call outcome (ringing, accepted,
 * rejected, ended, timeout) is reported to the server with this device's push token. EventBus
 * status events from other devices close the screen without reporting back, and meeting resources
 * are released only when the activity finishes.
 */
package com.brareren.hicarelibrary.chime.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.session.CreateAttendeeResponse
import com.amazonaws.services.chime.sdk.meetings.session.CreateMeetingResponse
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.google.gson.Gson
import com.brareren.hicarelibrary.ELog
import com.brareren.hicarelibrary.EventBus.Events
import com.brareren.hicarelibrary.R
import com.brareren.hicarelibrary.chime.data.JoinMeetingResponse
import com.brareren.hicarelibrary.chime.device.ScreenShareManager
import com.brareren.hicarelibrary.chime.fragment.ChimeVideoCallMeetingFragment
import com.brareren.hicarelibrary.chime.fragment.VideoCallDeviceManagementFragment
import com.brareren.hicarelibrary.chime.model.MeetingSessionModel
import com.brareren.hicarelibrary.chime.utils.CpuVideoProcessor
import com.brareren.hicarelibrary.chime.utils.GpuVideoProcessor
import com.brareren.hicarelibrary.common.BaseActivity
import com.brareren.hicarelibrary.common.Constants
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode
import com.brareren.hicarelibrary.schedule.activities.VideoCallRoomActivity
import com.brareren.hicarelibrary.schedule.enums.VideoCallStatus
import com.brareren.hicarelibrary.schedule.model.VideoCallServerNotifyRequest
import com.brareren.hicarelibrary.utilities.AudioPlayer
import com.brareren.hicarelibrary.utilities.AvatarColorArray
import com.brareren.hicarelibrary.utilities.SessionManagement
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils
import com.brareren.hicarelibrary.view.ValmetraTextDrawable

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.Subscribe

class ChimeVideoCallMeetingActivity: BaseActivity(),
    VideoCallDeviceManagementFragment.DeviceManagementEventListener,
    ChimeVideoCallMeetingFragment.RosterViewEventListener {
    /**
     * Read from the MEETING_ID extra; it is logged when the session is created and passed to the
     * meeting fragment.
     */
    private lateinit var  meetingId: String

    /**
     * Sent as conferenceID in every status report; stays 0 when the extra is absent.
     */
    var conferenceId: Int = 0

    private lateinit var name: String
    /**
     * One logger instance is shared by the session, the capture source factory, the camera source
     * and both video processors.
     */
    private val  logger = ConsoleLogger(LogLevel.DEBUG)

    private val gson = Gson()
    /**
     * Fetched lazily through ViewModelProvider, so the same model instance comes back after a
     * configuration change and carries the live session across it.
     */
    private val meetingSessionModel: MeetingSessionModel by lazy {
        ViewModelProvider(this)[MeetingSessionModel::class.java]
    }

    private val TAG = "ChimeVideoCallMeetingActivity"

    private var displayNme: String = ""
    private var callerName: String = ""
    /**
     * A value of 1 joins the meeting without ringing; any other value rings and shows the accept
     * and reject buttons.
     */
    private var callType: Int = 0
    private var patientId: Int = 0
    private var clientId: Int = 0
    private var calendarEventId: Int = 0


    private var imgCaller: ImageView? = null
    private var tvCallerName: TextView? = null
    private var tvStatus: TextView? = null
    private var llIncomingActions: LinearLayout? = null
    private var btnAccept: Button? = null
    private var btnReject: Button? = null


    /**
     * The vibrator, player and timer are created or started only on the ringing path, but are
     * stopped in onDestroy whichever path ran.
     */
    private var vibrator: Vibrator? = null
    private var mAudioPlayer: AudioPlayer? = null
    private var timer: Timer? = null



    /**
     * Used below API 31. checkPermission picks one of these four sets by SDK level and requests
     * the whole chosen set.
     */
    private val mPermissions = arrayOf(
        android.Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * Used on API 31 and 32, adding phone state and Bluetooth connect to the base set.
     */
    private val mPermissionsFrom31 = arrayOf(
        android.Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.BLUETOOTH_CONNECT
    )

    /**
     * Used on API 33, where storage read is dropped and notification posting is added.
     */
    private val mPermissionsFrom33 = arrayOf(
        android.Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.POST_NOTIFICATIONS
    )

    /**
     * Used on API 34 and above, where the user-selected visual media permission takes the place of
     * storage read.
     */
    private val mPermissionsFrom34 = arrayOf(
        android.Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.POST_NOTIFICATIONS
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chime_video_call_meeting)

        try {


            mAudioPlayer = AudioPlayer(this)
            // Window flags let the call screen show over the lock screen, wake the display and
            // keep it on for the call.
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            // Make sure the proper flags are set on the window
            window.addFlags(
                (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            )
            window.addFlags(
                (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            )

            // The !! throws when the intent has no extras at all; the catch below then prints the
            // trace, and neither the session nor the views are set up.
            displayNme = intent.extras!!.getString("displayName", "")
            callerName = intent.extras!!.getString("callerName", "")
            clientId = intent.extras!!.getInt("clientId", 0)
            patientId = intent.extras!!.getInt("patientId", 0)
            conferenceId = intent.extras!!.getInt("conferenceId", 0)
            calendarEventId = intent.extras!!.getInt("calendarEventId", 0)
            callType = intent.extras!!.getInt("callType", 0)

            // MEETING_ID and NAME are required; a missing one throws here, before any session is
            // created.
            meetingId = intent.extras?.getString("MEETING_ID")!!
            name = intent.extras?.getString("NAME")!!

            // A saved state means the activity is being recreated, and the ViewModel already holds
            // the session from the first creation, so it is not built again.
            if (savedInstanceState == null) {
                initMeetingSession()
            }

            // Runs after the meeting id and session are set, as a direct join uses them at once;
            // it may start ringing or the permission check.
            initView()
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    /**
     * Builds the session from the MEETING_RESPONSE extra and stores it together with a camera
     * capture source and CPU and GPU video processors in the ViewModel. It is also called again
     * from onJoinMeetingClicked when the camera source reports no device type.
     */
    private fun initMeetingSession() {

       try {
           // A missing extra throws here, and the catch below leaves the ViewModel without a new
           // session.
           val meetingResponse = intent.extras?.getString("MEETING_RESPONSE")!!

           val meetingSessionConfiguration = createSessionConfiguration(meetingResponse)
           val meetingSession = if (meetingSessionConfiguration != null) {
               logger.info(TAG, "Creating meeting session for meeting Id: $meetingId")
               // Create meeting session
               DefaultMeetingSession(
                   meetingSessionConfiguration,
                   logger,
                   applicationContext,
                   meetingSessionModel.eglCoreFactory
               )
           } else {
               null
           }

           // When the configuration could not be built, a toast is shown and finish is requested,
           // but execution continues and the capture source and processors below are still
           // created.
           if (meetingSession == null) {
               Toast.makeText(
                   applicationContext,
                   getString(R.string.user_notification_meeting_start_error),
                   Toast.LENGTH_LONG
               ).show()
               finish()
           } else {
               meetingSessionModel.setMeetingSession(meetingSession)
           }

           // The capture source factory and both processors get the same EGL core factory as the
           // session, so frames stay in one shared GL context family.
           val surfaceTextureCaptureSourceFactory = DefaultSurfaceTextureCaptureSourceFactory(
               logger,
               meetingSessionModel.eglCoreFactory
           )
           meetingSessionModel.cameraCaptureSource =
               DefaultCameraCaptureSource(
                   applicationContext,
                   logger,
                   surfaceTextureCaptureSourceFactory
               ).apply { eventAnalyticsController = meetingSession?.eventAnalyticsController }
           meetingSessionModel.cpuVideoProcessor = CpuVideoProcessor(logger, meetingSessionModel.eglCoreFactory)
           meetingSessionModel.gpuVideoProcessor = GpuVideoProcessor(logger, meetingSessionModel.eglCoreFactory)
       }catch (ex:Exception){
           ex.printStackTrace()
       }

    }

    /**
     * Binds the views, then chooses one of three paths: a meeting already in progress, a direct
     * join, or ringing.
     */
    private fun initView() {
        imgCaller = findViewById(R.id.imgCaller)
        tvCallerName = findViewById(R.id.tvCallerName)
        tvStatus = findViewById(R.id.tvStatus)
        llIncomingActions = findViewById(R.id.llIncomingActions)

        btnAccept = findViewById(R.id.btnAccept)
        btnAccept?.setOnClickListener {
            try {
                checkCameraPermission()
            }
            catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        btnReject = findViewById(R.id.btnReject)
        btnReject?.setOnClickListener {
            callRejected(true)
        }
        // The tagged fragment exists only after a join, so after a rotation mid-call the buttons
        // stay hidden and the ringing is not started again.
        if (supportFragmentManager.findFragmentByTag("rosterViewFragment") != null) {
            llIncomingActions?.visibility=View.GONE
        } else if (callType==1){
            llIncomingActions?.visibility=View.GONE
            // Direct join: permissions are checked, and videoCallConnect runs as soon as all of
            // them are granted.
            checkCameraPermission()
        }else{
            llIncomingActions?.visibility=View.VISIBLE
            // Ringing path: the caller details are shown, the phone rings and vibrates, RINGING is
            // reported and a 30 second timeout starts.
            initiateCall()
        }

    }



    /**
     * Reached from videoCallConnect and also through the roster view listener. It swaps the
     * meeting fragment into root_layout under the tag that initView checks for.
     */
    override fun onJoinMeetingClicked() {

        try {
            // A camera source without a device type causes the session, capture source and
            // processors to be rebuilt before the fragment starts using them.
            if(cameraCaptureSource.device?.type==null)
                initMeetingSession()

            val newFragment = ChimeVideoCallMeetingFragment.newInstance(meetingId)
            (supportFragmentManager.beginTransaction())
                .replace(R.id.root_layout, newFragment, "rosterViewFragment")
                .commit()

        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    /**
     * The meeting fragment's leave action reports ENDED and finishes, which in turn triggers
     * cleanup in onDestroy.
     */
    override fun onLeaveMeeting() {
        callEnd(true)
    }

    /**
     * Cleanup runs only when finishing, so a rotation keeps the meeting alive in the ViewModel.
     * Ringtone, vibration and the timeout timer are stopped in both cases.
     */
    override fun onDestroy() {
        try {
            // The timer is cancelled first so a pending timeout cannot report TIMEOUT while the
            // activity is being torn down.
            timer?.cancel()
            if (this.isFinishing) {
                cleanup()
            }
            mAudioPlayer?.stopRingtone()
            vibrator?.cancel()
        }catch (ex:Exception){
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Stops local and remote video, content share and the session, then the camera, the processors
     * and any screen share. All steps share one try, so an exception at any step skips the steps
     * after it.
     */
    private fun cleanup() {

        try {
            audioVideo.stopLocalVideo()
            audioVideo.stopRemoteVideo()
            meetingSessionModel.audioVideo.stopContentShare()
            meetingSessionModel.audioVideo.stop()

            meetingSessionModel.cameraCaptureSource.stop()
            meetingSessionModel.gpuVideoProcessor.release()
            meetingSessionModel.cpuVideoProcessor.release()

            meetingSessionModel.screenShareManager?.stop()
            meetingSessionModel.screenShareManager?.release()

        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }


    /**
     * These accessors expose the ViewModel's session objects through the activity, so callers
     * holding the activity reach the same instances that survive recreation.
     */
    val audioVideo
        get() = meetingSessionModel.audioVideo

    val meetingSessionConfiguration
        get() = meetingSessionModel.configuration

    val meetingSessionCredentials
        get() = meetingSessionModel.credentials

    val eglCoreFactory
        get() = meetingSessionModel.eglCoreFactory


    val cameraCaptureSource
        get() = meetingSessionModel.cameraCaptureSource

    val gpuVideoProcessor
        get() = meetingSessionModel.gpuVideoProcessor

    val cpuVideoProcessor
        get() = meetingSessionModel.cpuVideoProcessor

    /**
     * The setter writes through to the ViewModel so a screen share started before a rotation is
     * still found and stopped by cleanup.
     */
    var screenShareManager: ScreenShareManager?
        get() = meetingSessionModel.screenShareManager
        set(value) {
            meetingSessionModel.screenShareManager = value
        }


    /**
     * Returns null for a null or blank string. Otherwise Gson maps the JSON to JoinMeetingResponse
     * and the meeting and attendee parts are wrapped in the SDK response types; any exception
     * while parsing or reading the nested fields is logged and also yields null.
     */
    private fun createSessionConfiguration(createMeetingResponse: String?): MeetingSessionConfiguration? {

        return if (createMeetingResponse.isNullOrBlank()) {
            null
        } else try {
            val joinMeetingResponse = gson.fromJson(createMeetingResponse, JoinMeetingResponse::class.java)
            MeetingSessionConfiguration(
                CreateMeetingResponse(joinMeetingResponse.joinInfo.meetingResponse.meeting),
                CreateAttendeeResponse(joinMeetingResponse.joinInfo.attendeeResponse.attendee),
                ::urlRewriter
            )
        } catch (exception: Exception) {
            logger.error(TAG, "Error creating session configuration: ${exception.localizedMessage}")
            null
        }
    }

    /**
     * Passed as a function reference to the configuration and returns each URL unchanged.
     */
    internal fun urlRewriter(url: String): String {
        return url
    }

    /**
     * The order matters: the details and ringing come first, then the server is told the call is
     * RINGING, and only then does the 30 second timeout begin.
     */
    private fun initiateCall() {
        try {
            loadCallerDetails()
            vibratePhone()
            mAudioPlayer?.playRingtone()

            videoCallServerNotify(VideoCallStatus.RINGING.statusValue)

            startTimer()
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun checkCameraPermission() {
        try {
            checkPermission()
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The timer is cancelled before joining so a timeout cannot finish the screen after the user
     * has accepted. ACCEPTED is reported only after the join fragment has been committed.
     */
    private fun videoCallConnect() {
        try {
            // Stop timer on call accept
            timer?.cancel()

            onJoinMeetingClicked()

            llIncomingActions!!.visibility = View.GONE
            // Notify video call object
            videoCallServerNotify(VideoCallStatus.ACCEPTED.statusValue)

            // Stop the ringtone
            mAudioPlayer?.stopRingtone()
            vibrator?.cancel()

        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Finishes the screen without any server report, because the accepting device has already
     * reported the status.
     */
    private fun callAcceptedByOtherDevice(notifyServer: Boolean) {
        try {
            // Stop timer on call accept by other device
            timer?.cancel()

            // Finish the activity
            finish()
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun callRejected(notifyServer: Boolean) {
        try {
            // Stop timer on call reject
            timer?.cancel()

            // A false value is passed when the status came from another device's notification, so
            // it is not echoed back to the server.
            if (notifyServer) {
                // Notify video call object
                videoCallServerNotify(VideoCallStatus.REJECTED.statusValue)
            }

            // Finish the activity
            finish()
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun callEnd(notifyServer: Boolean) {
        try {
            // Stop timer on call ended
            timer?.cancel()

            if (notifyServer) {
                // Notify video call object
                videoCallServerNotify(VideoCallStatus.ENDED.statusValue)
            }

            // Finish the activity
            finish()
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Called with true from the timer thread 30 seconds after ringing starts, and with false from
     * the status event handler.
     */
    private fun callTimeout(notifyServer: Boolean) {
        try {
            // Stop timer on call timeout
            timer?.cancel()

            if (notifyServer) {
                // Notify video call object
                videoCallServerNotify(VideoCallStatus.TIMEOUT.statusValue)
            }

            // Finish the activity
            finish()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun loadCallerDetails() {
        try {
            // Show the details of caller
            val avatarInfo = AvatarColorArray.GetAvatarInfo(callerName.trim { it <= ' ' })

            val drawable = ValmetraTextDrawable.builder(this).round()
            val textDrawable =
                drawable.build(avatarInfo.mTextInitial, Color.parseColor(avatarInfo.mBackgroundColor))

            imgCaller!!.setImageDrawable(textDrawable)

            tvCallerName!!.text = callerName

            // The status line reads as the app name followed by " Video Call".
            tvStatus!!.text =
                String.format("%s Video Call", getString(R.string.app_name))
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun vibratePhone() {
        try {
            // Start the phone vibration
            val PATTERN = longArrayOf(0, 400, 200, 400)
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator!!.vibrate(
                    VibrationEffect.createWaveform(
                        PATTERN,
                        0
                    )
                )

            } else {
                // Below API 26 there is no waveform support, so the phone vibrates once for 500
                // ms.
                vibrator!!.vibrate(500)
            }
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds a status report from the stored login data, the conference id, this device's push
     * token and the given status value, and sends it through the schedule presenter.
     */
    private fun videoCallServerNotify(status: Int) {
        try {
            val loginModel = SessionManagement.getUserData(this)

            val videoCallServerNotifyRequest = VideoCallServerNotifyRequest()

            videoCallServerNotifyRequest.userID = SessionManagement.getUserId(this)
            videoCallServerNotifyRequest.clientID = SessionManagement.getClientId(this)
            videoCallServerNotifyRequest.conferenceID = conferenceId
            videoCallServerNotifyRequest.userName = loginModel.userName
            videoCallServerNotifyRequest.userFirstName = loginModel.firstName
            videoCallServerNotifyRequest.userLastName = loginModel.lastName

            // The same "fcmtaken" preference is compared in the event handler, where it lets the
            // handler skip status notifications that carry this device's own token.
            videoCallServerNotifyRequest.appToken =
                SharedPrefsUtils.getStringPreference(this, "fcmtaken")

            videoCallServerNotifyRequest.appType =
                SessionManagement.getAppOS()

            videoCallServerNotifyRequest.status = status

            schedulePresenter.videoCallServerNotify(
                ApiRequestCode.VIDEO_CALL_SERVER_NOTIFY,
                disposable,
                SessionManagement.getClientId(this),
                SessionManagement.getUserId(this),
                videoCallServerNotifyRequest
            )
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Any earlier timer is cancelled first, so repeated calls never leave two timeouts pending.
     * The one-shot task runs on the Timer's own thread.
     */
    private fun startTimer() {
        try {
            timer?.cancel()

            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    callTimeout(true)
                }
            }, 30000L)
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //get video call status notification callback
    @Subscribe
    fun get(videoCallStatusNotification: Events.VideoCallStatusNotification) {
        try {
            val fcmToken = SharedPrefsUtils.getStringPreference(this, "fcmtaken")

            val videoCallStatusNotificationResponse =
                videoCallStatusNotification.videoCallStatusNotification

            if (videoCallStatusNotificationResponse != null
                &&
                videoCallStatusNotificationResponse.has("appToken")
                &&
                videoCallStatusNotificationResponse["appToken"] != null
                &&
                !videoCallStatusNotificationResponse["appToken"].toString()
                    .equals(fcmToken, ignoreCase = true)
                &&
                videoCallStatusNotificationResponse.has("messageSubTypeID")
            ) {
                val statusValue =
                    videoCallStatusNotificationResponse.getInt("messageSubTypeID")

                val videoCallStatus = VideoCallStatus.fromInt(statusValue)

                // Check video call status
                when (videoCallStatus) {
                    // Timeout occurred
                    VideoCallStatus.TIMEOUT -> {
                        callTimeout(false)
                    }
                    // Accepted from other device
                    VideoCallStatus.ACCEPTED -> {
                        callAcceptedByOtherDevice(false)
                    }
                    // Rejected from other device
                    VideoCallStatus.REJECTED -> {
                        callRejected(false)
                    }
                    // Ended from other device
                    VideoCallStatus.ENDED -> {
                        callEnd(false)
                    }
                    else -> {}
                }
            }
        }
        catch (exception: Exception) {
            ELog.e(VideoCallRoomActivity.TAG, "Exception in get videoCallStatusNotification", exception)
        }
    }

    // Request the missing call permissions, or connect when all are granted
    private fun checkPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 34) {
                var permissionrequest = ArrayList<String>()
                for (permission in mPermissionsFrom34) {
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionrequest.add(permission)
                    }
                }
                if (permissionrequest.size > 0) {
                    ActivityCompat.requestPermissions(this, mPermissionsFrom34, Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA)
                } else {
                    videoCallConnect()
                }
            } else if (Build.VERSION.SDK_INT >= 33) {
                var permissionrequest = ArrayList<String>()
                for (permission in mPermissionsFrom33) {
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionrequest.add(permission)
                    }
                }
                if (permissionrequest.size > 0) {
                    ActivityCompat.requestPermissions(this, mPermissionsFrom33, Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA)
                } else {
                    videoCallConnect()
                }
            } else {
                // On API 31 and 32 the mPermissionsFrom31 set is checked and requested, below
                // API 31 the mPermissions set.
                val permissions = if (Build.VERSION.SDK_INT >= 31) mPermissionsFrom31 else mPermissions
                var permissionrequest = ArrayList<String>()
                for (permission in permissions) {
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionrequest.add(permission)
                    }
                }
                if (permissionrequest.size > 0) {
                    ActivityCompat.requestPermissions(this, permissions, Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA)
                } else {
                    videoCallConnect()
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Worked example: CAMERA and RECORD_AUDIO granted while BLUETOOTH_CONNECT is denied still
        // connects, because only those two entries must be granted; a denied RECORD_AUDIO shows
        // the toast instead. An empty result array, as when the request is interrupted, also lands
        // on the toast.
        if (requestCode == Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA) {

            // Camera and microphone must both be granted for the call to connect. A denial shows a
            // toast and leaves the screen open.
            if (grantResults.size > 0 && permissions.indices.all { i ->
                    (i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED) ||
                        (permissions[i] != Manifest.permission.CAMERA && permissions[i] != Manifest.permission.RECORD_AUDIO)
                }) {
                videoCallConnect()
            } else {
                SessionManagement.showToast(
                    this,
                    getString(R.string.permission_denied_not_able_to_start_video_consultation)
                )
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    /**
     * The selection is set by the device management listener and cleared only through
     * resetCachedDevice; outside callers can read it but not assign it directly.
     */
    var cachedDevice: MediaDevice? = null
        private set

    fun resetCachedDevice() {
        cachedDevice = null
    }

    override fun onCachedDeviceSelected(mediaDevice: MediaDevice) {
        cachedDevice = mediaDevice
    }
}
