/*
 * Shows a lesson list filled from the server. LoadData puts a new callback into mResultCallback
 * and then hands a token-only request for SERVER_URI.LIST_PELAJARAN to VolleyRunner. A notify200
 * reply stores the list in LIST_DATA, binds an AdapterPelajaran and hides both blank views.
 * notify204 swaps in FrameBlank and LLblank with the server message, and notifyError only stops
 * the spinner. Loads run from onCreate, from pull-to-refresh and from every onResume, and each
 * load resets the spinner state.
 */
package com.valtevik.ar_risalah.Login;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterPelajaran;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;
import com.valtevik.ar_risalah.Util.RecyclerTouchListener;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListPelajaran extends BaseActivity {

    EditText ETsearch;
    Button BTtambah, BTdaftar;
    RecyclerView recyclerView;
    LinearLayout LLblank, FrameBlank;
    TextView TVblank;
    AdapterPelajaran mAdapter;

    /**
     * Filled by notify200 and read by the row touch listener. It stays null until the first load,
     * so an early tap throws inside the try and is ignored.
     */
    ArrayList LIST_DATA;
    SwipeRefreshLayout swipe;
    String id_cabang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pelajaran);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LLblank = findViewById(R.id.LLblank);
        TVblank = findViewById(R.id.TVblank);
        recyclerView = findViewById(R.id.recyclerView);
        FrameBlank = findViewById(R.id.FrameBlank);

        swipe = findViewById(R.id.swipe);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling turned off, the RecyclerView does not share its scroll gestures
        // with a nested-scrolling parent.
        recyclerView .setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {
                    // A position outside the list, or a null LIST_DATA, throws here and the empty
                    // catch absorbs it.
                    RecycleViewAdapter get = (RecycleViewAdapter) LIST_DATA.get(position);
                }
                catch (Exception ignored){}
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        LoadData();

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadData();
            }
        });
    }


    public void LoadData() {

        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String tipe, String response, String message, ArrayList LIST_DATA) {
                try
                {
                    // The list is stored before the adapter is built, so touch positions and
                    // displayed rows come from the same list.
                    ListPelajaran.this.LIST_DATA = LIST_DATA;
                    mAdapter = new AdapterPelajaran(LIST_DATA, ListPelajaran.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    FrameBlank.setVisibility(View.GONE);

                    recyclerView.setAdapter(mAdapter);

                    // This is inside the try, so if an earlier step throws, LLblank keeps its
                    // previous visibility.
                    LLblank.setVisibility(View.GONE);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // This is outside the try, so the spinner stops whether or not the list update
                // succeeded.
                swipe.setRefreshing(false);
            }

            @Override
            public void notify204(String tipe, String response, String message) {
                swipe.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                FrameBlank.setVisibility(View.VISIBLE);

                // LLblank carries the message passed to notify204, shown through TVblank.
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText(message);
            }

            @Override
            public void notifyError(String tipe, VolleyError error) {
                // Only the spinner is stopped, so the last list or blank state stays visible after
                // a failed load.
                swipe.setRefreshing(false);
            }
        };

        swipe.setRefreshing(true);
        final Map<String, String> map = new HashMap<>();
        // The request map has a single token key, taken from GET_USER_ID().
        map.put("token", GET_USER_ID());

        String url = SERVER_URI.LIST_PELAJARAN;
        VolleyRunner("LIST_PELAJARAN", ConvertObject(map), url, true);
    }

    @Override
    protected void onResume() {

        // The list is reloaded every time the activity comes back to the foreground, in addition
        // to the load done in onCreate.
        LoadData();
        super.onResume();
    }

}
