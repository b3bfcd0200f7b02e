package com.brareren.hicarelibrary.schedule.activities;

import com.brareren.hicarelibrary.R;

/**
 * Video room of an instant consultation (from "consult now" or an invitation link). It has no
 * conference yet, so joining and leaving are not reported.
 */
public class InstantVideoConsultationActivity extends VideoConferenceRoomActivity {

    @Override
    protected int getRoomTitle() {
        return R.string.video_instant_room_title;
    }
}
