package com.ixsator.hgkandroid.model;

import java.util.List;

/**
 * A group's page: its info, some members and its activities; each part may be null.
 */
public class GroupDetailBean {
    private HigroupInfoBean higroup_info;
    private MemberInfoBean member_info;
    private ActivityInfoBean activity_info;

    public HigroupInfoBean getHigroup_info() {
        return higroup_info;
    }

    public void setHigroup_info(HigroupInfoBean higroup_info) {
        this.higroup_info = higroup_info;
    }

    public MemberInfoBean getMember_info() {
        return member_info;
    }

    public void setMember_info(MemberInfoBean member_info) {
        this.member_info = member_info;
    }

    public ActivityInfoBean getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(ActivityInfoBean activity_info) {
        this.activity_info = activity_info;
    }

    /**
     * followed is 1 when the user follows the group.
     */
    public static class HigroupInfoBean {
        private String higroup_name;
        private String cover_img_url;
        private String area;
        private String master_name;
        /**
         * member_num counts the whole group, while member_info holds only some members, so the two
         * can differ.
         */
        private int member_num;
        private String slogan;
        private int followed;
        private String intro;
        private String rules;

        public String getHigroup_name() {
            return higroup_name;
        }

        public void setHigroup_name(String higroup_name) {
            this.higroup_name = higroup_name;
        }

        public String getCover_img_url() {
            return cover_img_url;
        }

        public void setCover_img_url(String cover_img_url) {
            this.cover_img_url = cover_img_url;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMaster_name() {
            return master_name;
        }

        public void setMaster_name(String master_name) {
            this.master_name = master_name;
        }

        public int getMember_num() {
            return member_num;
        }

        public void setMember_num(int member_num) {
            this.member_num = member_num;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public int getFollowed() {
            return followed;
        }

        public void setFollowed(int followed) {
            this.followed = followed;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }
    }

    /**
     * items may be null; there is no empty-list fallback here as in ActivitiesEntity.
     */
    public static class MemberInfoBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Both nested classes are named ItemsBean; name them as MemberInfoBean.ItemsBean and
         * ActivityInfoBean.ItemsBean.
         */
        public static class ItemsBean {
            /**
             * user_id is a String here, while BaomingTeamItemBean.MembersEntity keeps user_id as
             * an int.
             */
            private String user_id;
            private String avatar_url;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }
        }
    }

    /**
     * items may be null, with no empty-list fallback.
     */
    public static class ActivityInfoBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            /**
             * activity_id is an int, while the group and user ids in this class are Strings.
             */
            private int activity_id;
            private String title;
            /**
             * start_time stays the raw string; nothing here parses it as a date.
             */
            private String start_time;
            private String activity_address;
            private String category_name;
            private String cover_img_url;

            public int getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(int activity_id) {
                this.activity_id = activity_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getActivity_address() {
                return activity_address;
            }

            public void setActivity_address(String activity_address) {
                this.activity_address = activity_address;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getCover_img_url() {
                return cover_img_url;
            }

            public void setCover_img_url(String cover_img_url) {
                this.cover_img_url = cover_img_url;
            }
        }
    }
}
