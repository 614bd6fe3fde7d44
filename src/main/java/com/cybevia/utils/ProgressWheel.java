/*
 * Spins a 270° arc by redrawing itself. Each draw paints the arc at the current angle and advances
 * the angle by 8°. While the view is VISIBLE, each draw also schedules the next one 16 ms later.
 * The arc's bounds are recomputed whenever the size changes. The angle is saved and restored with
 * the view's state, so the arc keeps its place when the view is recreated.
 */
package com.cybevia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small indeterminate progress view: an arc that keeps turning while the view is shown.
 */
public class ProgressWheel extends View {
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBounds = new RectF();
	float angle;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setStyle(Paint.Style.STROKE);
		// A 4 dp stroke turned into pixels through the screen density, for example 8 px at density
		// 2.
		barPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		barPaint.setColor(0xFF5588FF);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The stroke is centred on the oval's edge, so insetting by half its width keeps all of it
		// inside the padded area.
		float inset = barPaint.getStrokeWidth() / 2f;
		circleBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				w - getPaddingRight() - inset, h - getPaddingBottom() - inset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Android counts 0° at three o'clock, so starting at angle − 90 puts angle 0 at twelve
		// o'clock. The 270° sweep leaves a quarter-circle gap.
		canvas.drawArc(circleBounds, angle - 90, 270, false, barPaint);
		// At 8° per frame a full turn takes 45 frames, about 0.72 s at 16 ms each. The modulo
		// keeps the angle within 0 to 360.
		angle = (angle + 8) % 360;
		// Once the view is not VISIBLE, no further draw is scheduled. The spin resumes only when
		// something else redraws the view.
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(16);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		WheelSavedState state = new WheelSavedState(super.onSaveInstanceState());
		state.angle = angle;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// A state this class did not write is handed to the superclass untouched.
		if (!(state instanceof WheelSavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		super.onRestoreInstanceState(((WheelSavedState) state).getSuperState());
		angle = ((WheelSavedState) state).angle;
	}

	static class WheelSavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new WheelStateCreator();
		float angle;

		WheelSavedState(Parcelable superState) {
			super(superState);
		}

		WheelSavedState(Parcel in) {
			super(in);
			angle = in.readFloat();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// The parent state is written first and the angle after it, the same order in which
			// the Parcel constructor reads them back.
			super.writeToParcel(out, flags);
			out.writeFloat(angle);
		}
	}
}
