// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package com.google.android.ump;

/** A consent error and its message. */
public class FormError {
    /**
     * No error code, unlike the SDK.
     */
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
