/*
 * Snapshot of one cell's value, fixed flag and a private copy of its grid position.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Point;

public class CellState {
	Point position;
	int value;
	boolean fixed;

	public CellState(int v, Point p, boolean f) {
		position = new Point();
		value = v;
		position.set(p.x,p.y);
		fixed = f;
	}
}
