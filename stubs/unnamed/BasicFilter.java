/*
 * Stand-in for a GPUImage filter (an OpenGL shader, which is not rebuilt here): it keeps the
 * values set on it and renders nothing; the stand-in GPUImage hands pictures back unfiltered.
 */
package unnamed;

public class BasicFilter {
    /** The stand-in has no shader program, so there is no uniform to set: the fields keep the values. */
    public void setFloat(int location, float value) {
    }
}
