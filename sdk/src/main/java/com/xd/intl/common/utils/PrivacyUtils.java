package com.xd.intl.common.utils;

import android.text.TextUtils;

/**
 * Which users have agreed to which terms: a user agrees to the region and the three URLs that the
 * privacy dialog showed, and is asked again when any of them changes.
 */
public class PrivacyUtils {
    private static final String PRIVACY_SP = "xdg_privacy";

    /**
     * True when there are terms to agree to (a service terms or privacy URL) that this user has
     * not agreed to yet.
     */
    public static boolean needPopPrivacyDialog(String userId, String region, String serviceTermsUrl,
                                               String privacyPolicyUrl, String californiaUrl) {
        if (TextUtils.isEmpty(serviceTermsUrl) && TextUtils.isEmpty(privacyPolicyUrl)) {
            return false;
        }
        String claimed = SP.getSP(PRIVACY_SP).getString(userId, null);
        return !TextUtils.equals(claimed, claim(region, serviceTermsUrl, privacyPolicyUrl, californiaUrl));
    }

    public static void claimPrivacy(String userId, String region, String serviceTermsUrl,
                                    String privacyPolicyUrl, String californiaUrl) {
        SP.getSP(PRIVACY_SP).putString(userId, claim(region, serviceTermsUrl, privacyPolicyUrl, californiaUrl));
    }

    private static String claim(String... parts) {
        return TextUtils.join("|", parts);
    }
}
