/*
 * Posted by AnimationFinishCallback 3.5 seconds after a push animation. It moves the camera back
 * and sets the push latitude, longitude and type to empty strings.
 */
package com.cybevia.amain;

final class ResetStateRunnable implements Runnable
{
	final AnimationFinishCallback parent;

	ResetStateRunnable(AnimationFinishCallback parent)
	{
		this.parent = parent;
	}

	public final void run()
	{
		parent.activity.moveCameraToLocation();
		parent.activity.pushLatitude = "";
		parent.activity.pushLongitude = "";
		parent.activity.pushType = "";
	}
}
