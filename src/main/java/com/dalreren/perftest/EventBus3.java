package com.dalreren.perftest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's handle on EventBus 3 (org.greenrobot): the default bus, whose post also tells whether
 * a subscriber of the event's type was there to take it.
 */
public final class EventBus3 {
    private static final EventBus3 DEFAULT = new EventBus3(EventBus.getDefault());

    private final EventBus bus;

    private EventBus3(EventBus bus) {
        this.bus = bus;
    }

    public static EventBus3 getDefault() {
        return DEFAULT;
    }

    /**
     * Registers the subscriber's @Subscribe methods. A subscriber that declares none has nothing
     * to receive (the bus refuses it) and stays unregistered.
     */
    public void register(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException noSubscriberMethods) {
            // nothing to deliver to
        }
    }

    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /** Posts the event; true when a subscriber of its type was registered to take it. */
    public boolean post(Object event) {
        boolean taken = bus.hasSubscriberForEvent(event.getClass());
        bus.post(event);
        return taken;
    }
}
