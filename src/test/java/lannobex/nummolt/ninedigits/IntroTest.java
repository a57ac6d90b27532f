/*
 * Checks the opening animation through the board's decorations. Half a second in, nine pieces with
 * distinct digits are away from their tiles. Two seconds in, they are gone and all nine cells are
 * back in order.
 */
package lannobex.nummolt.ninedigits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import effects.ConfettiPiece;

/** On opening, the nine digits burst outward, then the board is laid out again. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Test
	public void digitsBurstOutThenBoardReturns() {
		Play p = new Play();
		p.idle(500);
		GameController board = p.view().board;
		assertEquals(9, board.decorations.size());
		Set<Integer> values = new HashSet<>();
		for (Object o : board.decorations) {
			ConfettiPiece c = (ConfettiPiece) o;
			values.add(c.value);
			// RectF.equals compares all four edges, so the check fails only for a piece sitting
			// exactly on its tile's drag rectangle.
			assertFalse(c.bounds.equals(new RectF(p.tile(c.value).dragger.bounds)));
		}
		assertEquals(9, values.size());

		p.idle(1500);
		assertEquals(0, board.decorations.size());
		assertEquals(9, board.cells.size());
		assertEquals("123/456/789", p.board());
	}
}
