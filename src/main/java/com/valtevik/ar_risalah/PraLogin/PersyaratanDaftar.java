/*
 * Fetches a title and an HTML body from GET_PERSYARATAN_PSB and shows them in a TextView and a
 * WebView. A progress dialog stays up while the request runs.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersyaratanDaftar extends BaseActivity {
    TextView TVjudul;
    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_informasi_daftar layout, which must contain toolbar, TVjudul and
        // Webview.
        setContentView(R.layout.activity_informasi_daftar);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TVjudul = findViewById(R.id.TVjudul);
        webview = findViewById(R.id.Webview);
        Request();
    }

    public void Request() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestID, String response, String message, ArrayList list) {
                try {
                    JSONObject object = new JSONObject(response);
                    // text1 is the HTML body and val1 the title; if either key is missing, nothing
                    // is shown and the catch stays silent.
                    String webs = object.getString("text1");
                    String title = object.getString("val1");
                    TVjudul.setText(title);

                    // With a null base URL, relative links and resources in the HTML are not
                    // resolved against any server address.
                    webview.loadDataWithBaseURL(null, webs, "text/html; charset=utf-8", "utf-8", null);
                    // 12 becomes the default size for page text that sets no size of its own.
                    webview.getSettings().setDefaultFontSize(12);
                } catch (Exception e) {
                }
                // Each of the three branches hides the dialog shown in Request, so it is closed on
                // success, 204 and error alike.
                hideProgressDialog();
            }

            @Override
            public void notify204(String requestID, String response, String msg) {
                hideProgressDialog();
            }

            @Override
            public void notifyError(String requestID, VolleyError error) {
                hideProgressDialog();
            }
        };
        showProgressDialog();
        Map<String, String> MAP = new HashMap<String, String>();
        // Empty map, so the request carries no parameters.
        String mParam = ConvertObject(MAP);
        String url = SERVER_URI.GET_PERSYARATAN_PSB;
        VolleyRunner("GET_PERSYARATAN_PSB", mParam, url, true);
    }
}
