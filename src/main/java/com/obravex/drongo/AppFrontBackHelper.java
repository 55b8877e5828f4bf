/*
 * Counts activities that are started but not yet stopped, across the whole application. The
 * counter's edges become two events: the first start fires onFront and the last stop fires onBack.
 * register adds one lifecycle callback to the Application, so every activity updates the same
 * counter field.
 */
package com.obravex.drongo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the whole app comes to the front (0 to 1 started activities) or leaves it (1 to 0).
 */
public class AppFrontBackHelper {
    /**
     * Only the callback added in register changes this. Lifecycle callbacks arrive on the main
     * thread.
     */
    private int started = 0;

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    public void register(Application application, final OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The pre-increment means the test sees the new count. So only the 0 to 1 step
                // fires; a second activity starting (1 to 2) stays silent.
                if (++started == 1) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When moving between activities, Android starts the new one before stopping the
                // old one (1 to 2 to 1), so onBack fires only once none is left.
                if (--started == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
