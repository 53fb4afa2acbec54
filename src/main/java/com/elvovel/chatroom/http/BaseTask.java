/*
 * Wraps one Retrofit call and delivers its result to one of three listener styles, checking
 * connectivity first and, when offline, failing at once and showing a toast. The constructor used
 * decides which handle method has a call to run: the two-argument form fills mCall and
 * mNoBaseMobleCall, and the three-argument form fills mCall2 and mNoBaseMobleCall. handleResponse
 * and handleErrorResponse unwrap a BaseEntity envelope, handleNoBaseResponse passes the raw body,
 * and handleBodyResponse hands over the whole envelope. A Retrofit Call can be enqueued only once,
 * so each task serves a single handle call.
 */
package com.elvovel.chatroom.http;

import android.content.Context;

import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.NetworkStateHelper;
import com.elvovel.chatroom.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseTask<T> {

    /**
     * Holds the call for the envelope-unwrapping handlers; it stays null when the three-argument
     * constructor is used.
     */
    private Call<BaseEntity<T>> mCall;
    private Call<BaseEntity> mCall2;
    private Call<T> mNoBaseMobleCall;


    private Context mContext;
    private final boolean SUCCESS = true;
    private final String TAG = "response";
    private final String OK = "OK";


    /**
     * The raw Call is stored in both typed fields without a check, so T must match what the call
     * really returns or a ClassCastException appears in the callback.
     */
    public BaseTask(Context context, Call call) {

        mCall = call;
        mContext = context;
        mNoBaseMobleCall = call;
    }

    /**
     * 供 handleBodyResponse 使用的请求
     *
     * @param context
     * @param call
     */
    public BaseTask(Context context, Call call, boolean isNoBaseModle) {

        // The boolean is never read; this form exists so that mCall2 is filled for
        // handleBodyResponse, which leaves mCall null.
        mCall2 = call;
        mContext = context;
        mNoBaseMobleCall = call;
    }

    /**
     * 非Base下 的网络请求
     *
     * @param listener
     */
    public void handleNoBaseResponse(final ResponseListener listener) {

        // When offline, nothing is enqueued; the listener fails at once on the caller's thread,
        // before the toast.
        if (NetworkStateHelper.getInstance(mContext).isNetworkAvailable()) {

            mNoBaseMobleCall.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {

                    T body = response.body();

                    if (body != null) {

                        // A body only counts as a success on a 2xx status with no error body;
                        // every other path ends in onFail, which carries no reason.
                        if (response.isSuccessful() && response.errorBody() == null) {

                            listener.onSuccess(response.body());
                        } else {
                            listener.onFail();
                        }
                    } else {
                        listener.onFail();
                    }
                }

                // A transport failure ends in onFail as well.
                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    listener.onFail();
                }
            });
        } else {

            listener.onFail();
            ToastUtils.showStatusMessage(mContext, "无网络连接，请检查网络设置！");
        }
    }

    /**
     * 请求网络
     *
     * @param listener
     */


    public void handleResponse(final ResponseListener listener) {

        if (NetworkStateHelper.getInstance(mContext).isNetworkAvailable()) {

            // Retrofit on Android runs these callbacks on the main thread, so listeners may touch
            // the UI.
            mCall.enqueue(new Callback<BaseEntity<T>>() {
                @Override
                public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {

                    BaseEntity<T> body = response.body();


                    if (body != null) {

                        if (response.isSuccessful() && response.errorBody() == null) {

                            // A successful envelope with null data ends in onFail.
                            if (body.getData() != null) {
                                listener.onSuccess(response.body().getData());
                            } else {
                                listener.onFail();
                            }

                        } else {
                            listener.onFail();
                        }
                    } else {


                        listener.onFail();
                    }
                }

                @Override
                public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                    // A transport error is logged, then reported as a plain failure.
                    LogUtil2.debug("=============== onFailure ============="+t.getMessage());

                    listener.onFail();
                }
            });
        } else {

            listener.onFail();
            ToastUtils.showStatusMessage(mContext, "无网络连接，请检查网络设置！");
        }
    }

    /**
     * 请求网络
     *
     * @param listener
     */
    public void handleErrorResponse(final ResponseErrorListener listener) {

        if (NetworkStateHelper.getInstance(mContext).isNetworkAvailable()) {

            mCall.enqueue(new Callback<BaseEntity<T>>() {
                @Override
                public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {

                    BaseEntity<T> body = response.body();


                    // A null body ends in onFail with the HTTP status message.
                    if (body != null) {

                        if (response.isSuccessful() && response.errorBody() == null) {

                            // Here the envelope's own success flag decides, so the server can
                            // reject a request inside an HTTP 200 and the caller gets its message.
                            if (body.isSuccess()) {

                                listener.onSuccess(response.body().getData());
                            } else {
                                listener.onFail(response.body().getMessage());
                            }

                        } else {
                            // A non-2xx response that still parsed into an envelope reports the
                            // envelope's message, not the HTTP status text.
                            listener.onFail(response.body().getMessage());
                        }
                    } else {
                        listener.onFail(response.message());
                    }
                }

                @Override
                public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                    // The message of a transport error, such as a timeout, goes straight to the
                    // listener.
                    listener.onFail(t.getMessage());
                }
            });
        } else {
            ToastUtils.showStatusMessage(mContext, "无网络连接，请检查网络设置！");
            listener.onFail("无网络连接，请检查网络设置！");
        }
    }

    /**
     * 请求网络
     *
     * @param listener
     */
    public void handleBodyResponse(final ResponseBodyListener listener) {

        if (NetworkStateHelper.getInstance(mContext).isNetworkAvailable()) {

            mCall2.enqueue(new Callback<BaseEntity>() {

                @Override
                public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {

                    // No status or success-flag check is made here, so the caller must inspect the
                    // envelope it receives.
                    if (response.body() != null) {
                        listener.onSuccess(response.body());
                    } else {
                        listener.onFail(response.message());
                    }


                }

                @Override
                public void onFailure(Call<BaseEntity> call, Throwable t) {

                    // A null throwable returns early, so the listener is never called in that
                    // case.
                    if(t==null)return;
                    listener.onFail(t.getMessage());
                }
            });
        } else {
            listener.onFail("无网络连接，请检查网络设置！");
            ToastUtils.showStatusMessage(mContext, "无网络连接，请检查网络设置！");

        }
    }


    /**
     * The handle methods take these listeners as raw types, so the data type is not checked at
     * compile time.
     */
    public interface ResponseListener<T> {

        void onSuccess(T data);

        void onFail();
    }

    public interface ResponseErrorListener<T> {

        void onSuccess(T data);

        void onFail(String message);
    }

    public interface ResponseBodyListener {

        void onSuccess(BaseEntity data);

        void onFail(String message);
    }

}
