/*
 * Tests adding registrations to the list screen ListPsb and holds the navigation helpers the other
 * registration tests share. openRegistrations walks from Login through PSB to ListPsb. answer taps
 * Daftar and picks a button in the code question: positive leads to the code form, and negative to
 * the new form or, when registration is closed, to an info screen. join sends the known code and
 * opens that registration from the list, and comeBackTo pauses and resumes a screen to act as a
 * return to it.
 */
package com.valtevik.ar_risalah;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valtevik.ar_risalah.PraLogin.FormDaftar;
import com.valtevik.ar_risalah.PraLogin.FormInputCodeDaftar;
import com.valtevik.ar_risalah.PraLogin.FormTransfer;
import com.valtevik.ar_risalah.PraLogin.InfoDaftar;
import com.valtevik.ar_risalah.PraLogin.ListPsb;
import com.valtevik.ar_risalah.PraLogin.Login;
import com.valtevik.ar_risalah.PraLogin.PSB;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegistrationTest extends AppTestBase {

    static ListPsb openRegistrations() throws Exception {
        Login login = Robolectric.setupActivity(Login.class);
        login.findViewById(R.id.BTdaftar).performClick();
        PSB psb = next(login, PSB.class);
        psb.findViewById(R.id.IBform).performClick();
        return next(psb, ListPsb.class);
    }

    /** Taps "Daftar" and answers "Sudah Memiliki Kode Pendaftaran ?" with the given button. */
    static void answer(ListPsb list, int button) {
        list.findViewById(R.id.BTdaftar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /** The user comes back to the screen from the one it opened. */
    static void comeBackTo(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Only pause and resume run; the list and transfer screens show fresh server data after
        // this.
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
    }


    static FormInputCodeDaftar openCodeForm(ListPsb list) throws Exception {
        // The positive answer means the user already has a registration code.
        answer(list, AlertDialog.BUTTON_POSITIVE);
        return next(list, FormInputCodeDaftar.class);
    }

    /**
     * The reply comes back asynchronously, so callers wait for a toast after sending.
     */
    static void send(FormInputCodeDaftar form, String code) {
        type(form, R.id.ETkode, code);
        form.findViewById(R.id.BTdaftar).performClick();
    }

    /** Joins the known registration PSB24-0001 to the list and opens it from there. */
    static FormTransfer join(ListPsb list, FormInputCodeDaftar form) throws Exception {
        send(form, "PSB24-0001");
        waitForToast("Pendaftaran atas nama Muhammad Rizki Pratama berhasil ditambahkan");
        // On success the code form finishes itself, unlike the unknown-code case where it stays
        // open.
        assertTrue(form.isFinishing());
        comeBackTo(list);
        RecyclerView rows = waitForRows(list, R.id.recyclerView);
        assertEquals("Muhammad Rizki Pratama", rowText(rows, 0, R.id.TVnama));
        assertEquals("Menunggu Pembayaran", rowText(rows, 0, R.id.TVstatus));
        tapRow(rows, 0);
        return next(list, FormTransfer.class);
    }

    static FormTransfer openKnownRegistration() throws Exception {
        ListPsb list = openRegistrations();
        return join(list, openCodeForm(list));
    }

    @Test
    public void anUnknownCodeGetsTheServersMessageAndAKnownOneJoinsTheList() throws Exception {
        ListPsb list = openRegistrations();
        FormInputCodeDaftar form = openCodeForm(list);
        // An unknown code gets the server's message and leaves the form open, so join can reuse
        // the same form afterwards.
        send(form, "PSB24-9999");
        waitForToast("Kode Pendaftaran tidak ditemukan");
        assertFalse(form.isFinishing());
        FormTransfer transfer = join(list, form);
        waitForText(transfer, R.id.TVcodepembayaran, "PSB24-0001");
    }

    @Test
    public void newRegistrationOpensTheFormWhileOpenElseTheServersNote() throws Exception {
        ListPsb list = openRegistrations();
        answer(list, AlertDialog.BUTTON_NEGATIVE);
        next(list, FormDaftar.class);

        // Reads the server's data file and marks psb as closed. A temp copy is written, and
        // portal.data is pointed at it only around the restart.
        JSONObject records = new JSONObject(new String(
                Files.readAllBytes(Paths.get("stubs/portal/portal.json")), StandardCharsets.UTF_8));
        records.getJSONObject("psb").put("open", false);
        File closed = File.createTempFile("portal", ".json");
        closed.deleteOnExit();
        Files.write(closed.toPath(), records.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("portal.data", closed.getPath());
        try {
            server.stop();
            // The shared server field is reassigned, so later use of server refers to the running
            // instance. Clearing the property in finally keeps any later start on the default
            // data.
            server = PortalServer.start(PORT);
        } finally {
            System.clearProperty("portal.data");
        }
        // With registration closed, the same negative answer opens InfoDaftar, which shows the
        // server's keterangan text.
        answer(list, AlertDialog.BUTTON_NEGATIVE);
        InfoDaftar info = next(list, InfoDaftar.class);
        assertEquals(records.getJSONObject("psb").getString("keterangan"), text(info, R.id.TVketerangan));
    }
}
