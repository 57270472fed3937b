/*
 * Checks the home screens after login: the student's name, class, slider and unread icon, the
 * announcement and article lists and what tapping their rows opens, a second account's
 * re-registration frame, refusing a forced update, losing the session, logging out, the about
 * screen and the older Dashboard's menus. The forced-update test restarts the server on PORT with
 * edited data, and the session test restarts it to drop the session. Most waits poll because the
 * screens fill in only as server replies arrive.
 */
package com.valtevik.ar_risalah;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevik.ar_risalah.Login.*;
import com.valtevik.ar_risalah.PraLogin.FormTransfer;
import com.valtevik.ar_risalah.PraLogin.Login;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTheStudentAndOpensTheTappedArticleAndAnnouncement() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        waitForText(home, R.id.TVnama, "Ahmad Fauzi");
        assertEquals("VIII-A", text(home, R.id.TVkelas));
        assertSlides(home, "Selamat datang di aplikasi Ar-Risalah");
        // The icon is polled because it changes only when the server's reply arrives; drawables
        // are compared by the resource id they were created from.
        waitFor("unread icon", () -> icon(home) == R.drawable.nav_notif_new);
        // This account has no re-registration, so the frame stays hidden; the second test shows
        // the other case.
        assertEquals(View.GONE, home.findViewById(R.id.FRAMEDAFTAR).getVisibility());

        RecyclerView news = waitForRows(home, R.id.recyclerView);
        assertEquals("Pengambilan Rapor", rowText(news, 0, R.id.TVjudul));
        RecyclerView articles = waitForRows(home, R.id.recyclerView2);
        assertEquals("Kegiatan Pramuka Akhir Pekan", rowText(articles, 1, R.id.TVjudul));

        tapRow(articles, 1);
        DetailArtikel article = next(home, DetailArtikel.class);
        // The tapped article's id reaches the detail screen as the id_artikel extra.
        assertEquals("602", article.getIntent().getStringExtra("id_artikel"));
        waitForText(article, R.id.TVjudul, "Kegiatan Pramuka Akhir Pekan");

        tapRow(news, 1);
        // Tapping an announcement on the home screen opens the announcement list first, which in
        // turn opens the detail, so two next calls are chained.
        DetailPengumuman announcement = next(next(home, ListPengumuman.class), DetailPengumuman.class);
        waitForText(announcement, R.id.TVjudul, "Libur Semester Ganjil");
        // The latest alert dialog must no longer be showing once the detail has opened.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void reRegistrationFrameOpensTheStudentsRegistration() throws Exception {
        Dashboard2 home = login("nur.aisyah", "santri456");
        View frame = home.findViewById(R.id.FRAMEDAFTAR);
        // The frame becomes visible only after the server's reply for this account.
        waitFor("re-registration frame", () -> frame.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.nav_notif, icon(home));
        frame.performClick();
        // The frame passes the registration id to the transfer form in the id_pendaftaran extra.
        assertEquals("1002", next(home, FormTransfer.class).getIntent().getStringExtra("id_pendaftaran"));
    }

    @Test
    public void forcedUpdateRefusedClosesTheHome() throws Exception {
        String json = new String(PortalServer.class.getResourceAsStream("/portal/portal.json").readAllBytes(), "UTF-8");
        File data = File.createTempFile("portal", ".json");
        // replaceAll with \s* matches across the line break between the two keys, turning an
        // unavailable optional update into an available forced one.
        Files.write(data.toPath(), json.replaceAll("\"available\": false,\\s*\"type\": \"optional\"",
                "\"available\": true, \"type\": \"force\"").getBytes("UTF-8"));
        System.setProperty("portal.data", data.getPath());
        try {
            server.stop();
            server = PortalServer.start(PORT);
        } finally {
            System.clearProperty("portal.data");
        }
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        waitFor("update dialog", () -> String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Versi terbaru"));
        // The negative button refuses the update, which must close the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("home to close", home::isFinishing);
    }

    @Test
    public void droppedSessionReturnsToLoginAndForgetsIt() throws Exception {
        Dashboard2 first = login("ahmad.fauzi", "santri123");
        waitFor("status", () -> icon(first) == R.drawable.nav_notif_new);
        // A fresh server holds none of the earlier sessions, though the app still has its saved
        // login.
        server.stop();
        server = PortalServer.start(PORT);
        // A new Login goes straight to Dashboard2 because a login is saved.
        Dashboard2 home = next(Robolectric.setupActivity(Login.class), Dashboard2.class);
        waitFor("session toast", () -> ShadowToast.showedToast("Sesi Anda telah berakhir, silakan login kembali"));
        next(home, Login.class);
        // A fresh Login now starts nothing, showing the saved login was cleared.
        assertNull(shadowOf(Robolectric.setupActivity(Login.class)).getNextStartedActivity());
    }

    @Test
    public void logoutAfterConfirmingReturnsToLoginAndForgetsIt() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        // Logging out first asks for confirmation, and only the positive button leaves.
        home.findViewById(R.id.BTlogout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logout Sekarang ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(home, Login.class);
        assertTrue(home.isFinishing());
        assertNull(shadowOf(Robolectric.setupActivity(Login.class)).getNextStartedActivity());
    }

    @Test
    public void aboutAppsShowsTheVersion() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.MENU8).performClick();
        assertEquals("Version v 1.1.7", text(next(home, AboutApps.class), R.id.TVversion));
    }

    @Test
    public void olderDashboardShowsTheStudentAndOpensItsScreens() throws Exception {
        // Logging in first saves a session, and the older Dashboard is then opened directly, with
        // no intent.
        login("ahmad.fauzi", "santri123");
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertNotNull(home.getPackageManager().resolveActivity(new Intent(home, Dashboard.class), 0));
        waitForText(home, R.id.TVnama, "Ahmad Fauzi");
        assertEquals("VIII-A", text(home, R.id.TVkelas));
        assertSlides(home, "Penerimaan Santri Baru 2024/2025 telah dibuka");

        home.findViewById(R.id.IBiuran).performClick();
        next(home, Iuran.class);
        home.findViewById(R.id.IBpengumuman).performClick();
        next(home, ListPengumuman.class);
        home.findViewById(R.id.IBkesiswaan).performClick();
        Kesiswaan menu = next(home, Kesiswaan.class);
        // Buttons and the screens they open are paired by index.
        int[] buttons = {R.id.BTprofile, R.id.BTkesehatan, R.id.BTpelajaran, R.id.BTabsensi, R.id.BTujian};
        List<Class<? extends Activity>> screens =
                Arrays.asList(Profile.class, Kesehatan.class, ListPelajaran.class, Absensi.class, Ujian.class);
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            next(menu, screens.get(i));
        }
    }

    private static void assertSlides(Activity home, String first) throws Exception {
        ViewPager slider = home.findViewById(R.id.pager);
        // A ViewPager has children only for pages it has created, so the first slide's text is
        // looked for among those.
        waitFor("slide \"" + first + "\"", () -> {
            for (int i = 0; i < slider.getChildCount(); i++) {
                if (first.equals(((TextView) slider.getChildAt(i).findViewById(R.id.TVdeskripsi)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(2, slider.getAdapter().getCount());
    }

    private static int icon(Dashboard2 home) {
        // getCreatedFromResId gives the resource id the icon's drawable was loaded from.
        return shadowOf(((ImageView) home.findViewById(R.id.IVnotification)).getDrawable()).getCreatedFromResId();
    }

}
