// Stand-in for com.theartofdev.edmodo:android-image-cropper's CropImage, which no registry here
// serves. It works without the crop frame: the user picks an image with the system picker and a
// copy of it in the app's cache comes back as the result. Only the members the app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the picking and reads its result.
 */
public final class CropImage {
    /**
     * The request code the caller's onActivityResult is answered with.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /**
     * The result code when the picked image could not be copied.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * The result carried by the data of onActivityResult, or null when there is no data.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? new ActivityResult((Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT)) : null;
    }

    /**
     * Opens CropImageActivity for a result.
     */
    public static final class ActivityBuilder {
        private ActivityBuilder() {
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * The outcome of a pick: the file: Uri of the copy, null when it failed.
     */
    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return this.uri;
        }
    }
}
