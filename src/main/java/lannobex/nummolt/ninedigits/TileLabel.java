/*
 * Draws a tile's value as text inside a rectangle that can be moved by translate. setBounds sets
 * the typeface, places the rectangle and sizes the text to its height.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

public class TileLabel
{
	Tile tile;
	RectF bounds;	
	Paint textPaint;
	
	public void translate(PointF delta)
	{
		bounds.left=bounds.left+delta.x;
		bounds.top=bounds.top+delta.y;
		bounds.right=bounds.right+delta.x;
		bounds.bottom=bounds.bottom+delta.y;
	}
	
	public void drawText(Canvas canvas)
	{
		
		
		
		String value=Integer.toString(tile.value);
		float textWidth = textPaint.measureText(value);		
		// x centres the text and adds 1% of the width; the baseline sits 0.85 of the text size
		// below the top, plus the same 1%. Example: a 100 px square at the origin has its baseline
		// at y=86.
		canvas.drawText(value, ((bounds.right-bounds.left)/100)+bounds.left+(bounds.right-bounds.left)/2-(textWidth/2), ((bounds.right-bounds.left)/100)+bounds.top+(0.85f*textPaint.getTextSize()), textPaint);
	}	

	public void setBounds(RectF rect)
	{
		// The font is loaded from the asset again on each setBounds call.
		Typeface tf = Typeface.createFromAsset(tile.board.view.activity.getAssets(), "Roboto-Black.ttf");
		
		textPaint.setTypeface(tf);
		
		bounds.set(rect.left, rect.top, rect.right, rect.bottom);		
		
		textPaint.setTextSize(bounds.bottom-bounds.top);
		
	}
	
	
	public TileLabel(Tile t)
	{
		tile=t;
		bounds= new RectF();
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setDither(true);
		textPaint.setColor(0xffeeeeee);
		
	}
}
