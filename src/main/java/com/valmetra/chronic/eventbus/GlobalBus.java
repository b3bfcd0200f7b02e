package com.valmetra.chronic.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the process-wide default EventBus, the same one the library's GlobalBus
 * returns, so events cross the two packages.
 */
public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
