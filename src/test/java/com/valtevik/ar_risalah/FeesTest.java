/*
 * Exercises the fee screens against the stub portal: seeing an unpaid bill, filling the transfer
 * form, uploading a proof photo and seeing the status change, opening a paid fee's detail, the
 * case with nothing to pay, and how a rotated gallery photo is scaled. The first test keeps the
 * fee list's ActivityController so it can pause the list while the form and upload screens are on
 * top and resume it afterwards, expecting the new status then. The nothing-to-pay test restarts
 * the server on the same port with an edited copy of the bundled data. TurnedPhotos is a content
 * provider that answers any gallery address with one file and an orientation of 90.
 */
package com.valtevik.ar_risalah;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevik.ar_risalah.Login.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FeesTest extends AppTestBase {

    @Test
    public void payingAFeeWithAProofPhotoMarksItTransferred() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.MENU3).performClick();
        // The started intent is checked by hand instead of through next, so the list can be built
        // with a controller that is kept.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Iuran.class.getName(), opened.getComponent().getClassName());
        ActivityController<Iuran> controller = Robolectric.buildActivity(Iuran.class, opened).setup();
        Iuran fees = controller.get();
        waitForText(fees, R.id.TVstatus, "Belum Dibayar");
        assertEquals("Iuran Bulanan November 2023", text(fees, R.id.TVjudul));
        assertEquals("Rp 1.350.000", text(fees, R.id.TVbiaya));
        assertEquals("Bayar", text(fees, R.id.BTbayar));

        fees.findViewById(R.id.BTbayar).performClick();
        BayarIuran form = next(fees, BayarIuran.class);
        // Pausing the list now lets the later resume take it through onResume, as returning to it
        // would.
        controller.pause();
        waitForText(form, R.id.TVrekening, "7012345678");
        // Pressing with every field empty flags the bank field first.
        form.findViewById(R.id.BTbayar).performClick();
        assertEquals("Field Masih Kosong", String.valueOf(((EditText) form.findViewById(R.id.ETbank)).getError()));
        type(form, R.id.ETbank, "Bank Nagari");
        type(form, R.id.ETuserbank, "Rahmat Hidayat");
        // With the first two fields filled, the error moves to the account number field, so the
        // checks run in that order.
        form.findViewById(R.id.BTbayar).performClick();
        assertEquals("Field Masih Kosong", String.valueOf(((EditText) form.findViewById(R.id.ETrekening)).getError()));
        type(form, R.id.ETrekening, "1100998877");
        form.findViewById(R.id.BTbayar).performClick();
        UploadBuktiIuran upload = next(form, UploadBuktiIuran.class);
        // The form finishes itself once it opens the upload screen.
        assertTrue(form.isFinishing());

        // Confirming before any photo is chosen must only show a toast.
        confirm(upload);
        waitForToast("Bukti Transfer Masih Kosong");
        // With the camera permission granted up front, tapping the photo area goes straight to the
        // source chooser.
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        upload.findViewById(R.id.RLphotoselect).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 40 by 30 bitmap in the "data" extra, the form in which a camera hands back a
        // thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        confirm(upload);
        // The upload screen finishes itself once the server has taken the proof.
        waitFor("the upload to finish", upload::isFinishing);

        controller.resume();
        waitForText(fees, R.id.TVstatus, "Sudah Ditransfer, Menunggu Verifikasi");
        // Once the fee is marked transferred, the pay button turns into a link to the transfer
        // details.
        assertEquals("Detail Transfer", text(fees, R.id.BTbayar));
        fees.findViewById(R.id.BTbayar).performClick();
        DetailTransferIuran transfer = next(fees, DetailTransferIuran.class);
        // The detail screen shows back the sender details typed into the form; TVbank holds the
        // receiving bank from the server.
        waitForText(transfer, R.id.ETbank, "Bank Nagari");
        assertEquals("Rahmat Hidayat", text(transfer, R.id.ETuserbank));
        assertEquals("1100998877", text(transfer, R.id.ETrekening));
        assertEquals("Bank Syariah Indonesia", text(transfer, R.id.TVbank));
    }

    @Test
    public void feeRowOpensItsDetail() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.MENU3).performClick();
        Iuran fees = next(home, Iuran.class);
        // Row 1 is the second fee, which the server's data lists as paid.
        RecyclerView rows = waitForRows(fees, R.id.recyclerView);
        assertEquals("Lunas", ((TextView) rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.TVstatus)).getText().toString());
        tapRow(rows, 1);
        DetailIuran detail = next(fees, DetailIuran.class);
        waitForText(detail, R.id.TVjudul, "Iuran Bulanan Oktober 2023");
        assertEquals("Lunas", text(detail, R.id.TVstatus));
        assertEquals("Rp 1.350.000", text(detail, R.id.TVtotal));
        // The detail screen's own list shows two line items for that fee.
        assertEquals(2, waitForRows(detail, R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void nothingToPayShowsNoPaymentButton() throws Exception {
        // Reads the bundled data and replaces every "status": "0" with "2" before writing it to a
        // temporary file.
        String json = new String(PortalServer.class.getResourceAsStream("/portal/portal.json").readAllBytes(), "UTF-8");
        File data = File.createTempFile("portal", ".json");
        Files.write(data.toPath(), json.replace("\"status\": \"0\"", "\"status\": \"2\"").getBytes("UTF-8"));
        // The property is cleared in finally right after the restart, so the tests that follow
        // start their servers on the bundled data.
        System.setProperty("portal.data", data.getPath());
        try {
            // The running server must stop first because the new one binds the same fixed port.
            server.stop();
            server = PortalServer.start(PORT);
        } finally {
            System.clearProperty("portal.data");
        }
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.MENU3).performClick();
        Iuran fees = next(home, Iuran.class);
        waitForText(fees, R.id.TVjudul, "Tidak ada tagihan");
        // With nothing due, the button shows "--" and pressing it only shows a toast.
        assertEquals("--", text(fees, R.id.BTbayar));
        fees.findViewById(R.id.BTbayar).performClick();
        waitForToast("Tidak Ada Pembayaran");
    }

    /** A gallery's picture of a photo taken turned, as a media store serves it. */
    public static class TurnedPhotos extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test must set the file
         * before registering it.
         */
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query, whatever its address or columns, gets one row with an orientation of
            // 90.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.ORIENTATION});
            cursor.addRow(new Object[] {90});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every address opens the same file, read-only.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aTurnedGalleryPhotoIsSentTurnedAt400Pixels() throws Exception {
        // Opened directly with the extras the payment form passes, skipping the server-backed
        // screens before it.
        Intent intent = new Intent().putExtra("id_iuran", "1").putExtra("bank", "Bank Nagari")
                .putExtra("userbank", "Rahmat Hidayat").putExtra("rekening", "1100998877");
        UploadBuktiIuran upload = open(UploadBuktiIuran.class, intent);
        TurnedPhotos.photo = new File(upload.getCacheDir(), "turned.jpg");
        // An 800 by 600 landscape JPEG in the app's cache directory.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", TurnedPhotos.photo);
        // Registered under the authority gallery.test, which the picked URI below names.
        Robolectric.setupContentProvider(TurnedPhotos.class, "gallery.test");

        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        upload.findViewById(R.id.RLphotoselect).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/1")));

        // The preview holds the bitmap that will be sent: 800 by 600 turned by 90 degrees is 600
        // by 800, and scaling the longer side to 400 gives 300 by 400.
        Bitmap sent = ((BitmapDrawable) ((ImageView) upload.findViewById(R.id.IVgambar)).getDrawable()).getBitmap();
        assertEquals(300, sent.getWidth());
        assertEquals(400, sent.getHeight());
    }

    private static void confirm(UploadBuktiIuran upload) {
        // Taps the send button, then the positive button of the confirmation dialog it raises.
        upload.findViewById(R.id.BTdaftar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
