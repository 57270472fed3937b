/*
 * Turns each registration row into a recyclerview_psb item with four texts. Holders are made in
 * onCreateViewHolder, with their views looked up once, and then reused. onBindViewHolder rewrites
 * all four texts whenever a holder is given a new position.
 */
package com.valtevik.ar_risalah.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;

import java.util.List;

/**
 * Shows this device's registrations: the student's name (field 2), registration date (field 3),
 * department (field 4) and status (field 5). Field 1, the id_pendaftaran, is only read by the
 * caller's tap handler. There is no filtering.
 */
public class AdapterPsb extends RecyclerView.Adapter<AdapterPsb.MyViewHolder> {

    private List<RecycleViewAdapter> ListBerita;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the constructor, so binding a reused holder does not search the view
         * tree again.
         */
        public TextView TVnama, TVtanggal, TVdepartement, TVstatus;
        public MyViewHolder(View view) {
            super(view);
            TVnama = (TextView) view.findViewById(R.id.TVnama);
            TVtanggal = (TextView) view.findViewById(R.id.TVtanggal);
            TVdepartement = (TextView) view.findViewById(R.id.TVdepartement);
            TVstatus = (TextView) view.findViewById(R.id.TVstatus);
        }
    }

    public AdapterPsb(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public AdapterPsb.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself; the parent is
        // still passed so the layout's own layout params take effect.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_psb, parent, false);

        return new AdapterPsb.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final AdapterPsb.MyViewHolder holder, final int position) {
        RecycleViewAdapter ListRecycle = ListBerita.get(position);

        // All four texts are set on every bind; a text left unset would keep the previous row's
        // value on a reused holder.
        holder.TVnama.setText(ListRecycle.get_Data2());
        holder.TVtanggal.setText(ListRecycle.get_Data3());
        holder.TVdepartement.setText(ListRecycle.get_Data4());
        holder.TVstatus.setText(ListRecycle.get_Data5());
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, which leaves the RecyclerView blank.
        return ListBerita.size();
    }


}
