/*
 * Holds the GetPaymentInfo reply fields on top of BaseResult, each behind a plain getter and
 * setter. The VIP flag's accessors are named getVipStatus/setVipStatus, with a capital S the field
 * vipstatus lacks.
 */
package com.my.mylib.bizinterface.model;

/**
 * Reply of GetPaymentInfo: the user's VIP state and coins.
 */
public class PaymentInfo extends BaseResult {
    private static final long serialVersionUID = 1L;
    /** 1 = VIP, 0 = not */
    private int vipstatus;
    /**
     * Kept as text. Nothing here parses or checks it as a date.
     */
    private String vipendtime;
    /** "1" when ads are removed for this user */
    private String deladsnew;
    private int coins;

    public int getVipStatus() {
        return vipstatus;
    }

    public void setVipStatus(int vipstatus) {
        this.vipstatus = vipstatus;
    }

    public String getVipendtime() {
        return vipendtime;
    }

    public void setVipendtime(String vipendtime) {
        this.vipendtime = vipendtime;
    }

    public String getDeladsnew() {
        return deladsnew;
    }

    public void setDeladsnew(String deladsnew) {
        this.deladsnew = deladsnew;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
