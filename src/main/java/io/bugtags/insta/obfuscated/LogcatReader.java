/*
 * Runs "logcat -v time" on a background thread and hands each output line to the listener on that
 * thread. start replaces any running reader thread, stop interrupts it, and the child process is
 * destroyed when reading ends.
 */
package io.bugtags.insta.obfuscated;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatReader implements Runnable {
    private Thread thread;
    private Listener listener;

    public interface Listener {

        public void onLogcatLineFeed(String feed);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void run() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("logcat -v time");
            readLines(process);
        } catch (IOException e) {
            // An IOException from exec or reading is printed; the finally block still destroys the
            // process.
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private void readLines(Process process) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        // The interrupt flag is checked only after readLine returns, so stop takes effect when the
        // next line arrives or the stream ends.
        while ((line = reader.readLine()) != null && !Thread.currentThread().isInterrupted()) {
            if (listener != null) {
                listener.onLogcatLineFeed(line);
            }
        }
        reader.close();
    }
}
