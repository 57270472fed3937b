/*
 * Lists announcements and can jump straight to one of them. In onCreate, an incoming id_pengumuman
 * extra starts DetailPengumuman at once, while this screen still sets up its list underneath.
 * LoadData puts a new callback into mResultCallback and then hands a request whose token comes
 * from refreshedToken to VolleyRunner for SERVER_URI.URL_LIST_PENGUMUMAN. A notify200 reply fills
 * LIST_DATA and an AdapterPengumuman, notify204 shows FrameBlank instead, and notifyError only
 * stops the spinner. A row tap reads the row's get_Data1 from LIST_DATA and opens the same detail
 * screen with it.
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
import com.valtevik.ar_risalah.Adapter.AdapterPengumuman;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;
import com.valtevik.ar_risalah.Util.RecyclerTouchListener;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListPengumuman extends BaseActivity {

    EditText ETsearch;
    Button BTtambah, BTdaftar;
    RecyclerView recyclerView;
    LinearLayout FrameBlank;
    AdapterPengumuman mAdapter;

    /**
     * Null until the first notify200, so taps before then throw inside the click handler's try and
     * do nothing.
     */
    ArrayList LIST_DATA;
    SwipeRefreshLayout swipe;
    String id_cabang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        // Open the detail screen directly when an announcement id was passed in
        Intent intent = getIntent();
        if (intent.hasExtra("id_pengumuman"))
        {
            // The local intent is reused for the outgoing request, so the id must be read from
            // getIntent() again. The local variable no longer points at the incoming intent.
            intent = new Intent(this, DetailPengumuman.class);
            intent.putExtra("id_pengumuman", getIntent().getStringExtra("id_pengumuman"));
            // startActivity does not stop onCreate, so the list below is still built and loaded,
            // and going back from the detail screen shows it.
            startActivity(intent);
        }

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
                    // The tapped row's get_Data1 goes out under the same id_pengumuman key that
                    // the incoming extra uses.
                    String id_pengumuman = ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data1();
                    Intent intent = new Intent(ListPengumuman.this, DetailPengumuman.class);
                    intent.putExtra("id_pengumuman", id_pengumuman);
                    startActivity(intent);
                }
                catch (Exception ignored){}
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The first load runs here; with no onResume override, it is repeated only by
        // pull-to-refresh.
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
                    // The list is saved first, so taps index the same rows the new adapter
                    // displays.
                    ListPengumuman.this.LIST_DATA = LIST_DATA;
                    mAdapter = new AdapterPengumuman(LIST_DATA, ListPengumuman.this);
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
                // No message text is set; the message argument goes unused and only visibility
                // changes.
                FrameBlank.setVisibility(View.VISIBLE);
            }

            @Override
            public void notifyError(String tipe, VolleyError error) {
                // Views stay as they were, so any previous list remains shown after a failed
                // request.
                swipe.setRefreshing(false);
            }
        };

        swipe.setRefreshing(true);
        final Map<String, String> map = new HashMap<>();
        // The token is taken from refreshedToken, the same source ListArtikel uses, rather than
        // from GET_USER_ID().
        map.put("token", refreshedToken);

        String url = SERVER_URI.URL_LIST_PENGUMUMAN;
        VolleyRunner("URL_LIST_PENGUMUMAN", ConvertObject(map), url, true);
    }

}
