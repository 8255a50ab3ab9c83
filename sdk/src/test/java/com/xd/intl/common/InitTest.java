/*
 * Drives XDGSDK.initSDK against the local server and checks four cases: a first start, a start
 * from saved config, a start with neither, and a repeated start. It also checks how
 * NetServerErrorChecker turns server answers into XDGError values. Each test inherits a fresh SDK
 * and a non-failing server from SdkTestCase, and initSdk gives null for success or the failure
 * message.
 */
package com.xd.intl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tds.common.entities.TapConfig;
import com.tds.common.tracker.TdsTrackerManager;
import com.xd.intl.account.XDGAccount;
import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.common.base.XDGError;
import com.xd.intl.common.net.client.convert.NetServerErrorChecker;

import org.junit.Test;

public class InitTest extends SdkTestCase {

    @Test
    public void initStartsEveryComponentFromTheLocalServer() throws Exception {
        assertNull(initSdk());
        assertTrue(XDGSDK.isInitialized());
        assertEquals("US", XDGSDK.getRegionInfo().countryCode);
        assertEquals("ip", XDGSDK.getRegionInfo().locationInfoType);

        TapConfig tapConfig = TapBootstrap.getConfig();
        assertEquals("tap-client", tapConfig.clientId);
        assertEquals("tap-token", tapConfig.clientToken);
        assertEquals("https://tap.example", tapConfig.serverUrl);
        assertEquals("gp", tapConfig.tapDBConfig.getChannel());
        assertEquals("fb-app-1", FacebookSdk.getApplicationId());
        assertTrue(FacebookSdk.isInitialized());
        assertNotNull(TdsTrackerManager.getTracker(2));

        // The account module was started through IscServiceManager: it answers, not "not initialize".
        final String[] message = new String[1];
        // With no logged-in user the callback is expected to get an error, so error must be
        // non-null here or the lambda throws.
        XDGAccount.loginByType(LoginEntryType.DEFAULT, (user, error) -> message[0] = error.getMessage());
        assertEquals("user token is empty", message[0]);
    }

    @Test
    public void initUsesTheSavedConfigWhenTheServerFails() throws Exception {
        assertNull(initSdk());
        // restartSdk keeps preferences, so the second init, with the server now failing, can only
        // succeed from what the first init saved.
        restartSdk();
        server.setFailing(true);

        assertNull(initSdk());
        assertTrue(XDGSDK.isInitialized());
        assertEquals("ip", XDGSDK.getRegionInfo().locationInfoType);
    }

    @Test
    public void initFailsWithNoServerAndNothingSaved() throws Exception {
        // Failing from the very first init leaves nothing saved, so init must fail and
        // locationInfoType is expected to fall back to local.
        server.setFailing(true);

        String message = initSdk();
        assertTrue(message, message.startsWith("init sdk failed: server is failing"));
        assertFalse(XDGSDK.isInitialized());
        assertEquals("local", XDGSDK.getRegionInfo().locationInfoType);
    }

    @Test
    public void secondInitIsRefused() throws Exception {
        assertNull(initSdk());
        // The repeat call is answered with this exact text, trailing space included.
        assertEquals("sdk has been initialized. ", initSdk());
    }

    @Test
    public void serverErrorCheckerPassesOnlySuccess() {
        NetServerErrorChecker checker = new NetServerErrorChecker();
        // Either success true or code 200 counts as success, and nothing is thrown.
        checker.invoke(json("{\"success\":true}"));
        checker.invoke(json("{\"code\":200}"));
        // Worked cases: a failed answer takes code, msg and detail from data; without data it gets
        // 9999 and empty texts; a top-level code and msg apply with an empty detail; an answer
        // with neither success nor code gives 9999, "illegal response" and a null detail.
        assertError(checker, "{\"success\":false,\"data\":{\"code\":401,\"msg\":\"m\",\"detail\":\"d\"}}", 401, "m", "d");
        assertError(checker, "{\"success\":false}", 9999, "", "");
        assertError(checker, "{\"code\":500,\"msg\":\"down\"}", 500, "down", "");
        assertError(checker, "{\"data\":{}}", 9999, "illegal response", null);
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Fails if invoke returns normally; otherwise it compares the thrown XDGError's code, message
     * and detail debug text.
     */
    private static void assertError(NetServerErrorChecker checker, String answer, int code, String message,
                                    String detail) {
        try {
            checker.invoke(json(answer));
            fail("no error for " + answer);
        } catch (XDGError e) {
            assertEquals(code, e.getCode());
            assertEquals(message, e.getMessage());
            assertEquals(detail, e.getDetailDebugMsg());
        }
    }
}
