package com.valtevik.ar_risalah;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PortalRulesTest extends AppTestBase {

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
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    private static String token(String username, String password) throws Exception {
        JSONObject reply = post("login", "username", username, "password", password, "fcm", "dev-t4");
        assertEquals(reply.optString("message"), "200", reply.getString("code"));
        return reply.getString("token");
    }

    @Test
    public void loginTokenWorksUntilLogOut() throws Exception {
        String token = token("nur.aisyah", "santri456");
        assertEquals("Nur Aisyah", post("getProfile", "token", token).getString("nama"));
        assertEquals("200", post("logOut", "token", token).getString("code"));
        JSONObject after = post("getProfile", "token", token);
        assertEquals("204", after.getString("code"));
        assertEquals("Sesi Anda telah berakhir, silakan login kembali", after.getString("message"));
    }

    @Test
    public void updatePasswordChecksTheOldOneAndTheRepeatThenChangesIt() throws Exception {
        String token = token("ahmad.fauzi", "santri123");
        assertEquals("Password lama salah", post("updatePassword", "token", token,
                "password1", "salah", "password2", "baru123", "password3", "baru123").getString("message"));
        assertEquals("Password baru dan ulangi password tidak sama", post("updatePassword", "token", token,
                "password1", "santri123", "password2", "baru123", "password3", "baru124").getString("message"));
        assertEquals("200", post("updatePassword", "token", token,
                "password1", "santri123", "password2", "baru123", "password3", "baru123").getString("code"));
        assertEquals("204", post("login", "username", "ahmad.fauzi", "password", "santri123").getString("code"));
        token("ahmad.fauzi", "baru123");
    }

    @Test
    public void knownCodeJoinsOnlyThisDevicesRegistrationsUnknownIsRefused() throws Exception {
        JSONObject unknown = post("cekIdPendaftaran", "token", "dev-a", "code_pendaftaran", "PSB24-9999");
        assertEquals("204", unknown.getString("code"));
        assertEquals("Kode Pendaftaran tidak ditemukan", unknown.getString("message"));
        assertEquals("204", post("listPendaftaran", "token", "dev-a").getString("code"));

        assertEquals("200", post("cekIdPendaftaran", "token", "dev-a", "code_pendaftaran", "PSB24-0001").getString("code"));
        JSONObject mine = post("listPendaftaran", "token", "dev-a");
        assertEquals(1, mine.getJSONArray("data").length());
        assertEquals("1001", mine.getJSONArray("data").getJSONObject(0).getString("data1"));
        assertEquals("204", post("listPendaftaran", "token", "dev-b").getString("code"));
    }

    @Test
    public void paymentsMoveTheStatusTheScreensShow() throws Exception {
        String png = "iVBORw0KGgo=";
        assertEquals("0", post("checkDataPendaftaran", "id_pendaftaran", "1001").getString("status"));
        assertEquals("200", post("paymentDaftar", "id_pendaftaran", "1001", "bank", "BSI", "akun", "Budi",
                "rekening", "123", "total_clean", "250000", "photo", png).getString("code"));
        JSONObject registration = post("checkDataPendaftaran", "id_pendaftaran", "1001");
        assertEquals("1", registration.getString("status"));
        assertEquals("Menunggu Verifikasi Pembayaran", registration.getString("statusname"));

        String token = token("ahmad.fauzi", "santri123");
        JSONObject fees = post("listIuran", "token", token);
        assertEquals("401", fees.getString("id_iuran"));
        assertEquals("0", fees.getString("status"));
        assertEquals("200", post("paymentIuran", "token", token, "id_iuran", "401", "bank", "BSI", "akun", "Rahmat",
                "rekening", "456", "photo", png).getString("code"));
        fees = post("listIuran", "token", token);
        assertEquals("401", fees.getString("id_iuran"));
        assertEquals("1", fees.getString("status"));
    }
}
