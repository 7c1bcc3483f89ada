/*
 * Level-gated wrapper over android.util.Log that writes every message under the single tag
 * "Openfeint", prefixed with the caller's tag and a colon, with "(null)" in place of a null
 * message. Each method prints only when the field a is at or below its Android level, from verbose
 * in e up to error in a(String, String); a() reports whether debug output would pass.
 */
package com.openfeint.internal.i;

import android.util.Log;

public final class a
{
    /**
     * Starts at INFO and nothing in this class assigns it, so e and d print nothing and a()
     * returns false.
     */
    private static int a = Log.INFO;
    
    public static boolean a()
    {
        return a <= Log.DEBUG;
    }

    public static void e(String tag, String messge)
    {
        if (a <= Log.VERBOSE)
        {
        	Log.v("Openfeint", new StringBuilder(String.valueOf(tag)).append(':')
        			.append(messge != null ? messge : "(null)").toString());
        }
    }

    public static void d(String tag,  String messge)
    {
        if (a <= Log.DEBUG) {
        	Log.d("Openfeint", new StringBuilder(String.valueOf(tag)).append(':')
        			.append(messge != null ? messge : "(null)").toString());
        }
    }

    public static void c(String tag, String messge)
    {
        if (a <= Log.INFO) {
    	Log.i("Openfeint", new StringBuilder(String.valueOf(tag)).append(':')
    			.append(messge != null ? messge : "(null)").toString());
       }
    }

    public static void b(String tag, String message)
    {
        if (a <= Log.WARN) {
    	Log.w("Openfeint", new StringBuilder(String.valueOf(tag)).append(':')
    			.append(message != null ? message : "(null)").toString());
       }
    }

    public static void a(String tag, String messge)
    {
        if (a <= Log.ERROR) {
        	Log.e("Openfeint", new StringBuilder(String.valueOf(tag)).append(':')
        			.append(messge != null ? messge : "(null)").toString());
       }
    }
}
