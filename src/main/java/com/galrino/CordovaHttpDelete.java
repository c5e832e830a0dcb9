/*
 * Runs an HTTP DELETE and reports the result to a Cordova callback as a JSON object with status,
 * headers, and either data or error. Replies with status 2xx go to success and all others go to
 * error, while network failures become fixed messages.
 */
package com.galrino;

import com.github.kevinsawicki.http.HttpRequest;

import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaHttpDelete extends CordovaHttp implements Runnable {

    public CordovaHttpDelete(String urlString, Map<?, ?> params, Map<String, String> headers, CallbackContext callbackContext) {
        super(urlString, params, headers, callbackContext);
    }

    @Override
    public void run() {
        try {
            // The params map is passed along with the URL here rather than written as a request
            // body, unlike the PUT variant.
            HttpRequest request = HttpRequest.delete(this.getUrlString(), this.getParams());
            this.setupSecurity(request);
            request.acceptCharset("UTF-8");
            request.headers(this.getHeaders());

            // Calling code() sends the request, so security, charset and headers must be set
            // before this line.
            int code = request.code();
            String body = request.body("UTF-8");

            JSONObject response = new JSONObject();
            response.put("status", code);
            // For example, a 204 reply goes to success with its body under data, and a 404 goes to
            // error with its body under error.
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
            this.respondWithError("There was an error generating the response");
        } catch (HttpRequest.HttpRequestException e) {
            // An unresolvable host is reported with status 0 because no server ever answered.
            if (e.getCause() instanceof UnknownHostException) {
                this.respondWithError(0, "The host could not be resolved");
            } else if (e.getCause() instanceof SSLHandshakeException) {
                this.respondWithError("SSL handshake failed");
            } else {
                this.respondWithError("There was an error with the request: " + e.getMessage());
            }
        }
    }

}
