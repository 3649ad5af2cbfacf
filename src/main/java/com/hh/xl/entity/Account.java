package com.hh.xl.entity;

/** One shared account of the server's accountList, filled by Gson. */
public class Account {
	private String type;
	private String username;
	private String pwd;
	private String addTime;

	public String getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public String getPwd() {
		return pwd;
	}

	public String getAddTime() {
		return addTime;
	}
}
