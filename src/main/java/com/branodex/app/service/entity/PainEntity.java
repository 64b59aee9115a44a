/*
 * Carries the evaluation id and the map from body area to pain level, to be serialized as the body
 * of the pain upload.
 */
package com.branodex.app.service.entity;

import java.util.Map;

/**
 * The body of the pain upload. It is written with Gson, so each instance field name is a JSON key:
 * "pid" is the evaluation id and "pain" maps a body area number to its pain level.
 */
public class PainEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String pid;
	/**
	 * The JSON key comes from this field's name, not from the setter's name.
	 */
	private Map<?, ?> pain;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPainMap(Map<?, ?> painMap) {
		this.pain = painMap;
	}

}
