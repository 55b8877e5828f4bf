/*
 * The lifecycle callbacks change no state, and getLifecycleState always returns the same constant
 * string.
 */
package com.telsalin.sdk;

public class AppLifecycleObserver {

    private static final String lifecycleTag = "egfvmromtle";
public static void onAppForeground() {
        
    }
private static void onAppBackground() {
        
    }
public String getLifecycleState() {
        return "alryqmiolyh";
    }
}
