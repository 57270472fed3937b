/*
 * Shows one announcement: it takes the announcement id from the launching Intent, sends it to the
 * announcement endpoint, and fills the title, date, optional photo and HTML body from the JSON
 * reply. onCreate binds the views before calling Request, because the reply handlers write into
 * those view fields. Request installs the result callback in mResultCallback, opens the progress
 * dialog and then starts the request, and each of the three callback paths closes the dialog
 * again. The activity expects to be started with an id_pengumuman extra.
 */
package com.valtevik.ar_risalah.Login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DetailPengumuman extends BaseActivity {

    //Variable Inisialization
    String id_pengumuman;
    ImageView IVgambar;
    TextView TVjudul,TVtanggal;
    WebView webview;
    RelativeLayout FrameGambar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pengumuman);

        //Set Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow closes this screen with finish() instead of navigating to a
        // parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Get id_pengumuman From Intent
        id_pengumuman = getIntent().getExtras().getString("id_pengumuman");

        //Declare variable
        IVgambar = (ImageView) findViewById(R.id.IVgambar);
        FrameGambar = (RelativeLayout) findViewById(R.id.FrameGambar);
        TVjudul = (TextView) findViewById(R.id.TVjudul);
        TVtanggal = (TextView) findViewById(R.id.TVtanggal);
        webview = (WebView) findViewById(R.id.Webview);

        //Request Data
        Request();


    }

    //Load Web Service
    public void Request()
    {
        // The callback is assigned before VolleyRunner is called at the end of this method, and
        // each call of Request replaces the previous callback object.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String tag, String output, String message, ArrayList LIST_DATA) {
                try {
                    // The reply must be a JSON object that holds keterangan, tanggal, judul and
                    // photo. If a key is missing, getString throws and the outer catch swallows
                    // the exception, so the views keep whatever they showed before.
                    JSONObject jo = new JSONObject(output);
                    final String ket = jo.getString("keterangan");
                    String tanggal = jo.getString("tanggal");
                    String judul = jo.getString("judul");
                    String gambar = jo.getString("photo");

                    //If the photo URL is not empty, load it into the ImageView
                    if(!gambar.equals("")){

                        //Visible Layout Gambar
                        FrameGambar.setVisibility(View.VISIBLE);

                        //Load Image
                        try {
                        // Glide loads the photo URL asynchronously and hands the centre-cropped
                        // drawable to a SimpleTarget, which sets it on IVgambar. The photo frame
                        // is made visible only when photo is a non-empty string, and an exception
                        // thrown while starting the load is ignored.
                        Glide.with(DetailPengumuman.this).load(gambar).centerCrop().into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                IVgambar.setImageDrawable(resource);
                            }
                        });
                        } catch (Exception e) { }
                    }

                    //Set header Text
                    TVjudul.setText(judul);
                    TVtanggal.setText(tanggal);

                    //Load HTML
                    webview.loadDataWithBaseURL(null, ket, "text/html; charset=utf-8", "utf-8", null);
                    // The font size is set after the load; WebView settings apply to the page as
                    // it renders, so the order does not stop it from taking effect.
                    webview.getSettings().setDefaultFontSize(12);

                } catch (Exception e) { }
                // This runs after the try block whether parsing succeeded or failed, so the dialog
                // opened in Request is closed on every 200 reply.
                hideProgressDialog();
            }

            @Override
            public void notify204(String tag, String output, String message) {
                // No-content and error replies only close the dialog. The screen keeps its layout
                // defaults and shows no message.
                hideProgressDialog();
            }

            @Override
            public void notifyError(String tag, VolleyError error) {
                hideProgressDialog();
            }

        };

        //Send Request Data
        showProgressDialog();
        Map<String, String> params = new HashMap();
        params.put("id_pengumuman", id_pengumuman);

        // The tag appends the id to a fixed prefix, so id 7 gives GET_PENGUMUMAN7. The params map
        // goes through ConvertObject together with the endpoint from SERVER_URI.
        VolleyRunner("GET_PENGUMUMAN"+id_pengumuman, ConvertObject(params), SERVER_URI.GET_PENGUMUMAN, true);
    }
}
