package com.valtevik.ar_risalah;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valtevik.ar_risalah.PraLogin.Login;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /** The waits are made endless before they start, so only the touch can open the next screen. */
    @Test
    public void aTouchEndsTheWaitOfSplashThenOfSplash2AndLoginOpens() throws Exception {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class);
        splash.get().splash_ = Integer.MAX_VALUE;
        touch(splash.setup().get());
        ActivityController<Splash2> splash2 = Robolectric.buildActivity(Splash2.class, opened(splash.get(), Splash2.class));
        splash2.get().splash_ = Integer.MAX_VALUE;
        touch(splash2.setup().get());
        next(splash2.get(), Login.class);
    }

    private static void touch(Activity activity) {
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
    }

    private static Intent opened(final Activity from, Class<?> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = shadowOf(from).getNextStartedActivity()) != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        assertNotNull(from.getPackageManager().resolveActivity(started[0], 0));
        return started[0];
    }
}
