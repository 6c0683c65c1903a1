/*
 * Routes events to handlers registered per event class, and each handler runs on the executor
 * given when it subscribed. Until enablePublishingAndFlushPending is called, publish only queues
 * events. That call drains the queue once through publish, and from then on events go straight to
 * handlers. Subscription changes and the queue switch share this object's monitor, while dispatch
 * itself runs outside the lock and iterates the per-type concurrent map.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Subscriber, Publisher {

    /**
     * Default executor used by the two-argument subscribe.
     */
    private final Executor executor;

    /**
     * Keyed by event class. The outer map is only touched under the monitor, and each inner map is
     * concurrent so publish can iterate it after the lock is released while handlers are added or
     * removed. A handler is a key, so subscribing it again for the same type replaces its executor
     * rather than adding a second delivery.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlersByType = new HashMap<>();

    // Events are queued here until enablePublishingAndFlushPending() runs; null afterwards, so events are dispatched directly.
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    EventBus(Executor executor) {
        this.executor = executor;
    }

    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // Checked under the lock so an event cannot slip in between queuing and the switch to
            // direct dispatch.
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }
        // If nothing is registered for the event's type, the set is empty and the event is
        // dropped.
        Set<Map.Entry<EventHandler<Object>, Executor>> subscribers = getSubscribers(event);
        for (Map.Entry<EventHandler<Object>, Executor> entry : subscribers) {
            // Each handler gets its own task on its own executor, and the bus neither waits for
            // nor orders their completion.
            entry.getValue().execute(EventDispatchTask.create(entry, event));
        }
    }

    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);

        // Creates the inner map lazily on the first subscription for a type.
        if (!handlersByType.containsKey(type)) {
            handlersByType.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }

        handlersByType.get(type).put((EventHandler<Object>)handler, executor);
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, executor, handler);
    }

    public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        // An unknown type, or a handler that was never registered, makes this a no-op.
        if (!handlersByType.containsKey(type)) {
            return;
        }
        ConcurrentHashMap<EventHandler<Object>, Executor> handlers = handlersByType.get(type);
        handlers.remove(handler);
        // Drops the empty map so getSubscribers falls back to its empty set.
        if (handlers.isEmpty()) {
            handlersByType.remove(type);
        }
    }

    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(Event<?> event) {
        ConcurrentHashMap<EventHandler<Object>,Executor> handlers = handlersByType.get(event.getType());
        return (handlers == null ? Collections.<Map.Entry<EventHandler<Object>,Executor>>emptySet() : handlers.entrySet());
    }

    // Publishes all queued events and switches to direct dispatch.
    void enablePublishingAndFlushPending() {
        Queue<Event<?>> oldEvents = null;
        synchronized (this) {
            // Swapping the queue out under the lock makes a second call a no-op.
            if (pendingEvents != null) {
                oldEvents = pendingEvents;
                pendingEvents = null;
            }
        }

        // Published after the lock is released and with pendingEvents already null, so each queued
        // event dispatches directly, in queue order.
        if (oldEvents != null) {
            Iterator<Event<?>> iterator = oldEvents.iterator();
            while(iterator.hasNext()) {
                Event<?> event = iterator.next();
                publish(event);
            }
        }
    }
}
