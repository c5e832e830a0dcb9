package com.galrino;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CordovaHttp {

    // Off by default: certificates and host names are checked.
    private static boolean acceptAllCerts = false;

    private String urlString;
    private Map<?, ?> params;
    private Map<String, String> headers;
    private CallbackContext callbackContext;

    public CordovaHttp(String urlString, Map<?, ?> params, Map<String, String> headers, CallbackContext callbackContext) {
        this.urlString = urlString;
        this.params = params;
        this.headers = headers;
        this.callbackContext = callbackContext;
    }

    public static void acceptAllCerts(boolean accept) {
        acceptAllCerts = accept;
    }

    protected String getUrlString() {
        return this.urlString;
    }

    protected Map<?, ?> getParams() {
        return this.params;
    }

    protected Map<String, String> getHeaders() {
        return this.headers;
    }

    protected CallbackContext getCallbackContext() {
        return this.callbackContext;
    }

    protected void setupSecurity(HttpRequest request) {
        if (acceptAllCerts) {
            request.trustAllCerts();
            request.trustAllHosts();
        }
    }

    // Every failure of the request but an unresolvable host is reported as status 500.
    protected void respondWithError(String msg) {
        this.respondWithError(500, msg);
    }

    protected void respondWithError(int status, String msg) {
        JSONObject response = new JSONObject();
        try {
            response.put("status", status);
            response.put("error", msg);
        } catch (JSONException e) {
            // Only a null name or a non-finite number fails to be put, and neither is put here.
        }
        this.callbackContext.error(response);
    }

}
