/*
 * Tests the Volley_Result callback contract behind VolleyRunner on Login and BaseFragment. A
 * Recorder implements the three callbacks and logs one event string per reply, keeping raw bodies
 * and parsed rows alongside. The run helper points a screen's mResultCallback at the recorder,
 * fires a request and blocks until the recorder holds a target number of events, so targets are
 * cumulative within a test. Stopping the server turns later requests into errors, which shows
 * whether offline mode first replays a stored reply. post writes to the server directly to change
 * its data between requests.
 */
package com.valtevik.ar_risalah;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.ar_risalah.PraLogin.ListDownload;
import com.valtevik.ar_risalah.PraLogin.Login;
import com.valtevik.ar_risalah.Util.BaseFragment;
import com.valtevik.ar_risalah.Util.RecycleViewAdapter;
import com.valtevik.ar_risalah.Util.SERVER_URI;
import com.valtevik.ar_risalah.Util.Volley_Result;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NetworkLayerTest extends AppTestBase {

    /**
     * Events read like "DL 200 Daftar unduhan 2": request name, status, server message and, for
     * 200 only, the row count. bodies gets entries for 200 and 204 but not errors, and rows only
     * for 200, so their indexes do not line up with events.
     */
    static class Recorder implements Volley_Result {
        final List<String> events = new ArrayList<>();
        final List<String> bodies = new ArrayList<>();
        final List<ArrayList<HashMap<String, String>>> rows = new ArrayList<>();

        @Override
        public void notify200(String name, String response, String message, ArrayList<HashMap<String, String>> data) {
            events.add(name + " 200 " + message + " " + data.size());
            bodies.add(response);
            rows.add(data);
        }

        @Override
        public void notify204(String name, String response, String message) {
            events.add(name + " 204 " + message);
            bodies.add(response);
        }

        @Override
        public void notifyError(String name, VolleyError error) {
            events.add(name + " error");
        }
    }

    private final Recorder recorder = new Recorder();

    /**
     * events is the total the recorder must reach, not the count for this call. With offline set,
     * one call can add two events, the stored reply and then the fresh one.
     */
    private void run(Login screen, String name, String body, String url, boolean offline, final int events) throws Exception {
        screen.mResultCallback = recorder;
        screen.VolleyRunner(name, body, url, offline);
        waitFor(events + " replies", () -> recorder.events.size() >= events);
    }

    /**
     * keysAndValues alternate key and value. An odd count throws ArrayIndexOutOfBoundsException on
     * the last key. The body goes as JSON to /api/1.0/<name> on the local test port, and the reply
     * is parsed as one JSON object.
     */
    static JSONObject post(String name, String... keysAndValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/api/1.0/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole reply
        // as a single token.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    @Test
    public void repliesReachTheirCallbacksWithBodyMessageAndRows() throws Exception {
        Login screen = Robolectric.setupActivity(Login.class);
        run(screen, "DL", "{\"token\":\"dev\"}", SERVER_URI.LIST_DOWNLOAD, false, 1);
        run(screen, "LOGIN", "{\"username\":\"ahmad.fauzi\",\"password\":\"x\"}", SERVER_URI.LOGIN, false, 2);
        server.stop();
        // This third event is an error from the stopped server, and it adds nothing to bodies or
        // rows. That leaves bodies with two entries and rows with one.
        run(screen, "DL", "{}", SERVER_URI.LIST_DOWNLOAD, false, 3);

        assertEquals(Arrays.asList("DL 200 Daftar unduhan 2", "LOGIN 204 Username atau Password salah", "DL error"),
                recorder.events);
        assertEquals(2, new JSONObject(recorder.bodies.get(0)).getJSONArray("data").length());
        assertEquals("204", new JSONObject(recorder.bodies.get(1)).getString("code"));
        // The first parsed row comes back as a RecycleViewAdapter. get_Data3 holds the server's
        // file path prefixed with URL_BASE, and get_Data5 is empty for this row.
        RecycleViewAdapter row = (RecycleViewAdapter) recorder.rows.get(0).get(0);
        assertEquals("801", row.get_Data1());
        assertEquals("Brosur PSB 2024/2025", row.get_Data2());
        assertEquals(SERVER_URI.URL_BASE + "files/brosur-psb-2024.pdf", row.get_Data3());
        assertEquals("PDF", row.get_Data4());
        assertEquals("", row.get_Data5());
    }

    @Test
    public void offlineDeliversTheStoredReplyFirstThenStoresTheFreshOne() throws Exception {
        Login screen = Robolectric.setupActivity(Login.class);
        String list = "{\"token\":\"dev-t4\"}";
        // Trace of the counts. Call 1 has nothing stored and gets a fresh 204, reaching 1 event.
        // Call 2 adds only the fresh 200 with one row, reaching 2, so the 204 was never stored for
        // replay. Call 3 replays that 200 with one row and then gets the fresh 200 with two rows,
        // reaching 4. After the stop, call 4 replays the two-row reply and then errors, reaching
        // 6.
        run(screen, "PSB", list, SERVER_URI.LIST_DAFTAR, true, 1);
        // Registering a code under token dev-t4 grows the device's list on the server, from zero
        // to one to two entries.
        post("cekIdPendaftaran", "token", "dev-t4", "code_pendaftaran", "PSB24-0001");
        run(screen, "PSB", list, SERVER_URI.LIST_DAFTAR, true, 2);
        post("cekIdPendaftaran", "token", "dev-t4", "code_pendaftaran", "DU24-0002");
        run(screen, "PSB", list, SERVER_URI.LIST_DAFTAR, true, 4);
        server.stop();
        run(screen, "PSB", list, SERVER_URI.LIST_DAFTAR, true, 6);

        assertEquals(Arrays.asList("PSB 204 Belum ada pendaftaran di perangkat ini", "PSB 200 Daftar pendaftaran 1",
                "PSB 200 Daftar pendaftaran 1", "PSB 200 Daftar pendaftaran 2",
                "PSB 200 Daftar pendaftaran 2", "PSB error"), recorder.events);
    }

    @Test
    public void aFragmentDeliversTheStoredReplyWithTheServerStopped() throws Exception {
        Login screen = Robolectric.setupActivity(Login.class);
        run(screen, "DL", "{\"token\":\"dev\"}", SERVER_URI.LIST_DOWNLOAD, false, 1);
        BaseFragment fragment = new BaseFragment();
        // commitNow attaches the fragment at once, before it issues its own request.
        screen.getFragmentManager().beginTransaction().add(fragment, "list").commitNow();
        fragment.mResultCallback = recorder;
        server.stop();
        // The reply stored by the activity's identical DL request is replayed to the fragment
        // before the fresh attempt fails. This gives the second 200 and then the error.
        fragment.VolleyRunner("DL", "{\"token\":\"dev\"}", SERVER_URI.LIST_DOWNLOAD, true);
        waitFor("3 replies", () -> recorder.events.size() >= 3);
        assertEquals(Arrays.asList("DL 200 Daftar unduhan 2", "DL 200 Daftar unduhan 2", "DL error"), recorder.events);
    }

    @Test
    public void downloadsShowTheirLastRowsWithTheServerStopped() throws Exception {
        Login login = Robolectric.setupActivity(Login.class);
        login.findViewById(R.id.IBdownload).performClick();
        ListDownload downloads = next(login, ListDownload.class);
        assertEquals("Brosur PSB 2024/2025", rowText(waitForRows(downloads, R.id.recyclerView), 0, R.id.TVnama));
        // Back press finishes the list, so the next click builds a new ListDownload rather than
        // reusing this one.
        downloads.onBackPressed();
        assertTrue(downloads.isFinishing());

        server.stop();
        login.findViewById(R.id.IBdownload).performClick();
        ListDownload again = next(login, ListDownload.class);
        // With the server down, the new list still shows the first row from the reply stored on
        // the earlier visit.
        assertEquals("Brosur PSB 2024/2025", rowText(waitForRows(again, R.id.recyclerView), 0, R.id.TVnama));
    }

}
