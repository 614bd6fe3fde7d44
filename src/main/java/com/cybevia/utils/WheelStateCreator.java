package com.cybevia.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ProgressWheel saved state from a Parcel when the view hierarchy is
 * restored.
 */
final class WheelStateCreator
        implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new ProgressWheel.WheelSavedState(parcel);
    }

    public final Object[] newArray(int size)
    {
        return new ProgressWheel.WheelSavedState[size];
    }
}
