package com.valtevik.ar_risalah.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevik.ar_risalah.R;

import java.util.ArrayList;

/**
 * Pages of a banner slider (the dashboard's, and PSB's through AdapterSlider): one image, loaded by
 * Glide from its URL, with its description below. Index i of both lists describes the same page.
 */
public class AdapterSliderHome extends PagerAdapter {

    private ArrayList<String> GAMBAR;
    private ArrayList<String> DESC;
    private LayoutInflater inflater;
    Context context;

    /**
     * The lists are kept by reference; the callers clear and refill them before building a new
     * adapter.
     */
    public AdapterSliderHome(Context context, ArrayList<String> GAMBAR, ArrayList<String> DESC) {
        this.context = context;
        this.GAMBAR = GAMBAR;
        this.DESC = DESC;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the page object.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The callers' NUM_PAGES is this count plus one; only the real pages are returned here.
        return GAMBAR.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Not attached here, because addView below adds it once.
        View itemView = inflater.inflate(R.layout.slider, view, false);

        ImageView IVgambar = (ImageView) itemView.findViewById(R.id.IVgambar);
        TextView TVdeskripsi = (TextView) itemView.findViewById(R.id.TVdeskripsi);

        // DESC must be at least as long as GAMBAR, since the page count comes from GAMBAR alone.
        TVdeskripsi.setText(DESC.get(position));
        try {
            Glide.with(context).load(GAMBAR.get(position)).centerCrop().into(IVgambar);
        }catch (Exception e){}

        view.addView(itemView, 0);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, so identity is the match.
        return view.equals(object);
    }
}
