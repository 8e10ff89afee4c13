/*
 * Declares the server endpoints as Retrofit methods. Each method posts a caller-built RequestBody
 * to a fixed path and returns an RxJava Observable of the response. The paths begin with "/", so
 * Retrofit resolves them against the host root of the base URL and drops any path the base URL
 * carries. Every method except ossPost decodes to FlexResponse; ossPost takes its full address as
 * an argument and returns the raw body. These Observables are cold: a call sends nothing until it
 * is subscribed, and each new subscription sends the request again.
 */
package com.cw.character.http.service;

import com.cw.character.base.FlexResponse;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Extending IModel lets this interface be used wherever the MVP layer expects an IModel.
 */
public interface TeacherApi extends IModel {

    /**
     * 占位接口
     */
    @POST("---")
    Observable<FlexResponse> ___(@Body RequestBody body);

    /** 第一步，初始化班级信息 */
    @POST("/api/app/classConfig/createClass")
    Observable<FlexResponse> createClass(@Body RequestBody body);

    /**
     * Shares the /api/app/classConfig prefix with createClass, the step calls and the class
     * settings calls below. No method sets a content type, so the caller's RequestBody has to
     * carry the one the server expects.
     */
    @POST("/api/app/classConfig/findClassByUserId")
    Observable<FlexResponse> findClassByUserId(@Body RequestBody body);

    /** 第二步，设置学段 */
    @POST("/api/app/classConfig/findSchoolSection")
    Observable<FlexResponse> findSchoolSection();

    /** 第三步，设置年级，根据学段 id 查询所有该学段的年级 */
    @POST("/api/app/classConfig/findGradeBySchoolSectionId")
    Observable<FlexResponse> findGradeBySchoolSectionId(@Body RequestBody body);

    /** 第四步，添加学生 */
    @POST("/api/app/student/addStudent")
    Observable<FlexResponse> addStudent(@Body RequestBody body);

    /** 删除学生 根据学生id */
    @POST("/api/app/student/deleteStuById")
    Observable<FlexResponse> deleteStuById(@Body RequestBody body);

    /** 根据班级 id 查询所有学生 */
    @POST("/api/app/student/findStuByClassId")
    Observable<FlexResponse> findStuByClassId(@Body RequestBody body);

    /** 导入学生 */
    @POST("/api/app/student/importStudent")
    Observable<FlexResponse> importStudent(@Body RequestBody body);

    /** 管理学生 根据班级 id */
    @POST("/api/app/student/manageStuByClassId")
    Observable<FlexResponse> manageStuByClassId(@Body RequestBody body);

    /**
     * Unlike findReviewItemListByUserId, this review path has no /v2/ segment; that method is the
     * only one here with a version in its path.
     */
    @POST("/api/app/review/reviewStu")
    Observable<FlexResponse> reviewStu(@Body RequestBody body);

    /** 第五步，添加常用评语，添加评论内容 */
    @POST("/api/app/classteam/comment")
    Observable<FlexResponse> comment(@Body RequestBody body);

    /** 设置班级评分项 接口。根据用户 id 查询所有评分项内容 */
    @POST("/api/app/review/v2/findReviewItemListByUserId")
    Observable<FlexResponse> findReviewItemListByUserId(@Body RequestBody body);

    /** 本校评语库展示所有可用评语接口 */
    @POST("/api/app/review/cusItemListAsc")
    Observable<FlexResponse> cusItemListAsc(@Body RequestBody body);

    /** 公共评论库 按照评语标签查询所有评论 */
    @POST("/api/app/review/findCommentLabelBySchoolId")
    Observable<FlexResponse> findCommentLabelBySchoolId(@Body RequestBody body);

    /** 添加评分项 */
    @POST("/api/app/review/addReviewItem")
    Observable<FlexResponse> addReviewItem(@Body RequestBody body);

    /** 删除评分项(点击确认删除) */
    @POST("/api/app/review/deleteReviewItem")
    Observable<FlexResponse> deleteReviewItem(@Body RequestBody body);

    /** 查看评分项分页显示 */
    @POST("/api/app/review/reviewInfoByStuIdAndQuery")
    Observable<FlexResponse> reviewInfoByStuIdAndQuery(@Body RequestBody body);

    /** 分页查看评分项详情展示所有学生接口，查看课堂考核 */
    @POST("/api/app/review/reviewInfoListByPage")
    Observable<FlexResponse> reviewInfoListByPage(@Body RequestBody body);

    /** 第六步，评分，查询个人评分详细数据。点击详情显示，根据学生 id 查询学生基本信息、积分信息、家长信息 */
    @POST("/api/app/student/findStuInfoAndScoreAndParentsInfoByUserId")
    Observable<FlexResponse> findStuInfoAndScoreAndParentsInfoByUserId(@Body RequestBody body);

    /** 查询班级学生评分列表接口 */
    @POST("/api/app/classConfig/findStuAndScoreList")
    Observable<FlexResponse> findStuAndScoreList(@Body RequestBody body);

    /** 第七部，兑换操作接口 */
    @POST("/api/app/redeem/redeemDeduct")
    Observable<FlexResponse> redeemDeduct(@Body RequestBody body);

    /** 第八步，记录查看 */
    @POST("/api/app/redeem/redeemRecord")
    Observable<FlexResponse> redeemRecord(@Body RequestBody body);

    /** 撤回兑换记录 */
    @POST("/api/app/redeem/redeemRevoke")
    Observable<FlexResponse> redeemRevoke(@Body RequestBody body);

    /** 第九步，兑换项目管理 保存或修改兑换项目 */
    @POST("/api/app/redeem/redeemItemManage")
    Observable<FlexResponse> redeemItemManage(@Body RequestBody body);

    /** 第十步，兑换项目删除接口 */
    @POST("/api/app/redeem/redeemItemDelete")
    Observable<FlexResponse> redeemItemDelete(@Body RequestBody body);

    /** 第十一步，兑换项目管理展示所有兑换项目接口 */
    @POST("/api/app/redeem/redeemItemList")
    Observable<FlexResponse> redeemItemList(@Body RequestBody body);

    /** 查看家长和班主任数据 */
    @POST("/api/app/classConfig/findParentsInfoAndTeacherByClassId")
    Observable<FlexResponse> findParentsInfoAndTeacherByClassId(@Body RequestBody body);

    /** 七、 转让班级 */
    @POST("/api/app/classConfig/transferAuthority")
    Observable<FlexResponse> transferAuthority(@Body RequestBody body);

    /** 班级设置，修改班级信息 */
    @POST("/api/app/classConfig/updateClassInfo")
    Observable<FlexResponse> updateClassInfo(@Body RequestBody body);

    @POST
    Observable<ResponseBody> ossPost(@Url String url, @Body RequestBody body);

    /** 消息推送 */
    @POST("/api/message/notice/teacher/send")
    Observable<FlexResponse> noticeSend(@Body RequestBody body);

    /** 登录开关 */
    @POST("/api/app/login/switch")
    Observable<FlexResponse> loginSwitch();

    /**
     * The teacher notice calls share /api/message/notice/teacher, which lies outside the /api/app
     * tree that most methods use. The list, detail, receipt count, notify and remove calls differ
     * only in their last path segment.
     */
    @POST("/api/message/notice/teacher/noticeList")
    Observable<FlexResponse> teacherNoticeList(@Body RequestBody body);

    @POST("/api/message/notice/teacher/detail")
    Observable<FlexResponse> teacherDetail(@Body RequestBody body);

    @POST("/api/message/notice/teacher/detailCountByReceipt")
    Observable<FlexResponse> detailCountByReceipt(@Body RequestBody body);

    /**
     * This overloads Object.notify() by its parameter list. A call with no argument reaches the
     * monitor method, not this endpoint.
     */
    @POST("/api/message/notice/teacher/notify")
    Observable<FlexResponse> notify(@Body RequestBody body);

    @POST("/api/message/notice/teacher/remove")
    Observable<FlexResponse> remove(@Body RequestBody body);

    /**
     * Shares /api/user/teacher/user with teacherInfo; both use the user service prefix instead of
     * /api/app.
     */
    @POST("/api/user/teacher/user/tel")
    Observable<FlexResponse> teacherGetTel(@Body RequestBody body);

    /**
     * This is the only call under the parent branch of the notice paths, even though it is
     * declared on this interface.
     */
    @POST("/api/message/notice/parent/receipt")
    Observable<FlexResponse> parentReceipt(@Body RequestBody body);

    /**
     * The banner list call and findDetailByBanner both post to /api/app/banner.
     */
    @POST("/api/app/banner/bannerList")
    Observable<FlexResponse> bannerList(@Body RequestBody body);

    @POST("/api/app/banner/findDetailByBanner")
    Observable<FlexResponse> findDetailByBanner(@Body RequestBody body);

    /** 基础知识 */
    @POST("/api/app/information/findInformation")
    Observable<FlexResponse> findInformation(@Body RequestBody body);

    /**
     * findCourse, findLibrary, libraryGroup and getLibraryCategory use the /api/app/course and
     * /api/app/library prefixes, while firstPage and recommendList use /api/app/character.
     */
    @POST("/api/app/course/findCourse")
    Observable<FlexResponse> findCourse(@Body RequestBody body);

    @POST("/api/app/library/findLibrary")
    Observable<FlexResponse> findLibrary(@Body RequestBody body);

    @POST("/api/app/character/firstPage")
    Observable<FlexResponse> firstPage(@Body RequestBody body);

    @POST("/api/app/library/libraryGroup")
    Observable<FlexResponse> libraryGroup(@Body RequestBody body);

    @POST("/api/app/character/recommendList")
    Observable<FlexResponse> recommendList(@Body RequestBody body);

    @POST("/api/app/library/getLibraryCategory")
    Observable<FlexResponse> getLibraryCategory(@Body RequestBody body);

    /**
     * columnList and getFileList each sit alone, under /api/app/column and /api/app/file.
     */
    @POST("/api/app/column/columnList")
    Observable<FlexResponse> columnList(@Body RequestBody body);

    @POST("/api/app/file/getFileList")
    Observable<FlexResponse> getFileList(@Body RequestBody body);

    /**
     * This method has no parameters, so Retrofit sends the POST with an empty body.
     */
    @POST("/api/user/teacher/user/info")
    Observable<FlexResponse> teacherInfo();

    /**
     * Also sent without a body; it is the only call under /api/sys.
     */
    @POST("/api/sys/school/myschool")
    Observable<FlexResponse> myschool();

    @POST("/api/app/review/mycomments")
    Observable<FlexResponse> mycomments(@Body RequestBody body);

    /**
     * teaRemoveClass, removeParent, teaExitClass and exitClass all post to /api/app/teacherStu.
     * They take the same parameter type, so the server tells them apart only by path.
     */
    @POST("/api/app/teacherStu/teaRemoveClass")
    Observable<FlexResponse> teaRemoveClass(@Body RequestBody body);

    @POST("/api/app/teacherStu/removeParent")
    Observable<FlexResponse> removeParent(@Body RequestBody body);

    @POST("/api/app/teacherStu/teaExitClass")
    Observable<FlexResponse> teaExitClass(@Body RequestBody body);

    @POST("/api/app/teacherStu/exitClass")
    Observable<FlexResponse> exitClass(@Body RequestBody body);

    /**
     * The response is decoded as FlexResponse like the others, so whatever the server returns has
     * to fit that type; only ossPost receives the raw body.
     */
    @POST("/api/app/classConfig/qrcode")
    Observable<FlexResponse> qrcode(@Body RequestBody body);

    /**
     * resetScore and deductScore share /api/app/student with addStudent, updateStu and searchStu.
     */
    @POST("/api/app/student/resetScore")
    Observable<FlexResponse> resetScore(@Body RequestBody body);

    @POST("/api/app/student/deductScore")
    Observable<FlexResponse> deductScore(@Body RequestBody body);

    /** 课堂考核 */
    @POST("/api/app/review/getClassReviewTopInfo")
    Observable<FlexResponse> getClassReviewTopInfo(@Body RequestBody body);

    /**
     * classReviewInfoByPage, stuRaking, itemRanking and notReviewStu follow getClassReviewTopInfo
     * under /api/app/review.
     */
    @POST("/api/app/review/classReviewInfoByPage")
    Observable<FlexResponse> classReviewInfoByPage(@Body RequestBody body);

    @POST("/api/app/review/stuRaking")
    Observable<FlexResponse> stuRaking(@Body RequestBody body);

    @POST("/api/app/review/itemRanking")
    Observable<FlexResponse> itemRanking(@Body RequestBody body);

    @POST("/api/app/review/notReviewStu")
    Observable<FlexResponse> notReviewStu(@Body RequestBody body);

    @POST("/api/app/student/updateStu")
    Observable<FlexResponse> updateStu(@Body RequestBody body);

    /**
     * This is the only call under /api/message/discovery.
     */
    @POST("/api/message/discovery/teacherAll")
    Observable<FlexResponse> teacherAll(@Body RequestBody body);

    /**
     * The class team calls below all post to /api/app/classteam, the same prefix the comment
     * method above uses.
     */
    @POST("/api/app/classteam/addTeam")
    Observable<FlexResponse> addTeam(@Body RequestBody body);

    @POST("/api/app/classteam/teamList")
    Observable<FlexResponse> teamList(@Body RequestBody body);

    @POST("/api/app/classteam/categoryList")
    Observable<FlexResponse> categoryList(@Body RequestBody body);

    @POST("/api/app/classteam/studentList")
    Observable<FlexResponse> studentList(@Body RequestBody body);

    @POST("/api/app/classteam/modifyMemeber")
    Observable<FlexResponse> modifyMemeber(@Body RequestBody body);

    @POST("/api/app/classteam/teamStudent")
    Observable<FlexResponse> teamStudent(@Body RequestBody body);

    @POST("/api/app/classteam/categoryName")
    Observable<FlexResponse> categoryName(@Body RequestBody body);

    @POST("/api/app/classteam/teamName")
    Observable<FlexResponse> teamName(@Body RequestBody body);

    @POST("/api/app/classteam/removeCategory")
    Observable<FlexResponse> removeCategory(@Body RequestBody body);

    @POST("/api/app/classteam/removeTeam")
    Observable<FlexResponse> removeTeam(@Body RequestBody body);

    /** 根据班级id查询老师信息 */
    @POST("/api/app/classConfig/findTeacherInfoByClassId")
    Observable<FlexResponse> findTeacherInfoByClassId(@Body RequestBody body);

    /** 根据班级id查询家长信息 */
    @POST("/api/app/classConfig/findParentsInfoByClassId")
    Observable<FlexResponse> findParentsInfoByClassId(@Body RequestBody body);

    /** 根据姓名，班级id查询学生信息 */
    @POST("/api/app/student/searchStu")
    Observable<FlexResponse> searchStu(@Body RequestBody body);
}
