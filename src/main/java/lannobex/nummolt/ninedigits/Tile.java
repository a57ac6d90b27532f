/*
 * One board cell: it holds a value and a grid position and derives a square cell from the board's
 * bounds. It owns a dragger and a label that start on that square and can be moved apart from it
 * and from each other during animations.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

public class Tile
{
	RectF bounds;
	int value;
	Point position;
	CellDrawable dragger;
	TileLabel label;
	Paint fillPaint;
	GameController board;
	
	public boolean hitTest(PointF pos)
	{
		boolean hit = dragger.containsPoint(pos);
		return hit;
	}
	public void dragBy(PointF delta)
	{
		dragger.translate(delta);
	}
	public void offsetLabel(PointF delta)
	{
		label.translate(delta);
	}
	public void drawBackground(Canvas canvas)
	{
		// A filled circle centred on the cell, with radius a fifth of the cell width.
		canvas.drawCircle(bounds.left+(bounds.right-bounds.left)/2, bounds.top+(bounds.bottom-bounds.top)/2, (bounds.right-bounds.left)/5, fillPaint);
	}
	
	public void drawLabel(Canvas canvas)
	{
		
		label.drawText(canvas);
	}
	public void drawHighlight(Canvas canvas,boolean solved)
	{
		dragger.draw(canvas,solved);
	}
	
	public Tile(GameController bd,int v, Point pos)
	{
		board=bd;
		value=v;
		position=new Point();
		bounds = new RectF();
		dragger=new CellDrawable(this);
		label= new TileLabel(this);
		position.set(pos.x, pos.y);

		
		fillPaint = new Paint(); 
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setDither(true);
		fillPaint.setColor(0x88ffffff);
		
		
	}
	/**
	 * Measured from the dragger, not from bounds, so it follows the dragger while it is moved.
	 */
	public PointF getCenter()
	{
		return new PointF(dragger.bounds.left+(dragger.bounds.right-dragger.bounds.left)/2,dragger.bounds.top+(dragger.bounds.bottom-dragger.bounds.top)/2);
		
	}
	/**
	 * Both width and height use a third of the board width. Example: board left 100, width 300,
	 * position (2,1) gives x 300–400 and y top+100 to top+200. The dragger and label get copies,
	 * so moving them leaves bounds unchanged.
	 */
	public void layout()
	{
		float boardWidth=board.bounds.right-board.bounds.left;
		float cellW=boardWidth/3;
		bounds.set(board.bounds.left+position.x*cellW,board.bounds.top+position.y*cellW,board.bounds.left+(position.x+1)*cellW, board.bounds.top+(position.y+1)*cellW);
		dragger.setBounds(new RectF(bounds));
		label.setBounds(new RectF(bounds));
	}
}
