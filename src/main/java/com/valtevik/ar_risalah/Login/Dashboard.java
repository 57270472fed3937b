/*
 * Home screen after login. It shows the user's photo, name and class, an auto-scrolling banner
 * slider, shortcut buttons to the fee, announcement and student sections, and a logout button. The
 * banner list is requested once in onCreate and the profile on every onResume. Each request first
 * installs its own handlers in the inherited mResultCallback, so the later call replaces the
 * earlier handlers. A Handler-posted Runnable advances the slider every delay milliseconds;
 * onResume posts it and onPause removes it, so the slider only moves while the screen is resumed.
 */
package com.valtevik.ar_risalah.Login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.ar_risalah.Adapter.AdapterSliderHome;
import com.valtevik.ar_risalah.PraLogin.Login;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends BaseActivity {


    CircleImageView IVgambar;
    TextView TVnama,TVkelas;
    Button BTlogout;
    ImageButton IBiuran, IBpengumuman, IBkesiswaan;


    private ViewPager viewPager;
    CircleIndicator indicator;


    /**
     * Index of the next page to show; the runnable advances it and wraps it back to 0.
     */
    int currentPage;
    /**
     * The banner count plus one, set in LoadBanner; it stays 0 until a banner reply arrives.
     */
    int NUM_PAGES;
    Runnable runnable;
    /**
     * Parallel lists: index i of GAMBARArray and DESCArray belong to the same banner, kept in step
     * by adding to both in one loop.
     */
    private ArrayList<String> GAMBARArray = new ArrayList<String>();
    private ArrayList<String> DESCArray = new ArrayList<String>();

    /**
     * The pager from the layout that both the slider runnable and LoadBanner drive.
     */
    private ViewPager mPager;
    private Handler handler = new Handler();
    /**
     * Milliseconds between slides, used both for the first post in onResume and for each repost.
     */
    private int delay = 6000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dasboard);

        IVgambar                 =(CircleImageView)       findViewById(R.id.IVgambar);
        TVnama                       =(TextView)              findViewById(R.id.TVnama);
        TVkelas                       =(TextView)              findViewById(R.id.TVkelas);
        BTlogout                =(Button)                findViewById(R.id.BTlogout);
        mPager                   = (ViewPager)            findViewById(R.id.pager);
        indicator                = (CircleIndicator)      findViewById(R.id.indicator);

        IBiuran                      =(ImageButton)         findViewById(R.id.IBiuran);
        IBpengumuman                      =(ImageButton)         findViewById(R.id.IBpengumuman);
        IBkesiswaan                      =(ImageButton)         findViewById(R.id.IBkesiswaan);
        runnable = new Runnable() {
            public void run() {
                // With 3 banners NUM_PAGES is 4, so the runnable shows pages 0, 1 and 2; when
                // currentPage reaches 3 it resets to 0, and the slider loops over exactly the
                // loaded banners.
                if (currentPage == NUM_PAGES - 1) {
                    currentPage = 0;
                }
                // The post-increment shows the current index and then advances it for the next
                // tick; a smooth scroll is requested.
                mPager.setCurrentItem(currentPage++, true);
                // The runnable reposts itself, which forms the repeating timer that onPause
                // cancels.
                handler.postDelayed(this, delay);
            }
        };

        LoadBanner();
        BTlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(Dashboard.this)
                        .setMessage("Logout Sekarang ?")
                        .setCancelable(false)
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The stored user id is replaced with an empty string before the
                                // login screen opens, and finish() keeps the dashboard off the
                                // back stack.
                                SetUserId("");
                                intent(Login.class);
                                finish();
                            }
                        }).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling only closes the dialog and leaves the session as it is.
                        dialog.cancel();
                    }
                }).show();
            }
        });

        IBiuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Iuran.class);
            }
        });
        IBpengumuman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ListPengumuman.class);
            }
        });
        IBkesiswaan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Kesiswaan.class);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        LoadProfile();
        // Starts the slider timer, paired with removeCallbacks in onPause so the timer stops
        // whenever the screen is paused.
        handler.postDelayed(runnable, delay);
    }
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }
    public void LoadProfile() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String TYPE,String JSON, String MESSAGE,ArrayList LIST_DATA) {
                try {
                    JSONObject res = new JSONObject(JSON);
                    // A missing key throws JSONException, which is ignored, so the previous photo,
                    // name and class stay on screen.
                    String photo         = res.getString("photo");
                    String nama          = res.getString("nama");
                    String kelas          = res.getString("kelas");
                    // Reading "statenotif" makes it a required key: if it is absent, the whole
                    // profile update is skipped.
                    res.getString("statenotif");
                    // Glide loads the photo URL center-cropped into a SimpleTarget, which sets the
                    // drawable on IVgambar once it is ready instead of binding the view directly.
                    Glide.with(Dashboard.this)
                            .load(photo)
                            .centerCrop()
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    IVgambar.setImageDrawable(drawable);
                                }
                            });
                    TVnama.setText(nama);
                    TVkelas.setText(kelas);
                } catch (JSONException e) {
                }
            }

            @Override
            public void notify204(String TYPE,String JSON, String MESSAGE) {
                // With no blank panel on this screen, 204 messages and connection errors appear as
                // toasts.
                showToast(MESSAGE);
            }

            @Override
            public void notifyError(String TYPE,VolleyError error) {
                showToast("Can't Connect To Server");
            }
        };

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", GET_USER_ID());
        VolleyRunner("GET_PROFILE",ConvertObject(params),SERVER_URI.URL_GET_PROFILE,true);
    }
    public void LoadBanner() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String TYPE,String JSON, String MESSAGE, ArrayList LIST_DATA) {
                // Clearing first keeps a repeated banner reply from appending duplicates.
                GAMBARArray.clear();
                DESCArray.clear();
                try {
                    JSONObject res = new JSONObject(JSON);
                    JSONArray JARRAY = res.getJSONArray("data");
                    // One more than the banner count, so the runnable's wrap check at NUM_PAGES -
                    // 1 falls just after the last banner.
                    NUM_PAGES = JARRAY.length() + 1;
                    for (int i = 0; i < JARRAY.length(); i++) {
                        JSONObject OB = JARRAY.getJSONObject(i);
                        // In each banner object, data3 holds the image source and data2 the
                        // caption.
                        String photo = OB.getString("data3");
                        String desc = OB.getString("data2");
                        GAMBARArray.add(photo);
                        DESCArray.add(desc);
                    }
                    try {
                        // A new adapter is built on each successful reply, and the indicator is
                        // rebound to the pager so its dots match the new count; any exception here
                        // is dropped.
                        mPager.setAdapter(new AdapterSliderHome(Dashboard.this, GAMBARArray, DESCArray));
                        indicator.setViewPager(mPager);
                    } catch (Exception e) {
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void notify204(String TYPE,String JSON, String MESSAGE) {
                showToast(MESSAGE);
            }

            @Override
            public void notifyError(String TYPE,VolleyError error) {
                showToast("Can't Connect To Server");
            }
        };
        // The slider request sends an empty parameter map.
        VolleyRunner("GET_SLIDER_PSB",ConvertObject(new HashMap<String, String>()),SERVER_URI.GET_SLIDER_PSB,true);
    }



}
