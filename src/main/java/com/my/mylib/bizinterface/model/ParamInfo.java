package com.my.mylib.bizinterface.model;

/**
 * Sign-in data handed from a third-party login (WeChat/QQ) to LoginManager.thirdPartyLogin.
 */
public class ParamInfo {
    public String authtype;
    public String authname;
    public String authpassword;
    public String name;
    public String sex;
    public String qq;
    public String telephone;
    public String weixin;
    public String email;
    public String photo;
}
