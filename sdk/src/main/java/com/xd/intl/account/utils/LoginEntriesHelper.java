/*
 * Builds the login buttons for each sign-in provider and maps between provider names, numeric
 * types and LoginEntryType constants. createLoginVerView makes a wide text button on a provider
 * background and createLoginHorView makes a small round icon; both get their drawables from
 * getLoginEntryRes and attach the caller's click listener. The name and type lookups throw
 * IllegalArgumentException when nothing matches, while the two config helpers scan a
 * BindEntriesConfig list and fall back to null or false.
 */
package com.xd.intl.account.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tds.common.utils.UIUtils;
import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.common.config.TDSConfig;
import com.xd.intl.common.utils.Res;
import com.xd.intl.common.utils.TDSLogger;

import java.util.List;

public class LoginEntriesHelper {

    /**
     * Returns a 248x40 dp frame with a 16 dp bottom margin, whose LinearLayout.LayoutParams suit a
     * LinearLayout parent. entryName must resolve through getLoginEntryTypeByName, or
     * IllegalArgumentException is thrown before any view is styled.
     */
    public static FrameLayout createLoginVerView(Context context, String entryName, View.OnClickListener onClickListener) {
        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Res.dip2px(context, 248), Res.dip2px(context, 40));
        layoutParams.bottomMargin = Res.dip2px(context, 16);

        TextView loginButton = new TextView(context);

        // The title comes from the tds_login_button_title string resource, with the resolved
        // type's name passed as its argument, so the text follows the enum's name rather than the
        // raw entryName.
        String text = Res.getStringValue(context, "tds_login_button_title", getLoginEntryTypeByName(entryName).getName());
        loginButton.setText(text);

        FrameLayout.LayoutParams titleLayoutParams = null;

        // Short titles are centered; long ones are left-aligned with margins and ellipsized
        if (text.length() < 25) {
            loginButton.setGravity(Gravity.CENTER);
            // For example, a 20-character title wraps its content and sits in the middle of the
            // 248 dp frame.
            titleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.gravity = Gravity.CENTER;
        } else {
            loginButton.setGravity(Gravity.CENTER_VERTICAL);
            titleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Titles of 25 or more characters span the width, minus 40 dp on the left and 10 dp on
            // the right.
            titleLayoutParams.setMargins(UIUtils.dp2px(context, 40), 0, UIUtils.dp2px(context, 10), 0);
            titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        }

        try {
            // Forcing a single line makes the END ellipsize cut an overflowing title with an
            // ellipsis instead of wrapping it past the 40 dp height; a failure here is only
            // logged, and the button is still built.
            loginButton.setLines(1);
            loginButton.setMaxLines(1);
            loginButton.setEllipsize(TextUtils.TruncateAt.END);
        } catch (Exception e){
            TDSLogger.e(e.getMessage());
        }

        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The text is white for FACEBOOK and TAP_TAP and black for every other type.
        loginButton.setTextColor(getLoginEntryColorByType(getLoginEntryTypeByName(entryName)));
        loginButton.setLayoutParams(titleLayoutParams);
        // isCircle false selects the rectangular drawable, the one without the _cir suffix.
        frameLayout.setBackgroundResource(getLoginEntryRes(context, entryName, false));
        frameLayout.addView(loginButton);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setOnClickListener(onClickListener);
        return  frameLayout;
    }

    /**
     * Returns a 28x28 dp icon with 8 dp side margins showing the circular drawable. It never calls
     * getLoginEntryTypeByName, so "more" also works here.
     */
    public static ImageView createLoginHorView(Context context, String entryName, View.OnClickListener onClickListener) {
        ImageView loginImageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Res.dip2px(context, 28), Res.dip2px(context, 28));
        layoutParams.leftMargin = Res.dip2px(context, 8);
        layoutParams.rightMargin = Res.dip2px(context, 8);
        loginImageView.setLayoutParams(layoutParams);
        loginImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        loginImageView.setImageResource(getLoginEntryRes(context, entryName, true));
        loginImageView.setOnClickListener(onClickListener);
        return loginImageView;
    }

    /**
     * Matching ignores case, so "Google" and "GOOGLE" give the same drawable. "more" matches only
     * in exact lowercase and has only a circular variant. Any other name returns -1, which callers
     * pass straight to setImageResource or setBackgroundResource. A null name throws
     * NullPointerException.
     */
    public static int  getLoginEntryRes(Context context,String name, boolean isCircle) {
        if (LoginEntryType.TAP_TAP.getName().equalsIgnoreCase(name.toLowerCase())) {
            return Res.getDrawable(context, isCircle ? "tds_account_taptap_cir" : "tds_account_taptap");
        } else if (LoginEntryType.GOOGLE.getName().equalsIgnoreCase(name.toLowerCase())) {
            return Res.getDrawable(context, isCircle ? "tds_account_google_cir" : "tds_account_google");
        } else if (LoginEntryType.FACEBOOK.getName().equalsIgnoreCase(name.toLowerCase())) {
            return Res.getDrawable(context, isCircle ? "tds_account_facebook_cir" : "tds_account_facebook");
        } else if (LoginEntryType.GUEST.getName().equalsIgnoreCase(name.toLowerCase())) {
            return Res.getDrawable(context, isCircle ? "tds_account_guest_cir" : "tds_account_guest");
        } else if (LoginEntryType.TWITTER.getName().equalsIgnoreCase(name.toLowerCase())) {
            return Res.getDrawable(context, isCircle ? "tds_account_twitter_cir" : "tds_account_twitter");
        } else if (LoginEntryType.LINE.getName().equalsIgnoreCase(name.toLowerCase())) {
            return Res.getDrawable(context, isCircle ? "tds_account_line_cir" : "tds_account_line");
        } else if ("more".equals(name)) {
            return Res.getDrawable(context, "tds_account_more_cir");
        } else {
            return -1;
        }
    }

    /**
     * Returns the first constant whose name matches regardless of case. DEFAULT is skipped even
     * when its name matches, and no match throws IllegalArgumentException. A null name fails at
     * toLowerCase with NullPointerException.
     */
    public static LoginEntryType getLoginEntryTypeByName(String name) {
        String lowerName = name.toLowerCase();

        for (LoginEntryType loginEntryType: LoginEntryType.values()) {
            if (loginEntryType.getName().equalsIgnoreCase(lowerName) && loginEntryType != LoginEntryType.DEFAULT) {
                return loginEntryType;
            }
        }

        throw new IllegalArgumentException("当前LoginEntry类型不支持:" + name);
    }

    /**
     * The same lookup by numeric type, which also never returns DEFAULT.
     */
    public static LoginEntryType getLoginEntryTypeByType(int type) {

        for (LoginEntryType loginEntryType: LoginEntryType.values()) {
            if (loginEntryType.getType() == type && loginEntryType != LoginEntryType.DEFAULT) {
                return  loginEntryType;
            }
        }
        throw new IllegalArgumentException("not support type: " + type);
    }

    /**
     * Unlike getLoginEntryTypeByName, DEFAULT can be returned here when its name matches.
     */
    public static LoginEntryType getLoginTypeForLogin(String loginTypeName) {
        for (LoginEntryType loginEntryType : LoginEntryType.values()) {
            if (loginEntryType.getName().equalsIgnoreCase(loginTypeName)) {
                return loginEntryType;
            }
        }
        throw new IllegalArgumentException("当前登录类型不支持:" + loginTypeName);
    }

    /**
     * Matches by numeric type and, unlike getLoginEntryTypeByType, may return DEFAULT.
     */
    public static LoginEntryType getLoginTypeForLogin(int type) {
        for (LoginEntryType loginEntryType : LoginEntryType.values()) {
            if (loginEntryType.getType() == type) {
                return loginEntryType;
            }
        }
        throw new IllegalArgumentException("当前登录类型不支持:" + type);
    }

    /**
     * Any other type, including DEFAULT and null, gets #000000; only FACEBOOK and TAP_TAP get
     * #FFFFFF.
     */
    public static int getLoginEntryColorByType(LoginEntryType type) {
        if (type != LoginEntryType.FACEBOOK && type != LoginEntryType.TAP_TAP) {
            return Color.parseColor("#000000");
        }
        return Color.parseColor("#FFFFFF");
    }

    /**
     * Returns the first config whose entryName matches regardless of case. A null name, a null or
     * empty list, or no match gives null. A config whose entryName is null simply fails the
     * comparison.
     */
    public static TDSConfig.BindEntriesConfig getLoginEntryConfig(String entryName, List<TDSConfig.BindEntriesConfig> bindEntriesConfigs) {
        if (entryName == null) {
            return null;
        }
        if (bindEntriesConfigs != null && bindEntriesConfigs.size() > 0) {
            for (TDSConfig.BindEntriesConfig config :
                    bindEntriesConfigs) {
                if (entryName.equalsIgnoreCase(config.entryName)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Returns true if the first guest entry config allows unbinding (canUnBind == 1).
     */
    public static boolean isGuestConfigurationCanDeleteAccount(List<TDSConfig.BindEntriesConfig> bindEntriesConfigs) {
        if (bindEntriesConfigs != null && bindEntriesConfigs.size() > 0) {
            for (TDSConfig.BindEntriesConfig bindEntriesConfig: bindEntriesConfigs) {
                if (LoginEntryType.GUEST.getName().equalsIgnoreCase(bindEntriesConfig.entryName)) {
                    if (bindEntriesConfig.canUnBind == 1){
                        return true;
                    }
                    // Stops at the first guest config, so a later guest entry with canUnBind 1 is
                    // never checked.
                    break;
                }
            }
        }
        return false;
    }
}
