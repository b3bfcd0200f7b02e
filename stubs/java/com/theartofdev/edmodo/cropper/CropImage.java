// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper; no registry here serves it):
// a small working replacement written from its callers, with only the members they call. It reads
// the result a crop screen hands back: the cropped image's Uri as the result data, or the error.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    /** Request code of the crop screen. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** Result code the crop screen returns when cropping failed. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    /** Extra holding the Exception of a failed crop. */
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    /** The result carried by the crop screen's result Intent; null when there is no Intent. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        Object error = data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR);
        return new ActivityResult(data.getData(), error instanceof Exception ? (Exception) error : null);
    }

    public static class ActivityResult {
        private final Uri uri;
        private final Exception error;

        public ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image. */
        public Uri getUri() {
            return uri;
        }

        /** Why cropping failed, or null. */
        public Exception getError() {
            return error;
        }
    }
}
