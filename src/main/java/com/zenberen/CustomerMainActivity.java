/*
 * Shows a web page in a WebView, with a button panel that slides in and out horizontally, can be
 * dragged by touch, and a notification dialog inside the layout that is filled from intent extras.
 * onCreate configures the WebView and parks the panel one screen width to the right through its
 * margins. It registers this activity as the click and touch listener, starts push work when no
 * bind exists yet, and shows any "shownotifymsg" message carried by the launching intent. The
 * _showfunbtnscontainer flag records the panel state and is flipped by the callers of the show and
 * hide methods. onNewIntent and onResume both pass the current intent through updateDisplay, and
 * clearMsg removes the "actor" extra so a resume does not show the same message again.
 */
package com.zenberen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;

public class CustomerMainActivity extends Activity  implements View.OnTouchListener,View.OnClickListener{
	
	private int _xDelta;
	private int _yDelta;
	/**
	 * True while the panel is shown or sliding in; showFunBtnsContainer and hideFunBtnsContainer
	 * never change it, their callers do.
	 */
	private boolean _showfunbtnscontainer = false;
	/**
	 * Created in onCreate on the UI thread, so runnables posted to it from the background slide
	 * threads run on the UI thread, where layout changes are allowed.
	 */
	private Handler mainhandler = null;
	
	
	public static int initialCnt = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(R.layout.main);
		
		mainhandler = new Handler();
		ImageSwitcher imgswitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		WebView myWebView = (WebView) findViewById(R.id.webView);

		WebSettings webSettings = myWebView.getSettings();
		// JavaScript, DOM storage and database support are turned on for the loaded page, and wide
		// viewport plus zoom let it scale to the screen.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);

		// The client hides the image switcher once a page finishes and sends non-http(s) links to
		// other apps through this activity.
		myWebView.setWebViewClient(new XYWebViewClient(imgswitcher, this));
		myWebView.loadUrl(getString(R.string.mobile_weburl));
		
		Button startbtn = (Button) findViewById(R.id.startbtn);
		startbtn.setOnClickListener(this);
		Button exitbtn = (Button) findViewById(R.id.exitbtn);
		exitbtn.setOnClickListener(this);
		
		RelativeLayout funbtncontainer = (RelativeLayout)findViewById(R.id.appfuncbtns);
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)funbtncontainer.getLayoutParams();
		// leftMargin of one screen width W and a rightMargin of -W shift the panel right by W, so
		// it starts off-screen; each slide step then moves leftMargin by 4 px between W and 0.
		lParams.leftMargin = (int)DimensionUtils.getWidthScreenPixel(funbtncontainer);
		lParams.rightMargin = -(int)DimensionUtils.getWidthScreenPixel(funbtncontainer);
		funbtncontainer.setLayoutParams(lParams);
		RelativeLayout startbtncontainer = (RelativeLayout)findViewById(R.id.startbtncontainer);
		startbtncontainer.setOnClickListener(this);
		// Container clicks stay off while the panel is hidden; showFunBtnsContainer turns them on
		// so a tap on the container can close the panel.
		startbtncontainer.setClickable(false);
		
		
		// All four dialog views dismiss the dialog the same way in onClick.
		findViewById(R.id.shownotifymsgdlghelper).setOnClickListener(this);
		findViewById(R.id.shownotifymsgdlgcontent).setOnClickListener(this);
		findViewById(R.id.shownotifymsgdlgtitle).setOnClickListener(this);
		findViewById(R.id.shownotifymsgdlgcontentcontainer).setOnClickListener(this);
		// Touching the panel drags it through onTouch.
		funbtncontainer.setOnTouchListener(this);
		
		
		
		
		// Push: 以apikey的方式登录（登录类型 0），apikey存放于manifest文件中
        if (!Utils.hasBind(getApplicationContext())) {
            // Registration starts only when Utils reports no existing bind, so later launches skip
            // it, and location support is enabled in the same case.
            PushManager.startWork(getApplicationContext(),
                    0,
                    Utils.getMetaValue(CustomerMainActivity.this, "api_key"));
            PushManager.enableLbs(getApplicationContext());
        }
		
		
		android.util.Log.d("showNotifyMsg","showNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsg");
		// Only an "actor" extra equal to "shownotifymsg" opens the dialog; a missing or empty
		// actor does nothing.
		Intent intent = getIntent();		
		String actor = intent.getStringExtra("actor");
		if(actor != null && !actor.isEmpty()){
			if(actor.equals("shownotifymsg")){
				String title = intent.getStringExtra("title");
				String content = intent.getStringExtra("content");
				showNotifyMsg(title,content);
			}
		}
		
	}
	
	/**
	 * Clearing the "actor" extra on the current intent matters because onResume passes getIntent()
	 * to updateDisplay, which would otherwise show the same message again.
	 */
	protected void clearMsg(){
		TextView titleview = (TextView)findViewById(R.id.shownotifymsgdlgtitle);
		TextView contentview = (TextView)findViewById(R.id.shownotifymsgdlgcontent);
		titleview.setText("");
		contentview.setText("");
		getIntent().removeExtra("actor");
	}
	
	/**
	 * The dialog is made visible only when it is INVISIBLE, the state every dismissal in onClick
	 * leaves it in; any other state is left as is.
	 */
	protected void showNotifyMsg(String title,String content){
		RelativeLayout dlg = (RelativeLayout)findViewById(R.id.shownotifymsgdlg);
		if(dlg.getVisibility() == View.INVISIBLE)
			dlg.setVisibility(View.VISIBLE);
		
		TextView titleview = (TextView)findViewById(R.id.shownotifymsgdlgtitle);
		TextView contentview = (TextView)findViewById(R.id.shownotifymsgdlgcontent);
		titleview.setText(title);
		contentview.setText(content);
	}
	
	/**
	 * A new thread posts count = screen width / 4 steps to mainhandler, sleeping 1 ms between
	 * posts; each step moves leftMargin 4 px left. With a 1080 px screen that is 270 steps, taking
	 * leftMargin from 1080 to 0.
	 */
	protected void showFunBtnsContainer(){
		RelativeLayout startbtncontainer = (RelativeLayout)findViewById(R.id.startbtncontainer);
		startbtncontainer.setClickable(true);
		// slide the button panel in from the right, 4px per step
		Runnable showBtnsContainer = new Runnable(){
			public void run(){	
				
				RelativeLayout funbtncontainer = (RelativeLayout)findViewById(R.id.appfuncbtns);
				int count = (int)(DimensionUtils.getWidthScreenPixel(funbtncontainer) / 4);
				for(int istep = 0; istep < count; istep++){
					mainhandler.post(new Runnable(){
							public void run(){
								RelativeLayout funbtnslayout = (RelativeLayout)findViewById(R.id.appfuncbtns);
								RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)funbtnslayout.getLayoutParams();
								lParams.leftMargin = lParams.leftMargin - 4;
								// The clamp stops the panel at its resting position when more
								// steps run than needed, for example while steps from an earlier
								// slide are still queued.
								if(lParams.leftMargin < 0)
									lParams.leftMargin = 0;
								// rightMargin always mirrors leftMargin with the opposite sign,
								// matching the offset set in onCreate.
								lParams.rightMargin = - lParams.leftMargin;
								Log.d("MyActivity", lParams.leftMargin + "");
								// Setting the params again requests a new layout, so each step is
								// drawn.
								funbtnslayout.setLayoutParams(lParams);
							}
					});
					try {
					Thread.sleep(1L);
					} catch (InterruptedException e) {
						Log.d("MyActivity", e.getMessage());
					}
					}	
			}
		};
		
		(new Thread(showBtnsContainer)).start();
	}
	
	/**
	 * Mirrors showFunBtnsContainer: it turns container clicks off and adds 4 px per step, clamping
	 * leftMargin at the screen width so the panel ends exactly one width off to the right.
	 */
	protected void hideFunBtnsContainer(){
		RelativeLayout startbtncontainer = (RelativeLayout)findViewById(R.id.startbtncontainer);
		startbtncontainer.setClickable(false);
		// slide the button panel out to the right, 4px per step
		Runnable hideBtnsContainer = new Runnable(){
			public void run(){
				
				RelativeLayout funbtncontainer = (RelativeLayout)findViewById(R.id.appfuncbtns);
				int count = (int)(DimensionUtils.getWidthScreenPixel(funbtncontainer) / 4);
				for(int istep = 0; istep < count; istep++){
					mainhandler.post(new Runnable(){
							public void run(){
								RelativeLayout funbtnslayout = (RelativeLayout)findViewById(R.id.appfuncbtns);
								RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)funbtnslayout.getLayoutParams();
								lParams.leftMargin = lParams.leftMargin + 4;
								if(lParams.leftMargin > (int)DimensionUtils.getWidthScreenPixel(funbtnslayout))
									lParams.leftMargin = (int)DimensionUtils.getWidthScreenPixel(funbtnslayout);
								lParams.rightMargin = - lParams.leftMargin;
								Log.d("MyActivity", lParams.leftMargin + "");
								funbtnslayout.setLayoutParams(lParams);
							}
					});
					try {
					Thread.sleep(1L);
					} catch (InterruptedException e) {
						Log.d("MyActivity", e.getMessage());
					}
				}				
			}
		};

		(new Thread(hideBtnsContainer)).start();		
	}
	
	protected boolean isShow(){
		return _showfunbtnscontainer;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.startbtn){
			if(isShow())
				hideFunBtnsContainer();
			else
				showFunBtnsContainer();
			// The flag is flipped after the call, so isShow still gave the old state when choosing
			// between show and hide.
			_showfunbtnscontainer = !_showfunbtnscontainer;
		}else if(v.getId() == R.id.exitbtn){
			this.finish();
		}else if(v.getId() == R.id.startbtncontainer){
			// A tap on the container only closes the panel; it never opens it.
			if(isShow()){
				hideFunBtnsContainer();
				_showfunbtnscontainer = false;
			}
		}else if(v.getId() == R.id.shownotifymsgdlgcontentcontainer){
			// The dialog is set INVISIBLE rather than GONE because showNotifyMsg only makes it
			// visible again from INVISIBLE.
			clearMsg();
			View notifyDlg = findViewById(R.id.shownotifymsgdlg);
			notifyDlg.setVisibility(View.INVISIBLE);
		}else if(v.getId() == R.id.shownotifymsgdlghelper){
			clearMsg();
			View notifyDlg = findViewById(R.id.shownotifymsgdlg);
			notifyDlg.setVisibility(View.INVISIBLE);
		}else if(v.getId() == R.id.shownotifymsgdlgcontent){
			clearMsg();
			View notifyDlg = findViewById(R.id.shownotifymsgdlg);
			notifyDlg.setVisibility(View.INVISIBLE);
		}else if(v.getId() == R.id.shownotifymsgdlgtitle){
			clearMsg();
			View notifyDlg = findViewById(R.id.shownotifymsgdlg);
			notifyDlg.setVisibility(View.INVISIBLE);
		}		
	}

	

	@Override
	public boolean onTouch(View view, MotionEvent event) {
	    final int X = (int) event.getRawX();
	    final int Y = (int) event.getRawY();
	    RelativeLayout container = (RelativeLayout)findViewById(R.id.startbtncontainer);
	    // ACTION_MASK strips the pointer index bits; only MOVE changes the position.
	    switch (event.getAction() & MotionEvent.ACTION_MASK) {	    
	        case MotionEvent.ACTION_MOVE:
	            int vwidth = view.getWidth();
	            int vheight = view.getHeight();
	            view.layout(X - (vwidth / 2), Y - (vheight / 2), X + (vwidth / 2), Y + (vheight / 2));
	            break;
	    }
	    container.invalidate();
	    // Returning true consumes every touch event on the panel.
	    return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.e("onCreateOptionsMenuonCreateOptionsMenuonCreateOptionsMenuonCreateOptionsMenuonCreateOptionsMenu", "");
		if(isShow())
			hideFunBtnsContainer(); 
		else
			showFunBtnsContainer();
		_showfunbtnscontainer = !_showfunbtnscontainer;
		
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		WebView myWebView = (WebView) findViewById(R.id.webView);
		// Back steps through the WebView's history while it has any; once it has none, default
		// handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
			myWebView.goBack();
			handled = true;
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
    public void onStart() {
        super.onStart();
    }

	@Override
	public void onResume() {
	    super.onResume();
	    // Reads getIntent(), which after onNewIntent is the newest intent, so a message delivered
	    // while the activity was running is shown on resume.
	    updateDisplay(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		String action = intent.getAction();
        // setIntent replaces the stored intent so onResume and clearMsg act on this one.
        setIntent(intent);
        // A login action restarts push work with the access token carried in the intent.
        if ("com.baidu.pushdemo.action.LOGIN".equals(action)) {
            String accessToken = intent.getStringExtra("access_token");
            // login type 1: access token
            PushManager.startWork(getApplicationContext(),
                    1,
                    accessToken);
        }
        updateDisplay(intent);
		
	}
	
	@Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
    	// Saves the cached log text through Utils before the activity is destroyed.
    	Utils.setLogText(getApplicationContext(), Utils.logStringCache);
        super.onDestroy();
    }
    
    /**
     * Applies the same "actor" check as onCreate to the given intent, showing its title and
     * content when the actor is "shownotifymsg".
     */
    private void updateDisplay(Intent intent) {
		android.util.Log.d("showNotifyMsg","showNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsgshowNotifyMsg");
		String actor = intent.getStringExtra("actor");
		if(actor != null && !actor.isEmpty()){
			if(actor.equals("shownotifymsg")){
				String title = intent.getStringExtra("title");
				String content = intent.getStringExtra("content");
				showNotifyMsg(title,content);
			}
		}
	    
	}
}
