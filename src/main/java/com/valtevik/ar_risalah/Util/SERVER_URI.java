/*
 * Endpoint addresses and a few preference key names for the app's API. Every endpoint is URL_BASE
 * joined with "api/", the version and a path, so moving the server or version changes one
 * constant. All values are computed once when the class is initialized, so a later change to the
 * system property does not alter them.
 */
package com.valtevik.ar_risalah.Util;

public class SERVER_URI {

  /**
   * The API's address; the system property "portal.url" points runs and tests at another server.
   */
  public static final String URL_BASE = System.getProperty("portal.url", "https://portal.example/");
  /**
   * The version is part of every endpoint path, e.g. LIST_PELAJARAN is URL_BASE plus
   * "api/1.0/listPelajaran".
   */
  public static final String API_VERSION = "1.0";
  /**
   * No separator is added after URL_BASE, so a value given through portal.url must end with a
   * slash, or the host and "api" run together.
   */
  public static final String LIST_PELAJARAN = URL_BASE + "api/" + API_VERSION + "/listPelajaran";
  public static final String LIST_UJIAN = URL_BASE + "api/" + API_VERSION + "/listUjian";
  public static final String LIST_BIAYA_DAFTAR = URL_BASE + "api/" + API_VERSION + "/listBiayaDaftar";
  public static final String LIST_IURAN = URL_BASE + "api/" + API_VERSION + "/listIuran";
  /**
   * Not a URL: this is the preference key that BaseActivity and BaseFragment use for the
   * registration code.
   */
  public static final String CODE_DAFTAR = "code_daftar";
  public static final String GET_ABOUT = URL_BASE + "api/" + API_VERSION + "/getAbout";
  public static final String GET_DETAIL_DAFTAR = URL_BASE + "api/" + API_VERSION + "/getDetailDaftar";
  public static final String INPUT_SANTRI = URL_BASE + "api/" + API_VERSION + "/daftarSantri";
  public static final String PAYMENT_DAFTAR = URL_BASE + "api/" + API_VERSION + "/paymentDaftar";
  public static final String CHECK_DATA = URL_BASE + "api/" + API_VERSION + "/checkDataPendaftaran";
  /**
   * Its path, cekIdPendaftaran, is different from CHECK_DATA's checkDataPendaftaran, so the two
   * constants reach different endpoints.
   */
  public static final String CEK_DATA_PENDAFTARAN = URL_BASE + "api/" + API_VERSION + "/cekIdPendaftaran";
  public static final String PAYMENT_IURAN = URL_BASE + "api/" + API_VERSION + "/paymentIuran";
  public static final String DETAIL_IURAN = URL_BASE + "api/" + API_VERSION + "/detailIuran";
  public static final String DETAIL_IURAN_TRANSFER = URL_BASE + "api/" + API_VERSION + "/detailIurantransfer";
  public static final String GET_ACTIVE_DAFTAR = URL_BASE + "api/" + API_VERSION + "/getActivePendaftaran";
  public static final String ACTIVE_UPDATE = URL_BASE + "api/" + API_VERSION + "/updateactive";


  public static final String URL_GET_PROFILE= URL_BASE + "api/" + API_VERSION + "/getProfile";
  public static final String URL_GET_SLIDER_DASHBOARD= URL_BASE + "api/" + API_VERSION + "/getSliderDashboard";
  public static final String URL_CEK_UPDATE = URL_BASE + "api/" + API_VERSION + "/cekUpdate";
  /**
   * Its path ends in getDetailAlumniSiswa, so it is a different endpoint from GET_DETAIL_ALUMNI
   * below.
   */
  public static final String URL_GET_DETAI_ALUMNI= URL_BASE + "api/" + API_VERSION + "/getDetailAlumniSiswa";


  public static final String LIST_ALUMNI= URL_BASE + "api/" + API_VERSION + "/listAlumni";
  public static final String LIST_KESEHATAN= URL_BASE + "api/" + API_VERSION + "/listKesehatan";
  public static final String LIST_ABSENSI= URL_BASE + "api/" + API_VERSION + "/listAbsensi";


  public static final String URL_LOAD_STATUS= URL_BASE + "api/" + API_VERSION + "/loadStatus";
  public static final String LIST_DETAIL_KESEHATAN= URL_BASE + "api/" + API_VERSION + "/listDetailKesehatan";
  public static final String LIST_DETAIL_ABSENSI= URL_BASE + "api/" + API_VERSION + "/listDetailAbsensi";
  public static final String LIST_DETAIL_NILAI= URL_BASE + "api/" + API_VERSION + "/listDetailNilai";
  public static final String LIST_DETAIL_IURAN= URL_BASE + "api/" + API_VERSION + "/listDetailIuran";
  public static final String URL_LIST_PENGUMUMAN= URL_BASE + "api/" + API_VERSION + "/listPengumuman";
  public static final String URL_LIST_NOTIFIKASI= URL_BASE + "api/" + API_VERSION + "/listNotifikasi";
  public static final String LOGIN= URL_BASE + "api/" + API_VERSION + "/login";
  /**
   * Preference key for the stored user id, the same "token" key that SetUserId writes.
   */
  public static final String USER_ID = "token";
  public static final String URL_UPDATE_PASSWORD = URL_BASE + "api/" + API_VERSION + "/updatePassword";
  public static final String URL_LOGOUT = URL_BASE + "api/" + API_VERSION + "/logOut";
  /**
   * Preference key for the last username, read by GET_RECENT_USERNAME in BaseActivity.
   */
  public static final String RECENT_USERNAME = "recent";
  public static final String URL_LIST_ARTIKEL = URL_BASE + "api/" + API_VERSION + "/listArtikel";


  public static final String LIST_DAFTAR= URL_BASE + "api/" + API_VERSION + "/listPendaftaran";
  public static final String LIST_DOWNLOAD = URL_BASE + "api/" + API_VERSION + "/listDownload";



  public static final String GET_SLIDER_PSB = URL_BASE + "api/" + API_VERSION + "/getSliderPsb";
  public static final String GET_LIST = URL_BASE + "api/" + API_VERSION + "/getList";
  public static final String GET_INFORMASI_PSB = URL_BASE + "api/" + API_VERSION + "/getInfoPsb";
  public static final String GET_PERSYARATAN_PSB = URL_BASE + "api/" + API_VERSION + "/getPersyaratanPsb";
  /**
   * The path is getDetailAlumni, without the Siswa suffix of URL_GET_DETAI_ALUMNI.
   */
  public static final String GET_DETAIL_ALUMNI = URL_BASE + "api/" + API_VERSION + "/getDetailAlumni";
  public static final String GET_PENGUMUMAN = URL_BASE + "api/" + API_VERSION + "/getPengumuman";
  public static final String GET_GALERI = URL_BASE + "api/" + API_VERSION + "/getGaleri";
  public static final String GET_DETAILGALERI = URL_BASE + "api/" + API_VERSION + "/getDetailGaleri";
  public static final String GET_BANK = URL_BASE + "api/" + API_VERSION + "/getDetailBank";
  public static final String GET_ARTIKEL = URL_BASE + "api/" + API_VERSION + "/getArtikel";


}
