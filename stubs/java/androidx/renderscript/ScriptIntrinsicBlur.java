// Stand-in for RenderScript's blur intrinsic: a box blur of the input's pixels, run in Java, one
// pass across and one down, each channel averaged over the radius.
package androidx.renderscript;

public class ScriptIntrinsicBlur {

    private int radius = 5;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        // The element is ignored here; RenderScript throws unless it is U8 or U8_4.
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        // Any value is accepted and rounded; RenderScript throws outside 0 < radius <= 25.
        this.radius = Math.round(radius);
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.width, h = input.height;
        int[] across = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                across[y * w + x] = average(input.pixels, y * w, 1, x, w);
            }
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                output.pixels[y * w + x] = average(across, x, w, y, h);
            }
        }
    }

    /**
     * The mean of each channel over the pixels at start + i * step, for i within radius of at
     * and inside 0..count-1.
     */
    private int average(int[] pixels, int start, int step, int at, int count) {
        int from = Math.max(0, at - radius), to = Math.min(count - 1, at + radius);
        int[] sum = new int[4];
        for (int i = from; i <= to; i++) {
            int p = pixels[start + i * step];
            for (int c = 0; c < 4; c++) {
                sum[c] += (p >>> (c * 8)) & 0xff;
            }
        }
        int n = to - from + 1, result = 0;
        for (int c = 0; c < 4; c++) {
            result |= (sum[c] / n) << (c * 8);
        }
        return result;
    }

    public void destroy() {
        input = null;
    }
}
