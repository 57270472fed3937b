/*
 * Stores the first-launch flag, an auth id and a language code. Each setter commits at once
 * through one editor created in the constructor, and the getters read back with defaults.
 */
package com.valtevik.ar_risalah.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over the private "Valtevik" preferences file; this is a separate store from the Prefs
 * keys used by the base classes.
 */
public class PrefManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "Valtevik";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String AUTH = "Auth_id";
    private static final String LANG = "language";

    public PrefManager(Context context) {

        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * commit writes synchronously, so the value is on disk when the method returns.
     */
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public void SetAuthId(String auth_id){
        editor.putString(AUTH,auth_id);
        editor.commit();
    }

    public void SetLamg(String set_lang){
        editor.putString(LANG,set_lang);
        editor.commit();
    }

    public String GetIDLogin(){
      return pref.getString(AUTH,"");
    }

    public String GETLang(){
        return pref.getString(LANG,"");
    }

    /**
     * Returns true until setFirstTimeLaunch(false) has been stored.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

}
