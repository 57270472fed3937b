/*
 * Stand-in for the paracamera library (not served here). The camera is a device, so this only
 * asks the system's image-capture activity for a picture written to the file the builder names,
 * under the builder's request code, and reads that file back.
 */
package com.mindorks.paracamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class Camera {
    public static int REQUEST_TAKE_PHOTO;

    private final Activity activity;
    private final File file;

    private Camera(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public void takePicture() {
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /** The picture the capture wrote, or null when there is none. */
    public Bitmap getCameraBitmap() {
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static class Builder {
        private int requestCode;
        private String directory = "";
        private String name = "";
        private String imageFormat = "jpeg";

        public Builder resetToCorrectOrientation(boolean reset) {
            return this;
        }

        public Builder setTakePhotoRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
            return this;
        }

        public Builder setCompression(int compression) {
            return this;
        }

        public Builder setImageHeight(int height) {
            return this;
        }

        public Camera build(Activity activity) {
            REQUEST_TAKE_PHOTO = requestCode;
            File folder = new File(activity.getFilesDir(), directory);
            return new Camera(activity, new File(folder, name + "." + imageFormat));
        }
    }
}
