/*
 * Shows a menu of five buttons. Each button passes a screen class to the inherited intent method,
 * and the toolbar's up arrow closes the menu. There is no state beyond the button references.
 */
package com.valtevik.ar_risalah.Login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;

/**
 * Student-affairs menu opened from the older Dashboard: each button opens one of the student
 * screens. There is no request.
 */
public class Kesiswaan extends BaseActivity {

    Button BTprofile, BTkesehatan, BTpelajaran, BTabsensi, BTujian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, since the toolbar and the buttons below are looked up in
        // this layout.
        setContentView(R.layout.activity_kesiswaan);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Kesiswaan");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow just finishes this activity, going back to whichever screen started
                // it.
                finish();
            }
        });

        // Each id must exist in activity_kesiswaan, because the listeners below are set without
        // null checks.
        BTprofile                =(Button)         findViewById(R.id.BTprofile);
        BTkesehatan              =(Button)         findViewById(R.id.BTkesehatan);
        BTpelajaran              =(Button)         findViewById(R.id.BTpelajaran);
        BTabsensi                =(Button)         findViewById(R.id.BTabsensi);
        BTujian                  =(Button)         findViewById(R.id.BTujian);

        // The menu stays open under each screen, so Back returns here.
        BTprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Profile.class);
            }
        });
        BTkesehatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Kesehatan.class);
            }
        });
        // The lessons button opens ListPelajaran, a list screen, while the other four open screens
        // with the same names as their buttons.
        BTpelajaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ListPelajaran.class);
            }
        });
        BTabsensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Absensi.class);
            }
        });
        BTujian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Ujian.class);
            }
        });
    }
}
