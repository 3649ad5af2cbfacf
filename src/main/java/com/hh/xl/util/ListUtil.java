/*
 * Pages account lists.
 */
package com.hh.xl.util;

import com.hh.xl.entity.Account;

import java.util.List;

/** Splits a list into pages of pageSize; page numbers start at 1. */
public class ListUtil {
	private int page;
	private int pageSize;
	private List<Account> list;

	public ListUtil(int page, int pageSize, List<Account> list) {
		this.page = page;
		this.pageSize = pageSize;
		this.list = list;
	}

	public List<Account> getPagerList() {
		// Page 2 of six items with pageSize 4 is subList(4, min(8, 6)), which holds two items.
		int from = (page - 1) * pageSize;
		return list.subList(from, Math.min(from + pageSize, list.size()));
	}

	public int getTotalPage() {
		// Ceiling division: (6+3)/4 = 2, and an empty list gives 0.
		return (list.size() + pageSize - 1) / pageSize;
	}
}
