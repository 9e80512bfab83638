// Stand-in for the push service's client library, which no registry serves. It talks to no server:
// each call is written with its arguments to android.util.Log under the tag "PushManager".
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	private static final String TAG = "PushManager";

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i(TAG, "startWork " + loginType + " " + apiKey);
	}

	public static void enableLbs(Context context) {
		Log.i(TAG, "enableLbs");
	}
}
