/*
 * Base for the SDK's Robolectric tests, giving each test an uninitialized SDK and a fresh
 * activity. A LocalSdkServer is started once per class, and before each test the server's failing
 * flag, the SDK singletons and the activity are reset. Helpers pump the main looper until
 * asynchronous SDK work finishes. initSdk and login build on await, and login calls agreePrivacy
 * only when the privacy dialog appears instead of a user.
 */
package com.xd.intl.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.xd.intl.account.XDGAccount;
import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.global.GlobalLocalConfig;
import com.xd.intl.common.ui.PrivacyDialogFragment;
import com.xd.intl.common.utils.SP;
import com.xd.intl.common.widget.TDSToastManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import localserver.LocalSdkServer;

/**
 * Each test starts as a new process would: the SDK's singletons are made anew (Robolectric keeps
 * static state between tests), and the local server that the test manifest's setting names runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected static LocalSdkServer server;
    protected Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalSdkServer(new File("../stubs/standins/server-config.json"), 18765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newProcess() throws Exception {
        // Cleared first so that a test which made the server fail cannot carry that into the next
        // test.
        server.setFailing(false);
        restartSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Drops the SDK's in-memory state; what it saved in preferences stays. */
    protected static void restartSdk() throws Exception {
        // A new XDGCore, built through its private no-arg constructor, replaces the holder's
        // instance. The account core, SP's context, the toast manager's loading field and the
        // saved region are nulled, so each is rebuilt on next use.
        Constructor<?> core = Class.forName("com.xd.intl.common.XDGCore").getDeclaredConstructor();
        core.setAccessible(true);
        setStatic(Class.forName("com.xd.intl.common.AbstractTDS$Holder"), "sInstance", core.newInstance());
        setStatic(Class.forName("com.xd.intl.account.XDGAccountCore"), "instance", null);
        setStatic(SP.class, "appContext", null);
        Field loading = TDSToastManager.class.getDeclaredField("loading");
        loading.setAccessible(true);
        loading.set(TDSToastManager.instance(), null);
        Field region = GlobalLocalConfig.class.getDeclaredField("localSavedRegionInfo");
        region.setAccessible(true);
        region.set(GlobalLocalConfig.INSTANCE, null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, as the app would while background work ends. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Ten-second limit, so a condition that never holds fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs tasks queued on the main thread, such as callbacks posted by background
            // work; the 5 ms sleep lets other threads progress between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last idle so that tasks posted together with the final state change also run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** initSDK as the game calls it; returns the callback's message, null for success. */
    protected String initSdk() throws Exception {
        // Slot 0 only marks that the callback ran, and it is non-null even for false; slot 1 holds
        // the failure message.
        final String[] result = new String[2];
        XDGSDK.initSDK(activity, (success, message) -> {
            result[0] = String.valueOf(success);
            result[1] = success ? null : message;
        });
        await(() -> result[0] != null);
        return result[1];
    }

    protected <T> T fragment(String tag) {
        // Pending transactions are run first so a dialog just shown can be found; the unchecked
        // cast yields null when no fragment has the tag.
        activity.getFragmentManager().executePendingTransactions();
        return (T) activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected static void click(DialogFragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** Ticks every box of the privacy dialog and confirms. */
    protected void agreePrivacy() throws Exception {
        await(() -> fragment(PrivacyDialogFragment.TAG) != null);
        PrivacyDialogFragment privacy = fragment(PrivacyDialogFragment.TAG);
        click(privacy, R.id.ll_service_term_agree_container);
        click(privacy, R.id.ll_privacy_policy_agree_container);
        click(privacy, R.id.extraRadioboxImageView);
        click(privacy, R.id.confirmAgreementTextView);
    }

    /** loginByType, agreeing to the privacy dialog if it asks; returns the user. */
    protected XDGUser login(LoginEntryType type) throws Exception {
        final XDGUser[] user = new XDGUser[1];
        XDGAccount.loginByType(type, (result, error) -> user[0] = result);
        // Either outcome ends the wait: a user right away, or the privacy dialog that must be
        // agreed before login goes on.
        await(() -> user[0] != null || fragment(PrivacyDialogFragment.TAG) != null);
        if (user[0] == null) {
            agreePrivacy();
            await(() -> user[0] != null);
        }
        return user[0];
    }
}
