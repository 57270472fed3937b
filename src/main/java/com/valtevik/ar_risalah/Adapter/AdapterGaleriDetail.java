/*
 * Feeds a RecyclerView of gallery images, one per RecycleViewAdapter item, with each row's image
 * loaded by Glide from Data3 into an ImageView. No text is bound and no filter exists. ListBerita
 * is the caller's list, used as is for both the count and binding, so changes to it need a notify
 * call on the UI thread before they appear.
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

public class AdapterGaleriDetail extends RecyclerView.Adapter<AdapterGaleriDetail.MyViewHolder> {
    private List<RecycleViewAdapter> ListBerita;
    /**
     * Given to Glide.with so image requests follow this context's lifecycle.
     */
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVnama;
        ImageView IVicon;
        public MyViewHolder(View view) {
            super(view);
            IVicon = (ImageView) view.findViewById(R.id.IVicon);
        }
    }


    /**
     * The list reference is stored directly; later edits by the caller are seen by this adapter.
     */
    public AdapterGaleriDetail(List<RecycleViewAdapter> ListBerita,Context context) {
        this.ListBerita = ListBerita;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout recyclerview_detail_galeri must contain an ImageView with id IVicon,
        // which MyViewHolder looks up.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_detail_galeri, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The item at this position supplies only its Data3 value as the image source.
        RecycleViewAdapter recycleViewAdapter = ListBerita.get(position);
        // Loading is asynchronous. Failure and start callbacks clear the view, and the target is
        // bound to it, so this load cancels the view's earlier one.
        try {
            // centerCrop fills the view's bounds and trims the overflow, so all rows show images
            // of one size.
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
        // Counts the caller's list directly, so it changes as soon as that list does.
        return ListBerita.size();
    }

}
