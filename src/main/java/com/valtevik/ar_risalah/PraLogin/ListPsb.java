/*
 * Lists the user's registrations fetched from the server and opens follow-up screens from them.
 * LoadData posts the token to SERVER_URI.LIST_DAFTAR. Its callback either fills the RecyclerView
 * and keeps the rows in LIST_DATA, or hides the list and shows the blank frame. The swipe gesture
 * and every onResume run LoadData again. Tapping a row opens FormTransfer with that row's id;
 * FormTransfer also opens at start when the launching intent carries id_pendaftaran. The register
 * button offers code entry or CekPendaftaran, where the server's reply picks FormDaftar or
 * InfoDaftar. Each request method assigns the shared mResultCallback before calling VolleyRunner.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.valtevik.ar_risalah.Adapter.AdapterPsb;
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

public class ListPsb extends BaseActivity {
    String id_cabang;
    Button BTtambah, BTdaftar;
    RecyclerView recyclerView;
    /**
     * Rows from the last 200 response, used by the click listener; raw type whose items are read
     * back as RecycleViewAdapter. Null until the first successful load.
     */
    ArrayList LIST_DATA;
    AdapterPsb mAdapter;
    EditText ETsearch;
    LinearLayout FrameBlank;
    SwipeRefreshLayout swipe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_psb);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intentx = getIntent();
        // Only on the first creation: a screen made again (e.g. on rotation) has the transfer form
        // open already.
        if(savedInstanceState == null && intentx.hasExtra("id_pendaftaran")){
            String id_pendaftaran = intentx.getStringExtra("id_pendaftaran");
            // The id arrives here when PSB forwards it, and it is passed unchanged to
            // FormTransfer.
            Intent intent = new Intent(ListPsb.this, FormTransfer.class);
            intent.putExtra("id_pendaftaran", id_pendaftaran);
            startActivity(intent);
        }

        BTdaftar = findViewById(R.id.BTdaftar);
        BTdaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ListPsb.this);
                builder.setMessage("Sudah Memiliki Kode Pendaftaran ?")
                        .setCancelable(true)
                        .setPositiveButton("Sudah, Masukan Kode", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                intent(FormInputCodeDaftar.class);
                            }
                        })
                        .setNegativeButton("Belum, Daftar Baru", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                CekPendaftaran();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        FrameBlank = findViewById(R.id.FrameBlank);
        swipe = findViewById(R.id.swipe);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tap positions index LIST_DATA directly; this matches the rows on screen because
        // notify200 gives the same list to both LIST_DATA and the adapter.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A tap before any load (LIST_DATA still null), or on an item that is not a
                // RecycleViewAdapter, throws; the empty catch simply ignores that tap.
                try {
                    String id_pendaftaran = ((RecycleViewAdapter)LIST_DATA.get(position)).get_Data1();
                    Intent intent = new Intent(ListPsb.this, FormTransfer.class);
                    intent.putExtra("id_pendaftaran", id_pendaftaran);
                    startActivity(intent);
                }
                catch (Exception e){

                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // onResume also calls LoadData, and it runs right after onCreate, so opening the screen
        // starts this request twice.
        LoadData();
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadData();
            }
        });
    }

    public void LoadData() {
        // Set before VolleyRunner so this request's reply goes to these three branches rather than
        // to a callback left by CekPendaftaran.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestID, String response,String message, ArrayList list) {
                try {
                    // Stored so the click listener can map a position back to its id.
                    LIST_DATA = list;
                    mAdapter = new AdapterPsb(list,ListPsb.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    FrameBlank.setVisibility(View.GONE);
                    recyclerView.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try so the refresh spinner stops even if building the adapter
                // throws.
                swipe.setRefreshing(false);
            }

            @Override
            public void notify204(String requestID, String response,String msg) {
                swipe.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                FrameBlank.setVisibility(View.VISIBLE);
            }

            @Override
            public void notifyError(String requestID, VolleyError error) {
                // On a network error only the spinner stops; whatever list or blank frame was
                // already showing stays.
                swipe.setRefreshing(false);
            }
        };

        // Turned on for loads not started by a swipe too; every callback branch turns it off
        // again.
        swipe.setRefreshing(true);
        Map<String,String> MAP = new HashMap<String,String>();
        MAP.put("token",refreshedToken);
        String mParam = ConvertObject(MAP);
        String url = SERVER_URI.LIST_DAFTAR;
        VolleyRunner("URL_GET_ORDER",mParam,url,true);
    }

    /**
     * Asks GET_ACTIVE_DAFTAR about starting a new registration. A 200 reply opens FormDaftar; a
     * 204 reply passes its keterangan text to InfoDaftar. No spinner is shown for this request.
     */
    public void CekPendaftaran() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestID, String response,String message, ArrayList list) {
                intent(FormDaftar.class);
            }

            @Override
            public void notify204(String requestID, String response,String msg) {
                try {
                    // The 204 body must be JSON with a keterangan string; otherwise nothing opens
                    // and the exception is only logged.
                    JSONObject object = new JSONObject(response);
                    String keterangan = object.getString("keterangan");
                    Intent intent = new Intent(ListPsb.this, InfoDaftar.class);
                    intent.putExtra("keterangan",keterangan);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void notifyError(String requestID, VolleyError error) {

            }
        };
        Map<String,String> MAP = new HashMap<String,String>();
        MAP.put("token",refreshedToken);
        String mParam = ConvertObject(MAP);
        String url = SERVER_URI.GET_ACTIVE_DAFTAR;
        VolleyRunner("GET_ACTIVE_DAFTAR",mParam,url,false);
    }

    @Override
    protected void onResume() {
        // Reloads whenever the screen comes back to the front, for example after FormTransfer or
        // FormDaftar is closed.
        LoadData();
        super.onResume();
    }
}
