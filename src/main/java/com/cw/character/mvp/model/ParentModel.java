/*
 * Serves as the data layer behind the parent screens' contract. Each contract method asks the
 * injected repository manager for a Retrofit service interface and returns that service's
 * Observable unchanged, leaving subscription, threading and error handling to the caller.
 * Endpoints are spread over ParentApi, TeacherApi and CommonApi, but callers only see one
 * ParentContract.Model. Gson and Application are kept from construction until onDestroy clears
 * them. None of the request methods shown reads them.
 */
package com.cw.character.mvp.model;

import android.app.Application;

import com.cw.character.base.FlexResponse;
import com.cw.character.http.service.CommonApi;
import com.cw.character.http.service.ParentApi;
import com.cw.character.http.service.TeacherApi;
import com.cw.character.mvp.contract.ParentContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Activity-scoped, so one instance is shared by everything injected within the same activity
 * component.
 */
@ActivityScope
public class ParentModel extends BaseModel implements ParentContract.Model {

    /**
     * Kept only as a reference for the model's lifetime, because no method shown reads it.
     * onDestroy sets it to null.
     */
    private Gson mGson;
    private Application mApplication;

    /**
     * Dagger calls this through ParentModel_Factory. The repository manager goes to BaseModel,
     * which exposes it as mRepositoryManager for every request method below.
     */
    @Inject
    public ParentModel(IRepositoryManager repositoryManager, Gson gson,Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The parent teardown runs first. The two fields are then nulled so the model stops
        // referring to the Application and Gson after the activity component is gone.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<FlexResponse>  loginSwitch() {
        // Sends no request body, so the request is shaped entirely by the ParentApi declaration.
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).loginSwitch();
    }

    @Override
    public Observable<FlexResponse> parentNoticeList(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentNoticeList(jsonData);
    }

    @Override
    public Observable<FlexResponse> parentReceipt(RequestBody jsonData) {
        // Routed through TeacherApi, not ParentApi. Switching the interface here changes which
        // endpoint definition the parent screens hit.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).parentReceipt(jsonData);
    }

    @Override
    public Observable<FlexResponse> parentLectureList(RequestBody jsonData) {
        // Like most methods here, the caller-built JSON body is forwarded as is. The model adds no
        // fields and does no validation.
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentLectureList(jsonData);
    }

    // Not backed by a service call.
    @Override
    public Observable<FlexResponse> parentDetail(RequestBody jsonData) {
        return null;
    }

    @Override
    public Observable<FlexResponse> findByStu(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).findByStu(jsonData);
    }

    @Override
    public Observable<FlexResponse> getRecommend(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).getRecommend(jsonData);
    }

    @Override
    public Observable<FlexResponse> videoList(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).videoList(jsonData);
    }

    @Override
    public Observable<FlexResponse> activityList(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).activityList(jsonData);
    }

    @Override
    public Observable<FlexResponse> apply(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).apply(jsonData);
    }

    @Override
    public Observable<FlexResponse> parentStuHome(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentStuHome(jsonData);
    }

    @Override
    public Observable<FlexResponse> submitTask(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).submitTask(jsonData);
    }

    @Override
    public Observable<FlexResponse> findById(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).findById(jsonData);
    }

    @Override
    public Observable<FlexResponse> taskList(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).taskList(jsonData);
    }

    @Override
    public Observable<FlexResponse> parentGetTel(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentGetTel(jsonData);
    }

    @Override
    public Observable<FlexResponse> ossSign() {
        // Comes from CommonApi and takes no body. It is the first half of the OSS pair; ossPost
        // below sends the upload.
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).ossSign();
    }

    @Override
    public Observable<ResponseBody>  ossPost(String url, RequestBody jsonData) {
        // The only method returning a raw ResponseBody rather than FlexResponse, so callers must
        // read and close the body themselves. The url argument is passed through unchanged to
        // TeacherApi.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).ossPost(url, jsonData);
    }

    @Override
    public Observable<FlexResponse> bannerList(RequestBody jsonData) {
        // Served by TeacherApi rather than ParentApi.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).bannerList(jsonData);
    }

    @Override
    public Observable<FlexResponse> getMyActivities(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).getMyActivities(jsonData);
    }

    @Override
    public Observable<FlexResponse> parentInfo() {
        // Takes no arguments. Any identification of the parent has to come from the request setup
        // behind ParentApi, not from this call.
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentInfo();
    }

    @Override
    public Observable<FlexResponse> getParentChildScore(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).getParentChildScore(jsonData);
    }

    @Override
    public Observable<FlexResponse> findReviewingClass(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).findReviewingClass(jsonData);
    }

    @Override
    public Observable<FlexResponse> exitClass(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).exitClass(jsonData);
    }

    @Override
    public Observable<FlexResponse> viewCount(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).viewCount(jsonData);
    }

    @Override
    public Observable<FlexResponse> informationList(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).informationList(jsonData);
    }

    @Override
    public Observable<FlexResponse> upgradeCheck(RequestBody jsonData) {
        // Goes through CommonApi, the same interface as ossSign, rather than a parent-specific
        // service.
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).upgradeCheck(jsonData);
    }

    @Override
    public Observable<FlexResponse> findInformation(RequestBody jsonData) {
        // Uses TeacherApi, while the similarly named informationList above uses ParentApi.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findInformation(jsonData);
    }

    @Override
    public Observable<FlexResponse> parentAll(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentAll(jsonData);
    }

    @Override
    public Observable<FlexResponse> delete(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).delete(jsonData);
    }

    @Override
    public Observable<FlexResponse> listByLec(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).listByLec(jsonData);
    }

    @Override
    public Observable<FlexResponse> docCommentItems(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).docCommentItems(jsonData);
    }

    @Override
    public Observable<FlexResponse> docStulist(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).docStulist(jsonData);
    }

    @Override
    public Observable<FlexResponse> docSubmit(RequestBody jsonData) {
        // Completes the doc flow alongside docCommentItems and docStulist. All three go to
        // ParentApi with the caller's body.
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).docSubmit(jsonData);

    }

    @Override
    public Observable<FlexResponse> findReviewItemListByUserId(RequestBody jsonData) {
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).findReviewItemListByUserId(jsonData);
    }

    @Override
    public Observable<FlexResponse> reviewStu(RequestBody jsonData) {
        // Like parentReceipt, it goes through TeacherApi. Callers still get a FlexResponse.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).reviewStu(jsonData);
    }
}
