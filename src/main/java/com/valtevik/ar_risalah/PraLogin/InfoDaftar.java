package com.valtevik.ar_risalah.PraLogin;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;

/**
 * Shown by ListPsb when registration is closed: only the server's "keterangan" text, passed in
 * the intent. There is no request.
 */
public class InfoDaftar extends BaseActivity {

    TextView TVketerangan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_daftar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Info Pendaftaran");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TVketerangan = (TextView) findViewById(R.id.TVketerangan);

        // getStringExtra gives null rather than throwing when the extra is missing, and a null
        // text just leaves the view empty.
        String keterangan = getIntent().getStringExtra("keterangan");
        // If the extra is missing, the view is left empty.
        TVketerangan.setText(keterangan);
    }
}
