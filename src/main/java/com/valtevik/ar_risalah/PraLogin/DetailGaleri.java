/*
 * Shows one gallery entry: its title, date, an HTML description in a WebView and a two-column grid
 * of its images. onCreate reads the "id_galeri" extra, sets up the grid with dp-based spacing and
 * a tap listener, then calls Request. Request posts the id and, on a 200, fills the header views
 * and the WebView and installs an AdapterGaleriDetail over the returned list. That list is also
 * kept in LIST_DATA so a tap can look up the tapped image and open it in PhotoViewerActivity. A
 * 204 closes the screen.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterGaleriDetail;
import com.valtevik.ar_risalah.Login.PhotoViewerActivity;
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

public class DetailGaleri extends BaseActivity{

    TextView TVjudul, TVtanggal;

    ArrayList LIST_DATA;
    RecyclerView recyclerView;
    WebView webview;

    String id_galeri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_galeri);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra is only logged; id_galeri stays null and the request is still sent, with
        // the code "GET_DETAILGALERInull".
        try {
            id_galeri = getIntent().getExtras().getString("id_galeri");
        } catch (Exception ex) {
            Log.e("extra", String.valueOf(ex));
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The span count of 2 must match the count given to GridSpacingItemDecoration below, or
        // the column math there misplaces the gaps.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Before the first 200 answer LIST_DATA is null, so the catch turns an early tap
                // into a no-op. get_Data3() of the tapped item is passed on as the "urlImage"
                // extra.
                try{String urlImage = ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data3();
                    Intent i = new Intent(DetailGaleri.this, PhotoViewerActivity.class);
                    i.putExtra("urlImage", urlImage);
                    startActivity(i);
                }catch (Exception e){}
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        TVjudul = (TextView) findViewById(R.id.TVjudul);
        TVtanggal = (TextView) findViewById(R.id.TVtanggal);
        webview = (WebView) findViewById(R.id.Webview);

        Request();
    }

    /**
     * Scales dp by the screen density and rounds, e.g. 10 dp at density 2.0 gives 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Splits a fixed gap among the columns so every column gets equal width and equal gaps between
     * items.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 20: column 0 gets left 20 and right 10, column 1
                // gets left 10 and right 20. Outer edges get the full 20, and the gap between the
                // columns is 10 + 10 = 20.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top space; every item gets bottom space, so rows are
                // split by exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets left 0 and right 10 and column 1 gets left 10 and
                // right 0 (spacing 20), so only inner gaps remain. Top space is then added from
                // the second row on. Integer division rounds down when spacing isn't a multiple of
                // spanCount.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    public void Request(){
        mResultCallback=new Volley_Result() {
            @Override
            public void notify200(String REQUEST_CODE,String response,String message,ArrayList data) {
                try{
                    // getString throws if any of these four keys is missing, val1 included, and
                    // the whole screen then stays unfilled.
                    JSONObject obj = new JSONObject(response);
                    String deskripsi = obj.getString("deskripsi");
                    String val1 = obj.getString("val1");
                    String judul = obj.getString("judul");
                    String tanggal = obj.getString("tanggal");

                    TVjudul.setText(judul);
                    TVtanggal.setText(tanggal);
                    // The description is rendered as HTML in the WebView, taken as it is (not
                    // URL-decoded) and read as UTF-8.
                    webview.loadDataWithBaseURL(null, deskripsi, "text/html; charset=utf-8", "utf-8", null);
                    webview.getSettings().setDefaultFontSize(12);

                    // Must be stored before or with the adapter, because the tap listener reads
                    // items from this field, not from the adapter.
                    LIST_DATA = data;
                    AdapterGaleriDetail adapter = new AdapterGaleriDetail(data, DetailGaleri.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                }catch (Exception e){}
                hideProgressDialog();
            }
            @Override
            public void notify204(String REQUEST_CODE,String response,String message) {
                // A 204 means there is nothing to show, so the screen closes right away; the
                // dialog is hidden after finish() has been called.
                finish();
                hideProgressDialog();
            }
            @Override
            public void notifyError(String REQUEST_CODE, VolleyError error) {
                hideProgressDialog();
            }
        };
        // The dialog blocks the screen until one of the three callbacks hides it.
        showProgressDialog();
        Map<String, String> postparam = new HashMap<String, String>();
        postparam.put("id_galeri",id_galeri);
        VolleyRunner(
                "GET_DETAILGALERI"+id_galeri,
                ConvertObject(postparam),
                SERVER_URI.GET_DETAILGALERI,
                true);
    }
}
