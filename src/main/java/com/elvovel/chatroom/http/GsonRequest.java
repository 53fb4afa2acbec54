/*
 * Volley request that turns the raw reply into a typed model. The constructors differ only in
 * whether form params and an item type are given, and all of them funnel into the full one. That
 * constructor rewrites the url through RServices.volleyUrl and builds the Gson target type once.
 * parseNetworkResponse decodes the body with the charset from the headers and parses it. Volley
 * then calls deliverResponse with the result, or the error listener with a ParseError.
 */
package com.elvovel.chatroom.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Volley request whose response JSON is parsed by Gson into cls, or into cls&lt;type&gt; when an
 * item type is given (e.g. BaseListEntity&lt;RechargeEntity&gt;). POST params are sent as a form.
 */
public class GsonRequest<T> extends Request<T> {
    /**
     * One Gson per request object, with no custom adapters, so fields map by name.
     */
    private final Gson gson = new Gson();
    private final Type resultType;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<?> cls, Class<?> type,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, cls, type, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class<?> cls,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, cls, null, listener, errorListener);
    }

    public GsonRequest(int method, String url, Map<String, String> params, Class<?> cls,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, params, cls, null, listener, errorListener);
    }

    public GsonRequest(int method, String url, Map<String, String> params, Class<?> cls, Class<?> type,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, RServices.volleyUrl(url), errorListener);
        this.params = params;
        this.listener = listener;
        // Example: cls BaseListEntity with type RechargeEntity gives
        // BaseListEntity<RechargeEntity>, so list items are built as that class rather than as
        // maps. With type null the raw cls is used, which only suits non-generic models.
        this.resultType = type == null ? cls : TypeToken.getParameterized(cls, type).getType();
    }

    /** The signed-in user's token and id, as HeaderInterceptor adds them to the Retrofit calls. */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copies the base headers into a new mutable map, so adding entries never touches the map
        // Volley returned.
        Map<String, String> headers = new java.util.HashMap<>(super.getHeaders());
        // A header is added only when its value is non-empty, so a signed-out user sends neither.
        if (!android.text.TextUtils.isEmpty(com.elvovel.chatroom.MyApplication.getApiToken())) {
            headers.put(HeaderInterceptor.HTTP_HEADER_KEY_USER_TOKEN, com.elvovel.chatroom.MyApplication.getApiToken());
        }
        if (!android.text.TextUtils.isEmpty(com.elvovel.chatroom.MyApplication.getUserUnid())) {
            headers.put(HeaderInterceptor.HTTP_HEADER_KEY_USER_ID, com.elvovel.chatroom.MyApplication.getUserUnid());
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // With null params the request falls back to Volley's default.
        return params != null ? params : super.getParams();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with utf-8 used when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // An empty body makes Gson return null, which is then delivered as a null success.
            T result = gson.fromJson(json, resultType);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failures become a ParseError, which Volley routes to the error listener instead
            // of the listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The listener may be null, in which case the parsed result is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
