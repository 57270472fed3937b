/*
 * Lists RecycleViewAdapter rows in a RecyclerView using the recyclerview_list_absensi_detail
 * layout, writing get_Data2 and get_Data3 into the TVjudul and TVhari views. Two lists are held:
 * the full one given to the constructor and the one on screen, which binding and counting use.
 * getFilter returns a Filter whose performFiltering runs off the main thread and matches the query
 * against three fields, and whose publishResults installs the result and calls
 * notifyDataSetChanged.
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

public class AdapterAbsensiDetail extends RecyclerView.Adapter<AdapterAbsensiDetail.MyViewHolder> implements Filterable {

    private List<RecycleViewAdapter> ListBerita;
    /**
     * The list on screen; it is the constructor's list until the first filter result replaces it.
     */
    private List<RecycleViewAdapter> ListBeritaFilterd;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  TVjudul, TVhari;
        public MyViewHolder(View view) {
            super(view);
            TVjudul = (TextView) view.findViewById(R.id.TVjudul);
            TVhari = (TextView) view.findViewById(R.id.TVhari);

        }
    }

    public AdapterAbsensiDetail(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        // Sharing the reference means no copy is made, so the adapter shows the caller's list as
        // it stands.
        this.ListBeritaFilterd = ListBerita;
        this.context = context;
    }

    @Override
    public AdapterAbsensiDetail.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_list_absensi_detail, parent, false);

        return new AdapterAbsensiDetail.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(AdapterAbsensiDetail.MyViewHolder holder, final int position) {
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
                // Empty text yields the full list object, undoing any earlier narrowing.
                if (charString.isEmpty()) {
                    filteredList = ListBerita;
                } else {
                    filteredList = new ArrayList<>();
                    // Keeps rows whose get_Data1, get_Data2 or get_Data3 contains the query,
                    // ignoring case, in the full list's order, and adds a row matching in two
                    // fields only once. For query "xy", a row with fields "a", "XYZ", "b" is kept
                    // by the second test.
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
