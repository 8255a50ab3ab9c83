package com.xd.intl.account.entity;

/**
 * Login types: the name is the config's entry name, the type the number the server knows.
 */
public enum LoginEntryType {
    DEFAULT(-1, "Default"),
    TAP_TAP(5, "TapTap"),
    GOOGLE(1, "Google"),
    FACEBOOK(2, "Facebook"),
    GUEST(0, "Guest"),
    TWITTER(3, "Twitter"),
    LINE(4, "Line");

    private final int type;
    private final String name;

    LoginEntryType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
