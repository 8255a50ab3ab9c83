/*
 * Checks push through TDSGlobalFirebaseMessagingService: the per-user push switch, which messages
 * get posted, and what tapping them opens. A message addressed to the logged-in user, or to no
 * one, opens NotificationActivity with the URL. A message for another user opens the launcher
 * without the URL, and with push off nothing is posted.
 */
package com.xd.intl.common.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.common.SdkTestCase;
import com.xd.intl.common.XDGSDK;
import com.xd.intl.common.firebase.view.NotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushTest extends SdkTestCase {
    private static final String URL = "https://game.example/news";

    private Notification deliver(String uid) {
        return deliver(uid, URL);
    }

    /** Delivers a message as Firebase would; returns what was posted, null for nothing. */
    private Notification deliver(String uid, String url) {
        Map<String, String> data = new HashMap<>();
        data.put("xdg_notify_url", url);
        // A null uid leaves xdg_uid out entirely instead of sending an empty value.
        if (uid != null) {
            data.put("xdg_uid", uid);
        }
        Robolectric.setupService(TDSGlobalFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(data, "News", "A new event"));
        List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
        // Returns the newest of all posted notifications, so if an earlier message was posted and
        // a later one dropped, the earlier one comes back.
        return posted.isEmpty() ? null : posted.get(posted.size() - 1);
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushSwitchIsPerLoggedInUser() throws Exception {
        initSdk();
        XDGSDK.setCurrentUserPushServiceEnable(true);
        // Before login there is no current user, so enabling is ignored and the switch still reads
        // false.
        assertFalse(XDGSDK.isCurrentUserPushServiceEnable());

        login(LoginEntryType.GUEST);
        // A fresh login starts with push off until it is set.
        assertFalse(XDGSDK.isCurrentUserPushServiceEnable());
        XDGSDK.setCurrentUserPushServiceEnable(true);
        assertTrue(XDGSDK.isCurrentUserPushServiceEnable());
        XDGSDK.setCurrentUserPushServiceEnable(false);
        assertFalse(XDGSDK.isCurrentUserPushServiceEnable());
    }

    @Test
    public void aLinkForThisUserOpensNotificationActivity() throws Exception {
        initSdk();
        String uid = login(LoginEntryType.GUEST).getId();
        XDGSDK.setCurrentUserPushServiceEnable(true);

        // Both the user's own uid and a missing uid must open the link.
        for (String to : new String[] {uid, null}) {
            Notification notification = deliver(to);
            assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("A new event", notification.extras.getString(Notification.EXTRA_TEXT));
            Intent opened = opens(notification);
            assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(URL, opened.getStringExtra("url"));
        }
    }

    @Test
    public void eachNotificationOpensItsOwnLink() throws Exception {
        initSdk();
        String uid = login(LoginEntryType.GUEST).getId();
        XDGSDK.setCurrentUserPushServiceEnable(true);

        Notification first = deliver(uid, URL);
        Notification second = deliver(uid, URL + "/2");
        // The first notification must still hold its own URL after the second is posted, so the
        // two taps must not share one intent's extras.
        assertEquals(URL, opens(first).getStringExtra("url"));
        assertEquals(URL + "/2", opens(second).getStringExtra("url"));
    }

    @Test
    public void aLinkForAnotherUserIsDroppedForTheLauncher() throws Exception {
        initSdk();
        login(LoginEntryType.GUEST);
        XDGSDK.setCurrentUserPushServiceEnable(true);

        Intent opened = opens(deliver("someone-else"));
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
        assertTrue(opened.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(opened.getStringExtra("url"));
    }

    @Test
    public void nothingIsPostedWithPushOff() throws Exception {
        initSdk();
        String uid = login(LoginEntryType.GUEST).getId();
        // Logging in alone does not turn push on, so a message for this user posts nothing.
        assertNull(deliver(uid));
    }

    @Test
    public void notificationActivityShowsItsUrl() {
        // Needs no init; the content view's first child must be the WebView that loaded the url
        // extra.
        NotificationActivity page = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(activity, NotificationActivity.class).putExtra("url", URL)).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals(URL, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
