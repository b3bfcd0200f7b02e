/*
 * Holds one attachment's file, name, type, extension, URL, server ID and uploaded flag, and has no
 * logic of its own. Some fields have only setters here, so this class never reads them back.
 */
package com.brareren.hicarelibrary.communication.model;

import java.io.File;
import java.io.Serializable;

/**
 * An attachment on a compose, reply or forward screen: a local file, or (file null) one already on the server.
 */
public class FileModel implements Serializable {
    /**
     * This is serialized along with the model, because java.io.File implements Serializable.
     */
    private File file;
    private String filename;
    private String filetype;
    private String fileExtension;
    private String fileurl;
    /**
     * A boxed Integer, so a missing server ID can be null rather than 0.
     */
    private Integer attachmentId;
    /**
     * Defaults to false, and like fileExtension and fileurl it is write-only in this class.
     */
    private boolean uploaded;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public Integer getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
