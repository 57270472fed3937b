/*
 * Shows one registration record read-only, for the id passed in the "id_pendaftaran" extra.
 * onCreate binds some two dozen TextViews and an ImageView, then calls LoadData. LoadData installs
 * a response callback, shows a progress dialog and posts the id. On a 200 the callback reads every
 * field of the JSON reply, writes each one into its view and loads the photo URL through Glide. On
 * a 204 it shows the server message. In every path it closes the dialog.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;
import com.mindorks.paracamera.Camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DetailDaftar extends BaseActivity{

    ImageView IVgambar;
    String photoBase64 = "";
    TextView ETdepartement, ETnama_lengkap, ETnama_panggilan, ETtempat_lahir, ETkewarganegaraan, ETtanggal_lahir, ETjenis_kelamin, ETalamat, ETkota, ETprovinsi, ETagama, ETbahasa, ETasal_sekolah;
    TextView ETprestasi, EThobbi, ETnama_ayah, ETpekerjaan_ayah, ETpendidikan_ayah, ETnama_ibu, ETpekerjaan_ibu, ETpendidikan_ibu, ETpenghasilan;
    TextView EThp1, ETanak_ke, ETstatus_anak;
    /**
     * Starts as an empty string but is replaced in onCreate by the extra. If the extra is absent
     * it becomes null, not "".
     */
    String id_pendaftaran = "";
    int SELECT_FILE = 11, RESULT_PILIH = 1;
    private String userChoosenTask;
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pendaftaran);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Requires the Intent to carry extras; getExtras() returns null otherwise and onCreate
        // throws here, before any view is bound.
        id_pendaftaran = getIntent().getExtras().getString("id_pendaftaran");

        IVgambar = (ImageView) findViewById(R.id.IVgambar);

        ETdepartement = (TextView) findViewById(R.id.ETdepartement);
        ETnama_lengkap = (TextView) findViewById(R.id.ETnama_lengkap);
        ETnama_panggilan = (TextView) findViewById(R.id.ETnama_panggilan);
        ETtempat_lahir = (TextView) findViewById(R.id.ETtempat_lahir);
        ETtanggal_lahir = (TextView) findViewById(R.id.ETtanggal_lahir);
        ETjenis_kelamin = (TextView) findViewById(R.id.ETjenis_kelamin);
        ETalamat = (TextView) findViewById(R.id.ETalamat);
        ETkota = (TextView) findViewById(R.id.ETkota);
        ETprovinsi = (TextView) findViewById(R.id.ETprovinsi);

        ETanak_ke = (TextView) findViewById(R.id.ETanak_ke);
        ETstatus_anak = (TextView) findViewById(R.id.ETstatus_anak);

        ETagama = (TextView) findViewById(R.id.ETagama);
        ETkewarganegaraan = (TextView) findViewById(R.id.ETkewarganegaraan);
        ETbahasa = (TextView) findViewById(R.id.ETbahasa);
        ETasal_sekolah = (TextView) findViewById(R.id.ETasal_sekolah);
        ETprestasi = (TextView) findViewById(R.id.ETprestasi);
        EThobbi = (TextView) findViewById(R.id.EThobbi);
        ETnama_ayah = (TextView) findViewById(R.id.ETnama_ayah);

        ETpekerjaan_ayah = (TextView) findViewById(R.id.ETpekerjaan_ayah);
        ETpendidikan_ayah = (TextView) findViewById(R.id.ETpendidikan_ayah);
        ETnama_ibu = (TextView) findViewById(R.id.ETnama_ibu);
        ETpekerjaan_ibu = (TextView) findViewById(R.id.ETpekerjaan_ibu);
        ETpendidikan_ibu = (TextView) findViewById(R.id.ETpendidikan_ibu);
        ETpenghasilan = (TextView) findViewById(R.id.ETpenghasilan);
        EThp1 = (TextView) findViewById(R.id.EThp1);

        // Called once only, so the record is not reloaded when the activity resumes.
        LoadData();
    }


    /**
     * The request code appends the id, e.g. id "42" gives "GET_DETAIL_DAFTAR42", so requests for
     * different records get different codes.
     */
    public void LoadData() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String REQUEST_CODE, String response, String message, ArrayList data) {
                try {
                    // Every key is read before any view is written. Because getString throws
                    // JSONException on a missing key, one absent field leaves all views blank
                    // rather than half filled.
                    JSONObject obj = new JSONObject(response);
                    String departement = obj.getString("departement");
                    String nama_lengkap = obj.getString("nama_lengkap");
                    String nama_panggilan = obj.getString("nama_panggilan");
                    String tempat_lahir = obj.getString("tempat_lahir");
                    String tanggal_lahir = obj.getString("tanggal_lahir");
                    String jenis_kelamin = obj.getString("jenis_kelamin");
                    String alamat = obj.getString("alamat");
                    String kota = obj.getString("kota");
                    String provinsi = obj.getString("provinsi");

                    String anak_ke = obj.getString("anak_ke");
                    String status_anak = obj.getString("status_anak");

                    String agama = obj.getString("agama");
                    String kewarganegaraan = obj.getString("kewarganegaraan");
                    String bahasa = obj.getString("bahasa");
                    String asal_sekolah = obj.getString("asal_sekolah");
                    String prestasi = obj.getString("prestasi");
                    String hobbi = obj.getString("hobbi");
                    String nama_ayah = obj.getString("nama_ayah");

                    String pekerjaan_ayah = obj.getString("pekerjaan_ayah");
                    String pendidikan_ayah = obj.getString("pendidikan_ayah");
                    String nama_ibu = obj.getString("nama_ibu");
                    String pekerjaan_ibu = obj.getString("pekerjaan_ibu");
                    String pendidikan_ibu = obj.getString("pendidikan_ibu");
                    String penghasilan = obj.getString("penghasilan");
                    String hp1 = obj.getString("hp1");
                    // Photo location handed to Glide below as a string to load.
                    String pict_psb = obj.getString("pict_psb");

                    // The values are written as received, with no formatting; dates, income and
                    // phone appear exactly as the server sent them.
                    ETdepartement.setText(departement);
                    ETnama_lengkap.setText(nama_lengkap);
                    ETnama_panggilan.setText(nama_panggilan);
                    ETtempat_lahir.setText(tempat_lahir);
                    ETtanggal_lahir.setText(tanggal_lahir);
                    ETjenis_kelamin.setText(jenis_kelamin);
                    ETalamat.setText(alamat);
                    ETkota.setText(kota);
                    ETprovinsi.setText(provinsi);


                    ETanak_ke.setText(anak_ke);
                    ETstatus_anak.setText(status_anak);

                    ETagama.setText(agama);
                    ETkewarganegaraan.setText(kewarganegaraan);
                    ETbahasa.setText(bahasa);
                    ETasal_sekolah.setText(asal_sekolah);
                    ETprestasi.setText(prestasi);
                    EThobbi.setText(hobbi);
                    ETnama_ayah.setText(nama_ayah);
                    ETpekerjaan_ayah.setText(pekerjaan_ayah);
                    ETpendidikan_ayah.setText(pendidikan_ayah);
                    ETnama_ibu.setText(nama_ibu);
                    ETpekerjaan_ibu.setText(pekerjaan_ibu);
                    ETpendidikan_ibu.setText(pendidikan_ibu);
                    ETpenghasilan.setText(penghasilan);
                    EThp1.setText(hp1);

                    // Glide.with(activity) ties the load to this activity's lifecycle. The
                    // SimpleTarget receives the finished drawable and sets it on IVgambar itself,
                    // so the image appears only when the load succeeds.
                    Glide.with(DetailDaftar.this).load(pict_psb).centerCrop().into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            IVgambar.setImageDrawable(glideDrawable);
                        }
                    });
                } catch (Exception e) {
                }
                // Outside the try so the dialog closes even when parsing throws.
                hideProgressDialog();
            }

            @Override
            public void notify204(String REQUEST_CODE, String response, String message) {
                // On 204 the server's message is shown to the user as is.
                showToast(message);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String REQUEST_CODE, VolleyError error) {
                // On failure the dialog closes and the views keep their layout defaults; no retry
                // is made.
                hideProgressDialog();
            }
        };
        // Shown before the request so that each callback path has a dialog to hide.
        showProgressDialog();
        Map<String, String> postparam = new HashMap<String, String>();
        // Only the registration id is posted; unlike the cost list screen, no token is added here.
        postparam.put("id_pendaftaran", id_pendaftaran);
        VolleyRunner("GET_DETAIL_DAFTAR" + id_pendaftaran, ConvertObject(postparam), SERVER_URI.GET_DETAIL_DAFTAR, true);
    }
}
