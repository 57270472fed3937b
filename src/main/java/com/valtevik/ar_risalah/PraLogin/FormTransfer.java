/*
 * Shows the server's data for one id_pendaftaran and collects three bank text fields before
 * opening FormTransferUpload. onCreate binds the views, hides the transfer and information cards,
 * wires the buttons and calls LoadData. Android then calls onResume, which calls CheckPendaftaran,
 * so the status check runs again each time the screen comes back to the foreground. Both loaders
 * post id_pendaftaran through the inherited VolleyRunner, and each one replaces the shared
 * mResultCallback field just before sending. LoadData also stores total_clean, which the submit
 * button forwards along with the typed bank details.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FormTransfer extends BaseActivity {
    ImageView IVgambar;
    TextView TVnamalengkap,TVcodepembayaran,TVhp1,TVdepartement,TVbiaya,
            TVbank,TVuserbank,TVrekening,TVtitletransfer;
    TextView TVstatus,TVinfo,TVtitle;
    EditText ETbank,ETuserbank,ETrekening;
    String id_pendaftaran;
    /**
     * Only LoadData's success handler sets this. It stays null until the GET_BANK reply has been
     * parsed, and it is passed unchanged to FormTransferUpload.
     */
    String total_clean;
    WebView Webview;
    CardView FrameInformasi,FrameTransfer;
    /**
     * Kept as a field, unlike the other two buttons, because CheckPendaftaran shows or hides it
     * from the server reply.
     */
    Button BTdetailbiaya;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valtevik.ar_risalah.R.layout.activity_form_transfer);
        Toolbar toolbar = (Toolbar) findViewById(com.valtevik.ar_risalah.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The starting intent must carry an extras bundle with id_pendaftaran. getExtras() returns
        // null when the intent has no extras, and this line would then throw.
        this.id_pendaftaran = this.getIntent().getExtras().getString("id_pendaftaran");
        this.Webview = (WebView) findViewById(com.valtevik.ar_risalah.R.id.Webview);
        this.FrameTransfer = (CardView) findViewById(com.valtevik.ar_risalah.R.id.FrameTransfer);
        this.FrameInformasi = (CardView) findViewById(com.valtevik.ar_risalah.R.id.FrameInformasi);
        // Both cards stay hidden until CheckPendaftaran reads statetransfer and stateinfo. This
        // keeps them off screen until the server has decided which to show.
        this.FrameTransfer.setVisibility(View.GONE);this.FrameInformasi.setVisibility(View.GONE);


        this.IVgambar = (ImageView) findViewById(com.valtevik.ar_risalah.R.id.IVgambar);
        this.TVtitletransfer = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVtitletransfer);
        this.TVdepartement = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVdepartement);
        this.TVhp1 = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVhp1);
        this.TVnamalengkap = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVnamalengkap);
        this.TVcodepembayaran = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVcodepembayaran);
        this.TVinfo = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVinfo);
        this.TVtitle = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVtitle);
        this.TVstatus = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVstatus);
        this.TVbiaya = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVbiaya);
        this.TVbank = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVbank);
        this.TVuserbank = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVuserbank);
        this.TVrekening = (TextView) findViewById(com.valtevik.ar_risalah.R.id.TVrekening);
        this.ETbank = (EditText) findViewById(com.valtevik.ar_risalah.R.id.ETbank);
        this.ETuserbank = (EditText) findViewById(com.valtevik.ar_risalah.R.id.ETuserbank);
        this.ETrekening = (EditText) findViewById(com.valtevik.ar_risalah.R.id.ETrekening);

        Button BTdaftar = (Button) this.findViewById(com.valtevik.ar_risalah.R.id.BTdaftar);
        Button BTdetail=(Button)this.findViewById(com.valtevik.ar_risalah.R.id.BTdetail);
        this.BTdetailbiaya=(Button)this.findViewById(com.valtevik.ar_risalah.R.id.BTdetailbiaya);
        // BTdetail and BTdetailbiaya each open their own screen and pass only id_pendaftaran.
        BTdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(FormTransfer.this,DetailDaftar.class);
                intent.putExtra("id_pendaftaran",id_pendaftaran);
                startActivity(intent);
            }
        });
        this.BTdetailbiaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(FormTransfer.this,DetailBiayaDaftar.class);
                intent.putExtra("id_pendaftaran",id_pendaftaran);
                startActivity(intent);
            }
        });
        BTdaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are checked in order and only the first empty one gets an error. For
                // example, with ETbank and ETrekening both empty, only ETbank is flagged. A field
                // holding only spaces is not equal to "" and passes.
                if (ETbank.getText().toString().equals("")) {
                    ETbank.setError("Field Masih Kosong");
                    ETbank.setFocusable(true);
                }
                else if (ETuserbank.getText().toString().equals("")) {
                    ETuserbank.setError("Field Masih Kosong");
                    ETuserbank.setFocusable(true);
                }
                else if (ETrekening.getText().toString().equals("")) {
                    ETrekening.setError("Field Masih Kosong");
                    ETrekening.setFocusable(true);
                } else {
                    Intent intent = new Intent(FormTransfer.this, FormTransferUpload.class);
                    // This is null if the user submits before the GET_BANK reply has been parsed.
                    intent.putExtra("total_clean",total_clean);
                    intent.putExtra("id_pendaftaran",id_pendaftaran);
                    intent.putExtra("bank",ETbank.getText().toString());
                    intent.putExtra("userbank",ETuserbank.getText().toString());
                    intent.putExtra("rekening",ETrekening.getText().toString());
                    startActivity(intent);
                }
            }
        });


        // This runs once per creation. The status check is left to onResume, which Android calls
        // after onCreate and again whenever the screen returns, for example when coming back from
        // FormTransferUpload.
        this.LoadData();
    }

    @Override
    protected void onResume() {
        // The request is sent before super.onResume(). Both calls run on the main thread.
        CheckPendaftaran();
        super.onResume();
    }

    /**
     * Posts id_pendaftaran to CHECK_DATA and applies the reply to the screen: which cards and
     * buttons show, the status and title texts, and the information HTML. It shows the progress
     * dialog before sending, and each of the three callbacks hides it.
     */
    public void CheckPendaftaran() {
        this.mResultCallback = new Volley_Result() {

            @Override
            public void notify200(String requestType, String response, String message, ArrayList<HashMap<String, String>> datalist) {
                try {

                    JSONObject root = new JSONObject(response);

                    String status = root.getString("status");
                    String statusname = root.getString("statusname");
                    String titleinfo = root.getString("titleinfo");
                    String info = root.getString("info");
                    String stateinfo = root.getString("stateinfo");
                    String statetransfer = root.getString("statetransfer");
                    String statedetailbiaya = root.getString("statedetailbiaya");
                    String titletransfer = root.getString("titletransfer");

                    TVtitletransfer.setText(titletransfer);
                    // Each state flag is compared as a string. "0" hides the view, "1" shows it,
                    // and any other value leaves the view as it was. The cards start GONE from
                    // onCreate; BTdetailbiaya starts with its layout visibility.
                    if(statetransfer.equals("0")){
                        FrameTransfer.setVisibility(View.GONE);
                    }
                    else if(statetransfer.equals("1")){
                        FrameTransfer.setVisibility(View.VISIBLE);
                    }

                    if(stateinfo.equals("0")){
                        FrameInformasi.setVisibility(View.GONE);
                    }
                    else if(stateinfo.equals("1")){
                        FrameInformasi.setVisibility(View.VISIBLE);
                    }

                    if(statedetailbiaya.equals("0")){
                        BTdetailbiaya.setVisibility(View.GONE);
                    }
                    else if(statedetailbiaya.equals("1")){
                        BTdetailbiaya.setVisibility(View.VISIBLE);
                    }


                    // statusname and titleinfo are shown as plain text, while info below is
                    // treated as HTML.
                    TVstatus.setText(statusname);
                    TVtitle.setText(titleinfo);

                    // The same info HTML is rendered twice: as spanned text in TVinfo and as a
                    // whole page in the WebView.
                    TVinfo.setText(Html.fromHtml(info));
                    // Both the base URL and the history URL are null, and the content is declared
                    // as UTF-8 HTML.
                    Webview.loadDataWithBaseURL(null, info, "text/html; charset=utf-8", "utf-8", null);
                    WebSettings webSettings = Webview.getSettings();
                    webSettings.setDefaultFontSize(12);


                } catch (Exception e) {
                }


                // This sits after the try block, so the dialog is hidden whether or not parsing
                // succeeded. A missing key makes getString throw, which skips every view update
                // after that key.
                hideProgressDialog();
            }

            @Override
            public void notify204(String requestType, String response, String message) {
                // A 204 reply shows the server's message. A transport error shows a fixed text
                // instead.
                showToast(message);
                hideProgressDialog();



            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                showToast("Can't Connect To Server");
                hideProgressDialog();
            }
        };

        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id_pendaftaran", id_pendaftaran);

        // The request tag adds id_pendaftaran to the name. For example, "CHECK_DATA" plus "17"
        // gives "CHECK_DATA17".
        VolleyRunner("CHECK_DATA"+id_pendaftaran, ConvertObject(params), SERVER_URI.CHECK_DATA,true);

    }





    /**
     * Fetches id_pendaftaran's details from GET_BANK and fills the text views. It also keeps
     * total_clean for the submit button and loads the foto URL into IVgambar.
     */
    public void LoadData() {
        this.mResultCallback = new Volley_Result() {

            @Override
            public void notify200(String requestType, String response, String message, ArrayList<HashMap<String, String>> datalist) {
                try {

                    JSONObject root = new JSONObject(response);

                    String foto = root.getString("foto");
                    String bank = root.getString("bank");
                    String total = root.getString("total");
                    // This is stored in the field rather than a local, because BTdaftar's listener
                    // reads it later.
                    total_clean = root.getString("total_clean");
                    String userbank = root.getString("userbank");
                    String rekening = root.getString("rekening");
                    String codependaftaran = root.getString("code_pendaftaran");
                    String namalengkap = root.getString("nama_lengkap");
                    String hp1 = root.getString("hp1");
                    String departement = root.getString("departement");

                    TVcodepembayaran.setText(codependaftaran);
                    TVnamalengkap.setText(namalengkap);
                    TVhp1.setText(hp1);
                    TVdepartement.setText(departement);
                    TVbank.setText(bank);
                    TVuserbank.setText(userbank);
                    TVrekening.setText(rekening);
                    TVbiaya.setText(total);

                    // Glide loads the image asynchronously, tied to this activity's lifecycle. The
                    // SimpleTarget sets the centre-cropped drawable on IVgambar only once it is
                    // ready.
                    Glide.with(FormTransfer.this)
                            .load(foto)
                            .centerCrop()
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    IVgambar.setImageDrawable(resource);
                                }
                            });


                } catch (Exception e) {
                }


                hideProgressDialog();
            }

            @Override
            public void notify204(String requestType, String response, String message) {
                // Unlike CheckPendaftaran, a 204 or an error here shows no toast; only the dialog
                // is hidden.
                hideProgressDialog();



            }

            @Override
            public void notifyError(String requestType, VolleyError error) {

                hideProgressDialog();
            }
        };

        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id_pendaftaran", id_pendaftaran);

        VolleyRunner("GET_BANK"+id_pendaftaran, ConvertObject(params), SERVER_URI.GET_BANK,true);

    }



}
