/*
 * Checks XDGSDK.share and the bridge's share for Facebook and Twitter: what each share starts, and
 * how the result handed back maps onto XDGShareCallback. Facebook results are fed to the
 * ShareFragment found by tag. Twitter shares start TwitterShareActivity, which the test builds
 * from the started intent, and the test then answers its ACTION_SEND composer.
 */
package com.xd.intl.common.component.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.facebook.share.widget.ShareDialog;
import com.xd.intl.common.SdkTestCase;
import com.xd.intl.common.XDGSDK;
import com.xd.intl.common.bridge.XDGCoreServiceImpl;
import com.xd.intl.common.component.share.bridge.TwitterShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ShareTest extends SdkTestCase {

    /**
     * Keeps only the latest outcome as text; failures carry the callback's message after "failed:
     * ".
     */
    private static class Result implements XDGShareCallback {
        String value;

        @Override
        public void shareSuccess() {
            value = "success";
        }

        @Override
        public void shareCancel() {
            value = "cancel";
        }

        @Override
        public void shareFailed(String errorMsg) {
            value = "failed: " + errorMsg;
        }
    }

    /** The Facebook share activity that the last share started. */
    private Intent facebookShown() {
        shadowOf(Looper.getMainLooper()).idle();
        // Each call consumes the next started-for-result intent, so every share must be read once
        // before the next share is made.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareDialog.REQUEST_CODE, started.requestCode);
        return started.intent;
    }

    private void facebookAnswers(int resultCode, Intent data) {
        // Calls the fragment's onActivityResult directly, as the system would once the Facebook
        // activity finishes.
        this.<ShareFragment>fragment(ShareFragment.TAG).onActivityResult(ShareDialog.REQUEST_CODE, resultCode, data);
    }

    @Test
    public void facebookLinkGivesEachResult() throws Exception {
        initSdk();
        String[] expected = {"success", "cancel", "failed: no network"};
        // Worked cases: RESULT_OK with no data gives success, RESULT_CANCELED with no data gives
        // cancel, and RESULT_CANCELED with an error_message extra gives failed plus that text.
        Intent[] answers = {null, null, new Intent().putExtra("error_message", "no network")};
        int[] codes = {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_CANCELED};
        for (int i = 0; i < expected.length; i++) {
            Result result = new Result();
            XDGSDK.share(ShareFlavors.FACEBOOK, "https://game.example/event", result);
            assertEquals("https://game.example/event", facebookShown().getStringExtra("content_url"));
            facebookAnswers(codes[i], answers[i]);
            assertEquals(expected[i], result.value);
        }
    }

    @Test
    public void facebookBitmapIsMediaWithOnePhoto() throws Exception {
        initSdk();
        XDGSDK.share(ShareFlavors.FACEBOOK, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), new Result());
        // A 4x4 bitmap must arrive as exactly one photo; 0 only shows up if the extra is missing.
        assertEquals(1, facebookShown().getIntExtra("photo_count", 0));
    }

    @Test
    public void bridgeShareAnswersJson() throws Exception {
        initSdk();
        final String[] answer = new String[1];
        new XDGCoreServiceImpl().share(ShareFlavors.FACEBOOK, "https://game.example", "Join me", json -> answer[0] = json);
        Intent shown = facebookShown();
        assertEquals("Join me", shown.getStringExtra("quote"));
        facebookAnswers(Activity.RESULT_OK, null);
        // A Facebook success reaches the bridge caller as JSON with cancel false.
        assertEquals("{\"cancel\":false}", answer[0]);
    }

    @Test
    public void twitterStartsTheComposerAndGivesItsResult() throws Exception {
        initSdk();
        assertEquals("success", shareToTwitter(Activity.RESULT_OK));
        // RESULT_CANCELED from the composer is expected as a failure with a fixed message, not as
        // cancel as with Facebook.
        assertEquals("failed: twitter share failed", shareToTwitter(Activity.RESULT_CANCELED));

        XDGSDK.share(ShareFlavors.TWITTER, Uri.parse("content://game/shot.png"), new Result());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("content://game/shot.png", shadowOf(activity).getNextStartedActivity()
                .getStringExtra(TwitterShareActivity.IMAGE_URI_EXTRA_STR_PARAMS));
    }

    private String shareToTwitter(int resultCode) {
        Result result = new Result();
        XDGSDK.share(ShareFlavors.TWITTER, "https://game.example", "Join me", result);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwitterShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Join me", started.getStringExtra(TwitterShareActivity.MESSAGE_EXTRA_STR_PARAMS));

        // Built from the started intent so that it reads the same extras; its composer text must
        // be the message, a space, then the link.
        TwitterShareActivity twitter = Robolectric.buildActivity(TwitterShareActivity.class, started).setup().get();
        ShadowActivity.IntentForResult composer = shadowOf(twitter).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, composer.intent.getAction());
        assertEquals("Join me https://game.example", composer.intent.getStringExtra(Intent.EXTRA_TEXT));
        // Feeding the composer's result back to TwitterShareActivity is what must drive the share
        // callback.
        shadowOf(twitter).receiveResult(composer.intent, resultCode, null);
        return result.value;
    }
}
