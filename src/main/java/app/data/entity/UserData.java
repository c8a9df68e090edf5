/*
 * Holds one user's profile and login details as a Serializable bean. The no-argument constructor
 * keeps the field defaults, the all-argument constructor overwrites every field, and setters
 * change single fields afterward. Most text fields start as empty strings rather than null, so a
 * record built only with the no-argument constructor has no null text. isValid decides from sid
 * and userid alone whether the record counts as usable, and toString prints every field with the
 * password masked.
 */
package app.data.entity;

import app.util.StringUtils;

import java.io.Serializable;

public class UserData implements Serializable {
    /**
     * Fixed stream identifier for Java serialization; changing it makes previously serialized
     * UserData instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7469021523456972350L;

    /**
     * Text fields start as empty strings, so a record from the no-argument constructor prints and
     * checks without nulls unless a setter or the full constructor later stores null.
     */
    private String name = "";
    private long id;
    /**
     * Starts at 0, which isValid treats as no user; any nonzero value, negative included, passes
     * that test.
     */
    private long userid = 0;
    /**
     * Starts at 2 with the no-argument constructor; setSex stores any int without a range check.
     */
    private int sex = 2;
    private String qq = "";
    private String telephone = "";
    private String weixin = "";
    private String email = "";
    private String photo = "";
    private int netCoins = 0;
    /**
     * 注册/登入类型
     */
    private String authType = "";
    private String authName = "";
    private String authPassword = "";

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Kept as a String with default "0", not a number; nothing here parses it, so any text given
     * is stored as is.
     */
    private String serverupdateindexinclient = "0";

    private String sid = "";

    private String musicPurchase = "";

    public UserData() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    /**
     * Assigns every field directly from its argument with no checks, so a null String argument
     * replaces the empty-string default with null, which toString prints as null and isValid hands
     * to StringUtils.isEmptyString.
     */
    public UserData(String name, long id, long userid, int sex, String qq, String telephone, String weixin, String email, String photo, int netCoins, String authType, String authName, String authPassword, String province, String city, String area, String serverupdateindexinclient, String sid, String musicPurchase) {
        this.name = name;
        this.id = id;
        this.userid = userid;
        this.sex = sex;
        this.qq = qq;
        this.telephone = telephone;
        this.weixin = weixin;
        this.email = email;
        this.photo = photo;
        this.netCoins = netCoins;
        this.authType = authType;
        this.authName = authName;
        this.authPassword = authPassword;
        this.province = province;
        this.city = city;
        this.area = area;
        this.serverupdateindexinclient = serverupdateindexinclient;
        this.sid = sid;
        this.musicPurchase = musicPurchase;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMusicPurchase() {
        return musicPurchase;
    }

    public void setMusicPurchase(String musicPurchase) {
        this.musicPurchase = musicPurchase;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getServerupdateindexinclient() {
        return serverupdateindexinclient;
    }

    public void setServerupdateindexinclient(String serverupdateindexinclient) {
        this.serverupdateindexinclient = serverupdateindexinclient;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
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

    public int getNetCoins() {
        return netCoins;
    }

    public void setNetCoins(int netCoins) {
        this.netCoins = netCoins;
    }

    /**
     * Returns true only when all three tests fail: StringUtils.isEmptyString(sid) is false, userid
     * is nonzero and sid has at least one character. The tests run left to right and stop at the
     * first true one, so sid.length() is reached only after the other two have passed. Example:
     * sid "abc" with userid 5 gives true; the same sid with userid 0 gives false.
     */
    public boolean isValid() {
        return !(StringUtils.isEmptyString(sid) || userid == 0 || sid.length() <= 0);
    }

    @Override
    public String toString() {
        // Builds one line with every field in declaration order, except that authPassword is
        // always written as *** so its value never appears in the output.
        return "UserData{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", userid=" + userid +
                ", sex=" + sex +
                ", qq='" + qq + '\'' +
                ", telephone='" + telephone + '\'' +
                ", weixin='" + weixin + '\'' +
                ", email='" + email + '\'' +
                ", photo='" + photo + '\'' +
                ", netCoins=" + netCoins +
                ", authType='" + authType + '\'' +
                ", authName='" + authName + '\'' +
                ", authPassword='***'" +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", serverupdateindexinclient='" + serverupdateindexinclient + '\'' +
                ", sid='" + sid + '\'' +
                ", musicPurchase='" + musicPurchase + '\'' +
                '}';
    }
}
