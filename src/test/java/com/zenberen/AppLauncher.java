/*
 * Runs the one launch method as a JUnit test from a plain main, so that RobolectricTestRunner
 * builds the Android environment around it. Arguments reach the test through system properties,
 * because JUnitCore creates the instance itself and the test method takes no parameters. The test
 * prints one line per checked piece of state and writes the drawn screen as a PNG. The process
 * exits with 0 when the run succeeds and 1 on any failure, with each failure's trace on standard
 * error.
 */
package com.zenberen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app under Robolectric, its host here, as Android would (not a test): given a title and
 * content as arguments, the launching intent carries them as a notification message. The
 * page is then reported as finished, standing in for the web engine, and the screen is printed and
 * drawn to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	public static void main(String[] args) {
		// A missing or empty first argument sets no properties, so the intent carries no message;
		// given only a title, the content becomes the empty string.
		if (args.length > 0 && !args[0].isEmpty()) {
			System.setProperty("launcher.title", args[0]);
			System.setProperty("launcher.content", args.length > 1 ? args[1] : "");
		}
		Result result = JUnitCore.runClasses(AppLauncher.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		String title = System.getProperty("launcher.title");
		// The extras are added only when a title property exists; the actor value "shownotifymsg"
		// is the one the activity tests use to get the message dialog shown.
		if (title != null) {
			intent.putExtra("actor", "shownotifymsg");
			intent.putExtra("title", title);
			intent.putExtra("content", System.getProperty("launcher.content"));
		}
		CustomerMainActivity activity =
				Robolectric.buildActivity(CustomerMainActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.webView);
		ShadowWebView shadowWebView = shadowOf(webView);
		// The shadow WebView loads nothing, so the page-finished callback is called by hand with
		// the last requested URL; the activity tests expect this callback to hide the splash image
		// switcher.
		shadowWebView.getWebViewClient().onPageFinished(webView, shadowWebView.getLastLoadedUrl());
		// Runs whatever the callbacks posted to the main looper before any state is read.
		shadowOf(Looper.getMainLooper()).idle();

		RelativeLayout.LayoutParams panel = (RelativeLayout.LayoutParams)
				activity.findViewById(R.id.appfuncbtns).getLayoutParams();
		System.out.println("application: " + activity.getApplication().getClass().getName());
		System.out.println("web view url: " + shadowWebView.getLastLoadedUrl());
		System.out.println("splash visible: " + visible(activity.findViewById(R.id.imageSwitcher)));
		// The activity tests expect this to equal the screen width while the panel is closed and 0
		// once it is open.
		System.out.println("panel left margin: " + panel.leftMargin);
		System.out.println("message visible: " + visible(activity.findViewById(R.id.shownotifymsgdlg)));
		System.out.println("message title: " + text(activity, R.id.shownotifymsgdlgtitle));
		System.out.println("message content: " + text(activity, R.id.shownotifymsgdlgcontent));

		View root = activity.getWindow().getDecorView();
		// The size comes from the decor view that setup laid out; NATIVE graphics mode makes draw
		// render real pixels, and a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and the target directory must
		// already exist or the stream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}

	private static boolean visible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	private static CharSequence text(CustomerMainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
