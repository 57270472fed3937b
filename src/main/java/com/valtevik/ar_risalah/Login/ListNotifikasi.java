/*
 * Lists notifications, and a tap on one opens the screen named by the row's type id. LoadData puts
 * a new callback into mResultCallback and then passes a request carrying the GET_USER_ID() token
 * to VolleyRunner for SERVER_URI.URL_LIST_NOTIFIKASI. On notify200 the list is stored in LIST_DATA
 * and shown through a local AdapterNotifikasi. Two blank views are handled: FrameBlank is toggled
 * opposite the list, and LLblank shows TVblank's message for notify204 or a fixed connection text
 * for notifyError. Data loads in onCreate and on pull-to-refresh.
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
import com.valtevik.ar_risalah.Adapter.AdapterNotifikasi;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;
import com.valtevik.ar_risalah.Util.RecyclerTouchListener;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListNotifikasi extends BaseActivity {

    EditText ETsearch;
    Button BTtambah, BTdaftar;
    RecyclerView recyclerView;
    /**
     * FrameBlank mirrors the list's visibility. LLblank is the panel that holds TVblank's text.
     */
    LinearLayout LLblank, FrameBlank;
    TextView TVblank;

    /**
     * Set only by notify200 and null before it, so a tap on an empty screen throws inside the try
     * and is ignored.
     */
    ArrayList LIST_DATA;
    SwipeRefreshLayout swipe;
    String id_cabang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_notifikasi);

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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {
                    // The item's type id selects the screen to open
                    String id_aplikasi = ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data1();
                    // For example, a row whose get_Data1 is "2" opens Iuran. Any value other than
                    // "1", "2" or "3" leaves the tap with no effect, and a null id throws and is
                    // swallowed by the catch.
                    if (id_aplikasi.equals("1"))
                    {
                        // The inherited intent helper is given only the target class; no row data
                        // such as the id goes with it.
                        intent(Kesehatan.class);
                    }
                    else if (id_aplikasi.equals("2"))
                    {
                        intent(Iuran.class);
                    }
                    else if (id_aplikasi.equals("3"))
                    {
                        intent(Ujian.class);
                    }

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
                    ListNotifikasi.this.LIST_DATA = LIST_DATA;
                    // The adapter is a local here rather than a field; after setAdapter the
                    // RecyclerView holds it.
                    final AdapterNotifikasi mAdapter = new AdapterNotifikasi(LIST_DATA, ListNotifikasi.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    FrameBlank.setVisibility(View.GONE);

                    recyclerView.setAdapter(mAdapter);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                swipe.setRefreshing(false);
                // This runs after the catch, so LLblank is hidden even if the adapter setup
                // failed.
                LLblank.setVisibility(View.GONE);

            }

            @Override
            public void notify204(String tipe, String response, String message) {
                swipe.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                FrameBlank.setVisibility(View.VISIBLE);
                // Both blank views are shown, and TVblank shows the message passed to notify204.
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText(message);
            }

            @Override
            public void notifyError(String tipe, VolleyError error) {
                swipe.setRefreshing(false);
                // RecyclerView and FrameBlank keep their previous visibility; only LLblank and its
                // fixed text change.
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText("Can't Connect To Server");
            }
        };

        swipe.setRefreshing(true);
        final Map<String, String> map = new HashMap<>();
        // The request map carries a single token entry, taken from GET_USER_ID().
        map.put("token", GET_USER_ID());

        String url = SERVER_URI.URL_LIST_NOTIFIKASI;
        VolleyRunner("URL_LIST_NOTIFIKASI", ConvertObject(map), url, true);
    }

}
