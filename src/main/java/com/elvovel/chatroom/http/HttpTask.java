/*
 * Wraps a Retrofit call and turns its asynchronous outcome into one of four listener styles. Each
 * handler checks connectivity first, so an offline device gets an immediate failure and a toast
 * instead of an enqueued request. The two-argument constructor fills mCall and mNoBaseMobleCall.
 * The three-argument one fills mCall2 and mNoBaseMobleCall. Because a Retrofit Call can be
 * enqueued only once, call one handle method, once, per task.
 */
package com.elvovel.chatroom.http;

import android.content.Context;

import com.elvovel.chatroom.util.NetworkStateHelper;
import com.elvovel.chatroom.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpTask<T> {
    /**
     * Typed as a wrapped BaseModel<T>, but the raw Call from the constructor is assigned without
     * any check, so this type only holds if the caller's call really returns that shape.
     */
    private Call<BaseModel<T>> mCall;
    private Call<BaseModel> mCall2;
    /**
     * Unwrapped call whose body goes straight to the listener as T; both constructors set it to
     * the same call as their other field.
     */
    private Call<T> mNoBaseMobleCall;
    private Context mContext;


    /**
     * Use this constructor for handleResponse, handleErroResponse, handleCodeResponse and
     * handleNoBaseResponse; mCall2 stays null here, so handleBodyResponse needs the other
     * constructor.
     */
    public HttpTask(Context context, Call call) {
        this.mCall = call;
        mContext = context;
        this.mNoBaseMobleCall=call;
    }
    /**
     * Fills mCall2 for handleBodyResponse; mCall stays null here, so the three handlers that
     * unwrap BaseModel<T> need the two-argument constructor.
     */
    public HttpTask(Context context, Call call, boolean isNoBaseModle) {
        this.mCall2 = call;
        mContext = context;
        this.mNoBaseMobleCall=call;
    }

    /**
     * Strictest handler: onSuccess fires only for a non-null 2xx body whose isSuccess() is true
     * and whose data is non-null. Every other outcome, an offline device included, collapses into
     * a bare onFail() with no reason.
     */
    public void handleResponse(ResponseListener responsenListener) {
        if (NetworkStateHelper.getInstance(mContext).isNetworkAvailable()) {
            // enqueue returns at once and the callbacks run later; a second enqueue of the same
            // Call throws, which is why a task serves one handle call.
            mCall.enqueue(new Callback<BaseModel<T>>() {
                @Override
                public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
                    if (response.body() != null) {
                        if (response.isSuccessful() && response.errorBody() == null) {//如果是2xx
                            if (response.body().isSuccess()) {//业务是否成功
                                if (response.body().getData() != null) {
                                    responsenListener.onSuccess(response.body().getData());
                                } else {
                                    responsenListener.onFail();//数据为空
                                }
                            } else {
                                responsenListener.onFail();//业务失败
                            }
                        } else {
                            responsenListener.onFail();//拿不到数据
                        }
                    } else {
                        responsenListener.onFail();//返回为空
                    }
                }

                @Override
                public void onFailure(Call<BaseModel<T>> call, Throwable t) {
                    responsenListener.onFail();//请求失败

                }
            });
        } else {
            // Offline: nothing is sent, and the listener fails synchronously, before this method
            // returns, and only then is the toast shown.
            responsenListener.onFail();//请求失败
            ToastUtils.showStatusMessage(mContext,"无网络连接，请检查网络设置！");//无网络连接
        }
    }

    /**
     * Like handleResponse, but failures carry a reason string: the server's message when a body
     * exists, and "网络异常" when there is no body or the transport fails. Unlike handleResponse, a
     * successful body with null data still reaches onSuccess, so listeners must accept null.
     */
    public void handleErroResponse(ResponseErrorListener responsenListener) {
        if (NetworkStateHelper.getInstance(mContext).isNetworkAvailable()) {
            mCall.enqueue(new Callback<BaseModel<T>>() {
                @Override
                public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
                    if (response.body() != null) {
                        if (response.isSuccessful() && response.errorBody() == null) {//如果是2xx
                            if (response.body().isSuccess()) {//业务是否成功
                                responsenListener.onSuccess(response.body().getData());
                            } else {
                                responsenListener.onFail(response.body().getMessage());//业务失败
                            }
                        } else {
                            responsenListener.onFail(response.body().getMessage());//拿不到数据
                        }
                    } else {
                        responsenListener.onFail("网络异常");//返回为空
                    }
                }

                @Override
                public void onFailure(Call<BaseModel<T>> call, Throwable t) {//请求失败
                    responsenListener.onFail("网络异常");

                }
            });
        } else {
            // Here the toast comes before the synchronous onFail, the reverse of handleResponse.
            ToastUtils.showStatusMessage(mContext,"无网络连接，请检查网络设置！");//无网络连接
            responsenListener.onFail("无网络连接，请检查网络设置！");//请求失败
        }
    }

    /**
     * Adds the server's code to each failure. Locally detected failures (no body, transport error,
     * offline) all report the fixed code 2012, so a listener cannot tell them apart by code alone.
     */
    public void handleCodeResponse(ResponseCodeListener responseCodeListener) {
        if (NetworkStateHelper.getInstance(mContext).isNetworkAvailable()) {
            mCall.enqueue(new Callback<BaseModel<T>>() {
                @Override
                public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
                    if (response.body() != null) {
                        if (response.isSuccessful() && response.errorBody() == null) {//如果是2xx
                            if (response.body().isSuccess()) {//业务是否成功
                                responseCodeListener.onSuccess(response.body().getData());
                            } else {
                                responseCodeListener.onFail(response.body().getMessage(),response.body().getCode());//业务失败
                            }
                        } else {
                            responseCodeListener.onFail(response.body().getMessage(),response.body().getCode());//拿不到数据
                        }
                    } else {
                        responseCodeListener.onFail("网络异常",2012);//返回为空
                    }
                }

                @Override
                public void onFailure(Call<BaseModel<T>> call, Throwable t) {//请求失败
                    responseCodeListener.onFail("网络异常",2012);

                }
            });
        } else {
            ToastUtils.showStatusMessage(mContext,"无网络连接，请检查网络设置！");//无网络连接
            responseCodeListener.onFail("无网络连接，请检查网络设置！",2012);//请求失败
        }
    }

    /**
     * Passes the whole BaseModel to onSuccess whenever a body exists, without checking the HTTP
     * status or isSuccess(), so the caller does its own business check. Needs mCall2, so the task
     * must come from the three-argument constructor.
     */
    public void handleBodyResponse(ResponseBodyListener responsenListener) {
        if (NetworkStateHelper.getInstance(mContext).isNetworkAvailable()) {
            mCall2.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                    if (response.body() != null) {
                        responsenListener.onSuccess(response.body());
                    } else {
                        // Uses the HTTP status message, since there is no body to read a message
                        // from.
                        responsenListener.onFail(response.message());//返回为空
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, Throwable t) {//请求失败
                    if (t != null) {
                        responsenListener.onFail(t.getMessage());
                    }
                }
            });
        } else {
            responsenListener.onFail("无网络连接，请检查网络设置！");//请求失败
            ToastUtils.showStatusMessage(mContext,"无网络连接，请检查网络设置！");//无网络连接
        }
    }





    /**
     * Treats the body as the final T with no BaseModel unwrapping, so any non-null 2xx body
     * succeeds. Works with either constructor, since both set mNoBaseMobleCall.
     */
    public void handleNoBaseResponse(ResponseListener responseListener) {
        if (NetworkStateHelper.getInstance(mContext).isNetworkAvailable()) {
            mNoBaseMobleCall.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    if (response.body() != null) {
                        if (response.isSuccessful() ) {//如果是2xx
                           responseListener.onSuccess(response.body());
                        } else {
                            responseListener.onFail();//拿不到数据
                        }
                    } else {
                        responseListener.onFail();//返回为空
                    }
                }
                @Override
                public void onFailure(Call<T> call, Throwable t) {//请求失败
                  // Only this handler toasts the raw Throwable message on a transport failure,
                  // before calling the listener's onFail.
                  ToastUtils.showCenterToast(mContext,t.getMessage());
                  responseListener.onFail();
                }
            });
        } else {
            responseListener.onFail();//请求失败
            ToastUtils.showStatusMessage(mContext,"无网络连接，请检查网络设置！");//无网络连接
        }
    }

    /**
     * These listeners are generic on their own T, unrelated to the task's T; they are passed raw,
     * so the data object reaches onSuccess unchecked.
     */
    public interface ResponseListener<T> {
        void onSuccess(T response);

        void onFail();
    }
    public interface ResponseCodeListener<T> {
        void onSuccess(T response);

        void onFail(String message,int code);
    }
    public interface ResponseErrorListener<T> {
        void onSuccess(T response);

        void onFail(String error);
    }

    public interface ResponseBodyListener {
        void onSuccess(BaseModel response);

        void onFail(String error);
    }

}
