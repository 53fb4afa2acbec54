package com.elvovel.chatroom.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class VolleyErrorHelper {

    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     */
    public static String getMessage(Object object, Context context) {
        // Timeouts are checked first so they get the "server down" text rather than falling into
        // the network branch.
        if (object instanceof TimeoutError) {
            return context.getResources().getString(R.string.general_server_down);
        }
        else if (isServerProblem(object)) {
            // AuthFailureError is handled as a server problem, so it can show a message supplied
            // by the server.
            return handleServerError(object, context);
        }
        else if (isNetworkProblem(object)) {
            return context.getResources().getString(R.string.general_no_internet);
        }
        return context.getResources().getString(R.string.general_error);
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     */
    private static String handleServerError(Object err, Context context) {
        // The cast is safe only because isServerProblem admitted just VolleyError subclasses.
        VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // Only 401, 404 and 422 are searched for an "error" field in the body; all other
            // statuses show the server-down text.
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    try {
                        // server might return error like this { "error": "Some error occured" }
                        // Use "Gson" to parse the result
                        Map<String, String> result = new Gson().fromJson(
                                new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());
                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return context.getResources().getString(R.string.general_error);
                default:
                    return context.getResources().getString(R.string.general_server_down);
            }
        }
        // When there is no response at all, the general error text is shown.
        return context.getResources().getString(R.string.general_error);

    }

}
