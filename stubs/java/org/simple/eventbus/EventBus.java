// Stand-in for the AndroidEventBus library (org.simple.eventbus). The app only unregisters (and never
// registers), so there are no subscribers and unregister has nothing to remove.
package org.simple.eventbus;

public class EventBus {

    private static EventBus defaultBus;

    public static synchronized EventBus getDefault() {
        if (defaultBus == null) defaultBus = new EventBus();
        return defaultBus;
    }

    public void unregister(Object subscriber) {
    }
}
