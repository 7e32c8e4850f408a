/*
 * Stand-in for a GPUImage filter (an OpenGL shader, which is not rebuilt here): it keeps the
 * values set on it and renders nothing; the stand-in GPUImage hands pictures back unfiltered.
 */
package unnamed;

/** The exposure filter. */
public class IntensityFilter extends BasicFilter {
    public float value;
    public int valueLocation;
}
