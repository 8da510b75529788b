// Stand-in for RenderScript's context: the blur below runs in plain Java, so it holds nothing.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
