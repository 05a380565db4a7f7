/*
 * A user's profile as read-only data: identity, access token, contact fields, job, dates and
 * department membership. Every scalar is a string, including birthday and entry_time, so dates
 * arrive unparsed. With private fields, no setters and no constructor arguments, its values can
 * only be filled in by reflection-based code.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class UserInfoBean extends BaseBean {

    private String id;
    /**
     * Holds a credential, so it should be kept out of logs and plain-text storage.
     */
    private String access_token;
    private String sn;
    private String nickname;
    private String avatar;
    private String mobile;
    private String tel;
    private String email;
    private String qq;
    private String wechat;
    private String birthday;
    private String job;
    private String entry_time;
    private String department_name;
    private String master_department;
    /**
     * The only list field: unlike master_department it can hold several department strings, and it
     * is null when absent.
     */
    private List<String> under_department;

    public String getId() {
        return id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getSn() {
        return sn;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getJob() {
        return job;
    }

    public String getEntry_time() {
        return entry_time;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getMaster_department() {
        return master_department;
    }

    public List<String> getUnder_department() {
        return under_department;
    }
}
