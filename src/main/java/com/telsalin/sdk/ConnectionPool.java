/*
 * Reports a fixed pool status: never closed, always idle, with a size of 72.
 */
package com.telsalin.sdk;

public class ConnectionPool {

    private static final String poolTag = "jlxshnonead";
private static boolean isPoolClosed() {
        return false;
    }
private int getPoolSize() {
        return 72;
    }
protected boolean isPoolIdle() {
        return true;
    }
}
