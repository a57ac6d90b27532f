/*
 * Wraps one Equation together with a sort key computed once from its first two values, which
 * NumberResult.addSolution uses for ordering and duplicate checks. draw records the row rectangle
 * for contains and right-aligns the equation text. saveToBase passes the equation to the
 * application's loadEquation.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class SolutionEntry
{
	private Equation	equation;
	private long		sortKey;

	private RectF		bounds;
	Paint				backgroundPaint;
	Paint				normalPaint;
	Paint				selectedPaint;
	Paint				borderPaint;
	Paint				textPaint;
	Paint				accentPaint;
	boolean				selected;
	boolean				highlighted;


	public SolutionEntry( Equation equation )
	{
		bounds = new RectF();
		this.equation = equation;
		// The key is fixed here; equation is private and assigned only in this constructor, so the
		// key always matches it.
		this.sortKey = computeSortKey();

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias( true );
		backgroundPaint.setStyle( Paint.Style.FILL );
		backgroundPaint.setDither( true );
		backgroundPaint.setColor( 0x88FFFFFF );

		textPaint = new Paint();
		textPaint.setAntiAlias( true );
		textPaint.setStyle( Paint.Style.FILL );
		textPaint.setDither( true );
		textPaint.setColor( 0xFF000000 );

		accentPaint = new Paint();
		accentPaint.setAntiAlias( true );
		accentPaint.setStyle( Paint.Style.FILL );
		accentPaint.setDither( true );
		accentPaint.setColor( 0x8800FFFF );

		normalPaint = new Paint();
		normalPaint.setAntiAlias( true );
		normalPaint.setStyle( Paint.Style.FILL );
		normalPaint.setDither( true );
		normalPaint.setColor( 0x1100FFFF );

		selectedPaint = new Paint();
		selectedPaint.setAntiAlias( true );
		selectedPaint.setStyle( Paint.Style.FILL );
		selectedPaint.setDither( true );
		selectedPaint.setColor( 0x8800FFFF );

		borderPaint = new Paint();
		borderPaint.setAntiAlias( true );
		borderPaint.setStyle( Paint.Style.STROKE );
		borderPaint.setDither( true );
		borderPaint.setColor( 0x8800AAAA );
		borderPaint.setStrokeWidth( 0 );

		selected = false;
		highlighted = false;
	}


	public void saveToBase( Base app )
	{
		app.loadEquation( equation );
	}


	/**
	 * Orders by the first value, then the second: values 12 and 345 give 12345. The order holds
	 * only while the second value stays below 1000.
	 */
	private int computeSortKey()
	{
		int key = equation.values[0] * 1000 + equation.values[1];
		return key;
	}


	public long getSortKey()
	{
		return sortKey;
	}


	public boolean hasSameEquation( SolutionEntry solution )
	{
		return equation.sameAs( solution.equation );
	}


	public boolean contains( PointF point )
	{
		return bounds.contains( point.x, point.y );
	}


	/**
	 * Copies the caller's text size into this entry's own paints first, so both the width
	 * measurement and a highlighted draw use the same size.
	 */
	public void draw( Canvas surface, float marginLeft, float textBaseline, RectF panelBounds, Paint textPaint )
	{
		backgroundPaint.setTextSize( textPaint.getTextSize() );
		this.textPaint.setTextSize( textPaint.getTextSize() );

		String solutionString = equation.toEquationString();
		float textWidth = textPaint.measureText( solutionString );

		// The row runs from marginLeft to 2 pixels inside the panel's right edge.
		bounds.set( marginLeft, textBaseline - textPaint.getTextSize() + 4, panelBounds.right - 2, textBaseline + 3 );

		Paint fillPaint = selected ? selectedPaint : normalPaint;
		surface.drawRect( bounds, fillPaint );

		surface.drawRect( bounds, borderPaint );

		// draw string
		if( highlighted )
			surface.drawText( solutionString, panelBounds.right - 2 - textWidth - textPaint.getTextSize(),
								textBaseline, this.textPaint );
		else
			surface.drawText( solutionString, panelBounds.right - 2 - textWidth - textPaint.getTextSize(),
								textBaseline, textPaint );
	}


	public void setSelected( boolean selected )
	{
		this.selected = selected;
	}
}
