// Stand-in for AndroidEventBus (org.simple:androideventbus), not served by any registry here.
// Delivers each posted event to the @Subscriber methods (public or private, in the class and its
// superclasses) whose one parameter accepts the event, on the main thread. Subscribers are held
// weakly, as in the library.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<WeakReference<Object>> mSubscribers = new ArrayList<>();
    private Handler mMainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || indexOf(subscriber) >= 0) {
            return;
        }
        mSubscribers.add(new WeakReference<>(subscriber));
    }

    public synchronized void unregister(Object subscriber) {
        int i = indexOf(subscriber);
        if (i >= 0) {
            mSubscribers.remove(i);
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        // On the main thread this delivers at once, before post returns. AndroidEventBus posts
        // main-mode delivery to a main-looper Handler even then.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
            return;
        }
        synchronized (this) {
            if (mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(event);
            }
        });
    }

    private void deliver(Object event) {
        List<Object> targets = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<Object>> it = mSubscribers.iterator(); it.hasNext(); ) {
                Object o = it.next().get();
                if (o == null) {
                    it.remove();
                } else {
                    targets.add(o);
                }
            }
        }
        for (Object target : targets) {
            // A subscriber unregistered by an earlier delivery of this event gets nothing more.
            synchronized (this) {
                if (indexOf(target) < 0) {
                    continue;
                }
            }
            for (Class<?> c = target.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Class<?>[] params = m.getParameterTypes();
                    if (m.isAnnotationPresent(Subscriber.class) && params.length == 1
                            && params[0].isInstance(event)) {
                        invoke(m, target, event);
                    }
                }
            }
        }
    }

    private static void invoke(Method m, Object target, Object event) {
        try {
            m.setAccessible(true);
            m.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.");
    }

    private int indexOf(Object subscriber) {
        for (int i = 0; i < mSubscribers.size(); i++) {
            if (mSubscribers.get(i).get() == subscriber) {
                return i;
            }
        }
        return -1;
    }
}
