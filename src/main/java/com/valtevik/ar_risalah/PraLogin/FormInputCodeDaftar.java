/*
 * Sends the registration code typed by the user, together with the token, under the tag
 * CEK_DATA_PENDAFTARAN, and reacts to the outcome through the callback set just before sending. A
 * 200 response shows the server's message and closes the screen. A 204 response shows the message
 * and keeps the screen open so the code can be corrected. A connection error shows a fixed toast,
 * and every outcome closes the progress dialog.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FormInputCodeDaftar extends BaseActivity {

    EditText ETkode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_code_daftar);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        ETkode=findViewById(R.id.ETkode);

        Button BTdaftar = findViewById(R.id.BTdaftar);

        BTdaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap sends a request at once, with no check that a code was entered.
                Request();

            }
        });

    }

    public void Request() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String tagname, String Response, String message, ArrayList userData) {

                try {

                    showToast(message);
                    finish();


                }catch (Exception e){

                }

                hideProgressDialog();

            }

            @Override
            public void notify204(String tagname, String Response, String message) {
                showToast(message);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String tagname, VolleyError error) {

                hideProgressDialog();
                showToast("cant connect to server");

            }
        };

        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();

        // The code is sent exactly as typed, without trimming.
        params.put("code_pendaftaran",ETkode.getText().toString());
        params.put("token",refreshedToken);


        String object = ConvertObject(params);

        VolleyRunner("CEK_DATA_PENDAFTARAN", object, SERVER_URI.CEK_DATA_PENDAFTARAN, false);


    }


}
