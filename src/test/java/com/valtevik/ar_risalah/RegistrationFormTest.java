/*
 * Tests the new-registration form FormDaftar: filling its pickers, the rule that a student photo
 * is needed before confirming, and both photo sources. Its static helpers are shared with
 * RegistrationPaymentTest. choosePhoto grants permissions, picks an item from the photo dialog and
 * returns the request for result. jpeg writes a small real JPEG, galleryPhoto hands that file back
 * as the picked image, and confirm presses BTdaftar and then the dialog's positive button. Results
 * from other screens are handed to the form with receiveResult.
 */
package com.valtevik.ar_risalah;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.valtevik.ar_risalah.PraLogin.FormDaftar;
import com.valtevik.ar_risalah.PraLogin.FormTransfer;
import com.valtevik.ar_risalah.PraLogin.ListPilih;
import com.valtevik.ar_risalah.PraLogin.ListPsb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationFormTest extends AppTestBase {

    private static FormDaftar openForm(ListPsb list) throws Exception {
        // The negative answer to the code question is the path to a blank new form.
        RegistrationTest.answer(list, AlertDialog.BUTTON_NEGATIVE);
        return next(list, FormDaftar.class);
    }

    /** Taps the photo view and picks "Take Photo" (0) or "Choose from Library" (1). */
    static IntentForResult choosePhoto(Activity screen, int view, int item) {
        // Granting camera and storage read before the click lets either dialog item go on to start
        // its intent.
        shadowOf(screen.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // The for-result request also appears among the started intents. Taking it here removes it
        // from that queue, so a later next or getNextStartedActivity does not see it.
        assertEquals(asked.intent, shadowOf(screen).getNextStartedActivity());
        return asked;
    }

    static File jpeg(File file) throws IOException {
        // The parent directory is created first, because the camera's output path may point into a
        // directory that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap compressed as JPEG at quality 90 gives a tiny but decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static void galleryPhoto(Activity screen, int view) throws IOException {
        IntentForResult pick = choosePhoto(screen, view, 1);
        // The picked image is a file URI in the cache directory, returned as the data of the
        // result intent.
        Uri photo = Uri.fromFile(jpeg(new File(screen.getCacheDir(), "photo.jpg")));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    static void confirm(Activity screen) {
        screen.findViewById(R.id.BTdaftar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pickersFillTheFormAndAPhotoIsNeededToRegister() throws Exception {
        FormDaftar form = openForm(RegistrationTest.openRegistrations());
        form.findViewById(R.id.ETdepartement).performClick();
        // The request is captured before next so the choice list's result can later be delivered
        // against this same intent.
        IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        ListPilih pilih = next(form, ListPilih.class);
        tapRow(waitForRows(pilih, R.id.recyclerView), 1);
        assertTrue(pilih.isFinishing());
        // The choice list finishes itself after the tap. Its result code and intent are forwarded
        // to the form as the picker's answer.
        shadowOf(form).receiveResult(asked.intent, shadowOf(pilih).getResultCode(), shadowOf(pilih).getResultIntent());
        assertEquals("SMA Islam Ar-Risalah", text(form, R.id.ETdepartement));

        form.findViewById(R.id.ETtanggal_lahir).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is 0-based, so 2012, 4, 7 shows as 2012-05-07 in the yyyy-MM-dd field.
        date.updateDate(2012, 4, 7);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitForText(form, R.id.ETtanggal_lahir, "2012-05-07");

        confirm(form);
        // Without a photo, confirming shows this toast and the form stays.
        waitForToast("Foto Siswa Masih Kosong");

        galleryPhoto(form, R.id.IVgambar);
        confirm(form);
        FormTransfer transfer = next(form, FormTransfer.class);
        waitForText(transfer, R.id.TVdepartement, "SMA Islam Ar-Risalah");
    }

    @Test
    public void aCameraPhotoLeavesThePickersAloneAndTheNewRegistrationLists() throws Exception {
        ListPsb list = RegistrationTest.openRegistrations();
        FormDaftar form = openForm(list);
        type(form, R.id.ETnama_lengkap, "Zahra Amelia");
        IntentForResult capture = choosePhoto(form, R.id.IVgambar, 0);
        // For the camera, the app supplies EXTRA_OUTPUT. The test writes the JPEG to that path and
        // returns RESULT_OK with null data, since the image is read from the path.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(output.getPath()));
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) form.findViewById(R.id.IVgambar)).getDrawable());
        // The department field stays empty, so the camera result was not taken as a picker result.
        assertEquals("", text(form, R.id.ETdepartement));

        // Confirming succeeds here with only a name and a photo; the department is left blank.
        confirm(form);
        FormTransfer transfer = next(form, FormTransfer.class);
        waitForText(transfer, R.id.TVnamalengkap, "Zahra Amelia");
        // Pausing and resuming the list makes the new registration appear as row 0.
        RegistrationTest.comeBackTo(list);
        assertEquals("Zahra Amelia",
                rowText(waitForRows(list, R.id.recyclerView), 0, R.id.TVnama));
    }
}
