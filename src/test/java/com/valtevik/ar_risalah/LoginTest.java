/*
 * Robolectric tests of the login screen against the local portal server: a right password leads to
 * the home screen, and a wrong one shows the server's message as a toast. A notification payload
 * in the launching intent makes Login start each screen the payload names. Each test builds its
 * screens fresh through Robolectric.
 */
package com.valtevik.ar_risalah;

import android.content.Intent;

import com.valtevik.ar_risalah.Login.Dashboard2;
import com.valtevik.ar_risalah.Login.ListNotifikasi;
import com.valtevik.ar_risalah.Login.ListPengumuman;
import com.valtevik.ar_risalah.PraLogin.Login;
import com.valtevik.ar_risalah.PraLogin.PSB;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordOpensHomeWithTheStudentsName() throws Exception {
        // The home name field fills only after the server's reply arrives, so the check waits for
        // the text instead of reading it at once.
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        waitForText(home, R.id.TVnama, "Ahmad");
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsTheUsername() throws Exception {
        Login login = Robolectric.setupActivity(Login.class);
        type(login, R.id.ETusername, "ahmad.fauzi");
        type(login, R.id.ETpassword, "salah");
        login.findViewById(R.id.BTlogin).performClick();
        waitForToast("Username atau Password salah");

        // A second, freshly created Login shows the username typed before the failed attempt, so
        // the value outlives the first activity instance.
        Login again = Robolectric.setupActivity(Login.class);
        assertEquals("ahmad.fauzi", text(again, R.id.ETusername));
    }

    @Test
    public void aNotificationsDataOpensItsScreens() throws Exception {
        // The data extra is a JSON string whose three keys each lead to one screen, and the ids
        // travel on as extras of the started intents.
        Intent data = new Intent().putExtra("data", "{\"id_pendaftaran\":\"1001\",\"notifikasi\":\"1\",\"id_pengumuman\":\"501\"}");
        Login login = open(Login.class, data);
        // Started intents are read in the order Login started them: announcement, then
        // notification list, then registration. Reordering these asserts would make them fail.
        Intent announcement = shadowOf(login).getNextStartedActivity();
        assertEquals(ListPengumuman.class.getName(), announcement.getComponent().getClassName());
        assertEquals("501", announcement.getStringExtra("id_pengumuman"));
        assertEquals(ListNotifikasi.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Intent registration = shadowOf(login).getNextStartedActivity();
        assertEquals(PSB.class.getName(), registration.getComponent().getClassName());
        assertEquals("1001", registration.getStringExtra("id_pendaftaran"));
    }
}
