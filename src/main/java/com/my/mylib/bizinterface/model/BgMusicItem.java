/*
 * Serializable record for one background-music track, held in public string fields with no
 * accessors.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;

public class BgMusicItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String url;
	public String name;
	public String size;
	public String score;
	public String md5;

}
