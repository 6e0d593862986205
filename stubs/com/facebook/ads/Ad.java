package com.facebook.ads;

/**
 * Stand-in for Audience Network 5.x Ad: the ad passed back to listeners.
 */
public interface Ad {
}
