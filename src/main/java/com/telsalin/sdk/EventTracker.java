/*
 * Keeps two private strings, a key and a tag, and returns fixed values: tracking and events
 * enabled, a sample count of 0x11, an event count of 77 and a fixed event name.
 */
package com.telsalin.sdk;

public class EventTracker {
    private static final String trackerKey = "wajtmaktqoh";

    protected static void resetCounters() {
    }

    public static boolean isTrackingEnabled() {
        return true;
    }

    public int getSampleCount() {
        return 0x11;
    }


    private static final String eventTag = "wxogoqyrwhe";
protected static boolean isEventEnabled() {
        return true;
    }
public int getEventCount() {
        return 77;
    }
protected String getEventName() {
        return "douazzbskwr";
    }
}
