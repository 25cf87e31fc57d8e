/*
 * Runs two StreamGobblers over real printf processes, one collecting into a list and one into a
 * listener. Both must receive the lines in order and without newlines. The test needs a printf
 * executable on the host.
 */
package galrolor.a2grambooster.shell;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StreamGobblerTest {

    @Test
    public void outputLinesReachTheListAndTheListenerInOrder() throws Exception {
        List<String> listed = new ArrayList<>();
        List<String> heard = new ArrayList<>();
        StreamGobbler toList = new StreamGobbler("list", printTwoLines(), listed);
        StreamGobbler toListener = new StreamGobbler("listener", printTwoLines(), heard::add);
        toList.start();
        toListener.start();
        // join waits for each thread to reach the end of its stream, so the lists are complete
        // before the asserts.
        toList.join();
        toListener.join();

        assertEquals(Arrays.asList("first", "second"), listed);
        assertEquals(Arrays.asList("first", "second"), heard);
    }

    private static java.io.InputStream printTwoLines() throws Exception {
        // The doubled backslash passes \n to printf, which turns it into a newline.
        return new ProcessBuilder("printf", "first\\nsecond\\n").start().getInputStream();
    }
}
