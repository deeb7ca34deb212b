/*
 * Thin wrapper over java.util.logging that holds no logger of its own: each call looks up its
 * logger by tag.
 */
package com.velrilio.sdk.base;

import java.util.logging.Logger;

/**
 * The SDK's log: each call writes one line at level INFO to the java.util.logging logger named by
 * its tag.
 */
public class WMLogUtil {

    /**
     * The logger name that AdapterClassResolverTest listens on to capture the resolver's lines.
     */
    public static final String TAG = "velrilio-sdk";

    public static void i(String tag, String message) {
        Logger.getLogger(tag).info(message);
    }
}
