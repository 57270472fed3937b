/*
 * Shows a list of RecycleViewAdapter rows in a RecyclerView, each row inflated from
 * recyclerview_list_absensi with get_Data2 and get_Data3 in its two text views. The adapter keeps
 * the full list and a shown list, and onBindViewHolder and getItemCount read only the shown list.
 * The Filter from getFilter builds a new shown list on a worker thread, and publishResults swaps
 * it in on the main thread and then redraws every row.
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

public class AdapterAbsensi extends RecyclerView.Adapter<AdapterAbsensi.MyViewHolder> implements Filterable {

    /**
     * Full, unfiltered rows; every filter pass searches this list.
     */
    private List<RecycleViewAdapter> ListBerita;
    /**
     * Rows currently shown. This starts as the very same list object as ListBerita, so edits the
     * caller makes to that list show up until a filter first replaces it.
     */
    private List<RecycleViewAdapter> ListBeritaFilterd;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVjudul, TVhari;

        public MyViewHolder(View view) {
            super(view);
            TVjudul = (TextView) view.findViewById(R.id.TVjudul);
            TVhari = (TextView) view.findViewById(R.id.TVhari);

        }
    }

    public AdapterAbsensi(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.ListBeritaFilterd = ListBerita;
        this.context = context;
    }

    @Override
    public AdapterAbsensi.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false takes layout params from the RecyclerView and
        // leaves the attaching to it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_list_absensi, parent, false);

        return new AdapterAbsensi.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(AdapterAbsensi.MyViewHolder holder, final int position) {
        RecycleViewAdapter ListRecycle = ListBeritaFilterd.get(position);

        holder.TVjudul.setText(ListRecycle.get_Data2());
        holder.TVhari.setText(ListRecycle.get_Data3());

    }

    @Override
    public int getItemCount() {
        return ListBeritaFilterd.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RecycleViewAdapter> filteredList;
                // An empty query restores the full list itself rather than a copy.
                if (charString.isEmpty()) {
                    filteredList = ListBerita;
                } else {
                    filteredList = new ArrayList<>();
                    // This is a case-insensitive substring match on any of the three fields, and
                    // the else-if chain adds a row once even when several fields match; for
                    // example, query "Ab" keeps a row whose get_Data1 is "xab" or whose get_Data3
                    // is "ABC". Each field must be non-null, since toLowerCase is called on it.
                    for (RecycleViewAdapter row : ListBerita) {
                        if (row.get_Data1().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        } else if (row.get_Data2().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        } else if (row.get_Data3().toLowerCase().contains(charString.toLowerCase())) {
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
                ListBeritaFilterd = (ArrayList<RecycleViewAdapter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
