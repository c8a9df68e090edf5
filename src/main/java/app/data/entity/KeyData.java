/*
 * Holds a user's local record of ad removal, coin count and VIP status as a serializable bean that
 * matches the KEY_DATA columns. The field initializers take effect only through the no-argument
 * constructor; the six-argument constructor replaces all of them.
 */
package app.data.entity;

import java.io.Serializable;

/**
 * 用户本地数据(去广告、金币、VIP状态)
 */

public class KeyData implements Serializable {
    private static final long serialVersionUID = 7469021523456972352L;

    /**
     * A primitive long, so an unsaved object has id 0 rather than null, which matches the NOT NULL
     * _id column.
     */
    private long id;
    private long userid = 0;//用户id
    private boolean isDelAd = false;//是否删除广告
    private int localCoins = 0;//本地金币
    private int vipStatus = -1;//vip状态
    private String vipEndTime = "";//vip会员的截止日期

    public KeyData(long id, long userid, boolean isDelAd, int localCoins, int vipStatus, String vipEndTime) {
        this.id = id;
        this.userid = userid;
        this.isDelAd = isDelAd;
        this.localCoins = localCoins;
        this.vipStatus = vipStatus;
        this.vipEndTime = vipEndTime;
    }

    public KeyData() {
    }

    public long getId() {
        return id;
    }

    /**
     * getIsDelAd with setIsDelAd and isDelAd with setDelAd are two accessor pairs over the same
     * field, so either pair reads and writes the same value.
     */
    public boolean getIsDelAd() {
        return isDelAd;
    }

    public int getLocalCoins() {
        return localCoins;
    }

    public long getUserid() {
        return userid;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public boolean isDelAd() {
        return isDelAd;
    }

    public void setDelAd(boolean delAd) {
        isDelAd = delAd;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDelAd(boolean isDelAd) {
        this.isDelAd = isDelAd;
    }

    public void setLocalCoins(int localCoins) {
        this.localCoins = localCoins;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    @Override
    public String toString() {
        return "KeyData{" +
                "id=" + id +
                ", userid=" + userid +
                ", isDelAd=" + isDelAd +
                ", localCoins=" + localCoins +
                ", vipStatus=" + vipStatus +
                ", vipEndTime='" + vipEndTime + '\'' +
                '}';
    }
}
