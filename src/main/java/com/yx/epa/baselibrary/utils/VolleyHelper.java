/*
 * Holds one lazily created Volley request queue, backed by an OkHttp client, for shared use. init
 * must run before getRequestQueue, which throws IllegalArgumentException while the queue is unset.
 */
package com.yx.epa.baselibrary.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.okhttp.OkHttpClient;

/**
 * Volley辅助类
 * 
 */
public class VolleyHelper {

	private static volatile VolleyHelper instance = null;
	
	private RequestQueue requestQueue = null;
	
	private VolleyHelper() {}
	
	public static VolleyHelper getInstance() {
		// Double-checked locking: the volatile field lets the unlocked first check skip the lock
		// once an instance exists.
		if (instance == null) {
			synchronized (VolleyHelper.class) {
				if (instance == null) {
					instance = new VolleyHelper();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	public void init(Context context) {
		requestQueue = Volley.newRequestQueue(context, new OkHttpStack(new OkHttpClient()));
	}
	
	/**
	 * 获取请求队列
	 * @return requestQueue
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			throw new IllegalArgumentException("RequestQueue is not initialized.");
		}
		return requestQueue;
	}
}
