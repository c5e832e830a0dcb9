/*
 * Stand-in for the Cordova app that hosts the plugin (Cordova's Android framework does not run here).
 * It does the host's part of one cordova.exec call and no more: `PluginHost SERVICE ACTION` reads the
 * call's JSON argument array from standard input, finds SERVICE's class in xml/config.xml, creates it
 * with a thread pool of its own, calls execute(ACTION, args, callbackContext), and waits for the pool
 * to finish the work. Answers to the web page are printed by CallbackContext.
 */
package org.apache.cordova;

import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONTokener;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PluginHost {

    public static void main(String[] args) throws Exception {
        String service = args[0];
        String action = args[1];
        JSONArray execArgs = new JSONArray(new JSONTokener(new InputStreamReader(System.in, "UTF-8")));
        String className = findPluginClass(service);
        if (className == null) {
            System.out.println("No plugin for the service " + service + " in xml/config.xml");
            System.exit(1);
        }
        CordovaPlugin plugin = (CordovaPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
        ExecutorService threadPool = Executors.newCachedThreadPool();
        plugin.cordova = () -> threadPool;
        String callbackId = service + "1";
        boolean valid = plugin.execute(action, execArgs, new CallbackContext(callbackId));
        threadPool.shutdown();
        if (!valid) {
            System.out.println(callbackId + " error: Invalid action " + action);
            System.exit(1);
        }
        threadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
    }

    // The android-package param of the <feature> named after the service.
    private static String findPluginClass(String service) throws Exception {
        NodeList features = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(PluginHost.class.getResourceAsStream("/xml/config.xml")).getElementsByTagName("feature");
        for (int i = 0; i < features.getLength(); i++) {
            Element feature = (Element) features.item(i);
            NodeList params = feature.getElementsByTagName("param");
            for (int j = 0; service.equals(feature.getAttribute("name")) && j < params.getLength(); j++) {
                Element param = (Element) params.item(j);
                if (param.getAttribute("name").equals("android-package")) {
                    return param.getAttribute("value");
                }
            }
        }
        return null;
    }

}
