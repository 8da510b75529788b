// Stand-in for EpMedia's EpDraw, a picture drawn over a video: the project adds none, so only the
// members that VideoEditor reads are declared.
package VideoHandle;

public interface EpDraw {
    boolean isAnimation();

    String getPicPath();

    String getPicFilter();

    int getPicWidth();

    int getPicHeight();

    int getPicX();

    int getPicY();

    String getTime();
}
