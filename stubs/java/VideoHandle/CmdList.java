// Stand-in for EpMedia's CmdList: an ffmpeg command, one argument an entry.
package VideoHandle;

import java.util.ArrayList;

public class CmdList extends ArrayList<String> {

    public CmdList append(String s) {
        add(s);
        return this;
    }

    public CmdList append(int i) {
        return append(String.valueOf(i));
    }

    public CmdList append(float f) {
        return append(String.valueOf(f));
    }

    /**
     * Empty parts, as a split of " -r 30" gives, are no arguments.
     */
    public CmdList append(String[] parts) {
        for (String s : parts) {
            if (!s.isEmpty()) {
                add(s);
            }
        }
        return this;
    }
}
