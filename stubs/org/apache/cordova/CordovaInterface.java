/*
 * Stand-in for Cordova's CordovaInterface (Cordova's Android framework, the host, which does not run
 * here): what the host gives a plugin, here only the thread pool that runs its work.
 */
package org.apache.cordova;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {

    ExecutorService getThreadPool();

}
