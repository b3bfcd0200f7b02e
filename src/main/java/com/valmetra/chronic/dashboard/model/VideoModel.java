/*
 * Pairs a link string with an isExternalLink flag kept as text, both set through the constructor
 * or the setters. It implements Serializable, so instances can pass through Java object
 * serialization with both fields.
 */
package com.valmetra.chronic.dashboard.model;

import java.io.Serializable;

public class VideoModel implements Serializable {

    private String isExternalLink;
    private String url;

    public VideoModel(String isExternalLink, String url) {
        this.isExternalLink = isExternalLink;
        this.url = url;
    }

    public String getIsExternalLink() {
        return isExternalLink;
    }

    public String getUrl() {
        return url;
    }

    public void setIsExternalLink(String isExternalLink) {
        this.isExternalLink = isExternalLink;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
