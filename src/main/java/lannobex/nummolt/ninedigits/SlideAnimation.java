/*
 * Slides a tile's dragger onto its label's position over ten 50 ms ticks, with touch input
 * disabled. When done, it enables input again and asks the board to refresh its state.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.PointF;
import android.os.Handler;

public class SlideAnimation
	{
		Tile tile;
		NineDigitsView view;
		int step;
		PointF delta;
		public void animate()
		{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(step<10)
					{
						tile.dragBy(delta);
			
						step++;
						animate();
						view.invalidate();
					}
					else
					{
						view.enabled=true;
						view.board.refreshState();
						view.invalidate();
					}
					
					
				}
			}, 50);
		}
		
		public SlideAnimation(NineDigitsView view,Tile t1)
		{
			step=0;
			
			this.view=view;
			
			this.tile=t1;
			
			float dX=tile.label.bounds.left-tile.dragger.bounds.left;
			float dY=tile.label.bounds.top-tile.dragger.bounds.top;
			
			
			// Each step is a tenth of the offset, so ten ticks land the dragger on the label's
			// top-left.
			delta=new PointF(dX/10,dY/10);
			
			
			view.enabled=false;
			animate();
		}
	}
