/* Stand-in for the LeanCloud storage SDK's error, thrown when a TDS user cannot be made. */
package cn.leancloud;

public class LCException extends Exception {
    private final int code;

    public LCException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
