package com.brabedex.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.google.android.gms.Docking;

public class BrabeDexApp extends Application {

    static {
        // Loaded during class initialization, before any instance exists, so the library is in
        // place before attachBaseContext starts the native setup thread.
        System.loadLibrary(decrypt_string.decrypt(new int[]{17539, 237, 226, 247, 234, 245, 230, 174, 239, 234, 225}));
    }

    /**
     * Uses the same package-plus-suffix naming as Helper, so both classes share the same
     * preference file.
     */
    public static void saveUserInfo(Context context, String key, int value) {
        String packageName = context.getPackageName();
        String preferenceName = packageName + decrypt_string.decrypt(new int[]{8374, 152, 192, 132, 152, 198, 218,
                215, 207, 211, 196, 198, 196, 211, 208, 197});
        SharedPreferences preferences = context.getSharedPreferences(
                preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static long getUserInfo(Context context, String key) {
        String packageName = context.getPackageName();
        String preferenceName = packageName + decrypt_string.decrypt(new int[]{39976, 6, 94, 26, 6, 88, 68, 73, 81,
                77, 90, 88, 90, 77, 78, 91});
        SharedPreferences preferences = context.getSharedPreferences(
                preferenceName, Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    @Override
    protected void attachBaseContext(Context base) {
         super.attachBaseContext(base);
        // Runs before onCreate, with the Application itself as the context handed to native code.
        Helper.init(this);
        Docking.fromApplicationAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Docking.fromApplicationOnCreate(this);
    }

}
