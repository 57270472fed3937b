/*
 * Tests the public screens reachable before login: about, gallery, downloads, alumni and the
 * registration intro. Most are opened through fromLogin, which clicks one Login button and returns
 * the screen that click starts. Data comes from the local portal server at BASE, so the asserted
 * titles, dates and URLs are those of its records. Lists are read through waitForRows and rowText,
 * and content screens through waitForText and page.
 */
package com.valtevik.ar_risalah;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtevik.ar_risalah.Login.PhotoViewerActivity;
import com.valtevik.ar_risalah.PraLogin.AboutArrisalah;
import com.valtevik.ar_risalah.PraLogin.DetailAlumni;
import com.valtevik.ar_risalah.PraLogin.DetailGaleri;
import com.valtevik.ar_risalah.PraLogin.Galeri;
import com.valtevik.ar_risalah.PraLogin.InformasiDaftar;
import com.valtevik.ar_risalah.PraLogin.ListAlumni;
import com.valtevik.ar_risalah.PraLogin.ListDownload;
import com.valtevik.ar_risalah.PraLogin.Login;
import com.valtevik.ar_risalah.PraLogin.PSB;
import com.valtevik.ar_risalah.PraLogin.PersyaratanDaftar;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PraLoginInfoTest extends AppTestBase {
    /**
     * Root of the local server. Image and file URLs handed on by the app are expected to be full
     * URLs under it, such as BASE + "img/galeri2.png".
     */
    private static final String BASE = "http://127.0.0.1:" + PORT + "/";

    @Test
    public void aboutFromLoginShowsTheSchool() throws Exception {
        AboutArrisalah about = fromLogin(R.id.IBabout, AboutArrisalah.class);
        waitForText(about, R.id.TVjudul, "Pondok Pesantren Ar-Risalah");
        assertEquals("Berdiri sejak 1987", text(about, R.id.TVtanggal));
        assertTrue(page(about).contains("lembaga pendidikan Islam terpadu"));
    }

    @Test
    public void aboutCardOnHomeOpensAbout() throws Exception {
        Activity home = login("ahmad.fauzi", "santri123");
        // The same about screen is also reached after login, from the home screen's MENU7 card.
        home.findViewById(R.id.MENU7).performClick();
        next(home, AboutArrisalah.class);
    }

    @Test
    public void galleryAlbumShowsItsPhotosAndATappedPhotoOpensInTheViewer() throws Exception {
        Galeri galeri = fromLogin(R.id.IBgaleri, Galeri.class);
        RecyclerView albums = waitForRows(galeri, R.id.recyclerView);
        assertEquals("Wisuda Tahfidz 2023", rowText(albums, 0, R.id.TVnama));
        tapRow(albums, 0);
        DetailGaleri album = next(galeri, DetailGaleri.class);
        waitForText(album, R.id.TVjudul, "Wisuda Tahfidz 2023");
        // The album description is compared with its HTML markup intact.
        assertEquals("<p>Wisuda santri penghafal Al-Qur'an angkatan 2023.</p>", page(album));
        RecyclerView photos = waitForRows(album, R.id.recyclerView);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Tapping the second photo passes its full URL to the viewer in the urlImage extra.
        tapRow(photos, 1);
        PhotoViewerActivity viewer = next(album, PhotoViewerActivity.class);
        assertEquals(BASE + "img/galeri2.png", viewer.getIntent().getStringExtra("urlImage"));
    }

    @Test
    public void tappingADownloadOpensItsFileUrl() throws Exception {
        ListDownload downloads = fromLogin(R.id.IBdownload, ListDownload.class);
        RecyclerView list = waitForRows(downloads, R.id.recyclerView);
        assertEquals("Brosur PSB 2024/2025", rowText(list, 0, R.id.TVnama));
        // A download row opens no in-app screen. It starts an ACTION_VIEW intent whose data is the
        // file's full URL.
        tapRow(list, 1);
        Intent view = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(BASE + "files/kalender-akademik-2023.pdf"), view.getData());
    }

    @Test
    public void alumniYearShowsItsTitleAndAlumni() throws Exception {
        ListAlumni years = fromLogin(R.id.IBalumni, ListAlumni.class);
        RecyclerView list = waitForRows(years, R.id.recyclerView);
        assertEquals("Angkatan 2022", rowText(list, 0, R.id.TVnama));
        // Row 1 is the second year, and its detail shows that year's title and its own list of
        // alumni.
        tapRow(list, 1);
        DetailAlumni year = next(years, DetailAlumni.class);
        waitForText(year, R.id.TVjudul, "Angkatan 2023");
        assertEquals("Hafiz Maulana", rowText(waitForRows(year, R.id.recyclerView), 0, R.id.TVnama));
    }

    @Test
    public void registrationShowsSlidesInformationAndRequirements() throws Exception {
        final PSB psb = fromLogin(R.id.BTdaftar, PSB.class);
        final ViewPager slider = psb.findViewById(R.id.pager);
        // The pager counts as ready once it has an adapter and two attached slide pages. The loop
        // below then reads every attached child.
        waitFor("slides", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slider.getAdapter() != null && slider.getChildCount() == 2;
            }
        });
        assertEquals(2, slider.getAdapter().getCount());
        String slides = "";
        for (int i = 0; i < slider.getChildCount(); i++) {
            slides += ((TextView) slider.getChildAt(i).findViewById(R.id.TVdeskripsi)).getText() + "|";
        }
        // Texts are joined with | after each one, so the match must end a slide's text. The check
        // does not depend on which child holds it.
        assertTrue(slides, slides.contains("Penerimaan Santri Baru 2024/2025 telah dibuka|"));

        psb.findViewById(R.id.IBinformasi).performClick();
        InformasiDaftar info = next(psb, InformasiDaftar.class);
        waitForText(info, R.id.TVjudul, "Informasi Pendaftaran");
        assertTrue(page(info).contains("1 Desember 2023 - 31 Maret 2024"));

        // The PSB screen stays open as the launcher, so both info screens are started from the
        // same instance.
        psb.findViewById(R.id.IBsyarat).performClick();
        PersyaratanDaftar terms = next(psb, PersyaratanDaftar.class);
        waitForText(terms, R.id.TVjudul, "Persyaratan Pendaftaran");
        assertTrue(page(terms).contains("Fotokopi akta kelahiran"));
    }

    /**
     * Each call builds its own Login, so the screens a test opens never share a Login instance.
     */
    private static <T extends Activity> T fromLogin(int button, Class<T> screen) throws Exception {
        Login login = Robolectric.setupActivity(Login.class);
        login.findViewById(button).performClick();
        return next(login, screen);
    }

}
