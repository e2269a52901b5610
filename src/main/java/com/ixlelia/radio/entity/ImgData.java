/*
 * Wraps the reply to an avatar upload. Its nested data object carries the URL of the stored image.
 */
package com.ixlelia.radio.entity;

/**
 * 上传头像 uploadImg.do
 */
public class ImgData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String imageurl;

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }
    }
}
