/*
 * A number sprite whose only motion state is its rectangle: animate() shifts it by a fixed step
 * per call, and draw() reads the rectangle afresh, so each frame shows the latest step.
 */
package effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One digit of the intro burst. Each animate() moves it by dir; it is drawn in its own paint,
 * centred in its bounds and as tall as them.
 */
public class ConfettiPiece
{
	Paint paint;
	public int value;
	public RectF bounds;
	PointF dir;

	public void animate()
	{
		bounds.offset(dir.x, dir.y);
	}

	public void draw(Canvas canvas)
	{
		String text=Integer.toString(value);
		float textWidth=paint.measureText(text);
		// The baseline sits 0.85 text sizes below the top. For example, bounds 40 tall give a text
		// size of 40 and a baseline at top + 34.
		canvas.drawText(text, bounds.left+(bounds.right-bounds.left)/2-textWidth/2, bounds.top+(0.85f*paint.getTextSize()), paint);
	}

	public ConfettiPiece(Paint p, int v, RectF b, PointF d)
	{
		paint=p;
		value=v;
		bounds=b;
		dir=d;
		paint.setTextSize(bounds.bottom-bounds.top);
	}
}
