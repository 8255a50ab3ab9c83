/*
 * Robolectric tests that drive the account flow end to end through XDGAccount, using the
 * SdkTestCase helpers to start the SDK, wait for fragments and log in by type. Results arrive in
 * callbacks, so each test stores them in one-element arrays and polls with await until they
 * appear. They cover first and repeated login, logout, user lookup, the privacy dialog rule per
 * region and the login entry lookups.
 */
package com.xd.intl.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tapsdk.bootstrap.account.TDSUser;
import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.account.ui.AccountSafeFragment;
import com.xd.intl.account.ui.AccountSignInFragment;
import com.xd.intl.account.utils.LoginEntriesHelper;
import com.xd.intl.common.R;
import com.xd.intl.common.SdkTestCase;
import com.xd.intl.common.base.XDGError;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.ui.PrivacyDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends SdkTestCase {

    @Test
    public void loginShowsSignInThenPrivacyThenLogsInSilently() throws Exception {
        initSdk();
        // One-element arrays let the lambdas store a result that the test can then poll for.
        final XDGUser[] user = new XDGUser[1];
        XDGAccount.login((result, error) -> user[0] = result);
        await(() -> fragment(AccountSignInFragment.TAG) != null);
        ViewGroup entries = (ViewGroup) this.<AccountSignInFragment>fragment(AccountSignInFragment.TAG).getView();
        // The sign-in screen shows three entries, the first being guest login.
        assertEquals(3, entries.getChildCount());
        assertEquals("Log in with Guest", ((TextView) ((ViewGroup) entries.getChildAt(0)).getChildAt(0)).getText());

        entries.getChildAt(0).performClick();
        // The guest click leads to the privacy dialog; the user is awaited only after agreePrivacy
        // accepts it.
        agreePrivacy();
        await(() -> user[0] != null);
        assertNotNull(user[0].getId());
        assertNull(fragment(AccountSignInFragment.TAG));

        // After a restart and a TDSUser logout, the next login still returns the same user without
        // either dialog, and TDSUser is logged back in as that id.
        restartSdk();
        TDSUser.logOut();
        initSdk();
        final XDGUser[] again = new XDGUser[1];
        XDGAccount.login((result, error) -> again[0] = result);
        await(() -> again[0] != null);
        assertEquals(user[0].getId(), again[0].getId());
        assertEquals(user[0].getId(), TDSUser.getCurrentUser().getObjectId());
        assertNull(fragment(AccountSignInFragment.TAG));
        assertNull(fragment(PrivacyDialogFragment.TAG));
    }

    @Test
    public void eachLoginTypeHasItsOwnUser() throws Exception {
        initSdk();
        XDGUser google = login(LoginEntryType.GOOGLE);
        XDGUser tapTap = login(LoginEntryType.TAP_TAP);
        XDGUser guest = login(LoginEntryType.GUEST);
        // Google and TapTap logins give different ids, and guest differs from TapTap; a second
        // Google login returns the first Google user.
        assertNotEquals(google.getId(), tapTap.getId());
        assertNotEquals(guest.getId(), tapTap.getId());
        // getLoginType reports the numeric type of the entry that was used.
        assertEquals(LoginEntryType.TAP_TAP.getType(), tapTap.getLoginType());
        assertEquals(google.getId(), login(LoginEntryType.GOOGLE).getId());
        assertNotNull(login(LoginEntryType.TWITTER).getId());
        assertNotNull(login(LoginEntryType.LINE).getId());
        assertNotNull(login(LoginEntryType.FACEBOOK).getId());
    }

    @Test
    public void loginByDefaultNeedsASavedUser() throws Exception {
        initSdk();
        final XDGError[] error = new XDGError[1];
        XDGAccount.loginByType(LoginEntryType.DEFAULT, (result, e) -> error[0] = e);
        // With nothing saved, a DEFAULT login fails with this message; the error is read without
        // await, so the failure must be reported synchronously.
        assertEquals("user token is empty", error[0].getMessage());

        XDGUser guest = login(LoginEntryType.GUEST);
        final XDGUser[] user = new XDGUser[1];
        // Once a guest has logged in, DEFAULT resumes that same user.
        XDGAccount.loginByType(LoginEntryType.DEFAULT, (result, e) -> user[0] = result);
        await(() -> user[0] != null);
        assertEquals(guest.getId(), user[0].getId());
    }

    @Test
    public void loginShowsSignInWhenTheServerCannotBeReached() throws Exception {
        initSdk();
        login(LoginEntryType.GUEST);
        // Removing the saved TDS_USER entry and stopping the server leaves no way to log in
        // silently, so login must fall back to the sign-in screen.
        activity.getSharedPreferences("TDS_ACCOUNT_PREFERENCE", 0).edit().remove("TDS_USER").commit();
        stopServer();
        try {
            XDGAccount.login((result, error) -> { });
            await(() -> fragment(AccountSignInFragment.TAG) != null);
        } finally {
            // Restarts the server even when the await fails, so later tests are not left offline.
            startServer();
        }
    }

    @Test
    public void logoutClearsTheUserAndReportsIt() throws Exception {
        initSdk();
        login(LoginEntryType.GUEST);
        final int[] status = new int[1];
        XDGAccount.addUserStatusChangeCallback((code, message) -> status[0] = code);

        XDGAccount.logout();
        // logout delivers this code to registered callbacks before returning and shows the "Logged
        // out" toast.
        assertEquals(36865, status[0]);
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        assertNull(TDSUser.getCurrentUser());

        XDGAccount.login((result, error) -> { });
        // With no user left, login returns to the sign-in screen.
        await(() -> fragment(AccountSignInFragment.TAG) != null);
    }

    @Test
    public void getUserAndUserCenterShowTheLoggedInUser() throws Exception {
        initSdk();
        XDGUser guest = login(LoginEntryType.GUEST);
        final XDGUser[] user = new XDGUser[1];
        XDGAccount.getUser((result, error) -> user[0] = result);
        await(() -> user[0] != null);
        assertEquals(guest.getId(), user[0].getId());
        assertEquals(guest.getName(), user[0].getName());

        XDGAccount.openUserCenter();
        await(() -> fragment(AccountSafeFragment.TAG) != null);
        ViewGroup center = (ViewGroup) this.<AccountSafeFragment>fragment(AccountSafeFragment.TAG).getView();
        // The user center's first three children are checked in order: the guest avatar, the "ID:
        // " line and the name.
        assertEquals(R.drawable.tds_account_guest_cir, shadowOf(((android.widget.ImageView) center.getChildAt(0))
                .getDrawable()).getCreatedFromResId());
        assertEquals("ID: " + guest.getId(), ((TextView) center.getChildAt(1)).getText());
        assertEquals(guest.getName(), ((TextView) center.getChildAt(2)).getText());
    }

    @Test
    public void privacyConfirmNeedsThreeBoxesInTheUsAndTwoElsewhere() throws Exception {
        assertConfirmRule("US", 3);
        assertConfirmRule("JP", 2);
    }

    /**
     * Shows the dialog and ticks boxes one at a time; confirm must stay disabled until the
     * region's count is reached.
     */
    private void assertConfirmRule(String region, int boxes) {
        // californiaUrl is empty, yet the US case still needs the third, extra box.
        PrivacyDialogFragment privacy = PrivacyDialogFragment.newInstance(region, "https://t.example", "https://p.example", "");
        privacy.show(activity.getFragmentManager(), region);
        // Runs the show transaction now so the dialog's view exists before it is queried.
        activity.getFragmentManager().executePendingTransactions();
        View confirm = privacy.getView().findViewById(R.id.confirmAgreementTextView);
        int[] ids = {R.id.ll_service_term_agree_container, R.id.ll_privacy_policy_agree_container, R.id.extraRadioboxImageView};
        // For JP, two clicks enable confirm and the extra box is never touched; for US, all three
        // are needed.
        for (int i = 0; i < boxes; i++) {
            assertFalse(confirm.isEnabled());
            click(privacy, ids[i]);
        }
        assertTrue(confirm.isEnabled());
        privacy.dismiss();
    }

    @Test
    public void loginEntryLookups() {
        // Name lookup is case-sensitive, so "guest" matches while "Default" throws; type 5 maps to
        // TAP_TAP and -1 throws.
        assertEquals(LoginEntryType.GUEST, LoginEntriesHelper.getLoginEntryTypeByName("guest"));
        assertEquals(LoginEntryType.TAP_TAP, LoginEntriesHelper.getLoginEntryTypeByType(5));
        assertEquals(LoginEntryType.DEFAULT, LoginEntriesHelper.getLoginTypeForLogin("default"));
        assertThrows(() -> LoginEntriesHelper.getLoginEntryTypeByName("Default"));
        assertThrows(() -> LoginEntriesHelper.getLoginEntryTypeByType(-1));
        // With the flag false, "GOOGLE" and "more" map to drawables; "More" with the flag true
        // gives -1.
        assertEquals(R.drawable.tds_account_google, LoginEntriesHelper.getLoginEntryRes(activity, "GOOGLE", false));
        assertEquals(R.drawable.tds_account_more_cir, LoginEntriesHelper.getLoginEntryRes(activity, "more", false));
        assertEquals(-1, LoginEntriesHelper.getLoginEntryRes(activity, "More", true));
    }

    /**
     * Passes only when the lookup throws IllegalArgumentException; any other exception propagates,
     * and a normal return fails with an AssertionError.
     */
    private static void assertThrows(Runnable lookup) {
        try {
            lookup.run();
        } catch (IllegalArgumentException expected) {
            return;
        }
        throw new AssertionError("no IllegalArgumentException");
    }
}
