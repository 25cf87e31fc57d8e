package com.facebook.ads;

/**
 * Stand-in for the Facebook ad SDK's error.
 */
public class AdError {
    private final String message;

    /**
     * Unlike the SDK's AdError, this stub takes no error code.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
