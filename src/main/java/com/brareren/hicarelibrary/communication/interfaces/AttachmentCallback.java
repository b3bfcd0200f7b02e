package com.brareren.hicarelibrary.communication.interfaces;

/**
 * Told which attachment source was picked in AddPhotoBottomDialogFragment (1, 2 or 3).
 */
public interface AttachmentCallback {
    void setOption(int option);
}
