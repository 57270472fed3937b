/*
 * Shows the detail of one record chosen by the id_iuran extra: four header fields above a list of
 * rows. LoadData runs on open and on each pull-to-refresh. It installs a new callback, starts the
 * spinner, and posts the user token together with id_iuran. A data reply fills TVjudul, TVtanggal,
 * TVstatus and TVtotal and gives the rows to a new adapter. A reply without data, or a failure,
 * shows the blank panel with a message. LIST_DATA keeps the rows currently shown so a tap position
 * can be matched to its row.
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
import com.valtevik.ar_risalah.Adapter.AdapterIuranDetail;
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

public class DetailIuran extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;
    ArrayList LIST_DATA;
    LinearLayout LLblank;
    TextView TVblank,TVjudul,TVtanggal,TVtotal,TVstatus,TVkesimpulan;
    String id_iuran;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_iuran);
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
        // Precondition: the Intent must carry extras. If there are none, getExtras() returns null
        // and this line throws.
        id_iuran   = extras.getString("id_iuran");
        LLblank     = (LinearLayout)findViewById(R.id.LLblank);
        TVblank     = (TextView)findViewById(R.id.TVblank);
        TVjudul     = (TextView)findViewById(R.id.TVjudul);
        TVtotal     = (TextView)findViewById(R.id.TVtotal);
        TVstatus     = (TextView)findViewById(R.id.TVstatus);
        TVtanggal    = (TextView)findViewById(R.id.TVtanggal);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {
                    // Before any data arrives LIST_DATA is null, and the exception this causes is
                    // caught and ignored.
                    RecycleViewAdapter page = (RecycleViewAdapter) LIST_DATA.get(position);
                    String 	id_pelajaran   = page.get_Data1();
                } catch (Exception e) { }
            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // All views are bound above this point, so the first load can safely update them from its
        // callback.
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
                    // All four keys are read before any setText call. If any one is missing, the
                    // JSONException leaves the header, LIST_DATA and the adapter exactly as they
                    // were.
                    JSONObject obj = new JSONObject(response);
                    String judul       = obj.getString("judul");
                    String tanggal      = obj.getString("tanggal");
                    String status      = obj.getString("status");
                    String total      = obj.getString("total");

                    TVtotal.setText(total);
                    TVstatus.setText(status);
                    TVjudul.setText(judul);
                    TVtanggal.setText(tanggal);
                    // LIST_DATA and the adapter share the same data list, so tap positions line up
                    // with the rows shown.
                    LIST_DATA = data;
                    AdapterIuranDetail adapter = new AdapterIuranDetail(data, DetailIuran.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                    LLblank.setVisibility(View.GONE);

                } catch (Exception e) { e.printStackTrace(); }
                // This sits outside the try, so the spinner stops even after a parse failure.
                swipe.setRefreshing(false);
            }
            @Override
            public void notify204(String requestType,String response, String message) {
                swipe.setRefreshing(false);
                // The list is hidden and the blank panel shows the message from the reply.
                recyclerView.setVisibility(View.GONE);
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText(message);
            }
            @Override
            public void notifyError(String requestType,VolleyError error) {
                swipe.setRefreshing(false);
                // recyclerView visibility is not changed here, so rows from an earlier successful
                // load stay visible with the blank panel.
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText("Can't Connect To Server");
            }
        };

        swipe.setRefreshing(true);
        final Map<String,String> params= new HashMap<>();
        params.put("token",GET_USER_ID());
        // HashMap accepts a null value, so a missing id_iuran is still sent as a null entry.
        params.put("id_iuran",id_iuran);

        String url  = SERVER_URI.LIST_DETAIL_IURAN;
        // The tag includes the id; for example, id_iuran "12" gives "LIST_DETAIL_IURAN12".
        VolleyRunner("LIST_DETAIL_IURAN"+id_iuran,ConvertObject(params),url,true);
    }
}
