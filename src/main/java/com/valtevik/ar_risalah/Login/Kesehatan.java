/*
 * Shows a health schedule list with a summary text above it. LoadData puts a fresh callback into
 * the shared mResultCallback field and then passes a token-only request for
 * SERVER_URI.LIST_KESEHATAN to VolleyRunner. The callback fills the summary and the RecyclerView,
 * or switches to the blank panel with a message, and stops the swipe spinner in every branch. The
 * list it receives is kept in LIST_DATA, and a row tap reads that list to open DetailKesehatan.
 * Loads start from onCreate, from pull-to-refresh and from every onResume.
 */
package com.valtevik.ar_risalah.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterKesehatan;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;
import com.valtevik.ar_risalah.Util.RecyclerTouchListener;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Kesehatan extends BaseActivity {

    TextView TVkesehatan;
    TextView TVblank;
    LinearLayout LLblank;

    RecyclerView recyclerView;
    AdapterKesehatan mAdapter;

    /**
     * Holds the list from the latest notify200 call and is null until then, so a tap before the
     * first load makes LIST_DATA.get throw and the empty catch drops the tap.
     */
    ArrayList LIST_DATA;
    SwipeRefreshLayout swipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kesehatan);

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
        TVkesehatan = findViewById(R.id.TVkesehatan);

        swipe = findViewById(R.id.swipe);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {
                    // The tapped row's get_Data1 value is passed on as the id. A position outside
                    // the list throws, and the tap then does nothing.
                    String id_kesehatan = ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data1();
                    Intent intent = new Intent(Kesehatan.this, DetailKesehatan.class);
                    // The extra key is id_jadwal_kesehatan, not the local variable's name, so the
                    // receiving screen must read this exact key.
                    intent.putExtra("id_jadwal_kesehatan", id_kesehatan);
                    startActivity(intent);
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

        // mResultCallback is replaced on every call and is always assigned before VolleyRunner is
        // invoked below.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String tipe, String response, String message, ArrayList LIST_DATA) {
                try
                {
                    // The response must be a JSON object with a string field named kesehatan. If
                    // parsing or that lookup fails, the exception skips every list step below, so
                    // the previous list and visibility stay as they were.
                    JSONObject jsonObject = new JSONObject(response);
                    String kesehatan = jsonObject.getString("kesehatan");
                    TVkesehatan.setText(kesehatan);
                    // The list is stored before the adapter is built, so row taps index the same
                    // data the adapter shows.
                    Kesehatan.this.LIST_DATA = LIST_DATA;
                    mAdapter = new AdapterKesehatan(LIST_DATA, Kesehatan.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    LLblank.setVisibility(View.GONE);
                    recyclerView.setAdapter(mAdapter);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // This sits outside the try, so the spinner stops even when parsing fails.
                swipe.setRefreshing(false);
            }

            @Override
            public void notify204(String tipe, String response, String message) {
                swipe.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText(message);
            }

            @Override
            public void notifyError(String tipe, VolleyError error) {
                swipe.setRefreshing(false);
                // Only the blank panel is toggled here, with fixed text. The RecyclerView keeps
                // whatever visibility and adapter it already had.
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText("Can't Connect To Server");
            }
        };

        // The spinner starts before the request is sent, and each of the three callback handlers
        // turns it off.
        swipe.setRefreshing(true);
        final Map<String, String> map = new HashMap<>();
        // The request map has a single token entry, filled from GET_USER_ID().
        map.put("token", GET_USER_ID());

        String url = SERVER_URI.LIST_KESEHATAN;
        VolleyRunner("LIST_KESEHATAN", ConvertObject(map), url, true);
    }

    @Override
    protected void onResume() {
        // The list is reloaded each time the activity returns to the foreground. On first start
        // this comes right after the LoadData call in onCreate.
        LoadData();
        super.onResume();
    }


}
