/*
 * Shows one article chosen by the id_artikel extra of the launching Intent. onCreate binds the
 * views and then calls Request, because the callback writes into them. Request shows a progress
 * dialog and posts id_artikel. On a data reply the callback puts judul and tanggal into text
 * views, renders deskripsi as HTML in the WebView, and loads pict_artikel with Glide into
 * IVgambar. Each of the three callback branches hides the dialog.
 */
package com.valtevik.ar_risalah.Login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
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

public class DetailArtikel extends BaseActivity {
    WebView webview;
    String id_artikel;
    ImageView IVgambar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_arrisalah);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        // Precondition: the Intent must carry extras. getExtras() returns null when it carries
        // none, and getString would then throw before any view is bound.
        id_artikel    = extras.getString("id_artikel");
        IVgambar = (ImageView)findViewById(R.id.IVgambar);

        TVjudul      = (TextView)findViewById(R.id.TVjudul);
        TVtanggal    = (TextView)findViewById(R.id.TVtanggal);
        webview   = (WebView)findViewById(R.id.Webview);

        Request();
    }
    TextView TVjudul,TVtanggal;

    public void Request(){
        mResultCallback = new Volley_Result(){
            @Override
            public void notify200(String requestType,String response, String message,ArrayList data) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String judul           = obj.getString("judul");
                    String tanggal         = obj.getString("tanggal");
                    String deskripsi       = obj.getString("deskripsi");
                    String pict_artikel       = obj.getString("pict_artikel");

                    TVjudul.setText(judul);
                    TVtanggal.setText(tanggal);
                    // With a null base URL the HTML loads as about:blank, so relative links or
                    // image paths inside deskripsi have nothing to resolve against.
                    webview.loadDataWithBaseURL(null, deskripsi, "text/html; charset=utf-8", "utf-8", null);
                    // This sets the fallback text size for the WebView. Text the HTML styles with
                    // its own sizes is not affected.
                    webview.getSettings().setDefaultFontSize(12);

                    // A SimpleTarget is used, so the drawable is set by hand when it is ready.
                    // Because onLoadStarted and onLoadFailed are empty, IVgambar keeps its
                    // previous image both during loading and when loading fails.
                    Glide.with(DetailArtikel.this)
                            .load(pict_artikel)
                            .centerCrop()
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    IVgambar.setImageDrawable(resource);
                                }
                                @Override
                                public void onLoadStarted(Drawable placeholder) {
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) { }
                            });

                } catch (Exception e) {
                }
                // This sits outside the try, so the dialog closes even when a key is missing from
                // the response.
                hideProgressDialog();
            }
            @Override
            public void notify204(String requestType,String response, String message) {
                hideProgressDialog();
            }
            @Override
            public void notifyError(String requestType,VolleyError error) {
                hideProgressDialog();
            }
        };
        // The dialog is shown before the request and closed in whichever callback runs.
        showProgressDialog();
        Map params = new HashMap();
        params.put("id_artikel",id_artikel);

        String url = SERVER_URI.GET_ARTIKEL;
        // The tag carries the article id; for example, id_artikel "7" gives "GET_ARTIKEL7". If the
        // extra is absent, string concatenation makes it "GET_ARTIKELnull".
        VolleyRunner("GET_ARTIKEL"+id_artikel,ConvertObject(params),url,true);
    }
}
