/*
 * Web client for the main activity that hides the image switcher when a page finishes. It hands
 * any link not starting with "http:" or "https:" to an ACTION_VIEW intent started from the
 * activity, instead of loading it in the WebView.
 */
package com.zenberen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageSwitcher;

public class XYWebViewClient extends WebViewClient {
	
	protected ImageSwitcher _fullimageSwitcher = null;
	protected CustomerMainActivity _act = null;
	
	public XYWebViewClient(ImageSwitcher imgswitcher,CustomerMainActivity act){
		_fullimageSwitcher = imgswitcher;
		_act = act;
	}

	@Override
	   public void onPageFinished(WebView view, String url) {
	       // A null switcher is allowed; finishing a page then does nothing.
	       if(_fullimageSwitcher != null)
	    	   _fullimageSwitcher.setVisibility(View.INVISIBLE);
	   }

	   @Override
	   public boolean shouldOverrideUrlLoading(WebView view, String url) {
		   // non-http(s) links are handed to other apps
		   boolean result = false;
		   if(!(url.startsWith("http:") || url.startsWith("https:"))){
			   Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			   // A scheme that no app handles is dropped rather than loaded.
			   try{
				   _act.startActivity(intent);
			   }catch(ActivityNotFoundException e){
			   }
			   result = true;
		   }
	       return result;
	   }
}
