/*
 * A view that draws a bar of coloured segments set by setLines, each an int array with the width
 * share at index 0 and the level at index 1. onDraw clips the padded area to a rectangle rounded
 * as roundStyle says, then fills the segments left to right. Each segment gets its share of the
 * sum of all shares. Both setters invalidate, so the next draw uses the new values.
 */
package com.fendefen.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal road-condition bar. Each segment {ratio, rcval} takes ratio percent of the width
 * and is coloured by its level rcval. Round style 1 rounds the start, 2 the end, 0 neither.
 */
public class LineView extends View {
	private List<int[]> lines = new ArrayList<>();
	private int roundStyle;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final Path clipPath = new Path();

	public LineView(Context context) {
		super(context);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setLines(List<int[]> lines) {
		// Null becomes an empty list, which draws nothing.
		this.lines = lines == null ? new ArrayList<int[]>() : lines;
		invalidate();
	}

	public void setRoundStyle(int roundStyle) {
		this.roundStyle = roundStyle;
		invalidate();
	}

	/**
	 * 0 unknown (grey), 1 clear (green), 2 slow (yellow), 3 jammed (red), 4 or more heavily
	 * jammed (dark red).
	 */
	static int colorOf(int rcval) {
		switch (rcval) {
			case 1:
				return 0xFF34B000;
			case 2:
				return 0xFFFECB00;
			case 3:
				return 0xFFDF0100;
			default:
				return rcval >= 4 ? 0xFF8E0E0B : 0xFFB0B0B0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float top = getPaddingTop();
		float bottom = getHeight() - getPaddingBottom();
		float width = right - left;
		if (width <= 0 || bottom <= top || lines.isEmpty()) {
			return;
		}
		int total = 0;
		for (int[] line : lines) {
			// A negative share counts as 0. If every share is 0, nothing is drawn and no division
			// by zero happens.
			total += Math.max(0, line[0]);
		}
		if (total <= 0) {
			return;
		}
		float radius = (bottom - top) / 2f;
		float startRadius = roundStyle == 1 ? radius : 0;
		float endRadius = roundStyle == 2 ? radius : 0;
		rect.set(left, top, right, bottom);
		clipPath.reset();
		// The radii go in x,y pairs for the top-left, top-right, bottom-right and bottom-left
		// corners, so the start radius rounds the left side and the end radius rounds the right.
		clipPath.addRoundRect(rect, new float[]{startRadius, startRadius, endRadius, endRadius,
				endRadius, endRadius, startRadius, startRadius}, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		float x = left;
		for (int i = 0; i < lines.size(); i++) {
			int[] line = lines.get(i);
			// The last segment always ends at right, so float rounding leaves no gap. For width
			// 300 and shares 20, 30, 50, the segments end at left+60, left+150 and right.
			float end = i == lines.size() - 1 ? right : x + width * Math.max(0, line[0]) / total;
			paint.setColor(colorOf(line[1]));
			canvas.drawRect(x, top, end, bottom, paint);
			x = end;
		}
		canvas.restore();
	}
}
