/*
 * Handles a reported throwable only by printing its stack trace to standard error.
 */
package com.galnovio.steward.throwable;

public class GatherThrowableTool {
    public static void put(final Throwable ex) {
        ex.printStackTrace();
    }

}
