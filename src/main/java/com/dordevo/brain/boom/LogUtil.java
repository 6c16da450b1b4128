/*
 * Static wrappers over android.util.Log that tag every message with one fixed tag; only debug
 * output is gated by isDebug.
 */
package com.dordevo.brain.boom;

import android.util.Log;

public class LogUtil {
	private static final String TAG="DordevoOverseaSDK";
	public static boolean isDebug = true;
	
	public static void e(String msg){
		Log.e(TAG,msg);
	}
	
	public static void d(String msg){
		if(isDebug){
			Log.d(TAG,msg);
		}
	}
	
	public static void i(String msg){
		Log.i(TAG,msg);
	}

	public static void v(String msg){
		Log.v(TAG,msg);
	}
}
