/*
 * A plain holder that a response parser fills with what the reply carries: an entity list, paging
 * state, a string list, a message, a code, a name and a total.
 */
package com.branodex.app.service.entity;

import java.util.List;

/**
 * Holds what a parser read from one response. Anything a parser does not set stays null or 0, so
 * getDataList() is null for parsers that set no list.
 */
public class ApiResult extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The wildcard lets one field hold a list of any entity type. A reader gets List<? extends
	 * BaseEntity> back and must know which entity type its parser stored.
	 */
	private List<? extends BaseEntity> dataList;
	private PageEntity pageEntity;
	private List<String> stringList;
	private String message;
	private int code;
	private String name;
	/**
	 * Kept apart from dataList, so it can carry a count that differs from the size of the current
	 * list.
	 */
	private int total;

	public List<? extends BaseEntity> getDataList() {
		return dataList;
	}

	public void setDataList(List<? extends BaseEntity> dataList) {
		this.dataList = dataList;
	}

	public PageEntity getPageEntity() {
		return pageEntity;
	}

	public void setPageEntity(PageEntity pageEntity) {
		this.pageEntity = pageEntity;
	}

	public List<String> getStringList() {
		return stringList;
	}

	public void setStringList(List<String> stringList) {
		this.stringList = stringList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
