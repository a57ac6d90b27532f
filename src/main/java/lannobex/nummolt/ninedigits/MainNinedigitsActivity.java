/*
 * Hosts the game screen: it sets up a full-screen layout with a toolbar and starts the board intro
 * once the view has been laid out. It handles menu actions, including clearing all results. It
 * also writes and reads the Base application's equation history. onStart reloads the saved history
 * each time the activity becomes visible, and saveState, which recordSolution calls through the
 * view, overwrites the file with the current history.
 */
package lannobex.nummolt.ninedigits;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainNinedigitsActivity extends AppCompatActivity {


    /**
     * Overwrites the save file with the serialized history, encoded with the platform default
     * charset. A write failure is ignored, so the file can lag behind the history in memory.
     */
    public void saveState() {
        final Base base = (Base)getApplication();
        String sv = base.serializeHistory();

        File dir = getDir(base.saveDirName, Context.MODE_PRIVATE);
        File fname = new File(dir,base.saveFileName);
        try (FileOutputStream fos = new FileOutputStream(fname)) {
            fos.write(sv.getBytes());
        } catch (IOException e) {
        }
    }


    /**
     * Re-inflating the layout creates new views, so the toolbar has to be found and attached again
     * after each configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_main_ninedigits);
        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        tb.setLogo(R.mipmap.ic_launcher);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the first layout pass already uses
        // the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_ninedigits);
        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        tb.setLogo(R.mipmap.ic_launcher);
        // Posted to the view, so the intro starts once the board has first been laid out.
        final NineDigitsView view = findViewById(R.id.mainview);
        // Running the intro from a posted Runnable defers it until the view has been attached and
        // laid out.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.board.showIntro();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_ninedigits, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The link-opening items hand a URL to whatever app handles ACTION_VIEW; only this one
        // reports the click as handled, and the others fall through to super.
        if (id == R.id.action_nummolt) {
            String url ="https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            return(true);
        }
        if (id == R.id.action_privacy_policy) {
            String url ="http://www.mathgames.example/PrivacyPolicy/NDW_APP_PP.html";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
        // Clears the history, resets the view, then saves, which writes an empty file so the
        // cleared state persists; invalidate forces a redraw.
        if (id == R.id.sureyes ) {
            NineDigitsView view = findViewById(R.id.mainview);
            Base game = (Base)getApplication();
            game.clearHistory();
            view.reset();
            saveState();
            view.invalidate();
            return (true);
        }
        if (id == R.id.action_help) {
            String url ="http://www.mathgames.example/obbl/ninedigits/ninedigitshelp.html";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the saved history each time the activity starts; loadHistory clears the old entries
     * first, so repeated starts do not duplicate them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Base base = (Base)getApplication();
        base.loadSavedState();

    }

}
