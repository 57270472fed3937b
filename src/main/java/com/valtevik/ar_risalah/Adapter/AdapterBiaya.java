/*
 * Lists cost entries as text-only RecyclerView rows, name from Data2 and price from Data3, with
 * search support. ListBerita is the full source and ListBeritaFilterd the displayed subset; both
 * start as the same list object. The Filter from getFilter computes matches from ListBerita and
 * publishes them into ListBeritaFilterd, after which the whole list is redrawn.
 */
package com.valtevik.ar_risalah.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterBiaya extends RecyclerView.Adapter<AdapterBiaya.MyViewHolder> implements Filterable {
    private List<RecycleViewAdapter> ListBerita;
    /**
     * Holds whatever the last published filter produced; getItemCount and onBindViewHolder both
     * read it.
     */
    private List<RecycleViewAdapter> ListBeritaFilterd;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVnama,TVharga;

        public MyViewHolder(View view) {
            super(view);
            TVharga=(TextView) view.findViewById(R.id.TVharga);
            TVnama=(TextView) view.findViewById(R.id.TVnama);

        }
    }


    /**
     * The caller's list is kept by reference in both fields, not copied.
     */
    public AdapterBiaya(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.ListBeritaFilterd = ListBerita;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the RecyclerView adds the row when it places it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_list_biaya, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Binding reads the displayed list, so positions refer to filtered rows, not to the source
        // list.
        RecycleViewAdapter recycleViewAdapter = ListBeritaFilterd.get(position);
        holder.TVnama.setText(recycleViewAdapter.get_Data2());
        holder.TVharga.setText(recycleViewAdapter.get_Data3());


    }

    @Override
    public int getItemCount() {
        // Matches the number of entries left by the last query, or the full count if none was
        // applied.
        return ListBeritaFilterd.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            // Called off the UI thread; it reads ListBerita but writes nothing to the adapter.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RecycleViewAdapter> filteredList;
                if (charString.isEmpty()) {

                    // An empty query returns the original list object, restoring all entries.
                    filteredList = ListBerita;
                } else {
                    filteredList = new ArrayList<>();
                    for (RecycleViewAdapter row : ListBerita) {

                        // Data1, Data2 and Data3 are compared in lower case, and the else-if chain
                        // adds a matching row only once. Query "SPP" becomes "spp" and matches a
                        // Data2 of "Biaya SPP". Any field that is checked must be non-null.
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
                // The matches become the displayed list, and notifyDataSetChanged makes the view
                // rebind and recount.
                ListBeritaFilterd = (ArrayList<RecycleViewAdapter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
