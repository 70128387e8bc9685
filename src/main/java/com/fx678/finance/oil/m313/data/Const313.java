/*
 * Holds constants shared by this module: the date pattern used by EiaAdapter, ARGB colours used by
 * ChartHelper, Chinese titles and labels, and fixed numeric-string identifiers grouped under
 * borehole, EIA and API headings.
 */
package com.fx678.finance.oil.m313.data;

import android.graphics.Color;

public class Const313 {
	/**
	 * Gives a four-digit year, two-digit month and two-digit day joined by slashes; EiaAdapter
	 * formats each publish time with it.
	 */
	public static final String DATE_FORMAT_YMD = "yyyy/MM/dd";

	/**
	 * Color.parseColor reads eight hex digits as alpha followed by red, green and blue. Alpha 0x55
	 * makes the highlight about one third opaque, while the FF colours below are fully opaque.
	 */
	public static final int COLOR_HIGHLIGHT = Color.parseColor("#555B6690");


	public static final int COLOR_TEXT = Color.parseColor("#FF233775");
	public static final int COLOR_LINE = Color.parseColor("#FFACB2C6");

	/**
	 * ChartHelper's plain data sets use TYPE1 and its Secondary ones use TYPE2.
	 */
	public static final int COLOR_TYPE1 = Color.parseColor("#FFf9bb77");
	public static final int COLOR_TYPE2 = Color.parseColor("#FF5d9bde");
	public static final int COLOR_TYPE3 = Color.parseColor("#FF9EB2E7");
	/**
	 * 石油钻井标题
	 */
	public static final String BOREHOLE_OIL = "石油钻井总数";
	public static final String BOREHOLE_SUM = "总钻井总数";

	public static final String LAB_BOREHOLE_OIL = "石油钻井数";
	public static final String LAB_BOREHOLE_SUM = "总钻井数";


	/**
	 * 钻井信息
	 */
	public static final String BOREHOLE_PARAM_IDXID_OIL = "102015121710000229";
	public static final String BOREHOLE_PARAM_IDXID_SUM = "102015121710000227";


	/**
	 * eia信息
	 */
	public static final String EIA_PARAM_IDXID = "eia_param_idxid";


	/************************************************************************************************
	 * EIA
	 ************************************************************************************************/
	/**
	 * eia标题
	 */
	public static final String EIA_EIA_OIL = "EIA原油";
	public static final String EIA_NON_FARM = "非农数据";
	public static final String API_TITLE_API_OIL = "API原油";
	public static final String API_TITLE_API_REFINED_OIL = "API精炼油";
	public static final String API_TITLE_API_GASOLINE = "API汽油";
	/**
	 * Same text as EIA_EIA_OIL, just as EIA_TITLE_NON_FARM matches EIA_NON_FARM, so each pair
	 * compares equal with equals.
	 */
	public static final String EIA_TITLE_EIA_OIL = "EIA原油";
	public static final String EIA_TITLE_EIA_REFINED_OIL = "EIA精炼油";
	public static final String EIA_TITLE_EIA_GASOLINE = "EIA汽油";
	public static final String EIA_TITLE_NON_FARM = "非农数据";

	/**
	 * eia idxid信息
	 */
	public static final String EIA_PARAM_IDXID_EIA_OIL = "112015032410026936";
	public static final String EIA_PARAM_IDXID_EIA_REFINED_OIL = "112015032410026938";
	public static final String EIA_PARAM_IDXID_EIA_GASOLINE = "112015032410026937";
	public static final String EIA_PARAM_IDXID_NON_FARM = "112015032410000289";

	/**
	 * EIA item
	 */
	public static final String EIA_ITEM_A = "实际值";
	public static final String EIA_ITEM_P = "前值";
	public static final String EIA_ITEM_S = "预测值";

	/**
	 * API 信息
	 */
	public static final String API_PARAM_IDXID_API_CRUDE_OIL = "102015040110000020";
	public static final String API_PARAM_IDXID_API_REFINED_OIL = "102015040110000021";
	public static final String API_PARAM_IDXID_API_GASOLINE = "102015040110000022";


	public static final String ETF_COME4_MYSELF_A = "main_myself_a";
}
