/*
 * Binds RecycleViewAdapter rows to recyclerview_alumni_detail items, each with a name from
 * get_Data2, a second line from get_Data4 and an image loaded from get_Data3. Glide fetches and
 * center-crops the image, and a ViewTarget on the row's ImageView sets the drawable at each stage
 * of the load. Row count and binding both read the list passed to the constructor, which is kept
 * by reference without filtering.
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

public class AdapterAlumniDetail  extends RecyclerView.Adapter<AdapterAlumniDetail.MyViewHolder>{

    private List<RecycleViewAdapter> ListBerita;
    /**
     * Context handed to Glide.with for every row's image request.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TVnama, TVkelas;
        ImageView IVicon;
        public MyViewHolder(View view) {
            super(view);
            TVnama = (TextView) view.findViewById(R.id.TVnama);
            TVkelas = (TextView) view.findViewById(R.id.TVkelas);
            IVicon = (ImageView) view.findViewById(R.id.IVicon);
        }
    }

    public AdapterAlumniDetail(List<RecycleViewAdapter> ListBerita, Context context) {
        this.ListBerita = ListBerita;
        this.context = context;
    }

    @Override
    public AdapterAlumniDetail.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params come from the RecyclerView
        // while the RecyclerView does the attaching.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_alumni_detail, parent, false);

        return new AdapterAlumniDetail.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final AdapterAlumniDetail.MyViewHolder holder, final int position) {
        RecycleViewAdapter ListRecycle = ListBerita.get(position);

        holder.TVnama.setText(ListRecycle.get_Data2());
        // Unlike the plain alumni row, this one also fills TVkelas from get_Data4.
        holder.TVkelas.setText(ListRecycle.get_Data4());
        try {
            // The target is bound to the ImageView, so this load cancels the view's earlier one.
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

                        // On failure the view is cleared, so no earlier row's drawable stays.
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
        // Size of the constructor's list, which is never narrowed.
        return ListBerita.size();
    }


}
