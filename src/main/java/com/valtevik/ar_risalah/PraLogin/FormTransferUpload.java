/*
 * Takes a picture from the camera or an image from the gallery, encodes it as Base64 text and,
 * after the user confirms, posts it with the bank details and total_clean passed from
 * FormTransfer. The image arrives in onActivityResult, which routes it by request code either to
 * the camera branch or to onSelectFromGalleryResult. Each branch overwrites photoBase64 and shows
 * the picture in IVgambar. Request runs only once photoBase64 is non-empty, and its success
 * handler closes the screen.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Utility;
import com.valtevik.ar_risalah.Util.Volley_Result;
import com.mindorks.paracamera.Camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FormTransferUpload extends BaseActivity {
    ImageView IVgambar;
    String id_pendaftaran,total_clean;
    String bank,userbank,rekening;
    /**
     * An empty string means no image has been chosen yet. The confirm dialog checks this before
     * calling Request.
     */
    String photoBase64 = "";
    Camera camera;
    private String userChoosenTask;
    /**
     * Request code for the gallery chooser. onActivityResult compares against it to route the
     * result.
     */
    int SELECT_FILE = 11;
    LinearLayout LL1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_transfer_upload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All five extras come from FormTransfer. total_clean is null if it was sent before that
        // screen's data had loaded.
        id_pendaftaran = this.getIntent().getExtras().getString("id_pendaftaran");
        total_clean = this.getIntent().getExtras().getString("total_clean");
        bank = this.getIntent().getExtras().getString("bank");
        userbank = this.getIntent().getExtras().getString("userbank");
        rekening = this.getIntent().getExtras().getString("rekening");

        // The camera helper saves a JPEG named with the current time in milliseconds, at
        // compression 75 and image height 1000, with orientation correction on. It reports back
        // with request code 1.
        camera = new Camera.Builder()
                .resetToCorrectOrientation(true)
                .setTakePhotoRequestCode(1)
                .setDirectory("pics")
                .setName("photo_" + System.currentTimeMillis())
                .setImageFormat("jpeg")
                .setCompression(75)
                .setImageHeight(1000)
                .build(this);


        this.IVgambar=(ImageView) findViewById(R.id.IVgambar);

        Button BTdaftar = (Button) this.findViewById(R.id.BTdaftar);
        BTdaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation comes before the empty-photo check, so the user confirms first
                // and only then sees the toast if no image exists.
                new android.app.AlertDialog.Builder(FormTransferUpload.this)
                        .setMessage("Konfirmasi ?")
                        .setCancelable(false)
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (photoBase64.equals("")) {
                                    showToast("Bukti Transfer Masih Kosong");
                                } else {
                                    Request();
                                }
                            }
                        })
                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        }).show();
            }
        });



        this.LL1=(LinearLayout) findViewById(R.id.LL1);

        RelativeLayout RLphotoselect = (RelativeLayout) this.findViewById(R.id.RLphotoselect);
        RLphotoselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    selectImage();
                } catch (Exception e) {
                    showToast("Sorry Unable To Open Image");
                }

            }
        });

    }

    /**
     * Posts bank, userbank under the key "akun", rekening, total_clean, photo and id_pendaftaran
     * to PAYMENT_DAFTAR under a fixed tag. On a 204 or an error, the screen stays open and only
     * the dialog is hidden.
     */
    public void Request() {
        this.mResultCallback = new Volley_Result() {

            @Override
            public void notify200(String requestType, String response, String message, ArrayList<HashMap<String, String>> datalist) {
                try {
                    JSONObject root = new JSONObject(response);
                    // finish() runs only if the response parses as a JSON object. Otherwise the
                    // screen stays open and only the dialog below is hidden.
                    finish();

                } catch (Exception e) {
                }


                hideProgressDialog();
            }

            @Override
            public void notify204(String requestType, String response, String message) {
                hideProgressDialog();



            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                hideProgressDialog();
            }
        };

        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("bank",bank);
        params.put("akun",userbank);
        params.put("rekening",rekening);
        params.put("total_clean", total_clean);
        params.put("photo", photoBase64);
        params.put("id_pendaftaran", id_pendaftaran);





        VolleyRunner("PAYMENT_DAFTAR", ConvertObject(params), SERVER_URI.PAYMENT_DAFTAR, false);

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {


        super.onActivityResult(requestCode, resultCode, data);
        // Camera branch. The bitmap is compressed to JPEG at quality 50, separate from the
        // helper's 75, and then encoded with Base64.DEFAULT, which inserts a line break every 76
        // characters.
        if(requestCode == Camera.REQUEST_TAKE_PHOTO) {

            Bitmap bitmap = camera.getCameraBitmap();
            if(bitmap != null) {
                // The placeholder LL1 is hidden once an image exists.
                LL1.setVisibility(View.GONE);
                this.IVgambar.setImageBitmap(bitmap);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int quality = 50;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                byte[] b = baos.toByteArray();
                this.photoBase64 = Base64.encodeToString(b, Base64.DEFAULT);

                Log.w("base64", photoBase64);


            }
            else {
                Toast.makeText(getApplicationContext(), "Picture not taken!", Toast.LENGTH_SHORT).show();
            }
        }

        // This is a separate if, not an else-if, so it is checked on every result. Any exception
        // from the gallery handler is caught here, for example when data is null, and the screen
        // stays unchanged.
        if (requestCode == SELECT_FILE) {
            try {
                onSelectFromGalleryResult(data);
            } catch (Exception e) {
            }
        }


    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        Uri selectedImageUri = data.getData();
        try {
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

            String[] projection = {MediaStore.Images.Media.ORIENTATION};
            Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
            // The value stays -1 when the cursor is null or empty, which falls through to the
            // 0-degree branch below.
            int orientation = -1;
            if (cursor != null && cursor.moveToFirst()) {
                orientation = cursor.getInt(cursor.getColumnIndex(projection[0]));
            }

            int targetBitmapWidth = 400;
            int targetBitmapHeight = 600;

            InputStream imageStream = this.getContentResolver().openInputStream(selectedImageUri);
            BitmapFactory.decodeStream(imageStream);
            imageStream.close();

            Bitmap shownBmp = null;

            // rotate the picture upright using the orientation stored by the media provider
            if (orientation == 90) {
                shownBmp = TransformationUtils.rotateImage(bm, 90);
            } else if (orientation == 270) {
                shownBmp = TransformationUtils.rotateImage(bm, 270);
            } else if (orientation == 180) {
                shownBmp = TransformationUtils.rotateImage(bm, 180);
            } else {
                shownBmp = TransformationUtils.rotateImage(bm, 0);
            }

            // extractThumbnail scales and centre-crops to exactly 400 by 600. For example, a
            // 1200x1200 image is scaled by max(400/1200, 600/1200) = 0.5 to 600x600, then 100 px
            // is trimmed from each side horizontally.
            Bitmap target = ThumbnailUtils.extractThumbnail(shownBmp, targetBitmapWidth, targetBitmapHeight);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless and ignores the quality argument of 100. It usually gives a longer
            // Base64 string than the camera branch's JPEG.
            target.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            this.photoBase64 = Base64.encodeToString(b, Base64.DEFAULT);


            IVgambar.setImageBitmap(target);
            // Unlike the camera branch, this also makes IVgambar visible explicitly.
            LL1.setVisibility(View.GONE);
            IVgambar.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
        }





    }

    /**
     * Offers three choices, and both permission helpers run on every choice, including Cancel.
     * Only the "Choose from Library" option depends on checkPermission's result; "Take Photo"
     * calls takePicture regardless.
     */
    private void selectImage() {
        try {
            final CharSequence[] items = {"Take Photo", "Choose from Library",
                    "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    boolean result = Utility.checkPermission(FormTransferUpload.this);
                    Utility.checkPermission2(FormTransferUpload.this);
                    if (items[item].equals("Take Photo")) {
                        userChoosenTask = "Take Photo";
                        try {
                            camera.takePicture();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (items[item].equals("Choose from Library")) {
                        userChoosenTask = "Choose from Library";
                        if (result)
                            galleryIntent();
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {

        }
    }





    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Opens a system chooser for any image type using ACTION_GET_CONTENT. The picked image
        // comes back to onActivityResult with request code SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }



}
