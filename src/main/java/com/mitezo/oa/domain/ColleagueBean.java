/*
 * A colleague record with contact fields and profile fields; it is Serializable so it can be
 * stored or passed whole.
 */
package com.mitezo.oa.domain;

import java.io.Serializable;

public class ColleagueBean implements Serializable {

    /**
     * nickname, mobile and sortLetters are public and can be set directly; the other fields go
     * through getters and setters.
     */
    public String nickname;
    public String mobile;
    /**
     * sortLetters has no accessor and is not a constructor parameter, so only direct field access
     * sets or reads it.
     */
    public String sortLetters;
    private String id;
    private String name;
    private String department_id;
    private String department_name;
    private String avatar;
    private String email;
    private String sex;
    private String job;

    public ColleagueBean() {
    }

    /**
     * The two-argument constructor fills only nickname and mobile, so every other field stays
     * null.
     */
    public ColleagueBean(String nickname, String mobile) {
        this.nickname = nickname;
        this.mobile = mobile;
    }

    /**
     * nickname has a getter but no setter, so it changes only through the constructor or the
     * public field.
     */
    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
