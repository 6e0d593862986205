package com.google.firebase.remoteconfig.internal;

import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the Firebase remote-config ConfigContainer: the key/values of one fetch and
 * {@code fetchTime}, the time of that fetch.
 */
public class ConfigContainer {
    public final Map<String, String> configs;
    public final Date fetchTime;

    public ConfigContainer(Map<String, String> configs, Date fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
