/*
 * Stand-in for a GPUImage filter (an OpenGL shader, which is not rebuilt here): it keeps the
 * values set on it and renders nothing; the stand-in GPUImage hands pictures back unfiltered.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends BasicFilter {
    public final List<BasicFilter> filters = new ArrayList<>();

    public void addFilter(BasicFilter filter) {
        filters.add(filter);
    }
}
