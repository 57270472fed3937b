/*
 * A picker screen: it shows a server list for the type passed in the launching intent and hands
 * the tapped entry back to the caller as a result. onCreate reads the "title" and "type" extras,
 * sets up the list, then calls LoadData; pull-to-refresh calls LoadData again. LoadData sends the
 * type and stores each 200 list in LIST_DATA. A tap returns that entry's id and name together with
 * the type, under RESULT_OK, and closes the screen.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterPilih;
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

public class ListPilih extends BaseActivity {

    TextView TVjudul;
    WebView   webview;
    ImageView IVgambar;

    String TITLE;
    /**
     * Comes from the intent's "type" extra. It is sent as the "tipe" parameter, forms part of the
     * request tag, and is echoed back in the result so the caller can tell which picker answered.
     */
    String TYPE;
    /**
     * Holds the list from the last 200 response; tap positions index into it.
     */
    ArrayList LIST_DATA;
    SwipeRefreshLayout swipe;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the gallery layout for its toolbar, swipe container and RecyclerView.
        setContentView(R.layout.activity_galeri);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the intent has no extras, getExtras returns null. The exception is swallowed, and
        // TITLE and TYPE stay null.
        try {
            TITLE = getIntent().getExtras().getString("title");
            TYPE = getIntent().getExtras().getString("type");
        }
        catch (Exception e) {
        }

        getSupportActionBar().setTitle(TITLE);
        swipe        = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Unlike the gallery grid, entries here are shown as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(ListPilih.this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener (ListPilih.this, recyclerView, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, int position) {
                RecycleViewAdapter itemData = (RecycleViewAdapter) LIST_DATA.get(position);

                Intent resultIntent = new Intent();
                // The first item field is returned as "id" and the second as "name". The caller
                // reads them in onActivityResult, along with "type".
                resultIntent.putExtra("id", itemData.get_Data1());
                resultIntent.putExtra("name", itemData.get_Data2());
                resultIntent.putExtra("type", TYPE);
                setResult(Activity.RESULT_OK, resultIntent);
                // Finishing right after setResult delivers the choice to the caller and closes the
                // picker.
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {}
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

        // Assigned before VolleyRunner is called; each refresh replaces the previous handlers.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestType, String response, String message, ArrayList data) {
                try {

                    LIST_DATA = data;
                    AdapterPilih adapter = new AdapterPilih(data, ListPilih.this);

                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                }
                catch (Exception e) {
                }

                // Outside the try, so the spinner stops even if building or attaching the adapter
                // fails.
                swipe.setRefreshing(false);
            }

            @Override
            public void notify204(String requestType, String response, String message) {
                // A 204 only stops the spinner. There is no empty panel here, so any earlier list
                // stays visible.
                swipe.setRefreshing(false);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                hideProgressDialog();
                swipe.setRefreshing(false);
            }
        };

        swipe.setRefreshing(true);
        String URL = SERVER_URI.GET_LIST;
        Map<String, String> params = new HashMap<>();
        // The type chooses which list the server returns.
        params.put("tipe", TYPE);
        String parameter = ConvertObject(params);
        // The request tag includes the type, so requests for different types carry distinct tags.
        VolleyRunner("GET_LIST"+TYPE, parameter, URL, true);
    }
}
