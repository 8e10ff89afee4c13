/*
 * Declares the Retrofit endpoints a parent client uses: home page, notices and receipts,
 * discovery, parent lecture courses and videos, view counts, parent-child tasks and activities,
 * growth documents and student reviews. Each method is a POST returning an RxJava Observable of
 * FlexResponse, and the call is made only when that Observable is subscribed. Only parentInfo and
 * loginSwitch take no parameter and send no body. They post to the same paths as
 * CommonApi.parentInfo and MainApi.loginSwitch, so either interface reaches the same server
 * action.
 */
package com.cw.character.http.service;

import com.cw.character.base.FlexResponse;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The first method, ___, posts to "---", a path with no leading slash, so Retrofit resolves it
 * relative to the base URL's path rather than from the host root as it does for every other method
 * here. Request bodies are built by callers, and nothing in this interface fixes their fields or
 * content type. findReviewItemListByUserId uses the v2 review path while reviewStu uses the
 * unversioned one, and the growth document methods all share the /api/app/growthDoc prefix.
 */
public interface ParentApi extends IModel {

    /**
     * 占位接口
     */
    @POST("---")
    Observable<FlexResponse> ___(@Body RequestBody body);

    /**
     * 家长首页
     */
    @POST("/api/app/parentStu/firstPage")
    Observable<FlexResponse> parentStuHome(@Body RequestBody body);

    /**
     * 查询家长信息
     */
    @POST("/api/user/parent/user/info")
    Observable<FlexResponse> parentInfo();

    /**
     * 查询家长联系方式
     */
    @POST("/api/user/parent/user/tel")
    Observable<FlexResponse> parentGetTel(@Body RequestBody body);

    /**
     * 退出班级
     */
    @POST("/api/app/parentStu/exitClass")
    Observable<FlexResponse> exitClass(@Body RequestBody body);

    /**
     * 查询审核中的班级
     */
    @POST("/api/app/parentStu/findReviewingClass")
    Observable<FlexResponse> findReviewingClass(@Body RequestBody body);

    /**
     * 切换账号
     */
    @POST("/api/app/login/switch")
    Observable<FlexResponse> loginSwitch();

    /**
     * 通知列表
     */
    @POST("/api/message/notice/parent/noticeList")
    Observable<FlexResponse> parentNoticeList(@Body RequestBody body);

    /**
     * 通知 回执
     */
    @POST("/api/message/notice/parent/receipt")
    Observable<FlexResponse> parentReceipt(@Body RequestBody body);

    /**
     * 发现 列表
     */
    @POST("/api/message/discovery/parentAll")
    Observable<FlexResponse> parentAll(@Body RequestBody body);

    /**
     * 通知 详情
     */
    @POST("/api/message/notice/parent/detail")
    Observable<FlexResponse> parentDetail(@Body RequestBody body);

    /**
     * 家长课堂 课程列表
     */
    @POST("/api/app/parentLectureApp/parentLectureList")
    Observable<FlexResponse> parentLectureList(@Body RequestBody body);

    /**
     * 家长课堂 推荐
     */
    @POST("/api/app/parentLectureApp/getRecommend")
    Observable<FlexResponse> getRecommend(@Body RequestBody body);

    /**
     * 家长课堂 按课程列出
     */
    @POST("/api/app/parentLectureApp/listByLec")
    Observable<FlexResponse> listByLec(@Body RequestBody body);

    /**
     * 家长课堂 按学生查询
     */
    @POST("/api/app/parentLectureApp/findByStu")
    Observable<FlexResponse> findByStu(@Body RequestBody body);

    /**
     * 视频列表
     */
    @POST("/api/app/parentLectureApp/videoList")
    Observable<FlexResponse> videoList(@Body RequestBody body);

    /**
     * 浏览量
     */
    @POST("/api/app/viewCount")
    Observable<FlexResponse> viewCount(@Body RequestBody body);

    /**
     * 我的活动 活动列表
     */
    @POST("/api/user/parent/user/getMyActivities")
    Observable<FlexResponse> getMyActivities(@Body RequestBody body);

    /**
     * 活动列表
     */
    @POST("/api/app/parentChildTask/activityList")
    Observable<FlexResponse> activityList(@Body RequestBody body);

    /**
     * 报名
     */
    @POST("/api/app/parentChildTask/apply")
    Observable<FlexResponse> apply(@Body RequestBody body);

    /**
     * 育子任务 列表
     */
    @POST("/api/app/parentChildTask/list")
    Observable<FlexResponse> taskList(@Body RequestBody body);

    /**
     * 育子任务 删除
     */
    @POST("/api/app/parentChildTask/delete")
    Observable<FlexResponse> delete(@Body RequestBody body);

    /**
     * 育子任务 提交
     */
    @POST("/api/app/parentChildTask/submitTask")
    Observable<FlexResponse> submitTask(@Body RequestBody body);

    /**
     * 育子资讯
     */
    @POST("/api/app/parentChildTask/informationList")
    Observable<FlexResponse> informationList(@Body RequestBody body);

    /**
     * 按id查询
     */
    @POST("/api/app/parentChildTask/findById")
    Observable<FlexResponse> findById(@Body RequestBody body);

    /**
     * 获取亲子得分
     */
    @POST("/api/app/parentChildTask/getParentChildScore")
    Observable<FlexResponse> getParentChildScore(@Body RequestBody body);

    /**
     * 成长档案 提交
     */
    @POST("/api/app/growthDoc/scSubmit")
    Observable<FlexResponse> docSubmit(@Body RequestBody body);

    /**
     * 成长档案 评价项目列表
     */
    @POST("/api/app/growthDoc/commentItems")
    Observable<FlexResponse> docCommentItems(@Body RequestBody body);

    /**
     * 成长档案 学生列表
     */
    @POST("/api/app/growthDoc/sclist")
    Observable<FlexResponse> docStulist(@Body RequestBody body);

    /**
     * 点评 查询点评的项目
     */
    @POST("/api/app/review/v2/findReviewItemListByUserId")
    Observable<FlexResponse> findReviewItemListByUserId(@Body RequestBody body);

    /**
     * 点评 点评学生
     */
    @POST("/api/app/review/reviewStu")
    Observable<FlexResponse> reviewStu(@Body RequestBody body);

}
