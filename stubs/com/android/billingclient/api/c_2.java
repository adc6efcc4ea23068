// Stand-in for Google Play billing (the store itself can't run here): see f2/d_2.
package com.android.billingclient.api;

/** The store's answer: a response code (0 is OK, 1 is user canceled) and a debug message. */
public class c_2 {
    private final int responseCode;
    private final String debugMessage;

    public c_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int b() {
        return responseCode;
    }

    public String a() {
        return debugMessage;
    }
}
