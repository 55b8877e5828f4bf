package com.obravex.drongo.utils;

import com.obravex.drongo.MainActivity;

/**
 * The object the game page sees as "injectedObject".
 */
public class GJavascriptInterface {
    private MainActivity activity;

    public GJavascriptInterface(MainActivity activity) {
        this.activity = activity;
    }
}
