/*
 * Keeps at most one MediaPlayer: playRingtone first releases any earlier one, then, only in normal
 * ringer mode, loops the default ringtone, and stopRingtone stops and releases it. stopRingtone
 * can be called any number of times.
 */
package com.brareren.hicarelibrary.utilities;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.brareren.hicarelibrary.ELog;

/**
 * Plays the phone's ringtone in a loop for an incoming video call, unless the phone is set to
 * silent or vibrate.
 */
public class AudioPlayer {
    private static final String TAG = AudioPlayer.class.getSimpleName();

    private final Context mContext;
    private MediaPlayer mPlayer;

    public AudioPlayer(Context context) {
        // Holding the application context means the player does not keep an activity alive.
        mContext = context.getApplicationContext();
    }

    public void playRingtone() {
        // Releases any earlier player first, so a second call does not leave the first one looping
        // with no reference to it.
        stopRingtone();
        try {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // In silent or vibrate mode this returns with mPlayer null, so a later stopRingtone
            // does nothing; a null AudioManager still plays.
            if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                return;
            }
            Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mPlayer = new MediaPlayer();
            mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mPlayer.setDataSource(mContext, ringtone);
            mPlayer.setLooping(true);
            // Synchronous prepare; any failure here goes to the catch, which releases the
            // half-built player.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            ELog.e(TAG, "Could not play the ringtone", e);
            stopRingtone();
        }
    }

    public void stopRingtone() {
        if (mPlayer != null) {
            try {
                // Stops only a playing player but always releases it and clears the field, so
                // repeated calls are harmless.
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
            } catch (Exception e) {
                ELog.e(TAG, "Could not stop the ringtone", e);
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
