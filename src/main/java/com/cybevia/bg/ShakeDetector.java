package com.cybevia.bg;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Timer;

/**
 * Accelerometer listener that reports true through the listener after a long enough shake and
 * false after enough still periods, then unregisters itself.
 */
public final class ShakeDetector implements SensorEventListener {
	private float lastX;
	private float lastY;
	private float deltaX=0;
	private float deltaY=0;
	private float lastZ;
	private float deltaZ=0;


	// Shake detection
	private ShakeListener listener;	
	private SensorManager sensorManager;
	private Sensor sensor;

	long startTime;
	long lastEventTime;
	long motionDuration;
	long movingDuration;
	long stillStartTime;

	// pour compter le nombre d'intervalle possible à prendre en compte pour une durée de fin de secousse de thr*
	int stopCount;
	int shakeCount;
	int stillCount;
	int pendingCount;

	double targetTime;
	double maxTime;
	double minTime;
	boolean stillFlag=false;

	double threshold;
	private Context context;
	private boolean registered;
	private boolean detected;
	/**
	 * Defaults to { 0, 5000 }; onSensorChanged measures still time in a local instead.
	 */
	long[] intervals = new long[]{0, 5000};
	private Timer timer = new Timer();

	public ShakeDetector(final Context ctx,final ShakeListener listener) {
		this.context = ctx;
		this.listener = listener;
		sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  // used for shake detection
		registered = false;
	}

	@Override
	public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
		// Intentionally blank
	}

	@Override
	public final void onSensorChanged(final SensorEvent event) {

		// The first event after construction compares against 0,0,0 because the last values start
		// at zero.
		deltaX = Math.abs(lastX - event.values[0]);
		deltaY = Math.abs(lastY - event.values[1]);
		deltaZ = Math.abs(lastZ - event.values[2]); 

		// Changes under 1.4 per axis count as no change, so small jitter reads as still.
		if (deltaX < 1.4) {
			deltaX = 0;
		}
		if (deltaY < 1.4) {
			deltaY = 0;
		}
		if (deltaZ < 1.4) {
			deltaZ = 0;
		}

		// if there is movement in the device
		if ((deltaX > 1.4 && deltaY != 0) || (deltaX > 1.4 && deltaZ != 0) || (deltaY > 1.4 && deltaZ != 0) || (deltaY > 1.4 && deltaX != 0) || (deltaZ > 1.4 && deltaX != 0) || (deltaZ > 1.4 && deltaY != 0)) {

			// get the actual time in ms
			final long curTime = System.currentTimeMillis();


			// reset the still flag and the still counter and pending counters
			stillFlag=false;
			stillCount = 0;
			pendingCount=0;


			// compute movement duration
			movingDuration = (curTime - startTime);

			// if it is the first interval to use for the timer calculated from shaking to stop and if it starts by shaking the device for more than
			// 1 sec then take into account this interval...wait until first timer interval
			if (shakeCount == 0 && movingDuration > 1000) {
				shakeCount = 1;
				lastEventTime = System.currentTimeMillis();
			} 
			// if this is one of the outher intervals to be taken into account
			else if (shakeCount>0 && ((curTime-lastEventTime)>1000)) {

				// increase the intervals counter
				shakeCount++;

				lastEventTime = System.currentTimeMillis();

				// if the number of intervals forced is reached and the movement duration is out of range, then reset the counters and the timers.
				if (shakeCount==20) {
					if (movingDuration<=19000 || movingDuration>=30000) {
						resetState(); 
					}
				}

				// if the number of intervals to be taken into account is reached
				else if (shakeCount==threshold) {

					motionDuration = (System.currentTimeMillis() - startTime);

					// compare it with the expected time
					if (motionDuration>minTime && motionDuration<maxTime) { 
						// stopListening resets state only when it actually unregisters; the
						// explicit reset after the callback covers the case where it did not.
						stopListening();
						detected=true;
						listener.onStateChanged(detected); 
						resetState();
					}
					else {    
						resetState();
					}
				}
			}
		}
		// if the device is still
		else if (deltaX == 0 && deltaY == 0 && deltaZ == 0) {

			// if the stillcount is still at 0
			if (stillCount == 0) {

				stillStartTime = System.currentTimeMillis();
				stillCount++;
				stillFlag=true;

			} 
			// if the stillcount has started
			else if (stillCount>0 && stillFlag==true) {

				final long stillTime = System.currentTimeMillis() - stillStartTime;

				// if the device is still for at least 5000 ms
				if (stillTime >= 5000) {

					// then update the stillcount
					stillCount++;
					stillFlag=true;
					stillStartTime = System.currentTimeMillis();

					// if the intervals of still time are reached
					if (stillCount==stopCount) {  
						stopListening(); 
						detected=false; 
						listener.onStateChanged(detected); 
					}
				}

			}
		}

		// Stored after all checks so the next event compares against this reading.
		lastX = event.values[0];
		lastY = event.values[1];
		lastZ = event.values[2];
	}

	public final void stopListening() {
		if (registered) {
			sensorManager.unregisterListener(this);
			registered = false;
			resetState();
		}
	}

	public final void startListening(final int threshold, final int stopCount) {
		// Does nothing if already registered, so thresholds passed while listening are ignored.
		if (!registered) {      
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			registered = true;
			this.threshold = threshold;
			this.stopCount=stopCount;
			// Window example for threshold = 5: target 5000 ms, min 3000 ms, max 7000 ms.
			targetTime = this.threshold * 1000.0 ;
			minTime = targetTime - 1000 * 2.0;
			maxTime = targetTime * 1.4;
			// Movement duration is measured from registration, not from the first shake.
			startTime = System.currentTimeMillis();
		}
	}

	public final void scheduleStart(final int delay, final int threshold, final int stopCount) {
		// Unregisters first so the retry task's startListening is not skipped by the registered
		// guard.
		stopListening();
		timer.schedule(new ShakeRetryTask(this, threshold, stopCount),  delay);        
	}

	public final void scheduleTimeout() {
		// After 14 s the detector is reset and unregistered.
		timer.schedule(new ShakeTimeoutTask(this),  14*1000);        
	}

	/**
	 * Restarts the shake and still counters and the movement clock from now; registration is left
	 * as it is.
	 */
	public final void resetState() {
		shakeCount = 0;
		startTime = System.currentTimeMillis();
		stillCount = 0;
		pendingCount = 0;
	}

}
