/*
 * Starts the stub portal server on the port in the portal.port property (0 when unset), points the
 * app at it through portal.url, then runs Robolectric from Splash through each activity the
 * current one starts until a Login instance is reached. start walks that chain with nextScreen,
 * which pumps the main looper and polls for a started intent, and builds every next activity from
 * the intent it got. Once Login is up, print writes the visible view tree to stdout and the decor
 * view is drawn into a bitmap saved as a PNG. The server is stopped only after the screenshot is
 * written.
 */
package com.valtevik.ar_risalah;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevik.ar_risalah.PraLogin.Login;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the stubs/ portal server, then the launcher (Splash) under Robolectric, each
 * screen it opens in turn until Login shows; prints what Login shows and writes target/login.png.
 * Not a test (surefire's name patterns leave it out): mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        PortalServer server = PortalServer.start(Integer.getInteger("portal.port", 0));
        // Set before Splash is created, so the app's server address names the port this server
        // actually bound.
        System.setProperty("portal.url", "http://127.0.0.1:" + server.getPort() + "/");
        Activity activity = Robolectric.setupActivity(Splash.class);
        // The chain ends only at a Login instance; a screen that starts nothing makes nextScreen
        // throw after about ten seconds.
        while (!(activity instanceof Login)) {
            Intent next = nextScreen(activity);
            System.out.println(activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            // The class is loaded from the intent's component name and the same intent is handed
            // over, so each screen sees the extras its predecessor put; setup takes it through
            // create, start and resume.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Drains work still posted to the main looper, so views and texts set by late callbacks
        // are in place before printing and drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("On screen: " + activity.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, and the class's NATIVE graphics mode
        // lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist there.
        try (OutputStream out = new FileOutputStream("target/login.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/login.png");
        server.stop();
    }

    /** Waits, as a user would, for the screen that the current one opens. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        // Up to 100 rounds of idling plus a 100 ms sleep, about ten seconds, giving background
        // requests time to post their results to the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // taken once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " opened nothing");
    }

    private static void print(View view) {
        // A view that is GONE or INVISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String label = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString() : "";
            // A set hint is appended in parentheses, so an empty input field still shows what it
            // asks for.
            String hint = text.getHint() == null ? "" : " (" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + label + hint);
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
        }
        // Children are visited depth-first in their child order, which is the order the lines
        // appear in.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
