package com.valtevik.ar_risalah.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request's JSON body to the API and hands the reply to the callback it was made with.
 * The server tells 200 from 204 in the body's "code"; a 200 reply is kept in the response table
 * under the request's name, for the next start with Offline true.
 */
public class Volley_Adapter {
    /**
     * Shared by all instances and built once from the application context, so it does not hold on
     * to any one activity.
     */
    private static RequestQueue mRequestQueue;
    Volley_Result mResultCallback = null;
    Context mContext;

    public Volley_Adapter(Volley_Result resultCallback, Context context) {
        mResultCallback = resultCallback;
        mContext = context;
    }

    /**
     * Offline true only says that the stored reply was delivered already; the fresh reply is
     * handled the same way and replaces it.
     */
    public void volley_send(final String name, final String body, String url, boolean Offline) {
        // Always a POST with a JSON body, whatever the request name says.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                deliver(name, response, true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mResultCallback.notifyError(name, error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        // Replies are kept in our own response table, not in Volley's cache.
        request.setShouldCache(false);
        getQueue().add(request);
    }

    /**
     * Delivers a stored reply on the main thread, as a fresh one would be.
     */
    public void volley_DB(final String name, final String response, String url) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(name, response, false);
            }
        });
    }

    private void deliver(String name, String response, boolean store) {
        try {
            JSONObject object = new JSONObject(response);
            String message = object.optString("message");
            // Any code other than "200", including a missing one, is reported as a 204 with the
            // server's message.
            if (!object.optString("code").equals("200")) {
                mResultCallback.notify204(name, response, message);
                return;
            }
            ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
            JSONArray rows = object.optJSONArray("data");
            // A missing or non-array "data" gives an empty list, not an error.
            for (int i = 0; rows != null && i < rows.length(); i++) {
                data.add(new RecycleViewAdapter(rows.getJSONObject(i)));
            }
            // Stored replies are not written back, so replaying one never rewrites the table.
            if (store) {
                DBAdapter db = new DBAdapter(mContext);
                db.open();
                // Update first and insert only when no row matched, so each name keeps a single
                // stored reply.
                if (!db.DB_UPDATE_RESPONSE(0, name, response)) {
                    db.DB_INSERT_RESPONSE(0, name, response);
                }
                db.close();
            }
            mResultCallback.notify200(name, response, message, data);
        } catch (JSONException e) {
            // A reply that is not valid JSON reaches the callback as a ParseError. This also
            // applies to a stored reply.
            mResultCallback.notifyError(name, new ParseError(e));
        }
    }

    private RequestQueue getQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        return mRequestQueue;
    }
}
