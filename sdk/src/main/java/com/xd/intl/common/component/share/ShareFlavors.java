package com.xd.intl.common.component.share;

/**
 * The platforms a game can share to, the first argument of XDGSDK.share.
 */
public class ShareFlavors {
    public static final int FACEBOOK = 0;
    public static final int TWITTER = 1;
}
