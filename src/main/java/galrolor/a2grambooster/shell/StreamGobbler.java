/*
 * Thread that reads an input stream line by line, logs each line as output, and adds it to a list,
 * passes it to a listener, or both. It runs after start() and stops at end of stream or on a read
 * error, closing the reader in both cases.
 */
package galrolor.a2grambooster.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class StreamGobbler extends Thread {
    private String name = null;
    private BufferedReader reader = null;
    private List<String> lines = null;
    private LineListener listener = null;

    /**
     * Lines are added from the gobbler thread, so the list is complete only after that thread has
     * finished.
     */
    public StreamGobbler(String name, InputStream inputStream, List<String> outputList) {
        this.name = name;
        this.reader = new BufferedReader(new InputStreamReader(inputStream));
        this.lines = outputList;
    }

    public StreamGobbler(String name, InputStream inputStream, LineListener onLineListener) {
        // The cast chooses the list constructor with a null list, so lines go only to the
        // listener.
        this(name, inputStream, (List<String>) null);
        // Called from this thread for every line.
        this.listener = onLineListener;
    }

    @Override
    public void run() {
        try {
            String line = null;
            // readLine returns null at end of stream, which ends the loop.
            while ((line = reader.readLine()) != null) {
                Debug.logOutput(String.format("[%s] %s", name, line));
                if (lines != null) {
                    lines.add(line);
                }
                if (listener != null) {
                    listener.onLine(line);
                }
            }
        } catch (IOException e) {
            // ignore
        }

        // Closing the BufferedReader also closes the wrapped InputStreamReader and the stream
        // beneath it.
        try {
            reader.close();
        } catch (IOException e) {
            // ignore
        }
    }

    static public interface LineListener {
        public void onLine(String line);
    }
}
