/*
 * Backs a searchable RecyclerView of fee records, each row filling four text views from Data2
 * through Data5 of a RecycleViewAdapter item. ListBerita is the complete list, and
 * ListBeritaFilterd is the one the view counts and binds; they start as one shared object.
 * getFilter's Filter matches a query against Data1 to Data3 of every source row in the background,
 * then publishes the result as the new displayed list and redraws all rows.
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

public class AdapterIuran extends RecyclerView.Adapter<AdapterIuran.MyViewHolder> implements Filterable {
    private List<RecycleViewAdapter> ListBerita;
    /**
     * The subset the RecyclerView currently shows; replaced whole by each published filter.
     */
    private List<RecycleViewAdapter> ListBeritaFilterd;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView TVjudul,TVtanggal,TVbiaya,TVstatus;

        public MyViewHolder(View view) {
            super(view);
            TVjudul=(TextView) view.findViewById(R.id.TVjudul);
             TVtanggal=(TextView) view.findViewById(R.id.TVtanggal);
             TVbiaya=(TextView) view.findViewById(R.id.TVbiaya);
             TVstatus=(TextView) view.findViewById(R.id.TVstatus);
        }
    }


    /**
     * Both fields point at the caller's list, so no filtering has happened until getFilter is
     * used.
     */
    public AdapterIuran(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.ListBeritaFilterd = ListBerita;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout recyclerview_list_iuran must provide TVjudul, TVtanggal, TVbiaya and
        // TVstatus, since the holder looks up each one.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_list_iuran, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Data2 goes to the title, Data3 to the date, Data4 to the amount and Data5 to the status.
        // Only Data1 to Data3 are searched, so amount and status text cannot be found by a query.
        RecycleViewAdapter recycleViewAdapter = ListBeritaFilterd.get(position);
        holder.TVjudul.setText(recycleViewAdapter.get_Data2());
        holder.TVtanggal.setText(recycleViewAdapter.get_Data3());
        holder.TVbiaya.setText(recycleViewAdapter.get_Data4());
        holder.TVstatus.setText(recycleViewAdapter.get_Data5());


    }

    @Override
    public int getItemCount() {
        // Returns the filtered size, which equals the full size until a non-empty query is
        // published.
        return ListBeritaFilterd.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            // Filter calls this on a background thread and passes its return value to
            // publishResults on the UI thread.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RecycleViewAdapter> filteredList;
                if (charString.isEmpty()) {

                    // An empty query yields the full source list itself, bringing back every
                    // record.
                    filteredList = ListBerita;
                } else {
                    filteredList = new ArrayList<>();
                    for (RecycleViewAdapter row : ListBerita) {

                        // A row is added on its first field among Data1, Data2, Data3 that
                        // contains the query in lower case, so each row appears at most once.
                        // Query "Lunas" matches only if one of those three fields holds "lunas" in
                        // any case. Every field that is checked must be non-null.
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
                // The published matches become the displayed list, and notifyDataSetChanged makes
                // the view redraw all rows from it.
                ListBeritaFilterd = (ArrayList<RecycleViewAdapter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
