/*
 * One work message summary keyed by message_type, with cover, title, content, time and count. Its
 * shape matches MessageBean except that message_type takes the place of message_module_sn; all
 * fields are strings.
 */
package com.mitezo.oa.domain;

public class WorkMessageBean {

    private String message_type;
    private String cover;
    private String title;
    private String content;
    private String message_time;
    private String message_num;

    public String getMessage_type() {
        return message_type;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMessage_time() {
        return message_time;
    }

    public String getMessage_num() {
        return message_num;
    }
}
