/*
 * Stand-in for Cordova's CordovaPlugin (Cordova's Android framework, the host, which does not run
 * here): the base class of a plugin, with the host's CordovaInterface and the entry point that the
 * web page's exec calls reach.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    public CordovaInterface cordova;

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

}
