/*
 * Keeps one manager per name in a static map; each is created on first request and never removed,
 * and each holds a receiver list that sendBroadcast walks synchronously.
 */
package com.xd.intl.common.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process broadcasts of an int code, one manager a name; receivers hear it on the sending thread.
 */
public class SimpleLocalBroadcastManager {
    /**
     * Only touched inside the synchronized getBroadCastManager, so the class lock guards this
     * plain HashMap.
     */
    private static final Map<String, SimpleLocalBroadcastManager> MANAGERS = new HashMap<>();

    /**
     * Copy-on-write lets a receiver unregister itself, or others register, during sendBroadcast
     * without a ConcurrentModificationException; the loop sees the list as it was when it began.
     */
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    public interface Receiver {
        void onReceive(int code);
    }

    public static synchronized SimpleLocalBroadcastManager getBroadCastManager(String name) {
        SimpleLocalBroadcastManager manager = MANAGERS.get(name);
        if (manager == null) {
            manager = new SimpleLocalBroadcastManager();
            MANAGERS.put(name, manager);
        }
        return manager;
    }

    public void registerReceiver(Receiver receiver) {
        // Registering the same receiver twice makes it hear each broadcast twice; a single
        // unregister removes one copy.
        receivers.add(receiver);
    }

    public void unregisterReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void sendBroadcast(int code) {
        for (Receiver receiver : receivers) {
            receiver.onReceive(code);
        }
    }
}
