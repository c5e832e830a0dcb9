/*
 * These tests run the plugin end to end against an in-process HTTP or HTTPS server on loopback.
 * start registers one handler for every path and returns a URL on the server's chosen port.
 * execute gives the plugin a one-thread executor as the host's pool and waits for it to drain, so
 * the CapturedCallback holds the final answer when it is read. The tests cover a successful PUT, a
 * DELETE whose 404 goes to the error callback, a self-signed HTTPS server refused and then
 * accepted, and an unknown action. @After stops each server.
 */
package com.galrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CordovaHttpPluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    // PUT answers 200 and echoes the method, the form body and the X-Token header; DELETE answers 404
    // and echoes its query.
    private String start(HttpServer server) {
        this.server = server;
        server.createContext("/", exchange -> answer(exchange));
        server.start();
        String scheme = server instanceof HttpsServer ? "https" : "http";
        // The server was bound to port 0, so getAddress gives the port that the system actually
        // chose.
        return scheme + "://127.0.0.1:" + server.getAddress().getPort() + "/notes/7";
    }

    private static void answer(HttpExchange exchange) throws IOException {
        // Only the first line is read, which is enough because the form body has no newline. A
        // DELETE has no body, so this gives null there, but that branch never uses it.
        String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine();
        boolean put = exchange.getRequestMethod().equals("PUT");
        // For the request below a PUT reply is "PUT title=Lunch+%26+tea&kcal=640 abc", though the
        // two pairs may come in either order, which is why the tests check them with contains.
        byte[] reply = (put ? "PUT " + body + " " + exchange.getRequestHeaders().getFirst("X-Token")
                : "No note 7 " + exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Location", "/notes/7");
        // The 404 for DELETE is what sends that request to the plugin's error callback in the test
        // below.
        exchange.sendResponseHeaders(put ? 200 : 404, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    @After
    public void stop() {
        if (this.server != null) {
            // A new server is started in each test, so the previous one must be stopped here; 0
            // means it does not wait for open exchanges.
            this.server.stop(0);
        }
    }

    private static HttpServer loopback() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    }

    private static CapturedCallback execute(String action, JSONArray args) throws Exception {
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        CordovaHttpPlugin plugin = new CordovaHttpPlugin();
        // CordovaInterface has a single method, so a lambda returning the executor can stand in
        // for the host.
        plugin.cordova = () -> threadPool;
        CapturedCallback callback = new CapturedCallback();
        assertTrue(plugin.execute(action, args, callback));
        // The request runs on the pool after execute has returned. shutdown lets the queued task
        // finish, and awaitTermination returning false after 20 seconds fails the test instead of
        // letting it read an empty callback.
        threadPool.shutdown();
        assertTrue(threadPool.awaitTermination(20, TimeUnit.SECONDS));
        return callback;
    }

    private static JSONArray request(String url) {
        // The ampersand and the spaces check the encoding: "Lunch & tea" must arrive as
        // "Lunch+%26+tea".
        JSONObject params = new JSONObject().put("title", "Lunch & tea").put("kcal", "640");
        // The array follows the order that execute reads: URL, params, headers.
        return new JSONArray().put(url).put(params).put(new JSONObject().put("X-Token", "abc"));
    }

    @Test
    public void putSendsFormAndHeadersAndAnswersSuccess() throws Exception {
        CapturedCallback callback = execute("put", request(start(loopback())));
        assertEquals("success", callback.callback);
        assertEquals(200, callback.answer.getInt("status"));
        String data = callback.answer.getString("data");
        assertTrue(data, data.startsWith("PUT ") && data.endsWith(" abc"));
        assertTrue(data, data.contains("title=Lunch+%26+tea") && data.contains("kcal=640"));
        // The Location header set by the handler shows that the response headers reach the page
        // under "headers".
        assertEquals("/notes/7", callback.answer.getJSONObject("headers").getString("Location"));
    }

    @Test
    public void deleteSendsParamsAsQueryAndAnswered404GoesToErrorWithBody() throws Exception {
        CapturedCallback callback = execute("delete", request(start(loopback())));
        assertEquals("error", callback.callback);
        assertEquals(404, callback.answer.getInt("status"));
        String error = callback.answer.getString("error");
        // The DELETE params arrive in the query string, and the 404 body comes back as the error
        // text.
        assertTrue(error, error.startsWith("No note 7 ") && error.contains("title=Lunch+%26+tea") && error.contains("kcal=640"));
        assertEquals("/notes/7", callback.answer.getJSONObject("headers").getString("Location"));
    }

    @Test
    public void acceptAllCertsLetsASelfSignedServerAnswer() throws Exception {
        File keys = new File(this.folder.getRoot(), "keys.p12");
        char[] password = "changeit".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-alias", "server", "-dname", "CN=localhost", "-validity", "1", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        // The server needs only its own key, so default trust managers and a default random source
        // are used.
        context.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        JSONArray request = request(start(server));

        // The flag is off at first, so the handshake must fail, and the test expects exactly this
        // error text.
        CapturedCallback refused = execute("put", request);
        assertEquals("error", refused.callback);
        assertEquals("SSL handshake failed", refused.answer.getString("error"));
        try {
            // acceptAllCerts answers on the calling thread, so the pool that execute creates stays
            // empty and terminates at once.
            assertEquals("success", execute("acceptAllCerts", new JSONArray().put(true)).callback);
            CapturedCallback accepted = execute("put", request);
            assertEquals(200, accepted.answer.getInt("status"));
        } finally {
            // The flag is static and outlives this test, so it is reset even when an assertion
            // above fails.
            execute("acceptAllCerts", new JSONArray().put(false));
        }
    }

    @Test
    public void unknownActionReturnsFalse() throws Exception {
        // An unknown action returns false before cordova is touched, so the plugin needs no thread
        // pool here.
        assertFalse(new CordovaHttpPlugin().execute("post", new JSONArray(), new CapturedCallback()));
    }

}
