/*
 * Runs a puzzle of nine draggable Tiles, one per value 1 to 9, whose positions are read from and
 * written back to the Base application object. A touch picks the topmost tile under the finger and
 * moves it with the pointer. On release the tile either swaps with the tile under its centre or
 * gets a SlideAnimation. After a swap, cell states are recomputed by Base and applied to
 * view.operators. refreshState decides whether the layout is solved and which hint mode to show.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.ArrayList;

import effects.ConfettiPiece;

public class GameController {
	NineDigitsView view;
	ArrayList cells;
	RectF bounds;
	Paint backgroundPaint;
	Paint pathPaint;
	int dragState;
	Tile dragCell;
	PointF dragStart;
	boolean solved;
	int mode;
	ArrayList solutionSteps;
	ArrayList decorations;
	static PieceAnimator overlay;
	
	private void drawHintPath(Canvas canvas) {
		Base app;
		PointF center;
		float w;

		app = (Base)view.activity.getApplication();
		// Stroke width is a third of a tile's width, taken from the first tile in the list; the
		// path joins tile centres in value order 1 to 9, and tile backgrounds drawn afterwards
		// paint over it.
		w = (((Tile)cells.get(0)).bounds.right - ((Tile)cells.get(0)).bounds.left)/3.0f;
		pathPaint.setStrokeWidth(w);
		Path p = new Path();
		center = getCellCenter(app.pointOfValue(1));
		p.moveTo(center.x,center.y);
		for (int i=2;i<10;i++) {
			center = getCellCenter(app.pointOfValue(i));
			p.lineTo(center.x,center.y);
		}
		canvas.drawPath(p,pathPaint);
		for (Tile c: (ArrayList<Tile>)cells) {
			c.drawBackground(canvas);
		}
	}

	private Tile findSwapTarget() {
		PointF center;
		Tile target = null;

		if (dragCell != null) {
			center = dragCell.getCenter();
			// the last matching tile in drawing order wins
			for (Tile c: (ArrayList<Tile>)cells) {
				if (c != dragCell && c.hitTest(center))
					target = c;
			}
		}
		return target;
	}

	private boolean overlapsOther() {
		PointF center;

		if (dragCell != null) {
			center = dragCell.getCenter();
			for (Tile c: (ArrayList<Tile>)cells) {
				if (c != dragCell && c.hitTest(center))
					return true;
			}
		}
		return false;
	}

	/**
	 * Moving the tile to the end of the list makes it draw last, on top, and makes it win the
	 * later hit loops that keep the last match.
	 */
	private void bringToFront(Tile c) {
		if (dragCell != null) {
			cells.remove(c);
			cells.add(c);
		}
	}

	private void applyModeTwo() {
		Base app;

		app = (Base)view.activity.getApplication();
		mode = 2;
		solutionSteps = app.traceNumberSequence();
	}

	private void applyModeOne() {
		Base app;

		app = (Base)view.activity.getApplication();
		mode = 1;
		solutionSteps = app.traceNumberSequenceAlt();
	}

	private void setSolved(boolean s) {
		solved = s;
	}

	private void swapCells(NineDigitsView v, Tile t1, Tile t2) {
		Base app;
		Point p1,p2;

		app = (Base)view.activity.getApplication();
		// Both positions are copied before either changes, because t1.position is overwritten
		// first.
		p1 = new Point(t1.position.x,t1.position.y);
		p2 = new Point(t2.position.x,t2.position.y);
		t1.position.set(p2.x,p2.y);
		t2.position.set(p1.x,p1.y);
		app.moveCellTo(t1.value,p2);
		app.moveCellTo(t2.value,p1);
		refreshCells(app);
		new SwapAnimation(v,t1,t2);
	}

	private void refreshCells(Base app) {
		ArrayList states;

		states = app.computeCellStates();
		view.operators.applyCellStates(states);
	}

	private boolean syncModeTwo() {
		boolean a;
		Base app;

		app = (Base)view.activity.getApplication();
		a = app.isSequenceComplete();
		mode = (a ? 2 : 0);
		return a;
	}

	private boolean syncModeOne() {
		boolean a;
		Base app;

		app = (Base)view.activity.getApplication();
		a = app.isSequenceCompleteAlt();
		// refreshState calls this only after syncModeTwo returned true, so a failed check here
		// leaves mode at 2 instead of clearing it.
		if (a)
			mode = 1;
		else {
			if (mode == 2)
				return a;
			else
				mode = 0;
		}
		return a;
	}

	public boolean containsPoint(PointF p) {
		boolean ret = false;

		for (Tile c: (ArrayList<Tile>)cells) {
			if (c.hitTest(p))
				ret = true;
		}
		return ret;
	}

	public void draw(Canvas canvas) {
		canvas.drawRect(bounds,backgroundPaint);
		for (Tile c: (ArrayList<Tile>)cells) {
			c.drawLabel(canvas);
		}
		if (mode != 0) {
			drawHintPath(canvas);
		}
		for (Tile c: (ArrayList<Tile>)cells) {
			c.drawHighlight(canvas,solved);
		}
		if (decorations.size()>0) {
			for (ConfettiPiece piece: (ArrayList<ConfettiPiece>)decorations)
				piece.draw(canvas);
		}
		if (overlay.running)
			overlay.draw(canvas);
	}

	public PointF getCellCenter(Point p) {
		PointF c;
		float x,y;

		c = new PointF();
		for (Tile t: (ArrayList<Tile>)cells) {
			// Returns (0,0) when no tile sits at p; if several tiles match, the last in list order
			// wins.
			if (t.position.equals(p)) {
				x = t.bounds.left + (t.bounds.right - t.bounds.left)/2.0f;
				y = t.bounds.top + (t.bounds.bottom - t.bounds.top)/2.0f;
				c.set(x,y);
			}
		}
		return c;
	}

	public PointF getInnerCenter(Point p) {
		PointF c;
		float x,y;

		c = new PointF();
		for (Tile t: (ArrayList<Tile>)cells) {
			if (t.position.equals(p)) {
				x = t.dragger.bounds.left + (t.dragger.bounds.right - t.dragger.bounds.left)/2.0f;
				y = t.dragger.bounds.top + (t.dragger.bounds.bottom - t.dragger.bounds.top)/2.0f;
				c.set(x,y);
			}
		}
		return c;
	}

	public RectF getInnerBounds(Point p) {
		RectF r;

		r = new RectF();
		for (Tile t: (ArrayList<Tile>)cells) {
			if (t.position.equals(p)) {
				r.set(t.dragger.bounds.left,t.dragger.bounds.top,t.dragger.bounds.right,t.dragger.bounds.bottom);
			}
		}
		return r;
	}

	public void showIntro() {
		new ConfettiBurst(this);
	}

	public void layoutCells(RectF rect) {
		Base app;

		app = (Base)view.activity.getApplication();
		// Tiles are rebuilt from Base on each call, so the previous list order and tile rectangles
		// are discarded.
		cells.clear();
		for (int i=1;i<10;i++)
			cells.add(new Tile(this,i,app.pointOfValue(i)));
		bounds.set(rect.left,rect.top,rect.right,rect.bottom);
		for (Tile a: (ArrayList<Tile>)cells) {
			a.layout();
		}
		refreshCells(app);
		refreshState();
		// The overlay is assigned after refreshState, but the delayed runnable reads the static
		// field only when it runs, so it sees this new animator.
		overlay = new PieceAnimator(view);
	}

	public void onTouchEvent(MotionEvent event) {
		PointF pos;

		pos = new PointF(event.getX(),event.getY());
		// The loop keeps the last tile hit, which is the topmost because later tiles draw over
		// earlier ones; a second down while dragging is ignored.
		if (event.getAction() == MotionEvent.ACTION_DOWN && dragState == 0) {
			boolean done = false;
			for (Tile c: (ArrayList<Tile>)cells) {
				if (c.hitTest(pos)) {
					dragCell = c;
					dragStart = new PointF(pos.x,pos.y);
					done = true;
					dragState = 1;
				}
			}
			if (done)
				bringToFront(dragCell);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && dragState == 1) {
			if (dragCell != null) {
				// dragStart tracks the previous pointer position, not the first touch, so each
				// event moves the tile by the step since the last one; going from (100,100) to
				// (110,105) moves it by (10,5).
				float dx = pos.x - dragStart.x;
				float dy = pos.y - dragStart.y;
				dragStart.x += dx;
				dragStart.y += dy;
				dragCell.dragBy(new PointF(dx, dy));
				view.invalidate();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP && dragState == 1) {
			if (dragCell != null) {
    			float dx = pos.x - dragStart.x;
   				float dy = pos.y - dragStart.y;
				dragStart.x += dx;
				dragStart.y += dy;
				dragCell.dragBy(new PointF(dx, dy));
				view.invalidate();
				dragState = 0;
				// A drop whose centre lies over another tile swaps with that tile; otherwise a
				// SlideAnimation is started for the dragged tile.
				if (!overlapsOther())
					new SlideAnimation(view,dragCell);
	    		else {
					Tile t = findSwapTarget();
					if (t != null)
						swapCells(view,dragCell,t);
					else
						new SlideAnimation(view,dragCell);
				}
			}
			dragCell = null;
		}
	}

	public void refreshState() {
		Base app;
		Handler handler;

		app = (Base)view.activity.getApplication();
		// When Base reports the layout solved, mode ends as 0 if the main sequence is incomplete,
		// 2 if only the main one is complete, and 1 if the alternate is complete too; a non-zero
		// mode starts the overlay 100 ms later.
		if (app.recordSolution(view)) {
			setSolved(true);
			mode = 0;
			if (syncModeTwo()) {
				applyModeTwo();
				if (syncModeOne())
					applyModeOne();
			}
			if (mode != 0) {
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						overlay.start(mode);
					}
				}, 100);
			}
			view.invalidate();
		}
		else {
			setSolved(false);
			mode = 0;
		}
	}

	public void relayoutCells(Tile a, Tile b) {
		// Both tiles are ignored; passing bounds back to itself just rebuilds everything in the
		// current area.
		layoutCells(bounds);
	}

	public GameController(NineDigitsView v) {
		view = v;
		cells = new ArrayList<Tile>();
		bounds = new RectF();
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setDither(true);
		backgroundPaint.setColor(0xff7289b2);
		pathPaint = new Paint();
		pathPaint.setAntiAlias(true);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setDither(true);
		pathPaint.setColor(0x88ffffff);
		dragState = 0;
		dragCell = null;
		dragStart = new PointF();
		solved = false;
		mode = 0;
		solutionSteps = new ArrayList();
		decorations = new ArrayList();
	}
}
