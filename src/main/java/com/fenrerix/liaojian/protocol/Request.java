/*
 * Runs one server call. executeNetworkApi starts a worker thread. send builds my_host plus the api
 * path, writes the parameters according to the api's method and reads the whole reply as UTF-8.
 * fastjson then turns the reply into the api's response class, which is stored in data. The
 * callback is posted to the main thread whether or not that worked, so onResponse should check
 * isSuccess before getData. setApi must come before executeNetworkApi, which reads the api at
 * once.
 */
package com.fenrerix.liaojian.protocol;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fenrerix.liaojian.protocol.ApiType.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 一次接口调用：在后台线程发送 HTTP 请求，用 fastjson 解析返回，在主线程回调
 */
public class Request {

	/**
	 * Built once when the class loads, so every multipart request in the process shares this
	 * separator.
	 */
	private static final String BOUNDARY = "----liaojian" + System.currentTimeMillis();
	private ApiType api;
	/**
	 * Starts empty, so a call without setParams sends no fields.
	 */
	private RequestParams params = new RequestParams();
	private ResponseResult data;

	public void setApi(ApiType api) {
		this.api = api;
	}

	public ApiType getApi() {
		return api;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

	public ResponseResult getData() {
		return data;
	}

	/** 收到并解析了服务器的返回 */
	public boolean isSuccess() {
		// True whenever fastjson produced an object, whatever its code field says.
		return data != null;
	}

	public void executeNetworkApi(final OnApiDataReceivedCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		// Read on the calling thread, before the worker starts.
		final RequestMethod method = api.getRequestMethod();
		new Thread() {
			@Override
			public void run() {
				try {
					// Network failures, HTTP error statuses raised by getInputStream and parse
					// errors all land in the catch and leave data unchanged.
					data = JSON.parseObject(send(method), api.getClazz());
				} catch (Exception e) {
					Log.v("TAG", api + " " + e);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(Request.this);
					}
				});
			}
		}.start();
	}

	private String send(RequestMethod method) throws Exception {
		String query = encode(params.getParams());
		String url = ApiType.my_host + api.getOpt();
		// GET appends the query even when it is empty, giving a URL that ends in '?'.
		if (method == RequestMethod.GET) {
			url += "?" + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		if (method == RequestMethod.POST) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(query.getBytes("UTF-8"));
			out.close();
		} else if (method == RequestMethod.FILE) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, String> e : params.getParams().entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (Map.Entry<String, String> e : params.getFiles().entrySet()) {
				File file = new File(e.getValue());
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				copy(new FileInputStream(file), out);
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		copy(conn.getInputStream(), body);
		conn.disconnect();
		return body.toString("UTF-8");
	}

	/**
	 * Joins URL-encoded pairs with '&' in map order; {page=1, searchkey=a b} becomes
	 * page=1&searchkey=a+b.
	 */
	private static String encode(Map<String, String> map) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
	}
}
