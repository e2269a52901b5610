/*
 * Wraps the version-check reply. Its nested notice field flags whether a newer version exists, and
 * as an int it stays 0 unless it is set.
 */
package com.ixlelia.radio.entity;

/**
 * 版本信息 version.do
 */
public class Version {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 1-有新版本
         */
        private int notice;

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }
    }
}
