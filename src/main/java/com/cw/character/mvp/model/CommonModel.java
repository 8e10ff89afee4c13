/*
 * Network layer behind CommonContract: each method either builds a small JSON body from its
 * arguments or passes on a RequestBody the caller built, and returns the Observable from a
 * Retrofit service interface obtained through the repository manager inherited from BaseModel.
 * Login, registration, password and verification-code calls go to MainApi. Most class, school,
 * contact and profile calls go to CommonApi, and a few go to TeacherApi or ParentApi. getUserTel
 * and userInfo choose their endpoint from the signed-in role that UserInfoManager reports at call
 * time, and getCode chooses one from a CodeEnum value. The class keeps no per-request state; the
 * injected Gson and Application are held only until onDestroy.
 */
package com.cw.character.mvp.model;

import android.app.Application;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.cw.character.base.FlexResponse;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.http.service.CommonApi;
import com.cw.character.http.service.MainApi;
import com.cw.character.http.service.ParentApi;
import com.cw.character.http.service.TeacherApi;
import com.cw.character.mvp.contract.CommonContract;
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
import okhttp3.ResponseBody;

/**
 * ================================================
 * {@link ActivityScope} 用于注明 {@link CommonModel} 的生命周期与 Activity 同步
 * ================================================
 */
@ActivityScope
public class CommonModel extends BaseModel implements CommonContract.Model {
    /**
     * Held from injection until onDestroy; the request methods here reach the network only through
     * mRepositoryManager.
     */
    private Gson mGson;
    private Application mApplication;

    /**
     * Dagger calls this constructor; BaseModel keeps the repository manager as mRepositoryManager,
     * which every method below uses to obtain a Retrofit service interface by its class.
     */
    @Inject
    public CommonModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The superclass teardown runs first, then the two references held here are released so
        // the Activity-scoped model does not keep them after its screen ends; add any new held
        // field to this list.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<ResponseBody> ossPost(String signed, RequestBody requestBody) {
        // The signed value and the prepared body are passed through unchanged, and the raw
        // ResponseBody comes back instead of a FlexResponse, so the caller must read the upload
        // reply itself.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).ossPost(signed,requestBody);
    }

    @Override
    public Observable<FlexResponse> chooseUserType(int role) {

        // Builds {"role": role}; for role 2 the body is {"role":2}, because Gson writes the boxed
        // Integer as a JSON number.
        Map<String, Object> params = new HashMap<>();
        params.put("role",role);
        // The media type marks the body as JSON in UTF-8; GsonUtils serializes the map, so key
        // order follows HashMap iteration, which a JSON object does not depend on.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).initUserRole(requestBody);
    }

    @Override
    public Observable<FlexResponse> getCode(String tel, CodeEnum codeEnum) {
        Map<String,Object> params = new HashMap<>();
        // A null or zero-length tel leaves the key out entirely, so the body sent is {} and the
        // choice of endpoint below still goes ahead.
        if(ObjectUtils.isNotEmpty(tel)){
            params.put("tel", tel);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        MainApi mainApi = mRepositoryManager.obtainRetrofitService(MainApi.class);
        Observable<FlexResponse> result = null;
        // Every CodeEnum case gets the same {"tel": ...} body and only the MainApi endpoint
        // differs, for example disbandClass calls disbandClassCode; a null codeEnum makes the
        // switch throw NullPointerException before any request is built.
        switch (codeEnum){
            case register:
                result =  mainApi.register(requestBody);
                break;
            case login:
                result =  mainApi.login(requestBody);
                break;
            case sms_updatePwd:
                result =  mainApi.sms_updatePwd(requestBody);
                break;
            case disbandClass:
                result =  mainApi.disbandClassCode(requestBody);
                break;
            // Any CodeEnum value not listed above falls back to the login code endpoint.
            default:
                result = mainApi.login(requestBody);
                break;
        }

        return result;
    }

    @Override
    public Observable<FlexResponse> loginByCode(String tel, String code) {
        Map<String,Object> params = new HashMap<>();
        // Body is {"tel": tel, "code": code}, sent to code_sign; neither value is checked here, so
        // empty or null input is passed on as given.
        params.put("tel", tel);
        params.put("code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).code_sign(requestBody);
    }

    @Override
    public Observable<FlexResponse> loginByPassword(String tel, String password) {
        Map<String,Object> params = new HashMap<>();
        params.put("tel", tel);
        // Same shape as loginByCode with password in place of code, sent to pwd_sign.
        params.put("password", password);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).pwd_sign(requestBody);
    }

    @Override
    public Observable<FlexResponse> registerByPassword(String tel, String code, String password) {
        Map<String,Object> params = new HashMap<>();
        params.put("tel", tel);
        // The code is sent under the key verifyCode here, where loginByCode uses the key code.
        params.put("verifyCode", code);
        params.put("password", password);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).tel_register(requestBody);
    }

    @Override
    public Observable<FlexResponse> resetPassword(String tel, String code, String password) {
        // Same three-key body as registerByPassword, sent to updatePwd instead of tel_register.
        Map<String,Object> params = new HashMap<>();
        params.put("tel", tel);
        params.put("verifyCode", code);
        params.put("password", password);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).updatePwd(requestBody);
    }

    @Override
    public Observable<FlexResponse> loginByWechat() {
        Map<String,Object> params = new HashMap<>();
        params.put("tel", "tel");
        params.put("code", "code");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).post(requestBody);
    }

    @Override
    public Observable<FlexResponse> bindPhone(String tel, String code) {
        // Builds the same {"tel","code"} body as loginByCode but sends it through MainApi.post.
        Map<String,Object> params = new HashMap<>();
        params.put("tel", tel);
        params.put("code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).post(requestBody);
    }

    @Override
    public Observable<FlexResponse> disbandClass(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(MainApi.class).disbandClass(requestBody);
    }

    @Override
    public Observable<FlexResponse> findClassByIdAndGeZi(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).findClassByIdAndGeZi(requestBody);
    }

    @Override
    public Observable<FlexResponse> joinClassByGeZiAndStu(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).joinClassByGeZiAndStu(requestBody);
    }

    @Override
    public Observable<FlexResponse> joinClassByGeZi(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).joinClassByGeZi(requestBody);
    }

    @Override
    public Observable<FlexResponse> joinSchoolByGeZi(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).joinSchoolByGeZi(requestBody);
    }

    @Override
    public Observable<FlexResponse> findSchool(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).findSchool(requestBody);
    }

    @Override
    public Observable<FlexResponse> joinClassApplication() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).joinClassApplication();
    }

    @Override
    public Observable<FlexResponse> joinClassApplicationPar() {
       return mRepositoryManager.obtainRetrofitService(CommonApi.class).joinClassApplicationPar();
    }

    @Override
    public Observable<FlexResponse> agreeJoinClass(RequestBody requestBody) {
       return mRepositoryManager.obtainRetrofitService(CommonApi.class).agreeJoinClass(requestBody);
    }

    @Override
    public Observable<FlexResponse> ossSign() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).ossSign();
    }

    @Override
    public Observable<FlexResponse> teacherContacts(RequestBody requestBody) {
       return mRepositoryManager.obtainRetrofitService(CommonApi.class).teacherContacts(requestBody);
    }

    @Override
    public Observable<FlexResponse> getUserTel(RequestBody requestBody) {
        // The role is read when the method is called, not when the model is built: a teacher goes
        // to TeacherApi.teacherGetTel, and every other user, whatever the role, goes to
        // ParentApi.parentGetTel with the same body.
        if(UserInfoManager.get().isTea()){
            return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teacherGetTel(requestBody);
        }else {
            return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentGetTel(requestBody);
        }
    }

    @Override
    public Observable<FlexResponse> parentContacts(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).parentContacts(requestBody);
    }

    @Override
    public Observable<FlexResponse> modifyPersonalInfo(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).modifyPersonalInfo(requestBody);
    }

    @Override
    public Observable<FlexResponse> validOriginTel(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).validOriginTel(requestBody);
    }

    @Override
    public Observable<FlexResponse> userInfo() {
        // Uses the same role switch as getUserTel, so it returns exactly what teacherInfo or
        // parentInfo below would for the current user.
        if(UserInfoManager.get().isTea()){
            return mRepositoryManager.obtainRetrofitService(CommonApi.class).teacherInfo();
        }else {
            return mRepositoryManager.obtainRetrofitService(CommonApi.class).parentInfo();
        }
    }

    @Override
    public Observable<FlexResponse> teacherInfo() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).teacherInfo();
    }

    @Override
    public Observable<FlexResponse> parentInfo() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).parentInfo();
    }

    @Override
    public Observable<FlexResponse> join(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).join(requestBody);
    }

    @Override
    public Observable<FlexResponse> joinSchool(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).joinSchool(requestBody);
    }

    @Override
    public Observable<FlexResponse> list(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).list(requestBody);
    }

    @Override
    public Observable<FlexResponse> myschool() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).myschool();
    }

    @Override
    public Observable<FlexResponse> listWithBranch() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).listWithBranch();
    }

    @Override
    public Observable<FlexResponse> findClassByUserId(RequestBody requestBody) {
        // Goes to TeacherApi rather than CommonApi, whichever role is signed in.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findClassByUserId(requestBody);
    }

    @Override
    public Observable<FlexResponse> scan(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).scan(requestBody);
    }

    @Override
    public Observable<FlexResponse> validUserTel() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).validUserTel();
    }

    @Override
    public Observable<FlexResponse> newTel(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).newTel(requestBody);
    }

    @Override
    public Observable<FlexResponse> honourList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).honourList(requestBody);
    }

    @Override
    public Observable<FlexResponse> cancellation() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).cancellation();
    }

    @Override
    public Observable<FlexResponse> upgradeCheck(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).upgradeCheck(requestBody);
    }

    @Override
    public Observable<FlexResponse> hasBeenSetPwd(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).hasBeenSetPwd(requestBody);
    }

    @Override
    public Observable<FlexResponse> feedbackSubmit(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).feedbackSubmit(requestBody);
    }

    @Override
    public Observable<FlexResponse> confirmLogin(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).confirmLogin(requestBody);
    }
    
}
