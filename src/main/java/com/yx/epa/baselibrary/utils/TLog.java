/*
 * Wraps android.util.Log so that each message starts with the caller's file name, line number and
 * method name. A single static flag can switch output off for every level.
 */
package com.yx.epa.baselibrary.utils;

import android.util.Log;

public class TLog {
	
	/**
	 * Read by every level method; while it is false, d, i, v, w and e return without building a
	 * message.
	 */
	private static boolean enabled = true;
	
	public static void disableLogging() {
		enabled = false;
	}
	
	public static void enableLogging() {
		enabled = true;
	}
	
	public static void d(String tag, String msg) {
		if (enabled) {
			// Index 3 is taken as the call site, past the frames of getStackTrace and this method;
			// calling through an extra wrapper would shift it.
			Log.d(tag, formatMessage(
					Thread.currentThread().getStackTrace()[3], msg));			
		}
	}
	
	public static void i(String tag, String msg) {
		if (enabled) {
			Log.i(tag, formatMessage(
					Thread.currentThread().getStackTrace()[3], msg));			
		}
	}
	
	public static void v(String tag, String msg) {
		if (enabled) {
			Log.v(tag, formatMessage(
					Thread.currentThread().getStackTrace()[3], msg));			
		}
	}
	
	public static void w(String tag, String msg) {
		if (enabled) {
			Log.w(tag, formatMessage(
					Thread.currentThread().getStackTrace()[3], msg));			
		}
	}
	
	public static void e(String tag, String msg) {
		if (enabled) {
			Log.e(tag, formatMessage(
					Thread.currentThread().getStackTrace()[3], msg));			
		}
	}
	
	private static String formatMessage(StackTraceElement e, String msg) {
		StringBuffer sb = new StringBuffer();
		sb.append(e.getFileName()).append(" (").append(e.getLineNumber());
		sb.append(") ").append(e.getMethodName()).append(": ").append(msg);
		return sb.toString();
	}
}
