/*
 * Shows notification records in a RecyclerView, each row with title, date-like text, description
 * and a read-state icon, and narrows them by a query. The adapter keeps the full list and a
 * displayed list, and the RecyclerView callbacks read only the displayed one. The Filter searches
 * the full list on a worker thread, and publishResults swaps in the matches on the main thread and
 * redraws. The stored context is used to load the two icon drawables while binding.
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

public class AdapterNotifikasi extends RecyclerView.Adapter<AdapterNotifikasi.MyViewHolder> implements Filterable {
    /**
     * Used by onBindViewHolder to fetch icon drawables from resources.
     */
    Context context;
    /**
     * Every notification; the filter always searches this list.
     */
    private List<RecycleViewAdapter> ListBerita;
    /**
     * Notifications on screen; bound positions and the count refer to it.
     */
    private List<RecycleViewAdapter> ListBeritaFilterd;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVjudul,TVdesc,TVtanggal;
        public ImageView IVimage;

        /**
         * Looks up the title, description, date and icon views once per row.
         */
        public MyViewHolder(View view) {
            super(view);
            TVjudul           = view.findViewById(R.id.TVjudul);
            TVdesc            = view.findViewById(R.id.TVdesc);
            TVtanggal         = view.findViewById(R.id.TVtanggal);
            IVimage           = view.findViewById(R.id.IVimage);

        }
    }

    /**
     * Both fields point to the same list object, so all notifications show before any query.
     */
    public AdapterNotifikasi  (List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.ListBeritaFilterd = ListBerita;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params; the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_list_notifikasi, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Text comes from the second, third and fourth values, and the icon from the fifth.
        RecycleViewAdapter posisi       = ListBeritaFilterd.get(position);

        holder.TVjudul.setText(posisi.get_Data2());
        holder.TVtanggal.setText(posisi.get_Data3());
        holder.TVdesc.setText(posisi.get_Data4());

        // "0" marks an unread notification
        if (posisi.get_Data5().equals("0")){
            holder.IVimage.setImageDrawable(context.getResources().getDrawable(R.drawable.nav_notif_new2));
        }else{
            // A reused row may still show the unread icon of the item it held before, so a read row
            // sets its own.
            holder.IVimage.setImageDrawable(context.getResources().getDrawable(R.drawable.nav_notif));
        }

    }

    @Override
    public int getItemCount() {
        return ListBeritaFilterd.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter per call, working on this adapter's two lists.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RecycleViewAdapter> filteredList;
                // An empty query returns the full list itself, showing every notification again.
                if (charString.isEmpty()) {
                    filteredList = ListBerita;
                } else {
                    filteredList = new ArrayList<>();

                    // Matches the query case-insensitively in the first three values; the read
                    // flag in the fifth value is not searched. A record is added once, on its
                    // first matching value.
                    for (RecycleViewAdapter row : ListBerita) {
                        if (row.get_Data1().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                        else if (row.get_Data2().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                        else if (row.get_Data3().toLowerCase().contains(charString.toLowerCase())) {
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
                // Swaps in the filtered notifications on the main thread; the redraw rebinds icons
                // as well as text.
                ListBeritaFilterd = (ArrayList<RecycleViewAdapter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
