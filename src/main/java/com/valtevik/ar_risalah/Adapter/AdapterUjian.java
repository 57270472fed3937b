/*
 * Binds each exam-schedule row to a recyclerview_ujian item with three texts. The RecyclerView
 * inflates items and builds holders in onCreateViewHolder, then reuses them, calling
 * onBindViewHolder with each new position to overwrite the texts.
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
 * Shows the exam schedules: the exam name (field 2), its date (field 3) and the average score
 * (field 4). Field 1, the id_jadwal_ujian, is only read by the caller's tap handler. There is no
 * filtering.
 */
public class AdapterUjian extends RecyclerView.Adapter<AdapterUjian.MyViewHolder> {

    /**
     * Held by reference; the adapter reads it afresh on every bind and count.
     */
    private List<RecycleViewAdapter> ListBerita;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVjudul, TVtanggal, TVnilai;
        public MyViewHolder(View view) {
            super(view);
            // The three ids must exist in recyclerview_ujian, since the bind below sets text on
            // them without null checks.
            TVjudul = (TextView) view.findViewById(R.id.TVjudul);
            TVtanggal = (TextView) view.findViewById(R.id.TVtanggal);
            TVnilai = (TextView) view.findViewById(R.id.TVnilai);
        }
    }

    public AdapterUjian(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public AdapterUjian.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params but is not attached to; the RecyclerView adds the view
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_ujian, parent, false);

        return new AdapterUjian.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final AdapterUjian.MyViewHolder holder, final int position) {
        RecycleViewAdapter ListRecycle = ListBerita.get(position);

        // Every text is rewritten on each bind so a reused holder never keeps an earlier exam's
        // name, date or score.
        holder.TVjudul.setText(ListRecycle.get_Data2());
        holder.TVtanggal.setText(ListRecycle.get_Data3());
        holder.TVnilai.setText(ListRecycle.get_Data4());
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, which shows no rows.
        return ListBerita.size();
    }


}
