/*
 * Shows the transfer details for one payment: the amount due, the destination bank account, the
 * sender's account, a reference value and a transfer image. All of these come from one JSON reply,
 * fetched with the user token and the payment id from the launching Intent. onCreate binds every
 * view before LoadData runs, since the callbacks write into them. LoadData installs the callback
 * in mResultCallback, then opens the progress dialog and sends the request. A 200 reply fills the
 * views and hides the empty-state layout, while a 204 reply or an error shows that layout with a
 * message. Tapping the image opens a viewer with its URL.
 */
package com.valtevik.ar_risalah.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.ar_risalah.Adapter.AdapterIuran;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DetailTransferIuran extends BaseActivity {

    //Variable Inisialization
    String id_iuran;
    LinearLayout LLblank;
    Button BTdetailbiaya,BTbayar;

    TextView TVrekening,TVbiaya,TVbank,TVuserbank,TVblank,
            ETrekening,ETbank,ETuserbank,ETid_iuran;

    ImageView IVgambar;

    RecyclerView recyclerView;
    AdapterIuran mAdapter;
    SwipeRefreshLayout swipe;
    ArrayList LIST_DATA ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pembayaran_iuran_detail);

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
        TVblank = (TextView) findViewById(R.id.TVblank);

        //Get id_iuran  From Intent
        id_iuran = getIntent().getExtras().getString("id_iuran");

        //Find by Id Layout
        IVgambar = (ImageView) findViewById(R.id.IVgambar);
        TVbiaya = (TextView) findViewById(R.id.TVbiaya);
        TVbank = (TextView) findViewById(R.id.TVbank);
        TVuserbank = (TextView) findViewById(R.id.TVuserbank);
        TVrekening = (TextView) findViewById(R.id.TVrekening);

        // The ET-prefixed fields are typed as TextView. They are only written with setText from
        // the reply and are never read back.
        ETid_iuran = (TextView) findViewById(R.id.ETid_iuran);
        ETbank = (TextView) findViewById(R.id.ETbank);
        ETuserbank = (TextView) findViewById(R.id.ETuserbank);
        ETrekening = (TextView) findViewById(R.id.ETrekening);


        //LoadData Method
        LoadData();
    }

    //Load transfer details
    public void LoadData()
    {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String tag, String output, String message, ArrayList LIST_DATA) {
                try {

                    // If any of the nine keys is missing, getString throws and the catch prints
                    // the stack trace. The views set so far keep their values and LLblank is not
                    // hidden, but the dialog is still closed after the catch.
                    JSONObject jo = new JSONObject(output);

                    String bank = jo.getString("bank");
                    String userbank = jo.getString("userbank");
                    String rekening = jo.getString("rekening");

                    // The keys ending in 2 hold the sender's account, which is shown in the ET
                    // fields. bank, userbank and rekening hold the destination account, which is
                    // shown in the TV fields.
                    String bank2 = jo.getString("bank2");
                    String userbank2 = jo.getString("userbank2");
                    String rekening2= jo.getString("rekening2");
                    String val_id_iuran = jo.getString("val_id_iuran");

                    String total = jo.getString("total");
                    // gambar is final so that the click listener created below can capture it and
                    // pass it to PhotoViewerActivity.
                    final String gambar = jo.getString("gambar");

                    //Show total and destination bank account
                    TVbiaya.setText(total);
                    TVbank.setText(bank);
                    TVuserbank.setText(userbank);
                    TVrekening.setText(rekening);

                    //Show sender bank account
                    ETbank.setText(bank2);
                    ETuserbank.setText(userbank2);
                    ETrekening.setText(rekening2);
                    ETid_iuran.setText(val_id_iuran);

                    //Load image
                    try {
                    // Glide fetches and centre-crops the image asynchronously, and the
                    // SimpleTarget sets the drawable on IVgambar once it is ready. An exception
                    // thrown while starting the load is ignored, so the rest of the screen still
                    // fills.
                    Glide.with(DetailTransferIuran.this).load(gambar).centerCrop().into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            IVgambar.setImageDrawable(resource);
                        }
                    });
                    }catch (Exception e){}


                    //Hide No data Layout
                    LLblank.setVisibility(View.GONE);


                    // The listener is set only after a successful parse, so before that, tapping
                    // the image does nothing. The viewer receives the URL under the urlImage
                    // extra.
                    IVgambar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DetailTransferIuran.this, PhotoViewerActivity.class);
                            intent.putExtra("urlImage", gambar);
                            startActivity(intent);
                        }
                    });


                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgressDialog();

            }

            @Override
            public void notify204(String tag, String output, String message) {
                //Visible or invisible Layout
                LLblank.setVisibility(View.VISIBLE);
                // The 204 branch shows the server's message in the empty-state layout, while the
                // detail views already bound keep their previous content.
                TVblank.setText(message);
                hideProgressDialog();

            }

            @Override
            public void notifyError(String tag, VolleyError error) {

                //Visible or invisible Layout
                LLblank.setVisibility(View.VISIBLE);
                // A failed request shows a fixed message and no details from the VolleyError.
                TVblank.setText("Can't Connect To Server");

                hideProgressDialog();
            }
        };

        //Send Request Data
        Map<String, String> params = new HashMap<>();
        // The dialog opens after the callback is installed, and each of the three handlers closes
        // it.
        showProgressDialog();
        params.put("token", GET_USER_ID());
        params.put("id_iuran", id_iuran);

        // The tag combines a fixed prefix with the payment id, so id 12 gives
        // DETAIL_IURAN_TRANSFER12. The token value comes from GET_USER_ID.
        VolleyRunner("DETAIL_IURAN_TRANSFER"+id_iuran, ConvertObject(params), SERVER_URI.DETAIL_IURAN_TRANSFER, false);

    }

    @Override
    protected void onResume() {
        // onResume does not reload, so the details are fetched once each time the activity is
        // created.
        super.onResume();
    }
}
