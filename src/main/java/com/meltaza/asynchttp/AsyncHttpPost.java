/*
 * Sends one URL-encoded form POST from run(), using the connection and read timeouts from
 * BaseRequest, and reports the outcome through the callback. Each failure is mapped to a numeric
 * code and a message in a RequestException. The finally block shuts down the client's connection
 * manager and calls super.run(), so the request leaves the in-flight list whether it succeeded or
 * failed.
 */
package com.meltaza.asynchttp;

import android.util.Log;

import com.meltaza.app.MMBApplication;
import com.meltaza.base.SystemInfo;
import com.meltaza.exception.RequestException;
import com.meltaza.network.Cookies;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 表单 POST（UTF-8），请求头与 AsyncHttpPost_File 相同（User-Agent、token、memberid、imei、session cookie）。
 * 在线程池中执行，回调也在该线程中调用：200 时 onSuccess(去掉首尾空白的响应体)，否则 onFail(RequestException)。
 */
public class AsyncHttpPost extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * May be null, which sends an empty form body.
	 */
	private final List<RequestParameter> parameters;

	public AsyncHttpPost(String url, List<RequestParameter> parameters,
			RequestResultCallback rrcallback) {
		this.url = url;
		this.parameters = parameters;
		this.requestCallback = rrcallback;
	}

	@Override
	public void run() {
		DefaultHttpClient client = null;
		try {
			// Stored in the inherited field so that code holding this object can reach the running
			// request.
			request = new HttpPost(url);
			request.addHeader("User-Agent", Cookies.User_Agent);
			SystemInfo info = SystemInfo.getInstance(MMBApplication.getInstance()
					.getApplicationContext());
			request.addHeader("token", info.getToken());
			request.addHeader("memberid", info.getMemberid());
			request.addHeader("imei", MMBApplication.getInstance().imei);
			// The session cookie header is sent only once a JSESSIONID is known.
			if (Cookies.JSESSIONID != null) {
				request.addHeader("Cookie", Cookies.JSESSIONID);
			}
			request.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);// 连接超时
			request.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, readTimeout);// 读取超时

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			if (parameters != null) {
				for (RequestParameter p : parameters) {
					pairs.add(new BasicNameValuePair(p.getName(), p.getValue()));
				}
			}
			((HttpPost) request).setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			Log.d(AsyncHttpPost.class.getName(), "AsyncHttpPost request to url :" + url);

			client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				// UTF-8 is used only when the response names no charset, and the text is trimmed
				// before the callback.
				String ret = EntityUtils.toString(response.getEntity(), "UTF-8").trim();
				if (requestCallback != null) {
					requestCallback.onSuccess(ret);
				}
			} else {
				// Any status other than 200, other 2xx codes included, is a failure, and the body
				// is not read.
				fail(8, "响应码异常：" + statusCode, null);
			}
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException comes, for example, from new HttpPost when the url is
			// malformed.
			fail(8, "连接错误", e);
		} catch (ConnectTimeoutException e) {
			// The timeout and host-connect exceptions are IOException subclasses, so their clauses
			// must come before the IOException clause to be reached.
			fail(6, "连接超时", e);
		} catch (SocketTimeoutException e) {
			fail(6, "读取超时", e);
		} catch (UnsupportedEncodingException e) {
			fail(6, "编码错误", e);
		} catch (HttpHostConnectException e) {
			fail(2, "连接错误", e);
		} catch (ClientProtocolException e) {
			fail(7, "客户端协议异常", e);
		} catch (IOException e) {
			fail(8, "数据读取异常", e);
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
			super.run();
		}
	}

	/**
	 * Logs the failure and wraps code and msg in a RequestException; the cause is only logged and
	 * is not passed to the callback.
	 */
	private void fail(int code, String msg, Exception e) {
		Log.d(AsyncHttpPost.class.getName(), "AsyncHttpPost request to url :" + url
				+ "  onFail  " + msg + (e == null ? "" : "  " + e.getMessage()));
		if (requestCallback != null) {
			requestCallback.onFail(new RequestException(code, msg));
		}
	}
}
