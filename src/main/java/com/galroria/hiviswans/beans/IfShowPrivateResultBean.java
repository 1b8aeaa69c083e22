package com.galroria.hiviswans.beans;

/**
 * The server's answer to user/privacy: data.status 1 asks the app to show the consent dialog.
 */
public class IfShowPrivateResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
