/*
 * Builds each list adapter from rows made as the screens make them and checks two behaviours: a
 * search changes the shown rows only when its result is published, and binding a reused row
 * replaces the picture it showed before. rows turns plain strings into RecycleViewAdapter rows
 * from JSON objects, and adapter calls each class's (List, Context) constructor by reflection.
 * Filter's protected performFiltering and publishResults are reached by reflection, so the test
 * can run the first on a worker thread and the second on the test's own thread.
 */
package com.valtevik.ar_risalah;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valtevik.ar_risalah.Adapter.*;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/** The list adapters as the screens use them, with rows changing under a search or a scroll. */
public class ListAdapterTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<RecycleViewAdapter> rows(String... data2) throws Exception {
        List<RecycleViewAdapter> rows = new ArrayList<>();
        for (int i = 0; i < data2.length; i++) {
            // data1 is the row's 1-based position, data2 the given text, data3 and data4 image
            // addresses on the test port that differ per row, and data5 is always "1".
            rows.add(new RecycleViewAdapter(new JSONObject().put("data1", "" + (i + 1)).put("data2", data2[i])
                    .put("data3", "http://127.0.0.1:" + PORT + "/img/none" + i + ".png")
                    .put("data4", "http://127.0.0.1:" + PORT + "/img/none" + i + ".png").put("data5", "1")));
        }
        return rows;
    }

    private RecyclerView.Adapter<?> adapter(Class<?> type, List<RecycleViewAdapter> rows) throws Exception {
        // Each adapter class needs a public constructor taking a List and a Context; otherwise
        // getConstructor throws NoSuchMethodException.
        return (RecyclerView.Adapter<?>) type.getConstructor(List.class, Context.class).newInstance(rows, context);
    }

    /**
     * Looked up once by name; the first declared method with that name is taken and made
     * accessible, since both are protected.
     */
    private static final Method PERFORM = method("performFiltering");
    private static final Method PUBLISH = method("publishResults");

    private static Method method(String name) {
        for (Method method : Filter.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new IllegalStateException(name);
    }

    /** Filters as a search does: the filtering on a worker thread, its result taken on the main thread. */
    @Test
    public void aSearchChangesTheRowsOnlyWhenTheMainThreadTakesItsResult() throws Exception {
        // Each of the 14 adapters filters the rows "Hadir" and "Sakit" with the lower-case query
        // "sakit", so one row is left only if matching ignores case.
        for (Class<?> type : Arrays.asList(AdapterAbsensi.class, AdapterAbsensiDetail.class, AdapterArtikel.class,
                AdapterArtikelDashboard.class, AdapterBiaya.class, AdapterIuran.class, AdapterIuranDetail.class,
                AdapterKesehatan.class, AdapterKesehatanDetail.class, AdapterListDownload.class,
                AdapterNilaiDetail.class, AdapterNotifikasi.class, AdapterPelajaran.class, AdapterPengumuman.class)) {
            RecyclerView.Adapter<?> adapter = adapter(type, rows("Hadir", "Sakit"));
            final Filter filter = ((Filterable) adapter).getFilter();
            final Object[] results = new Object[1];
            // performFiltering runs on its own thread, and join makes its result visible here
            // before it is checked.
            Thread worker = new Thread(() -> {
                try {
                    results[0] = PERFORM.invoke(filter, "sakit");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            worker.start();
            worker.join();
            // Filtering alone must leave the shown list untouched; both rows still count.
            assertEquals(type.getSimpleName() + " before its result is taken", 2, adapter.getItemCount());
            // Publishing on the test's thread applies the result, leaving one row.
            PUBLISH.invoke(filter, "sakit", results[0]);
            assertEquals(type.getSimpleName(), 1, adapter.getItemCount());
        }
    }

    @Test
    public void aReusedRowDropsThePictureOfTheRowItShowedBefore() throws Exception {
        Class<?>[] types = {AdapterAlumni.class, AdapterAlumniDetail.class, AdapterArtikel.class,
                AdapterArtikelDashboard.class, AdapterGaleri.class, AdapterGaleriDetail.class};
        // Each image id belongs to the adapter at the same index in types.
        int[] images = {R.id.IVicon, R.id.IVicon, R.id.IVgambar, R.id.gambar, R.id.IVicon, R.id.IVicon};
        for (int i = 0; i < types.length; i++) {
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                    (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter(types[i], rows("Ahmad", "Budi"));
            // A bare FrameLayout serves as the parent for inflating a row of view type 0.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
            ImageView image = holder.itemView.findViewById(images[i]);
            // A red drawable plays the picture left from an earlier row; binding row 1 must
            // replace or clear it, not leave it while the new image loads.
            Drawable earlier = new ColorDrawable(Color.RED);
            image.setImageDrawable(earlier);
            adapter.bindViewHolder(holder, 1);
            assertNotSame(types[i].getSimpleName(), earlier, image.getDrawable());
        }
    }
}
