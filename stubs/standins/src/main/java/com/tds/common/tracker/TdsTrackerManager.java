/*
 * Stand-in for the TDS log tracker: trackers register by type, and a tracked event is kept in
 * memory for its tracker (the real one uploads it to the tracker's log store).
 */
package com.tds.common.tracker;

import com.tds.common.tracker.model.NetworkStateModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TdsTrackerManager {
    private static final Map<Integer, TdsTrackerConfig> TRACKERS = new ConcurrentHashMap<>();
    private static final List<TrackerEvent> TRACKED = new CopyOnWriteArrayList<>();

    private int trackerType;
    private TrackerEvent event;

    public static void registerTracker(TdsTrackerConfig config) {
        TRACKERS.put(config.trackerType, config);
    }

    public static TdsTrackerConfig getTracker(int trackerType) {
        return TRACKERS.get(trackerType);
    }

    public static List<TrackerEvent> trackedEvents() {
        return TRACKED;
    }

    public static TdsTrackerManager getInstance() {
        return new TdsTrackerManager();
    }

    public TdsTrackerManager withTrackerType(int trackerType) {
        this.trackerType = trackerType;
        return this;
    }

    public TdsTrackerManager withTrackerEvent(TrackerEvent event) {
        this.event = event;
        return this;
    }

    /** Events for a tracker type that nobody registered are dropped. */
    public void track() {
        if (event != null && TRACKERS.containsKey(trackerType)) {
            TRACKED.add(event);
        }
    }

    public static class TrackerEvent {
        public NetworkStateModel networkStateModel;

        public TrackerEvent withNetworkStateModel(NetworkStateModel model) {
            this.networkStateModel = model;
            return this;
        }
    }
}
