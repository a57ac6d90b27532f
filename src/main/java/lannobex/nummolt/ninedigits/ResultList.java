/*
 * Turns a flat list of found equations into a two-level scrollable list. There is one NumberResult
 * node per distinct sum, and each node holds its SolutionEntry rows and links to nodes whose sums
 * use the same digits. The constructor builds the nodes once. draw() lays out the visible rows
 * from a scroll offset and hands the scroll range back to the view. The find and hit methods test
 * touch points against where rows were last drawn, so they give useful answers only after a draw.
 * collapseOthers leaves a single node open.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Groups valid arrangements by their sum (values[2]) into NumberResult nodes kept in ascending
 * value order.
 */
public class ResultList
{
	/**
	 * Used only to hand the scroll range back at the end of draw().
	 */
	NineDigitsView	view;
	/**
	 * Every add in this class goes through insertSorted, which keeps the nodes in ascending value
	 * order.
	 */
	LinkedList		nodes;


	public ResultList( NineDigitsView parent, ArrayList solutions, Equation preselected )
	{
		view = parent;
		nodes = new LinkedList();

		// The node whose value equals the preselected sum starts expanded.
		int selectedValue = 0;
		if( preselected != null )
		{
			selectedValue = preselected.values[2];
		}

		for( Object solutionObject : solutions )
		{
			Equation arrangement = (Equation) solutionObject;

			// Invalid candidates, e.g. 1 + 2 = 4, are skipped and get neither a node nor an entry.
			if( arrangement.valid )
			{

				// This node is only kept when no existing node already has this sum.
				NumberResult node = new NumberResult( arrangement.values[2] );
				// If several nodes matched, the last one would win. A new node is inserted only
				// when none matches, so at most one does.
				NumberResult header = null;
				boolean headerFound = false;

				NumberResult neighbor = null;
				boolean neighborFound = false;

				// is there an existing result with that value?
				for( Object nodeObject : nodes )
				{
					NumberResult test = (NumberResult) nodeObject;
					if( test.hasSameValue( node ) )
					{
						header = test;
						headerFound = true;
					}
				}

				for( Object nodeObject : nodes )
				{
					// Only nodes made for earlier solutions can be found here. A link therefore
					// runs from a sum to permutation nodes already present: if 765 is found after
					// the only 567, 765 links to 567, but 567 gets no link back.
					NumberResult test = (NumberResult) nodeObject;
					// Keeps the last node whose value is a digit permutation of this sum but
					// not the sum itself.
					if( test.isPermutationOf( node ) && !test.hasSameValue( node ) )
					{
						neighbor = test;
						neighborFound = true;
					}
				}

				// The node made above is dropped, and the entry joins the existing node.
				if( headerFound )
				{
					SolutionEntry entry = new SolutionEntry( arrangement );
					if( preselected != null )
						if( arrangement.sameAs( preselected ) )
							entry.highlighted = true;
					header.addSolution( entry );

					if( neighborFound )
					{
						header.addNeighbor( neighbor );
					}

				}
				else
				{
					// The node is placed in the list before its first solution is added.
					insertSorted( node );
					// Expansion follows the sum alone, so the node opens even when the preselected
					// equation itself is not among the solutions.
					if( preselected != null )
						if( node.value == selectedValue )
							node.expanded = true;

					SolutionEntry entry = new SolutionEntry( arrangement );
					if( preselected != null )
						if( arrangement.sameAs( preselected ) )
							entry.highlighted = true;
					node.addSolution( entry );

					if( neighborFound )
					{
						node.addNeighbor( neighbor );
					}
				}
			}
		}
	}


	/**
	 * Inserts before the first node with a greater value, so a node with an equal value goes after
	 * it.
	 */
	private void insertSorted( NumberResult newNode )
	{
		if( nodes.size() == 0 )
		{
			nodes.addFirst( newNode );
		}
		else
		{
			int insertHere = 0;
			boolean added = false;
			// Scans every node but records only the first one with a greater value. For example,
			// existing 567 and 783 with a new 600 give index 1.
			for( Object nodeObject : nodes )
			{
				NumberResult node = (NumberResult) nodeObject;
				if( !added )
				{
					if( node.value > newNode.value )
					{
						added = true;
						insertHere = nodes.indexOf( node );
					}
				}
			}

			if( added )
			{
				nodes.add( insertHere, newNode );
			}
			else
			{
				// No greater value exists, so the new node is the largest and goes last.
				nodes.addLast( newNode );
			}
		}
	}


	public void clear()
	{
		nodes.clear();
	}


	/**
	 * Returns the last node whose last drawn bounds contain the point, or null if none does.
	 */
	public NumberResult findNodeAt( PointF point )
	{
		NumberResult hit = null;
		for( Object nodeObject : nodes )
		{
			NumberResult node = (NumberResult) nodeObject;
			if( node.contains( point ) )
				hit = node;
		}

		return hit;
	}


	/**
	 * Entries of collapsed nodes are ignored even though their last drawn bounds remain, so a tap
	 * where a closed node's rows used to be finds nothing. The last matching entry wins.
	 */
	public SolutionEntry findSolutionAt( PointF point )
	{
		SolutionEntry hit = null;
		for( Object nodeObject : nodes )
		{
			NumberResult node = (NumberResult) nodeObject;
			for( Object entryObject : node.solutions )
			{
				SolutionEntry entry = (SolutionEntry) entryObject;
				if( node.expanded && entry.contains( point ) )
					hit = entry;
			}
		}

		return hit;
	}


	/**
	 * Returns the last node with that value. The constructor makes one node per sum, so at most
	 * one matches.
	 */
	public NumberResult findNodeByValue( int value )
	{
		NumberResult hit = null;
		for( Object nodeObject : nodes )
		{
			NumberResult node = (NumberResult) nodeObject;
			if( node.value == value )
				hit = node;
		}

		return hit;
	}


	/**
	 * Uses the same test as findNodeAt and reports only whether anything was found.
	 */
	public boolean isNodeHit( PointF point )
	{
		boolean hit = false;
		for( Object nodeObject : nodes )
		{
			NumberResult node = (NumberResult) nodeObject;
			if( node.contains( point ) )
				hit = true;
		}

		return hit;
	}


	/**
	 * Uses the same expanded-only test as findSolutionAt.
	 */
	public boolean isSolutionHit( PointF point )
	{
		boolean hit = false;
		for( Object nodeObject : nodes )
		{
			NumberResult node = (NumberResult) nodeObject;
			for( Object entryObject : node.solutions )
			{
				SolutionEntry entry = (SolutionEntry) entryObject;
				if( node.expanded && entry.contains( point ) )
					hit = true;
			}
		}

		return hit;
	}


	/**
	 * Matches by value, so every other node is collapsed and deselected.
	 */
	public void collapseOthers( NumberResult currentNode )
	{
		for( Object nodeObject : nodes )
		{
			NumberResult node = (NumberResult) nodeObject;
			// The node passed in keeps its own expanded and selected state.
			if( !node.hasSameValue( currentNode ) )
			{
				node.expanded = false;
				node.setSelected( false );
			}
		}
	}


	/**
	 * Rows start three text heights down. A row is drawn only when its baseline lies below top +
	 * leftMargin and above bottom. rowMarker still advances for skipped rows, so the scroll range
	 * covers every row.
	 */
	public void draw( Canvas surface, Paint textPaint, RectF bounds, float offset )
	{
		// The +2 pads each row. With text size 30, rows are 32 apart, the margin is 64, and the
		// first node row sits at top + 96 + offset.
		float textHeight = textPaint.getTextSize() + 2;
		float leftMargin = textHeight * 2;
		float rowMarker = 3;

		for( Object nodeObject : nodes )
		{
			NumberResult node = (NumberResult) nodeObject;
			// With text size 30 and offset -40, the first row's baseline is top + 56, which is
			// above top + 64. That row is skipped while later rows still draw.
			if( bounds.top + ( ( rowMarker * textHeight ) + offset ) > bounds.top + leftMargin
					&& bounds.top + ( ( rowMarker * textHeight ) + offset ) < bounds.bottom )
				node.draw( surface, bounds.left + leftMargin, bounds.top + ( ( rowMarker * textHeight ) + offset ),
							( bounds.right - bounds.left ) * 0.95f, bounds, textPaint );
			rowMarker++;

			// Only an open node's entries take rows, so collapsing a node shortens the scroll
			// range.
			if( node.expanded )
			{
				for( Object entryObject : node.solutions )
				{
					SolutionEntry entry = (SolutionEntry) entryObject;
					// Entries are indented three margins, against one margin for nodes.
					if( bounds.top + ( ( rowMarker * textHeight ) + offset ) > bounds.top + leftMargin
							&& bounds.top + ( ( rowMarker * textHeight ) + offset ) < bounds.bottom )
						entry.draw( surface, bounds.left + leftMargin * 3,
									bounds.top + ( ( rowMarker * textHeight ) + offset ), bounds, textPaint );
					rowMarker++;
				}
			}
		}

		// rowMarker ends at 3 + row count, so the range is (rows - 1) text heights, e.g. 10 rows
		// give 9 * textHeight.
		view.setMaxScroll( ( rowMarker - 4 ) * textHeight );
	}
}
