/*
 * Shows a searchable RecyclerView of fee detail lines, each binding a title, a description and an
 * amount from Data2, Data3 and Data4 of a RecycleViewAdapter item. ListBerita is the unfiltered
 * source and ListBeritaFilterd the list read for counting and binding, sharing one object at
 * first. A query passed to getFilter's Filter is matched against the source in the background, and
 * the matches are published as the new displayed list before every row is rebound.
 */
package com.valtevik.ar_risalah.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterIuranDetail extends RecyclerView.Adapter<AdapterIuranDetail.MyViewHolder> implements Filterable {
    private List<RecycleViewAdapter> ListBerita;
    /**
     * Rows currently displayed; it only stops being the same object as ListBerita after a
     * non-empty query is published.
     */
    private List<RecycleViewAdapter> ListBeritaFilterd;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView TVjudul,TVdeskripsi,TVnominal;
        public MyViewHolder(View view) {
            super(view);
            TVjudul=(TextView) view.findViewById(R.id.TVjudul);
            TVnominal=(TextView) view.findViewById(R.id.TVnominal);
            TVdeskripsi=(TextView) view.findViewById(R.id.TVdeskripsi);
        }
    }


    /**
     * The caller's list is stored, not copied, in both fields.
     */
    public AdapterIuranDetail(List<RecycleViewAdapter> ListBerita,Context context) {
        this.ListBerita = ListBerita;
        this.ListBeritaFilterd = ListBerita;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView controls when the row joins the list.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_list_iuran_detail, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Data2 fills the title, Data3 the description and Data4 the amount. The amount is shown
        // but not searched, as the filter checks only Data1 to Data3.
        RecycleViewAdapter recycleViewAdapter = ListBeritaFilterd.get(position);
        holder.TVjudul.setText(recycleViewAdapter.get_Data2());
        holder.TVdeskripsi.setText(recycleViewAdapter.get_Data3());
        holder.TVnominal.setText(recycleViewAdapter.get_Data4());

    }

    @Override
    public int getItemCount() {
        // Gives the filtered size; if a query such as "infaq" matches 2 of 6 lines, it returns 2.
        return ListBeritaFilterd.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs off the UI thread and only reads ListBerita; the adapter changes only in
            // publishResults.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RecycleViewAdapter> filteredList;
                if (charString.isEmpty()) {

                    // An empty query returns the source list object itself, so all lines come
                    // back.
                    filteredList = ListBerita;
                } else {
                    filteredList = new ArrayList<>();
                    for (RecycleViewAdapter row : ListBerita) {

                        // Matching is a lower-case substring test on Data1, then Data2, then
                        // Data3, and it stops at the first hit so no row is added twice. Query
                        // "Kas" matches a Data3 of "Uang kas bulanan". Each field reached must be
                        // non-null for toLowerCase to work.
                        if (row.get_Data1().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }else if (row.get_Data2().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }else if (row.get_Data3().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }

                    }

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping in the matches and calling notifyDataSetChanged rebinds every visible
                // row.
                ListBeritaFilterd = (ArrayList<RecycleViewAdapter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
