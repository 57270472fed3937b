package com.valtevik.ar_risalah;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevik.ar_risalah.Login.*;

import java.io.File;
import java.nio.file.Files;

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
        controller.pause();
        waitForText(form, R.id.TVrekening, "7012345678");
        form.findViewById(R.id.BTbayar).performClick();
        assertEquals("Field Masih Kosong", String.valueOf(((EditText) form.findViewById(R.id.ETbank)).getError()));
        type(form, R.id.ETbank, "Bank Nagari");
        type(form, R.id.ETuserbank, "Rahmat Hidayat");
        form.findViewById(R.id.BTbayar).performClick();
        assertEquals("Field Masih Kosong", String.valueOf(((EditText) form.findViewById(R.id.ETrekening)).getError()));
        type(form, R.id.ETrekening, "1100998877");
        form.findViewById(R.id.BTbayar).performClick();
        UploadBuktiIuran upload = next(form, UploadBuktiIuran.class);
        assertTrue(form.isFinishing());

        confirm(upload);
        waitForToast("Bukti Transfer Masih Kosong");
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        upload.findViewById(R.id.RLphotoselect).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        confirm(upload);
        waitFor("the upload to finish", upload::isFinishing);

        controller.resume();
        waitForText(fees, R.id.TVstatus, "Sudah Ditransfer, Menunggu Verifikasi");
        assertEquals("Detail Transfer", text(fees, R.id.BTbayar));
        fees.findViewById(R.id.BTbayar).performClick();
        DetailTransferIuran transfer = next(fees, DetailTransferIuran.class);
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
        RecyclerView rows = waitForRows(fees, R.id.recyclerView);
        assertEquals("Lunas", ((TextView) rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.TVstatus)).getText().toString());
        tapRow(rows, 1);
        DetailIuran detail = next(fees, DetailIuran.class);
        waitForText(detail, R.id.TVjudul, "Iuran Bulanan Oktober 2023");
        assertEquals("Lunas", text(detail, R.id.TVstatus));
        assertEquals("Rp 1.350.000", text(detail, R.id.TVtotal));
        assertEquals(2, waitForRows(detail, R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void nothingToPayShowsNoPaymentButton() throws Exception {
        String json = new String(PortalServer.class.getResourceAsStream("/portal/portal.json").readAllBytes(), "UTF-8");
        File data = File.createTempFile("portal", ".json");
        Files.write(data.toPath(), json.replace("\"status\": \"0\"", "\"status\": \"2\"").getBytes("UTF-8"));
        System.setProperty("portal.data", data.getPath());
        try {
            server.stop();
            server = PortalServer.start(PORT);
        } finally {
            System.clearProperty("portal.data");
        }
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.MENU3).performClick();
        Iuran fees = next(home, Iuran.class);
        waitForText(fees, R.id.TVjudul, "Tidak ada tagihan");
        assertEquals("--", text(fees, R.id.BTbayar));
        fees.findViewById(R.id.BTbayar).performClick();
        waitForToast("Tidak Ada Pembayaran");
    }

    private static void confirm(UploadBuktiIuran upload) {
        upload.findViewById(R.id.BTdaftar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
