/*
 * Wraps one handler and one event as a Runnable, so the handler's executor decides which thread
 * the delivery runs on.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;
import java.util.concurrent.Executor;

final class EventDispatchTask implements Runnable {

    private final Map.Entry<EventHandler<Object>, Executor> entry;
    private final Event<?> event;

    private EventDispatchTask(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
        this.entry = entry;
        this.event = event;
    }

    public static Runnable create(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
        return new EventDispatchTask(entry, event);
    }

    public void run() {
        // This cast is unchecked and relies on the handler having been registered under the
        // event's type.
        entry.getKey().handle((Event<Object>) event);
    }

}
