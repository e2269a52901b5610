/*
 * Holds the current user as a process-wide singleton, with the profile fields in a nested data
 * object. getInstance creates an empty user on first use, so callers always get an object.
 * BaseApplication replaces that object through setInstance with the user restored from
 * preferences.
 */
package com.ixlelia.radio.entity;

/**
 * 当前用户 login.do，未登录时为空用户
 */
public class UserData {
    private static UserData instance;
    /**
     * Created eagerly so that getData on a fresh user returns an object whose fields can be set
     * directly, until setData replaces it.
     */
    private DataBean data = new DataBean();

    public static UserData getInstance() {
        // Created on the first call. A user who never logged in gets this empty instance, with
        // every profile field null.
        if (instance == null) {
            instance = new UserData();
        }
        return instance;
    }

    public static void setInstance(UserData userData) {
        instance = userData;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String username;
        private String nickname;
        private String headimgurl;
        private String sex;
        private String birthday;
        /**
         * 0-手机号 1-微信 2-QQ 3-微博
         */
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
