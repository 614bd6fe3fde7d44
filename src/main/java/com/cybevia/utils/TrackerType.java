/*
 * Keys for the tracker cache in Analytics, where only APP_TRACKER gets a real tracker.
 */
package com.cybevia.utils;

public enum TrackerType {
    APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER;
}
