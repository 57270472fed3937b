/*
 * Shows RecycleViewAdapter rows in a RecyclerView with the recyclerview_alumni layout, putting
 * get_Data2 in TVnama and loading the image at get_Data3 into IVicon. Glide fetches each image,
 * center-crops it and delivers it through a ViewTarget tied to the row's ImageView, so a recycled
 * row drops the request of the row it showed before. The list given to the constructor is used as
 * is, with no filtering or copying.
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

public class AdapterAlumni extends RecyclerView.Adapter<AdapterAlumni.MyViewHolder> {

    private List<RecycleViewAdapter> ListBerita;
    /**
     * Used by Glide.with to start each image request.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVnama;
        ImageView IVicon;
        public MyViewHolder(View view) {
            super(view);
            TVnama = (TextView) view.findViewById(R.id.TVnama);
            IVicon = (ImageView) view.findViewById(R.id.IVicon);
        }
    }

    public AdapterAlumni(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public AdapterAlumni.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_alumni, parent, false);

        return new AdapterAlumni.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final AdapterAlumni.MyViewHolder holder, final int position) {
        RecycleViewAdapter ListRecycle = ListBerita.get(position);

        holder.TVnama.setText(ListRecycle.get_Data2());
        try {
            // The target is bound to the view, so this load cancels the view's earlier one, and the
            // view is cleared while it loads or when it fails.
            Glide.with(context).load(ListRecycle.get_Data3())
                    .centerCrop()
                    .into(new ViewTarget<ImageView, GlideDrawable>(holder.IVicon) {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                            holder.IVicon.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            holder.IVicon.setImageDrawable(placeholder);
                        }

                        // A failed load clears the image the reused view showed for another row.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            holder.IVicon.setImageDrawable(errorDrawable);
                        }
                    });
        }catch (Exception ex){

        }

    }

    @Override
    public int getItemCount() {
        // Counts the constructor's list directly, so changes to that list need a notify call on
        // this adapter before they show.
        return ListBerita.size();
    }


}
