/*
 * Gson model of one indicator release: each field is filled from the upper-case JSON key named in
 * its @SerializedName. Every value stays a string, including the publish time that EiaAdapter
 * parses as a long.
 */
package com.fx678.finance.oil.m313.data;

import com.google.gson.annotations.SerializedName;

/**
 * eia库存  等 实体类
 */

public class EiaData {

	//id
	@SerializedName("ID")
	public String id;
	//前值
	@SerializedName("PREVIOUS_PRICE")
	public String previousPrice;
	//预测值
	@SerializedName("SURVEY_PRICE")
	public String surveyPrice;
	//实际值
	@SerializedName("ACTUAL_PRICE")
	public String actualPrice;
	//更新时间
	@SerializedName("PUBLISH_TIME")
	public String publishTime;

	@Override
	public String toString() {
		return "EiaData{" +
				"id='" + id + '\'' +
				", previousPrice='" + previousPrice + '\'' +
				", surveyPrice='" + surveyPrice + '\'' +
				", actualPrice='" + actualPrice + '\'' +
				", publishTime='" + publishTime + '\'' +
				'}';
	}
}
