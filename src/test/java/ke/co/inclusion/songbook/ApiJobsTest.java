/*
 * Drives login, registration and donation through the real activities against HymnsApiServer, a
 * local server started on the port in the songbook.api.port system property and fed a file of
 * users. Each test that needs the server starts its own, and the After hook stops it. Network
 * replies arrive asynchronously, so tests wait on started activities or toasts with
 * Screen.waitUntil.
 */
package ke.co.inclusion.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import hymnsapi.HymnsApiServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import ke.co.inclusion.songbook.host.Screen;
import ke.co.inclusion.songbook.test.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login, registration and donation through the app's screens against the hymns API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiJobsTest {
    private HymnsApiServer server;

    private void startServer(Path data) throws Exception {
        server = new HymnsApiServer(Integer.getInteger("songbook.api.port"), data).start();
    }

    @After
    public void stopServer() {
        // loginWithoutServerStillOpensMain starts no server, so the field can be null here.
        if (server != null) {
            server.stop();
        }
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // peek leaves the intent in the queue while waiting, and only the final get takes it, so
        // the wait itself cannot consume the intent being returned.
        Screen.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loginStoresTheSessionAndOpensMain() throws Exception {
        startServer(HymnsApiServer.DATA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // LoginActivity sends its login during setup without any input, so building the activity
        // is enough to start the request.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(new SessionManager(login).isLoggedIn());
        assertEquals("Beloved User", SessionManager.getUsersThis("fullname"));
        // After this login with the default data, the no-argument getUsersThis must give 1.
        assertEquals(1, SessionManager.getUsersThis());
    }

    @Test
    public void loginRefusedShowsTheServersError() throws Exception {
        Path data = Files.createTempFile("users", ".tsv");
        // A user file whose single record does not match the login the screen sends, so the server
        // refuses it.
        Files.writeString(data, "user\t1\t0700200000\t999\tBeloved User\tKenya\n");
        startServer(data);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Screen.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error: Wrong phone number or pin", ShadowToast.getTextOfLatestToast());
        // A refused login starts no activity and stores no session.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void loginWithoutServerStillOpensMain() {
        // With no server the request fails, yet the screen still moves on to MainActivity, only
        // without a session.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    /**
     * Builds a fresh registration screen for each call, fills its bound fields and taps signup;
     * the country is always Kenya.
     */
    private static RegisterActivity fillRegistration(String name, String phone, String pin, String confirm) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.cp_names.setText(name);
        register.cp_phone.setText(phone);
        register.countries.setText("Kenya");
        register.password.setText(pin);
        register.confirm_password.setText(confirm);
        register.signup.performClick();
        return register;
    }

    @Test
    public void registrationReturnsToLoginWithTheName() throws Exception {
        startServer(HymnsApiServer.DATA);
        RegisterActivity register = fillRegistration("Jane Wanjiku", "0711000111", "4321", "4321");

        Intent back = nextStarted(register);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The server recorded the new phone number, which shows the post actually arrived and the
        // test did not pass on local navigation alone.
        assertTrue(server.hasUser("0711000111"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        // The name passed in the intent extra is shown in the login screen's username field.
        assertEquals("Jane Wanjiku", login.usernameInput.getText().toString());
    }

    @Test
    public void registrationRefusals() throws Exception {
        startServer(HymnsApiServer.DATA);
        RegisterActivity mismatch = fillRegistration("Jane", "0711000111", "4321", "1234");
        // These checks fail locally, before any request: a PIN mismatch marks the confirmation
        // field, and an empty name marks the name field.
        assertEquals("Passwords do not match", mismatch.confirm_password.getError().toString());
        RegisterActivity empty = fillRegistration("", "0711000111", "4321", "4321");
        assertEquals("This field is required", empty.cp_names.getError().toString());

        // The server refuses this phone, so its reply carries an error status and the form stays
        // open.
        RegisterActivity taken = fillRegistration("Someone", "0700200000", "4321", "4321");
        Screen.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertNull(shadowOf(taken).getNextStartedActivity());
        // The first two forms used this phone number, so this shows neither locally rejected form
        // reached the server.
        assertFalse(server.hasUser("0711000111"));
    }

    @Test
    public void donationPostsUserPhoneAndAmount() throws Exception {
        startServer(HymnsApiServer.DATA);
        // The session supplies the donor: the server must later see user id 1 and this phone.
        new SessionManager(RuntimeEnvironment.getApplication())
                .createUserLoginSession(1, "0700200000", "Kenya", "Beloved User", 1, "123");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        shadowOf(main).clickMenuItem(R.id.menu_participation);
        EditText amount = main.findViewById(R.id.edit_amount);

        main.findViewById(R.id.submit_mpesa).performClick();
        // An empty amount is rejected locally with an error on the field, and no request is sent.
        assertEquals("Please input an amount", amount.getError().toString());

        amount.setText("250");
        main.findViewById(R.id.submit_mpesa).performClick();
        screen.pause().stop().destroy(); // the user leaves before the reply
        Screen.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast still appears after the activity is destroyed, so the reply handler must not
        // depend on the live screen.
        assertEquals("Secure M-PESA request will popup shortly", ShadowToast.getTextOfLatestToast());
        Map<String, String> donation = server.donations().get(0);
        assertEquals("1", donation.get("user_id"));
        assertEquals("0700200000", donation.get("phone"));
        assertEquals("250", donation.get("amount"));
        // Exactly one donation is recorded, because the empty attempt never posted.
        assertEquals(1, server.donations().size());
    }
}
