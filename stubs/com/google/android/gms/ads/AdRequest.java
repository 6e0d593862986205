package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads 17-19 AdRequest, built by AdRequest.Builder. It carries nothing.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
