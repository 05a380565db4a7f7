/*
 * A page of follow-up records. Each row has an avatar, a nickname, a creation time, a type name,
 * the record text and an address, all strings with getters only.
 */
package com.mitezo.oa.domain;

import java.io.Serializable;

public class CrmFollowListBean extends CrmPageBean<CrmFollowListBean.ListBean> {

    public static class ListBean implements Serializable {

        private String avatar;
        private String nickname;
        /**
         * create_time keeps the text as received; nothing in this class parses it as a date.
         */
        private String create_time;
        private String type_name;
        private String record;
        private String address;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getType_name() {
            return type_name;
        }

        public String getRecord() {
            return record;
        }

        public String getAddress() {
            return address;
        }
    }
}
