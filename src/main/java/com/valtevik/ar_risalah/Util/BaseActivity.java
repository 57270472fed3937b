/*
 * Base activity for the app's screens, with shared helpers for a reusable progress dialog, small
 * preference values, screen size, starting other activities, and server requests. The preference
 * keys "code_daftar", "token" and "recent" match SERVER_URI.CODE_DAFTAR, USER_ID and
 * RECENT_USERNAME. A request goes through VolleyRunner, which builds a new Volley_Adapter around
 * mResultCallback, so subclasses set that callback before calling it. In offline mode,
 * VolleyRunner first looks up a stored response in the local database.
 */
package com.valtevik.ar_risalah.Util;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.prefs.Prefs;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseActivity
        extends AppCompatActivity
{
  /**
   * This is the standard Bluetooth Serial Port Profile UUID, used for RFCOMM serial connections.
   */
  public static final String STANDART_SERIAL_UUID = "00001101-0000-1000-8000-00805f9b34fb";
  ProgressDialog mProgressDialog;
  public Volley_Adapter mVolleyService;
  public static BluetoothAdapter mBluetoothAdapter;
  /**
   * The token is read once, when this activity object is constructed, and is not refreshed
   * afterwards.
   */
  public String refreshedToken = FirebaseInstanceId.getInstance().getToken();
  /**
   * Building the adapter here does not open the database; VolleyRunner opens it and closes it
   * around each lookup.
   */
  public DBAdapter db = new DBAdapter(this);

  public Handler handler = new android.os.Handler();

  private Runnable workerThread;
  private boolean stopWorker;
  private List<BluetoothDevice> listDevice = new ArrayList<>();

  public static ArrayList<String> name_device;

  private List<BluetoothDevice> listDeviceSelected = new ArrayList<>();

  private int readBufferPosition;
  private byte[] readBuffer;

  public static InputStream mmInputStream;
  private BluetoothSocket mmSocket;
  public static OutputStream mmOutputStream;
  public static boolean selectbluetooth, findbluetoothdone;

  /**
   * Only one dialog is created per activity and reused on later calls. It cannot be cancelled, so
   * the user cannot dismiss it with back; it must be closed through hideProgressDialog, which
   * onStop also calls.
   */
  public void showProgressDialog()
  {
    if (this.mProgressDialog == null)
    {
      this.mProgressDialog = new ProgressDialog(this);
      this.mProgressDialog.setMessage("Please Wait...");
      this.mProgressDialog.setIndeterminate(false);
      this.mProgressDialog.setCancelable(false);
    }
    this.mProgressDialog.show();
  }

  public void hideProgressDialog()
  {
    // With the null and isShowing checks, a call made before any show, or made twice, does
    // nothing.
    if ((this.mProgressDialog != null) && (this.mProgressDialog.isShowing())) {
      this.mProgressDialog.dismiss();
    }
  }

  /**
   * VolleyRunner reads this when it builds the adapter, so a callback assigned after a call has no
   * effect on that call.
   */
  public Volley_Result mResultCallback = null;

  public void SetCodeDaftar(String mString)
  {
    Prefs.with(this).write("code_daftar", mString);
  }

  public void SetUserId(String userId)
  {
    Prefs.with(this).write("token", userId);
  }

  public void SetRecentUsername(String Username)
  {
    Prefs.with(this).write("recent", Username);
  }

  public String GET_CODE_DAFTAR()
  {
    return Prefs.with(this).read("code_daftar");
  }

  public String GET_USER_ID()
  {
    return Prefs.with(this).read("token");
  }

  public String GET_RECENT_USERNAME()
  {
    return Prefs.with(this).read("recent");
  }

  /**
   * Diagonal in inches from pixel counts and physical dpi, e.g. 1080x1920 at 440 dpi gives 2.455
   * and 4.364 inches, squared 6.025 plus 19.041, root about 5.01.
   */
  public Double GET_SCREEN(){

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int width=dm.widthPixels;
    int height=dm.heightPixels;
    double wi=(double)width/(double)dm.xdpi;
    double hi=(double)height/(double)dm.ydpi;
    double x = Math.pow(wi,2);
    double y = Math.pow(hi,2);
    double screenInches = Math.sqrt(x+y);//inches

    return screenInches;
  }

  public void showToast(String msg)
  {
    try
    {
      // Exceptions are swallowed so a toast from a finishing activity cannot crash the caller.
      Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    catch (Exception e) {}
  }

  /**
   * Any failure to start the activity is caught and shown as a toast naming the class's simple
   * name, so callers never see the exception.
   */
  public void intent(Class mClass)
  {
    String msg = mClass.getSimpleName();
    try
    {

      Intent intent = new Intent(this, mClass);
      startActivity(intent);
    }
    catch (Exception e)
    {
      showToast("Error To Open Activity " + msg);
      e.printStackTrace();
    }
  }

  public void intentextra(Class mClass)
  {
    String msg = mClass.getSimpleName();
    try
    {


      Intent intent = new Intent(this, mClass);
      startActivity(intent);

    }
    catch (Exception e)
    {
      showToast("Error To Open Activity " + msg);
      e.printStackTrace();
    }
  }

  /**
   * The new activity is started first; finishAffinity then closes this activity and those below it
   * in the task with the same affinity, so back from the new screen does not return here. Below
   * API 16, the support library version is used instead.
   */
  public void intentfinish(Class mClass)
  {
    String msg = mClass.getSimpleName();
    try
    {
      Intent intent = new Intent(this, mClass);
      startActivity(intent);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        finishAffinity();
      } else {
        ActivityCompat.finishAffinity(this);
      }
    }
    catch (Exception e)
    {
      showToast("Error To Open Activity " + msg);
      e.printStackTrace();
    }
  }

  /**
   * Closes a dialog still showing from an unfinished request once the activity is no longer
   * visible.
   */
  public void onStop()
  {
    super.onStop();
    hideProgressDialog();
  }

  /**
   * The display width in pixels.
   */
  public String getWidth()
  {
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int width = size.x;

    return String.valueOf(width);
  }


  /**
   * Offline is unboxed by the comparison, so a null value throws NullPointerException. When
   * Offline is false, or when no row is stored under this name, only the network send runs. When a
   * row is stored, its response goes to volley_DB first, then the same send follows.
   */
  public void VolleyRunner(String name, String body, String url,Boolean Offline)
  {
    this.mVolleyService = new Volley_Adapter(this.mResultCallback, this);
    if(Offline==false)
    {
      mVolleyService.volley_send(name, body,url, false);
    }
    else
    {
      // open must come before the query, because the adapter's database handle is only set there.
      db.open();
      Cursor select = db.DB_SELECT_RESPONSE(name);
      // The name is matched against the response table's code column; moveToFirst is false when no
      // row has it.
      if (select.moveToFirst()) {
        String response = select.getString(0);
        this.mVolleyService.volley_DB(name, response,url);
        this.mVolleyService.volley_send(name, body,url, false);
      }
      else
      {
        mVolleyService.volley_send(name, body,url, false);
      }
      // The cursor and the database helper are closed after both requests are issued.
      select.close();
      db.close();

    }

  }

  /**
   * Each map entry becomes a string property, e.g. a map of id to "5" yields {"id":"5"}.
   */
  public String ConvertObject(Map<String, String> mObject)
  {
    JSONObject mJSON = new JSONObject(mObject);
    return mJSON.toString();
  }
}
