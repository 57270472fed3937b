package com.valtevik.ar_risalah.Util;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One row of a list reply, keyed data1..data5 as the server sends it; data1 is the id a tap
 * passes on. A key the row lacks reads as "".
 */
public class RecycleViewAdapter extends HashMap<String, String> {

    public RecycleViewAdapter(JSONObject row) {
        // Only data1..data5 are copied; any other key in the row is dropped. For example,
        // {"data1":"7","data2":"Ali"} gives data3, data4 and data5 as "".
        for (int i = 1; i <= 5; i++) {
            put("data" + i, row.optString("data" + i));
        }
    }

    public String get_Data1() {
        return get("data1");
    }

    public String get_Data2() {
        return get("data2");
    }

    public String get_Data3() {
        return get("data3");
    }

    public String get_Data4() {
        return get("data4");
    }

    public String get_Data5() {
        return get("data5");
    }
}
