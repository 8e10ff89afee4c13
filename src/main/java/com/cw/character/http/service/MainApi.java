/*
 * Declares Retrofit endpoints for SMS and password login, registration, phone binding, password
 * reset and update, role setup, account switching, class disbanding and category removal, each
 * returning an RxJava Observable of FlexResponse.
 */
package com.cw.character.http.service;

import com.cw.character.base.FlexResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * loginSwitch is the only method without parameters, so its request carries no body; every other
 * POST sends the caller's RequestBody as is.
 */
public interface MainApi {

    /**
     * Unlike the other paths this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path; with a base URL path of /v1/ the request goes to
     * /v1/api/message/sms/login.
     */
    @POST("api/message/sms/login")
    Observable<FlexResponse> login(@Body RequestBody body);
    /**
     * 注册
     */
    @POST("/api/message/sms/register")
    Observable<FlexResponse> register(@Body RequestBody body);

    /**
     * 绑定手机号
     */
    @POST("/api/message/sms/bindTel")
    Observable<FlexResponse> bindTel(@Body RequestBody body);

    /**
     * 重置密码
     */
    @POST("/api/message/sms/resetPwd")
    Observable<FlexResponse> sms_updatePwd(@Body RequestBody body);

    /**
     * 密码登录
     */
    @POST("/api/app/login/pwd_sign")
    Observable<FlexResponse> pwd_sign(@Body RequestBody body);

    /**
     * 初始化用户角色
     */
    @POST("/api/app/userAccount/initUserRole")
    Observable<FlexResponse> initUserRole(@Body RequestBody body);

    /**
     * 验证码登录
     */
    @POST("/api/app/login/code_sign")
    Observable<FlexResponse> code_sign(@Body RequestBody body);

    /**
     * 手机号注册
     */
    @POST("/api/app/userAccount/tel_register")
    Observable<FlexResponse> tel_register(@Body RequestBody body);


    /**
     * 切换账号
     */
    @POST("/api/app/login/switch")
    Observable<FlexResponse> loginSwitch();

    /**
     * 更新密码
     */
    @POST("/api/app/userAccount/updatePwd")
    Observable<FlexResponse> updatePwd(@Body RequestBody body);

    /**
     * 解散班级
     */
    @POST("/api/app/classConfig/disbandClass")
    Observable<FlexResponse> disbandClass(@Body RequestBody body);

    /**
     * 占位请求
     */
    @GET("_")
    Observable<FlexResponse> get(@Query("userId") String userId);

    /**
     * Both this and get use the relative path "_"; get appends userId as a query parameter, which
     * Retrofit leaves out when it is null, while post sends its body instead.
     */
    @POST("_")
    Observable<FlexResponse> post(@Body RequestBody body);

    /**
     * 解散班级发送验证码
     */
    @POST("/api/message/sms/disbandClass")
    Observable<FlexResponse> disbandClassCode(@Body RequestBody body);

    /**
     * 删除分类
     */
    @POST("/api/message/sms/classteam/removeCategory")
    Observable<FlexResponse> removeCategory(@Body RequestBody body);
}
