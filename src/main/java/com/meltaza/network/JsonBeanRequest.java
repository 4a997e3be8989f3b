/*
 * Volley POST request that sends form parameters, attaches identity headers, and turns the JSON
 * body into an instance of the caller's class. Each response may carry a Set-Cookie header. The
 * JSESSIONID segment from it is stored in the shared Cookies.JSESSIONID, and getHeaders sends that
 * value back as Cookie on every later request. The body is parsed twice: first into BaseBean to
 * read the result code, then into the target class. A result of "500" broadcasts a logout intent
 * but still delivers the data. A result of "noToken" asks the application for a new token and
 * fails the request.
 */
package com.meltaza.network;

import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.BaseBean;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 自定义网络请求Request，泛型约束，获取到的T
 */
public class JsonBeanRequest<T> extends Request<T> {
    /**
     * Any Date field in a response must use this pattern. A date string in another form makes Gson
     * throw JsonSyntaxException, which parseNetworkResponse turns into a ParseError.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /**
     * 获取的Class对象，T的类型
     */
    private final Class<T> clazz;
    /**
     * 返回成功的监听
     */
    private final Response.Listener<T> listener;
    /**
     * May be null; printParams handles that case, and getParams hands the map back unchanged.
     */
    private Map<String, String> params;// post的参数

    /**
     * The method is always POST whatever the URL. The URL and parameter keys are logged here, when
     * the request is built, not when it is sent.
     */
    public JsonBeanRequest(String url, Map<String, String> params, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.params = params;
        this.printParams(url, params);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call, so token, memberid and phone are read from SystemInfo
        // as they are at send time, not as they were when the request was built.
        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", Cookies.User_Agent);
        header.put("token",SystemInfo.getInstance(MMBApplication.getInstance().getApplicationContext()).getToken());
        header.put("memberid",SystemInfo.getInstance(MMBApplication.getInstance().getApplicationContext()).getMemberid());
        header.put("imei", MMBApplication.getInstance().imei);
        header.put("channelid", MMBApplication.getInstance().getBaidu_channelId());
        header.put("phone",SystemInfo.getInstance(MMBApplication.getInstance().getApplicationContext()).getPhone());
        // token 和 session 不写入日志
        Logger.e("User-Agent = "+Cookies.User_Agent+
                "\nmemberid = "+SystemInfo.getInstance(MMBApplication.getInstance().getApplicationContext()).getMemberid()+
                "\nimei = "+ MMBApplication.getInstance().imei);
        // Stays null until some earlier response carried a JSESSIONID cookie, so the first
        // requests go without a Cookie header. The stored value is the raw "JSESSIONID=..."
        // segment, sent as is.
        if (Cookies.JSESSIONID != null) {
            header.put("Cookie", Cookies.JSESSIONID);
        }
        return header;
    }

    /**
     * 这个是往服务器post请求数据体
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the same map object given to the constructor, so changes the caller makes before
        // sending show up in the body.
        return params;
    }

    /**
     * 请求成功，把JavaObject传递到接口回调中去
     */
    @Override
    protected void deliverResponse(T response) {
        // Called for normal results and also for the "500" case, so listeners receive data even
        // when a logout broadcast has been sent.
        listener.onResponse(response);
    }

    /**
     * Volley runs this on its network thread, so the write to the static Cookies.JSESSIONID
     * happens off the main thread.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result = null;
        try {
            // 保存服务器返回的session
            String rawCookies = response.headers.get("Set-Cookie");
            if (rawCookies != null) {
                Log.e("JsonRequest", "rawCookies received");
                // The header "JSESSIONID=abc; Path=/" splits into "JSESSIONID=abc" and " Path=/".
                // Segments after the first keep a leading space, so only an unspaced segment, in
                // practice the first, can match startsWith.
                String[] cookMsgArr = rawCookies.split(";");
                for (String cook : cookMsgArr) {
                    if (cook.startsWith("JSESSIONID")) {
                        Cookies.JSESSIONID = cook;
                    }
                }
            }
            // 解析对象
            String jsonStr = new String(response.data, "UTF-8");
            Logger.d(jsonStr);
            // Only the result and message are read here. The full body is parsed again into clazz
            // in the branches below.
            BaseBean baseBean = gson.fromJson(jsonStr, BaseBean.class);
            Logger.e(baseBean.getMsg());
            // Comparing from the literal side means a null result falls through to the normal
            // branch instead of throwing.
            if ("500".equals(baseBean.getResult())) {
                Logger.e("请重新登录");
                MMBApplication.getInstance().sendBroadcast(new Intent("INTENT_USER_OUT_LINE"));
                result = Response.success(gson.fromJson(jsonStr, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else if ("noToken".equals(baseBean.getResult())) {
                // The request is not retried here. The error sends callers to their ErrorListener
                // while the application fetches a token.
                MMBApplication.getInstance().requestToken();
                result = Response.error(new VolleyError());
            } else {
                result = Response.success(gson.fromJson(jsonStr, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    /**
     * Logs the URL followed only by the parameter keys, each followed by "&", and never the
     * values. For params {a=1, b=2} it logs "u?a&b", with key order set by the map. For an empty
     * map the final deleteCharAt removes the "?", leaving just "u".
     */
    private void printParams(String url, Map<String, String> params) {
        if (null != params) {
            Logger.d(url);
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            StringBuffer sb = new StringBuffer();
            sb.append(url + "?");
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                sb.append((key == null ? "null" : key.toString()) + "&");
            }
            sb.deleteCharAt(sb.length() - 1);
            Log.i("HttpRequest", sb.toString());
        } else {
            Log.i("HttpRequest", url);
        }

    }
}
