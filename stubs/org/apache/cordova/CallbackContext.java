/*
 * Stand-in for Cordova's CallbackContext (Cordova's Android framework, the host, which does not run
 * here). It hands a plugin's result to the web page; in this stand-in the web page is standard
 * output, one line a result.
 */
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {

    private final String callbackId;

    public CallbackContext(String callbackId) {
        this.callbackId = callbackId;
    }

    public void success(JSONObject message) {
        System.out.println(this.callbackId + " success: " + message);
    }

    public void success() {
        System.out.println(this.callbackId + " success");
    }

    public void error(JSONObject message) {
        System.out.println(this.callbackId + " error: " + message);
    }

}
