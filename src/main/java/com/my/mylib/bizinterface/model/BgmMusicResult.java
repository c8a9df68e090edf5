/*
 * Serializable music response: BaseResult's status and descinfo plus a public list of BgMusicItems
 * groups.
 */
package com.my.mylib.bizinterface.model;

import java.util.ArrayList;

public class BgmMusicResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	/**
	 * Public and with no initializer, so it stays null until assigned.
	 */
	public ArrayList<BgMusicItems> items;
}
