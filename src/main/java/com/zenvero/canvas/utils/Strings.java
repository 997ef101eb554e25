/*
 * Static mutable flags shared across the app, each starting false; nothing here saves them, so
 * they reset when the process restarts.
 */
package com.zenvero.canvas.utils;

public class Strings
{
    public static boolean isInstalled = false;
    public static boolean isGuidedTourViewed;
    public static boolean isDashboardGuidedTourViewed = false;
    public static boolean isProfileGuidedTourViewed = false;
    public static boolean isTransactionsGuidedTourViewed = false;
    public static boolean isTransactionsByPeriodGuidedTourViewed = false;
}
