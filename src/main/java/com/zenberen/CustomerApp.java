/*
 * Application class whose startup is entirely FrontiaApplication's own onCreate.
 */
package com.zenberen;

import com.baidu.frontia.FrontiaApplication;

public class CustomerApp extends FrontiaApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
