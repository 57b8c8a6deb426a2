/*
 * Launches stubs/AppServer.java as a child JVM from the running Java home, then blocks until
 * localhost:18080 accepts a connection. A second start reuses the running process, and stop ends
 * it and clears the field so a later start launches a new one.
 */
package jp.co.ralletra.jds_okaden;

import java.io.IOException;
import java.net.Socket;

/** Starts the stand-in server, stubs/AppServer.java, for the tests: once, ended with the test run. */
public class StubServer {
    private static Process process;

    public static synchronized void start() throws Exception {
        if (process == null) {
            process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AppServer.java").inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        // Polls up to 200 times with 100 ms between tries, about 20 seconds, before giving up.
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("localhost", 18080)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the stand-in server did not start");
    }

    public static synchronized void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
        process = null;
    }
}
