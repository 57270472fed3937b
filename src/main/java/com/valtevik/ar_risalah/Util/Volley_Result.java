package com.valtevik.ar_risalah.Util;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The callback every screen sets as mResultCallback before calling VolleyRunner. The server tells
 * 200 from 204 in the body; both carry the whole body and the server's message.
 */
public interface Volley_Result {
    /**
     * data holds the reply's "data" rows as RecycleViewAdapter, empty when the reply has none.
     */
    void notify200(String requestType, String response, String message, ArrayList<HashMap<String, String>> data);

    /**
     * Called when the body marks the reply as 204; unlike notify200, it passes no rows.
     */
    void notify204(String requestType, String response, String message);

    /**
     * Called in place of notify200 and notify204 when Volley reports the request failed.
     */
    void notifyError(String requestType, VolleyError error);
}
