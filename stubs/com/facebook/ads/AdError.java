package com.facebook.ads;

/**
 * Stand-in for Audience Network 5.x AdError. This stand-in only reports "No Fill" (code 1001).
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
