package com.valtevik.ar_risalah;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtevik.ar_risalah.Login.*;
import com.valtevik.ar_risalah.PraLogin.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

public class StudentRecordsTest extends AppTestBase {

    @Test
    public void profileShowsTheStudentsRecord() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.MENU1).performClick();
        Profile profile = next(home, Profile.class);
        waitForText(profile, R.id.TVwalikelas, "Ustadz Hasan Basri, S.Pd.I");
        assertEquals("Ahmad Fauzi", text(profile, R.id.TVnama));
        assertEquals("VIII-A", text(profile, R.id.TVkelas2));
        assertEquals("SMP Islam Ar-Risalah", text(profile, R.id.TVdepartement));
        assertEquals("Padang", text(profile, R.id.TVtempatlahir));
        assertEquals("14-03-2010", text(profile, R.id.TVtanggallahir));
        assertEquals("Indonesia, Arab", text(profile, R.id.TVbahasa));
        assertEquals("Siti Aminah", text(profile, R.id.TVnamaibu));
        assertEquals("Rahmat Hidayat", text(profile, R.id.TVnamaayah));
        assertEquals("ahmad.fauzi", text(profile, R.id.TVusername));
    }

    @Test
    public void passwordChangeShowsTheServersRefusalsAndTheNewPasswordSignsIn() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.MENU1).performClick();
        Profile profile = next(home, Profile.class);
        profile.findViewById(R.id.BTgantipassword).performClick();
        GantiPassword change = next(profile, GantiPassword.class);
        submit(change, "salah", "baru123", "baru123");
        waitForToast("Password lama salah");
        submit(change, "santri123", "baru123", "baru124");
        waitForToast("Password baru dan ulangi password tidak sama");
        submit(change, "santri123", "baru123", "baru123");
        waitForToast("Password berhasil diubah");
        assertTrue(change.isFinishing());

        home.findViewById(R.id.BTlogout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(home, Login.class);
        waitForText(login("ahmad.fauzi", "baru123"), R.id.TVnama, "Ahmad Fauzi");
    }

    @Test
    public void healthListOpensTheTappedCheckup() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.MENU2).performClick();
        Kesehatan health = next(home, Kesehatan.class);
        waitForText(health, R.id.TVkesehatan, "Perlu kontrol (2 Oktober 2023)");
        tapRow(waitForRows(health, R.id.recyclerView), 1);
        DetailKesehatan checkup = next(health, DetailKesehatan.class);
        waitForText(checkup, R.id.TVjudul, "Pemeriksaan Kesehatan Semester Ganjil");
        assertEquals("Sehat", text(checkup, R.id.TVkesimpulan));
        RecyclerView rows = waitForRows(checkup, R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Gigi", rowText(rows, 2, R.id.TVjudul));
    }

    @Test
    public void lessonsListTheStudentsTimetable() throws Exception {
        Dashboard2 home = login("nur.aisyah", "santri456");
        home.findViewById(R.id.MENU4).performClick();
        RecyclerView rows = waitForRows(next(home, ListPelajaran.class), R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Fisika", rowText(rows, 0, R.id.TVjudul));
        assertEquals("Kamis, 07.30 - 09.00", rowText(rows, 1, R.id.TVtanggal));
    }

    @Test
    public void attendanceShowsTheMonthsCountsAndItsDays() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.MENU5).performClick();
        Absensi attendance = next(home, Absensi.class);
        waitForText(attendance, R.id.TVbulan, "November 2023");
        RecyclerView counts = waitForRows(attendance, R.id.recyclerView);
        assertEquals("Hadir", rowText(counts, 0, R.id.TVjudul));
        assertEquals("3 hari", rowText(counts, 0, R.id.TVhari));
        attendance.findViewById(R.id.BTdetail).performClick();
        DetailAbsensi days = next(attendance, DetailAbsensi.class);
        waitForText(days, R.id.TVjudul, "November 2023");
        RecyclerView rows = waitForRows(days, R.id.recyclerView);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Selasa, 7 November 2023", rowText(rows, 1, R.id.TVjudul));
        assertEquals("Sakit", rowText(rows, 1, R.id.TVhari));
    }

    @Test
    public void examsOpenTheTappedExamsMarks() throws Exception {
        Dashboard2 home = login("ahmad.fauzi", "santri123");
        home.findViewById(R.id.MENU6).performClick();
        Ujian exams = next(home, Ujian.class);
        RecyclerView list = waitForRows(exams, R.id.recyclerView);
        assertEquals("Rata-rata 68,5", rowText(list, 0, R.id.TVnilai));
        tapRow(list, 1);
        DetailNilai marks = next(exams, DetailNilai.class);
        waitForText(marks, R.id.TVjudul, "Penilaian Tengah Semester Ganjil");
        assertEquals("84,3", text(marks, R.id.TVrata));
        assertEquals("Tuntas", text(marks, R.id.TVkesimpulan));
        assertEquals("Nilai sudah memenuhi KKM pada semua mata pelajaran.", text(marks, R.id.TVdeskripsi));
        assertEquals("78", rowText(waitForRows(marks, R.id.recyclerView), 1, R.id.TVnilai));
    }

    private static void submit(GantiPassword screen, String old, String fresh, String again) {
        type(screen, R.id.ETpassword1, old);
        type(screen, R.id.ETpassword2, fresh);
        type(screen, R.id.ETpassword3, again);
        screen.findViewById(R.id.BTlogin).performClick();
    }

}
