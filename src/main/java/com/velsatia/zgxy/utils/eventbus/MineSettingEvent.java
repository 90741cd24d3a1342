package com.velsatia.zgxy.utils.eventbus;

/**
 * The cache size the settings screen shows, read off the main thread.
 */
public class MineSettingEvent {

    private final String cacheSize;

    public MineSettingEvent(String cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getCacheSize() {
        return cacheSize;
    }
}
