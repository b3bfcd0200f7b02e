package com.brareren.hicarelibrary.EventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * The one bus of the process: the default EventBus, which the app's own GlobalBus hands out too, so
 * events posted in one package reach subscribers in the other.
 */
public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
