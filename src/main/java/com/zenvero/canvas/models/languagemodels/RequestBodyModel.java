/*
 * Wraps one contentType string, which is set through the only constructor and can be read or
 * replaced afterwards through its accessors.
 */
package com.zenvero.canvas.models.languagemodels;

public class RequestBodyModel {
    String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public RequestBodyModel(String contentType) {
        this.contentType = contentType;
    }
}
