/*
 * Retrofit interface for the pay endpoint. The sign goes in a header, the prepared body is sent as
 * is, and the answer arrives as an RxJava Observable.
 */
package com.zaltavia.frame.api

import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.utils.bean.WxPayBaseData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CommonService {

    @POST("pay")
    fun pay(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<WxPayBaseData>>>
}
