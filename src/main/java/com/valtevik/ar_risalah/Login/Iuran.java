/*
 * Lists the user's payments and offers one action for the current payment. LoadData posts the user
 * token. A 200 reply fills the title, total and status, rewires BTbayar according to the status
 * code, and hands the reply's list to a new AdapterIuran. A 204 reply or an error shows the
 * empty-state message. Tapping a row opens DetailIuran with that row's id. LoadData runs from
 * onCreate, from each pull-to-refresh and from every onResume, so the data reloads when the user
 * returns from the payment screens.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterIuran;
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

public class Iuran extends BaseActivity {

    //Variable Inisialization
    String id_iuran;
    LinearLayout LLblank;
    Button BTbayar;

    TextView TVbiaya,TVblank,TVjudul,TVstatus;

    RecyclerView recyclerView;
    AdapterIuran mAdapter;
    SwipeRefreshLayout swipe;
    /**
     * Holds the list from the latest 200 reply. The row click handler reads it, so it stays null
     * until the first successful load.
     */
    ArrayList LIST_DATA ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iuran);

        //Declare Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Find by Id Layout
        LLblank = (LinearLayout) findViewById(R.id.LLblank);
        BTbayar = (Button) findViewById(R.id.BTbayar);
        TVblank = (TextView) findViewById(R.id.TVblank);
        TVbiaya = (TextView) findViewById(R.id.TVbiaya);
        TVjudul = (TextView) findViewById(R.id.TVjudul);
        TVstatus = (TextView) findViewById(R.id.TVstatus);


        //Initiate Swip
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);

        //Find by Id Layout
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // setHasFixedSize tells the RecyclerView that changes to its items do not alter its own
        // size, so it can skip relayout of itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        //Recycle Touch Listener
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A tap before any list has loaded, or on a row whose object is not a
                // RecycleViewAdapter, throws an exception that is ignored, so nothing opens.
                try {
                    //Pass the selected item's id to the detail activity
                    String id_iuran2 = ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data1();

                    Intent intent = new Intent(Iuran.this, DetailIuran.class);
                    intent.putExtra("id_iuran", id_iuran2);
                    startActivity(intent);
                }catch (Exception e){}
            }
            @Override
            public void onLongClick(View view, int position) { }
        }));

        //LoadData Method
        LoadData();

        //SwipeRefresh Listener
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends the same request again, and each reply handler switches
                // the spinner off.
                LoadData();
            }
        });
    }

    //Load payment list
    public void LoadData()
    {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String tag, String output, String message, ArrayList LIST_DATA) {
                try {

                    JSONObject jo = new JSONObject(output);

                    //Title Pembayaran
                    String judul= jo.getString("judul");
                    String total = jo.getString("total");

                    // id_iuran is stored in the field rather than a local, because the button
                    // listeners read it only when clicked. They therefore use the id from the
                    // latest reply.
                    id_iuran = jo.getString("id_iuran");
                    String status = jo.getString("status");
                    // Status codes map to button actions: 0 and 3 open BayarIuran, 1 opens
                    // DetailTransferIuran, and 4 shows a toast. Any other code leaves the button
                    // text and listener from the previous load, or from the layout on the first
                    // load.
                    String statusname = jo.getString("statusname");


                    //Set the payment button according to the status
                    if(status.equals("0")) {
                        BTbayar.setText("Bayar");
                        BTbayar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //Open the payment page
                                Intent intent = new Intent(Iuran.this, BayarIuran.class);
                                intent.putExtra("id_iuran", id_iuran);
                                startActivity(intent);
                            }
                        });
                    }else if(status.equals("1")) {
                        BTbayar.setText("Detail Transfer");
                        BTbayar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //The Button clicked then go to the Detail page
                                Intent intent = new Intent(Iuran.this, DetailTransferIuran.class);
                                intent.putExtra("id_iuran", id_iuran);
                                startActivity(intent);
                            }
                        });
                    }else if(status.equals("3")) {
                        BTbayar.setText("Bayar");
                        BTbayar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //Open the payment page
                                Intent intent = new Intent(Iuran.this, BayarIuran.class);
                                intent.putExtra("id_iuran", id_iuran);
                                startActivity(intent);
                            }
                        });
                    }else if(status.equals("4")) {
                        // Status 4 replaces the action with a placeholder label and a toast, so
                        // the button stays clickable but starts no screen.
                        BTbayar.setText("--");
                        BTbayar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showToast("Tidak Ada Pembayaran");
                            }
                        });
                    }

                    TVstatus.setText(statusname);
                    TVbiaya.setText(total);

                    TVjudul.setText(judul);


                    //LOAD FROM ARRAY LIST
                    Iuran.this.LIST_DATA=LIST_DATA;
                    // A new adapter is built on each load instead of updating the old one, so the
                    // list shows only the latest reply.
                    mAdapter = new AdapterIuran(LIST_DATA,Iuran.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(mAdapter);
                    LLblank.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // The spinner is stopped after the catch, so the refresh ends even when parsing
                // fails.
                swipe.setRefreshing(false);
            }
                @Override
                public void notify204(String tag, String output, String message) {
                    // A no-content reply hides the list and shows the server's message, while the
                    // button keeps its last text and listener.
                    swipe.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);

                    //Visible or invisible Layout
                    LLblank.setVisibility(View.VISIBLE);
                    TVblank.setText(message);
                }

                @Override
                public void notifyError(String tag, VolleyError error) {
                    // On error, the list's visibility is left as it was, and the empty-state
                    // layout is made visible with a fixed message.
                    swipe.setRefreshing(false);

                    //Visible or invisible Layout
                    LLblank.setVisibility(View.VISIBLE);
                    TVblank.setText("Can't Connect To Server");
                }
            };

            //Set Jika Refresh dalam keadaan on true
            swipe.setRefreshing(true);

            //Send Request Data
            Map<String, String> params = new HashMap<>();
            params.put("token", GET_USER_ID());

            // The same fixed tag LIST_IURAN is used for every load, including the repeated loads
            // from refresh and resume.
            VolleyRunner("LIST_IURAN", ConvertObject(params), SERVER_URI.LIST_IURAN, true);

        }

    @Override
    protected void onResume() {
        // Reloading here brings the status and button up to date after returning from BayarIuran
        // or DetailTransferIuran. Because onResume also runs right after onCreate, the first open
        // sends two requests.
        LoadData();
        super.onResume();
    }
}
