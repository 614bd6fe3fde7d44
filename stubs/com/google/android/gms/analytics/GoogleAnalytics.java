// Stand-in for Google Analytics' GoogleAnalytics (its setup calls and the stop report keep short names): hands out trackers, reports nowhere.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Nothing is reported by the stand-in. */
    public void reportActivityStart(Activity activity) {
    }

    /** reportActivityStop */
    public void c() {
    }

    /** setDryRun: the stand-in never sends, dry run or not. */
    public void a(boolean dryRun) {
    }

    /** A setup call whose constant argument the caller's build inlined; nothing to set on the stand-in. */
    public void i() {
    }

    /** newTracker */
    public Tracker e() {
        return new Tracker();
    }
}
