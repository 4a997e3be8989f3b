/*
 * Sends one multipart POST on its own Apache HttpClient and reports the outcome through a
 * RequestResultCallback. run adds headers for the user agent, the stored token and member id, the
 * device id from MMBApplication and any session cookie. It then applies the inherited connect and
 * read timeouts and executes the request. A 200 reply hands the body text to onSuccess; any other
 * status or caught exception becomes a RequestException with a numeric code and message passed to
 * onFail.
 */
package com.meltaza.asynchttp;

import android.util.Log;

import com.meltaza.app.MMBApplication;
import com.meltaza.base.SystemInfo;
import com.meltaza.exception.RequestException;
import com.meltaza.network.Cookies;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class AsyncHttpPost_File extends BaseRequest {

	/**
	 * Created per instance in the constructor and shut down at the end of run, so it cannot serve
	 * a second run.
	 */
	DefaultHttpClient httpClient;

	MultipartEntity entity = null;

	private static final long serialVersionUID = 2L;

	/**
	 * 构造Post请求
	 * 
	 * @param url
	 *            请求地址
	 * @param entity
	 *            post数据
	 * @param rrcallback
	 *            请求回调
	 */
	public AsyncHttpPost_File(String url, MultipartEntity entity,
			RequestResultCallback rrcallback) {
		this.url = url;
		this.entity = entity;
		this.requestCallback = rrcallback;
		if (httpClient == null)
			httpClient = new DefaultHttpClient();
	}

	@Override
	public void run() {

		try {

			try {
				// request, url, requestCallback and both timeouts come from BaseRequest.
				request = new HttpPost(url);

				request.addHeader("User-Agent", Cookies.User_Agent);
				// Token and member id are read from SystemInfo at send time, so a token stored
				// after construction is still used.
				request.addHeader(
						"token",
						SystemInfo.getInstance(
								MMBApplication.getInstance()
										.getApplicationContext()).getToken());
				request.addHeader("memberid", SystemInfo.getInstance(
						MMBApplication.getInstance().getApplicationContext())
						.getMemberid());
				request.addHeader("imei",MMBApplication.getInstance().imei);
				// The cookie header is added only once a session id has been captured.
				if (Cookies.JSESSIONID != null) {
					request.addHeader("Cookie", Cookies.JSESSIONID);
				}
				Log.d(AsyncHttpPost_File.class.getName(),
						"AsyncHttpGet  request to url :" + url);

				request.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);// 连接超时
				request.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, readTimeout);// 读取超时

				((HttpPost) request).setEntity(entity);
				HttpResponse response;

				// Blocks the calling thread until a reply or a timeout arrives, so run belongs on
				// a worker thread.
				response = httpClient.execute(request);

				int statusCode = response.getStatusLine().getStatusCode();

				if (statusCode == HttpStatus.SC_OK) {
					// 读取server response
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					response.getEntity().writeTo(bos);
					// Decoded with the platform default charset and trimmed of surrounding
					// whitespace.
					String ret = new String(bos.toByteArray()).trim();

					bos.close();
					bos = null;

					if (requestCallback != null) {
						requestCallback.onSuccess(ret);
						// Returning here still runs the finally block, so shutdown and super.run
						// happen on success too.
						return;
					}

				} else {
					// Any non-200 status, e.g. 404, fails with code 8 and the status in the
					// message; the body is not read.
					RequestException exception = new RequestException(
							8, "响应码异常："
									+ statusCode);
					requestCallback.onFail(exception);
				}
				Log.d(AsyncHttpPost_File.class.getName(),
						"AsyncHttpGet  request to url :" + url + "  finished !");
			} catch (IllegalArgumentException e) {
				// An unparsable url makes HttpPost throw here and is reported as code 8.
				RequestException exception = new RequestException(
						8, "连接错误");
				requestCallback.onFail(exception);
				Log.d(AsyncHttpPost_File.class.getName(),
						"AsyncHttpPost  request to url :" + url
								+ "  onFail  " + e.getMessage());
			} catch (ConnectTimeoutException e) {
				// Connection and read timeouts both map to code 6.
				RequestException exception = new RequestException(
						6, "连接超时");
				requestCallback.onFail(exception);
				Log.d(AsyncHttpPost_File.class.getName(),
						"AsyncHttpGet  request to url :" + url
								+ "  onFail  " + e.getMessage());
			} catch (SocketTimeoutException e) {
				RequestException exception = new RequestException(
						6, "读取超时");
				requestCallback.onFail(exception);
				Log.d(AsyncHttpPost_File.class.getName(),
						"AsyncHttpGet  request to url :" + url
								+ "  onFail  " + e.getMessage());
			} catch (UnsupportedEncodingException e) {
				RequestException exception = new RequestException(
						6, "编码错误");
				requestCallback.onFail(exception);
				Log.d(AsyncHttpPost_File.class.getName(),
						"AsyncHttpGet  request to url :" + url
								+ "  UnsupportedEncodingException  "
								+ e.getMessage());
			} catch (HttpHostConnectException e) {
				// A refused or unreachable host maps to code 2.
				RequestException exception = new RequestException(
						2, "连接错误");
				requestCallback.onFail(exception);
				Log.d(AsyncHttpPost_File.class.getName(),
						"AsyncHttpGet  request to url :" + url
								+ "  HttpHostConnectException  "
								+ e.getMessage());
			} catch (ClientProtocolException e) {
				RequestException exception = new RequestException(
						7,
						"客户端协议异常");
				requestCallback.onFail(exception);
				e.printStackTrace();
				Log.d(AsyncHttpPost_File.class.getName(),
						"AsyncHttpGet  request to url :" + url
								+ "  ClientProtocolException "
								+ e.getMessage());
			} catch (IOException e) {
				// This catch comes last because every exception caught above it, except
				// IllegalArgumentException, is an IOException subtype and must be caught first to
				// keep its own code.
				RequestException exception = new RequestException(
						8, "数据读取异常");
				requestCallback.onFail(exception);
				e.printStackTrace();
				Log.d(AsyncHttpPost_File.class.getName(),
						"AsyncHttpGet  request to url :" + url
								+ "  IOException  " + e.getMessage());
			}

		} finally {

			// Closes the client's connections on every path, after onSuccess or onFail has
			// returned.
			httpClient.getConnectionManager().shutdown();
			// BaseRequest's own run then follows every outcome.
			super.run();
		}
	}

}
