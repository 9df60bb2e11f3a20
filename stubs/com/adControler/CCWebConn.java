// Stand-in for the ad controller's stats connection (com.adControler): the stats server is not
// rebuilt and nothing reaches the network, so a request is only logged.
package com.adControler;

import android.app.Activity;
import android.util.Log;

public class CCWebConn {
  public static final String TAG = "CCWebConn";

  public static void connectServer(Activity activity, String url) {
    Log.i(TAG, url);
  }
}
