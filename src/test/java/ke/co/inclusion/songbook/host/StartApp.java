package ke.co.inclusion.songbook.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import dalvik.system.CloseGuard;

import hymnsapi.HymnsApiServer;

import ke.co.inclusion.songbook.FirstActivity;
import ke.co.inclusion.songbook.LoginActivity;
import ke.co.inclusion.songbook.MainActivity;
import ke.co.inclusion.songbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host here, Robolectric (see README): starts the hymns API stand-in,
 * launches the launcher and follows its path (intro, skip, login, main with the synced hymns),
 * printing each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CloseGuard.setEnabled(false); // cursor-leak reports belong to a device's log, not this screen print
        HymnsApiServer server = new HymnsApiServer(Integer.getInteger("songbook.api.port"), HymnsApiServer.DATA).start();
        try {
            FirstActivity intro = Robolectric.buildActivity(FirstActivity.class).setup().get();
            show(intro);
            intro.findViewById(R.id.skip).performClick();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                    shadowOf(intro).getNextStartedActivity()).setup().get();
            show(login);
            Screen.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
            Intent main = shadowOf(login).getNextStartedActivity();
            MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            SyncManager.startSync(); // the sync that the hymn list requested, run as the framework runs it
            ListView hymns = home.findViewById(R.id.list_item_office_fragment);
            Screen.waitUntil(() -> hymns.getAdapter().getCount() > 0);
            show(home);
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("===== " + activity.getClass().getSimpleName() + " =====");
        System.out.print(Screen.text(activity));
    }
}
