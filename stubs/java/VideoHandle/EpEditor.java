// Stand-in for EpMedia's EpEditor: runs the machine's ffmpeg (found on PATH) on the calling thread,
// with progress read from ffmpeg's "time=" lines.
package VideoHandle;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public EpEditor(Context context) {
    }

    /**
     * The command's leading "ffmpeg" names the program; the rest are its arguments. duration is
     * the output's length in microseconds.
     */
    public void execCmd(CmdList cmd, long duration, OnEditorListener listener) {
        List<String> command = new ArrayList<>(cmd);
        command.add(1, "-nostdin");
        int exitCode;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder line = new StringBuilder();
            int c;
            // ffmpeg ends its progress lines with '\r'.
            while ((c = reader.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    Matcher m = TIME.matcher(line);
                    if (m.find() && duration > 0) {
                        double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                + Double.parseDouble(m.group(3));
                        listener.onProgress((float) (seconds * 1000000 / duration));
                    }
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            exitCode = process.waitFor();
        } catch (IOException e) {
            exitCode = -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            exitCode = -1;
        }
        if (exitCode == 0) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
