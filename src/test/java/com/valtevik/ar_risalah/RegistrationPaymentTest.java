/*
 * Tests the payment screen FormTransfer for the known registration PSB24-0001, reached through
 * RegistrationTest.openKnownRegistration. The first test reads the registration, the bank details
 * and the fee breakdown, and opens the detail screens. The second walks the sender fields'
 * validation in order and uploads a proof with RegistrationFormTest's helpers. After returning to
 * the screen, it expects the server's new status and the transfer frame hidden. Both wait for
 * TVbiaya first, since the screen fills from a reply.
 */
package com.valtevik.ar_risalah;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtevik.ar_risalah.PraLogin.DetailBiayaDaftar;
import com.valtevik.ar_risalah.PraLogin.DetailDaftar;
import com.valtevik.ar_risalah.PraLogin.FormTransfer;
import com.valtevik.ar_risalah.PraLogin.FormTransferUpload;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegistrationPaymentTest extends AppTestBase {

    /**
     * Returns the field's error as a String, or null when none is set, so it can be compared with
     * a literal.
     */
    private static String error(FormTransfer transfer, int id) {
        CharSequence error = ((TextView) transfer.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void transferShowsTheRegistrationWithItsDetailsAndFees() throws Exception {
        FormTransfer transfer = RegistrationTest.openKnownRegistration();
        waitForText(transfer, R.id.TVbiaya, "Rp 250.000");
        waitForText(transfer, R.id.TVstatus, "Menunggu Pembayaran");
        assertEquals("Muhammad Rizki Pratama", text(transfer, R.id.TVnamalengkap));
        assertEquals("Bank Syariah Indonesia", text(transfer, R.id.TVbank));
        assertEquals("Panitia PSB Ar-Risalah", text(transfer, R.id.TVuserbank));
        assertEquals("7098765432", text(transfer, R.id.TVrekening));
        assertTrue(text(transfer, R.id.TVinfo).contains("Kode pendaftaran: PSB24-0001"));

        transfer.findViewById(R.id.BTdetail).performClick();
        DetailDaftar detail = next(transfer, DetailDaftar.class);
        waitForText(detail, R.id.ETnama_lengkap, "Muhammad Rizki Pratama");
        assertEquals("SMP Islam Ar-Risalah", text(detail, R.id.ETdepartement));
        assertEquals("Laki-laki", text(detail, R.id.ETjenis_kelamin));
        assertEquals("081234567890", text(detail, R.id.EThp1));

        transfer.findViewById(R.id.BTdetailbiaya).performClick();
        DetailBiayaDaftar fees = next(transfer, DetailBiayaDaftar.class);
        RecyclerView rows = waitForRows(fees, R.id.recyclerView);
        // The fee screen's total matches the transfer screen's Rp 250.000. The first of its two
        // rows is Rp 100.000.
        assertEquals("Rp 250.000", text(fees, R.id.TVtotal));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Formulir Pendaftaran", rowText(rows, 0, R.id.TVnama));
        assertEquals("Rp 100.000", rowText(rows, 0, R.id.TVharga));
    }

    @Test
    public void senderBankIsRequiredAndAProofSendsThePaymentWhichChangesTheStatus() throws Exception {
        FormTransfer transfer = RegistrationTest.openKnownRegistration();
        waitForText(transfer, R.id.TVbiaya, "Rp 250.000");
        View send = transfer.findViewById(R.id.BTdaftar);
        // Each click flags only the first empty field, in the order ETbank, ETuserbank,
        // ETrekening. Filling one moves the error to the next, and the fourth click opens the
        // upload screen.
        send.performClick();
        assertEquals("Field Masih Kosong", error(transfer, R.id.ETbank));
        type(transfer, R.id.ETbank, "Bank Nagari");
        send.performClick();
        assertEquals("Field Masih Kosong", error(transfer, R.id.ETuserbank));
        type(transfer, R.id.ETuserbank, "Budi Santoso");
        send.performClick();
        assertEquals("Field Masih Kosong", error(transfer, R.id.ETrekening));
        type(transfer, R.id.ETrekening, "1100998877");
        send.performClick();

        final FormTransferUpload upload = next(transfer, FormTransferUpload.class);
        // Confirming before a proof is chosen shows a toast and keeps the screen. On this screen
        // RLphotoselect is the view that opens the photo chooser.
        RegistrationFormTest.confirm(upload);
        waitForToast("Bukti Transfer Masih Kosong");
        RegistrationFormTest.galleryPhoto(upload, R.id.RLphotoselect);
        RegistrationFormTest.confirm(upload);
        // The upload screen finishes itself after a successful send. Waiting for that means the
        // server has the payment before the transfer screen is resumed.
        waitFor("the upload to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return upload.isFinishing();
            }
        });

        RegistrationTest.comeBackTo(transfer);
        // After resuming, the status and info reflect the sender details typed above, and the
        // transfer frame is hidden.
        waitForText(transfer, R.id.TVstatus, "Menunggu Verifikasi Pembayaran");
        assertTrue(text(transfer, R.id.TVinfo)
                .contains("Bank Nagari a.n. Budi Santoso (1100998877) sebesar Rp 250.000"));
        assertEquals(View.GONE, transfer.findViewById(R.id.FrameTransfer).getVisibility());
    }
}
