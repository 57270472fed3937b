package com.valtevik.ar_risalah.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;

import java.util.List;

/**
 * Adapter for the dashboard's horizontal row of announcement cards: title (field 2), date
 * (field 3) and image (field 4). There is no filtering, so every row of the given list is shown.
 */
public class AdapterPengumumanDashboard extends RecyclerView.Adapter<AdapterPengumumanDashboard.MyViewHolder> {
    private List<RecycleViewAdapter> ListBerita;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView gambar;
        public TextView TVjudul,TVtanggal;
        public MyViewHolder(View view) {
            super(view);
            TVjudul=(TextView) view.findViewById(R.id.TVjudul);
            TVtanggal=(TextView) view.findViewById(R.id.TVtanggal);
            gambar = (ImageView) view.findViewById(R.id.gambar);

        }
    }


    /**
     * The list is kept by reference, so later changes to it appear after the adapter is notified.
     */
    public AdapterPengumumanDashboard(List<RecycleViewAdapter> ListBerita,Context context) {
        this.ListBerita = ListBerita;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout params without
        // attaching it; RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_pengumuman_dashboard, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        RecycleViewAdapter recycleViewAdapter = ListBerita.get(position);
        holder.TVjudul.setText(recycleViewAdapter.get_Data2());
        holder.TVtanggal.setText(recycleViewAdapter.get_Data3());
        // Loaded straight into the ImageView, so Glide cancels the old request when a card is
        // reused for another row and a late image cannot land on the wrong card.
        try {
            Glide.with(context).load(recycleViewAdapter.get_Data4()).centerCrop().into(holder.gambar);
        }catch (Exception e){}

    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return ListBerita.size();
    }
}
