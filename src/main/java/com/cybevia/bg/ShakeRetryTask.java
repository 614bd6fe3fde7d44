/*
 * Timer task that restarts shake detection: it clears the detector's counters and timers, then
 * registers for sensor events with the stored threshold and stop count.
 */
package com.cybevia.bg;

import java.util.TimerTask;

final class ShakeRetryTask extends TimerTask {
    final ShakeDetector detector;
    private final int threshold;
    private final int stopCount;

    ShakeRetryTask(final ShakeDetector detector, final int threshold, final int stopCount) {
        this.detector = detector;
        this.threshold = threshold;
        this.stopCount=stopCount;
    }

    @Override
    public void run() {
        detector.resetState();
        detector.startListening(this.threshold,this.stopCount);
    }

}
