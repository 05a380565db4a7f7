/*
 * A page of contacts. Each row holds an id, a name, a mobile number and canDelete and canEdit
 * flags.
 */
package com.mitezo.oa.domain;

import java.io.Serializable;

public class CrmContactListBean extends CrmPageBean<CrmContactListBean.ListBean> {

    public static class ListBean implements Serializable {

        private String id;
        private String contactorName;
        private String contactorMobile;
        /**
         * canDelete and canEdit are strings, so checks on them compare text rather than booleans.
         */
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

        /**
         * customer_id can be set but has no getter here, so in this class it is only written.
         */
        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }
    }
}
