/*
 * Stand-in for a GPUImage filter (an OpenGL shader, which is not rebuilt here): it keeps the
 * values set on it and renders nothing; the stand-in GPUImage hands pictures back unfiltered.
 */
package unnamed;

/** The colour lookup filter: its second input is the lookup table. */
public class LookupFilter extends TwoInputFilter {
}
