/*
 * Lists alumni groups from the server and opens a detail screen for the tapped group. It reuses
 * the download-list layout, which has a RecyclerView, an empty-state FrameBlank panel and a
 * swipe-refresh container. onCreate sets up the list and tap handling, then calls LoadData;
 * pull-to-refresh calls LoadData again. LoadData sends the token and installs handlers: a 200
 * stores the list in LIST_DATA and shows it, and a 204 hides the list and shows the empty panel.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterAlumni;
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

public class ListAlumni extends BaseActivity {

    /**
     * Set from each 200 response. Taps index into it by adapter position, so it must match the
     * list the adapter was built from.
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
        // Empty-state panel. LoadData toggles it opposite to the RecyclerView, so only one of the
        // two is visible after a 200 or 204.
        FrameBlank   = (LinearLayout) findViewById(R.id.FrameBlank);
        swipe        = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ListAlumni.this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(ListAlumni.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    // If no data has loaded yet, LIST_DATA is null. The exception is caught below
                    // and logged under the tag "click", and the tap opens nothing.
                    RecycleViewAdapter itemData = (RecycleViewAdapter) LIST_DATA.get(position);
                    // The item's first field is forwarded as the group id that DetailAlumni reads
                    // from the "id_angkatan" extra.
                    String id_angkatan = itemData.get_Data1();

                    Intent I = new Intent(ListAlumni.this, DetailAlumni.class);
                    I.putExtra("id_angkatan", id_angkatan);
                    startActivity(I);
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

        // The handlers are assigned before VolleyRunner is called, and each call replaces them.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestType, String response, String message, ArrayList data) {
                try {
                    LIST_DATA = data;
                    AdapterAlumni adapter = new AdapterAlumni(data, ListAlumni.this);

                    recyclerView.setVisibility(View.VISIBLE);
                    // The list is shown and the empty panel hidden before the adapter is attached,
                    // so a previous empty state does not linger.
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

                // A 204 means there are no items: the list is hidden and the empty panel is shown
                // in its place.
                recyclerView.setVisibility(View.GONE);
                FrameBlank.setVisibility(View.VISIBLE);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                // On error only the spinner stops, so any list from an earlier success stays on
                // screen.
                swipe.setRefreshing(false);
            }
        };

        swipe.setRefreshing(true);
        String URL = SERVER_URI.LIST_ALUMNI;
        Map<String, String> params = new HashMap<>();
        // The token comes from the base activity and is sent as the only parameter.
        params.put("token", refreshedToken);
        String parameter = ConvertObject(params);
        VolleyRunner("LIST_ALUMNI", parameter, URL, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
