// Stand-in for the Zoom Video SDK (a video-call service: no media, no servers): only the members this project calls.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK entry point. Without the service, joining makes a session holding only the local user;
 * join, leave and audio/video changes are reported to the listeners on the main thread.
 */
public class ZoomVideoSDK {
    private static ZoomVideoSDK instance;

    private final List<ZoomVideoSDKDelegate> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ZoomVideoSDKAudioHelper audioHelper = new ZoomVideoSDKAudioHelper(this);
    private final ZoomVideoSDKVideoHelper videoHelper = new ZoomVideoSDKVideoHelper(this);
    private boolean initialized;
    private volatile ZoomVideoSDKSession session;

    public static synchronized ZoomVideoSDK getInstance() {
        if (instance == null) instance = new ZoomVideoSDK();
        return instance;
    }

    public int initialize(Context context, ZoomVideoSDKInitParams params) {
        if (context == null || params == null || TextUtils.isEmpty(params.domain)) return ZoomVideoSDKErrors.Errors_Invalid_Parameter;
        initialized = true;
        return ZoomVideoSDKErrors.Errors_Success;
    }

    public void addListener(ZoomVideoSDKDelegate listener) { if (!listeners.contains(listener)) listeners.add(listener); }

    public void removeListener(ZoomVideoSDKDelegate listener) { listeners.remove(listener); }

    /** Null when the SDK is not initialized or the context lacks a session name, user name or token. */
    public ZoomVideoSDKSession joinSession(ZoomVideoSDKSessionContext context) {
        // This only checks that the fields are non-empty: the token is never verified and no
        // server is reached, unlike the real SDK, which joins through the service.
        if (!initialized || context == null || TextUtils.isEmpty(context.sessionName)
                || TextUtils.isEmpty(context.userName) || TextUtils.isEmpty(context.token)) {
            return null;
        }
        ZoomVideoSDKUser me = new ZoomVideoSDKUser(context.userName);
        me.muted = context.audioOption != null && context.audioOption.mute;
        me.videoOn = context.videoOption != null && context.videoOption.localVideoOn;
        final ZoomVideoSDKSession joined = new ZoomVideoSDKSession(context.sessionName, me);
        session = joined;
        main.post(() -> {
            List<ZoomVideoSDKUser> users = Collections.singletonList(joined.getMySelf());
            for (ZoomVideoSDKDelegate l : listeners) {
                l.onSessionJoin();
                // The user helper handed to onUserJoin is null in this stub, while the real SDK
                // passes its user helper.
                l.onUserJoin(null, users);
            }
        });
        return joined;
    }

    public ZoomVideoSDKSession getSession() { return session; }

    /**
     * The end flag is ignored and only the local session is cleared, whereas in the real SDK a
     * host passing true ends the session for everyone.
     */
    public int leaveSession(boolean end) {
        if (session == null) return ZoomVideoSDKErrors.Errors_Session_Not_Started;
        session = null;
        main.post(() -> { for (ZoomVideoSDKDelegate l : listeners) l.onSessionLeave(); });
        return ZoomVideoSDKErrors.Errors_Success;
    }

    public ZoomVideoSDKAudioHelper getAudioHelper() { return audioHelper; }

    public ZoomVideoSDKVideoHelper getVideoHelper() { return videoHelper; }

    void notifyAudioStatus(ZoomVideoSDKAudioHelper helper, ZoomVideoSDKUser user) {
        main.post(() -> { for (ZoomVideoSDKDelegate l : listeners) l.onUserAudioStatusChanged(helper, Collections.singletonList(user)); });
    }

    void notifyVideoStatus(ZoomVideoSDKVideoHelper helper, ZoomVideoSDKUser user) {
        main.post(() -> { for (ZoomVideoSDKDelegate l : listeners) l.onUserVideoStatusChanged(helper, Collections.singletonList(user)); });
    }
}
