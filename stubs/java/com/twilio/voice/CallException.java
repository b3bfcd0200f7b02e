/*
 * Stand-in for the Twilio Voice SDK's call error (see Voice). Not the vendor's code.
 */
package com.twilio.voice;

public class CallException extends Exception {
    public CallException(String message) {
        super(message);
    }
}
