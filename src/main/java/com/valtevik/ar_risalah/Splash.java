/*
 * Shows activity_splash, then a background thread waits up to three seconds, or less if the screen
 * is touched, before opening Splash2 and finishing. If the activity was destroyed first, it opens
 * nothing.
 */
package com.valtevik.ar_risalah;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

public class Splash extends AppCompatActivity {

    Intent launchIntent;
    Double INC;
    /**
     * Cleared by a touch, which ends the wait early.
     */
    protected boolean _aktif = true;
    // Set when this screen is destroyed, e.g. made again on rotation, whose new wait opens the
    // next screen instead.
    protected volatile boolean _ditutup;
    /**
     * Wait length in milliseconds, counted in 100 ms steps, so 3000 means 30 sleeps.
     */
    protected int splash_ = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        Thread LoadingWaktu = new Thread() {
            public void run() {
                try {
                    int waktu = 0;
                    // After a touch the loop exits at its next check, at most about 100 ms later.
                    while (_aktif && (waktu < splash_)) {
                        sleep(100);
                        if (_aktif) {
                            waktu += 100;
                        }
                    }
                } catch (InterruptedException e) {
                } finally {
                    // finally also runs if the sleep is interrupted, so the next screen still
                    // opens.
                    if (_ditutup) return;
                    // menjalankan activity baru
                    startActivity(new Intent(Splash.this, Splash2.class));
                    finish();
                }
            }
        };
        LoadingWaktu.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        _ditutup = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            _aktif = false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        finish();
        // Ends the whole process, which also stops the wait thread.
        System.exit(0);
    }
}
