/*
 * Retrofit declaration of one GET that fetches the user's ad switches inside the server's response
 * envelope.
 */
package com.ixtaro.etcommon.domain.http.api;

import com.ixtaro.etcommon.domain.bean.AdvertBean;
import com.ixtaro.etcommon.domain.http.ServerResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AdvertApi {

    @GET("rke/app/advert/status")
    Call<ServerResponse<AdvertBean>> userADStatus();
}
