/*
 * Sends Volley GET and POST requests as GsonRequests and routes the results through two wrapper
 * listeners that toast on failure before handing off to the caller's listeners. Each request
 * method builds the wrappers, queues the request on the RequestManager queue, and only then stores
 * the caller's listeners in fields. The wrappers read those fields when the response arrives, so
 * one instance running two requests at once sends both results to the listeners of the later call.
 * mAct must be an Activity for the toasts, since the wrappers cast it.
 */
package com.elvovel.chatroom.http;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.entity.MyBaseEntity;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpVolleyRequest <T>{
	/**
	 * Null after the no-argument constructor. The error wrapper then skips its toast, but the
	 * success wrapper casts it regardless.
	 */
	private Context mAct;

	/** 错误回调 **/
	private ErrorListener errorListener;

	/** 成功回调 **/
	private Listener<T> successListener;

	private OnResposeListener mOnResposeListener;

	public void setOnResposeListener(OnResposeListener mOnResposeListener) {
		this.mOnResposeListener = mOnResposeListener;
	}

	public HttpVolleyRequest(){
	}

	public HttpVolleyRequest (Context mAct){
		this.mAct = mAct;
	}

	/**
	 * 
	 * 功能说明:HttpVolleyRequest GET请求
	 * @param url
	 * @param cls
	 * @param listener
	 * @param errorListener
	 */
	public void HttpVolleyRequestGet(String url, Class<?> cls,Class<?> type,
			Listener<T> listener, ErrorListener errorListener){
		// GsonRequest gets the wrappers from SuccessListener() and ErrorListener(), not the
		// caller's listeners, and the wrappers forward to the fields set below.
		GsonRequest<T> request = new GsonRequest<T>(Method.GET, url,cls,type, SuccessListener(),ErrorListener());
		RequestManager.getRequestQueue().add(request);
		this.errorListener = errorListener;
		this.successListener = listener;
	}
	/**
	 * 
	 * 功能说明:HttpVolleyRequest GET请求
	 * @param url
	 * @param cls
	 * @param listener
	 * @param errorListener
	 */
	public void HttpVolleyRequestGet(String url, Class<?> cls,
			Listener<T> listener, ErrorListener errorListener){
		GsonRequest<T> request = new GsonRequest<T>(Method.GET, url, cls, SuccessListener(),ErrorListener());
		RequestManager.getRequestQueue().add(request);
		this.errorListener = errorListener;
		this.successListener = listener;
	}

	/**
	 * 
	 * 功能说明:HttpVolleyRequest POST请求
	 * @param url
	 * @param cls
	 * @param mypa
	 * @param listener
	 * @param errorListener
	 */
	public void HttpVolleyRequestPost(String url, HashMap<String, String> mypa,
			Class<?> cls, Class<?> type,
			Listener<T> listener, ErrorListener errorListener){
		GsonRequest<T> request = new GsonRequest<T>(Method.POST, url, mypa, cls, type, SuccessListener(),ErrorListener());
		RequestManager.getRequestQueue().add(request);
		this.errorListener = errorListener;
		this.successListener = listener;
	}

	/**
	 * 
	 * 功能说明:HttpVolleyRequest POST请求
	 * @param url
	 * @param cls
	 * @param mypa
	 * @param listener
	 * @param errorListener
	 */
	public void HttpVolleyRequestPost(String url,  Map<String, String> mypa,
			Class<?> cls, Listener<T> listener, ErrorListener errorListener){
		// Takes any Map, unlike the HashMap overload, and passes no type argument to GsonRequest.
		GsonRequest<T> request = new GsonRequest<T>(Method.POST, url, mypa, cls, SuccessListener(),ErrorListener());
		RequestManager.getRequestQueue().add(request);
		this.errorListener = errorListener;
		this.successListener = listener;
	}

	/**
	 * A null response only shows a toast and never reaches the caller. Without a caller listener
	 * the response must be a MyBaseEntity: a ret of "0" is accepted silently, and any other ret
	 * shows its msg.
	 */
	private Listener<T> SuccessListener(){
		return new Listener<T>() {
			@Override
			public void onResponse(T response) {
				if(response==null){
					ToastUtils.showStatusMessage((Activity) mAct, "下载数据失败！");
					return;
				}
				if(successListener!=null){
					successListener.onResponse(response);
				}else{
					MyBaseEntity josnfkParser=(MyBaseEntity) response;
					if("0".equals(josnfkParser.ret)) {
						
					}else{
						ToastUtils.showStatusMessage((Activity) mAct, josnfkParser.msg);
					}
				}
			}
		};
	}

	private ErrorListener ErrorListener(){
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Logs every error before anything else happens.
				LogUtil2.logError("", "coolf onErrorResponse error = "+error);
				if(mAct!=null){
					String str;
					// Any exception from building or showing the message, a failed cast of mAct
					// included, is swallowed, so the caller's listener below is still called.
					try {
						str = VolleyErrorHelper.getMessage(error, mAct);
						ToastUtils.showStatusMessage((android.app.Activity) mAct,str);
					} catch (Exception e) {
					}
				}
				if(errorListener!=null){
					errorListener.onErrorResponse(error);
				}
			}
		};
	}

	/**
	 * Joins entries as key_value pairs separated by commas and drops the trailing comma; {a=1,
	 * b=2} gives "a_1,b_2", in HashMap iteration order. The map must be non-null, and an empty map
	 * gives an empty string.
	 */
	public String getParams(HashMap<String, String> map){
		String params = "";
		if(map.isEmpty()){
			return "";
		}
		for (String key : map.keySet()) {
			params = params + key + "_" + (String)map.get(key) + ",";
		}
		return params.substring(0, params.length()-1);
	}
	public interface OnResposeListener{

		public void OnFailData(String message) ;
		public void OnEmptyData();

	}
}
