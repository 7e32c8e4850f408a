/*
 * Replacement for the photo picker library's callback (outside code that no registry serves).
 */
package unnamed;

import java.util.List;

public interface PickerCallback {
    void onImagesPicked(List list, int source, int type);

    void onPhotoCanceled(int source, int type);
}
