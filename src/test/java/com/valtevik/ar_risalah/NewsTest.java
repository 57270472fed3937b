/*
 * Tests the logged-in news screens: announcements, articles and notifications. Each is reached
 * from the home screen after a real login, listed in a RecyclerView and opened by tapping a row.
 * Rows and details arrive asynchronously, so checks wait for rows or text before reading. The
 * notification test also checks row icons, including a single view holder bound to two rows, so
 * binding has to set the icon for every row rather than only for new ones.
 */
package com.valtevik.ar_risalah;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevik.ar_risalah.Login.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    @Test
    public void announcementsOpenTheTappedOneWithItsPictureIfAny() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.TVpengumuman).performClick();
        ListPengumuman list = next(home, ListPengumuman.class);
        RecyclerView rows = waitForRows(list, R.id.recyclerView);
        assertEquals("20 Desember 2023", rowText(rows, 0, R.id.TVtanggal));

        tapRow(rows, 0);
        DetailPengumuman noPicture = next(list, DetailPengumuman.class);
        waitForText(noPicture, R.id.TVjudul, "Pengambilan Rapor");
        // Row 0 has no picture, so its frame is GONE; row 1 has one, so its frame is VISIBLE
        // below.
        assertEquals(View.GONE, noPicture.findViewById(R.id.FrameGambar).getVisibility());

        // The rows are looked up and waited for again before the second tap instead of reusing the
        // earlier reference.
        tapRow(waitForRows(list, R.id.recyclerView), 1);
        DetailPengumuman withPicture = next(list, DetailPengumuman.class);
        waitForText(withPicture, R.id.TVjudul, "Libur Semester Ganjil");
        assertEquals("1 Desember 2023", text(withPicture, R.id.TVtanggal));
        assertEquals(View.VISIBLE, withPicture.findViewById(R.id.FrameGambar).getVisibility());
    }

    @Test
    public void articlesShowSummariesAndOpenTheTappedOne() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.TVartikel).performClick();
        ListArtikel list = next(home, ListArtikel.class);
        RecyclerView rows = waitForRows(list, R.id.recyclerView);
        assertEquals("Dua santri meraih juara pertama cabang tilawah dan tahfidz.", rowText(rows, 0, R.id.TVketerangan));
        tapRow(rows, 0);
        DetailArtikel article = next(list, DetailArtikel.class);
        waitForText(article, R.id.TVjudul, "Santri Ar-Risalah Juara MTQ Provinsi");
        assertEquals("12 November 2023", text(article, R.id.TVtanggal));
        // page holds the article body, checked here only for a phrase it contains.
        assertTrue(page(article).contains("juara pertama pada Musabaqah Tilawatil Qur'an"));
    }

    @Test
    public void notificationsMarkUnreadOnesAndOpenTheScreenOfTheirType() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.IVnotification).performClick();
        ListNotifikasi list = next(home, ListNotifikasi.class);
        RecyclerView rows = waitForRows(list, R.id.recyclerView);
        assertEquals("Tagihan Iuran November 2023", rowText(rows, 0, R.id.TVjudul));
        // Row 0 gets the new-notification icon and row 1 does not.
        assertEquals(R.drawable.nav_notif_new2, icon(rows, 0));
        assertNotEquals(R.drawable.nav_notif_new2, icon(rows, 1));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) rows.getAdapter();
        // One holder bound to position 0 and then 1 imitates recycling. It must end with
        // nav_notif, so binding row 1 has to overwrite the icon left by row 0.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(reused, 1);
        assertEquals(R.drawable.nav_notif, shadowOf(((ImageView) reused.itemView.findViewById(R.id.IVimage)).getDrawable()).getCreatedFromResId());

        // Rows 0 to 2 open Iuran, Ujian and Kesehatan in turn, so the server's row order decides
        // which screen each tap must start.
        List<Class<? extends Activity>> screens = Arrays.asList(Iuran.class, Ujian.class, Kesehatan.class);
        for (int i = 0; i < screens.size(); i++) {
            tapRow(waitForRows(list, R.id.recyclerView), i);
            next(list, screens.get(i));
        }
    }

    /**
     * Reads the resource id the row's IVimage drawable was created from, through its Robolectric
     * shadow. The row must be laid out, because findViewByPosition returns null for positions not
     * attached.
     */
    private static int icon(RecyclerView list, int position) {
        ImageView image = list.getLayoutManager().findViewByPosition(position).findViewById(R.id.IVimage);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

}
