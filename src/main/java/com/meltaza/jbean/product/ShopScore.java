/*
 * Holds a shop's four rating scores: description match, service attitude, delivery speed and
 * product quality. Each score is a String.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;

/**
 * 商铺评分
 */
public class ShopScore implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Scores stay in text form, so parse them before comparing or averaging; as strings, "10"
	 * sorts before "9".
	 */
	private String describle;//描述相符
	private String server;//服务态度
	private String speed;//发货速度
	private String quality;//商品质量

	public String getDescrible() {
		return describle;
	}

	public void setDescrible(String describle) {
		this.describle = describle;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

}
