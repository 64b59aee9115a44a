/*
 * Parses one practice video of a rehab plan into its id, title, video and cover addresses,
 * duration, HTML description and done flag.
 */
package com.branodex.app.service.entity;

import com.branodex.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * One practice video of a rehab plan. video_time is whole seconds kept as text, description is
 * HTML, and finish 1 means done.
 */
public class EvaluationVedioPracticesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String video;
	private String video_picture;
	/**
	 * The duration in whole seconds, kept as text. To show 125 as 2:05, parse it and split it into
	 * 125 / 60 = 2 minutes and 125 % 60 = 5 seconds. A missing key gives "", which
	 * Integer.parseInt rejects.
	 */
	private String video_time;
	private String description;
	/**
	 * A missing key reads as 0, which means not done.
	 */
	private int finish;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getVideo() {
		return video;
	}

	public String getVideo_picture() {
		return video_picture;
	}

	public String getVideo_time() {
		return video_time;
	}

	public String getDescription() {
		return description;
	}

	public int getFinish() {
		return finish;
	}

	/**
	 * A null json leaves the fields as they were.
	 */
	@Override
	public EvaluationVedioPracticesEntity parseJson(JSONObject json) throws ServiceException {
		if (json == null) {
			return this;
		}

		try {
			// Missing string keys read as "" and missing int keys as 0.
			this.id = json.optInt("id");
			this.name = json.optString("name");
			this.video = json.optString("video");
			this.video_picture = json.optString("video_picture");
			this.video_time = json.optString("video_time");
			this.description = json.optString("description");
			this.finish = json.optInt("finish");
		} catch (Exception e) {
			// Any parse failure becomes the unchecked ServiceException, which keeps only the
			// message.
			throw new ServiceException(e.getMessage());
		}

		return this;
	}
}
