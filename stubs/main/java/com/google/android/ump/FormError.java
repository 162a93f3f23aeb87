// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package com.google.android.ump;

/** A consent error: its code and message. */
public class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
