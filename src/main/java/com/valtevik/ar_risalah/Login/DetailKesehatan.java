/*
 * Shows one record chosen by the id_jadwal_kesehatan extra: a header with name, date and a summary
 * line, above a list of rows. LoadData runs on open and on each pull-to-refresh. It installs a new
 * callback, starts the spinner, and posts the token with id_jadwal_kesehatan. A data reply fills
 * the header and gives the rows to a new adapter. There is no blank panel: a reply without data
 * only hides the list, and a failure only stops the spinner. LIST_DATA keeps the shown rows so a
 * tap position can be matched to its row.
 */
package com.valtevik.ar_risalah.Login;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterKesehatanDetail;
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

public class DetailKesehatan extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;
    ArrayList LIST_DATA;
    TextView TVjudul,TVkesimpulan,TVtanggal;

    String id_jadwal_kesehatan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_kesehatan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        // Precondition: the Intent must have extras. Otherwise getExtras() returns null and this
        // throws.
        id_jadwal_kesehatan   = extras.getString("id_jadwal_kesehatan");
        TVjudul       = (TextView)findViewById(R.id.TVjudul);
        TVtanggal       = (TextView)findViewById(R.id.TVtanggal);
        TVkesimpulan    = (TextView)findViewById(R.id.TVkesimpulan);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {
                    // While LIST_DATA is still null, this lookup throws and the catch absorbs it.
                    RecycleViewAdapter page = (RecycleViewAdapter) LIST_DATA.get(position);
                    String 	id_pelajaran   = page.get_Data1();
                } catch (Exception e) { }
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // The first load comes after the views are bound, because the callback writes into them.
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
        mResultCallback = new Volley_Result(){
            @Override
            public void notify200(String requestType,String response, String message ,ArrayList data) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The keys map to views across names: "kesehatan" goes to TVkesimpulan and
                    // "nama" goes to TVjudul. A missing key leaves every view unchanged.
                    String kesehatan       = obj.getString("kesehatan");
                    String tanggal         = obj.getString("tanggal");
                    String nama            = obj.getString("nama");

                    TVkesimpulan.setText(kesehatan);
                    TVjudul.setText(nama);
                    TVtanggal.setText(tanggal);

                    LIST_DATA = data;

                    AdapterKesehatanDetail adapter = new AdapterKesehatanDetail(data, DetailKesehatan.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The list is made visible again here, because a reply without data may have
                    // hidden it earlier.
                    recyclerView.setAdapter(adapter);

                } catch (Exception e) { e.printStackTrace(); }
                swipe.setRefreshing(false);
            }
            @Override
            public void notify204(String requestType,String response, String message) {
                swipe.setRefreshing(false);
                // The message from the reply is not shown anywhere; the only sign of an empty
                // result is the hidden list.
                recyclerView.setVisibility(View.GONE);
            }
            @Override
            public void notifyError(String requestType,VolleyError error) {
                // On failure only the spinner stops, and the header and list keep their last
                // contents.
                swipe.setRefreshing(false);
            }
        };

        swipe.setRefreshing(true);
        final Map<String,String> params= new HashMap<>();
        params.put("token",GET_USER_ID());
        params.put("id_jadwal_kesehatan",id_jadwal_kesehatan);

        String url  = SERVER_URI.LIST_DETAIL_KESEHATAN;
        // Unlike the other detail screens, this tag stays the same for every id_jadwal_kesehatan
        // value.
        VolleyRunner("LIST_DETAIL_KESEHATAN",ConvertObject(params),url,true);
    }
}
