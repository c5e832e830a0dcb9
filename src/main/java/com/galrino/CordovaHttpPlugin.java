/*
 * Dispatches the web page's exec calls. "put" and "delete" read a URL, a params object and a
 * headers object from args, copy both objects into string maps, and queue a CordovaHttpPut or
 * CordovaHttpDelete runnable on the host's thread pool, so execute returns before any answer is
 * sent. "acceptAllCerts" sets CordovaHttp's static flag and answers success at once. Any other
 * action returns false.
 */
package com.galrino;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaHttpPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("put") || action.equals("delete")) {
            String urlString = args.getString(0);
            // getJSONObject throws JSONException when an argument is missing or is not an object,
            // and that exception leaves execute to the host.
            Map<String, String> params = this.getStringMap(args.getJSONObject(1));
            Map<String, String> headers = this.getStringMap(args.getJSONObject(2));
            // The request answers the web page itself, from its worker thread.
            Runnable request = action.equals("put")
                    ? new CordovaHttpPut(urlString, params, headers, callbackContext)
                    : new CordovaHttpDelete(urlString, params, headers, callbackContext);
            this.cordova.getThreadPool().execute(request);
            return true;
        } else if (action.equals("acceptAllCerts")) {
            // The flag is static, so it holds for every request of any plugin instance that checks
            // it afterwards.
            CordovaHttp.acceptAllCerts(args.getBoolean(0));
            callbackContext.success();
            return true;
        }
        // Returning false tells the host that the action is unknown.
        return false;
    }

    // Android's org.json has no toMap(), so the object is copied through its keys.
    private Map<String, String> getStringMap(JSONObject object) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString gives any value as text, so a number 640 in the page's object is sent as
            // "640".
            map.put(key, object.optString(key));
        }
        return map;
    }

}
