/*
 * Drives the result list and the menu through the activity: switching panels by taps, opening and
 * closing sums, tapping a found equation, scrolling, saving and reloading, clearing, the menu
 * links and rotation. The last two tests build the history and a ResultList directly. Most tests
 * start from three found equations, two of which share the sum 567, so the list has two sum nodes.
 */
package lannobex.nummolt.ninedigits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Switching views, the result list, showing, keeping and clearing results, the menu links and
 * turning the device, from the activity; then the rules of the history and the result list.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	/**
	 * Each show() solves the board and records a new equation, so the history holds three and the
	 * board ends on 124/659/783.
	 */
	private static Play withThreeFound() {
		Play p = Play.started();
		p.show(129, 438, 567);
		p.show(139, 428, 567);
		p.show(124, 659, 783);
		return p;
	}

	private static PointF centre(RectF r) {
		return new PointF(r.centerX(), r.centerY());
	}

	private static File saveFile(Play p) {
		return new File(p.activity.getDir("ninedigitsDir", Context.MODE_PRIVATE), "ninedigits");
	}

	@Test
	public void tapsSwitchBetweenBoardAndList() {
		Play p = Play.started();
		NineDigitsView v = p.view();
		RectF panel = new RectF(v.scrollArea.bounds);
		// Tapping the found panel makes the list active and moves its bounds. Tapping the sum grid
		// switches back and restores them exactly.
		p.tap(centre(panel));
		assertFalse(v.topActive);
		assertFalse(panel.equals(v.scrollArea.bounds));
		p.tap(centre(v.operators.bounds));
		assertTrue(v.topActive);
		assertEquals(panel, v.scrollArea.bounds);
	}

	@Test
	public void listGroupsBySumOpensOneAndScrolls() {
		Play p = withThreeFound();
		NineDigitsView v = p.view();
		p.tap(centre(v.scrollArea.bounds));
		// Node bounds exist only after a draw, so each tap on the list follows a frame.
		p.frame();
		NumberResult n567 = (NumberResult) v.resultList.nodes.get(0);
		NumberResult n783 = (NumberResult) v.resultList.nodes.get(1);
		assertEquals(567, n567.value);
		assertEquals(783, n783.value);
		assertEquals(2, n567.solutions.size());
		// 783 opens because it is the equation on the board.
		assertTrue(n783.expanded);

		// Opening 567 collapses 783, and a second tap on 567 closes it.
		p.tap(centre(n567.bounds));
		assertTrue(n567.expanded);
		assertFalse(n783.expanded);
		p.frame();
		p.tap(centre(n567.bounds));
		assertFalse(n567.expanded);
		p.frame();

		// The closed sum's equations were last drawn where 783 stands now: they take no tap.
		p.tap(centre(n783.bounds));
		assertTrue(n783.expanded);
		assertEquals("124/659/783", p.board());
		p.frame();
		RectF area = v.scrollArea.bounds;
		float x = area.centerX();
		// Dragging up 10 pixels moves the offset to -10. Dragging on to the top overshoots, and
		// the offset stops at -maxScroll.
		p.touch(MotionEvent.ACTION_DOWN, new PointF(x, area.bottom - 2));
		p.touch(MotionEvent.ACTION_MOVE, new PointF(x, area.bottom - 12));
		assertEquals(-10, v.scrollArea.offset, 0.01f);
		p.touch(MotionEvent.ACTION_MOVE, new PointF(x, area.top + 2));
		assertTrue(v.maxScroll > 10);
		assertEquals(-v.maxScroll, v.scrollArea.offset, 0.01f);
		p.touch(MotionEvent.ACTION_UP, new PointF(x, area.top + 2));
	}

	@Test
	public void tappingAFoundEquationPutsItOnTheBoard() {
		Play p = withThreeFound();
		NineDigitsView v = p.view();
		p.tap(centre(v.scrollArea.bounds));
		p.frame();
		p.tap(centre(((NumberResult) v.resultList.nodes.get(0)).bounds));
		p.frame();
		float x = v.scrollArea.bounds.centerX();
		// Scans down the middle of the panel for the first pixel inside an entry and taps just
		// below it. Entries sort by getSortKey, so the first entry under 567 is 129 + 438 = 567.
		for (float y = v.scrollArea.bounds.top; y < v.scrollArea.bounds.bottom; y++) {
			if (v.resultList.isSolutionHit(new PointF(x, y))) {
				p.tap(new PointF(x, y + 1));
				break;
			}
		}
		assertEquals("129/438/567", p.board());
		assertTrue(v.board.solved);
		// Showing a found equation again adds nothing to the history.
		assertEquals(3, p.app.history.size());
	}

	@Test
	public void foundEquationsSurviveARestart() throws Exception {
		Play p = withThreeFound();
		assertEquals("129,438,567;139,428,567;124,659,783", new String(Files.readAllBytes(saveFile(p).toPath())));
		// clearHistory empties only the in-memory list. The new activity's three entries and two
		// nodes, 567 and 783, therefore come from the save file.
		p.app.clearHistory();
		Play again = new Play();
		assertEquals(3, again.app.history.size());
		assertEquals("129,438,567;139,428,567;124,659,783", again.app.serializeHistory());
		assertEquals(2, again.view().resultList.nodes.size());
	}

	@Test
	public void clearFromTheMenuEmptiesEverything() throws Exception {
		Play p = withThreeFound();
		// The sureyes item clears the history, the list and the save file together.
		shadowOf(p.activity).clickMenuItem(R.id.sureyes);
		assertEquals(0, p.app.history.size());
		assertEquals(0, p.view().resultList.nodes.size());
		assertEquals(0, saveFile(p).length());
	}

	@Test
	public void menuLinksOpenTheirPages() {
		Play p = Play.started();
		int[] ids = { R.id.action_help, R.id.action_privacy_policy, R.id.action_nummolt };
		String[] urls = { "http://www.mathgames.example/obbl/ninedigits/ninedigitshelp.html",
				"http://www.mathgames.example/PrivacyPolicy/NDW_APP_PP.html",
				"https://play.google.com/store/apps/dev?id=DEVELOPER_ID" };
		// Each item starts a VIEW intent carrying its page address; items are checked in the order
		// of ids and urls.
		for (int i = 0; i < ids.length; i++) {
			shadowOf(p.activity).clickMenuItem(ids[i]);
			Intent intent = shadowOf(p.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(urls[i], intent.getDataString());
		}
	}

	@Test
	public void turningTheDeviceRebuildsTheLayoutAndKeepsTheGame() {
		Play p = withThreeFound();
		NineDigitsView before = p.view();
		// After the change the activity object is the same, but the view is new and wider than
		// tall. The board and the list carry over.
		RuntimeEnvironment.setQualifiers("+land");
		p.controller.configurationChange();
		p.idle(100);
		NineDigitsView land = p.view();
		assertSame(p.activity, p.controller.get());
		assertNotSame(before, land);
		assertTrue(land.bounds.width() > land.bounds.height());
		assertEquals("124/659/783", p.board());
		assertEquals(2, land.resultList.nodes.size());

		RuntimeEnvironment.setQualifiers("+port");
		p.controller.configurationChange();
		p.idle(100);
		assertTrue(p.view().bounds.height() > p.view().bounds.width());
		assertEquals("124/659/783", p.board());
		// Rotating back keeps all three entries.
		assertEquals(3, p.app.history.size());
	}

	@Test
	public void historyLoadsAndWritesEntriesSeparatedBySemicolons() {
		Base app = Play.started().app;
		app.loadHistory("");
		assertEquals(0, app.history.size());
		assertEquals("", app.serializeHistory());
		// Entries that are not three comma-separated fields are dropped without error: here 1,2,
		// an empty entry and 1,2,3,4.
		app.loadHistory("129,438,567;1,2;;139,428,567;1,2,3,4");
		assertEquals("129,438,567;139,428,567", app.serializeHistory());
		// Loading replaces the earlier history rather than adding to it.
		app.loadHistory("124,659,783");
		assertEquals("124,659,783", app.serializeHistory());
	}

	@Test
	public void resultsAreGroupedBySumInAscendingOrder() {
		Play p = Play.started();
		Equation picked = new Equation(129, 438, 567);
		// 1 + 2 = 4 is invalid and is skipped. 139 + 428 = 567 appears twice but yields one entry.
		// 783 comes first in the input yet sorts after 567.
		ArrayList<Equation> found = new ArrayList<>(Arrays.asList(new Equation(124, 659, 783), new Equation(139, 428, 567),
				new Equation(1, 2, 4), picked, new Equation(139, 428, 567), new Equation(218, 349, 567)));
		ResultList list = new ResultList(p.view(), found, picked);
		assertEquals(2, list.nodes.size());
		NumberResult n567 = (NumberResult) list.nodes.get(0);
		assertEquals(567, n567.value);
		assertEquals(783, ((NumberResult) list.nodes.get(1)).value);
		assertFalse(((NumberResult) list.nodes.get(1)).expanded);
		assertTrue(n567.expanded);
		assertEquals(3, n567.solutions.size());
		// The keys strictly rise: 129438, 139428, 218349. Only the picked equation is highlighted.
		long last = 0;
		for (Object o : n567.solutions) {
			SolutionEntry e = (SolutionEntry) o;
			assertTrue(e.getSortKey() > last);
			last = e.getSortKey();
			assertEquals(last == 129438, e.highlighted);
		}
		assertSame(n567, list.findNodeByValue(567));
	}
}
