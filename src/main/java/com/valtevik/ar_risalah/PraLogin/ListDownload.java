/*
 * Lists downloadable items from the server and opens each item's link in whatever app handles it.
 * It uses a RecyclerView, an empty-state FrameBlank panel and a swipe-refresh container. onCreate
 * sets up the list and tap handling, then calls LoadData; pull-to-refresh calls LoadData again.
 * LoadData sends the token and installs handlers. A 200 stores the list in LIST_DATA and shows it,
 * a 204 shows the empty panel, and a tap reads the item's link from LIST_DATA by position.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterListDownload;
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

public class ListDownload extends BaseActivity {

    /**
     * Replaced on each 200 response; positions from taps are looked up here, so it must be the
     * list the current adapter shows.
     */
    ArrayList LIST_DATA;
    LinearLayout FrameBlank;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_download);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FrameBlank   = (LinearLayout) findViewById(R.id.FrameBlank);
        swipe        = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ListDownload.this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(ListDownload.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    RecycleViewAdapter itemData = (RecycleViewAdapter) LIST_DATA.get(position);
                    // The item's third field is treated as the URL to open.
                    String link = itemData.get_Data3();

                    // The inner try handles only the case where no app can open the link, and
                    // shows a toast for it. A null link makes Uri.parse throw
                    // NullPointerException, and a tap before data loads finds LIST_DATA null. Both
                    // fall to the outer catch and are only logged.
                    try {
                        Uri webpage = Uri.parse(link);
                        // ACTION_VIEW lets the system pick a handler for the URI's scheme, for
                        // example a browser for an http link.
                        Intent I = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(I);
                    }
                    catch (ActivityNotFoundException e) {
                        Toast.makeText(ListDownload.this, "No application can handle this request .", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
                catch(Exception e) {
                    Log.e("click", String.valueOf(e));
                }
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

        // Assigned before VolleyRunner is called, so these handlers apply to the request started
        // at the end.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestType, String response, String message, ArrayList data) {
                try {
                    LIST_DATA = data;
                    AdapterListDownload adapter = new AdapterListDownload(data, ListDownload.this);

                    // Visibility is set before the adapter is attached, which clears an empty
                    // panel left by an earlier 204.
                    recyclerView.setVisibility(View.VISIBLE);
                    FrameBlank.setVisibility(View.GONE);
                    recyclerView.setAdapter(adapter);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                swipe.setRefreshing(false);
            }

            @Override
            public void notify204(String requestType, String response, String message) {
                swipe.setRefreshing(false);

                // A 204 is treated as an empty result: the list is hidden and the empty panel is
                // shown.
                recyclerView.setVisibility(View.GONE);
                FrameBlank.setVisibility(View.VISIBLE);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                // Errors only stop the spinner; the list or empty panel from the last success
                // stays as it was.
                swipe.setRefreshing(false);
            }
        };

        swipe.setRefreshing(true);
        String URL = SERVER_URI.LIST_DOWNLOAD;
        Map<String, String> params = new HashMap<>();
        // The token from the base activity is sent as the only parameter.
        params.put("token", refreshedToken);
        String parameter = ConvertObject(params);
        VolleyRunner("LIST_DOWNLOAD", parameter, URL, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
