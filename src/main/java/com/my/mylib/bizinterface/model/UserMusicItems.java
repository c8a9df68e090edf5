/*
 * Result subclass carrying a public, initially empty list of BgMusicItem entries.
 */
package com.my.mylib.bizinterface.model;

import java.util.ArrayList;

public class UserMusicItems extends BaseResult {
    private static final long serialVersionUID = 1L;
    public ArrayList<BgMusicItem> items = new ArrayList<BgMusicItem>();
}
