/*
 * Keeps a ranked list of five API base URLs, three primary and two backup, and hands out the best
 * one. init fills the list once, for production or test, giving each group a randomized default
 * order so that clients vary their first choice. poll re-sorts by weight, then primary status,
 * then default order, records the winner as currentHost and returns it. reduceWeight and
 * resetWeight adjust that current host's weight, which changes what the next poll returns. Sorting
 * and weight changes run under the HostManager class lock.
 */
package com.xd.intl.common.net;

import android.app.Application;
import android.util.Log;

import com.xd.intl.common.utils.NetworkStatusHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class HostManager {
    /**
     * Must be set before reduceWeight is called, because it is passed to the network availability
     * check.
     */
    public static Application app;

    static class Holder {
        static HostManager INSTANCE = new HostManager();
    }

    private static final String TAG = "HttpEventListener";

    private HostComparator hostComparator = new HostComparator();
    private boolean initialized = false;
    private String currentHost;

    public static HostManager getInstance() {
        return Holder.INSTANCE;
    }

    List<HostInfo> hostPriorityList = new ArrayList<>(5);

    public void init(boolean production) {
        synchronized (HostManager.class) {
            if (initialized) {
                return;
            }
            // Swapping index 0 with a random index moves only one element, e.g. a draw of 2 turns
            // [0,1,2] into [2,1,0], and a draw of 0 leaves it unchanged.
            int major = 3;
            int backup = 2;
            List<Integer> majorList = Arrays.asList(0, 1, 2);
            Random random = new Random(System.currentTimeMillis());
            Collections.swap(majorList, 0, random.nextInt(major));
            Log.d(TAG, "major order list:" + Arrays.toString(majorList.toArray()));
            List<Integer> backupList = Arrays.asList(0, 1);
            Collections.swap(backupList, 0, random.nextInt(backup));
            Log.d(TAG, "backup order list:" + Arrays.toString(backupList.toArray()));
            if (production) {
                hostPriorityList = Arrays.asList(new HostInfo("https://api.service.example", true, majorList.get(0)),
                        new HostInfo("https://cdn.service.example", true, majorList.get(1)),
                        new HostInfo("https://cdn.service.example", true, majorList.get(2)),
                        new HostInfo("https://cdn.service.example", false, backupList.get(0)),
                        new HostInfo("https://cdn.service.example", false, backupList.get(1)));
            } else {
                hostPriorityList = Arrays.asList(new HostInfo("https://test.service.example", true, majorList.get(0)),
                        new HostInfo("https://test.service.example", true, majorList.get(1)),
                        new HostInfo("https://test.service.example", true, majorList.get(2)),
                        new HostInfo("https://test.service.example", false, backupList.get(0)),
                        new HostInfo("https://test.service.example", false, backupList.get(1)));
            }
            hostComparator = new HostComparator();
            // Sorting ascending and then reversing puts the highest-ranked host first; with all
            // weights at 0 and majorList [2,1,0], the primary with default order 2, the first URL,
            // leads.
            Collections.sort(hostPriorityList, hostComparator);
            Collections.reverse(hostPriorityList);
            initialized = true;
        }
    }

    public HostInfo getHost(String host) {
        for (int i = 0; i < hostPriorityList.size(); i++) {
            HostInfo thisHost = hostPriorityList.get(i);
            // Returns the first entry whose baseUrl matches, or null if none does.
            if (thisHost != null && thisHost.baseUrl.equals(host)) {
                return thisHost;
            }
        }
        return null;
    }

    public void resetHostWeight(String host) {
        synchronized (HostManager.class) {
            // The lookup uses currentHost, the URL last returned by poll; the host argument is not
            // read.
            HostInfo hostInfo = getHost(currentHost);
            if (hostInfo != null) {
                hostInfo.resetWeight();
            }
        }
    }

    public void reduceWeight(String host) {
        synchronized (HostManager.class) {
            // Weight is lowered only while the device reports a network, so failures while offline
            // do not push hosts down.
            if (NetworkStatusHelper.isNetworkAvailable(app)) {
                HostInfo hostInfo = getHost(currentHost);
                Log.d(TAG, "reduce weight:" + currentHost);
                if (hostInfo != null) {
                    hostInfo.reduceWeight();
                }
            }
        }
    }

    public HostInfo poll() {
        synchronized (HostManager.class) {
            // Re-sorting on every call lets weight changes made since the last poll take effect
            // before index 0 is read.
            Collections.sort(hostPriorityList, hostComparator);
            Collections.reverse(hostPriorityList);
        }
        currentHost = hostPriorityList.get(0).baseUrl;
        Log.d(TAG, Arrays.toString(hostPriorityList.toArray()));
        return hostPriorityList.get(0);
    }


    static class HostComparator implements Comparator<HostInfo> {

        @Override
        public int compare(HostInfo o1, HostInfo o2) {
            int rst;
            // Ascending order is by weight, then primary over backup, then defaultOrder. After the
            // reverse, the highest weight wins, a primary beats a backup on a tie, and within a
            // group the larger defaultOrder wins. Example: weights 0 and -1 give 0 - (-1) = 1, so
            // the host at 0 sorts later and ends up first.
            if (o1.weight == o2.weight) {
                if (o1.isPrimary && o2.isPrimary) {
                    rst = o1.defaultOrder - o2.defaultOrder;
                } else if (o1.isPrimary) {
                    rst = 1;
                } else if (o2.isPrimary) {
                    rst = -1;
                } else {
                    rst = o1.defaultOrder - o2.defaultOrder;
                }
            } else {
                rst = o1.weight - o2.weight;
            }
            return rst;
        }
    }

    public static class HostInfo {
        public final String baseUrl;
        public final boolean isPrimary;
        /**
         * Starts at 0 and only goes down or back to 0, so 0 is the best possible weight.
         */
        private int weight;
        private int defaultOrder;

        public HostInfo(String baseUrl, boolean isPrimary, int defaultOrder) {
            this.baseUrl = baseUrl;
            this.isPrimary = isPrimary;
            this.defaultOrder = defaultOrder;
            this.weight = 0;
        }

        public void resetWeight() {
            this.weight = 0;
        }

        public void reduceWeight() {
            if (weight > Integer.MIN_VALUE) {
                weight--;
            }
        }

        @Override
        public String toString() {
            return "HostInfo{" +
                    "baseUrl='" + baseUrl + '\'' +
                    ", isPrimary=" + isPrimary +
                    ", weight=" + weight +
                    ", defaultOrder=" + defaultOrder +
                    '}';
        }
    }
}
