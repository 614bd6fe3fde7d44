/*
 * Application subclass that builds Google Analytics trackers on demand and caches them per
 * TrackerType. The first getTracker call for a type sets up the shared GoogleAnalytics instance
 * and stores the result, and every later call returns that cached value.
 */
package com.cybevia.utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class Analytics extends Application {
    public static int initCount;
    HashMap trackers;
    static {
        initCount = 0;
    }
    public Analytics() {
        trackers = new HashMap();
    }

    public final Tracker getTracker(TrackerType trackerType) {
        // Locking on the Application stops two threads from both missing the cache and setting up
        // the same type twice.
        synchronized (this) {
            if (!trackers.containsKey(trackerType)) {
                GoogleAnalytics googleanalytics = GoogleAnalytics.getInstance(this);
                googleanalytics.a(false);
                googleanalytics.i();
                // Only the app tracker is created; other types are cached as null
                Tracker tracker = null;
                if (trackerType == TrackerType.APP_TRACKER) {
                    tracker = googleanalytics.e();
                }
                trackers.put(trackerType, tracker);
            }

            return (Tracker)trackers.get(trackerType);
        }
    }
}
