/*
 * Custom view that hosts three regions: the game board, the operator grid, and a scroll panel
 * showing a ResultList. The topActive flag picks between two layouts, and tapping the panel in top
 * mode or the operators in bottom mode flips the flag and recomputes the layout. onMeasure builds
 * the ResultList from the app's history, sets bounds and calls layoutViews. onDraw then paints the
 * panel, the operators and the board in that order. touchState tracks the current gesture: 0 idle,
 * 1 pressed on the region that switches mode, 2 dragging the list, 3 pressing a result node, 4
 * pressing a solution entry.
 */
package lannobex.nummolt.ninedigits;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NineDigitsView extends View
{
	BoardGrid operators;
	GameController board;
	FoundPanel scrollArea;
	ResultList resultList;

	PointF lastTouch;
	/**
	 * Lower limit for scrollArea.offset is -maxScroll; it stays 1000 until setMaxScroll changes
	 * it.
	 */
	float maxScroll;
	
	RectF bounds;
	
	boolean topActive;
	NumberResult selectedResult;
	SolutionEntry selectedSolution;
	int touchState;
	/**
	 * While false, onTouchEvent ignores all input but still consumes the events; the tile
	 * animations clear it and set it again when they finish.
	 */
	public boolean enabled;
	MainNinedigitsActivity activity;
	
	/**
	 * resultList is not created here but in onMeasure, so reset and the node lookups need one
	 * measure pass first. The cast assumes the view lives in MainNinedigitsActivity.
	 */
	private void init()
	{
		topActive=true;
		bounds = new RectF();
		lastTouch= new PointF();
		board = new GameController(this);
		operators = new BoardGrid(this);
		scrollArea = new FoundPanel(this);
		enabled=true;
		activity=(MainNinedigitsActivity)getContext();
		touchState=0;
		selectedResult=null;
		selectedSolution=null;
		maxScroll=1000;
		
	}
		
	/**
	 * Derives every region from bounds in four cases (topActive × portrait or landscape). The
	 * top-active portrait branch sets the panel itself and returns early; the other three build
	 * scrArea and fall through to the final setBounds.
	 */
	public void layoutViews()
	{
		
		float w =bounds.right-bounds.left;
		float h =bounds.bottom-bounds.top;
		float space;
		RectF scrArea;
		if(topActive)
		{
			// Portrait, top active: a stack of panel, board and operators, centred horizontally.
			// Example with h=800: panelHeight=100, totalBoard≈363.6, totalOperators=200, space≈34.1.
			// The panel spans 34.1–134.1, the board 168.2–531.8 and the operators 565.9–765.9.
			if(h>w)
			{
				float panelHeight=h/8;
				float totalBoard=h/2.2f;
				float totalOperators=h/4;
				space=(h-totalBoard-totalOperators-panelHeight)/4.0f;
				float midX=w/2;
				
				float wHalf=totalBoard*1/2;
				RectF top=new RectF(midX-wHalf,space,midX+wHalf,space
						+panelHeight);
				scrollArea.setBounds(top);
				float halfBoard=totalBoard/2;
				float boardTop=space*2+panelHeight;
				RectF middle=new RectF(midX-halfBoard,boardTop,midX+halfBoard,boardTop+totalBoard);
				board.layoutCells(middle);
				// The operator box is 4/5.5 as wide as it is tall, so with h=800 it is about 145.5
				// wide and 200 tall.
				float halfOperators=4*totalOperators/5.5f/2;
				float operatorsTop=space*3+totalBoard+panelHeight;
				RectF bottom=new RectF(midX-halfOperators,operatorsTop,midX+halfOperators,operatorsTop+totalOperators);
				
				operators.layoutCells(bottom);
				return;
			}
			else
			{
				// Landscape, top active: board on the left, operators to its right. Example with
				// w=1200: totalBoard≈444.4, totalOperators=240, space1≈171.9, so the board starts
				// at x≈85.9 and the operators at x≈788.1 with width≈174.5.
				float totalBoard=w/2.7f;
				
				float totalOperators=w/5;
				float space1=(w-totalBoard-totalOperators)/3.0f;
				float left=space1/2;
				float midY=h/2;
				float halfBoard=totalBoard/2;
				RectF boardBox=new RectF(left,midY-halfBoard,left+totalBoard,midY+halfBoard);
				
				board.layoutCells(boardBox);

				float operatorsLeft=totalBoard+2*space1;

				float halfOperators=totalOperators/2;
				float operatorsWidth=4*totalOperators/5.5f;
				float gap=0.04f;
				// The operator box is pushed below the vertical centre by h/10 plus 4% of h, which
				// leaves room for the panel above it.
				RectF opBox=new RectF(operatorsLeft,midY-halfOperators+h/10+h*gap,operatorsLeft+operatorsWidth,midY+halfOperators+h/10+h*gap);
				operators.layoutCells(opBox);
				
				left=opBox.left;
				float right=opBox.right;
				float bRight=boardBox.right;
				float bLeft=boardBox.left;
				float boardTop=boardBox.top;
				// The panel is centred horizontally over the operators, is as wide as the board,
				// starts level with the board's top and is h/5 tall.
				scrArea=new RectF((right-left)/2+left-(bRight-bLeft)/2,boardTop,left+(right-left)/2+(bRight-bLeft)/2,boardTop+h/5);
				
				
				
			}
			
		}
		else //bottomActive
		{
			// Portrait, bottom active: the board sits bottom-left, the operators are top-aligned
			// to its right and the panel fills the space above. Example with w=600:
			// boardSize≈272.7, opSize=240, opWidth=192, gap≈45.1.
			if(h>w)
			{
				float boardSize=w/2.2f;
				float opSize=w/2.5f;
				float opWidth=opSize*4/5.0f;
				float gap =(w-opWidth-boardSize)/3.0f;
				RectF boardBox=new RectF(gap,bounds.bottom-gap-boardSize,gap+boardSize,bounds.bottom-gap);
				board.layoutCells(boardBox);
				RectF opBox=new RectF(2*gap+boardSize,boardBox.top,2*gap+boardSize+opWidth,boardBox.top+opSize);
				operators.layoutCells(opBox);
				scrArea=new RectF(gap,gap,w-gap,boardBox.top-gap);
			}
			else
			{
				// Landscape, bottom active: the board sits top-left, the operators are centred
				// under it and the panel fills the right side. Example with h=600:
				// boardSize≈272.7, opSize≈222.2, gap≈35.0.
				float boardSize=h/2.2f;
				float opSize=h/2.7f;
				float gap =(h-opSize-boardSize)/3.0f;
				RectF boardBox=new RectF(gap,gap,boardSize+gap,boardSize+gap);
				board.layoutCells(boardBox);
				RectF opBox=new RectF(gap+boardSize/2-4*opSize/5.0f/2,2*gap+boardSize,gap+boardSize/2+4*opSize/5.0f/2,2*gap+boardSize+opSize);
				operators.layoutCells(opBox);
				scrArea=new RectF(2*gap+boardSize,gap,w-gap,bounds.bottom-gap);
				
			}
		}
		scrollArea.setBounds(scrArea);
		
	}

	public void reset()
	{
		resultList.clear();
	}
	
	
	public NineDigitsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);	
		init();
	}


	/**
	 * Looks up the list node whose value equals the app's current bottom-row value and returns
	 * whatever findNodeByValue gives.
	 */
	public NumberResult getCurrentNodeResult()
	{ 
		int current=((Base)activity.getApplication()).getBottomRowValue();
		return resultList.findNodeByValue(current);
	}

	public String getCurrentSolutionString()
	{
		return ((Base)activity.getApplication()).currentSolution();
		
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		scrollArea.draw(canvas);
		operators.draw(canvas);
		// The board is painted last, so it lies on top of the panel and operators wherever they
		// overlap.
		board.draw(canvas);
	}
			
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	
		Base app=(Base)(activity.getApplication());
		
		// Each measure pass replaces resultList with a new list built from the app history.
		resultList=new ResultList(this,app.history,null);
		
		// Bounds come straight from the spec sizes, whatever the measure mode, and every region is
		// laid out again from them.
		float w=MeasureSpec.getSize(widthMeasureSpec);
        float h=MeasureSpec.getSize(heightMeasureSpec);
        bounds.left=0;
        bounds.top=0;
        bounds.right=w;
        bounds.bottom=h;
        layoutViews();
        
	}
	
	
	
	@Override
	
	
	public boolean onTouchEvent(MotionEvent event)
	{
		PointF touch= new PointF(event.getX(),event.getY());
		if(enabled)//touch input is enabled
		{	

			// The board sees every event that falls inside it, in either mode, before the
			// mode-specific handling below.
			if(board.containsPoint(touch))
			{
		
				board.onTouchEvent(event);			
			}
			if(topActive)
			{
				if(scrollArea.contains(touch))
				{
					// A switch tap needs a down (state 1, highlighted) followed by an up in the
					// same region. An up without that down only resets touchState.
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						if(touchState==0)
						{
							touchState=1;
							scrollArea.setHighlighted(true);
							invalidate();
						}
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						if(touchState==1)
						{
							topActive=false;
							layoutViews();
							scrollArea.setHighlighted(false);
							invalidate();
						}
						touchState=0;
					}
				}
			}
			else //bottom is the active one
			{
				if(operators.containsPoint(touch))
				{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						if(touchState==0)
						{
							touchState=1;
							operators.setHighlighted(true);
							invalidate();
						}
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						if(touchState==1)
						{
							topActive=true;
							layoutViews();
							operators.setHighlighted(false);
							invalidate();
						}
						touchState=0;
					}
				}
				// In bottom mode the list handles presses, drags and taps.
				if(scrollArea.contains(touch))
				{
			
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						lastTouch.set(touch.x,touch.y);
						// A press starts as a drag (state 2) and becomes a node press (3) or a
						// solution press (4) if one is hit.
						touchState=2;
						if(resultList.isNodeHit(touch))
						{
							selectedResult=resultList.findNodeAt(touch);
							touchState=3;
							if(selectedResult!=null)
								selectedResult.setSelected(true);
						}
						// Checked after the node test, so when both hit, state 4 wins and the node
						// is unselected again.
						if(resultList.isSolutionHit(touch))
						{
							if(touchState==3&&selectedResult!=null)
								selectedResult.setSelected(false);
							selectedSolution=resultList.findSolutionAt(touch);
							touchState=4;
							if(selectedSolution!=null)
								selectedSolution.setSelected(true);
						}
					
						invalidate();
	
					}
					if(event.getAction()==MotionEvent.ACTION_MOVE)
					{
						//touchState stays 3 or 4 while the finger is still within the bounds of 
						//the item that was touched
						
						if(touchState==3)	
						{
							
							
							if(selectedResult!=null&&!selectedResult.contains(touch))//finger is off the tile, so this is not a tap
							{
								selectedResult.setSelected(false);
								touchState=2;
							}
							
						}
						if(touchState==4)
						{
							
							if(selectedSolution!=null&&!selectedSolution.contains(touch))//finger is off the tile, so this is not a tap
							{
								selectedSolution.setSelected(false);
								touchState=2;
							}
							
						}
						if(touchState==2)
						{
							// The offset follows the finger only while it is below 1. Once it
							// reaches 1 or more, the next move snaps it to 0 without updating
							// lastTouch. Example: offset -5 and a 20 px move down give 15, and the
							// following move resets it to 0.
							float fDiff=touch.y-lastTouch.y;
							if(scrollArea.offset<1) //maximum point up, we can only scroll down
							{
								scrollArea.offset=scrollArea.offset+fDiff;
								lastTouch.y=touch.y;
							}
							else
							{
								scrollArea.offset=0;
							}
							// Clamps upward scrolling so the offset never drops below -maxScroll.
							if(scrollArea.offset<-maxScroll)
								scrollArea.offset=-maxScroll;
						}
						
						invalidate();
					}
					
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						if(touchState==3)
						{
							if(selectedResult!=null)
							{
					
							// A tap on a node collapses the other nodes before toggling this one.
							resultList.collapseOthers(selectedResult);
							
							selectedResult.toggleExpanded();
							selectedResult.setSelected(false);
							
							invalidate();
							
							
							}
						}
						if(touchState==4&&selectedSolution!=null)
						{
							Base app=(Base)(activity.getApplication());
							
							// A tap on a solution stores it in the app, and the board cells are
							// laid out again at their current bounds so the tiles show the stored
							// state.
							selectedSolution.saveToBase(app);
							board.layoutCells(board.bounds);
							
							selectedSolution.setSelected(false);
							invalidate();
							
							
						}
						touchState=0;
					}
				}
		
			}
			// A release anywhere ends the press or drag, so the next press starts from idle.
			if(event.getAction()==MotionEvent.ACTION_UP)
				touchState=0;
			
		}
	
		// Always consumes the event, even while disabled, so the view keeps receiving the MOVE and
		// UP events of a gesture.
		return true;
	}

	public void setMaxScroll(float m)
	{
		maxScroll=m;
		
	}

}
