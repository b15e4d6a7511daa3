/*
 * Posts a map of form fields to Constant.web through a single Volley queue shared by all
 * instances. Successes and errors both go to the caller's onSuccessResponse, so callers tell them
 * apart by the content of the string.
 */
package com.elmevio.yelomoney;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class Webservices {

    String url = "http://portal.example/webservices/default.aspx";

    public static String result;
    static RequestQueue queue;
    public static String adminImageURL = "http://portal.example/adminpanel/";


    String apiUrl = "http://portal.example/webservices/default.aspx";

    public void getData(Context c, final Map<String, String> params, final VolleyCallback callback) {
        // Replaced with Constant.web on every call, so the field's initial value is never
        // requested.
        apiUrl = Constant.web;
        // The static queue is created on the first call and reused by every later call and
        // instance.
        if (queue == null) queue = Volley.newRequestQueue(c);

        StringRequest sr = new StringRequest(Request.Method.POST, apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccessResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors arrive on the success path with a "failed" prefix; a null message gives
                // "failednull".
                callback.onSuccessResponse("failed" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley form-encodes this map, the caller's own map, as the POST body.
                return params;
            }
        };
        queue.add(sr);
    }

}
