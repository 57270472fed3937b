/*
 * Registration landing page with an auto-advancing banner slider and three buttons leading to
 * information, requirements and the registration list. LoadBanner fetches slides from
 * GET_SLIDER_PSB and builds AdapterSlider from two parallel lists of images and descriptions. A
 * Handler-driven runnable advances the pager every delay milliseconds while the screen is resumed.
 * An id_pendaftaran extra is passed on to ListPsb at creation.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterSlider;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PSB extends BaseActivity {
    private ViewPager mPager;
    /**
     * Parallel to DESCArray: index i of both lists describes the same slide.
     */
    private ArrayList<String> GAMBARArray = new ArrayList<String>();
    private ArrayList<String> DESCArray = new ArrayList<String>();
    /**
     * NUM_PAGES is 0 until banners load, then one more than the slide count; currentPage is the
     * next pager index the runnable will show.
     */
    int currentPage = 0, NUM_PAGES = 0;
    Runnable runnable;
    CircleIndicator indicator;
    private ViewPager viewPager;
    ImageButton IBform,IBsyarat,IBinformasi;
    private Handler handler = new Handler();
    private int delay = 6000; //milliseconds
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psb);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPager = findViewById(R.id.pager);

        indicator = (CircleIndicator) findViewById(R.id.indicator);

        Intent intentx = getIntent();
        if (intentx.hasExtra("id_pendaftaran")) {
            String id_pendaftaran = intentx.getStringExtra("id_pendaftaran");
            // ListPsb receives the id and opens FormTransfer with it.
            Intent intent = new Intent(PSB.this, ListPsb.class);
            intent.putExtra("id_pendaftaran", id_pendaftaran);
            startActivity(intent);
        }
        IBform = findViewById(R.id.IBform);
        IBsyarat = findViewById(R.id.IBsyarat);
        IBinformasi = findViewById(R.id.IBinformasi);

        IBinformasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(InformasiDaftar.class);
            }
        });

        IBsyarat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(PersyaratanDaftar.class);
            }
        });

        IBform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ListPsb.class);
            }
        });

        runnable = new Runnable() {
            public void run() {
                // With 3 slides NUM_PAGES is 4. The runnable shows items 0, 1 and 2, then finds
                // currentPage at 3, resets it to 0 and shows 0 again, cycling through the real
                // slides. Before loading, NUM_PAGES - 1 is -1 and never matches.
                if (currentPage == NUM_PAGES - 1) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
                // Reposts itself, so the single post in onResume keeps it running until onPause
                // removes it.
                handler.postDelayed(this, delay);
            }
        };

        LoadBanner();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeCallbacks in onPause, so at most one chain of posts is pending while
        // the screen is visible.
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    public void LoadBanner() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestID, String response, String message, ArrayList list) {
                // Cleared first so a repeated 200 reply does not append duplicate slides.
                GAMBARArray.clear();
                DESCArray.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray data = jsonObject.getJSONArray("data");
                    NUM_PAGES = data.length() + 1;
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        // For each slide, data3 holds the image and data2 the description.
                        String gambar = c.getString("data3");
                        String desc = c.getString("data2");

                        GAMBARArray.add(gambar);
                        DESCArray.add(desc);
                    }
                    try {
                        // Each load sets a new adapter and rebinds the indicator to the pager;
                        // exceptions here are swallowed.
                        mPager.setAdapter(new AdapterSlider(PSB.this, GAMBARArray, DESCArray));
                        indicator.setViewPager(mPager);
                    } catch (Exception e) {
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void notify204(String requestID, String response, String msg) {
                showToast(msg);
            }

            @Override
            public void notifyError(String requestID, VolleyError error) {
                // Any network error shows this fixed message, while a 204 reply shows the server's
                // own message.
                showToast("Can't Connect To Server");
            }
        };
        Map<String, String> MAP = new HashMap<String, String>();
        // Empty map, so the slider request carries no parameters.
        String mParam = ConvertObject(MAP);
        String url = SERVER_URI.GET_SLIDER_PSB;
        VolleyRunner("GET_SLIDER_PSB", mParam, url, true);
    }
}
