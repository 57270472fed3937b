/*
 * Lists articles and opens the detail screen for the row the user taps. LoadData puts a new
 * callback into mResultCallback and then hands a request whose only field is a token, taken from
 * refreshedToken, to VolleyRunner for SERVER_URI.URL_LIST_ARTIKEL. On notify200 the returned list
 * becomes both LIST_DATA and the AdapterArtikel source, and FrameBlank is hidden. notify204 hides
 * the list and shows FrameBlank, and notifyError only stops the spinner. Data is fetched in
 * onCreate and again on each pull-to-refresh, with no reload on resume.
 */
package com.valtevik.ar_risalah.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterArtikel;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;
import com.valtevik.ar_risalah.Util.RecyclerTouchListener;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListArtikel extends BaseActivity {

    EditText ETsearch;
    Button BTtambah, BTdaftar;
    RecyclerView recyclerView;
    LinearLayout FrameBlank;
    AdapterArtikel mAdapter;

    /**
     * Holds the list from the latest notify200 call and is null before the first load, so an early
     * tap throws inside the click handler's try and is ignored.
     */
    ArrayList LIST_DATA;
    SwipeRefreshLayout swipe;
    String id_cabang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the same layout as ListPengumuman, so that layout must provide the toolbar,
        // recyclerView, FrameBlank and swipe ids used below.
        setContentView(R.layout.activity_list_pengumuman);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        FrameBlank = findViewById(R.id.FrameBlank);

        swipe = findViewById(R.id.swipe);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {
                    // The tapped row's get_Data1 is sent to DetailArtikel under the key
                    // id_artikel. An out-of-range position or a null list ends the tap silently.
                    String id_artikel = ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data1();
                    Intent intent = new Intent(ListArtikel.this, DetailArtikel.class);
                    intent.putExtra("id_artikel", id_artikel);
                    startActivity(intent);
                }
                catch (Exception ignored){}
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The first load runs before the refresh listener is attached; whichever handler answers
        // stops the spinner that LoadData starts.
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
                    // The list is saved before the adapter is built, so later taps read the same
                    // rows the adapter displays.
                    ListArtikel.this.LIST_DATA = LIST_DATA;
                    mAdapter = new AdapterArtikel(LIST_DATA, ListArtikel.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    FrameBlank.setVisibility(View.GONE);

                    recyclerView.setAdapter(mAdapter);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // This is outside the try, so the spinner stops even if adapter setup throws.
                swipe.setRefreshing(false);

            }

            @Override
            public void notify204(String tipe, String response, String message) {
                swipe.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                // No text is set here; the message argument goes unused and only visibility
                // changes.
                FrameBlank.setVisibility(View.VISIBLE);
            }

            @Override
            public void notifyError(String tipe, VolleyError error) {
                // Views keep their last state, so after a failed refresh any earlier list stays on
                // screen.
                swipe.setRefreshing(false);
            }
        };

        swipe.setRefreshing(true);
        final Map<String, String> map = new HashMap<>();
        // The token comes from refreshedToken, not GET_USER_ID() as on the health and lesson
        // screens.
        map.put("token", refreshedToken);

        String url = SERVER_URI.URL_LIST_ARTIKEL;
        VolleyRunner("URL_LIST_ARTIKEL", ConvertObject(map), url, true);
    }

}
