/*
 * Carries the result of an angle evaluation: id, score, title, describe text, pain, report URL,
 * and two nested lists of skeleton and evaluation-description entries parsed element by element.
 * angleGetResultMessageEntity is set only through its setter, never by parseJson. A null JSON
 * returns this unchanged, and any exception is rethrown as ServiceException with its message only.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostAngleGetResultEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	private PostAngleGetResultMessageEntity angleGetResultMessageEntity;
	private List<SkeletonEntity>skeletonList;
	private List<EvaluateDescribEntity>evaluateList;
	private int id;
	/**
	 * The score is a double; parseJson stores NaN when the key is absent.
	 */
	private double score;
	private String title;
	private String describe;
	private int pain;
	private String report_url;

	public PostAngleGetResultMessageEntity getAngleGetResultMessageEntity() {
		return angleGetResultMessageEntity;
	}

	public void setAngleGetResultMessageEntity(
			PostAngleGetResultMessageEntity angleGetResultMessageEntity) {
		this.angleGetResultMessageEntity = angleGetResultMessageEntity;
	}

	public List<SkeletonEntity> getSkeletonList() {
		return skeletonList;
	}

	public void setSkeletonList(List<SkeletonEntity> skeletonList) {
		this.skeletonList = skeletonList;
	}

	public List<EvaluateDescribEntity> getEvaluateList() {
		return evaluateList;
	}

	public void setEvaluateList(List<EvaluateDescribEntity> evaluateList) {
		this.evaluateList = evaluateList;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public int getPain() {
		return pain;
	}

	public void setPain(int pain) {
		this.pain = pain;
	}

	public String getReport_url() {
		return report_url;
	}

	public void setReport_url(String report_url) {
		this.report_url = report_url;
	}

	@Override
	public BaseEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}
		
		try {
			// optInt and optString give 0 and an empty string for missing keys, so each scalar is
			// overwritten on every parse.
			this.id=json.optInt("id");
			this.describe=json.optString("describe");
			this.pain=json.optInt("pain");
			// optDouble returns NaN for a missing or non-numeric score, so a caller comparing or
			// formatting the score must allow for NaN.
			this.score=json.optDouble("score");
			this.title=json.optString("title");
			this.report_url=json.optString("report_url");
			
			JSONArray skeleton=json.optJSONArray("skeleton");
			// A missing or non-array skeleton value sets skeletonList to null, discarding any list
			// from an earlier parse.
			if(skeleton==null){
				this.skeletonList=null;
			}else {
				this.skeletonList=new ArrayList<SkeletonEntity>();
				for(int i=0;i<skeleton.length();i++){
					// Each element goes through SkeletonEntity.parseJson; a non-object element
					// becomes null from optJSONObject and yields an empty SkeletonEntity rather
					// than being skipped.
					skeletonList.add(new SkeletonEntity().parseJson(skeleton.optJSONObject(i)));
				}
			}
			
			// Unlike skeleton, a missing evaluate array leaves evaluateList as it was, which is null
			// on a fresh object.
			JSONArray evaluate=json.optJSONArray("evaluate");
			if(evaluate!=null){
				this.evaluateList=new ArrayList<EvaluateDescribEntity>();
				for(int i=0;i<evaluate.length();i++){
					// Each element is parsed by its own fresh EvaluateDescribEntity, and the list
					// replaces any earlier one.
					evaluateList.add(new EvaluateDescribEntity().parseJson(evaluate.optJSONObject(i)));
				}
			}
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}

		return this;
	}

}
