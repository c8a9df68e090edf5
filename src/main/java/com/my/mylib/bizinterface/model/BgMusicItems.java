/*
 * Serializable group of background-music tracks, with a type id, a type name and the track list.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BgMusicItems implements Serializable{
	private static final long serialVersionUID = 1L;
	public String typeid;
	public String typename;
	public ArrayList<BgMusicItem> item;
	{
		// The instance initializer creates the list, so a new object starts with an empty,
		// non-null list.
		item = new ArrayList<BgMusicItem>();
	}
}
