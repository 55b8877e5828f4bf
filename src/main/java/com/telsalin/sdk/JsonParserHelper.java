/*
 * Supplies a constant JSON key and a depth of 1; flushJson changes no state.
 */
package com.telsalin.sdk;

public class JsonParserHelper {

    private static final String jsonTag = "hzjvzgehoun";
protected static String getJsonKey() {
        return "xqiwrwmhobf";
    }
private int getJsonDepth() {
        return 1;
    }
protected void flushJson() {
        
    }
}
