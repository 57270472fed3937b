/*
 * Lets the user attach a transfer-proof image to one payment and send it, with the bank details
 * from the intent, to the server. The image comes either as a camera thumbnail or as a gallery
 * pick that is scaled so its longest side is 400 px. onActivityResult turns either one into PNG
 * bytes, Base64-encodes them into photoBase64, shows the image and hides LL1. The send button asks
 * for confirmation, refuses while photoBase64 is still empty, and otherwise calls Request. Request
 * shows a progress dialog and closes the screen after a 200 reply that parses as JSON.
 */
package com.valtevik.ar_risalah.Login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.valtevik.ar_risalah.R;
import com.valtevik.ar_risalah.Util.BaseActivity;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Utility;
import com.valtevik.ar_risalah.Util.Volley_Result;
import com.mindorks.paracamera.Camera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadBuktiIuran extends BaseActivity {

    /**
     * Read once from the intent extras in onCreate and sent unchanged with the upload.
     */
    String id_iuran,bank,rekening,userbank;
    ImageView IVgambar;
    /**
     * An empty string means no image has been chosen yet; the confirm handler checks for it before
     * sending, and each successful pick overwrites it.
     */
    String photoBase64 = "";
    LinearLayout LL1;
    /**
     * REQUEST_GALERI and REQUEST_CAMERA are the request codes that onActivityResult uses to tell
     * the two image sources apart.
     */
    int SELECT_FILE=11,REQUEST_GALERI=100,REQUEST_CAMERA=200;
    private String userChoosenTask;
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_transfer_upload);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getExtras() must not be null here, or onCreate throws; a missing key only leaves the
        // field null.
        id_iuran = getIntent().getExtras().getString("id_iuran");
        bank = getIntent().getExtras().getString("bank");
        userbank = getIntent().getExtras().getString("userbank");
        rekening = getIntent().getExtras().getString("rekening");

        IVgambar = (ImageView) findViewById(R.id.IVgambar);
        Button BTdaftar = (Button) findViewById(R.id.BTdaftar);

        BTdaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new android.app.AlertDialog.Builder(UploadBuktiIuran.this)
                        .setMessage("Konfirmasi ?")
                        .setCancelable(false)
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The check runs only after the user confirms, so an empty image
                                // still shows the dialog first and then the toast.
                                if (photoBase64.equals("")){
                                    showToast("Bukti Transfer Masih Kosong");
                                }else{
                                    Request();
                                }

                            }
                        })
                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });

        LL1 = (LinearLayout) findViewById(R.id.LL1);

        RelativeLayout RLphotoselect = (RelativeLayout) findViewById(R.id.RLphotoselect);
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


    public void Request() {
        mResultCallback = new Volley_Result() {

            @Override
            public void notify200(String requestType, String response, String message,ArrayList data) {
                try {
                    // If the reply is not valid JSON, the constructor throws, finish is skipped
                    // and the screen stays open. The progress dialog is hidden in either case.
                    JSONObject jb=new JSONObject(response);
                    finish();
                } catch (Exception e) {

                }
                hideProgressDialog();
            }

            @Override
            public void notify204(String requestType, String response, String message) {
                // A 204 reply only closes the progress dialog and shows no message, so the user
                // stays on the form.
                hideProgressDialog();
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                hideProgressDialog();
            }
        };

        // The dialog is shown before the request, and each of the three callbacks hides it.
        showProgressDialog();
        Map<String, String> params ;
        params = new HashMap<String, String>();
        params.put("bank",bank);
        params.put("akun",userbank);
        params.put("rekening",rekening);
        params.put("id_iuran",id_iuran);
        // The image goes in the request as the Base64 text of the PNG bytes.
        params.put("photo",photoBase64);
        params.put("token",GET_USER_ID());
        VolleyRunner("PAYMENT_IURAN", ConvertObject(params ),SERVER_URI.PAYMENT_IURAN, false);
    }



    private void selectImage() {
        try{
            // The click handler compares the item labels as text, so a label changed here must
            // also be changed in the checks below.
            final CharSequence[] items = {"Buka Kamera", "Pilih Dari Galeri",
                    "Batal"};

            // Both permission results are read once when the dialog is built. If one is false, its
            // menu option does nothing when tapped.
            boolean result = Utility.checkPermission(this);
            final boolean result2 = Utility.checkPermission2(this);

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle("Add Photo ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Buka Kamera")) {
                        if(result2)
                            cameraIntent();
                    }else if (items[item].equals("Pilih Dari Galeri")) {
                        if(result){
                            try {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_PICK);
                                // The system chooser lists the apps that can pick an image; the
                                // result comes back to onActivityResult under REQUEST_GALERI.
                                startActivityForResult(Intent.createChooser(intent, "Select Image"), REQUEST_GALERI);
                            } catch (Exception mE) {

                            }
                        }

                    }else if (items[item].equals("Batal")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }catch (Exception e){

        }


    }

    private void cameraIntent() {
        // No output file is given, so the camera returns only a small thumbnail bitmap in the
        // result extras under "data".
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);

    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked. A cancelled capture gives null data, which throws inside the
        // try, and photoBase64 keeps its earlier value.
        if (requestCode == REQUEST_CAMERA) {
            try {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream stream=new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG,100 , stream);

                try {
                    // A copy is saved to external storage under the current time in milliseconds.
                    // Write errors are only logged, and the upload still uses the in-memory bytes.
                    File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis()+".png");
                    destination.createNewFile();
                    FileOutputStream fo = new FileOutputStream(destination);
                    fo.write(stream.toByteArray());
                    fo.close();
                } catch (FileNotFoundException mE) {
                    mE.printStackTrace();
                } catch (IOException mE) {
                    mE.printStackTrace();
                }
                byte[] byteArray = stream.toByteArray();
                LL1.setVisibility(View.GONE);
                // The camera thumbnail is encoded at its own size; only gallery images go through
                // getResizedBitmap.
                photoBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                IVgambar.setImageBitmap(bitmap);
            } catch (Exception cE) {
                cE.printStackTrace();
            }
        }

        // The gallery branch likewise ignores resultCode, and a null data Intent ends in the catch
        // without changing the current image.
        if (requestCode == REQUEST_GALERI)
            try {
                Uri uri = data.getData();

                // Query the media store for the image orientation
                String[] columns = { MediaStore.Images.Media.ORIENTATION };
                Cursor cursor = this.managedQuery(uri, columns, null, null, null);

                // Image orientation, -1 when the media store has no entry for it
                int rotation=-1;

                // If the cursor has results try to get direction information
                if (cursor != null && cursor.moveToFirst()){
                    // The media store gives the angle in degrees, which the switch below matches
                    // against 90, 180 and 270.
                    rotation = cursor.getInt(cursor.getColumnIndex(columns[0]));
                }


                InputStream imageStream = getContentResolver().openInputStream(uri);
                // The full image is decoded into memory before being scaled down.
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                Bitmap resizeBitmap = getResizedBitmap(selectedImage, 400);

                // The 90, 180 and 270 cases rotate the resized bitmap, so every image is sent at
                // 400 px. Any other value keeps the resized bitmap as it is.
                switch (rotation) {
                    case 90:
                        resizeBitmap = TransformationUtils.rotateImage(resizeBitmap, 90);
                        break;
                    case 180:
                        resizeBitmap = TransformationUtils.rotateImage(resizeBitmap, 180);
                        break;
                    case 270:
                        resizeBitmap = TransformationUtils.rotateImage(resizeBitmap, 270);
                        break;
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                resizeBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                LL1.setVisibility(View.GONE);
                photoBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                IVgambar.setImageBitmap(resizeBitmap);

            } catch (Exception gE) {
                gE.printStackTrace();
            }
    }


    /**
     * Scales the image so its longer side equals maxSize and keeps the aspect ratio, with the
     * other side truncated to an int. For example, 1200x800 gives a ratio of 1.5 and becomes
     * 400x266, while 600x900 becomes 266x400. A square takes the else branch and becomes 400x400.
     * Smaller images are scaled up in the same way, so 200x100 becomes 400x200.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratioBitmap = (float) width / (float) height;
        int finalWidth = maxSize;
        int finalHeight = maxSize;
        if (ratioBitmap > 1) {
            finalHeight = (int) ((float)maxSize / ratioBitmap);
        } else {
            finalWidth = (int) ((float)maxSize * ratioBitmap);
        }
        image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
        return image;
    }



}
