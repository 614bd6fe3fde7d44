/*
 * Draws the image clipped to the largest circle centred in the view, then strokes a ring over the
 * circle's edge when a border width above zero is set. setBorderColor and setBorderWidth change
 * the one border paint and request a redraw.
 */
package com.cybevia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a circle, with a border of the given colour and width around it (no border
 * until a width is set).
 */
public class CircleImageView extends ImageView {
	private final Path circlePath = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xFF000000);
	}

	public final void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	public final void setBorderWidth(int width) {
		borderWidth = width;
		borderPaint.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle fits the shorter side: a 200×100 view gives centre (100, 50) and radius 50.
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		circlePath.reset();
		circlePath.addCircle(cx, cy, radius, Path.Direction.CW);
		// Save and restore confine the clip to the image alone, so later drawing on this canvas is
		// not cut to the circle.
		canvas.save();
		canvas.clipPath(circlePath);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// A stroke is centred on its path, so pulling the radius in by half the width keeps
			// the whole ring inside the circle: width 4 on radius 50 draws at 48 and covers 46 to
			// 50.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
