/*
 * Swaps two tiles in two phases that share the frame counter, which is reset between them. First,
 * each dragger moves to the other tile's label over ten 50 ms ticks. Then each label moves to the
 * other tile's label over ten 30 ms ticks. Finally the board's relayoutCells is called and touch
 * input is enabled again.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.PointF;
import android.os.Handler;

public class SwapAnimation
	{
		int frame;
		NineDigitsView view;
		
		Tile first;
		Tile second;
		PointF firstStep;
		PointF secondStep;
		
		PointF firstBack;
		PointF secondBack;
		
		public void animateSwap()
		{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(frame<10)
					{
						first.dragBy(firstStep);
						second.dragBy(secondStep);
						frame++;
						animateSwap();
						view.invalidate();
					}
					else
					{
						frame=0;
						animateReturn();
					}
					
				}
			}, 50);
		}
		public void animateReturn()
		{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(frame<10)
					{
						first.offsetLabel(firstBack);
						second.offsetLabel(secondBack);
						frame++;
						animateReturn();
						view.invalidate();
					}
					else
					{
						view.enabled=true;
						view.board.relayoutCells(first, second);
						view.invalidate();
					}
					
				}
			}, 30);
		}
		
		public SwapAnimation(NineDigitsView g, Tile t1, Tile t2)
		{
			frame =0;

			first=t1;
			second=t2;
			view=g;
			
			// Example: both draggers rest on their labels, t1's label at left 0 and t2's at left
			// 100. Then firstStep.x is 10 and secondStep.x is -10, and the label steps are the
			// same 10 and -10 per tick.
			float dX=t2.label.bounds.left-t1.dragger.bounds.left;
			float dY=t2.label.bounds.top-t1.dragger.bounds.top;
			float dX2=t1.label.bounds.left-t2.dragger.bounds.left;
			float dY2=t1.label.bounds.top-t2.dragger.bounds.top;			
			
			float dXB=t2.label.bounds.left-t1.label.bounds.left;
			float dYB=t2.label.bounds.top-t1.label.bounds.top;
			float dXB2=t1.label.bounds.left-t2.label.bounds.left;
			float dYB2=t1.label.bounds.top-t2.label.bounds.top;
			
			
			//animate all four of their parameters, then relayoutCells
			firstStep=new PointF(dX/10,dY/10);
			secondStep=new PointF(dX2/10,dY2/10);
			
			firstBack=new PointF(dXB/10,dYB/10);
			secondBack=new PointF(dXB2/10,dYB2/10);
			
			view.enabled=false;
			animateSwap();
		}
	}
