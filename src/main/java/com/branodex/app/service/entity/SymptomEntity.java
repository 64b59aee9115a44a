/*
 * A BaseEntity subtype with no fields, standing for one entry of the reply to the pain upload.
 */
package com.branodex.app.service.entity;

/**
 * One entry of the reply to the pain upload. No caller reads any of its values, so the inherited
 * parseJson, which keeps nothing and returns this, is enough.
 */
public class SymptomEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

}
