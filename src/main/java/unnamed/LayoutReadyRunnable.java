package unnamed;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEraseActivity;

public class LayoutReadyRunnable implements Runnable {
    public final ImgEraseActivity activity;

    public LayoutReadyRunnable(ImgEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
