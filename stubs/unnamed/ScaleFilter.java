/*
 * Stand-in for a GPUImage filter (an OpenGL shader, which is not rebuilt here): it keeps the
 * values set on it and renders nothing; the stand-in GPUImage hands pictures back unfiltered.
 */
package unnamed;

/** A one-value filter: type 0 contrast, 1 brightness. */
public class ScaleFilter extends BasicFilter {
    public final int type;
    public float value;
    public int valueLocation;

    public ScaleFilter(int type) {
        this.type = type;
    }
}
