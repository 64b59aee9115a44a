/*
 * Groups the item, link and meta parts of an evaluation record. parseJson fills only the link and
 * meta parts, each into a fresh entity built from the _links and _meta objects. The item part is
 * set only through its setter. A null JSON leaves all three parts as they were, and parse errors
 * are rethrown as ServiceException with the original message.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

public class EvaluationRecordEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private EvaluationRecordItemEntity evaluationRecordItemEntity;
	private EvaluationRecordLinkEntity evaluationRecordLinkEntity;
	private EvaluationRecordMetaEntity evaluationRecordMetaEntity;

	public EvaluationRecordItemEntity getEvaluationRecordItemEntity() {
		return evaluationRecordItemEntity;
	}

	public void setEvaluationRecordItemEntity(
			EvaluationRecordItemEntity evaluationRecordItemEntity) {
		this.evaluationRecordItemEntity = evaluationRecordItemEntity;
	}

	public EvaluationRecordLinkEntity getEvaluationRecordLinkEntity() {
		return evaluationRecordLinkEntity;
	}

	public void setEvaluationRecordLinkEntity(
			EvaluationRecordLinkEntity evaluationRecordLinkEntity) {
		this.evaluationRecordLinkEntity = evaluationRecordLinkEntity;
	}

	public EvaluationRecordMetaEntity getEvaluationRecordMetaEntity() {
		return evaluationRecordMetaEntity;
	}

	public void setEvaluationRecordMetaEntity(
			EvaluationRecordMetaEntity evaluationRecordMetaEntity) {
		this.evaluationRecordMetaEntity = evaluationRecordMetaEntity;
	}

	@Override
	public BaseEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}
        
		try {
			// optJSONObject yields null when the key is missing or is not an object; that null is
			// handed to the nested parseJson, and its result replaces any earlier link or meta
			// entity.
			this.evaluationRecordLinkEntity = new EvaluationRecordLinkEntity()
					.parseJson(json.optJSONObject("_links"));
			this.evaluationRecordMetaEntity = new EvaluationRecordMetaEntity()
					.parseJson(json.optJSONObject("_meta"));
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}
