/*
 * Fills one graduation-year screen from two requests that send the same token and id_angkatan:
 * LoadHeader for the title and description, and LoadData for the alumni list. Both run on start
 * and again on each swipe refresh. Only LoadData drives the swipe spinner and the switch between
 * the list and the placeholder. The header keeps its old text on a 204 or an error.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterAlumniDetail;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen for one graduation year (id_angkatan from ListAlumni): a title and description from
 * getDetailAlumni above the list of its alumni from getDetailAlumniSiswa. An empty (204) list
 * swaps the list for the FrameBlank placeholder.
 */
public class DetailAlumni extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;
    LinearLayout FrameBlank;
    TextView TVjudul,TVdeskripsi;

    /**
     * Read once from the intent. Every request sends it and appends it to its cache tag.
     */
    String id_angkatan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_alumni);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Alumni");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getExtras is null when the intent carries no extras, so the screen must be started with
        // id_angkatan set.
        Bundle extras = getIntent().getExtras();
        id_angkatan   = extras.getString("id_angkatan");
        TVjudul       = (TextView)findViewById(R.id.TVjudul);
        TVdeskripsi   = (TextView)findViewById(R.id.TVdeskripsi);
        FrameBlank    = (LinearLayout)findViewById(R.id.FrameBlank);
        swipe         = (SwipeRefreshLayout) findViewById(R.id.swipe);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Tells the RecyclerView that a change of content does not change its own size, so it can
        // skip measuring itself again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        LoadHeader();
        LoadData();

        swipe.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The header is reloaded too, so a changed title or description shows
                        // without reopening the screen.
                        LoadHeader();
                        LoadData();
                    }
                }
        );
    }

    /**
     * Each loader sets mResultCallback right before its own VolleyRunner call, so the two
     * requests keep their own callbacks.
     */
    public void LoadHeader(){
        mResultCallback = new Volley_Result(){
            @Override
            public void notify200(String requestType,String response, String message ,ArrayList data) {
                try {
                    // The whole reply body is parsed here; judul and deskripsi are read from its
                    // top level, not from the data rows.
                    JSONObject obj = new JSONObject(response);
                    String judul           = obj.getString("judul");
                    String deskripsi       = obj.getString("deskripsi");

                    TVjudul.setText(judul);
                    TVdeskripsi.setText(deskripsi);
                } catch (Exception e) { e.printStackTrace(); }
            }
            @Override
            public void notify204(String requestType,String response, String message) {
            }
            @Override
            public void notifyError(String requestType,VolleyError error) {
            }
        };

        final Map<String,String> params= new HashMap<>();
        params.put("token",refreshedToken);
        params.put("id_angkatan",id_angkatan);

        // The tag includes the id, so each graduation year is cached on its own.
        VolleyRunner("GET_DETAIL_ALUMNI"+id_angkatan,ConvertObject(params),SERVER_URI.GET_DETAIL_ALUMNI,true);
    }

    public void LoadData(){
        mResultCallback = new Volley_Result(){
            @Override
            public void notify200(String requestType,String response, String message ,ArrayList data) {
                try {
                    // data holds the reply's rows as RecycleViewAdapter maps built by
                    // Volley_Adapter; a fresh adapter is made for each reply rather than the old
                    // one being updated.
                    AdapterAlumniDetail adapter = new AdapterAlumniDetail(data, DetailAlumni.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Hides the placeholder in case an earlier 204 showed it.
                    FrameBlank.setVisibility(View.GONE);
                    recyclerView.setAdapter(adapter);

                } catch (Exception e) { e.printStackTrace(); }
                // Outside the try, so the spinner stops even when building the list throws.
                swipe.setRefreshing(false);
            }
            @Override
            public void notify204(String requestType,String response, String message) {
                swipe.setRefreshing(false);
                // LoadData's 200 branch undoes this swap, so a refresh that then finds alumni
                // shows the list again.
                recyclerView.setVisibility(View.GONE);
                FrameBlank.setVisibility(View.VISIBLE);
            }
            @Override
            public void notifyError(String requestType,VolleyError error) {
                // On error only the spinner stops; the list or placeholder keeps whatever the last
                // reply left.
                swipe.setRefreshing(false);
            }
        };

        // Shown on the first load too, not only when the user pulls down.
        swipe.setRefreshing(true);
        final Map<String,String> params= new HashMap<>();
        params.put("token",refreshedToken);
        params.put("id_angkatan",id_angkatan);

        // The tag differs from LoadHeader's, so the header and list replies are stored under
        // separate names.
        VolleyRunner("URL_GET_DETAI_ALUMNI"+id_angkatan,ConvertObject(params),SERVER_URI.URL_GET_DETAI_ALUMNI,true);
    }
}
