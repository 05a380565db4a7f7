/*
 * A BaseBean holding a list of message entries, each tied to an examine_id with a title, content,
 * nickname, creation time and is_read value. Every field is a string, including the time and the
 * read state, so callers must parse or compare them as text.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ExamineMessageBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String examine_id;
        private String title;
        private String content;
        private String nickname;
        private String create_time;
        /**
         * A string rather than a boolean, so a read check is a text comparison.
         */
        private String is_read;

        public String getExamine_id() {
            return examine_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_read() {
            return is_read;
        }
    }
}
