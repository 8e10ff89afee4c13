/*
 * Declares Retrofit endpoints for joining classes and schools, looking up schools, QR login, OSS
 * upload signing, personal info, phone checks, contacts, feedback, honour lists, upgrade checks
 * and term lookup. Every method is a POST whose result is parsed into a FlexResponse and returned
 * as an RxJava Observable, and the HTTP call is made only when that Observable is subscribed. A
 * method that takes a RequestBody sends it as the raw request body; callers build it, content type
 * included. Each path starts with a slash, so Retrofit resolves it from the root of the base URL's
 * host, not below the base URL's path.
 */
package com.cw.character.http.service;

import com.cw.character.base.FlexResponse;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Nine methods take no parameter and post an empty request: joinClassApplication,
 * joinClassApplicationPar, ossSign, myschool, teacherInfo, cancellation, parentInfo, validUserTel
 * and listWithBranch, so nothing in those requests names a class, school or user. The other
 * methods pass the caller's body through unchanged, and no method returns a typed payload, so
 * callers must read the needed fields out of FlexResponse themselves. parentInfo posts to the same
 * path as ParentApi.parentInfo. Subscribing twice to one returned Observable issues two separate
 * HTTP requests.
 */
public interface CommonApi extends IModel {

    /**
     * 班级 老师学生申请加入班级
     */
    @POST("/api/app/teacherStu/joinClassApplication")
    Observable<FlexResponse> joinClassApplication();

    /**
     * 班级 家长学生申请加入班级
     */
    @POST("/api/app/parentStu/joinClassApplication")
    Observable<FlexResponse> joinClassApplicationPar();

    /**
     * 班级 家长学生通过格子加入班级
     */
    @POST("/api/app/parentStu/joinClassByGeZiAndStu")
    Observable<FlexResponse> joinClassByGeZiAndStu(@Body RequestBody body);

    /**
     * 班级 通过id和格子查询班级
     */
    @POST("/api/app/classConfig/findClassByIdAndGeZi")
    Observable<FlexResponse> findClassByIdAndGeZi(@Body RequestBody body);

    /**
     * 班级 通过格子加入班级
     */
    @POST("/api/app/teacherStu/joinClassByGeZi")
    Observable<FlexResponse> joinClassByGeZi(@Body RequestBody body);

    /**
     * 班级 老师学生通过格子加入学校
     */
    @POST("/api/app/teacherStu/joinSchoolByGeZi")
    Observable<FlexResponse> joinSchoolByGeZi(@Body RequestBody body);

    /**
     * 班级 老师学生同意加入班级
     */
    @POST("/api/app/teacherStu/agreeJoinClass")
    Observable<FlexResponse> agreeJoinClass(@Body RequestBody body);

    /**
     * 班级 老师学生加入学校
     */
    @POST("/api/app/teacherStu/joinSchool")
    Observable<FlexResponse> joinSchool(@Body RequestBody body);

    /**
     * 班级 老师学生寻找学校
     */
    @POST("/api/app/teacherStu/findSchool")
    Observable<FlexResponse> findSchool(@Body RequestBody body);

    /**
     * 通用 扫码确认登录
     */
    @POST("/api/sys/qr/confirmLogin")
    Observable<FlexResponse> confirmLogin(@Body RequestBody body);

    /**
     * 通用 扫码 登录
     */
    @POST("/api/sys/qr/scan")
    Observable<FlexResponse> scan(@Body RequestBody body);

    /**
     * 通用 上传oss签名
     */
    @POST("/api/file/ali/oss/sign")
    Observable<FlexResponse> ossSign();

    /**
     * 通用 按条件查询学校
     */
    @POST("/api/sys/school/list")
    Observable<FlexResponse> list(@Body RequestBody body);

    /**
     * 通用 查询学校
     */
    @POST("/api/sys/school/myschool")
    Observable<FlexResponse> myschool();

    /**
     * 通用 进入学校
     */
    @POST("/api/sys/school/join")
    Observable<FlexResponse> join(@Body RequestBody body);

    /**
     * 通用 查询老师个人信息
     */
    @POST("/api/user/teacher/user/info")
    Observable<FlexResponse> teacherInfo();

    /**
     * 通用 修改个人信息
     */
    @POST("/api/user/user/modifyPersonalInfo")
    Observable<FlexResponse> modifyPersonalInfo(@Body RequestBody body);

    /**
     * 通用 检查是否已设置密码
     */
    @POST("/api/user/user/hasBeenSetPwd")
    Observable<FlexResponse> hasBeenSetPwd(@Body RequestBody body);

    /**
     * 通用 验证原手机号
     */
    @POST("/api/user/user/validOriginTel")
    Observable<FlexResponse> validOriginTel(@Body RequestBody body);

    /**
     * 通用 注销账号
     */
    @POST("/api/user/user/cancellation")
    Observable<FlexResponse> cancellation();

    /**
     * 通用 意见反馈
     */
    @POST("/api/user/user/feedback/submit")
    Observable<FlexResponse> feedbackSubmit(@Body RequestBody body);

    /**
     * 通用 荣誉墙
     */
    @POST("/api/message/honour/list")
    Observable<FlexResponse> honourList(@Body RequestBody body);

    /**
     * 通用 查询老师联系方式
     */
    @POST("/api/user/teacher/user/tel")
    Observable<FlexResponse> getUserTel(@Body RequestBody body);

    /**
     * 通用 老师通讯录
     */
    @POST("/api/user/teacher/user/contacts")
    Observable<FlexResponse> teacherContacts(@Body RequestBody body);

    /**
     * 通用 版本更新
     */
    @POST("/api/sys/app/android/upgradeCheck")
    Observable<FlexResponse> upgradeCheck(@Body RequestBody body);

    /**
     * 通用 查询家长个人信息
     */
    @POST("/api/user/parent/user/info")
    Observable<FlexResponse> parentInfo();

    /**
     * 通用 家长通讯录
     */
    @POST("/api/user/parent/user/contacts")
    Observable<FlexResponse> parentContacts(@Body RequestBody body);

    /**
     * 通用 验证手机号
     */
    @POST("/api/message/sms/validUserTel")
    Observable<FlexResponse> validUserTel();

    /**
     * 通用 更新手机号
     */
    @POST("/api/message/sms/newTel")
    Observable<FlexResponse> newTel(@Body RequestBody body);

    /**
     * 通用 获取学期
     */
    @POST("/api/sys/period/listWithBranch")
    Observable<FlexResponse> listWithBranch();

}
