/*
 * Holds one numeric result with its three lowest decimal digits, a sorted list of SolutionEntry
 * objects without duplicate equations, and a list of other results with distinct values.
 * isPermutationOf compares digit orderings between results. draw fills the row rectangle that
 * contains tests, so hit tests find nothing until the row has been drawn once.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.LinkedList;

public class NumberResult
{
	/**
	 * Ordered from ones to hundreds, so 472 gives {2, 7, 4}; digits above the hundreds are
	 * dropped.
	 */
	int[]			digits;
	int				value;
	/**
	 * Kept in ascending sort-key order by addSolution.
	 */
	LinkedList		solutions;
	ArrayList		neighbors;

	boolean			expanded;
	boolean			selected;
	RectF			bounds;
	Paint			backgroundPaint;
	Paint			normalPaint;
	Paint			selectedPaint;
	Paint			strokePaint;


	public NumberResult( int value )
	{
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias( true );
		backgroundPaint.setStyle( Paint.Style.FILL );
		backgroundPaint.setDither( true );
		backgroundPaint.setColor( 0x88008888 );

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

		strokePaint = new Paint();
		strokePaint.setAntiAlias( true );
		strokePaint.setStyle( Paint.Style.STROKE );
		strokePaint.setDither( true );
		strokePaint.setColor( 0x8800AAAA );
		strokePaint.setStrokeWidth( 0 );

		this.value = value;
		digits = new int[3];
		digits[0] = value % 10;
		digits[1] = (value / 10) % 10;
		digits[2] = (value / 100) % 10;

		solutions = new LinkedList();
		neighbors = new ArrayList();
		bounds = new RectF();
		expanded = false;
		selected = false;
	}


	/**
	 * Rejects an equation already present, then inserts before the first entry whose key is
	 * strictly greater. An entry with an equal key therefore goes after the existing ones. For
	 * keys [5, 9], a new key 7 goes in at index 1, giving [5, 7, 9].
	 */
	public void addSolution( SolutionEntry sEntry )
	{
		boolean isDuplicate = false;
		// The scan keeps going after a match, so the list is walked in full every time.
		for( Object entryObject : solutions )
		{
			SolutionEntry entry = (SolutionEntry) entryObject;
			if( entry.hasSameEquation( sEntry ) )
				isDuplicate = true;
		}

		if( !isDuplicate )
		{
			if( solutions.size() == 0 )
			{
				solutions.addFirst( sEntry );
			}
			else
			{
				int insertHere = 0;
				boolean inserted = false;
				for( Object e : solutions )
				{
					SolutionEntry entry = (SolutionEntry) e;
					if( !inserted )
					{
						if( entry.getSortKey() > sEntry.getSortKey() )
						{
							insertHere = solutions.indexOf( entry );
							inserted = true;
						}
					}
				}

				// If no key is greater, the new entry belongs at the end.
				if( inserted )
					solutions.add( insertHere, sEntry );
				else
					solutions.addLast( sEntry );
			}
		}
	}


	/**
	 * Neighbours are matched by value, not identity, so a second object with the same value is
	 * ignored. A node whose value equals this one is never added.
	 */
	public void addNeighbor( NumberResult node )
	{
		if( this.value != node.value )
		{
			boolean isDuplicate = false;
			for( Object entryObject : neighbors )
			{
				NumberResult entry = (NumberResult) entryObject;
				if( node.value == entry.value )
					isDuplicate = true;
			}

			if( !isDuplicate )
				neighbors.add( node );

		}
	}


	public boolean hasSameValue( NumberResult node )
	{
		return this.value == node.value;
	}


	/**
	 * Builds all six orderings of this number's digits and checks whether any of them equals the
	 * other value. For 123, the value 312 matches. Repeated digits only repeat candidates. An
	 * ordering with a leading zero, such as 012, matches the value 12.
	 */
	public boolean isPermutationOf( NumberResult node )
	{
		int a = digits[0];
		int b = digits[1];
		int c = digits[2];

		int value2 = node.value;

		boolean permutation = value2 == a * 100 + b * 10 + c;
		permutation = permutation || value2 == a * 100 + c * 10 + b;
		permutation = permutation || value2 == b * 100 + a * 10 + c;
		permutation = permutation || value2 == b * 100 + c * 10 + a;
		permutation = permutation || value2 == c * 100 + a * 10 + b;
		permutation = permutation || value2 == c * 100 + b * 10 + a;

		return permutation;
	}


	public boolean contains( PointF point )
	{
		return bounds.contains( point.x, point.y );
	}


	/**
	 * Lays out "Result: ", the number and the count from left to right. They start one fiftieth of
	 * widthLimit past marginLeft, and each piece is offset by the measured widths before it.
	 */
	public void drawSummary( Canvas surface, float marginLeft, float textBaseline, float widthLimit, Paint textPaint )
	{
		String valueText = Integer.toString( value );
		String countText = " Solutions found: " + Integer.toString( solutions.size() );
		float valueWidth = textPaint.measureText( valueText );
		float labelWidth = textPaint.measureText( "Result: " );
		float descenderStroke = textPaint.getTextSize() / 10;

		float entryLeft = marginLeft + ( widthLimit / 50 );
		float numberLeft = entryLeft + labelWidth;
		// The background rectangle runs from numberLeft to numberLeft plus the value width, so it
		// spans exactly the number. It is drawn before the text so the digits stay on top.
		float summaryLeft = numberLeft + valueWidth;

		// draw surround of number
		surface.drawRect( numberLeft, textBaseline - textPaint.getTextSize() + 3, entryLeft + valueWidth
				+ labelWidth, textBaseline + descenderStroke / 2, backgroundPaint );

		// draw number
		surface.drawText( valueText, numberLeft, textBaseline, textPaint );

		// draw summary
		surface.drawText( "Result: ", entryLeft, textBaseline, textPaint );
		surface.drawText( countText, summaryLeft, textBaseline, textPaint );
	}


	/**
	 * Sets the row rectangle to the panel width, inset 2 pixels on each side, and about one text
	 * size tall around the baseline. It then draws the fill, chosen by selection, then the
	 * outline, then the summary text.
	 */
	public void draw( Canvas surface, float marginLeft, float textBaseline, float widthLimit, RectF panelBounds,
						Paint textPaint )
	{
		bounds.set( panelBounds.left + 2, textBaseline - textPaint.getTextSize() + 3, panelBounds.right - 2,
					textBaseline + 3 );

		Paint fillPaint = selected ? selectedPaint : normalPaint;
		surface.drawRect( bounds, fillPaint );

		surface.drawRect( bounds, strokePaint );

		drawSummary( surface, marginLeft, textBaseline, widthLimit, textPaint );
	}


	public void setSelected( boolean selected )
	{
		this.selected = selected;
	}


	public void toggleExpanded()
	{
		expanded = !expanded;
	}
}
