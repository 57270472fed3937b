/*
 * Entry screen that either skips to Dashboard2 when GET_USER_ID is non-empty or lets the user sign
 * in. On creation it first reports refreshedToken to ACTIVE_UPDATE. It then routes a JSON payload
 * in the "data" extra to PSB, ListNotifikasi or ListPengumuman, and wires buttons to registration
 * and public information screens. Signing in posts username, password and token to LOGIN; on
 * success the returned token goes to SetUserId and Dashboard2 opens. Updateactive and Request both
 * assign the shared mResultCallback, so the later call replaces the earlier callback.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Login.Dashboard2;
import com.valtevik.ar_risalah.Login.ListNotifikasi;
import com.valtevik.ar_risalah.Login.ListPengumuman;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity {

    Button BTdaftar,BTlogin;
    EditText ETusername, ETpassword;
    ImageButton IBabout,IBgaleri,IBdownload,IBalumni;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A value above 5.5 from GET_SCREEN picks the large layout; 5.5 and below use the standard
        // one.
        if(GET_SCREEN()>5.5){
            setContentView(R.layout.activity_login_lg);
        }
        else
        {
            setContentView(R.layout.activity_login);
        }

        // Runs before the user-id check, so the token is reported even when the screen redirects
        // straight to Dashboard2.
        Updateactive();

        if (!GET_USER_ID().equals("")) {
            intent(Dashboard2.class);
            // finish() does not return from onCreate, so the extras handling and view setup below
            // still run on the finishing activity.
            finish();
        }

        Intent intentx = getIntent();
        // The extra is a JSON string. Each recognised key starts its own screen independently, so
        // a payload with several keys opens several screens, in the order id_pendaftaran,
        // notifikasi, id_pengumuman. Invalid JSON is logged and otherwise ignored.
        if (intentx.hasExtra("data")) {
            try {
                JSONObject object = new JSONObject(intentx.getStringExtra("data"));
                if (object.has("id_pendaftaran")) {
                    String id_pendaftaran = object.getString("id_pendaftaran");
                    // The id travels Login to PSB to ListPsb, which finally opens FormTransfer
                    // with it.
                    Intent intent = new Intent(Login.this, PSB.class);
                    intent.putExtra("id_pendaftaran", id_pendaftaran);
                    startActivity(intent);
                }
                if (object.has("notifikasi")) {
                    Intent intent = new Intent(Login.this, ListNotifikasi.class);
                    startActivity(intent);
                }
                if (object.has("id_pengumuman")) {
                    String id_pengumuman = object.getString("id_pengumuman");
                    Intent intent = new Intent(Login.this, ListPengumuman.class);
                    intent.putExtra("id_pengumuman",id_pengumuman);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        BTdaftar = findViewById(R.id.BTdaftar);
        BTlogin = findViewById(R.id.BTlogin);
        ETusername = findViewById(R.id.ETusername);
        ETpassword = findViewById(R.id.ETpassword);

        BTdaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(PSB.class);
            }
        });

        // Prefills the last username typed, which the login button saves through
        // SetRecentUsername.
        if(!GET_RECENT_USERNAME().equals("")){
            ETusername.setText(GET_RECENT_USERNAME());
        }

        IBabout = findViewById(R.id.IBabout);
        IBabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(AboutArrisalah.class);
            }
        });
        IBgaleri = findViewById(R.id.IBgaleri);
        IBgaleri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Galeri.class);
            }
        });
        IBdownload = findViewById(R.id.IBdownload);
        IBdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ListDownload.class);
            }
        });
        IBalumni = findViewById(R.id.IBalumni);
        IBalumni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ListAlumni.class);
            }
        });

        BTlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the request is sent, so it is kept whether or not the login
                // succeeds.
                SetRecentUsername(ETusername.getText().toString());
                Request();
            }
        });
    }

    public void Request() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestID, String response, String message, ArrayList list) {
                // If the response is not JSON or lacks token, the empty catch keeps the user on
                // this screen; the dialog is still hidden and the message still shown below.
                try {
                    JSONObject object = new JSONObject(response);
                    String token = object.getString("token");
                    SetUserId(token);
                    intent(Dashboard2.class);
                    finish();
                } catch (Exception e) {
                }
                // Runs after either path through the try, so the progress dialog is closed on
                // every 200 reply.
                hideProgressDialog();
                showToast(message);
            }

            @Override
            public void notify204(String requestID, String response, String msg) {
                hideProgressDialog();
                showToast(msg);
            }

            @Override
            public void notifyError(String requestID, VolleyError error) {
                // A network error closes the dialog without any message to the user.
                hideProgressDialog();
            }
        };

        showProgressDialog();
        Map<String, String> MAP = new HashMap<String, String>();
        MAP.put("username", ETusername.getText().toString());
        MAP.put("password", ETpassword.getText().toString());
        // refreshedToken is sent under fcm alongside the credentials.
        MAP.put("fcm", refreshedToken);
        String mParam = ConvertObject(MAP);
        String url = SERVER_URI.LOGIN;
        VolleyRunner("LOGIN", mParam, url, false);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    public void Updateactive() {
        // All three branches are empty, so the outcome of this report is ignored.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestID, String response, String message, ArrayList list) {

            }

            @Override
            public void notify204(String requestID, String response, String msg) {

            }

            @Override
            public void notifyError(String requestID, VolleyError error) {

            }
        };
        Map<String, String> MAP = new HashMap<String, String>();
        MAP.put("fcm", refreshedToken);
        String mParam = ConvertObject(MAP);
        String url = SERVER_URI.ACTIVE_UPDATE;
        VolleyRunner("ACTIVE_UPDATE", mParam, url, false);
    }
}
