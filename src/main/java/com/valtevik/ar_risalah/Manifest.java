/*
 * Exposes the app-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.valtevik.ar_risalah;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valtevik.ar_risalah.permission.C2D_MESSAGE";
    }
}
