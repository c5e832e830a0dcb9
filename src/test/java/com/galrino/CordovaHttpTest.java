/*
 * These tests call run on CordovaHttpPut and CordovaHttpDelete directly on the test thread, so the
 * callback is set by the time run returns, and no server or thread pool is needed. put and delete
 * each assert that the error callback was used. The two tests check the status and error text for
 * a host that cannot be resolved and for a port where nothing listens.
 */
package com.galrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Test;

public class CordovaHttpTest {

    private static CapturedCallback put(String url) {
        CapturedCallback callback = new CapturedCallback();
        new CordovaHttpPut(url, Collections.singletonMap("a", "1"), Collections.<String, String>emptyMap(), callback).run();
        assertEquals("error", callback.callback);
        return callback;
    }

    private static CapturedCallback delete(String url) {
        CapturedCallback callback = new CapturedCallback();
        new CordovaHttpDelete(url, Collections.emptyMap(), Collections.<String, String>emptyMap(), callback).run();
        assertEquals("error", callback.callback);
        return callback;
    }

    @Test
    public void unresolvableHostAnswersStatusZero() throws Exception {
        // The reserved .invalid domain never resolves, so both requests fail before any connection
        // is made.
        for (CapturedCallback callback : new CapturedCallback[] { put("http://nohost.invalid/"), delete("http://nohost.invalid/") }) {
            assertEquals(0, callback.answer.getInt("status"));
            assertEquals("The host could not be resolved", callback.answer.getString("error"));
        }
    }

    @Test
    public void refusedConnectionAnswersStatus500() throws Exception {
        int port;
        // The socket takes a free loopback port and is closed right away, which leaves a port with
        // nothing listening, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/notes/7";
        for (CapturedCallback callback : new CapturedCallback[] { put(url), delete(url) }) {
            assertEquals(500, callback.answer.getInt("status"));
            assertTrue(callback.answer.getString("error").startsWith("There was an error with the request: "));
        }
    }

}
