/*
 * Shows the signed-in user's home screen: a profile header, an auto-advancing banner slider,
 * sideways lists of announcements and articles, and menu cards that open other screens. onCreate
 * binds views, wires click handlers, then starts a series of requests through the inherited
 * VolleyRunner. Each request method first installs its own Volley_Result handlers in the inherited
 * mResultCallback field, so that assignment must come before its VolleyRunner call. Server replies
 * fill the shared fields photo, LIST_DATA, LIST_DATA2, NUM_PAGES and the banner arrays, which
 * click handlers and the slider Runnable read later. onResume refreshes the status flags and
 * starts the slider loop, onPause stops it, and a 204 reply to the status request sends the user
 * back to Login.
 */
package com.valtevik.ar_risalah.Login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valtevik.ar_risalah.Adapter.AdapterArtikelDashboard;
import com.valtevik.ar_risalah.Adapter.AdapterPengumumanDashboard;
import com.valtevik.ar_risalah.Adapter.AdapterSliderHome;
import com.valtevik.ar_risalah.PraLogin.AboutArrisalah;
import com.valtevik.ar_risalah.PraLogin.FormTransfer;
import com.valtevik.ar_risalah.PraLogin.Login;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;
import com.valtevik.ar_risalah.Util.RecyclerTouchListener;
import com.valtevik.ar_risalah.Util.Volley_Result;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard2 extends BaseActivity{
    AdapterPengumumanDashboard mAdapter;
    ImageView IVkesehatan,IVpelajaran,IVabsensi,IVnilai,IBiuran,IBkesiswaan,IVnotification,IVtentangaplikasi,IVtentangSekolah;
    /**
     * Item lists delivered by the announcement and article requests. The list tap handlers cast
     * entries by position to RecycleViewAdapter and read get_Data1 as the id, so both stay null
     * until the first 200 reply arrives.
     */
    ArrayList LIST_DATA;
    ArrayList LIST_DATA2;
    CircleIndicator indicator  ;
    RecyclerView recyclerView,recyclerView2;
    TextView TVnama,TVkelas,TVpengumuman,TVartikel;
    CardView MENU1,MENU2,MENU3,MENU4,MENU5,MENU6,MENU7,MENU8;
    Button BTlogout;
    /**
     * Page count used by the slider Runnable's wrap check. LoadBanner sets it to the banner count
     * plus one, and it is 0 until then.
     */
    int NUM_PAGES ;
    /**
     * Photo URL from the profile reply, kept so the avatar tap can pass it to PhotoViewerActivity.
     * It is still null if the avatar is tapped before LoadProfile answers.
     */
    String photo;
    CircleImageView IVgambar;
    LinearLayout FRAMEDAFTAR;
    private ViewPager viewPager;
    /**
     * Next page for the slider. Both the Runnable and the pager's onPageSelected write it, so a
     * manual swipe makes the auto-advance continue from the swiped page.
     */
    int currentPage=0;
    Runnable runnable;
    private ViewPager mPager;
    /**
     * Image and description strings from the banner reply, kept index-aligned and handed together
     * to AdapterSliderHome.
     */
    private ArrayList<String> GAMBARArray = new ArrayList<String>();
    private ArrayList<String> DESCArray = new ArrayList<String>();
    /**
     * Created while the activity is constructed on the UI thread, so the Runnable's pager updates
     * run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Slider interval in milliseconds, six seconds between advances.
     */
    private int delay = 6000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dasboard2);

        IVgambar         = (CircleImageView) findViewById(R.id.IVgambar);
        TVnama           = (TextView) findViewById(R.id.TVnama);
        TVkelas          = (TextView) findViewById(R.id.TVkelas);
        BTlogout             = (Button) findViewById(R.id.BTlogout);
        mPager       = (ViewPager) findViewById(R.id.pager);
        indicator       = (CircleIndicator) findViewById(R.id.indicator);

        // Reports refreshedToken to the server as soon as the layout is set; the reply is ignored.
        Updateactive();

        MENU1       = (CardView) findViewById(R.id.MENU1);
        MENU2       = (CardView) findViewById(R.id.MENU2);
        MENU3       = (CardView) findViewById(R.id.MENU3);
        MENU4       = (CardView) findViewById(R.id.MENU4);
        MENU5       = (CardView) findViewById(R.id.MENU5);
        MENU6       = (CardView) findViewById(R.id.MENU6);
        MENU7       = (CardView) findViewById(R.id.MENU7);
        MENU8       = (CardView) findViewById(R.id.MENU8);
        FRAMEDAFTAR  = (LinearLayout) findViewById(R.id.FRAMEDAFTAR);
        IBiuran             = (ImageView) findViewById(R.id.IBiuran);
        TVpengumuman             = (TextView) findViewById(R.id.TVpengumuman);
        TVartikel             = (TextView) findViewById(R.id.TVartikel);
        IVnotification             = (ImageView) findViewById(R.id.IVnotification);
        IBkesiswaan = (ImageView) findViewById(R.id.IBkesiswaan);
        IVpelajaran = (ImageView) findViewById(R.id.IVpelajaran);
        IVkesehatan = (ImageView) findViewById(R.id.IVkesehatan);
        IVabsensi = (ImageView) findViewById(R.id.IVabsensi);
        IVnilai = (ImageView) findViewById(R.id.IVnilai);
        IVtentangSekolah = (ImageView) findViewById(R.id.IVtentangSekolah);
        IVtentangaplikasi = (ImageView) findViewById(R.id.IVtentangaplikasi);

        // Opens the full-size viewer with whatever URL LoadProfile last stored in photo.
        IVgambar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dashboard2.this, PhotoViewerActivity.class);
                intent.putExtra("urlImage",photo);
                startActivity(intent);
            }
        });


        // auto-advances the banner slider, wrapping back to the first page
        runnable = new Runnable() {
            @Override
            public void run() {
                // With three banners NUM_PAGES is 4. Once currentPage reaches 3 it is reset to 0
                // before the call, so the pager goes back to page 0 instead of asking for a page
                // past the last banner. Before LoadBanner succeeds NUM_PAGES is 0, and this check
                // never matches.
                if (currentPage == NUM_PAGES-1)
                {
                    currentPage = 0;
                }
                // The post-increment passes the current value and then advances it. The true flag
                // smooth-scrolls to the page.
                mPager.setCurrentItem(currentPage++, true);
                // Re-posts itself so the loop keeps running until onPause removes it.
                handler.postDelayed(this, delay);
            }
        };

        // Requested after mPager and indicator are bound, because the reply handler sets the pager
        // adapter and attaches the indicator to it.
        LoadBanner();

        BTlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Dashboard2.this);
                // set pesan dari dialog
                alertDialogBuilder
                        .setMessage("Logout Sekarang ?")
                        .setCancelable(false)
                        .setPositiveButton("Ya",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // logOut reads GET_USER_ID for its token, so it must run before
                                // SetUserId clears the stored id. The request is only started
                                // here, and its reply is ignored.
                                logOut();
                                SetUserId("");
                                // finish after opening Login removes the dashboard, so Back from
                                // Login does not return to it.
                                intent(Login.class);
                                finish();
                            }
                        })

                        .setNegativeButton("Tidak",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }
        });

        // Each menu card and heading opens one screen through the inherited intent helper. MENU1
        // to MENU8 open Profile, Kesehatan, Iuran, ListPelajaran, Absensi, Ujian, AboutArrisalah
        // and AboutApps in that order.
        MENU3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Iuran.class);
            }
        });
        TVpengumuman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ListPengumuman.class);
            }
        });

        TVartikel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ListArtikel.class);
            }
        });
       MENU1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Profile.class);
            }
        });
       MENU4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ListPelajaran.class);
            }
        });

       MENU5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Absensi.class);
            }
        });
       MENU7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(AboutArrisalah.class);
            }
        });

        MENU2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Kesehatan.class);
            }
        });


        MENU6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Ujian.class);
            }
        });

       MENU8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(AboutApps.class);
            }
        });

        // Opens the notification list. loadStatus switches this icon between the plain and the
        // new-notification drawable.
        IVnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ListNotifikasi.class);
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Horizontal layout, so announcements scroll sideways; setReverseLayout(false) keeps the
        // first item at the start edge.
        LinearLayoutManager llm=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        llm.setReverseLayout(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        try {
                            // The tapped announcement's id goes to ListPengumuman. Any failure,
                            // such as LIST_DATA still null before the reply or an entry that is
                            // not a RecycleViewAdapter, is caught, and the tap then does nothing.
                            String id_pengumuman= ((RecycleViewAdapter)LIST_DATA.get(position)).get_Data1();
                            Intent intent = new Intent(Dashboard2.this,ListPengumuman.class);
                            intent.putExtra("id_pengumuman", id_pengumuman);
                            startActivity(intent);
                        }catch (Exception e){
                        }
                    }
                    @Override
                    public void onLongClick(View view, int position) {
                    }
                })
        );

        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        LinearLayoutManager llm2=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        llm2.setReverseLayout(false);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(llm2);
        recyclerView2.addOnItemTouchListener(
                new RecyclerTouchListener(this, recyclerView2, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        try {
                            // Same lookup for articles, using LIST_DATA2. The id goes to
                            // DetailArtikel under id_artikel, and a null list or failed cast is
                            // swallowed.
                            String id_artikel= ((RecycleViewAdapter)LIST_DATA2.get(position)).get_Data1();
                            Intent intent = new Intent(Dashboard2.this,DetailArtikel.class);
                            intent.putExtra("id_artikel", id_artikel);
                            startActivity(intent);
                        }catch (Exception e){
                        }
                    }
                    @Override
                    public void onLongClick(View view, int position) {
                    }
                })
        );

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Keeps the auto-advance in step with the page now shown, including pages reached
                // by swiping.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }
        });
        // The data requests run last, after every view their reply handlers touch has been bound.
        LoadArtikel();
        LoadPengumuman();
        LoadProfile();
        cekUpdate();
    }



    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so the notification icon and FRAMEDAFTAR match the server again
        // after the user returns from another screen.
        loadStatus();
        // Starts the slider loop. The Runnable re-posts itself, so each postDelayed starts a
        // separate loop. Without the removal in onPause, every resume would stack one more loop
        // and the slides would advance faster.
        handler.postDelayed(runnable, delay);
    }
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    public void LoadProfile(){
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String REQUEST_TAG, String resp,String message,ArrayList list) {
                try {
                    // getString throws JSONException when a key is missing. All four keys must
                    // therefore be present, or the catch skips the whole header update.
                    JSONObject jsonObject       = new JSONObject(resp);

                       photo               = jsonObject.getString("photo");
                       String nama               = jsonObject.getString("nama");
                       String kelas               = jsonObject.getString("kelas");
                       String statenotif               = jsonObject.getString("statenotif");

                    // Glide loads the photo into a SimpleTarget, and onResourceReady sets the
                    // drawable on the avatar view by hand.
                    Glide.with(Dashboard2.this).load(photo)
                            .centerCrop().into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            IVgambar.setImageDrawable(resource);
                        }
                    });
                    TVnama.setText(nama);
                    TVkelas.setText(kelas);

                } catch (JSONException e) {
                }
            }
            @Override
            public void notifyError(String REQUEST_TAG,VolleyError error) {
                showToast("Can't Connect To Server");
            }
            @Override
            public void notify204(String REQUEST_TAG, String resp, String msg) { }
        };
        Map<String, String> params = new HashMap<String, String>();
        // Authenticated with the stored user id from GET_USER_ID, sent as token.
        params.put("token", GET_USER_ID());
        VolleyRunner("URL_GET_PROFILE", ConvertObject(params),SERVER_URI.URL_GET_PROFILE, true);
    }

    public void cekUpdate(){
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String REQUEST_TAG, final String resp,String message,ArrayList LIST) {

                                    // Any 200 reply shows this dialog, with the server's message
                                    // as its text. setCancelable(false) means only one of the two
                                    // buttons can close it.
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Dashboard2.this);
                                    // set pesan dari dialog
                                    alertDialogBuilder
                                            .setMessage(message)
                                            .setCancelable(false)
                                            .setPositiveButton("Update Sekarang",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    // Opens the app's store listing through ACTION_VIEW;
                                                    // clicking an AlertDialog button also dismisses the
                                                    // dialog.
                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valtevik.ar_risalah"));
                                                    startActivity(i);
                                                }
                                            })

                                            .setNegativeButton("Tidak",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(resp);
                                                        // When the user declines, a type of force finishes
                                                        // the dashboard and any other type cancels the
                                                        // dialog. If the reply has no type key, neither
                                                        // branch runs, but the button click still closes the
                                                        // dialog.
                                                        if (jsonObject.has("type")) {
                                                            String type = jsonObject.getString("type");
                                                                if (type.equals("force")) {
                                                                    finish();
                                                                }else{
                                                                    dialog.cancel();
                                                                }
                                                        }
                                                    } catch (JSONException e) {
                                                        // A reply that is not valid JSON is only logged, and
                                                        // the dialog is closed.
                                                        e.printStackTrace();
                                                        dialog.cancel();
                                                    }

                                                }
                                            });

                                    AlertDialog alertDialog = alertDialogBuilder.create();

                                    // show alert
                                    alertDialog.show();

            }
            @Override
            public void notifyError(String REQUEST_TAG,VolleyError error) {
            }
            @Override
            public void notify204(String REQUEST_TAG, String resp, String msg) { }
        };
        // Sent with an empty parameter map. The fourth VolleyRunner argument is false here, as in
        // Updateactive, loadStatus and logOut, while the profile, banner and list requests pass
        // true.
        VolleyRunner("URL_CEK_UPDATE", ConvertObject(new HashMap<String, String>()),SERVER_URI.URL_CEK_UPDATE, false);
    }

    public void Updateactive(){
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String REQUEST_TAG, String resp,String message,ArrayList list) {

            }
            @Override
            public void notifyError(String REQUEST_TAG,VolleyError error) {
            }
            @Override
            public void notify204(String REQUEST_TAG, String resp, String msg) { }
        };
        Map<String, String> params = new HashMap<String, String>();
        // Sends refreshedToken under the key fcm. All three handlers are empty, so failures go
        // unnoticed.
        params.put("fcm", refreshedToken);
        VolleyRunner("ACTIVE_UPDATE", ConvertObject(params),SERVER_URI.ACTIVE_UPDATE, false);
    }



    public void loadStatus(){
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String REQUEST_TAG, String resp,String message,ArrayList list) {
                try {
                    JSONObject jsonObject       = new JSONObject(resp);
                    // notif and daftarulang are compared to the string 0. A value of 0 shows the
                    // plain icon and hides FRAMEDAFTAR; any other value shows the new-notification
                    // icon and the frame. A missing key throws, and the catch leaves both views
                    // unchanged.
                    String notif               = jsonObject.getString("notif");
                    String daftarulang               = jsonObject.getString("daftarulang");
                    final String id_pendaftaran               = jsonObject.getString("id_pendaftaran");
                    if(notif.equals("0")){
                        IVnotification.setImageDrawable(getResources().getDrawable(R.drawable.nav_notif));
                    }else{
                        IVnotification.setImageDrawable(getResources().getDrawable(R.drawable.nav_notif_new));
                    }
                    if(daftarulang.equals("0")){
                        FRAMEDAFTAR.setVisibility(View.GONE);
                    }else{
                        FRAMEDAFTAR.setVisibility(View.VISIBLE);
                    }
                    // The listener is set on every status reply, even while the frame is hidden.
                    // It captures this reply's id_pendaftaran and passes it to FormTransfer.
                    FRAMEDAFTAR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Dashboard2.this, FormTransfer.class);
                            intent.putExtra("id_pendaftaran",id_pendaftaran);
                            startActivity(intent);
                        }
                    });

                } catch (JSONException e) {
                }
            }
            @Override
            public void notifyError(String REQUEST_TAG,VolleyError error) {
                showToast("Can't Connect To Server");
            }
            @Override
            public void notify204(String REQUEST_TAG, String resp, String msg) {
                 // A 204 reply ends the session: the stored id is cleared, Login is opened, and
                 // finishAffinity closes this activity and those beneath it in the task, so Back
                 // cannot return into them.
                 showToast(msg);
                 SetUserId("");
                 intent(Login.class);
                finishAffinity();
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", GET_USER_ID());
        VolleyRunner("URL_LOAD_STATUS", ConvertObject(params),SERVER_URI.URL_LOAD_STATUS, false);
    }

    public void logOut(){
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String REQUEST_TAG, String resp,String message,ArrayList list) {
            }
            @Override
            public void notifyError(String REQUEST_TAG,VolleyError error) {
            }
            @Override
            public void notify204(String REQUEST_TAG, String resp, String msg) { }
        };
        Map<String, String> params = new HashMap<String, String>();
        // All three handlers are empty, so the local logout goes ahead whether or not the server
        // answers.
        params.put("token", GET_USER_ID());
        VolleyRunner("URL_LOGOUT", ConvertObject(params),SERVER_URI.URL_LOGOUT, false);
    }
    public void LoadBanner() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String REQUEST_TAG, String resp,String message,ArrayList list) {
                // Both arrays are cleared first, so a repeated banner request replaces the slides
                // instead of appending duplicates.
                GAMBARArray.clear();
                DESCArray.clear();
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(resp);

                    //Locate the array name in JSON

                    JSONArray jsonarray = jsonobject.getJSONArray("data");
                    // One more than the banner count, to match the Runnable's wrap check. With
                    // four banners it is 5, so the reset happens when currentPage reaches 4.
                    NUM_PAGES = jsonarray.length()+1;
                    for (int i = 0; i < jsonarray.length(); i++) {
                        jsonobject = jsonarray.getJSONObject(i);

                        // data3 holds the image and data2 the description of each slide. Both
                        // arrays grow in the same loop, so index i in each refers to the same
                        // banner.
                        String gambar = jsonobject.getString("data3");
                        String deskripsi = jsonobject.getString("data2");

                        GAMBARArray.add(gambar);
                        DESCArray.add(deskripsi);

                    }
                    try {
                        // Failures while building the adapter or attaching the indicator are
                        // swallowed, which leaves the slider empty.
                        mPager.setAdapter(new AdapterSliderHome(Dashboard2.this, GAMBARArray,DESCArray));
                        indicator.setViewPager(mPager);
                    }catch (Exception e){
                    }
                } catch (JSONException e) {
                }

            }
            @Override
            public void notifyError(String REQUEST_TAG,VolleyError error) {
                showToast("Can't Connect To Server");
            }
            @Override
            public void notify204(String REQUEST_TAG, String resp, String message) {
                showToast(message);
            }
        };

       VolleyRunner("URL_GET_SLIDER_DASHBOARD", ConvertObject(new HashMap<String, String>()),SERVER_URI.URL_GET_SLIDER_DASHBOARD, true);
    }

    public void LoadPengumuman(){
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String REQUEST_TAG, String resp,String message,ArrayList list) {
                try {
                    // Stores the list for the tap handler, which looks items up by the same
                    // position the adapter shows them at.
                    LIST_DATA = list;
                    mAdapter = new AdapterPengumumanDashboard(list, Dashboard2.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void notifyError(String REQUEST_TAG,VolleyError error) {
            }
            @Override
            public void notify204(String REQUEST_TAG, String resp, String msg) {
                // A 204 reply means there are no items, so the row is hidden. An error leaves the
                // row as it was.
                recyclerView.setVisibility(View.GONE);
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        // The list requests send refreshedToken as token, while LoadProfile, loadStatus and logOut
        // send GET_USER_ID. state is always 1.
        params.put("token", refreshedToken);
        params.put("state", "1");
        VolleyRunner("URL_LIST_PENGUMUMAN", ConvertObject(params),SERVER_URI.URL_LIST_PENGUMUMAN, true);
    }

    public void LoadArtikel(){
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String REQUEST_TAG, String resp,String message,ArrayList list) {
                try {
                    LIST_DATA2 = list;
                    // A local adapter is built here; the mAdapter field holds only the
                    // announcement adapter.
                    AdapterArtikelDashboard mAdapter = new AdapterArtikelDashboard(list, Dashboard2.this);
                    recyclerView2.setVisibility(View.VISIBLE);
                    recyclerView2.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void notifyError(String REQUEST_TAG,VolleyError error) {
            }
            @Override
            public void notify204(String REQUEST_TAG, String resp, String msg) {
                // As with announcements, a 204 reply hides the article row, and an error leaves it
                // unchanged.
                recyclerView2.setVisibility(View.GONE);
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", refreshedToken);
        params.put("state", "1");
        VolleyRunner("URL_LIST_ARTIKEL", ConvertObject(params),SERVER_URI.URL_LIST_ARTIKEL, true);
    }

}
