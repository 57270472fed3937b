/*
 * Payment form for one fee, identified by the "id_iuran" extra that the launching intent must
 * carry. On create it requests the fee detail behind a progress dialog and shows the receiving
 * bank, account holder, account number, total and fee id; on a 204 reply or a connection failure,
 * a blank panel with a message is shown instead. The user then types their own bank, holder name
 * and account number. Once all three are filled, they are forwarded with the fee id to
 * UploadBuktiIuran and this screen closes. A second button opens DetailIuran for the same fee.
 */
package com.valtevik.ar_risalah.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterIuran;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BayarIuran extends BaseActivity {

    /**
     * Read-only labels for the receiving account, filled from the server reply.
     */
    TextView TVbiaya,TVbank,TVuserbank,TVrekening;

    /**
     * Only displays the fee id returned by the server and is never read back; the id forwarded
     * onward comes from the launch extra.
     */
    TextView ETid_iuran;
    /**
     * The payer's own bank details; all three must be non-empty before the form can proceed.
     */
    EditText ETbank,ETuserbank,ETrekening;
    Button BTbayar,BTdetailbiaya;
    ArrayList LIST_DATA;
    AdapterIuran mAdapter;
    /**
     * Key for every request and every forwarded activity on this screen, taken from the launch
     * intent.
     */
    String id_iuran;
    LinearLayout LLblank;
    TextView TVblank;
    SwipeRefreshLayout swipe;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pembayaran_iuran);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LLblank                 = (LinearLayout)        findViewById(R.id.LLblank);
        TVblank                 = (TextView)            findViewById(R.id.TVblank);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // launched with an "id_iuran" extra or onCreate fails here.
        id_iuran                = this.getIntent().getExtras().getString("id_iuran");
        TVbiaya               =(TextView)                   findViewById(R.id.TVbiaya);
        TVbank                =(TextView)                   findViewById(R.id.TVbank);
        TVuserbank            =(TextView)                   findViewById(R.id.TVuserbank);
        TVrekening            =(TextView)                   findViewById(R.id.TVrekening);
        ETid_iuran            =(TextView)                   findViewById(R.id.ETid_iuran);
        ETbank                =(EditText)                   findViewById(R.id.ETbank);
        ETuserbank            =(EditText)                   findViewById(R.id.ETuserbank);
        ETrekening            =(EditText)                   findViewById(R.id.ETrekening);
        BTbayar               =(Button)                     findViewById(R.id.BTbayar);
        BTdetailbiaya         =(Button)                     findViewById(R.id.BTdetailbiaya);
        BTdetailbiaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BayarIuran.this, DetailIuran.class);
                intent.putExtra("id_iuran", id_iuran);
                startActivity(intent);
            }
        });
        BTbayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked top to bottom and only the first empty one is flagged; for
                // example, with both bank and account number empty, only ETbank gets the error. No
                // trim is applied, so a value of spaces counts as filled.
                if (ETbank.getText().toString().equals("")) {
                    ETbank.setError("Field Masih Kosong");
                    ETbank.setFocusable(true);
                } else if (ETuserbank.getText().toString().equals("")) {
                    ETuserbank.setError("Field Masih Kosong");
                    ETuserbank.setFocusable(true);
                } else if (ETrekening.getText().toString().equals("")) {
                    ETrekening.setError("Field Masih Kosong");
                    ETrekening.setFocusable(true);}
                else {
                    // The typed details travel as extras to the upload step, and nothing is sent
                    // to the server from this screen.
                    Intent intent = new Intent(BayarIuran.this, UploadBuktiIuran.class);
                    intent.putExtra("id_iuran", id_iuran);
                    intent.putExtra("bank", ETbank.getText().toString());
                    intent.putExtra("userbank", ETuserbank.getText().toString());
                    intent.putExtra("rekening", ETrekening.getText().toString());
                    startActivity(intent);
                    // Finishing here means pressing back on the upload screen skips this form.
                    finish();

                }
            }
        });

        // Loaded once from onCreate; onResume below does not reload, so returning from DetailIuran
        // keeps the values already shown.
        LoadData();
    }
    public void LoadData() {
        // Replaces the inherited mResultCallback with this request's handlers before the request
        // is issued.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String TYPE,String JSON, String MESSAGE,ArrayList LIST_DATA) {
                try {
                    JSONObject res = new JSONObject(JSON);
                    // Each getString throws on a missing key, so a reply lacking "rekening" fills
                    // the bank and holder labels but leaves the later labels and the blank panel
                    // untouched.
                    String bank                 = res.getString("bank");
                    TVbank.setText(bank);
                    String userbank             = res.getString("userbank");
                    TVuserbank.setText(userbank);
                    String rekening             = res.getString("rekening");
                    TVrekening.setText(rekening);
                    String val_id_iuran                 = res.getString("val_id_iuran");
                    String total                 = res.getString("total");
                    TVbiaya.setText(total);
                    ETid_iuran.setText(val_id_iuran);
                    // Reached only when every key parsed, so a partial reply never hides the blank
                    // panel.
                    LLblank.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try so the dialog closes whether or not parsing succeeded.
                hideProgressDialog();
            }

            @Override
            public void notify204(String TYPE,String JSON, String MESSAGE) {
                LLblank.setVisibility(View.VISIBLE);
                // On a 204 reply the server's message is shown in the blank panel.
                TVblank.setText(MESSAGE);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String TYPE,VolleyError error) {
                LLblank.setVisibility(View.VISIBLE);
                TVblank.setText("Can't Connect To Server");
                hideProgressDialog();
            }
        };
        // Shown before the request and closed by whichever of the three handlers runs.
        showProgressDialog();

        Map<String, String> params = new HashMap<String, String>();
        params.put("token",GET_USER_ID());
        params.put("id_iuran",id_iuran);
        // The request tag includes the fee id, so requests for different fees get different tags.
        VolleyRunner("DETAIL_IURAN"+id_iuran,ConvertObject(params),SERVER_URI.DETAIL_IURAN,false);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
