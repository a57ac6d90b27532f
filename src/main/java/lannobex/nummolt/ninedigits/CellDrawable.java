/*
 * Paints one Tile as an inset filled square with its value centred in it. The five paints are
 * static, so each constructor call replaces them for every instance, and setBounds sets the shared
 * text size to this cell's height.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

public class CellDrawable {
	static Paint textPaint;
	static Paint cellPaint;
	static Paint fixedPaint;
	static Paint highlightPaint;
	static Paint pressedPaint;
	RectF bounds;
	Tile cell;
	
	public boolean containsPoint(PointF point) {
		return bounds.contains(point.x,point.y);
	}

	/**
	 * Moves the rectangle by v without changing its size.
	 */
	public void translate(PointF v) {
		bounds.left += v.x;
		bounds.top += v.y;
		bounds.right += v.x;
		bounds.bottom += v.y;
	}

	public void draw(Canvas canvas, boolean solved) {
		float h;
		String draw;

		// The inset is 1% of the width on every side, e.g. 1 unit for a 100-wide cell; solved
		// picks highlightPaint instead of cellPaint.
		h = (bounds.right - bounds.left)/100.0f;
		canvas.drawRect(new RectF(bounds.left + h,bounds.top + h,bounds.right - h,bounds.bottom - h), (solved ? highlightPaint : cellPaint));

		draw = Integer.toString(cell.value);
		h = textPaint.measureText(draw);
		// After setBounds the text size equals the cell height, so the baseline sits at 85% of the
		// height, and the text is centred horizontally by its measured width.
		canvas.drawText(draw,bounds.left + (bounds.right - bounds.left)/2.0f - h/2.0f,bounds.top + (textPaint.getTextSize() * 0.85f),textPaint);
	}
	
	public void setBounds(RectF rect) {
		// The typeface is loaded from assets again on every call.
		Typeface face=Typeface.createFromAsset(cell.board.view.activity.getAssets(), "Roboto-Black.ttf");
		textPaint.setTypeface(face);
		bounds.set(rect.left,rect.top,rect.right,rect.bottom);
		textPaint.setTextSize(bounds.bottom - bounds.top);
	}

	public CellDrawable(Tile t) {
		cell = t;
		bounds = new RectF();
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setDither(true);
		textPaint.setColor(0xbb6279a2);
		cellPaint = new Paint();
		cellPaint.setAntiAlias(true);
		cellPaint.setStyle(Paint.Style.FILL);
		cellPaint.setDither(true);
		cellPaint.setColor(0xccffff00);
		fixedPaint = new Paint();
		fixedPaint.setAntiAlias(true);
		fixedPaint.setStyle(Paint.Style.FILL);
		fixedPaint.setDither(true);
		fixedPaint.setColor(0x88ff00ff);
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setDither(true);
		highlightPaint.setColor(0x8800ffff);
		pressedPaint = new Paint();
		pressedPaint.setAntiAlias(true);
		pressedPaint.setStyle(Paint.Style.FILL);
		pressedPaint.setDither(true);
		pressedPaint.setColor(0x88ffffff);
	}
}
