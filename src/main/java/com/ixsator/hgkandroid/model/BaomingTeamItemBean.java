package com.ixsator.hgkandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's team as the sign-up screen reads it; members never comes back null.
 */
public class BaomingTeamItemBean {
    private String team_name;
    private List<MembersEntity> members;

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    /**
     * When members is null this returns a new empty list that is not stored, so items added to it
     * are lost.
     */
    public List<MembersEntity> getMembers() {
        return members == null ? new ArrayList<MembersEntity>() : members;
    }

    /**
     * Stores the list as given; null is allowed and reads back as an empty list.
     */
    public void setMembers(List<MembersEntity> members) {
        this.members = members;
    }

    /**
     * One team member; is_captain is 1 for the captain.
     */
    public static class MembersEntity {
        /**
         * user_id is an int here, while GroupDetailBean.MemberInfoBean.ItemsBean keeps user_id as
         * a String.
         */
        private int user_id;
        private String nickname;
        private String avatar_url;
        private String signature;
        private int is_captain;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getIs_captain() {
            return is_captain;
        }

        public void setIs_captain(int is_captain) {
            this.is_captain = is_captain;
        }
    }
}
