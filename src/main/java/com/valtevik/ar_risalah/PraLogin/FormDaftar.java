/*
 * Collects a student registration form, including a photo, and submits it as one request whose
 * success opens the transfer screen with the returned registration id. Department, sex and child
 * status are chosen in a ListPilih screen started with request code RESULT_PILIH, and the choice
 * comes back through onActivityResult, which tells the choice types apart by the "type" extra. The
 * photo comes from the camera helper or the gallery, and both paths store it as Base64 in
 * photoBase64, which the submit button requires before Request runs. The birth date and
 * department/sex ids are held in fields until Request copies them into the parameter map.
 */
package com.valtevik.ar_risalah.PraLogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FormDaftar extends BaseActivity {

    TextView ETdepartement,ETstatus_anak,ETtanggal_lahir,ETjenis_kelamin;
    EditText ETnama_lengkap,ETnama_panggilan,ETtempat_lahir,ETalamat
            ,ETkota,ETprovinsi,ETagama,ETkewarganegaraan,ETbahasa,ETriwayat,ETasal_sekolah,ETanak_ke
            ,ETprestasi,EThobbi,ETnama_ayah,ETpekerjaan_ayah,ETpendidikan_ayah,ETnama_ibu,ETpekerjaan_ibu
            ,ETpendidikan_ibu,ETpenghasilan,EThp1;
    /**
     * Base64 of the chosen photo; it stays empty until a camera or gallery image is encoded, and
     * the confirm dialog refuses to submit while it is empty.
     */
    String photoBase64="";
    ImageView IVgambar;

    /**
     * Id returned by the picker for the chosen department, sent in place of the name shown in
     * ETdepartement.
     */
    String id_department ="";
    /**
     * Id returned by the picker for the chosen sex, sent as jenis_kelamin instead of the shown
     * label.
     */
    String jk ="";


    private String tanggal;
    private String userChoosenTask;

    /**
     * Request code for the gallery chooser; it must differ from RESULT_PILIH and the camera code
     * so onActivityResult routes each result to its branch.
     */
    int SELECT_FILE = 11;
    int RESULT_PILIH=1;

    Camera camera;
    /**
     * The three date fields start at today and are overwritten by each chosen date, so the picker
     * reopens on the last date picked.
     */
    Calendar mcurrentDate = Calendar.getInstance();
    int mYear = mcurrentDate.get(Calendar.YEAR);
    int mMonth = mcurrentDate.get(Calendar.MONTH);
    int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_daftar);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        IVgambar=findViewById(R.id.IVgambar);
        ETdepartement=findViewById(R.id.ETdepartement);
        ETnama_lengkap=findViewById(R.id.ETnama_lengkap);
        ETnama_panggilan=findViewById(R.id.ETnama_panggilan);
        ETtempat_lahir=findViewById(R.id.ETtempat_lahir);
        ETtanggal_lahir=findViewById(R.id.ETtanggal_lahir);
        ETjenis_kelamin=findViewById(R.id.ETjenis_kelamin);
        ETalamat=findViewById(R.id.ETalamat);
        ETkota=findViewById(R.id.ETkota);
        ETprovinsi=findViewById(R.id.ETprovinsi);
        ETanak_ke=findViewById(R.id.ETanak_ke);
        ETstatus_anak=findViewById(R.id.ETstatus_anak);
        ETagama=findViewById(R.id.ETagama);
        ETkewarganegaraan=findViewById(R.id.ETkewarganegaraan);
        ETbahasa=findViewById(R.id.ETbahasa);
        ETriwayat=findViewById(R.id.ETriwayat);
        ETasal_sekolah=findViewById(R.id.ETasal_sekolah);
        ETprestasi=findViewById(R.id.ETprestasi);
        EThobbi=findViewById(R.id.EThobbi);
        ETnama_ayah=findViewById(R.id.ETnama_ayah);
        ETpekerjaan_ayah=findViewById(R.id.ETpekerjaan_ayah);
        ETpendidikan_ayah=findViewById(R.id.ETpendidikan_ayah);
        ETnama_ibu=findViewById(R.id.ETnama_ibu);
        ETpekerjaan_ibu=findViewById(R.id.ETpekerjaan_ibu);
        ETpendidikan_ibu=findViewById(R.id.ETpendidikan_ibu);
        ETpenghasilan=findViewById(R.id.ETpenghasilan);
        EThp1=findViewById(R.id.EThp1);

        // Tapping the birth date field opens a date picker instead of free typing.
        ETtanggal_lahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog mDatePicker = new DatePickerDialog(FormDaftar.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        mYear = selectedyear;
                        mMonth = selectedmonth;
                        mDay = selectedday;

                        // The picker's month is zero-based, so one is added before padding; for
                        // example month index 8 and day 4 become "09" and "04".
                        int bulan = selectedmonth+1;
                        String stringMonth ="";
                        if(bulan<10){
                            stringMonth ="0"+bulan;
                        }else{
                            stringMonth =""+bulan;
                        }

                        String stringDay ="";
                        if(selectedday<10){
                            stringDay ="0"+selectedday;
                        }else{
                            stringDay =""+selectedday;
                        }


                        // Written as year-month-day with two-digit month and day, and sent as
                        // tanggal_lahir in that form.
                        tanggal=selectedyear+"-"+stringMonth+"-"+stringDay;
                        ETtanggal_lahir.setText(tanggal);
                        // Clears any error shown on the field once a date is set.
                        ETtanggal_lahir.setError(null);


                    }
                }, mYear, mMonth, mDay);


                mDatePicker.setTitle("Pilih Tanggal Lahir");
                mDatePicker.show();
            }
        });

        // All three pickers share RESULT_PILIH and the same ListPilih screen; the "type" extra is
        // what the result handler uses to tell them apart.
        ETdepartement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FormDaftar.this, ListPilih.class);
                intent.putExtra("title","Pilih Departement");
                intent.putExtra("type","departement");
                startActivityForResult(intent,RESULT_PILIH);


            }
        });

        ETjenis_kelamin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FormDaftar.this, ListPilih.class);
                intent.putExtra("title","Pilih Jenis Kelamin");
                intent.putExtra("type","jeniskelamin");
                startActivityForResult(intent,RESULT_PILIH);


            }
        });


        ETstatus_anak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FormDaftar.this, ListPilih.class);
                intent.putExtra("title","Pilih Status Anak");
                intent.putExtra("type","statusanak");
                startActivityForResult(intent,RESULT_PILIH);


            }
        });

        // Request code 2 is apart from RESULT_PILIH (1) and SELECT_FILE (11), so onActivityResult
        // tells a photo from a picker's choice.
        camera = new Camera.Builder()
                .resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                .setTakePhotoRequestCode(2)
                .setDirectory("pics")
                .setName("ali_" + System.currentTimeMillis())
                .setImageFormat("jpeg")
                .setCompression(75)
                .setImageHeight(1000)// it will try to achieve this height as close as possible maintaining the aspect ratio;
                .build(this);


        IVgambar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectImage();
            }
        });

        Button BTdaftar = findViewById(R.id.BTdaftar);

        BTdaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submission goes through a yes/no confirmation, and the photo check runs only
                // after the user confirms.
                new AlertDialog.Builder(FormDaftar.this)
                        .setMessage("Daftar Sekarang ?")
                        .setCancelable(false)
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                if(photoBase64.equals("")){
                                    showToast("Foto Siswa Masih Kosong");
                                }else {
                                    Request();
                                }

                            }
                        })
                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();

            }
        });


        // Formats the income field with thousands separators while typing
        ETpenghasilan.addTextChangedListener(new TextWatcher() {
            // setText inside onTextChanged fires onTextChanged again; this flag makes that second
            // call return at once instead of formatting without end.
            boolean isManualChange = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (isManualChange)
                {
                    isManualChange = false;
                    return;
                }
                try {
                    // Old separators are removed first so the digits are regrouped from scratch;
                    // for example "1234567" reversed is "7654321", a comma after every third
                    // character gives "765,432,1", and reversing back yields "1,234,567".
                    String inputString = s.toString().replace(",", "");
                    String reversedText = new StringBuilder(inputString).reverse().toString();
                    StringBuilder builder = new StringBuilder();

                    for (int i = 1; i <= reversedText.length(); i++) {
                        builder.append(reversedText.charAt(i - 1));
                        // No comma is added after the last character, so a length that is a
                        // multiple of three, such as "123456", gives "123,456" rather than a
                        // leading comma.
                        if (i % 3 == 0 && i != reversedText.length() && i > 0) {
                            builder.append(",");
                        }
                    }


                    isManualChange = true;
                    ETpenghasilan.setText(builder.reverse());
                    // Moves the cursor to the end, since replacing the text would otherwise reset
                    // its position.
                    ETpenghasilan.setSelection(builder.length());
                } catch (Exception e) {
                }

            }





            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

        });


    }

    public void Request() {
        // The callback is assigned before the request is sent; all three outcomes close the
        // progress dialog opened below.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String tagname, String Response, String message, ArrayList userData) {

                try {

                    String kode_daftar="";
                    // The response body is parsed as JSON and must hold "id_pendaftaran"; if
                    // parsing fails, the exception is swallowed and the user stays on the form
                    // with the dialog closed.
                    JSONObject jsonObject =new JSONObject(Response);
                    kode_daftar=jsonObject.getString("id_pendaftaran");

                    // The id is handed to SetCodeDaftar and then to FormTransfer, and this form is
                    // finished so back navigation does not return to it.
                    SetCodeDaftar(kode_daftar);

                    Intent intent = new Intent(FormDaftar.this, FormTransfer.class);
                    intent.putExtra("id_pendaftaran",kode_daftar);
                    startActivity(intent);
                    finish();

                }catch (Exception e){

                }

                hideProgressDialog();

            }

            @Override
            public void notify204(String tagname, String Response, String message) {
                hideProgressDialog();
            }

            @Override
            public void notifyError(String tagname, VolleyError error) {

                hideProgressDialog();

            }
        };

        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();

        params.put("id_department",id_department);
        params.put("nama_lengkap",ETnama_lengkap.getText().toString());
        params.put("nama_panggilan",ETnama_panggilan.getText().toString());
        params.put("jenis_kelamin",jk);
        params.put("kota",ETkota.getText().toString());
        params.put("provinsi",ETprovinsi.getText().toString());
        params.put("anak_ke",ETanak_ke.getText().toString());
        params.put("tempat_lahir",ETtempat_lahir.getText().toString());
        params.put("tanggal_lahir",ETtanggal_lahir.getText().toString());
        params.put("alamat",ETalamat.getText().toString());
        params.put("status_anak",ETstatus_anak.getText().toString());
        params.put("agama",ETagama.getText().toString());
        params.put("kewarganegaraan",ETkewarganegaraan.getText().toString());
        params.put("bahasa",ETbahasa.getText().toString());
        params.put("riwayat_penyakit",ETriwayat.getText().toString());
        params.put("asal_sekolah",ETasal_sekolah.getText().toString());
        params.put("prestasi",ETprestasi.getText().toString());
        params.put("hobbi",EThobbi.getText().toString());
        params.put("nama_ayah",ETnama_ayah.getText().toString());
        params.put("pekerjaan_ayah",ETpekerjaan_ayah.getText().toString());
        params.put("pendidikan_ayah",ETpendidikan_ayah.getText().toString());
        params.put("nama_ibu",ETnama_ibu.getText().toString());
        params.put("pekerjaan_ibu",ETpekerjaan_ibu.getText().toString());
        params.put("pendidikan_ibu",ETpendidikan_ibu.getText().toString());

        // Separators added by the income watcher are stripped, so "1,234,567" is sent as
        // "1234567".
        String penghasilan = ETpenghasilan.getText().toString().replaceAll(",", "");
        params.put("penghasilan",penghasilan);
        params.put("hp1",EThp1.getText().toString());
        // The photo goes as Base64 text under the key "bitmap" in the same map as the text fields.
        params.put("bitmap",photoBase64);

        params.put("token",refreshedToken);


        // The whole map is converted by ConvertObject and sent under the tag INPUT_SANTRI to the
        // INPUT_SANTRI address.
        String object = ConvertObject(params);

        VolleyRunner("INPUT_SANTRI", object, SERVER_URI.INPUT_SANTRI, false);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera branch does not check resultCode; a null bitmap leaves any earlier photo in
        // place.
        if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
            Bitmap bitmap = camera.getCameraBitmap();
            if (bitmap != null) {

                IVgambar.setImageBitmap(bitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The camera image, already scaled by the helper toward a height of 1000, is
                // re-encoded as JPEG at quality 100 before Base64 encoding.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] imageBytes = baos.toByteArray();
                photoBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                Log.w("base64",photoBase64);
            }
        }

        // Only a confirmed picker result is applied; the "type" extra chooses which field receives
        // the id and name.
        if (requestCode == RESULT_PILIH && resultCode == Activity.RESULT_OK) {

            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            String type = data.getStringExtra("type");


            if(type.equals("departement")){
                id_department=id;
                ETdepartement.setText(name);
            }

            if(type.equals("jeniskelamin")){
                jk=id;
                ETjenis_kelamin.setText(name);
            }

            // For child status only the shown name is kept, and Request sends that text rather
            // than an id.
            if(type.equals("statusanak")){
                ETstatus_anak.setText(name);
            }
        }

        // Any failure while loading a gallery image is caught here, leaving photoBase64 unchanged.
        if (requestCode == SELECT_FILE) {
            try {
                onSelectFromGalleryResult(data);
            } catch (Exception e) {
            }

        }
    }

    private void onSelectFromGalleryResult(Intent data) {

        try {
            Uri selectedImageUri = data.getData();
            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
            InputStream imageStream;
            Bitmap selectedImage;

            String[] projection = {MediaStore.Images.Media.ORIENTATION};
            // Reads the image's orientation column from MediaStore; when no row comes back, rotate
            // stays -1 and the default case applies no rotation.
            Cursor c = managedQuery(selectedImageUri, projection, null, null, null);
            int rotate = -1;
            if (c != null && c.moveToFirst())
                rotate = c.getInt(c.getColumnIndex(projection[0]));

            imageStream = getContentResolver().openInputStream(selectedImageUri);
            selectedImage = BitmapFactory.decodeStream(imageStream);
            imageStream.close();


            switch (rotate) {
                case 90:
                    // Each case rotates the bitmap loaded through MediaStore by the stored angle,
                    // so a picture saved sideways is shown upright.
                    selectedImage = TransformationUtils.rotateImage(bm, 90);
                    break;
                case 180:
                    selectedImage = TransformationUtils.rotateImage(bm, 180);
                    break;
                case 270:
                    selectedImage = TransformationUtils.rotateImage(bm, 270);
                    break;

                default:
                    selectedImage = TransformationUtils.rotateImage(bm, 0);
                    break;
            }

            // The rotated image is cut down to a 400 by 400 thumbnail and encoded as PNG, so
            // gallery photos are sent smaller than camera photos.
            Bitmap thumbImage = ThumbnailUtils.extractThumbnail(selectedImage, 400, 400);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            thumbImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            photoBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

            IVgambar.setImageBitmap(thumbImage);
            IVgambar.setVisibility(View.VISIBLE);

        } catch (IOException e) {
            e.printStackTrace();

        }

    }



    private void selectImage() {

        try {

        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // The result of the first permission check gates only the gallery option; the
                // camera option is tried whatever the checks return.
                boolean result = Utility.checkPermission(FormDaftar.this);
                Utility.checkPermission2(FormDaftar.this);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";

                    try {
                        // Starts the camera helper, whose result comes back to onActivityResult
                        // under its own request code.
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
        }catch (Exception e){

        }
    }



    /**
     * Opens a system chooser for any image type, with the result returned under SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

}
