/*
 * Fills one reused roster row from a RosterAttendee with three things: the name, an active-speaker
 * icon, and a microphone icon whose image and spoken label depend on join status, signal strength
 * and volume level. Only joined attendees show the microphone icon. A poor signal takes precedence
 * over volume, and in that case the spoken label moves from the icon onto the whole row.
 */
package com.brareren.hicarelibrary.chime.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalStrength
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeLevel
import com.amazonaws.services.chime.sdk.meetings.internal.AttendeeStatus
import com.brareren.hicarelibrary.R
import com.brareren.hicarelibrary.chime.data.RosterAttendee

class RosterHolder(inflatedView: View) : RecyclerView.ViewHolder(inflatedView) {
    private var view: View = inflatedView

    fun bindAttendee(attendee: RosterAttendee) {
        val attendeeName = attendee.attendeeName
        view.findViewById<TextView>(R.id.attendeeName).text = attendeeName
        view.findViewById<TextView>(R.id.attendeeName).contentDescription = attendeeName
        // The row label is cleared first because holders are reused; only the poor-signal branch
        // sets it again, so without this a row could keep an earlier attendee's signal warning.
        view.contentDescription = null
        // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not shift
        // as speaking starts or stops; the label is emptied when not speaking.
        view.findViewById<ImageView>(R.id.activeSpeakerIndicator).visibility = if (attendee.isActiveSpeaker) View.VISIBLE else View.INVISIBLE
        view.findViewById<ImageView>(R.id.activeSpeakerIndicator).contentDescription = if (attendee.isActiveSpeaker) "${attendee.attendeeName} Active" else ""
        if (attendee.attendeeStatus == AttendeeStatus.Joined) {
            when {
                // None and Low both count as poor signal: a muted attendee gets the disabled
                // poor-connectivity image and anyone else the plain one, while the icon's own
                // label is dropped in favour of the row label.
                attendee.signalStrength == SignalStrength.None ||
                    attendee.signalStrength == SignalStrength.Low -> {
                    view.findViewById<ImageView>(R.id.attendeeVolume).setImageResource(
                        if (attendee.volumeLevel == VolumeLevel.Muted) R.drawable.ic_microphone_poor_connectivity_dissabled else
                            R.drawable.ic_microphone_poor_connectivity
                    )
                    view.findViewById<ImageView>(R.id.attendeeVolume).contentDescription = null
                    view.contentDescription = "$attendeeName Signal Strength Poor"
                }
                else -> {
                    // Low, Medium and High map to three rising audio images but share the label
                    // Speaking, so a screen reader announces that the attendee is speaking but not
                    // how loudly.
                    when (attendee.volumeLevel) {
                        VolumeLevel.Muted -> {
                            view.findViewById<ImageView>(R.id.attendeeVolume)
                                .setImageResource(R.drawable.ic_microphone_disabled)
                            view.findViewById<ImageView>(R.id.attendeeVolume)
                                .contentDescription = "$attendeeName Muted"
                        }
                        VolumeLevel.NotSpeaking -> {
                            view.findViewById<ImageView>(R.id.attendeeVolume)
                                .setImageResource(R.drawable.ic_microphone_enabled)
                            view.findViewById<ImageView>(R.id.attendeeVolume)
                                .contentDescription = "$attendeeName Not Speaking"
                        }
                        VolumeLevel.Low -> {
                            view.findViewById<ImageView>(R.id.attendeeVolume)
                                .setImageResource(R.drawable.ic_microphone_audio_1)
                            view.findViewById<ImageView>(R.id.attendeeVolume)
                                .contentDescription = "$attendeeName Speaking"
                        }
                        VolumeLevel.Medium -> {
                            view.findViewById<ImageView>(R.id.attendeeVolume)
                                .setImageResource(R.drawable.ic_microphone_audio_2)
                            view.findViewById<ImageView>(R.id.attendeeVolume)
                                .contentDescription = "$attendeeName Speaking"
                        }
                        VolumeLevel.High -> {
                            view.findViewById<ImageView>(R.id.attendeeVolume)
                                .setImageResource(R.drawable.ic_microphone_audio_3)
                            view.findViewById<ImageView>(R.id.attendeeVolume)
                                .contentDescription = "$attendeeName Speaking"
                        }
                    }
                }
            }
            // Set after both branches so that a holder hidden by an earlier non-joined attendee
            // becomes visible again.
            view.findViewById<ImageView>(R.id.attendeeVolume).visibility = View.VISIBLE
        } else {
            // Image and label are not reset here; the joined path overwrites them the next time
            // this holder shows a joined attendee.
            view.findViewById<ImageView>(R.id.attendeeVolume).visibility = View.GONE
        }
    }
}
