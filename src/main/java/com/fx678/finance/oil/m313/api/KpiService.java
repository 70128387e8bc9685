/*
 * Declares the same request as KpiApi, with the same path, five query parameters and return type.
 */
package com.fx678.finance.oil.m313.api;

import com.fx678.finance.oil.m000.network.ApiResponse;
import com.fx678.finance.oil.m313.data.EiaData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * api接口
 */
public interface KpiService {

	/**
	 * Retrofit drops any query parameter whose argument is null.
	 */
	@GET("/fx678/1706/datacenter/kpi.php")
	Observable<ApiResponse<EiaData>> fetchKpi(@Query("s") String s,
																		 @Query("idxid") String idxid,
																		 @Query("id") String id,
																		 @Query("time") String time,
																		 @Query("key") String key);
}
