/*
 * Counterpart of BaseActivity for framework Fragments, with the same dialog, preference, screen,
 * navigation and request helpers. Each helper works through getActivity(), so it is meant for the
 * time the fragment is attached. The database adapter is built in onAttach with the host activity
 * as its context. Preferences use the same keys as BaseActivity, so the fragment and its host read
 * the same stored values.
 */
package com.valtevik.ar_risalah.Util;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;

import es.dmoral.prefs.Prefs;

import java.util.Map;

import org.json.JSONObject;

public class BaseFragment extends Fragment {

    ProgressDialog mProgressDialog;
    public Volley_Adapter mVolleyService;
    /**
     * getActivity() is still null when field initializers run, so the helper is made in onAttach,
     * with the activity as its context.
     */
    public DBAdapter db;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        db = new DBAdapter(activity);
    }

    /**
     * The dialog uses the host activity as its context; it is created once and reused for the
     * fragment's lifetime.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Please Wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();
    }



    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Must be set before VolleyRunner is called, since the adapter copies it at construction.
     */
    public Volley_Result mResultCallback = null;


    public void SetCodeDaftar(String mString){
        Prefs.with(getActivity()).write("code_daftar", mString);
    }
    public void SetUserId(String userId){
        Prefs.with(getActivity()).write("token", userId);
    }
    public String GET_CODE_DAFTAR(){
        return Prefs.with(getActivity()).read("code_daftar");
    }
    public String GET_USER_ID(){
        return Prefs.with(getActivity()).read("token");
    }

    /**
     * Same diagonal formula as BaseActivity, read through the host activity's window manager.
     */
    public Double GET_SCREEN(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width=dm.widthPixels;
        int height=dm.heightPixels;
        double wi=(double)width/(double)dm.xdpi;
        double hi=(double)height/(double)dm.ydpi;
        double x = Math.pow(wi,2);
        double y = Math.pow(hi,2);
        double screenInches = Math.sqrt(x+y);//inches

        return screenInches;
    }


    public void showToast(String msg){
        try {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }catch (Exception e){}
    }

    public void intent(Class mClass){
        String msg = mClass.getSimpleName();
        try {
            Intent intent = new Intent(getActivity(), mClass);
            startActivity(intent);
        }catch (Exception e){
            showToast("Error To Open Activity "+msg);
            e.printStackTrace();

        }
    }

    /**
     * Closes the host activity's task affinity, not only this fragment, after starting the target.
     */
    public void intentfinish(Class mClass){
        String msg = mClass.getSimpleName();
        try {
            Intent intent = new Intent(getActivity(), mClass);
            startActivity(intent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().finishAffinity();
            } else {
                ActivityCompat.finishAffinity(getActivity());

            }
        } catch (Exception e) {
            showToast("Error To Open Activity " + msg);
            e.printStackTrace();
        }
    }

    /**
     * Hides a still-open dialog when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }


    /**
     * Returns the display width (size.x) as a string.
     */
    public String getWidth()
    {
        // getSize reports the usable app area of the display, so the width can be smaller than the
        // physical panel.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width= size.x;

        return String.valueOf(width);

    }


    /**
     * A null Offline throws NullPointerException when unboxed; false sends directly, and true
     * consults the cached response first.
     */
    public void VolleyRunner(String name, String body, String url,Boolean Offline)
    {
        this.mVolleyService = new Volley_Adapter(this.mResultCallback, getActivity());
        if(Offline==false)
        {
            mVolleyService.volley_send(name, body,url, false);
        }
        else
        {
            // db is only assigned in onAttach, so offline calls need the fragment to be attached.
            db.open();
            Cursor select = db.DB_SELECT_RESPONSE(name);
            if (select.moveToFirst()) {
                String response = select.getString(0);
                this.mVolleyService.volley_DB(name, response,url);
                // In this branch Offline is true, so the send here receives true where the other
                // two sends pass false.
                this.mVolleyService.volley_send(name, body,url, Offline);
            }
            else
            {
                mVolleyService.volley_send(name, body,url, false);
            }
            select.close();
            db.close();
        }

    }

    public String ConvertObject(Map<String, String> mObject)
    {
        JSONObject mJSON = new JSONObject(mObject);
        return mJSON.toString();
    }
}
