/*
 * Shows the cost items of one registration as a list with a total above it. LoadData installs a
 * response callback, then posts the stored token and the registration id. The callback fills
 * TVtotal and the RecyclerView, or shows the FrameBlank empty view on a 204. The request runs at
 * creation, on each pull-to-refresh and on every onResume, and each of the three callback paths
 * stops the swipe spinner that LoadData starts.
 */
package com.valtevik.ar_risalah.PraLogin;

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
import com.valtevik.ar_risalah.Adapter.AdapterBiaya;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DetailBiayaDaftar extends BaseActivity {

    RecyclerView recyclerView;
    /**
     * Empty-state view; it and recyclerView are toggled so that exactly one is visible after a 200
     * or 204 answer.
     */
    LinearLayout FrameBlank;
    SwipeRefreshLayout swipe;
    EditText ETsearch;
    Button BTtambah,BTdaftar;
    AdapterBiaya mAdapter;
    TextView TVtotal;
    String id_pendaftaran;
    ArrayList LIST_DATA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_biaya);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The launching Intent must carry extras: getExtras() returns null otherwise and this line
        // throws. A missing key only leaves id_pendaftaran null, and that null is then sent in
        // every request.
        id_pendaftaran = getIntent().getExtras().getString("id_pendaftaran");

        TVtotal = (TextView) findViewById(R.id.TVtotal);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FrameBlank = (LinearLayout) findViewById(R.id.FrameBlank);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        LoadData();

        // Pull-to-refresh repeats the same request; the spinner the gesture shows is cleared by
        // the callbacks.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                LoadData();
            }
        });
    }

    public void LoadData(){
        // Replaces the mResultCallback field inherited from the base class before starting the
        // request, so the answer to this request is handled by this callback.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String REQUEST_CODE,String response,String message,ArrayList data) {
                try{
                    JSONObject obj = new JSONObject(response);
                    // getString throws if "total" is absent, which skips the list update too; the
                    // catch keeps the activity alive.
                    String total = obj.getString("total");
                    TVtotal.setText(total);
                    LIST_DATA = data;

                    // A new adapter is built on each load rather than updating the old one, so a
                    // refresh fully replaces the rows.
                    mAdapter = new AdapterBiaya(data, DetailBiayaDaftar.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    FrameBlank.setVisibility(View.GONE);
                    recyclerView.setAdapter(mAdapter);

                }catch (Exception ex){ex.printStackTrace();}
                // Kept outside the try so the spinner stops even when parsing fails.
                swipe.setRefreshing(false);
            }
            @Override
            public void notify204(String REQUEST_CODE,String response,String message) {
                swipe.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                FrameBlank.setVisibility(View.VISIBLE);
            }
            @Override
            public void notifyError(String REQUEST_CODE, VolleyError error) {
                // On a network or server error the previous list and total stay on screen
                // unchanged.
                swipe.setRefreshing(false);
            }
        };
        // The spinner is shown by code here, because the first load and the onResume loads are not
        // started by a swipe gesture.
        swipe.setRefreshing(true);
        Map<String, String> postparam = new HashMap<String, String>();
        postparam.put("token",refreshedToken);
        postparam.put("id_pendaftaran",id_pendaftaran);
        VolleyRunner(
                "LIST_BIAYA_DAFTAR",
                ConvertObject(postparam),
                SERVER_URI.LIST_BIAYA_DAFTAR,
                true);
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so the data is fetched again whenever the screen returns
        // to the foreground, for example after a screen opened from it closes.
        LoadData();
        super.onResume();
    }
}
