/*
 * Shows a student's attendance list for a month. On open, on swipe-to-refresh and on every resume,
 * it posts the user token to the attendance endpoint and then fills a month label and a
 * RecyclerView from the reply. The success handler stores the parsed list in LIST_DATA, which the
 * row-click listener later reads, so a click before the first successful load finds no list. A
 * button opens DetailAbsensi.
 */
package com.valtevik.ar_risalah.Login;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterAbsensi;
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

public class Absensi extends BaseActivity {



    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;

    TextView TVbulan;
    Button BTdetail;

    /**
     * Raw list handed over by notify200; it is null until the first 200 reply and is replaced
     * wholesale on each reload.
     */
    ArrayList LIST_DATA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absensi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TVbulan            = (TextView)         findViewById(R.id.TVbulan);
        BTdetail           = (Button)           findViewById(R.id.BTdetail);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Any failure here, such as LIST_DATA still being null or a position outside the
                // list, is swallowed so a tap never crashes the screen.
                try {
                    RecycleViewAdapter MODEL=(RecycleViewAdapter)LIST_DATA.get(position);
                    MODEL.get_Data1();
                } catch (Exception e) {
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // The first load happens here; the refresh listener below reuses the same method, so a
        // pull repeats the whole request.
        LoadData();
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadData();
            }
        });

        BTdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(DetailAbsensi.class);
            }
        });
    }

    public void LoadData() {
        // The inherited mResultCallback is replaced on every call, so the handlers below belong to
        // the latest LoadData; they are assigned before the request is issued.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String TYPE,String JSON, String MESSAGE,ArrayList LIST_DATA) {
                try {
                    JSONObject res = new JSONObject(JSON);

                    // getString throws when "bulan" is absent, jumping to the catch, so neither
                    // the label nor the adapter is updated; the spinner is still stopped below.
                    String bulan                = res.getString("bulan");
                    TVbulan.setText(bulan);

                    // Kept on the activity so the row-click listener can map a tapped position
                    // back to its item.
                    Absensi.this.LIST_DATA=LIST_DATA;
                    AdapterAbsensi adapter = new AdapterAbsensi(LIST_DATA,Absensi.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed outside the try so the refresh indicator stops whether parsing succeeded
                // or failed.
                swipe.setRefreshing(false);
            }

            @Override
            public void notify204(String TYPE,String JSON, String MESSAGE) {
                // On a 204 reply the list is hidden, and the month label keeps whatever value it
                // last had.
                swipe.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void notifyError(String TYPE,VolleyError error) {
                // On a network error only the spinner stops, and the previous list and label stay
                // visible.
                swipe.setRefreshing(false);
            }
        };
        swipe.setRefreshing(true);

        Map<String, String> params = new HashMap<String, String>();
        // The user id from BaseActivity is sent as the "token" parameter.
        params.put("token",GET_USER_ID());
        VolleyRunner("LIST_ABSENSI",ConvertObject(params),SERVER_URI.LIST_ABSENSI,true);
    }

    @Override
    protected void onResume() {
        // Reloads each time the activity returns to the foreground, so coming back from
        // DetailAbsensi shows fresh attendance.
        LoadData();
        super.onResume();
    }
}
