/*
 * Reads the current page number and the page count from the paging object of a list reply.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * The paging part (_meta) of a list response.
 */
public class PageEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private int currentPage;
	/**
	 * Compare this with currentPage to tell whether another page exists: currentPage 3 of
	 * pageCount 3 is the last page. Both read 0 when missing, so a reply without paging compares
	 * as equal.
	 */
	private int pageCount;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public PageEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// Missing keys read as 0.
			this.currentPage = json.optInt("currentPage");
			this.pageCount = json.optInt("pageCount");
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}
