/*
 * Gson-mapped holder for Google settings; each field is bound to the upper-case JSON key named in
 * its SerializedName annotation.
 */
package com.xd.intl.common.entities;

import com.google.gson.annotations.SerializedName;

public class GoogleConfig {
    @SerializedName("IS_SIGNIN_ENABLED")
    public boolean isSignInEnabled;
    @SerializedName("GOOGLE_APP_ID")
    public boolean googleAppId;
    @SerializedName("API_KEY")
    public String apiKey;
}
