/*
 * Binds each row of a RecycleViewAdapter list to a recyclerview_pilih item. The RecyclerView makes
 * a holder once per inflated item in onCreateViewHolder, then reuses it and rewrites its one text
 * in onBindViewHolder for each position that scrolls into view.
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
 * Rows of the ListPilih picker: only the name (field 2) is shown. ListPilih returns field 1 as
 * the id and field 2 as the name of the tapped row. There is no filtering.
 */
public class AdapterPilih extends RecyclerView.Adapter<AdapterPilih.MyViewHolder> {

    /**
     * Kept by reference, so a change to the caller's list shows only after the adapter is notified
     * or replaced.
     */
    private List<RecycleViewAdapter> ListBerita;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVnama;
        public MyViewHolder(View view) {
            super(view);
            TVnama = (TextView) view.findViewById(R.id.TVnama);
        }
    }

    public AdapterPilih(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public AdapterPilih.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_pilih, parent, false);

        return new AdapterPilih.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final AdapterPilih.MyViewHolder holder, final int position) {
        // position runs from 0 to getItemCount() minus one, so this get stays inside the list.
        RecycleViewAdapter ListRecycle = ListBerita.get(position);

        holder.TVnama.setText(ListRecycle.get_Data2());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and a blank RecyclerView.
        return ListBerita.size();
    }


}
