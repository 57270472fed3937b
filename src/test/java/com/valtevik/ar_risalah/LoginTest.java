package com.valtevik.ar_risalah;

import com.valtevik.ar_risalah.Login.Dashboard2;
import com.valtevik.ar_risalah.PraLogin.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordOpensHomeWithTheStudentsName() throws Exception {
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

        Login again = Robolectric.setupActivity(Login.class);
        assertEquals("ahmad.fauzi", text(again, R.id.ETusername));
    }
}
