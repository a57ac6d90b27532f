/*
 * Draws one board cell from an integer code held in value: 10 is blank, 0 to 9 are digits on a
 * filled square, and 11 to 14 are a green check mark, a red cross, a black bullet and a black
 * plus. layout must set bounds and text sizes before draw, and BoardGrid sets value and
 * highlighted.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;

public class CellView {
	BoardGrid board;
	RectF bounds;
	Point gridPos;
	boolean highlighted;
	private int value;
	Paint bgPaint;
	Paint highlightPaint;
	Paint numberPaint;
	Paint checkPaint;
	Paint crossPaint;
	Paint dotPaint;
	
	public void draw(Canvas canvas) {
		float w,h;
		RectF b;
		String draw;

		// Blank cells return before anything is painted, background included.
		if (value == 10)
			return;
		// Every symbol uses one position: centred horizontally by its measured width, with the
		// baseline 0.3 half-widths (15% of the width) above the bottom; a 100-wide cell puts it 85
		// from the top.
		w = (bounds.right - bounds.left)/2.0f;
		draw = Integer.toString(value);
		h = numberPaint.measureText(draw);
		b = new RectF(bounds.left+1,bounds.top+1,bounds.right-1,bounds.bottom-1);
		// Zero always uses bgPaint; the highlighted flag only colours digits 1 to 9.
		if (value == 0) {
			canvas.drawRect(b,bgPaint);
			h = numberPaint.measureText("0");
			canvas.drawText("0",bounds.left+w-h/2.0f,bounds.bottom-w*0.3f,numberPaint);
		}
		if (value == 1 || value == 2 || value == 3 || value == 4 || value == 5 || value == 6 || value == 7 || value == 8 ||value == 9) {
			canvas.drawRect(b,(highlighted ? highlightPaint : bgPaint));
			canvas.drawText(draw,bounds.left+w-h/2.0f,bounds.bottom-w*0.3f,numberPaint);
		}
		// Codes below 0 or above 14 fall through every branch and draw nothing.
		if (value == 11) {
			h = checkPaint.measureText("\u2713");
			canvas.drawText("\u2713",bounds.left+w-h/2.0f,bounds.bottom-w*0.3f,checkPaint);
		}
		if (value == 12) {
			h = crossPaint.measureText("\u2717");
			canvas.drawText("\u2717",bounds.left+w-h/2.0f,bounds.bottom-w*0.3f,crossPaint);
		}
		if (value == 13) {
			h = dotPaint.measureText("\u2022");
			canvas.drawText("\u2022",bounds.left+w-h/2.0f,bounds.bottom-w*0.3f,dotPaint);
		}
		if (value == 14) {
			h = dotPaint.measureText("+");
			canvas.drawText("+",bounds.left+w-h/2.0f,bounds.bottom-w*0.3f,dotPaint);
		}
	}
	
	public void layout(RectF rect) {
		// Only numberPaint gets the asset typeface; the symbol paints keep the default face, but
		// all four take the cell height as their text size.
		Typeface face=Typeface.createFromAsset(board.view.activity.getAssets(), "Roboto-Black.ttf");
		numberPaint.setTypeface(face);
		bounds.set(rect.left,rect.top,rect.right,rect.bottom);
		numberPaint.setTextSize(bounds.bottom - bounds.top);
		crossPaint.setTextSize(bounds.bottom - bounds.top);
		checkPaint.setTextSize(bounds.bottom - bounds.top);
		dotPaint.setTextSize(bounds.bottom - bounds.top);
	}

	public void setValue(int a) {
		value = a;
	}

	public CellView(BoardGrid b, Point p, boolean high) {
		board = b;
		bounds = new RectF();
		gridPos = new Point(p.x,p.y);
		highlighted = high;
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setDither(true);
		bgPaint.setColor(0xffdddd00);
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setDither(true);
		highlightPaint.setColor(0xff00dddd);
		numberPaint = new Paint();
		numberPaint.setAntiAlias(true);
		numberPaint.setStyle(Paint.Style.FILL);
		numberPaint.setDither(true);
		numberPaint.setColor(0xff6279a2);
		crossPaint = new Paint();
		crossPaint.setAntiAlias(true);
		crossPaint.setStyle(Paint.Style.FILL);
		crossPaint.setDither(true);
		crossPaint.setColor(0xffff0000);
		checkPaint = new Paint();
		checkPaint.setAntiAlias(true);
		checkPaint.setStyle(Paint.Style.FILL);
		checkPaint.setDither(true);
		checkPaint.setColor(0xff00ff00);
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setDither(true);
		dotPaint.setColor(0xff000000);
		// The cell starts blank (code 10) until setValue is called.
		value = 10;
	}
}
