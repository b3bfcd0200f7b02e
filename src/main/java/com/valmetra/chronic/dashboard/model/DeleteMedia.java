package com.valmetra.chronic.dashboard.model;

/**
 * Reply to deleting a media item: status is true when it was deleted.
 */
public class DeleteMedia {
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
