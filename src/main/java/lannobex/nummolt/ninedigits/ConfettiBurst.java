/*
 * Builds a burst of nine coloured pieces, one per board cell, each carrying the value at that cell
 * and pushed outward in the direction of its grid position. The constructor clears
 * board.decorations, fills it with ConfettiPiece objects and starts animate(). Each 50 ms tick
 * moves every piece and redraws, and after 30 ticks the pieces are removed and the board cells are
 * laid out again.
 */
package lannobex.nummolt.ninedigits;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

import effects.ConfettiPiece;

public class ConfettiBurst
	{
		GameController board;
		ArrayList colors;
		int frame;
		/**
		 * Each tick posts the next one through a new Handler on the calling thread's looper, so 30
		 * ticks at 50 ms give about 1.5 seconds of motion.
		 */
		private void animate()
		{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					
					for(Iterator<ConfettiPiece> it=board.decorations.iterator();it.hasNext();)
					{
						ConfettiPiece p=it.next();
						p.animate();
					}
					frame++;
					if(frame<30)
					{
												
						board.view.invalidate();
						animate();
					}
					else
					{
						// After the last tick the decorations are cleared and the cells are laid
						// out again in the board's current bounds.
						board.decorations.clear();
						board.layoutCells(board.bounds);
						board.view.invalidate();
					}
					
				}
			}, 50);
		}
		public ConfettiBurst(GameController g)
		{
			board=g;
			
			// There are nine colours for nine pieces, and each chosen colour is removed, so no two
			// pieces share a colour and the list is empty after the loop.
			colors=new ArrayList();
			colors.add(0xaaff0000);
			colors.add(0xaa00ff00);
			colors.add(0xaa0000ff);
			colors.add(0xaaffff00);
			colors.add(0xaaff00ff);
			colors.add(0xaa00ffff);
			colors.add(0xaaffffff);
			colors.add(0xaa888888);
			colors.add(0xaa000000);
			frame=0;
			
			Typeface tf = Typeface.createFromAsset(board.view.activity.getAssets(), "Roboto-Black.ttf");
			board.decorations.clear();
			for(int i=0;i<9;i++)
			{
				Paint pnt = new Paint(); 
				
				pnt.setAntiAlias(true);
				pnt.setStyle(Paint.Style.FILL);
				pnt.setDither(true);
				pnt.setTypeface(tf);
				// Math.random() is below 1, so the index stays in range: with 9 colours left it is
				// 0–8, with 6 left it is 0–5.
				int colorIndex=(int)Math.floor(Math.random()*colors.size());
				
				int pieceColor =(Integer)colors.get(colorIndex);
				pnt.setColor(pieceColor);
				// The cast to Integer makes this remove by value, not by index.
				colors.remove((Integer)pieceColor);
				
				// Maps i to column i%3 and row i/3, so i=5 gives cell (2,1).
				Point pos = new Point(i%3,i/3);
				int value=((Base)board.view.activity.getApplication()).valueAt(pos);
			
				PointF dir=new PointF();
				// Column 0 gets a strongly negative x, column 1 a jitter in [-1,1) and column 2 a
				// positive x, with y chosen the same way by row, so piece 0 flies up-left, piece 8
				// down-right and piece 4 barely moves.
				if(i==0)
				{ 
					dir=new PointF(-10*(float)Math.random(),-10*(float)Math.random());
				}
				if(i==1)
				{ 
					dir=new PointF(2*(float)Math.random()-1,-10*(float)Math.random());
				}
				if(i==2)
				{ 
					dir=new PointF(10*(float)Math.random(),-10*(float)Math.random());
				}
				if(i==3)
				{ 
					dir=new PointF(-10*(float)Math.random(),2*(float)Math.random()-1);
				}
				if(i==4)
				{ 
					dir=new PointF(2*(float)Math.random()-1,2*(float)Math.random()-1);
				}
				if(i==5)
				{ 
					dir=new PointF(10*(float)Math.random(),2*(float)Math.random()-1);
				}
				if(i==6)
				{ 
					dir=new PointF(-10*(float)Math.random(),10*(float)Math.random());
				}
				if(i==7)
				{ 
					dir=new PointF(2*(float)Math.random()-1,10*(float)Math.random());
				}
				if(i==8)
				{ 
					dir=new PointF(10*(float)Math.random(),10*(float)Math.random());
				}
				ConfettiPiece c=new ConfettiPiece(pnt,value,(board.getInnerBounds(pos)),dir);
				board.decorations.add(c);
					
				
			}
			animate();
			
		}
	}
