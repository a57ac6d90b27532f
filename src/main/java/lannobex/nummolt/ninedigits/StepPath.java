/*
 * Copies a start and end point and stores a fifth of their difference as step, so (0,0) to
 * (50,100) gives (10,20).
 */
package lannobex.nummolt.ninedigits;

import android.graphics.PointF;

public class StepPath {
	PointF start;
	PointF end;
	PointF step;
	
	public StepPath(PointF s, PointF e) {
		start = new PointF();
		end = new PointF();
		step = new PointF();
		start.set(s.x, s.y);
		end.set(e.x, e.y);
		step.set((end.x - start.x)/5.0f, (end.y - start.y)/5.0f);
	}
}
