/*
 * Timer task that ends shake detection: it resets the detector's counters, then unregisters it
 * from sensor events.
 */
package com.cybevia.bg;

import java.util.TimerTask;

final class ShakeTimeoutTask extends TimerTask {
    final ShakeDetector detector;

    ShakeTimeoutTask(final ShakeDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        detector.resetState();
        detector.stopListening();
    }

}
