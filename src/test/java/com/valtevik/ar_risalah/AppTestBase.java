/*
 * Base for Robolectric tests that drive the app against a stub portal server. A free port is
 * picked once as the class initializes and written to portal.url before any test touches the app;
 * each test then gets a fresh server on that same port, started before it and stopped after it.
 * The helpers act as a user does and wait by pumping the main looper in waitFor, which next,
 * waitForText, waitForToast and waitForRows build on. A subclass may replace server with another
 * one started on PORT; whatever server holds when the test ends is what stopServer stops.
 */
package com.valtevik.ar_risalah;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valtevik.ar_risalah.Login.Dashboard2;
import com.valtevik.ar_risalah.PraLogin.Login;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stubs/ portal server, on a port chosen once, so that the app's
 * SERVER_URI (read once) points at it throughout.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so every test and every server restart reuses the one port that the app's address
     * was built from.
     */
    static final int PORT = freePort();

    static {
        // Runs when the class initializes, before any test method creates an activity that could
        // read the address.
        System.setProperty("portal.url", "http://127.0.0.1:" + PORT + "/");
    }

    /**
     * Protected so tests can stop it and start a server with other data on PORT.
     */
    protected PortalServer server;

    @Before
    public void startServer() throws IOException {
        server = PortalServer.start(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int freePort() {
        // Port 0 lets the system pick a free port; try-with-resources closes the socket, releasing
        // the port for PortalServer.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main thread run until the condition holds, as the app waits for the server. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 25 ms, about five seconds; each round first idles the main looper so
        // callbacks posted from network threads have run before the condition is checked, and fail
        // then raises an AssertionError naming what was awaited.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the screen the activity opens, and shows it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
        // A one-element array, because the anonymous Callable can only capture final locals; it
        // carries the intent out.
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call removes one started intent; if the screen started a different activity
                // first, that one is taken and the class check below fails.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // resolveActivity returns null when the manifest lacks the activity, which buildActivity
        // would otherwise create anyway.
        assertNotNull(expected.getSimpleName() + " is not in the manifest",
                from.getPackageManager().resolveActivity(started[0], 0));
        // Built with the captured intent, so the new screen gets the extras the old one put.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /**
     * Opens a screen with a hand-made intent, skipping the screens that would normally start it.
     */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Signs in on the Login screen as a student does and returns the home screen. */
    protected static Dashboard2 login(String username, String password) throws Exception {
        Login login = Robolectric.setupActivity(Login.class);
        // The credentials must be ones the stub server accepts, or next times out waiting for
        // Dashboard2.
        type(login, R.id.ETusername, username);
        type(login, R.id.ETpassword, password);
        login.findViewById(R.id.BTlogin).performClick();
        return next(login, Dashboard2.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void waitForText(final Activity activity, final int id, final String expected) throws Exception {
        waitFor("\"" + expected + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // contains, not equals, so the view may hold more text around the expected part.
                return text(activity, id).contains(expected);
            }
        });
    }

    protected static void waitForToast(final String expected) throws Exception {
        waitFor("toast \"" + expected + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so a toast already replaced by a later one
                // never matches.
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the list to show rows, lays them out and returns it. */
    protected static RecyclerView waitForRows(final Activity activity, int id) throws Exception {
        final RecyclerView list = activity.findViewById(id);
        waitFor("rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may be attached only when the server replies, so its presence is
                // checked every round.
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // An exact measure and layout at 1080 by 1920 makes the layout manager create the row
        // views, which rowText and tapRow look up by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The HTML a screen gave its WebView, taken as it is (not URL-decoded). */
    protected static String page(Activity activity) {
        // Gives the data of the last loadDataWithBaseURL call on the view with id Webview.
        return shadowOf((WebView) activity.findViewById(R.id.Webview)).getLastLoadDataWithBaseURL().data;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        // Only rows laid out by waitForRows exist; an off-screen position has no view and fails
        // with a NullPointerException.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    /** Taps a row of the list as a finger does: down, then up, over the row. */
    protected static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the list, which is the frame the list's own touch
        // events use, so the point is the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share one down time and the up comes 50 ms later, a short tap rather than a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
