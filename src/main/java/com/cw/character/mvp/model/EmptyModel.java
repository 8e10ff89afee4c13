/*
 * Backs EmptyContract with two requests through MainApi: a GET to a URL the caller supplies and a
 * POST with a fixed JSON body. The repository manager from BaseModel supplies the service, and the
 * injected Gson and Application are held only until onDestroy clears them.
 */
package com.cw.character.mvp.model;

import android.app.Application;

import com.blankj.utilcode.util.GsonUtils;
import com.cw.character.base.FlexResponse;
import com.cw.character.http.service.MainApi;
import com.cw.character.mvp.contract.EmptyContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * ================================================
 * {@link ActivityScope} 用于注明 {@link EmptyModel} 的生命周期与 Activity 同步
 * ================================================
 */
@ActivityScope
public class EmptyModel extends BaseModel implements EmptyContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public EmptyModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<FlexResponse> emptyModelFunc(String url) {
        // The url is passed on as given, so the caller chooses the whole endpoint; the overload
        // with no arguments sends a POST instead.
        return mRepositoryManager.obtainRetrofitService(MainApi.class).get(url);
    }

    @Override
    public Observable<FlexResponse> emptyModelFunc() {
        Map<String, Object> params = new HashMap<>();
        // The body always holds data set to the string "data" and flag set to the JSON boolean
        // false, whatever the caller's state.
        params.put("data","data");
        params.put("flag", false);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).post(requestBody);
    }
}
