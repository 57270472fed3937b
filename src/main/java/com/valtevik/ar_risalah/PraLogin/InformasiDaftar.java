/*
 * Fetches a single registration-information entry and shows its title in a TextView and its HTML
 * body in a WebView. onCreate wires the toolbar back action and the two views, then calls Request.
 * Request shows a progress dialog, installs handlers and starts the GET_INFORMASI_PSB call; every
 * handler hides the dialog again.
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

public class InformasiDaftar extends BaseActivity {

    TextView TVjudul;
    WebView   webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informasi_daftar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TVjudul  = (TextView) findViewById(R.id.TVjudul);
        webview  = (WebView) findViewById(R.id.Webview);

        Request();
    }

    public void Request() {

        // The handlers are assigned before VolleyRunner is called for this request.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestType, String response, String message, ArrayList data) {
                try {
                    // The raw response body is parsed as a JSON object. If it is not an object, or
                    // lacks "text1" or "val1", a JSONException skips the view updates and the
                    // dialog is still hidden below.
                    JSONObject body = new JSONObject(response);
                    String text1    = body.getString("text1");
                    String val1     = body.getString("val1");

                    TVjudul.setText(val1);
                    // The text is taken as it is, so "%" and "#" show as written;
                    // "text/html; charset=utf-8" makes non-ASCII characters render correctly.
                    webview.loadDataWithBaseURL(null, text1, "text/html; charset=utf-8", "utf-8", null);
                    // The font size is set after loading starts; the WebView's settings object
                    // applies it to the page shown.
                    webview.getSettings().setDefaultFontSize(12);
                }
                catch (Exception e) {
                }

                // Placed outside the try, so the dialog is dismissed even when parsing fails.
                hideProgressDialog();
            }

            @Override
            public void notify204(String requestType, String response, String message) {
                hideProgressDialog();
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                hideProgressDialog();
            }
        };

        // Shown before the request starts, and paired with hideProgressDialog in the 200, 204 and
        // error handlers.
        showProgressDialog();
        String URL = SERVER_URI.GET_INFORMASI_PSB;
        Map<String, String> params = new HashMap<>();
        String parameter = ConvertObject(params);
        VolleyRunner("GET_INFORMASI_PSB", parameter, URL, true);
    }
}
