package com.brareren.hicarelibrary.chime.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.brareren.hicarelibrary.R
import com.brareren.hicarelibrary.chime.model.MeetingSessionModel

/**
 * The screen before joining: the meeting being joined, the audio output to use, and the join
 * button. The choice and the join go to the hosting activity.
 */
class VideoCallDeviceManagementFragment : Fragment() {

    interface DeviceManagementEventListener {
        fun onJoinMeetingClicked()
        fun onCachedDeviceSelected(mediaDevice: MediaDevice)
    }

    private var listener: DeviceManagementEventListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? DeviceManagementEventListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_video_call_device_management, container, false)
        val model = ViewModelProvider(requireActivity())[MeetingSessionModel::class.java]

        view.findViewById<TextView>(R.id.tvJoiningMeeting).text =
            getString(R.string.video_joining_meeting, model.configuration.externalMeetingId ?: "")

        val devices = model.audioVideo.listAudioDevices()
        val spinner = view.findViewById<Spinner>(R.id.spinnerAudioDevice)
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, devices)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                listener?.onCachedDeviceSelected(devices[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        view.findViewById<Button>(R.id.buttonJoin).setOnClickListener { listener?.onJoinMeetingClicked() }
        return view
    }

    companion object {
        private const val KEY_MEETING_ID = "MEETING_ID"

        fun newInstance(meetingId: String): VideoCallDeviceManagementFragment =
            VideoCallDeviceManagementFragment().apply {
                arguments = Bundle().apply { putString(KEY_MEETING_ID, meetingId) }
            }
    }
}
