/*
 * Converts between three forms of a language: int type constants, underscore locale strings such
 * as "ko_KR", and java.util.Locale objects, plus short codes such as "ko". Each conversion is a
 * chain of exact comparisons that falls back to English when nothing matches. Unknown input
 * therefore never fails, except a null string, which throws on equals. The private Locales table
 * supplies the strings that both directions compare against, so changing one entry changes
 * getLangType, langDefToLocale and langToSimpleLocal together.
 */
package com.xd.intl.common.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public abstract class Lang {

    /**
     * Source-retained marker with no members; it is dropped at compile time and does not restrict
     * which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int ZH_CN = 0;
    public static final int ZH_TW = 1;
    public static final int EN = 2;
    public static final int TH = 3;
    public static final int ID = 4;
    public static final int KR = 5;
    public static final int JP = 6;
    public static final int DE = 7;
    public static final int FR = 8;
    public static final int PT = 9;
    public static final int ES = 10;
    public static final int TR = 11;
    public static final int RU = 12;

    /**
     * Matching is case-sensitive: "zh_CN" gives 0, but "zh_cn" or "en_US" reach the end and give
     * EN (2). Indonesian is matched through "in_ID", giving ID (4).
     */
    public static int getLangType(String lang) {
        if (lang.equals(Locales.ZH_CN)) {
            return ZH_CN;
        } else if (lang.equals(Locales.ZH_TW)) {
            return ZH_TW;
        } else if (lang.equals(Locales.IN)) {
            return ID;
        } else if (lang.equals(Locales.TH)) {
            return TH;
        } else if (lang.equals(Locales.KR)) {
            return KR;
        } else if (lang.equals(Locales.JP)) {
            return JP;
        } else if (lang.equals(Locales.DE)) {
            return DE;
        } else if (lang.equals(Locales.FR)) {
            return FR;
        } else if (lang.equals(Locales.PT)) {
            return PT;
        } else if (lang.equals(Locales.ES)) {
            return ES;
        } else if (lang.equals(Locales.TR)) {
            return TR;
        } else if (lang.equals(Locales.RU)) {
            return RU;
        }
        return EN;
    }

    /**
     * Inverse of getLangType for the listed types: 4 gives "in_ID", and getLangType of that
     * returns 4 again. EN (2) has no branch and, like any int outside 0 to 12, reaches the "en_US"
     * default.
     */
    public static String langDefToLocale(@Lang.Type int type) {
        if (type == ZH_CN) {
            return Locales.ZH_CN;
        } else if (type == ZH_TW) {
            return Locales.ZH_TW;
        } else if (type == ID) {
            return Locales.IN;
        } else if (type == TH) {
            return Locales.TH;
        } else if (type == KR) {
            return Locales.KR;
        } else if (type == JP) {
            return Locales.JP;
        } else if (type == DE) {
            return Locales.DE;
        } else if (type == FR) {
            return Locales.FR;
        } else if (type == PT) {
            return Locales.PT;
        } else if (type == ES) {
            return Locales.ES;
        } else if (type == TR) {
            return Locales.TR;
        } else if (type == RU) {
            return Locales.RU;
        }
        return Locales.EN_US;
    }

    /**
     * Takes a locale string, not a type, and returns a short code. Indonesian becomes "id" here
     * although its locale string starts with "in". Anything unmatched, including "en_US", gives
     * "en".
     */
    public static String langToSimpleLocal(String langLocaleStr) {
        if (langLocaleStr.equals(Locales.ZH_CN)) {
            return "cn";
        }

        if (langLocaleStr.equals(Locales.ZH_TW)) {
            return "tw";
        }

        if (langLocaleStr.equals(Locales.IN)) {
            return "id";
        }

        if (langLocaleStr.equals(Locales.TH)) {
            return "th";
        }

        if (langLocaleStr.equals(Locales.KR)) {
            return "ko";
        }

        if (langLocaleStr.equals(Locales.JP)) {
            return "ja";
        }

        if (langLocaleStr.equals(Locales.DE)) {
            return "de";
        }

        if (langLocaleStr.equals(Locales.FR)) {
            return "fr";
        }

        if (langLocaleStr.equals(Locales.PT)) {
            return "pt";
        }

        if (langLocaleStr.equals(Locales.ES)) {
            return "es";
        }

        if (langLocaleStr.equals(Locales.TR)) {
            return "tr";
        }

        if (langLocaleStr.equals(Locales.RU)) {
            return "ru";
        }
        return "en";
    }

    /**
     * Chinese, Korean, Japanese, German and French use the Locale constants, and the others a
     * language-only Locale, so PT gives a Locale with no country. Unknown types and EN give
     * Locale.US.
     */
    public static Locale createLocale(@Lang.Type int type) {
        if (type == ZH_CN) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (type == ZH_TW) {
            return Locale.TRADITIONAL_CHINESE;
        } else if (type == ID) {
            return new Locale("in");
        } else if (type == TH) {
            return new Locale("th");
        } else if (type == KR) {
            return Locale.KOREAN;
        } else if (type == JP) {
            return Locale.JAPANESE;
        } else if (type == DE) {
            return Locale.GERMAN;
        } else if (type == FR) {
            return Locale.FRENCH;
        } else if (type == PT) {
            return new Locale("pt");
        } else if (type == ES) {
            return new Locale("es");
        } else if (type == TR) {
            return new Locale("tr");
        } else if (type == RU) {
            return new Locale("ru");
        }
        return Locale.US;
    }


    /**
     * Reference strings in language_COUNTRY form; EN_US is used only as the langDefToLocale
     * fallback.
     */
    private static class Locales {
        private static final String ZH_CN = "zh_CN";
        private static final String ZH_TW = "zh_TW";
        private static final String EN_US = "en_US";
        private static final String TH = "th_TH";
        private static final String IN = "in_ID";
        private static final String KR = "ko_KR";
        private static final String JP = "ja_JP";
        private static final String DE = "de_DE";
        private static final String FR = "fr_FR";
        private static final String PT = "pt_PT";
        private static final String ES = "es_ES";
        private static final String TR = "tr_TR";
        private static final String RU = "ru_RU";
    }
}
