/*
 * Keeps weak references to subscribers in a copy-on-write list, shared through getDefault. post
 * walks each subscriber's class chain up to Object and invokes, with no arguments, each method
 * annotated @Subscribe with a matching tag. It drops cleared references as it goes.
 */
package com.talralia.baselibrary.bus;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A tag bus: post(tag) calls, on the posting thread, every method annotated @Subscribe(tag) of the
 * registered objects. Subscribers are held weakly, so an object nothing else keeps drops out.
 */
public class ZBus {

    private static final ZBus DEFAULT = new ZBus();

    /**
     * Iteration works on a snapshot, so the loops in unregister and post may remove entries, and a
     * register during a post is not seen by that post.
     */
    private final List<WeakReference<Object>> mSubscribers = new CopyOnWriteArrayList<>();

    public static ZBus getDefault() {
        return DEFAULT;
    }

    /**
     * Registering the same object twice adds two entries, so each post then calls its methods
     * twice.
     */
    public void register(Object subscriber) {
        mSubscribers.add(new WeakReference<>(subscriber));
    }

    public void unregister(Object subscriber) {
        for (WeakReference<Object> ref : mSubscribers) {
            if (ref.get() == subscriber) {
                mSubscribers.remove(ref);
            }
        }
    }

    public void post(String tag) {
        for (WeakReference<Object> ref : mSubscribers) {
            Object subscriber = ref.get();
            if (subscriber == null) {
                mSubscribers.remove(ref);
                continue;
            }
            // getDeclaredMethods includes private methods but not inherited ones. That is why
            // superclasses are walked here and why invoke makes each method accessible.
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.value().equals(tag)) {
                        invoke(method, subscriber);
                    }
                }
            }
        }
    }

    private static void invoke(Method method, Object subscriber) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // An unchecked exception from the subscriber is rethrown unwrapped, and a checked one
            // is wrapped once. Either way it ends the rest of this post.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
