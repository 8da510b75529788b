// Stand-in for RenderScript's Element: the only pixel kind used is four 8-bit channels.
package androidx.renderscript;

public class Element {

    public static Element U8_4(RenderScript rs) {
        // A new, empty Element on each call; RenderScript returns one describing four 8-bit
        // channels.
        return new Element();
    }
}
