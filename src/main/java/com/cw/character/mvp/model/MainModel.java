/*
 * Network calls behind MainContract for login, registration, password reset, role choice,
 * verification codes, class disbanding, school joining and upgrade checks. Methods that take plain
 * strings build a JSON body from them and post it through MainApi. Methods that take a RequestBody
 * forward it to MainApi or CommonApi, and loginSwitch goes to ParentApi with no body. getCode
 * picks one of five MainApi code endpoints from a CodeEnum value and falls back to login for any
 * other value. Services come from the repository manager inherited from BaseModel; the injected
 * Gson and Application are held only until onDestroy.
 */
package com.cw.character.mvp.model;

import android.app.Application;

import com.blankj.utilcode.util.GsonUtils;
import com.cw.character.base.FlexResponse;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.http.service.CommonApi;
import com.cw.character.http.service.MainApi;
import com.cw.character.http.service.ParentApi;
import com.cw.character.mvp.contract.MainContract;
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
 * {@link ActivityScope} 用于注明 {@link MainModel} 的生命周期与 Activity 同步
 * ================================================
 */
@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public MainModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Runs the superclass teardown first, then releases the two references so the
        // Activity-scoped model does not keep them after its screen ends.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<FlexResponse> loginSwitch() {
        // No body and no role check: the ParentApi endpoint is called whichever user is signed in.
        return mRepositoryManager.obtainRetrofitService(ParentApi.class).loginSwitch();
    }

    @Override
    public Observable<FlexResponse> chooseUserType(int role) {
        Map<String, Object> params = new HashMap<>();
        // Builds {"role": role}; role 1 becomes {"role":1}, because Gson writes the boxed Integer
        // as a JSON number.
        params.put("role",role);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).initUserRole(requestBody);
    }

    @Override
    public Observable<FlexResponse> getCode(String tel, CodeEnum codeEnum) {
        Map<String,Object> params = new HashMap<>();
        // There is no emptiness check here, so tel is always put in the map, even when null or
        // empty.
        params.put("tel", tel);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        MainApi mainApi = mRepositoryManager.obtainRetrofitService(MainApi.class);
        Observable<FlexResponse> result = null;
        // Each case sends the same {"tel": ...} body and only the MainApi endpoint differs; a null
        // codeEnum makes the switch throw NullPointerException.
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
            // disbandGroup maps to the removeCategory code endpoint.
            case disbandGroup:
                result =  mainApi.removeCategory(requestBody);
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
        // Body is {"tel": tel, "code": code}, sent to code_sign with no checks on either value.
        params.put("tel", tel);
        params.put("code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).code_sign(requestBody);
    }

    @Override
    public Observable<FlexResponse> loginByPassword(String tel, String password) {
        Map<String,Object> params = new HashMap<>();
        params.put("tel", tel);
        params.put("password", password);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).pwd_sign(requestBody);
    }

    @Override
    public Observable<FlexResponse> registerByPassword(String tel, String code, String password) {
        Map<String,Object> params = new HashMap<>();
        params.put("tel", tel);
        // The code goes under the key verifyCode here, where loginByCode uses the key code.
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
        Map<String,Object> params = new HashMap<>();
        // Builds the same {"tel","code"} body as loginByCode but sends it through MainApi.post.
        params.put("tel", tel);
        params.put("code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        return mRepositoryManager.obtainRetrofitService(MainApi.class).post(requestBody);
    }

    @Override
    public Observable<FlexResponse> disbandClass(RequestBody requestBody) {
        // From here down the caller-built body is forwarded unchanged, so its JSON layout is set
        // by the caller.
        return mRepositoryManager.obtainRetrofitService(MainApi.class).disbandClass(requestBody);
    }

    @Override
    public Observable<FlexResponse> joinSchool(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).joinSchool(requestBody);
    }

    @Override
    public Observable<FlexResponse> upgradeCheck(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).upgradeCheck(requestBody);
    }
}
