package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostAngleGetResultEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	private PostAngleGetResultMessageEntity angleGetResultMessageEntity;
	private List<SkeletonEntity>dalistList;
	private List<EvaluateDescribEntity>dataList1;
	private int id;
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

	public List<SkeletonEntity> getDalistList() {
		return dalistList;
	}

	public void setDalistList(List<SkeletonEntity> dalistList) {
		this.dalistList = dalistList;
	}

	public List<EvaluateDescribEntity> getDataList1() {
		return dataList1;
	}

	public void setDataList1(List<EvaluateDescribEntity> dataList1) {
		this.dataList1 = dataList1;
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

	/**
	 * Fills scalars, then the skeleton and evaluate lists. The message entity is not touched here
	 * and needs its setter. A null json returns this unchanged.
	 */
	@Override
	public BaseEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}
		
		try {
			// Missing ints read as 0, and missing strings are not null.
			this.id=json.optInt("id");
			this.describe=json.optString("describe");
			this.pain=json.optInt("pain");
			// A missing score reads as NaN, not 0, so compare with Double.isNaN before using it.
			this.score=json.optDouble("score");
			this.title=json.optString("title");
			this.report_url=json.optString("report_url");
			
			// A missing skeleton array sets the list to null, so callers must null-check it.
			JSONArray skeleton=json.optJSONArray("skeleton");
			if(skeleton==null){
				this.dalistList=null;
			}else {
				this.dalistList=new ArrayList<SkeletonEntity>();
				for(int i=0;i<skeleton.length();i++){
					dalistList.add(new SkeletonEntity().parseJson(skeleton.optJSONObject(i)));
				}
			}
			
			// Unlike skeleton, a missing evaluate array leaves dataList1 as it was, which is null
			// on a fresh object.
			JSONArray evaluate=json.optJSONArray("evaluate");
			if(evaluate!=null){
				this.dataList1=new ArrayList<EvaluateDescribEntity>();
				for(int i=0;i<evaluate.length();i++){
					dataList1.add(new EvaluateDescribEntity().parseJson(evaluate.optJSONObject(i)));
				}
			}
		} catch (Exception e) {
			// Lists already built before the failure stay assigned.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}

}
