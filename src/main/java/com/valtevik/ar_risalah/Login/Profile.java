/*
 * Fetches the signed-in user's profile from the server and fills a photo and a set of text views
 * with it. LoadData stores a Volley_Result callback in the inherited mResultCallback field, turns
 * on the refresh spinner and sends the user token through VolleyRunner. The callback's notify200
 * parses the reply, notify204 shows the server message and closes the screen, and notifyError only
 * stops the spinner. LoadData runs from onCreate, again from onResume and on every
 * pull-to-refresh, so a fresh start sends the request twice.
 */
package com.valtevik.ar_risalah.Login;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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

public class Profile extends BaseActivity  {



    /**
     * Serves both as the pull-to-refresh control and as the loading indicator that LoadData and
     * its callbacks switch on and off.
     */
    SwipeRefreshLayout swipe;
    RecyclerView recyclerView;
    ImageView IVgambar;
    /**
     * TVkelas and TVkelas2 both receive the same "kelas" value.
     */
    TextView TVnama
            ,TVkelas
            ,TVnamaayah
            ,TVnamaibu
            ,TVbahasa
            ,TVtempatlahir
            ,TVtanggallahir
            ,TVwalikelas
            ,TVkelas2
            ,TVdepartement
            ,TVusername;
    Button BTgantipassword;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        IVgambar = (ImageView) findViewById(R.id.IVgambar);
        TVnama = (TextView) findViewById(R.id.TVnama);
        TVkelas = (TextView) findViewById(R.id.TVkelas);
        TVnamaayah = (TextView) findViewById(R.id.TVnamaayah);
        TVnamaibu = (TextView) findViewById(R.id.TVnamaibu);
        TVbahasa = (TextView) findViewById(R.id.TVbahasa);
        TVtempatlahir = (TextView) findViewById(R.id.TVtempatlahir);
        TVtanggallahir = (TextView) findViewById(R.id.TVtanggallahir);
        TVwalikelas = (TextView) findViewById(R.id.TVwalikelas);
        TVkelas2 = (TextView) findViewById(R.id.TVkelas2);
        TVdepartement = (TextView) findViewById(R.id.TVdepartement);
        TVusername = (TextView) findViewById(R.id.TVusername);
        // The button's handler opens GantiPassword through the inherited intent helper; onResume
        // reloads the profile when the user comes back.
        BTgantipassword = (Button) findViewById(R.id.BTgantipassword);

        LoadData();


        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadData();
            }
        });

        BTgantipassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent(GantiPassword.class);
            }
        });

    }


    public void LoadData() {
        // The callback is assigned before VolleyRunner is called, and each call replaces the
        // previous one in the shared field.
        mResultCallback = new Volley_Result() {

            @Override
            public void notify200(String requestType, String response, String message, ArrayList data) {
                try {
                    // The response body is parsed as one JSON object.
                    JSONObject jb=new JSONObject(response);
                    String photo, nama, kelas, departement,walikelas,username,tanggallahir,tempatlahir,bahasa,namaibu,namaayah;
                    // All eleven values are read before any view is touched. If one key is
                    // missing, getString throws, control jumps to the catch, and every view keeps
                    // its old text.
                    photo = jb.getString("photo");
                    nama = jb.getString("nama");
                    kelas = jb.getString("kelas");
                    departement = jb.getString("departement");
                    walikelas = jb.getString("walikelas");
                    username = jb.getString("username");
                    tanggallahir = jb.getString("tanggallahir");
                    tempatlahir = jb.getString("tempatlahir");
                    bahasa = jb.getString("bahasa");
                    namaibu = jb.getString("namaibu");
                    namaayah = jb.getString("namaayah");


                    TVnama.setText(nama);
                    TVkelas.setText(kelas);
                    TVkelas2.setText(kelas);
                    TVdepartement.setText(departement);
                    TVwalikelas.setText(walikelas);
                    TVtempatlahir.setText(tempatlahir);
                    TVtanggallahir.setText(tanggallahir);
                    TVbahasa.setText(bahasa);
                    TVnamaibu.setText(namaibu);
                    TVnamaayah.setText(namaayah);
                    TVusername.setText(username);
                    // The value is discarded, but a missing "statenotif" key still throws here,
                    // after the texts are set, so the photo load below is skipped.
                    jb.getString("statenotif");


                    // The "photo" string is loaded as an image address, cropped to fill, and set
                    // on IVgambar once the drawable is ready.
                    Glide.with(Profile.this)
                            .load(photo)
                            .centerCrop()
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    IVgambar.setImageDrawable(resource);
                                }
                            });




                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after both a successful parse and a caught exception, so the spinner always
                // stops on a 200 reply.
                swipe.setRefreshing(false);


            }

            @Override
            public void notify204(String requestType, String response, String message) {
                swipe.setRefreshing(false);
                showToast(message);
                // A 204 reply means there is no profile to show, so the message is shown and the
                // screen closes.
                finish();
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                swipe.setRefreshing(false);
            }
        };

        // The spinner is turned on before the request, and each of the three callbacks turns it
        // off again.
        swipe.setRefreshing(true);

        Map<String, String> params ;
        params = new HashMap<String, String>();
        // The server identifies the user by the value of GET_USER_ID, sent as "token".
        params.put("token",GET_USER_ID());
        VolleyRunner("URL_GET_PROFILE", ConvertObject(params ),SERVER_URI.URL_GET_PROFILE, true);
    }


    @Override
    protected void onResume() {
        // Reloads whenever the screen comes back to the front, for example after GantiPassword
        // closes.
        LoadData();
        super.onResume();
    }
}
