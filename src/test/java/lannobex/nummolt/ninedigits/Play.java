/*
 * Drives the real launcher activity under Robolectric. Construction runs its lifecycle, idle()
 * advances the paused main looper's clock so posted animation steps run, and the touch helpers
 * send MotionEvents to the game view. board() and sumGrid() read state back as short strings, so a
 * test can compare a whole layout in one assertion. Taps on the result list need frame() first,
 * and drags end with a one-second wait so swaps finish.
 */
package lannobex.nummolt.ninedigits;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Test helper: starts the game as the launcher does and plays it by touches on its view. */
class Play {
	final ActivityController<MainNinedigitsActivity> controller;
	final MainNinedigitsActivity activity;
	final Base app;

	Play() {
		// setup() takes the activity through create, start and resume, so the view exists when the
		// constructor returns.
		controller = Robolectric.buildActivity(MainNinedigitsActivity.class).setup();
		activity = controller.get();
		app = (Base) activity.getApplication();
	}

	/** Starts the game and lets the intro run out. */
	static Play started() {
		Play p = new Play();
		p.idle(2000);
		return p;
	}

	NineDigitsView view() {
		return activity.findViewById(R.id.mainview);
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touch(int action, PointF p) {
		long t = SystemClock.uptimeMillis();
		// The down time and event time are equal and the meta state is 0. recycle() returns the
		// event to the pool after dispatch.
		MotionEvent e = MotionEvent.obtain(t, t, action, p.x, p.y, 0);
		view().dispatchTouchEvent(e);
		e.recycle();
	}

	void drag(PointF from, PointF to) {
		touch(MotionEvent.ACTION_DOWN, from);
		// A midpoint move gives the view a step between the down and the final position.
		touch(MotionEvent.ACTION_MOVE, new PointF((from.x + to.x) / 2, (from.y + to.y) / 2));
		touch(MotionEvent.ACTION_MOVE, to);
		touch(MotionEvent.ACTION_UP, to);
		idle(1000);
	}

	/** Draws one frame, as the list's hit areas are where it last drew them. */
	void frame() {
		NineDigitsView v = view();
		v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
	}

	void tap(PointF p) {
		touch(MotionEvent.ACTION_DOWN, p);
		touch(MotionEvent.ACTION_UP, p);
	}

	/** Drags one digit onto another and waits for the swap to end. */
	void swap(int a, int b) {
		drag(centreOf(a), centreOf(b));
	}

	/** Puts an equation on the board as a tapped list entry does, and lays the board out again. */
	void show(int a, int b, int c) {
		app.loadEquation(new Equation(a, b, c));
		view().board.layoutCells(view().board.bounds);
	}

	Tile tile(int value) {
		for (Object o : view().board.cells)
			if (((Tile) o).value == value)
				return (Tile) o;
		return null;
	}

	PointF centreOf(int value) {
		RectF b = tile(value).bounds;
		return new PointF(b.centerX(), b.centerY());
	}

	/** The board read row by row, e.g. "123/456/789". */
	String board() {
		StringBuilder sb = new StringBuilder();
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 3; x++)
				sb.append(app.valueAt(new android.graphics.Point(x, y)));
			if (y < 2)
				sb.append('/');
		}
		return sb.toString();
	}

	/**
	 * The sum grid as drawn, row by row: '.' blank, 'v' check, 'x' cross, 'o' carry dot, '+' plus,
	 * a digit followed by '*' when its column matches.
	 */
	String sumGrid() {
		StringBuilder sb = new StringBuilder();
		for (Object o : view().operators.cells) {
			CellView c = (CellView) o;
			int v = valueOf(c);
			// Values 10 to 14 are the symbol cells; any other value is printed as its digit.
			sb.append(v == 10 ? "." : v == 11 ? "v" : v == 12 ? "x" : v == 13 ? "o" : v == 14 ? "+" : Integer.toString(v));
			if (c.highlighted)
				sb.append('*');
			if (c.gridPos.x == 3 && c.gridPos.y < 4)
				sb.append('/');
		}
		return sb.toString();
	}

	private static int valueOf(CellView c) {
		try {
			// The field is looked up by name, so renaming it makes every sumGrid check fail with
			// an AssertionError.
			java.lang.reflect.Field f = CellView.class.getDeclaredField("value");
			f.setAccessible(true);
			return f.getInt(c);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
