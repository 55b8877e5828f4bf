package com.telsalin.sdk;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the events the code hands to Adjust (its production setting logs nothing).
 */
@Implements(Adjust.class)
public class RecordingAdjust {
    public static final List<AdjustEvent> events = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    /** The tokens tracked so far, in order. */
    public static String tokens() {
        StringBuilder sb = new StringBuilder();
        for (AdjustEvent event : events) {
            sb.append(sb.length() == 0 ? "" : ",").append(event.eventToken);
        }
        return sb.toString();
    }
}
