/*
 * Runs an HTTP PUT and reports it to a Cordova callback as JSON with status, headers, and data or
 * error. The params map becomes the request body, and failures before any reply are turned into
 * fixed messages.
 */
package com.galrino;

import com.github.kevinsawicki.http.HttpRequest;

import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaHttpPut extends CordovaHttp implements Runnable {

    public CordovaHttpPut(String urlString, Map<?, ?> params, Map<String, String> headers, CallbackContext callbackContext) {
        super(urlString, params, headers, callbackContext);
    }

    @Override
    public void run() {
        try {
            HttpRequest request = HttpRequest.put(this.getUrlString());
            this.setupSecurity(request);
            request.acceptCharset("UTF-8");
            request.headers(this.getHeaders());
            // The body is written after the headers are set, because the headers have to reach the
            // connection before any content is sent.
            request.requestBody(this.getParams());

            // Reading code() completes the exchange, so nothing about the request can be changed
            // after this point.
            int code = request.code();
            String body = request.body("UTF-8");

            JSONObject response = new JSONObject();
            response.put("status", code);
            // The success range is half-open: 200 through 299 count as success, and 300 is already
            // treated as an error.
            if (code >= 200 && code < 300) {
                response.put("data", body);
                response.put("headers", request.jsonHeaders());
                this.getCallbackContext().success(response);
            } else {
                response.put("error", body);
                response.put("headers", request.jsonHeaders());
                this.getCallbackContext().error(response);
            }
        } catch (JSONException e) {
            respondWithError("There was an error generating the response");
        } catch (HttpRequest.HttpRequestException e) {
            if (e.getCause() instanceof UnknownHostException) {
                // Status 0 marks a host that never resolved, which separates it from replies the
                // server actually sent.
                respondWithError(0, "The host could not be resolved");
            } else if (e.getCause() instanceof SSLHandshakeException) {
                respondWithError("SSL handshake failed");
            } else {
                respondWithError("There was an error with the request: " + e.getMessage());
            }
        }
    }

}
