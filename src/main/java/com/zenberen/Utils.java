package com.zenberen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class Utils {
	/** Log text kept in memory; onDestroy stores it with setLogText. */
	public static String logStringCache = "";

	/** Whether the app is already bound to the push service: the "bind_flag" preference. */
	public static boolean hasBind(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean("bind_flag", false);
	}

	/** The application's meta-data value of that name in the manifest, or null. */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all. Bundle.getString
			// also gives null for a missing key or a non-string value.
			return ai.metaData == null ? null : ai.metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void setLogText(Context context, String text) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes before returning, and its boolean result is ignored.
		sp.edit().putString("log_text", text).commit();
	}
}
