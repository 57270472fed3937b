/*
 * Fills a gallery RecyclerView in which each row shows a name from Data2 and an icon that Glide
 * loads from Data3. There is no filtering, so ListBerita is both the source and the displayed
 * list, read directly for the count and for binding. The caller's list is stored by reference, so
 * it must be changed on the UI thread followed by a notify call for the rows to match.
 */
package com.valtevik.ar_risalah.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;

import java.util.List;

public class AdapterGaleri extends RecyclerView.Adapter<AdapterGaleri.MyViewHolder> {
    private List<RecycleViewAdapter> ListBerita;
    /**
     * Passed to Glide.with, which ties the image requests to this context's lifecycle.
     */
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVnama;
        ImageView IVicon;
        public MyViewHolder(View view) {
            super(view);
            TVnama=(TextView) view.findViewById(R.id.TVnama);
            IVicon = (ImageView) view.findViewById(R.id.IVicon);
        }
    }


    /**
     * No copy is made; the adapter reflects the caller's list as it currently is.
     */
    public AdapterGaleri(List<RecycleViewAdapter> ListBerita,Context context) {
        this.ListBerita = ListBerita;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the recyclerview_galeri layout, and MyViewHolder caches its name and icon
        // views.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_galeri, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position indexes the caller's list directly, because this adapter has no filtered
        // subset.
        RecycleViewAdapter recycleViewAdapter = ListBerita.get(position);
        holder.TVnama.setText(recycleViewAdapter.get_Data2());
        // The icon loads asynchronously. A failed or starting load clears the ImageView, and the
        // target is bound to it, so this load cancels the view's earlier one.
        try {
            // centerCrop scales the image to fill the icon's bounds and crops what overflows.
            Glide.with(context).load(recycleViewAdapter.get_Data3()).centerCrop().into(new ViewTarget<ImageView, GlideDrawable>(holder.IVicon) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                    holder.IVicon.setImageDrawable(resource);

                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    holder.IVicon.setImageDrawable(errorDrawable);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    holder.IVicon.setImageDrawable(placeholder);
                }
            });
        }catch (Exception e){}

    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list size at the moment the view asks.
        return ListBerita.size();
    }

}
