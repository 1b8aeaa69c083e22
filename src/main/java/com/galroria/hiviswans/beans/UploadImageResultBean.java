package com.galroria.hiviswans.beans;

/**
 * The server's answer to file/feedback_img/upload: data holds where the images are now, and is
 * sent on as the feedback's "imgs".
 */
public class UploadImageResultBean {
    private String data;

    public String getData() {
        return data;
    }
}
