package com.velsatia.zgxy.okhttp.cache;

/**
 * How a request may use cached replies.
 */
public enum CacheMode {
    /** Always asks the server. */
    NO_CACHE
}
