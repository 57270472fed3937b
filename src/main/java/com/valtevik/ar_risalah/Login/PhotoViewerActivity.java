/*
 * Shows one remote image, passed in the intent extra "urlImage", in a zoomable PhotoView. Glide
 * downloads it, keeps it in its disk cache and hands the finished drawable to a SimpleTarget that
 * puts it on the view. The toolbar's up arrow closes the screen, and so does a missing extra.
 */
package com.valtevik.ar_risalah.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.valtevik.ar_risalah.R;

public class PhotoViewerActivity extends AppCompatActivity {

    PhotoView photoView;
    String urlImage;
    SwipeRefreshLayout swipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        photoView = (PhotoView) findViewById(R.id.photo_view);

        Intent intent = getIntent();
        if (intent.hasExtra("urlImage")){
            urlImage = intent.getStringExtra("urlImage");

            // Loading into a SimpleTarget rather than straight into the view lets the PhotoView
            // get the plain drawable once it is fully ready; until then the view stays empty.
            Glide.with(PhotoViewerActivity.this)
                .load(urlImage)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        photoView.setImageDrawable(resource);
                    }
                });
        }else{
            // Without an image address there is nothing to show, so the screen closes at once
            // instead of staying blank.
            finish();
        }


    }



}
