/*
 * Loads goods details and the cat and dog handbook lists over Retrofit and publishes each result
 * in its own LiveData, which screens read through the getters. Every load call sends its request
 * through RxAdapter's scheduler and exception transformers. An anonymous BaseObserver then unwraps
 * the RespDTO and BusDataDTO layers and stores the inner busData in the matching LiveData. Errors
 * end in BaseObserver's toast, and the LiveData keeps its previous value.
 */
package com.zaltavia.module_pet.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_pet.data.Pet_CatData
import com.zaltavia.module_pet.data.Pet_GoodsDetailsData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each response wraps its payload in RespDTO and then BusDataDTO; the dog list uses
     * Pet_CatData rows too.
     */
    interface PetService {
        @GET("pet/goods")
        fun goodsDetails(@Query("id") id: String): Observable<RespDTO<BusDataDTO<Pet_GoodsDetailsData>>>

        @GET("pet/cats")
        fun catList(): Observable<RespDTO<BusDataDTO<List<Pet_CatData>>>>

        @GET("pet/dogs")
        fun dogList(): Observable<RespDTO<BusDataDTO<List<Pet_CatData>>>>
    }

    private val goodsDetails = MutableLiveData<Pet_GoodsDetailsData>()
    private val catList = MutableLiveData<List<Pet_CatData>>()
    private val dogList = MutableLiveData<List<Pet_CatData>>()
    /**
     * Created once per view model from RetrofitManager's Retrofit instance.
     */
    private val service = RetrofitManager.getInstance().getmRetrofit().create(PetService::class.java)

    fun loadGoodsDetails(id: String) = load(service.goodsDetails(id), goodsDetails)

    fun loadCatList() = load(service.catList(), catList)

    fun loadDogList() = load(service.dogList(), dogList)

    fun getGoodsDetails() = goodsDetails

    fun getCatListEvent() = catList

    fun getDogListEvent() = dogList

    private fun <T> load(request: Observable<RespDTO<BusDataDTO<T>>>, target: MutableLiveData<T>) {
        request.compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver() {
                // onNext receives Any?, so the cast restores the type of the request that load was
                // given.
                @Suppress("UNCHECKED_CAST")
                override fun onNext(o: Any?) {
                    // LiveData.value may only be set on the main thread.
                    target.value = (o as RespDTO<BusDataDTO<T>>).data.busData
                }
            })
    }
}
