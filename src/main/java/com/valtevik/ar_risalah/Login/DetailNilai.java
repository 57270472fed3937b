/*
 * Shows one record chosen by the id_jadwal_ujian extra: a header with name, date, description, a
 * rata value and a summary line, above a list of rows. LoadData runs on open and on each
 * pull-to-refresh. It installs a new callback, starts the spinner, and posts the token with
 * id_jadwal_ujian. A data reply fills the header and gives the rows to a new adapter. A reply
 * without data, or a failure, shows the blank panel with a message. LIST_DATA keeps the shown rows
 * so a tap position can be matched to its row.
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
import com.valtevik.ar_risalah.Adapter.AdapterNilaiDetail;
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

public class DetailNilai extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;
    ArrayList LIST_DATA;
    LinearLayout LLblank;
    TextView TVblank,TVjudul,TVtanggal,TVdeskripsi,TVrata,TVkesimpulan;
    String id_jadwal_ujian;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_nilai);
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
        // Precondition: the Intent must carry extras. If it carries none, getExtras() returns null
        // and this line throws.
        id_jadwal_ujian   = extras.getString("id_jadwal_ujian");
        LLblank      = (LinearLayout)findViewById(R.id.LLblank);
        TVblank       = (TextView)findViewById(R.id.TVblank);
        TVjudul       = (TextView)findViewById(R.id.TVjudul);
        TVrata       = (TextView)findViewById(R.id.TVrata);
        TVdeskripsi       = (TextView)findViewById(R.id.TVdeskripsi);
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
                    // Taps that arrive before the first data reply hit a null LIST_DATA, and the
                    // empty catch handles that case.
                    RecycleViewAdapter page = (RecycleViewAdapter) LIST_DATA.get(position);
                    String 	id_pelajaran   = page.get_Data1();
                } catch (Exception e) { }
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // This runs only after all views are bound, since LoadData's callback updates them.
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
                    // All five keys are read before any view changes, so one missing key leaves
                    // the whole screen as it was.
                    JSONObject obj = new JSONObject(response);
                    String kesehatan       = obj.getString("kesehatan");
                    String tanggal         = obj.getString("tanggal");
                    String nama            = obj.getString("nama");
                    String rata            = obj.getString("rata");
                    String keterangan      = obj.getString("keterangan");

                    // The keys map to views across names: "kesehatan" to TVkesimpulan, "nama" to
                    // TVjudul, "keterangan" to TVdeskripsi. "rata" is shown exactly as the server
                    // sent it, with nothing computed here.
                    TVkesimpulan.setText(kesehatan);
                    TVjudul.setText(nama);
                    TVtanggal.setText(tanggal);
                    TVdeskripsi.setText(keterangan);
                    TVrata.setText(rata);

                    LIST_DATA = data;

                    AdapterNilaiDetail adapter = new AdapterNilaiDetail(data, DetailNilai.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                    // The blank panel is hidden, because a reply without data or an error may have
                    // shown it before.
                    LLblank.setVisibility(View.GONE);

                } catch (Exception e) { e.printStackTrace(); }
                // This sits outside the try, so the spinner always stops once a data reply has
                // been handled.
                swipe.setRefreshing(false);
            }
            @Override
            public void notify204(String requestType,String response, String message) {
                swipe.setRefreshing(false);
                // The list is hidden, and the blank panel shows the message the reply carried.
                recyclerView.setVisibility(View.GONE);
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText(message);
            }
            @Override
            public void notifyError(String requestType,VolleyError error) {
                swipe.setRefreshing(false);
                // List visibility is not changed here, so earlier rows remain visible under the
                // blank panel.
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText("Can't Connect To Server");
            }
        };

        // The spinner starts here for both the first load and pull-to-refresh.
        swipe.setRefreshing(true);
        final Map<String,String> params= new HashMap<>();
        params.put("token",GET_USER_ID());
        params.put("id_jadwal_ujian",id_jadwal_ujian);

        String url  = SERVER_URI.LIST_DETAIL_NILAI;
        // The tag includes the id; for example, id_jadwal_ujian "5" gives "LIST_DETAIL_NILAI5".
        VolleyRunner("LIST_DETAIL_NILAI"+id_jadwal_ujian,ConvertObject(params),url,true);
    }
}
