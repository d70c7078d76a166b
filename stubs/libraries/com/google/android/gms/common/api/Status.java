// Stand-in for Google Play services' Status (not served): the outcome of a call, 0 meaning success.
package com.google.android.gms.common.api;

public class Status {
    public static final int SUCCESS = 0;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        // Play services' isSuccess also accepts negative codes.
        return statusCode == SUCCESS;
    }
}
