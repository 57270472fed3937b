package com.valtevik.ar_risalah.PraLogin;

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

/**
 * Screen about the school: a title, a date, an HTML body and a header image from getAbout. The
 * layout is shared with DetailArtikel, so the view ids here must stay the same as there.
 */
public class AboutArrisalah extends BaseActivity {
    WebView webview;
    ImageView IVgambar;
    TextView TVjudul,TVtanggal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_arrisalah);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tentang Ar-Risalah");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        IVgambar     = (ImageView)findViewById(R.id.IVgambar);
        TVjudul      = (TextView)findViewById(R.id.TVjudul);
        TVtanggal    = (TextView)findViewById(R.id.TVtanggal);
        webview      = (WebView)findViewById(R.id.Webview);

        Request();
    }

    public void Request(){
        // The callback must be set before VolleyRunner is called, because it is the callback the
        // request is made with.
        mResultCallback = new Volley_Result(){
            @Override
            public void notify200(String requestType,String response, String message,ArrayList data) {
                try {
                    // All four keys are required; a missing one skips the whole update and the
                    // screen stays empty.
                    JSONObject obj = new JSONObject(response);
                    String judul           = obj.getString("judul");
                    String tanggal         = obj.getString("tanggal");
                    String deskripsi       = obj.getString("deskripsi");
                    String photo           = obj.getString("photo");

                    TVjudul.setText(judul);
                    TVtanggal.setText(tanggal);
                    // The description is HTML; the charset is given so non-ASCII text displays
                    // correctly.
                    webview.loadDataWithBaseURL(null, deskripsi, "text/html; charset=utf-8", "utf-8", null);
                    // Fixed at 12 so the HTML body stays small under the header image.
                    webview.getSettings().setDefaultFontSize(12);

                    // The ImageView is only set once the image is ready, so a failed load leaves
                    // it unchanged.
                    Glide.with(AboutArrisalah.this)
                            .load(photo)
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
                // Offline mode can deliver twice (cache, then network); hiding an already hidden
                // dialog does nothing.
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
        // Every callback hides this dialog, so it never stays up after a 200, a 204 or an error.
        showProgressDialog();
        // getAbout takes no parameters, so an empty object is sent.
        Map<String, String> params = new HashMap<>();
        VolleyRunner("GET_ABOUT",ConvertObject(params),SERVER_URI.GET_ABOUT,true);
    }
}
