/*
 * One notice as read-only data: id, title, content, nickname, creation time and is_read. All six
 * are strings, so callers must parse the time and the read state.
 */
package com.mitezo.oa.domain;

public class NoticeMessageBean {

    private String notice_id;
    private String title;
    private String content;
    private String nickname;
    private String create_time;
    private String is_read;

    public String getNotice_id() {
        return notice_id;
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
