// Stand-in for the push service's client library, which no registry serves: the Application that
// the library's apps extend. It does no setup of its own.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
