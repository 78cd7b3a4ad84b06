/*
 * Passes a tag and a message straight to Android's error or debug log.
 */
package com.calreria.health.utils;

import android.util.Log;

//日志打印类
public class LogUtils {
    private static final boolean  debug = true ;
    public static void e(String tag, String msg){
        Log.e(tag, msg);
    }
    public static void d(String tag, String msg){
        Log.d(tag, msg);
    }
}
