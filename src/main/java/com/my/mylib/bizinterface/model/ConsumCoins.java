package com.my.mylib.bizinterface.model;

/**
 * Reply of ConsumeCoins: the coins left after the consume.
 */
public class ConsumCoins extends BaseResult {
    private static final long serialVersionUID = 1L;
    private int coins;

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
