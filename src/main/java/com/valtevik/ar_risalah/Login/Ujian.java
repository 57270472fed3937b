/*
 * Lists the user's exams from the server in a RecyclerView and opens DetailNilai for the one the
 * user taps. LoadData stores a Volley_Result callback in the inherited mResultCallback field, then
 * sends the user token through VolleyRunner. A 200 reply keeps the list and shows it through a new
 * AdapterUjian, a 204 reply hides the list and shows the server's message in the blank panel, and
 * an error shows a connection notice. The list is loaded in onCreate, in onResume and on every
 * pull-to-refresh, and the tap handler reads whatever LIST_DATA the last successful load left.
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
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterUjian;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;
import com.valtevik.ar_risalah.Util.RecyclerTouchListener;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Ujian extends BaseActivity  {


    RecyclerView recyclerView;
    String id_cabang;
    /**
     * Holds the items from the last 200 reply so the tap handler can map a row position to its
     * item; it stays null until the first successful load.
     */
    ArrayList LIST_DATA;
    AdapterUjian mAdapter;
    LinearLayout LLblank;
    TextView TVblank;
    LinearLayout FrameBlank;
    Button BTtambah,BTdaftar;
    EditText ETsearch;
    SwipeRefreshLayout swipe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_ujian);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LLblank = (LinearLayout) findViewById(R.id.LLblank);
        TVblank = (TextView) findViewById(R.id.TVblank);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FrameBlank = (LinearLayout) findViewById(R.id.FrameBlank);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);

        recyclerView.setHasFixedSize(true);

        // With nested scrolling off, the list hands its scroll gestures to the enclosing layout
        // instead of handling them itself.
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Ujian.this);
        recyclerView.setLayoutManager(mLayoutManager);


        // RecyclerTouchListener reports taps by adapter position, which is used as an index into
        // LIST_DATA.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    String id ;
                    // The item's get_Data1 value is passed to DetailNilai as "id_jadwal_ujian". A
                    // null LIST_DATA, an out-of-range position or an item of another type throws,
                    // and the empty catch turns the tap into a no-op.
                    id = ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data1();

                    Intent i = new Intent(Ujian.this, DetailNilai.class);
                    i.putExtra("id_jadwal_ujian",id);
                    startActivity(i);
                } catch (Exception e) {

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
        mResultCallback = new Volley_Result() {

            @Override
            public void notify200(String requestType, String response, String message, ArrayList data) {
                try {
                    // The data list is passed on without a check, on the assumption that it holds
                    // RecycleViewAdapter items.
                    LIST_DATA=data;
                    // A new adapter is built on every load rather than updating the old one, so
                    // the list always shows exactly the latest reply.
                    mAdapter = new AdapterUjian(data,Ujian.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    FrameBlank.setVisibility(View.GONE);
                    recyclerView.setAdapter(mAdapter);
                    LLblank.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                swipe.setRefreshing(false);


            }

            @Override
            public void notify204(String requestType, String response, String message) {
                swipe.setRefreshing(false);
                // A 204 reply means the server has no exams for this user, so the list is hidden
                // and the message fills the blank panel.
                recyclerView.setVisibility(View.GONE);
                FrameBlank.setVisibility(View.VISIBLE);
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText(message);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                swipe.setRefreshing(false);
                // On a network error the list and FrameBlank keep their earlier visibility; only
                // the notice is shown with a fixed text.
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText("Can't Connect To Server");
            }
        };

        // The spinner is turned on before the request, and each callback turns it off.
        swipe.setRefreshing(true);

        Map<String, String> params ;
        params = new HashMap<String, String>();
        params.put("token",GET_USER_ID());
        VolleyRunner("LIST_UJIAN", ConvertObject(params ),SERVER_URI.LIST_UJIAN, true);
    }


    @Override
    protected void onResume() {
        // Reloads whenever the screen comes back to the front, so it always shows the server's
        // current list.
        LoadData();
        super.onResume();
    }
}
