package com.galrino;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/** Keeps the answer that a request gives the web page, and which callback it went to. */
class CapturedCallback extends CallbackContext {

    String callback;
    JSONObject answer;

    CapturedCallback() {
        super("test");
    }

    @Override
    public void success(JSONObject message) {
        this.callback = "success";
        this.answer = message;
    }

    @Override
    public void success() {
        this.callback = "success";
    }

    @Override
    public void error(JSONObject message) {
        this.callback = "error";
        this.answer = message;
    }

}
