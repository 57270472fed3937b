/*
 * Stand-in for the es.dmoral Prefs library, which no registry here serves: the calls the app
 * makes, over the app's default SharedPreferences.
 */
package es.dmoral.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** A key never written reads as "". */
    public String read(String key) {
        return preferences.getString(key, "");
    }
}
