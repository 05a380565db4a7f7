package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CrmFollowListBean extends BaseBean {

    private List<ListBean> list;
    private int pageNo;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ListBean implements Serializable {

        private String avatar;
        private String nickname;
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
