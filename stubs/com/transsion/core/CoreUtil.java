package com.transsion.core;

import android.content.Context;

/**
 * Stub: replacement of the transsion core library's context holder. The library starts itself
 * with the app, so the context here is the running Application.
 */
public class CoreUtil {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
