/*
 * Drives CustomerMainActivity through Robolectric's ActivityController and checks its views, the
 * intents it starts, its saved preferences and the PushManager calls recorded by ShadowLog. Each
 * test builds its own activity, and the helpers read the sliding panel's left margin, the screen
 * width and the logged push calls. The panel slides on another thread, so open and close checks
 * poll the main looper until the margin reaches its target. Taken together, the expected behaviour
 * is: the site loads at launch; http and https links stay in the WebView; other schemes become
 * view intents; notification extras fill a dismissible dialog; back walks the web history first.
 */
package com.zenberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomerMainActivityTest {

	/**
	 * setup runs create, start, post-create and resume, so every view exists and has been laid out
	 * before a test reads it.
	 */
	private static ActivityController<CustomerMainActivity> launch(Intent intent) {
		return Robolectric.buildActivity(CustomerMainActivity.class, intent).setup();
	}

	/**
	 * Intent with no action, carrying only the three extras the activity reads for a notification
	 * message.
	 */
	private static Intent message(String actor, String title, String content) {
		return new Intent().putExtra("actor", actor).putExtra("title", title).putExtra("content", content);
	}

	/**
	 * Messages in logging order, one for each PushManager call, so list equality checks both the
	 * calls and their order.
	 */
	private static List<String> pushCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushManager"))
			calls.add(item.msg);
		return calls;
	}

	private static int panelMargin(CustomerMainActivity activity) {
		return ((RelativeLayout.LayoutParams) activity.findViewById(R.id.appfuncbtns).getLayoutParams()).leftMargin;
	}

	private static int screenWidth(CustomerMainActivity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/** The slide runs on its own thread and posts its steps to the main looper. */
	private static void awaitPanelMargin(CustomerMainActivity activity, int expected) throws InterruptedException {
		// The loop sleeps a real millisecond so the slide thread can post its next step, then
		// idles the main looper to apply it. The exact comparison means the slide must stop on the
		// expected value; past the deadline the assertion fails and reports the margin reached.
		long deadline = SystemClock.uptimeMillis() + 10000;
		while (panelMargin(activity) != expected) {
			assertTrue("panel margin stays " + panelMargin(activity), SystemClock.uptimeMillis() < deadline);
			Thread.sleep(1);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void launchLoadsSiteShowsSplashAndRegistersPush() {
		CustomerMainActivity activity = launch(new Intent()).get();
		WebView webView = activity.findViewById(R.id.webView);

		assertTrue(activity.getApplication() instanceof CustomerApp);
		assertEquals("http://localhost/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageSwitcher).getVisibility());
		// A closed panel has its left margin equal to the screen width, so it starts at the right
		// edge of the screen.
		assertEquals(screenWidth(activity), panelMargin(activity));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.shownotifymsgdlg).getVisibility());
		// Launch is expected to make exactly these two calls in this order: startWork with login
		// type 0, then enableLbs.
		assertEquals(List.of("startWork 0 your_api_key", "enableLbs"), pushCalls());
	}

	@Test
	public void boundAppSkipsPushRegistration() {
		// bind_flag is the preference Utils.hasBind reads; with it set, launch is expected to make
		// no push calls at all.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean("bind_flag", true).commit();
		launch(new Intent());
		assertEquals(List.of(), pushCalls());
	}

	@Test
	public void loginIntentStartsPushWithAccessToken() {
		ActivityController<CustomerMainActivity> controller = launch(new Intent());
		// The last call is checked, not the whole list, because the launch has already logged its
		// own calls; login type 1 carries the intent's access token.
		controller.newIntent(new Intent("com.baidu.pushdemo.action.LOGIN").putExtra("access_token", "token42"));
		List<String> calls = pushCalls();
		assertEquals("startWork 1 token42", calls.get(calls.size() - 1));
	}

	@Test
	public void webViewClientHidesSplashAndSendsOtherSchemesAway() {
		CustomerMainActivity activity = launch(new Intent()).get();
		WebView webView = activity.findViewById(R.id.webView);
		WebViewClient client = shadowOf(webView).getWebViewClient();

		client.onPageFinished(webView, "http://localhost/");
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageSwitcher).getVisibility());

		// http and https links return false, so the WebView loads them and no activity is started;
		// a tel link returns true and starts an ACTION_VIEW intent whose data is that URL.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost/a"));
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://localhost/b"));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:12345"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("tel:12345"), started.getData());

		// A scheme that no installed app handles is not loaded and does not crash the app.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(webView, "unhandled:12345"));
	}

	@Test
	public void startButtonAndMenuKeySlideThePanelInAndOut() throws Exception {
		CustomerMainActivity activity = launch(new Intent()).get();
		View container = activity.findViewById(R.id.startbtncontainer);
		int width = screenWidth(activity);

		activity.findViewById(R.id.startbtn).performClick();
		// The container turns clickable as soon as the panel opens, while the margin reaches 0
		// only later, through the slide.
		assertTrue(container.isClickable());
		awaitPanelMargin(activity, 0);
		activity.findViewById(R.id.startbtn).performClick();
		assertFalse(container.isClickable());
		awaitPanelMargin(activity, width);

		// A null menu is enough, because the menu is never read; this toggles the same panel as
		// the start button and returns true.
		assertTrue(activity.onPrepareOptionsMenu(null));
		awaitPanelMargin(activity, 0);
		activity.onPrepareOptionsMenu(null);
		awaitPanelMargin(activity, width);
	}

	@Test
	public void tapOnContainerOnlyClosesAnOpenPanel() throws Exception {
		CustomerMainActivity activity = launch(new Intent()).get();
		View container = activity.findViewById(R.id.startbtncontainer);

		// A tap while the panel is closed leaves the container unclickable and does not reopen the
		// panel.
		container.performClick();
		assertFalse(container.isClickable());
		// The closed panel stays closed, so the next start click opens it.
		activity.findViewById(R.id.startbtn).performClick();
		awaitPanelMargin(activity, 0);

		container.performClick();
		assertFalse(container.isClickable());
		awaitPanelMargin(activity, screenWidth(activity));
	}

	@Test
	public void exitButtonFinishes() {
		CustomerMainActivity activity = launch(new Intent()).get();
		activity.findViewById(R.id.exitbtn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void notificationMessageShowsOnLaunchAndOnNewIntent() {
		ActivityController<CustomerMainActivity> controller = launch(message("shownotifymsg", "Hello", "World"));
		CustomerMainActivity activity = controller.get();
		View dialog = activity.findViewById(R.id.shownotifymsgdlg);
		TextView title = activity.findViewById(R.id.shownotifymsgdlgtitle);
		TextView content = activity.findViewById(R.id.shownotifymsgdlgcontent);
		assertEquals(View.VISIBLE, dialog.getVisibility());
		assertEquals("Hello", title.getText().toString());
		assertEquals("World", content.getText().toString());

		// A second message on a running activity replaces the texts in the same dialog.
		controller.newIntent(message("shownotifymsg", "Second", "Message"));
		assertEquals("Second", title.getText().toString());
		assertEquals("Message", content.getText().toString());
	}

	@Test
	public void otherActorShowsNoMessage() {
		CustomerMainActivity activity = launch(message("other", "Hello", "World")).get();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.shownotifymsgdlg).getVisibility());
	}

	@Test
	public void tapOnAnyPartOfTheMessageDismissesIt() {
		int[] parts = { R.id.shownotifymsgdlghelper, R.id.shownotifymsgdlgtitle,
				R.id.shownotifymsgdlgcontent, R.id.shownotifymsgdlgcontentcontainer };
		for (int part : parts) {
			// A fresh activity for each part, so each starts with the message showing.
			ActivityController<CustomerMainActivity> controller = launch(message("shownotifymsg", "Hello", "World"));
			CustomerMainActivity activity = controller.get();
			assertTrue(activity.findViewById(part).performClick());
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.shownotifymsgdlg).getVisibility());
			// The dismissed message stays dismissed when the app comes back from the background.
			controller.pause().stop().restart().start().resume();
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.shownotifymsgdlg).getVisibility());
			assertEquals("", ((TextView) activity.findViewById(R.id.shownotifymsgdlgtitle)).getText().toString());
			assertEquals("", ((TextView) activity.findViewById(R.id.shownotifymsgdlgcontent)).getText().toString());
		}
	}

	@Test
	public void backGoesBackInWebHistoryThenFinishes() {
		CustomerMainActivity activity = launch(new Intent()).get();
		WebView webView = activity.findViewById(R.id.webView);
		shadowOf(webView).pushEntryToHistory("http://localhost/");
		shadowOf(webView).pushEntryToHistory("http://localhost/next");

		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The back key-down is consumed; with two history entries the first back press calls
		// goBack once and does not finish.
		assertTrue(activity.dispatchKeyEvent(down));
		activity.dispatchKeyEvent(up);
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(down);
		activity.dispatchKeyEvent(up);
		// The goBack count stays at 1 because no earlier entry is left, so this back press
		// finishes the activity instead.
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dragMovesThePanelCentredUnderTheFinger() {
		CustomerMainActivity activity = launch(new Intent()).get();
		View panel = activity.findViewById(R.id.appfuncbtns);
		int left = panel.getLeft(), top = panel.getTop();

		// A down event alone moves nothing; a move to (100, 200) places the panel's centre under
		// the finger, so a panel 80 wide gets left = 100 - 40 = 60, using integer halves.
		assertTrue(panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0)));
		assertEquals(left, panel.getLeft());
		assertEquals(top, panel.getTop());

		assertTrue(panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 200, 0)));
		assertEquals(100 - panel.getWidth() / 2, panel.getLeft());
		assertEquals(200 - panel.getHeight() / 2, panel.getTop());
	}

	@Test
	public void destroySavesTheLogText() {
		// The static cache is set before launch; the test then reads it back from the default
		// preferences after destroy.
		Utils.logStringCache = "cached log";
		launch(new Intent()).destroy();
		assertEquals("cached log", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("log_text", null));
	}
}
