/*
 * Holds string and integer constants in nested static classes: Retrofit instance names, region
 * codes, action and result codes, intent extra keys, HTTP header and query parameter names, and
 * base URLs. Other code compares against these values or sends them as they are, so changing one
 * changes what is matched on or put into requests.
 */
package com.xd.intl.common.constants;

/**
 * constants of tapping dot sdk
 *
 */
public class Constants {

    public static final String RETROFIT_NAME = "tds";
    public static final String AUTO_RECOGNIZE_IP_ADDRESS_RETROFIT_NAME = "xdg_auto_ip";


    /**
     * Uppercase two-letter codes; a comparison against them only matches input in exactly this
     * case.
     */
    public static class REGION {
        public static final String US = "US";
        public static final String ZH = "ZH";
        public static final String KR = "KR";
        public static final String JP = "JP";

    }

    public static class TDSCoreAction {
        public static final int SHARE = 5;
    }

    /**
     * The same number as HTTP 412, but kept here as a business error code, so it must be read from
     * the response body rather than the status line.
     */
    public static class COMMON_BUSINESS_ERROR_CODE {
        //余额不足
        public static final int OVERDRAFT = 412;
    }

    /**
     * The logout and delete codes are 0x9001 and 0x9002, and the bind and unbind codes are 0x1001
     * and 0x1002. Each pair differs only in its last digit, so the pairs cannot collide with the
     * login results 1 to 3.
     */
    public static class USER_STATUS_RESULT {
        public static final int LOGOUT_CODE = 36865;
        public static final int DELETE_CODE = 36866;
        public static final int BIND_CHANGE_CODE = 4097;
        public static final int UNBIND_CHANGE_CODE = 4098;

        public static final int LOGIN_RESULT_SUCCESS_CODE = 1;
        public static final int LOGIN_RESULT_FAILED_CODE = 2;
        public static final int LOGIN_RESULT_CANCEL_CODE = 3;
    }

    /**
     * The error, success and cancel codes run 151 to 153 in that order; SHARE_ERROR_KEY is a
     * string key that travels with them, not a code.
     */
    public static class TDSShareAction {
        public static final int SHARE_ERROR = 151;
        public static final int SHARE_SUCCESS = 152;
        public static final int SHARE_CANCEL = 153;
        public static final String SHARE_ERROR_KEY = "SHARE_ERROR";

    }

    /**
     * The codes run 0x200001 to 0x200004 as start and end pairs, first for prepare and then for
     * order.
     */
    public static class TDSPaymentAction {
        public static final int PAYMENT_PREPARE_START = 2097153;
        public static final int PAYMENT_PREPARE_END = 2097154;
        public static final int PAYMENT_ORDER_START = 2097155;
        public static final int PAYMENT_ORDER_END = 2097156;
    }

    /**
     * Keys for values passed in extras, so sender and receiver must use the same constant.
     */
    public static class TDSCoreExtras {
        public static final String TDS_USER = "tds_user";
        public static final String TDS_PAY_RESULT = "tds_pay_result";
        public static final String TDS_CONFIG = "tds_config";
        public static final String TDS_XDG_ERROR = "tds_xdg_error";
    }

    public static class TapDBDefaultConfig {
        /**
         * Includes the scheme and a trailing slash, unlike the API base URLs below.
         */
        public static final String DEFAULT_HOST = "https://e-sg.tapdb.net/";
    }

    public static class HTTP_COMMON_HEADERS {
        /**
         * The standard HTTP header name; its casing matters only to code that compares names
         * exactly.
         */
        public static final String HEAD_AUTHORIZATION = "Authorization";
    }

    /**
     * Short keys as they appear in requests, such as "sdkVer" for the SDK version. They carry the
     * HEAD_ prefix even though they sit in the queries group.
     */
    public static class HTTP_COMMON_QUERIES {
        public static final String HEAD_TIME = "time";
        public static final String HEAD_SDK_VERSION = "sdkVer";
        public static final String HEAD_OS_VERSION = "os";
        public static final String HEAD_MODEL = "mod";
        public static final String HEAD_MEMORY = "mem";
        public static final String HEAD_CPU = "cpu";
        public static final String HEAD_RESOLUTION = "res";
        public static final String HEAD_LANGUAGE = "lang";
        public static final String HEAD_LOCATION = "loc";
        public static final String HEAD_APP_VERSION_NAME = "appVer";
        public static final String HEAD_APP_VERSION_CODE = "appVerCode";
        public static final String HEAD_PACKAGE_NAME = "pkgName";
        public static final String HEAD_ANDROIDID = "anid";
        public static final String HEAD_GOOGLE_ADS_ID = "adid";
        public static final String HEAD_CHANNEL = "chn";
        public static final String HEAD_BRAND = "brand";
        public static final String HEAD_DID = "did";
        public static final String HEAD_ORIGIN_DID = "origDid";
        public static final String HEAD_CLIENT_ID = "clientId";
        public static final String HEAD_PLATFORM = "pt";
        public static final String HEAD_PKG_SIGNATURE = "pkgSignature";
    }

    /**
     * MAJOR2, MAJOR3, BACKUP1 and BACKUP2 hold the same value, so choosing among them reaches one
     * host. None of these URLs ends with a slash.
     */
    public static class API {
        public static final String MAJOR1_BASE_URL = "https://primary-service.example";
        public static final String MAJOR2_BASE_URL = "https://edge-service.example";
        public static final String MAJOR3_BASE_URL = "https://edge-service.example";
        public static final String TEST_BASE_URL = "https://staging-service.example";
        public static final String BACKUP1_BASE_URL = "https://edge-service.example";
        public static final String BACKUP2_BASE_URL = "https://edge-service.example";
        public static final String CHECK_IP_BASE_URL = "https://addr-lookup.example";
    }
}
