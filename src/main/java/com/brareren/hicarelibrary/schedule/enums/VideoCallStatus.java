/*
 * Lists the states of a video call, each tied to the integer code used for it, with conversion in
 * both directions.
 */
package com.brareren.hicarelibrary.schedule.enums;

public enum VideoCallStatus {


    INITIATED(7),
    RINGING(1),
    TIMEOUT(2),
    ACCEPTED(3),
    REJECTED(4),
    ON_GOING(5),
    ENDED(6);

    int statusVal;

    VideoCallStatus(int statusVal) {
        this.statusVal = statusVal;
    }


    /**
     * Maps by the codes, not by declaration order, since INITIATED is 7. Any other code, such as 0
     * or 8, gives null.
     */
    public static VideoCallStatus fromInt(int status) {
        switch (status) {
            case 7:
                return INITIATED;
            case 1:
                return RINGING;
            case 2:
                return TIMEOUT;
            case 3:
                return ACCEPTED;
            case 4:
                return REJECTED;
            case 5:
                return ON_GOING;
            case 6:
                return ENDED;
        }
        return null;
    }

    public int getStatusValue() {
        return statusVal;
    }


}
