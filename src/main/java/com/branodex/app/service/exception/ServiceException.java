/*
 * An unchecked exception thrown by the JSON parsers. It carries only a message and no cause.
 */
package com.branodex.app.service.exception;

/**
 * Unchecked, so parsers may be called outside a try block. Only the message is carried.
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
