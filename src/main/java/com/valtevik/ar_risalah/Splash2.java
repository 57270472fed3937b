/*
 * Second timed screen: shows activity_splash2 and, from a background thread, opens Login and
 * finishes after three seconds or soon after a touch, unless the activity has been destroyed
 * meanwhile.
 */
package com.valtevik.ar_risalah;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.valtevik.ar_risalah.PraLogin.Login;

public class Splash2 extends AppCompatActivity {

    Intent launchIntent;
    Double INC;
    /**
     * Set to false on the first touch-down to stop counting time.
     */
    protected boolean _aktif = true;
    // Set when this screen is destroyed, e.g. made again on rotation, whose new wait opens the
    // next screen instead.
    protected volatile boolean _ditutup;
    protected int splash_ = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);


        Thread LoadingWaktu = new Thread() {
            public void run() {
                try {
                    int waktu = 0;
                    // Loops while not skipped and under splash_ ms, adding 100 per 100 ms sleep,
                    // so 3000 gives 30 passes.
                    while (_aktif && (waktu < splash_)) {
                        sleep(100);
                        if (_aktif) {
                            waktu += 100;
                        }
                    }
                } catch (InterruptedException e) {
                } finally {
                    // Reached after the loop ends or on interrupt; a destroyed screen skips the
                    // launch.
                    if (_ditutup) return;
                    // menjalankan activity baru
                    startActivity(new Intent(Splash2.this, Login.class));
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
        // Returning true consumes every touch event.
        return true;
    }


    @Override
    public void onBackPressed() {
        finish();
        // After finish, the process is ended outright, so neither the screen nor the wait thread
        // survives.
        System.exit(0);
    }
}
