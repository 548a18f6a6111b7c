/*
 * Describes one file to attach to a request: its display name, its path on disk, the property name
 * it is sent under, and an OkHttp media type. isValid checks both the strings and the file system
 * at the moment it is called. The setters can change any field afterwards, so a file that was
 * valid once may not stay valid.
 */
package com.belteza.networks.models;

import android.text.TextUtils;

import java.io.File;

public class AttachmentFile {

    private String filename;
    private String filepath;
    private String propertyName;
    private okhttp3.MediaType mediaType;

    public AttachmentFile(String filename, String filepath, String propertyName, okhttp3.MediaType mediaType) {
        this.filename = filename;
        this.filepath = filepath;
        this.propertyName = propertyName;
        this.mediaType = mediaType;
    }

    /**
     * Builds a new File from the current path on each call and does not check that the file
     * exists.
     */
    public File getFile() {
        return new File(filepath);
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public okhttp3.MediaType getMediaType() {
        return mediaType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Returns false for a null or empty name or path, and for a path that names a directory or
     * nothing at all. For example, a name of "a.jpg" with a path pointing at a folder gives false.
     */
    public boolean isValid() {
        boolean valid = !TextUtils.isEmpty(filename) && !TextUtils.isEmpty(filepath);
        if (valid) {
            File file = new File(filepath);
            valid = file.exists() && file.isFile();
        }
        return valid;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setMediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
