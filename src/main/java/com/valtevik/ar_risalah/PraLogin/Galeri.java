/*
 * Shows a two-column grid of gallery items fetched from the server, and opens a detail screen for
 * the tapped item. onCreate sets up the grid, its spacing decoration and tap handling, then calls
 * Request; pull-to-refresh calls Request again. Request installs response handlers and starts the
 * GET_GALERI call. A 200 response stores the list in LIST_DATA and binds it to a new adapter, and
 * taps look up their item in that same LIST_DATA by position.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.Adapter.AdapterGaleri;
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

public class Galeri extends BaseActivity {

    TextView TVjudul;
    WebView   webview;
    ImageView IVgambar;

    /**
     * Holds the list from the latest 200 response. It is null until the first one arrives, and it
     * must stay the same list the adapter shows so that tap positions match.
     */
    ArrayList LIST_DATA;
    SwipeRefreshLayout swipe;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galeri);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        IVgambar = (ImageView) findViewById(R.id.IVgambar);
        TVjudul  = (TextView) findViewById(R.id.TVjudul);
        webview  = (WebView) findViewById(R.id.Webview);

        swipe        = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Two spans make a two-column grid. The same span count is passed to the decoration below,
        // so column math there matches the layout.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // Gaps are 10 dp, converted to pixels for this screen's density, with outer edges
        // included.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Galeri.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    // Before the first response LIST_DATA is null, and the catch below turns such
                    // a tap into a no-op; get_Data1 of the item is passed on as the gallery id.
                    RecycleViewAdapter itemData = (RecycleViewAdapter) LIST_DATA.get(position);
                    String id_galeri = itemData.get_Data1();

                    Intent I = new Intent(Galeri.this, DetailGaleri.class);
                    I.putExtra("id_galeri", id_galeri);
                    startActivity(I);
                }
                catch (Exception e) {
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Loads once on open; the refresh listener reloads the grid with the same request.
        Request();
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Request();
            }
        });
    }

    /**
     * applyDimension multiplies by the display density, and the result is rounded to the nearest
     * pixel. For example, 10 dp at density 2.625 gives 26.25, which becomes 26 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Splits a fixed pixel spacing between neighbouring cells so that each gap between columns
     * comes out at the full spacing.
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

            // With edges included, each column's left and right shares add up to the spacing
            // across every gap. Take spacing 25 and two columns: column 0 gets left 25 and right
            // 12 (25/2 truncated), and column 1 gets left 13 and right 25. The middle gap is 12 +
            // 13 = 25 and both outer edges are 25.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top inset; every row gets a bottom inset, so the
                // spacing between rows equals one bottom inset.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get 0, and insets are added only between columns
                // and above rows after the first.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    public void Request() {

        // Each call replaces the handlers and assigns them before VolleyRunner is called for this
        // request.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestType, String response, String message, ArrayList data) {
                try {

                    // The list is stored before the adapter is built, so taps and the shown items
                    // use the same data.
                    LIST_DATA = data;

                    AdapterGaleri adapter = new AdapterGaleri(data, Galeri.this);

                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                }
                catch (Exception e) {
                }

                // Runs whether or not the binding above threw, so the refresh spinner always stops
                // after a 200.
                swipe.setRefreshing(false);
            }

            @Override
            public void notify204(String requestType, String response, String message) {
                swipe.setRefreshing(false);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                // No progress dialog is shown in this activity; the only visible indicator is the
                // swipe spinner stopped next.
                hideProgressDialog();
                swipe.setRefreshing(false);
            }
        };

        // The spinner is started by hand, so the first load, which is not a pull gesture, also
        // shows it.
        swipe.setRefreshing(true);
        String URL = SERVER_URI.GET_GALERI;
        Map<String, String> params = new HashMap<>();
        String parameter = ConvertObject(params);
        // No parameters are sent; the map is still converted through ConvertObject like the other
        // requests.
        VolleyRunner("GET_GALERI", parameter, URL, true);
    }
}
