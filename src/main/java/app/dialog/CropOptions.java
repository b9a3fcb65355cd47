package app.dialog;

import com.theartofdev.edmodo.cropper.CropImage;

/**
 * The image cropper as the painting screen opens it for a new background.
 */
public class CropOptions {
    /**
     * The cropper's builder; its start(Activity) lets the user pick an image and answers the
     * activity's onActivityResult with request code 203.
     */
    public static CropImage.ActivityBuilder buildCropOptions() {
        return CropImage.activity();
    }
}
