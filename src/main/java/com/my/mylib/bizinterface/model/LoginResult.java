/*
 * Data bean for one account's identity, contact fields, photo and session id, set and read through
 * plain accessors with no checks; every string stays null until set.
 */
package com.my.mylib.bizinterface.model;

/**
 * Reply of ThirdPartyLogin / UpdateUserInfo: the account's profile and session id.
 */
public class LoginResult extends BaseResult {
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;
    private String userid;
    private String sid;
    private String name;
    private String sex;
    private String qq;
    private String telephone;
    private String weixin;
    private String email;
    private String photo;
    /** true when this login created the account */
    private boolean firstLogin;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    @Override
    public String toString() {
        // Lists only userid, sid, name, telephone and firstLogin, leaving out the other contact
        // fields and photo; null fields print as "null".
        return "LoginResult{userid='" + userid + "', sid='" + sid + "', name='" + name + "', telephone='"
                + telephone + "', firstLogin=" + firstLogin + '}';
    }
}
