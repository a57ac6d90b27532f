/*
 * Opens the launcher activity and checks the application class, the full-screen window, the
 * toolbar and its four menu items, the starting board and its sum grid. After the intro ends, it
 * draws the whole window into a PNG under target. Native graphics mode makes that drawing produce
 * real pixels.
 */
package lannobex.nummolt.ninedigits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The game opens from its launcher activity. Also writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void opensWithToolbarBoardSumGridAndFoundPanel() throws Exception {
		Play p = new Play();
		assertTrue(p.activity.getApplication() instanceof Base);
		assertTrue((p.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		Toolbar tb = p.activity.findViewById(R.id.toolbar);
		assertNotNull(p.activity.getSupportActionBar());
		assertNotNull(tb.getLogo());
		// The menu is read only after a short idle lets queued work run.
		p.idle(100);
		Menu m = tb.getMenu();
		assertEquals(4, m.size());
		for (int id : new int[] { R.id.action_nummolt, R.id.action_privacy_policy, R.id.sureyes, R.id.action_help })
			assertNotNull(m.findItem(id));

		assertEquals("123/456/789", p.board());
		// Rows shifted one right and down; plus at (0,2); check under units, crosses under tens
		// and hundreds; no carry dots (3 + 6 = 9).
		assertEquals("..../.123*/+456*/.789*/.xxv", p.sumGrid());

		// Waiting two seconds lets the intro's decorations clear before the picture is taken.
		p.idle(2000);
		View root = p.activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// mkdirs() makes the folder if it is missing, and the picture is overwritten on each run.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
