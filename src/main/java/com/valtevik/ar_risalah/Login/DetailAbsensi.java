/*
 * Shows a scrollable list with a header line, filled from the server. The first load runs in
 * onCreate and each pull-to-refresh runs LoadData again. LoadData installs a fresh result
 * callback, turns the refresh spinner on, and posts the user token. Each of the three callback
 * branches turns the spinner off again. A reply with data sets TVjudul, swaps in a new adapter and
 * hides the blank panel; the other two branches show the blank panel with a message instead.
 * LIST_DATA keeps the rows last given to the adapter, so a tap position can be matched to its row.
 */
package com.valtevik.ar_risalah.Login;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterAbsensiDetail;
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

public class DetailAbsensi extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;
    ArrayList LIST_DATA;
    LinearLayout LLblank;
    TextView TVblank,TVjudul;
    String id_jadwal_ujian;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_absensi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LLblank    = (LinearLayout)findViewById(R.id.LLblank);
        TVblank    = (TextView)findViewById(R.id.TVblank);
        TVjudul    = (TextView)findViewById(R.id.TVjudul);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A tap is matched to a row by adapter position in LIST_DATA. Before the first successful
        // load LIST_DATA is null, so the lookup throws and the empty catch absorbs it.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {
                    RecycleViewAdapter page = (RecycleViewAdapter) LIST_DATA.get(position);
                    String 	id_pelajaran   = page.get_Data1();
                } catch (Exception e) { }
            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // This runs after every view is bound, because LoadData and its callbacks write straight
        // into swipe, recyclerView, LLblank, TVblank and TVjudul.
        LoadData();

        swipe.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        LoadData();
                    }
                }
        );
    }

    public void LoadData(){
        // The callback is replaced on every call and assigned before VolleyRunner is invoked, so
        // it is set before the request starts.
        mResultCallback = new Volley_Result(){
            @Override
            public void notify200(String requestType,String response, String message ,ArrayList data) {
                try {
                    // Rows come already parsed in data, and only the header text is read from the
                    // raw response. A missing "bulan" key throws before any view or LIST_DATA
                    // changes, so the previous list stays on screen.
                    JSONObject obj = new JSONObject(response);
                    String bulan       = obj.getString("bulan");

                    TVjudul.setText(bulan);
                    LIST_DATA = data;

                    AdapterAbsensiDetail adapter = new AdapterAbsensiDetail(data, DetailAbsensi.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                    LLblank.setVisibility(View.GONE);

                } catch (Exception e) { e.printStackTrace(); }
                // This sits outside the try so the spinner stops even when the response can't be
                // parsed.
                swipe.setRefreshing(false);
            }
            @Override
            public void notify204(String requestType,String response, String message) {
                swipe.setRefreshing(false);
                // With no rows, the list is hidden and the blank panel shows the message that came
                // with the reply.
                recyclerView.setVisibility(View.GONE);
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText(message);
            }
            @Override
            public void notifyError(String requestType,VolleyError error) {
                // Unlike the branch above, recyclerView visibility is left unchanged here, so rows
                // from an earlier load stay visible next to the blank panel.
                swipe.setRefreshing(false);
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText("Can't Connect To Server");
            }
        };

        // The spinner is turned on here for both callers, onCreate and onRefresh, so the callbacks
        // have one state to clear.
        swipe.setRefreshing(true);
        final Map<String,String> params= new HashMap<>();
        params.put("token",GET_USER_ID());

        String url  = SERVER_URI.LIST_DETAIL_ABSENSI;
        // The request tag is the fixed string "LIST_DETAIL_ABSENSI", and the only body field is
        // the token.
        VolleyRunner("LIST_DETAIL_ABSENSI",ConvertObject(params),url,true);
    }
}
