/*
 * Keeps every value in the one private preferences file named by FILE_NAME. put picks the typed
 * setter from the value's runtime class, and get picks the typed getter from the default's class,
 * so a key should be read with a default of the type it was written with. Changes are saved with
 * apply, which writes in the background.
 */
package com.brivanex.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored values, in one preferences file. */
public class SPUtil {
    private static final String FILE_NAME = "share_data";

    /** Stores a String, Integer, Boolean, Float or Long; null removes the key. */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double, is stored as its toString text and so comes back
            // from get only as a String.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /** The value typed like defaultObject; a null default reads a String. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default reaches this line and reads a String.
        return sp.getString(key, (String) defaultObject);
    }

    public static void remove(Context context, String key) {
        // Removing a key that is not stored changes nothing.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
