/*
 * Checks XDGSDK's service calls after init. These are role, user and event tracking as seen in
 * TapDB and Firebase, the report page's address and language code, and setLanguage before and
 * after init. The last two are store review's market-then-web order and XDGCoreServiceImpl's JSON
 * answers. Report checks read the URL last loaded by the WebView inside the report dialog.
 */
package com.xd.intl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tapsdk.tapdb.TapDB;
import com.xd.intl.common.base.Lang;
import com.xd.intl.common.bridge.XDGCoreServiceImpl;
import com.xd.intl.common.utils.Res;
import com.xd.intl.common.widget.ReportDialogFragment;
import com.xd.intl.common.widget.WebViewDialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ServiceTest extends SdkTestCase {

    @Test
    public void trackingReachesTapDBAndFirebase() throws Exception {
        initSdk();
        // Fetched after init; all later checks read its recorded user properties and events,
        // counting from the end of the list.
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity.getApplication());
        assertEquals("gp", TapDB.getChannel());

        XDGSDK.trackRole("s1", "r1", "Alice", 5);
        assertEquals("s1", TapDB.player().get("server"));
        assertEquals("r1", TapDB.player().get("user"));
        assertEquals("Alice", TapDB.player().get("name"));
        // TapDB keeps the level as the number 5, while Firebase gets the string "5", since its
        // user properties take string values.
        assertEquals(5, TapDB.player().get("level"));
        assertEquals("s1", firebase.getUserProperties().get("server_id"));
        assertEquals("r1", firebase.getUserProperties().get("role_id"));
        assertEquals("Alice", firebase.getUserProperties().get("role_name"));
        assertEquals("5", firebase.getUserProperties().get("level"));

        XDGSDK.trackUser("u1");
        assertEquals("u1", TapDB.player().get("user"));
        assertEquals("u1", firebase.getUserId());

        // The int 1 given for k reaches Firebase as a long, as the getLong check below shows.
        XDGSDK.trackEvent("e", Collections.<String, Object>singletonMap("k", 1));
        JSONObject tapEvent = TapDB.events().get(TapDB.events().size() - 1);
        assertEquals("e", tapEvent.getString("name"));
        assertEquals(1, tapEvent.getJSONObject("properties").getInt("k"));
        Bundle firebaseEvent = lastFirebaseEvent(firebase);
        assertEquals("e", firebaseEvent.getString("event_name"));
        assertEquals(1L, firebaseEvent.getLong("k"));

        XDGSDK.trackEvent("plain");
        XDGSDK.trackAchievement();
        XDGSDK.eventCompletedTutorial();
        XDGSDK.eventCreateRole();
        List<Bundle> events = firebase.getEvents();
        // name counts from the end, so 4, 3, 2, 1 lists the last four events oldest first; they
        // must follow the call order.
        assertEquals(Arrays.asList("plain", "unlock_achievement", "tutorial_complete", "create_role"),
                Arrays.asList(name(events, 4), name(events, 3), name(events, 2), name(events, 1)));
        assertEquals("create_role", TapDB.events().get(TapDB.events().size() - 1).getString("name"));
    }

    private static Bundle lastFirebaseEvent(FirebaseAnalytics firebase) {
        return firebase.getEvents().get(firebase.getEvents().size() - 1);
    }

    private static String name(List<Bundle> events, int fromEnd) {
        // fromEnd 1 is the last event; with six events, fromEnd 4 reads index 2.
        return events.get(events.size() - fromEnd).getString("event_name");
    }

    @Test
    public void reportOpensTheServicePageWithExactlyTheNamedParameters() throws Exception {
        initSdk();
        XDGSDK.setLanguage(Lang.JP);
        XDGSDK.report("s1", "r1", "Alice");
        ReportDialogFragment report = fragment(WebViewDialogFragment.TAG);
        // The title is expected in English even though JP was set just before.
        assertEquals("Customer Service", report.getArguments().getString(WebViewDialogFragment.ARGUMENT_TITLE));
        Uri url = reportUrl();

        // Stripping the query must leave exactly the base address, and the set check rules out any
        // parameter beyond these six.
        assertEquals("https://service.example/report", url.buildUpon().clearQuery().build().toString());
        assertEquals(new HashSet<>(Arrays.asList("client_id", "server_id", "role_id", "role_name", "user_id", "sdk_lang")),
                url.getQueryParameterNames());
        assertEquals("xdg-test-client", url.getQueryParameter("client_id"));
        assertEquals("s1", url.getQueryParameter("server_id"));
        assertEquals("r1", url.getQueryParameter("role_id"));
        assertEquals("Alice", url.getQueryParameter("role_name"));
        // No login happens in this test, so user_id is expected present but empty.
        assertEquals("", url.getQueryParameter("user_id"));
        assertEquals("ja", url.getQueryParameter("sdk_lang"));
    }

    @Test
    public void reportNamesSpanishAndTurkishByTheirOwnCodes() throws Exception {
        initSdk();
        // reportUrl dismisses each dialog, so the second report's fragment is the new one and
        // carries tr.
        XDGSDK.setLanguage(Lang.ES);
        XDGSDK.report("s1", "r1", "Alice");
        assertEquals("es", reportUrl().getQueryParameter("sdk_lang"));
        XDGSDK.setLanguage(Lang.TR);
        XDGSDK.report("s1", "r1", "Alice");
        assertEquals("tr", reportUrl().getQueryParameter("sdk_lang"));
    }

    /** The address that the shown report page loaded; the page is closed. */
    private Uri reportUrl() {
        ReportDialogFragment report = fragment(WebViewDialogFragment.TAG);
        // Child 1 of the dialog's root view is taken to be the WebView; dismissing afterwards lets
        // a later report in the same test be found.
        WebView page = (WebView) ((ViewGroup) report.getView()).getChildAt(1);
        report.dismiss();
        return Uri.parse(shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void setLanguageIsDroppedBeforeInit() throws Exception {
        String before = Res.INSTANCE.getLang();
        // Picks a language other than the current one, so an unchanged value proves that the call
        // was ignored.
        XDGSDK.setLanguage(before.equals("ko_KR") ? Lang.JP : Lang.KR);
        assertEquals(before, Res.INSTANCE.getLang());

        initSdk();
        XDGSDK.setLanguage(Lang.KR);
        // After init the same call applies, and KR is expected to read back as ko_KR.
        assertEquals("ko_KR", Res.INSTANCE.getLang());
    }

    @Test
    public void storeReviewOpensTheMarketThenTheWebPage() throws Exception {
        initSdk();
        XDGSDK.storeReview();
        // With no activity checks, the first call must start the Play Store app by market URI and
        // package.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.xd.intl.common"), market.getData());
        assertEquals("com.android.vending", market.getPackage());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.xd.intl.common"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // With a browser registered for the web address and activity checks on, the market intent
        // no longer resolves, so the second call must fall back to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        XDGSDK.storeReview();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void bridgeAnswersAsItsCommentsSay() throws Exception {
        XDGCoreServiceImpl bridge = new XDGCoreServiceImpl();
        final String[] init = new String[1];
        // Called without XDGSDK, the bridge's init must answer JSON with success, configInfo and
        // no message key.
        bridge.initSDK(activity, json -> init[0] = json);
        await(() -> init[0] != null);
        JsonObject initAnswer = JsonParser.parseString(init[0]).getAsJsonObject();
        assertTrue(initAnswer.get("success").getAsBoolean());
        assertEquals("xdg-test-client", initAnswer.getAsJsonObject("configInfo").get("client_id").getAsString());
        assertFalse(initAnswer.has("message"));
        assertTrue(bridge.isInitialized());

        final String[] region = new String[1];
        // Read right after the call with no await, so the callback is expected to run before
        // getRegionInfo returns.
        bridge.getRegionInfo(json -> region[0] = json);
        JsonObject info = JsonParser.parseString(region[0]).getAsJsonObject().getAsJsonObject("info");
        assertEquals("US", info.get("country_code").getAsString());
        assertEquals("ip", info.get("locationInfoType").getAsString());
        assertEquals("6.0.5 ( 6000005 )", bridge.getSDKVersionName());

        bridge.showLoading(activity);
        // The latest dialog is taken as the loading dialog, and the same object must be shown and
        // then hidden.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        bridge.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        bridge.trackRole("s2", "r2", "Bob", 7);
        assertEquals("r2", TapDB.player().get("user"));
        assertEquals("Bob", TapDB.player().get("name"));
        bridge.trackEvent("bridge_event");
        assertEquals("bridge_event", TapDB.events().get(TapDB.events().size() - 1).getString("name"));
        bridge.report("s2", "r2", "Bob");
        // The bridge's report dialog is only looked up after idling, so it is expected to be
        // posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        ReportDialogFragment report = fragment(WebViewDialogFragment.TAG);
        assertEquals("Bob", Uri.parse(shadowOf((WebView) ((ViewGroup) report.getView()).getChildAt(1))
                .getLastLoadedUrl()).getQueryParameter("role_name"));
    }
}
