/*
 * Replacement for the photo picker library's callback (outside code that no registry serves).
 */
package unnamed;

import java.util.List;

/** Receives a pick's result. Sources: 1 gallery, 2 documents, 3 camera. */
public interface PickerCallback {
    void onImagesPicked(List files, int source, int type);

    void onPhotoCanceled(int source, int type);
}
