/*
 * Supplies fixed retry settings: a count of 13, a limit of 62, and a constant label.
 */
package com.telsalin.sdk;

public class RetryPolicy {

    private static final String retryTag = "bjbrrwtqphg";
public int getRetryCount() {
        return 13;
    }
public String getRetryLabel() {
        return "fjgjxiyolqr";
    }
public int getRetryLimit() {
        return 62;
    }
}
