/*
 * Plays the game through Play and checks the board, the sum grid, the solved flag, the history,
 * the save file and the chain overlay after each move. It then calls Base's chain and uniqueness
 * checks directly. Every test starts from 123/456/789 after the intro, and most board states come
 * from show() rather than drags.
 */
package lannobex.nummolt.ninedigits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Swapping, sliding back, solving and the chain bonus, played by touches on the game view, then
 * the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	@Test
	public void dragOntoAnotherDigitSwapsThem() {
		Play p = Play.started();
		// Dropping 3 onto 9 exchanges their cells, so 123/456/789 becomes 129/456/783.
		p.swap(3, 9);
		assertEquals("129/456/783", p.board());
		// 129 + 456 = 585: the tens match, and 9 + 6 carries into the tens.
		assertEquals("..o./.12*9/+45*6/.78*3/.xvx", p.sumGrid());
		assertTrue(p.view().enabled);
	}

	@Test
	public void dropOnNoDigitSlidesBack() {
		Play p = Play.started();
		RectF home = new RectF(p.tile(1).bounds);
		PointF from = p.centreOf(1);
		// 1.2 tile widths left of tile 1, which is in the left column, there is no digit to swap
		// with.
		p.drag(from, new PointF(from.x - home.width() * 1.2f, from.y));
		assertEquals("123/456/789", p.board());
		RectF now = p.tile(1).dragger.bounds;
		assertEquals(home.left, now.left, 0.01f);
		assertEquals(home.top, now.top, 0.01f);
		assertTrue(p.view().enabled);
	}

	@Test
	public void solvingRecordsTheEquationOnceAndSavesIt() throws Exception {
		Play p = Play.started();
		// Traced: 129/456/783, then 129/436/785, then 129/438/765, then 129/438/567, where 129 +
		// 438 = 567.
		p.swap(3, 9);
		p.swap(5, 3);
		p.swap(6, 8);
		p.swap(7, 5);
		assertEquals("129/438/567", p.board());
		assertEquals(1, p.app.history.size());
		assertTrue(p.view().board.solved);
		assertEquals("129 + 438 = 567", p.view().getCurrentSolutionString());
		assertEquals(1, p.view().getCurrentNodeResult().solutions.size());
		File save = new File(p.activity.getDir("ninedigitsDir", Context.MODE_PRIVATE), "ninedigits");
		assertEquals("129,438,567", new String(Files.readAllBytes(save.toPath())));

		// Breaking and remaking the same equation flips solved but adds no second history entry,
		// because the equation is no longer unique.
		p.swap(5, 7);
		assertFalse(p.view().board.solved);
		p.swap(7, 5);
		assertTrue(p.view().board.solved);
		assertEquals(1, p.app.history.size());
	}

	@Test
	public void chainedSolutionsWalkTheTowerOrTheQueen() {
		Play p = Play.started();
		// 129/438/567 is a chain by side-by-side steps only, as chainWalksFollowNeighbours shows.
		// The board reports mode 1 with piece kind 1 and eight moves, one per step between the
		// nine digits.
		p.show(129, 438, 567);
		p.idle(150);
		assertEquals(1, p.view().board.mode);
		assertTrue(GameController.overlay.running);
		assertEquals(1, GameController.overlay.pieceKind);
		assertEquals(8, PieceAnimator.moves.size());
		p.idle(3000);
		assertFalse(GameController.overlay.running);

		// Swapping 2 and 3 gives 139 + 428 = 567. Its chain needs diagonal steps from 1 to 2 and
		// from 3 to 4, and the board reports mode 2.
		p.swap(2, 3);
		assertEquals("139/428/567", p.board());
		assertEquals(2, p.view().board.mode);
		assertTrue(GameController.overlay.running);
		assertEquals(2, GameController.overlay.pieceKind);

		p.idle(3000);
		// 124/659/783 solves the sum, but 2 and 3 are not adjacent, so the mode is 0 and no
		// overlay runs.
		p.show(124, 659, 783);
		p.idle(150);
		assertTrue(p.view().board.solved);
		assertEquals(0, p.view().board.mode);
		assertFalse(GameController.overlay.running);
	}

	@Test
	public void sumCheckMarksAndCarryDots() {
		Play p = Play.started();
		// 918 + 726 = 1644: the tens match; units and hundreds carry.
		p.show(918, 726, 345);
		assertEquals("o.o./.91*8/+72*6/.34*5/.xvx", p.sumGrid());
		assertFalse(p.view().board.solved);
		// An unsolved sum is not recorded.
		assertEquals(0, p.app.history.size());
		// 243 + 675 = 918 matches in every column, with one carry into the hundreds.
		p.show(243, 675, 918);
		assertEquals(".o../.2*4*3*/+6*7*5*/.9*1*8*/.vvv", p.sumGrid());
		assertTrue(p.view().board.solved);
		// A cell that no state names is blanked and loses its mark.
		p.view().operators.applyCellStates(new ArrayList());
		assertEquals("..../..../..../..../....", p.sumGrid());
	}

	@Test
	public void chainWalksFollowNeighbours() {
		Base app = Play.started().app;
		// Diagonals, left and right, down: 1 4 3 / 5 2 8 / 6 7 9.
		app.loadEquation(new Equation(143, 528, 679));
		assertTrue(app.isSequenceComplete());
		assertEquals("123456789", values(app.traceNumberSequence()));
		// Without diagonals the walk stops at 1, since 2 sits diagonally below and to the right of
		// it.
		assertFalse(app.isSequenceCompleteAlt());
		assertEquals("1", values(app.traceNumberSequenceAlt()));
		// The same chain walked back: up, up-left, up-right.
		app.loadEquation(new Equation(967, 582, 431));
		assertTrue(app.isSequenceComplete());
		assertEquals("123456789", values(app.traceNumberSequence()));
		// Side by side only: 1 2 9 / 4 3 8 / 5 6 7.
		app.loadEquation(new Equation(129, 438, 567));
		assertTrue(app.isSequenceCompleteAlt());
		assertEquals("123456789", values(app.traceNumberSequenceAlt()));
		// Broken after 3.
		app.loadEquation(new Equation(123, 456, 789));
		assertFalse(app.isSequenceComplete());
		assertFalse(app.isSequenceCompleteAlt());
		assertEquals("123", values(app.traceNumberSequence()));
		assertEquals("123", values(app.traceNumberSequenceAlt()));
	}

	@Test
	public void anEquationIsNewUnlessTheSameInTheSameOrder() {
		Base app = Play.started().app;
		app.loadHistory("129,438,567");
		assertFalse(app.isUnique(new Equation(129, 438, 567)));
		// The same numbers with the addends swapped count as new, and so does another pair with
		// the same sum.
		assertTrue(app.isUnique(new Equation(438, 129, 567)));
		assertTrue(app.isUnique(new Equation(139, 428, 567)));
	}

	private static String values(ArrayList cells) {
		StringBuilder sb = new StringBuilder();
		for (Object o : cells)
			sb.append(((CellState) o).value);
		return sb.toString();
	}
}
