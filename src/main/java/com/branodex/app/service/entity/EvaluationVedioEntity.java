/*
 * Parses a video evaluation into a list of practice entries and one finish entry. Each element of
 * the practices array is parsed by a fresh practice entity, and the finish object goes to a fresh
 * finish entity. A null JSON returns this unchanged, and any exception is rethrown as
 * ServiceException.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluationVedioEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private List<EvaluationVedioPracticesEntity> practicesList;
	private EvaluationVedioFinishEntity evaluationVedioFinishEntity;

	public EvaluationVedioFinishEntity getEvaluationVedioFinishEntity() {
		return evaluationVedioFinishEntity;
	}

	public List<EvaluationVedioPracticesEntity> getPracticesList() {
		return practicesList;
	}

	public void setPracticesList(List<EvaluationVedioPracticesEntity> practicesList) {
		this.practicesList = practicesList;
	}

	public void setEvaluationVedioFinishEntity(
			EvaluationVedioFinishEntity evaluationVedioFinishEntity) {
		this.evaluationVedioFinishEntity = evaluationVedioFinishEntity;
	}

	@Override
	public BaseEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// The list is always recreated, and the null check inside the loop condition means a
			// missing practices array gives an empty list.
			this.practicesList = new ArrayList<EvaluationVedioPracticesEntity>();
			JSONArray practices = json.optJSONArray("practices");
			for (int i = 0; practices != null && i < practices.length(); i++) {
				JSONObject practicesitem = practices.optJSONObject(i);
				practicesList.add(new EvaluationVedioPracticesEntity()
						.parseJson(practicesitem));
			}

			// A missing finish object reaches EvaluationVedioFinishEntity.parseJson as null, which
			// returns a fresh entity with both times at 0.
			this.evaluationVedioFinishEntity = new EvaluationVedioFinishEntity()
					.parseJson(json.optJSONObject("finish"));
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}
