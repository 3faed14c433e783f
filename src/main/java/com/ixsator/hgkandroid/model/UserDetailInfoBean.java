package com.ixsator.hgkandroid.model;

/**
 * A user's profile under the user key.
 */
public class UserDetailInfoBean {
    private DetailBean user;

    public DetailBean getUser() {
        return user;
    }

    public void setUser(DetailBean user) {
        this.user = user;
    }

    /**
     * followed is the text "true" when the viewer follows this user; gender 1 is male, 2
     * female; birthday is text like 1990-1-31.
     */
    public static class DetailBean {
        private String user_id;
        private String nickname;
        private String hseq;
        private String signature;
        private int follower_num;
        private int medal_num;
        private String role_name;
        private String avatar_url;
        private String followed;
        private String qr_img_url;
        private int gender;
        private String birthday;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHseq() {
            return hseq;
        }

        public void setHseq(String hseq) {
            this.hseq = hseq;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getFollower_num() {
            return follower_num;
        }

        public void setFollower_num(int follower_num) {
            this.follower_num = follower_num;
        }

        public int getMedal_num() {
            return medal_num;
        }

        public void setMedal_num(int medal_num) {
            this.medal_num = medal_num;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getFollowed() {
            return followed;
        }

        public void setFollowed(String followed) {
            this.followed = followed;
        }

        public String getQr_img_url() {
            return qr_img_url;
        }

        public void setQr_img_url(String qr_img_url) {
            this.qr_img_url = qr_img_url;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
