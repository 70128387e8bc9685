/*
 * Retrofit interface for one GET request to the KPI data-center endpoint, returning the parsed
 * ApiResponse of EiaData as an RxJava Observable.
 */
package com.fx678.finance.oil.m313.api;

import com.fx678.finance.oil.m000.network.ApiResponse;
import com.fx678.finance.oil.m313.data.EiaData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * KPI api接口
 */
public interface KpiApi {

	@GET("/fx678/1706/datacenter/kpi.php")
	Observable<ApiResponse<EiaData>> fetchKpi(@Query("s") String s,
											@Query("idxid") String idxid,
											@Query("id") String id,
											@Query("time") String time,
											@Query("key") String key);
}
