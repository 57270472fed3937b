/*
 * Shows a searchable RecyclerView list of articles, each row giving a title, a description and an
 * image fetched with Glide from a RecycleViewAdapter item. The constructor keeps the caller's list
 * twice: ListBerita stays the full source, and ListBeritaFilterd is what getItemCount and
 * onBindViewHolder read. A Filter from getFilter builds a narrowed list from ListBerita. Once that
 * list is published, it replaces ListBeritaFilterd and every visible row is rebound.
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

public class AdapterArtikel extends RecyclerView.Adapter<AdapterArtikel.MyViewHolder> implements Filterable {
    private List<RecycleViewAdapter> ListBerita;
    /**
     * Rows now on screen. This starts as the very same list object as ListBerita, so the two
     * differ only after a non-empty query is published.
     */
    private List<RecycleViewAdapter> ListBeritaFilterd;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView gambar;
        public TextView TVjudul,TVketerangan;
        public MyViewHolder(View view) {
            super(view);
            TVjudul=(TextView) view.findViewById(R.id.TVjudul);
            TVketerangan=(TextView) view.findViewById(R.id.TVketerangan);
            gambar = (ImageView) view.findViewById(R.id.IVgambar);

        }
    }


    /**
     * Both fields hold the caller's reference, not a copy. Items the caller later adds to that
     * list show here once the adapter is notified, until a filter swaps the shown list.
     */
    public AdapterArtikel(List<RecycleViewAdapter> ListBerita,Context context) {
        this.ListBerita = ListBerita;
        this.ListBeritaFilterd = ListBerita;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, but the parent
        // is still passed so the row's root gets proper layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_list_artikel, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position indexes the filtered list, the same list getItemCount measures. Data2 fills the
        // title and Data3 the description; Data1 is only searched, never shown.
        RecycleViewAdapter recycleViewAdapter = ListBeritaFilterd.get(position);
        holder.TVjudul.setText(recycleViewAdapter.get_Data2());
        holder.TVketerangan.setText(recycleViewAdapter.get_Data3());
        // The image arrives asynchronously. Until it is ready, the ImageView is cleared, so a
        // reused row shows no other article's image.
        try {
            // Data4 is used as the image source. The drawable is set by hand in a target bound to
            // the view, so this load cancels the view's earlier one.
            Glide.with(context).load(recycleViewAdapter.get_Data4()).centerCrop().into(new ViewTarget<ImageView, GlideDrawable>(holder.gambar) {
                // No load-failure callback is overridden here, so a failed load leaves the view as
                // onLoadStarted set it.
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
        // After a query that matches 3 of 10 articles, this returns 3 and only those rows are
        // drawn.
        return ListBeritaFilterd.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            // Filter runs this on a background thread, so it only builds a list and leaves the
            // adapter's fields alone; publishResults applies the result on the UI thread.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RecycleViewAdapter> filteredList;
                // An empty query gives back the full source list itself, which restores every row.
                if (charString.isEmpty()) {

                    filteredList = ListBerita;
                } else {
                    filteredList = new ArrayList<>();
                    for (RecycleViewAdapter row : ListBerita) {

                        // A row is kept when Data1, Data2 or Data3 contains the query, ignoring
                        // case, and the else-if chain adds it once even if several fields match.
                        // For example, "Kajian" becomes "kajian" and matches a Data2 of "Jadwal
                        // Kajian". Each field reached must be non-null, because toLowerCase is
                        // called on it.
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
                // Replacing the shown list and calling notifyDataSetChanged makes the RecyclerView
                // re-read the count and rebind all rows.
                ListBeritaFilterd = (ArrayList<RecycleViewAdapter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
