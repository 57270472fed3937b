/*
 * Backs a searchable RecyclerView of article cards, each showing a title, a date text and a
 * Glide-loaded image from one RecycleViewAdapter item. ListBerita keeps the complete source list.
 * ListBeritaFilterd is the list the view counts and binds, and it begins as the same object.
 * getFilter returns a Filter that matches a query against ListBerita off the UI thread and then
 * publishes the matches into ListBeritaFilterd, refreshing all rows.
 */
package com.valtevik.ar_risalah.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterArtikelDashboard extends RecyclerView.Adapter<AdapterArtikelDashboard.MyViewHolder> implements Filterable {
    private List<RecycleViewAdapter> ListBerita;
    /**
     * Displayed subset, read by both getItemCount and onBindViewHolder so row count and bound data
     * always come from one list.
     */
    private List<RecycleViewAdapter> ListBeritaFilterd;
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
     * The list is stored by reference in both fields, so until a filter is applied, the source and
     * displayed lists are one object.
     */
    public AdapterArtikelDashboard(List<RecycleViewAdapter> ListBerita,Context context) {
        this.ListBerita = ListBerita;
        this.ListBeritaFilterd = ListBerita;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the card layout recyclerview_artikel, whose views MyViewHolder looks up once per
        // inflated row so binding needs no further findViewById calls.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_artikel, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Data2 becomes the title and Data3 the date line; Data1 is not displayed but is still
        // searchable.
        RecycleViewAdapter recycleViewAdapter = ListBeritaFilterd.get(position);
        holder.TVjudul.setText(recycleViewAdapter.get_Data2());
        holder.TVtanggal.setText(recycleViewAdapter.get_Data3());
        // The image loads asynchronously, and the view is cleared until the resource is ready; the
        // target is bound to the view, so this load cancels the view's earlier one.
        try {
            Glide.with(context).load(recycleViewAdapter.get_Data4()).centerCrop().into(new ViewTarget<ImageView, GlideDrawable>(holder.gambar) {
                // Only success and start are handled, so on failure the view stays as
                // onLoadStarted left it.
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                    holder.gambar.setImageDrawable(resource);

                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    holder.gambar.setImageDrawable(placeholder);
                }
            });
        }catch (Exception e){}

    }

    @Override
    public int getItemCount() {
        // Reflects the last published filter; with no filter applied it equals the source list's
        // size.
        return ListBeritaFilterd.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            // Invoked on a worker thread by Filter; the result reaches the adapter only through
            // publishResults.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RecycleViewAdapter> filteredList;
                // An empty query hands back the source list itself, so every article is shown
                // again.
                if (charString.isEmpty()) {

                    filteredList = ListBerita;
                } else {
                    filteredList = new ArrayList<>();
                    for (RecycleViewAdapter row : ListBerita) {

                        // Case-insensitive substring match tried on Data1, then Data2, then Data3;
                        // the first hit adds the row and skips the rest, so no row is duplicated.
                        // Query "Juni" would match a Data3 such as "12 Juni". Every field that
                        // gets checked must be non-null.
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
                // The new list replaces the displayed one and notifyDataSetChanged rebinds
                // everything, since no finer change events are computed.
                ListBeritaFilterd = (ArrayList<RecycleViewAdapter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
