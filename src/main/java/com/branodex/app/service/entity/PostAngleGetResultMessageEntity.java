/*
 * A BaseEntity subtype with no fields beyond its serialVersionUID.
 */
package com.branodex.app.service.entity;

/**
 * Held by PostAngleGetResultEntity but never filled or read, so it has no values of its own.
 */
public class PostAngleGetResultMessageEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

}
