/*
 * Common base for the response parsers. Subclasses store the reply's "status" and "message" in the
 * shared fields, then call checkStatus() to turn an empty or unsuccessful status into a
 * ServiceException. Each executeToObject call overwrites those fields, so the getters report the
 * most recent reply.
 */
package com.branodex.app.service.parser;

import android.text.TextUtils;

import com.branodex.app.constants.ApiConstant;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;

public abstract class BaseParser {
	
	protected final String TAG = "httpUtils";
	protected final String ENCODE = "UTF-8";
	/**
	 * 解析后的数据
	 */
	public String message;
	/**
	 * The status of the last response this parser read; each parser keeps its own.
	 */
	public String statusNum;
	protected String date;

	/**
	 * 解析服务器返回的json
	 */
	public abstract ApiResult executeToObject(String jsonStr) throws ServiceException;
	
	/**
	 * Throws for an empty status, or for one that does not start with ApiConstant.SUCCESS_CODE,
	 * using the server message as the exception text. Callers must set statusNum and message
	 * first.
	 */
	protected void checkStatus() throws ServiceException {
		if (TextUtils.isEmpty(statusNum))
			throw new ServiceException("statusNum is empty...");
		if (!statusNum.startsWith(ApiConstant.SUCCESS_CODE))
			throw new ServiceException(message);
	}

	
	public abstract String getStatusNum();
	public abstract String getMessage();

}
