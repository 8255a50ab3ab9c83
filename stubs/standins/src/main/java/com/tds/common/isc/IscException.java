/* Stand-in for the inter-module call registry's error: an unknown service or method, or a failed call. */
package com.tds.common.isc;

public class IscException extends Exception {
    public IscException(String message, Throwable cause) {
        super(message, cause);
    }
}
