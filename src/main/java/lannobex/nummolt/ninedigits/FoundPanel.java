/*
 * Draws a bordered summary panel that shows how many results the application history holds out of
 * 336, in one of two layouts chosen by view.topActive each time draw runs. In the top layout it
 * stacks three lines: the count, the current node's summary and the current solution string.
 * Otherwise it draws the count and hands the rest of the panel to view.resultList, passing the
 * shared text paint and offset. setBounds must be called before draw and contains, since bounds
 * start as an empty rectangle.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class FoundPanel
{
	NineDigitsView	view;
	RectF			bounds;
	Paint			borderPaint;
	Paint			textPaint;
	Paint			highlightPaint;

	/**
	 * Starts at 0 and is passed to resultList.draw in the list layout.
	 */
	float			offset;
	boolean			highlighted;


	public FoundPanel( NineDigitsView parent )
	{
		view = parent;
		bounds = new RectF();

		borderPaint = new Paint();
		borderPaint.setAntiAlias( true );
		borderPaint.setStyle( Paint.Style.STROKE );
		borderPaint.setDither( true );
		borderPaint.setColor( 0x88DDDDDD );
		borderPaint.setStrokeWidth( 0 );

		highlightPaint = new Paint();
		highlightPaint.setAntiAlias( true );
		highlightPaint.setStyle( Paint.Style.FILL );
		highlightPaint.setDither( true );
		highlightPaint.setColor( 0x55888888 );
		highlightPaint.setStrokeWidth( 0 );

		textPaint = new Paint();
		textPaint.setAntiAlias( true );
		textPaint.setStyle( Paint.Style.FILL );
		textPaint.setDither( true );
		textPaint.setColor( 0xFFFFFFFF );

		offset = 0;
		highlighted = false;
	}


	public void setHighlighted( boolean b )
	{
		highlighted = b;
	}


	/**
	 * Copies the coordinates, so later changes to the caller's rectangle do not move the panel.
	 */
	public void setBounds( RectF b )
	{
		bounds.set( b.left, b.top, b.right, b.bottom );
	}


	public boolean contains( PointF point )
	{
		return bounds.contains( point.x, point.y );
	}


	public void draw( Canvas surface )
	{
		Base app = (Base) view.activity.getApplication();
		int totalFound = app.history.size();

		// Draw summary

		if( view.topActive )
		{
			// Only the top layout paints the highlight fill, and it goes first so the border stays
			// visible over it.
			if( highlighted )
				surface.drawRect( bounds, highlightPaint );
			surface.drawRect( bounds, borderPaint );

			// Dividing the height by 4.25 leaves room for three stacked lines; for a height of 85
			// the text size is 20.
			float infoSize = ( bounds.bottom - bounds.top ) / 4.25f;
			textPaint.setTextSize( infoSize );

			// Percent is rounded to one decimal by scaling to tenths; for 42 found, 42000 / 336 =
			// 125 rounds to 125, giving 12.5.
			float percent = Math.round( app.history.size() * 1000.0f / 336.0f ) / 10.0f;
			String infoText = "Found: " + Integer.toString( totalFound ) + " of: 336 = " + Float.toString( percent )
					+ "%";

			float textSize = textPaint.measureText( infoText );
			// Centres the text horizontally and puts its baseline one text size below the top
			// edge.
			surface.drawText( infoText, bounds.left + ( bounds.right - bounds.left ) / 2.0f - textSize / 2,
								bounds.top + textPaint.getTextSize(), textPaint );

			NumberResult node = view.getCurrentNodeResult();
			if( node != null )
			{
				// The summary baseline sits half of 0.9 text sizes below the vertical centre, and
				// its width limit is 95% of the panel width.
				node.drawSummary( surface, bounds.left, bounds.top + ( bounds.bottom - bounds.top ) / 2.0f
						+ ( textPaint.getTextSize() * 0.9f ) / 2.0f, ( bounds.right - bounds.left ) * 0.95f, textPaint );
			}

			String showSolution = view.getCurrentSolutionString();

			float textSize2 = textPaint.measureText( showSolution );
			// Centred like the count, with the baseline lifted one eighth of a text size above the
			// bottom edge.
			surface.drawText( showSolution, bounds.left + ( bounds.right - bounds.left ) / 2.0f - textSize2 / 2,
								bounds.bottom - textPaint.getTextSize() / 8.0f, textPaint );

		}
		else
		{
			surface.drawRect( bounds, borderPaint );

			// Compares the whole view's height and width, not the panel's; a 500 wide panel gets
			// size 25 in a tall view and 20 in a wide one.
			if( view.bounds.bottom - view.bounds.top > view.bounds.right - view.bounds.left )
				textPaint.setTextSize( ( bounds.right - bounds.left ) / 20 );
			else
				textPaint.setTextSize( ( bounds.right - bounds.left ) / 25 );

			float percent = Math.round( app.history.size() * 1000.0f / 336.0f ) / 10.0f;
			String infoText = "Found: " + Integer.toString( totalFound ) + " of: 336 = " + Float.toString( percent )
					+ "%";

			float textSize = textPaint.measureText( infoText );
			surface.drawText( infoText, bounds.left + ( bounds.right - bounds.left ) / 2.0f - textSize / 2,
								bounds.top + textPaint.getTextSize(), textPaint );

			view.resultList.draw( surface, textPaint, bounds, offset );
		}

	}
}
