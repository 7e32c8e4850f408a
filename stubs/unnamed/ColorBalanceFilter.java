/*
 * Stand-in for a GPUImage filter (an OpenGL shader, which is not rebuilt here): it keeps the
 * values set on it and renders nothing; the stand-in GPUImage hands pictures back unfiltered.
 */
package unnamed;

/** Type 0 highlights and shadows, type 1 white balance (temperature). */
public class ColorBalanceFilter extends BasicFilter {
    public final int type;
    public float highlights;
    public int highlightsLocation;
    public float shadows;
    public int shadowsLocation;
    public float temperature;

    public ColorBalanceFilter(int type) {
        this.type = type;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
