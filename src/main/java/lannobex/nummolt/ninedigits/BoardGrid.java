/*
 * Lays out and draws a board of twenty CellViews in four columns and five rows, each cell a square
 * a quarter of the board wide. layoutCells must run before draw to set bounds, frame and every
 * cell rectangle. applyCellStates copies values and fixed flags from CellState objects onto the
 * cells whose grid positions match.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class BoardGrid extends Object {
	NineDigitsView view;
	RectF bounds;
	RectF frame;
	boolean highlighted;
	ArrayList cells;
	Paint gridPaint;
	Paint borderPaint;
	Paint highlightPaint;
	
	boolean containsPoint(PointF point) {
		return bounds.contains(point.x,point.y);
	}
	
	void draw(Canvas canvas) {
		float w;

		// The shaded frame shows only while the view's topActive flag is off, and it is filled
		// before the outline and cells so they paint over it.
		if (!view.topActive && highlighted)
			canvas.drawRect(frame,highlightPaint);
		canvas.drawRect(frame,gridPaint);
		for (CellView c: (ArrayList<CellView>)cells) {
			c.draw(canvas);
		}
		// The divider sits 3.25 cell widths down, midway between the bottom of row 2 (3w) and the
		// top of row 3 (3.5w); it starts one cell in, so it spans columns 1 to 3 only.
		w = (bounds.right - bounds.left)/4.0f;
		canvas.drawLine(bounds.left + w,bounds.top + 3.25f*w,bounds.right,bounds.top + 3.25f*w,borderPaint);
	}
	
	public void setHighlighted(boolean a) {
		highlighted = a;
	}

	void resetCells() {
		for (CellView c: (ArrayList<CellView>)cells) {
			// Value 10 is the blank code, for which CellView.draw returns without painting.
			c.setValue(10);
			c.highlighted = false;
		}
	}
	
	void layoutCells(RectF rect) {
		Base app;
		RectF r;
		float w;
		
		app = (Base)view.activity.getApplication();
		bounds.set(rect.left,rect.top,rect.right,rect.bottom);
		w = bounds.right - bounds.left;
		// The frame pads the grid by a twentieth of its full width on each side and a tenth below,
		// with the top flush.
		frame.set(bounds.left-w/20.0f,bounds.top,bounds.right+w/20.0f,bounds.bottom+2*w/20.0f);
		w = (bounds.right - bounds.left)/4.0f;
		for (CellView c: (ArrayList<CellView>)cells) {
			// Rows 3 and 4 are pushed down half a cell; with width 400 (w = 100), cell (1,3) gets
			// left 100, top 350, right 200, bottom 450.
			if (c.gridPos.y < 3)
				r = new RectF(bounds.left+c.gridPos.x*w,bounds.top+c.gridPos.y*w,bounds.left+(c.gridPos.x+1)*w,bounds.top+(c.gridPos.y+1)*w);
			else
				r = new RectF(bounds.left+c.gridPos.x*w,bounds.top+c.gridPos.y*w+w/2.0f,bounds.left+(c.gridPos.x+1)*w,bounds.top+(c.gridPos.y+1)*w+w/2.0f);
			c.layout(r);
		}
	}
	
	void applyCellStates(ArrayList states) {
		// Reset first so any cell with no matching state shows blank and unmarked; states matching
		// no cell are ignored, and for a repeated position the last state wins.
		resetCells();
		for (CellState s: (ArrayList<CellState>)states) {
			for (CellView c: (ArrayList<CellView>)cells) {
				if (s.position.equals(c.gridPos)) {
					c.setValue(s.value);
					c.highlighted = s.fixed;
				}
			}
		}
	}

	public BoardGrid(NineDigitsView v) {
		int x,y;

		view = v;
		bounds = new RectF();
		frame = new RectF();
		highlighted = false;
		cells = new ArrayList<CellView>();
		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setDither(true);
		gridPaint.setColor(0x88dddddd);
		gridPaint.setStrokeWidth(0.0f);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setDither(true);
		borderPaint.setColor(0xff000000);
		borderPaint.setStrokeWidth(3.0f);
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setDither(true);
		highlightPaint.setColor(0x55888888);
		highlightPaint.setStrokeWidth(0.0f);
		cells.clear();
		for (y=0;y<5;y++) {
			for (x=0;x<4;x++) {
				cells.add(new CellView(this,new Point(x,y),false));
			}
		}
	}
}
