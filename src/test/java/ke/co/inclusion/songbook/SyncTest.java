/*
 * Runs the real sync adapter through SyncManager.startSync against a HymnsApiServer loaded from
 * the data file. It checks that a signed-in sync applies the server's additions, edits and
 * deletions made since last_sync. It also checks that without a session nothing is stored and
 * last_sync stays null. Each test clears SyncService's static adapter and starts its own server on
 * the port named by songbook.api.port.
 */
package ke.co.inclusion.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import hymnsapi.HymnsApiServer;

import java.util.ArrayList;
import java.util.List;

import ke.co.inclusion.songbook.data.DataContract;
import ke.co.inclusion.songbook.data.sync.SyncService;
import ke.co.inclusion.songbook.host.Screen;
import ke.co.inclusion.songbook.host.SyncManager;
import ke.co.inclusion.songbook.test.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Hymn sync as the framework runs it: through SyncService's binder, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private HymnsApiServer server;

    @Before
    public void startServer() throws Exception {
        // A new process: the adapter that SyncService keeps is made anew.
        java.lang.reflect.Field adapter = SyncService.class.getDeclaredField("syncAdapter");
        adapter.setAccessible(true);
        // The field is static, so null is passed as the target object.
        adapter.set(null, null);
        // The songbook.api.port system property must be set. Without it Integer.getInteger gives
        // null, and unboxing that null throws.
        server = new HymnsApiServer(Integer.getInteger("songbook.api.port"), HymnsApiServer.DATA).start();
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port for the next test's server.
        server.stop();
    }

    /**
     * Returns each stored hymn as "serverId title language" in the provider's title order.
     */
    private static List<String> hymns() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                DataContract.HymnEntries.CONTENT_URI, new String[]{"server_id", "title", "language"},
                null, null, null)) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + " " + c.getString(1) + " " + c.getString(2));
            }
        }
        return rows;
    }

    @Test
    public void syncAppliesTheServersChanges() throws Exception {
        // The session supplies the credentials that fetch_hymns checks; without one nothing is
        // fetched, as the second test shows.
        new SessionManager(RuntimeEnvironment.getApplication())
                .createUserLoginSession(1, "0700200000", "Kenya", "Beloved User", 1, "123");
        Thread.sleep(1100); // last_sync holds whole seconds: the first sync comes a second after the data
        SyncManager.startSync();
        Thread.sleep(1000); // the server has answered; a change made while the reply is applied comes next time
        // Hymn 7 changes after the first reply, so it comes with the second sync rather than the
        // first.
        server.putHymn(7, "Great Is Thy Faithfulness", "Great is Thy faithfulness", "D", "English", 5);
        Thread.sleep(1100);
        // The first sync has stored the data file's hymns, server ids 1 to 5.
        Screen.waitUntil(() -> hymns().size() >= 5);
        // last_sync is written by the finished sync. Waiting for it means the second sync sends
        // it, so hymn 1, unchanged since, is not sent again.
        Screen.waitUntil(() -> SessionManager.getUsersThis("last_sync") != null);
        // Gone here but unchanged on the server: a second sync that sends last_sync leaves it gone.
        RuntimeEnvironment.getApplication().getContentResolver()
                .delete(DataContract.HymnEntries.CONTENT_URI, "server_id = 1", null);

        server.putHymn(6, "Blessed Assurance", "Blessed assurance, Jesus is mine", "D", "English", 4);
        server.putHymn(3, "Rock of Ages, Cleft for Me", "Rock of Ages, cleft for me", "C", "English", 3);
        // Hymn 5 stays on the server marked deleted with a new change time, and the sync must
        // remove it locally.
        server.deleteHymn(5);
        SyncManager.startSync();
        Screen.waitUntil(() -> hymns().contains("6 Blessed Assurance English"));
        Screen.waitUntil(() -> !hymns().contains("5 Mtakatifu Kiswahili"));
        // The second sync adds 6 and 7, retitles 3 and drops 5, and hymn 1 stays gone. That leaves
        // five rows in title order.
        assertEquals(List.of("6 Blessed Assurance English", "7 Great Is Thy Faithfulness English",
                "2 Holy, Holy, Holy English",
                "4 Neema ya Ajabu Kiswahili", "3 Rock of Ages, Cleft for Me English"), hymns());
    }

    @Test
    public void withoutSessionNothingIsFetched() throws Exception {
        // With no session the sync still runs but must fetch nothing.
        SyncManager.startSync();
        Thread.sleep(500);
        // Network listeners are posted to the main looper, so it is run before asserting that
        // nothing was stored.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), hymns());
        assertNull(SessionManager.getUsersThis("last_sync"));
    }
}
