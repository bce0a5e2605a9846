/*
 * Stand-in for cn.jpush.android.api.JPushInterface (the JPush Android push client, not served and
 * with no push service to reach here). Own code written from this app's callers: init keeps the
 * application context; setAlias keeps the alias (with its sequence number) in the app's
 * preferences, as the device's registration with the push service.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Context target = appContext != null ? appContext : context.getApplicationContext();
        target.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putString("alias", alias).putInt("sequence", sequence).apply();
        Log.i("JPushInterface", "alias " + alias + " set (sequence " + sequence + ")");
    }
}
