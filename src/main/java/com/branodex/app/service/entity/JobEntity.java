/*
 * Marks a job list entry as a BaseEntity type with no fields of its own.
 */
package com.branodex.app.service.entity;

/**
 * One entry of the job list. No caller reads any of its values, so the inherited parseJson, which
 * keeps nothing, is enough.
 */
public class JobEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

}
