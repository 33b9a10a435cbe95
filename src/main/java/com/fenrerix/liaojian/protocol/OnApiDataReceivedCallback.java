/*
 * Receives the finished Request on the main thread, with its data still null when the call or the
 * parse failed.
 */
package com.fenrerix.liaojian.protocol;

/**
 * 请求结束后在主线程回调
 */
public interface OnApiDataReceivedCallback {

	void onResponse(Request req);
}
