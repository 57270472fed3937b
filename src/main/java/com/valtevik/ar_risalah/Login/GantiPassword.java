/*
 * Changes the signed-in user's password: the button sends the three password fields and the user
 * token to the update endpoint, and the server's reply decides the outcome. On success the message
 * is shown as a toast and the screen closes. On a 204 reply or a connection error the screen stays
 * open with a toast, so the user can edit the fields and send again.
 */
package com.valtevik.ar_risalah.Login;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GantiPassword extends BaseActivity {

    //inisialisasi recycle and swip
    RecyclerView recyclerView;
    EditText ETpassword1,ETpassword2,ETpassword3;
    SwipeRefreshLayout swipe;
    Button BTlogin;
    ImageView IVgambar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganti_password);

        //Declare POSISI TOOLBAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //DECLARE THE SWIP
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);

        //Find by Id Layout
        ETpassword1 = (EditText) findViewById(R.id.ETpassword1);
        ETpassword2 = (EditText) findViewById(R.id.ETpassword2);
        ETpassword3 = (EditText) findViewById(R.id.ETpassword3);
        BTlogin = (Button) findViewById(R.id.BTlogin);

        //Button Login Click
        BTlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadData();
            }
        });

    }

    //Send password update
    public void LoadData()
    {
        // The callback object is rebuilt on every press, before the request is sent.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String tag, String output, String message, ArrayList LIST_DATA) {
                showToast(message);
                // finish() only schedules the activity to close, so the dialog is still hidden
                // afterwards within this same callback.
                finish();
                hideProgressDialog();
            }

            @Override
            public void notify204(String tag, String output, String message) {
                hideProgressDialog();
                showToast(message);
            }

            @Override
            public void notifyError(String tag, VolleyError error) {
                hideProgressDialog();
                showToast("Can't Connect To Server");
            }
        };

        //Send Request Data
        Map<String, String> params = new HashMap();
        showProgressDialog();
        params.put("token", GET_USER_ID());
        // The three fields are sent exactly as typed, and nothing compares or checks them on the
        // device. The server's reply message, shown as a toast, reports the result.
        params.put("password1", ETpassword1.getText().toString());
        params.put("password2", ETpassword2.getText().toString());
        params.put("password3", ETpassword3.getText().toString());

        // The tag is a fixed string, so unlike the detail screens it does not vary with the input.
        VolleyRunner("URL_UPDATE_PASSWORD", ConvertObject(params), SERVER_URI.URL_UPDATE_PASSWORD, false);

    }
}
