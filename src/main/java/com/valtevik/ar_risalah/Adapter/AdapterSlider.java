package com.valtevik.ar_risalah.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The registration (PSB) banner slider; its pages are built as the dashboard's.
 */
public class AdapterSlider extends AdapterSliderHome {

    public AdapterSlider(Context context, ArrayList<String> GAMBAR, ArrayList<String> DESC) {
        super(context, GAMBAR, DESC);
    }
}
