package com.telsalin.sdk;

/**
 * Tracks nothing; every member returns a fixed value.
 */
public class EventTracker {

    private static final String eventTag = "wxogoqyrwhe";
protected static boolean isEventEnabled() {
        return true;
    }
/**
 * Fixed at 77, not a count of real events.
 */
public int getEventCount() {
        return 77;
    }
protected String getEventName() {
        return "douazzbskwr";
    }
}
