/*
 * Shows a static About screen: a toolbar whose up arrow closes the activity, a version label set
 * from a fixed string, and a WebView that renders an embedded HTML description of the app and its
 * feature list. Nothing is fetched from the network, and all content is hard-coded in onCreate.
 */
package com.valtevik.ar_risalah.Login;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;

public class AboutApps extends BaseActivity {



    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentang_aplikasi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation click calls finish() directly, so the up arrow acts like back and returns
        // to whichever activity started this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView TV_Info = (TextView) findViewById(R.id.TVversion);
        // The version is a literal here and is not read from the package, so a new release version
        // means editing this string by hand.
        TV_Info.setText("Version "+"v 1.1.7");

        WebView WEBVIEW = (WebView) findViewById(R.id.Webview);

        // The HTML is a fragment of block tags with no html or head wrapper, and it is passed to
        // the WebView as is.
        String s = "<p style=\"text-align: center;\"><strong>AR-Risalah Lirboyo Mobile</strong></p>\n\n<p>&nbsp;</p>\n\n<p>AR-Risalah Lirboyo Mobile adalah sistem data elektronik yang dibangun untuk mengorganisasi data akademik, seperti informasi dan data kesiswaan, kesehatan, presensi siswa, jadwal, syahriyah (biaya pendidikan), dan penilaian di PPST Ar-Risalah Lirboyo Kediri. Dengan memanfaatkan kecanggihan teknologi, orang tua/wali serta masyarakat luas dapat mengakses &nbsp;berbagai modul kelembagaan yang terintegrasi ke dalam smartphone secara realtime, cepat, dan akurat dalam genggaman.</p>\n\n<p>Sistem Informasi Manajemen (SIM) digital ini juga memuat informasi umum tentang profil, kegiatan, pengumuman, dan pendaftaran santri baru di Pondok Pesantren Salafiy Terpadu Ar-Risalah Lirboyo Kota Kediri.</p>\n\n<p>Features:</p>\n\n<ol>\n\t<li>Login Santri</li>\n</ol>\n\n<ul>\n\t<li>Profil siswa</li>\n\t<li>Kesehatan</li>\n\t<li>Syahriyah (biaya pendidikan)</li>\n\t<li>Jadwal Pelajaran</li>\n\t<li>Absen siswa</li>\n\t<li>Penilaian Sekolah</li>\n\t<li>Pengumuman</li>\n\t<li>Artikel</li>\n</ul>\n\n<ol>\n\t<li>Pendaftaran Santri Baru</li>\n</ol>\n\n<ul>\n\t<li>Informasi pendaftaran</li>\n\t<li>Tata tertib pondok pesantren</li>\n\t<li>Daftar online</li>\n</ul>\n\n<ol>\n\t<li>Umum</li>\n</ol>\n\n<ul>\n\t<li>Profil pondok pesantren</li>\n\t<li>Galeri foto kegiatan</li>\n\t<li>Alumni</li>\n\t<li>Video</li>\n</ul>\n";
        // Declaring the charset in the MIME type, along with the encoding argument, tells the
        // WebView how to read the non-ASCII characters in the literal.
        String mime = "text/html; charset=utf-8";
        String encoding = "utf-8";
        WEBVIEW.loadData(s, mime, encoding);
        // Sets the base font size for text that has no explicit size in the HTML, since the inline
        // styles above only set alignment.
        WEBVIEW.getSettings().setDefaultFontSize(12);
    }
}
