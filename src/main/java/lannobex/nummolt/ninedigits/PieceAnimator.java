/*
 * Animates a chess piece image stepping across the board through the cells that hold 1, 2, … 9 in
 * order. start builds eight StepPath segments, each from the centre of the cell holding v-1 to the
 * cell holding v, then ticks every 50 ms. draw places the image at the current segment's start
 * plus frame times its step. moves and both bitmaps are static, so every instance shares them and
 * each constructor call replaces them.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import java.util.ArrayList;

public class PieceAnimator
	{
		NineDigitsView view;
		boolean running;
		int frame;
		
		static ArrayList moves;
		int pieceKind;
		float pieceSize;
		static Bitmap towerBitmap;
		static Bitmap queenBitmap;
		int moveIndex;
		
		
		public void animate()
		{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Five ticks are spent on each segment before moveIndex advances. When
					// moveIndex reaches moves.size() (8), the state resets and running becomes
					// false, about 2 seconds in all.
					if(frame>=5)
					{
						frame=0;
						moveIndex++;
					}
							
					if(moveIndex<moves.size())
					{
						// redraw with the piece at its next position
						view.invalidate();
						frame++;
						animate();
					}
					else
					{
						frame=0;
						moveIndex=0;
						running=false;
						view.invalidate();		
					}
					
					
				}
			}, 50);
		}
		
		public void draw(Canvas canvas)
		{
			// Reads moves at moveIndex, so moves must be non-empty; after a run moveIndex is back
			// at 0.
			StepPath step=(StepPath)(moves.get(moveIndex));
			PointF pos = new PointF();
			pos.set(step.start.x+frame*step.step.x, step.start.y+frame*step.step.y);
			
			
			// The image fills a square of side 2*pieceSize centred on pos. A pieceKind other than
			// 1 or 2 draws nothing.
			RectF imageBox=new RectF(pos.x-pieceSize,pos.y-pieceSize,pos.x+pieceSize,pos.y+pieceSize);
			if(pieceKind==1)
			{
				
				Rect src = new Rect(0, 0, towerBitmap.getWidth(), towerBitmap.getHeight());
				canvas.drawBitmap(towerBitmap, src, imageBox, null);
			}
			if(pieceKind==2)
			{
				
				Rect src = new Rect(0, 0, queenBitmap.getWidth(), queenBitmap.getHeight());
				canvas.drawBitmap(queenBitmap, src, imageBox, null);
			}
		}
		
		public void start(int piece)
		{
			// Needs the board laid out with tiles. pieceSize is half the first tile's dragger width,
			// so the piece is as wide as that dragger.
			RectF checkBox=new RectF(((Tile)view.board.cells.get(0)).dragger.bounds);
			pieceSize=(checkBox.right-checkBox.left)/2;
			
			pieceKind=piece;
			Base app=(Base)view.activity.getApplication();
			moves.clear();
			
			// v runs from 2 to 9, giving the eight segments 1→2 through 8→9.
			for(int v=2;v<10;v++)
			{
				Point p1=app.pointOfValue(v-1);
			
				PointF from=view.board.getInnerCenter(p1);
			
				Point p2=app.pointOfValue(v);
			
				PointF to=view.board.getInnerCenter(p2);
				
				StepPath sp=new StepPath(from,to);
	
				moves.add(sp);
			}
			running=true;
			moveIndex=0;
			frame=0;
			view.invalidate();
			animate();
		}
		
		public PieceAnimator(NineDigitsView tileView)
		{
			view=tileView;
			running=false;
			moves=new ArrayList();
			pieceKind=0;
			towerBitmap= BitmapFactory.decodeResource(view.activity.getResources(),R.drawable.chess_tower);
			queenBitmap= BitmapFactory.decodeResource(view.activity.getResources(),R.drawable.chess_queen);
			pieceSize=0;
			moveIndex=0;
			frame=0;
		}
	}
