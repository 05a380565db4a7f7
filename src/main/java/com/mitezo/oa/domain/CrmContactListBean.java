package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CrmContactListBean extends BaseBean {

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

        private String id;
        private String contactorName;
        private String contactorMobile;
        private String canDelete;
        private String canEdit;
        private String customer_id;

        public String getId() {
            return id;
        }

        public String getContactorName() {
            return contactorName;
        }

        public String getContactorMobile() {
            return contactorMobile;
        }

        public String getCanDelete() {
            return canDelete;
        }

        public String getCanEdit() {
            return canEdit;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }
    }
}
