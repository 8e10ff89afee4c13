/*
 * Forwards each teacher-side request to a Retrofit service interface obtained from the repository
 * manager passed to the base class, and hands the resulting Observable straight back. Presenters
 * therefore depend on TeacherContract.Model, while the HTTP contract lives in the service
 * interfaces. Most calls go to TeacherApi and a few go to CommonApi or MainApi. Four notice,
 * detail, phone and list methods choose TeacherApi or ParentApi at call time from the logged-in
 * user's role. Only getCode builds its own request body; every other method passes the caller's
 * body through unchanged.
 */
package com.cw.character.mvp.model;

import android.app.Application;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.cw.character.base.FlexResponse;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.http.service.CommonApi;
import com.cw.character.http.service.MainApi;
import com.cw.character.http.service.ParentApi;
import com.cw.character.http.service.TeacherApi;
import com.cw.character.mvp.contract.TeacherContract;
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
 * Activity scope makes the owning component reuse one instance for its lifetime instead of
 * building one per injection. Because the class implements TeacherApi as well as the contract, it
 * can stand in wherever the raw service interface is expected, and every such method delegates to
 * the real proxy.
 */
@ActivityScope
public class TeacherModel extends BaseModel implements TeacherContract.Model, TeacherApi {

    private Gson mGson;
    private Application mApplication;

    /**
     * Dagger calls this with three bindings. The repository manager goes to BaseModel and becomes
     * the mRepositoryManager that every request method below reads, so it must be non-null for any
     * request to work.
     */
    @Inject
    public TeacherModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);

        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Runs the base cleanup first, then drops the Application and Gson references so this
     * activity-scoped object stops holding them once the activity is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /*第一步，初始化班级信息*/
    @Override
    public Observable<FlexResponse> createClass(RequestBody requestBody) {
        // Each call asks the repository manager for the service proxy again rather than keeping
        // one in a field, so this class holds no per-service state; whether the proxy itself is
        // reused is up to the repository manager. The Observable is returned untouched, so
        // subscription, threading and error handling belong to the presenter.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).createClass(requestBody);
    }

    @Override
    public Observable<FlexResponse> findClassByUserId(RequestBody requestBody) {
        // Same pass-through pattern as createClass. The caller builds the body and it must already
        // carry the fields the endpoint expects, since nothing here adds, checks or defaults them.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findClassByUserId(requestBody);
    }

    /*第二步，设置学段*/
    @Override
    public Observable<FlexResponse> findSchoolSection() {
        // Takes no arguments, so the presenter has nothing to supply and the service interface
        // alone decides how the request is formed.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findSchoolSection();
    }

    /*第三步，设置年级*/
    //根据学段 id 查询所有该学段的年级
    @Override
    public Observable<FlexResponse> findGradeBySchoolSectionId(RequestBody requestBody) {
        // The id inside this body is the one the caller picked from the findSchoolSection result,
        // which is why that call has to come first.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findGradeBySchoolSectionId(requestBody);
    }

    /*第四步，添加学生*/
    @Override
    public Observable<FlexResponse> addStudent(RequestBody requestBody) {
        // Adding a student, like every write here, is not de-duplicated. Calling twice with the
        // same body sends two requests, and any duplicate check has to happen on the server or in
        // the presenter.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).addStudent(requestBody);
    }

    //删除学生 根据学生id
    @Override
    public Observable<FlexResponse> deleteStuById(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).deleteStuById(requestBody);
    }

    //根据班级 id 查询所有学生
    @Override
    public Observable<FlexResponse> findStuByClassId(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findStuByClassId(requestBody);
    }

    //导入学生
    @Override
    public Observable<FlexResponse> importStudent(RequestBody requestBody) {
        // Imports and single adds both go to TeacherApi with an opaque body. This class does not
        // tell them apart, because the difference lives entirely in the body and the endpoint.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).importStudent(requestBody);
    }

    //管理学生 根据班级 id
    @Override
    public Observable<FlexResponse> manageStuByClassId(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).manageStuByClassId(requestBody);
    }

    @Override
    public Observable<FlexResponse> reviewStu(RequestBody requestBody) {
        // Sends one scoring action through the same TeacherApi path. It neither validates nor
        // caches, so a retried call is a second request.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).reviewStu(requestBody);
    }

    /*第五步，添加常用评语*/
    //添加评论内容
    @Override
    public Observable<FlexResponse> comment(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).comment(requestBody);
    }

    //设置班级评分项 接口。根据用户 id 查询所有评分项内容
    @Override
    public Observable<FlexResponse> findReviewItemListByUserId(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findReviewItemListByUserId(requestBody);
    }

    //本校评语库展示所有可用评语接口
    @Override
    public Observable<FlexResponse> cusItemListAsc(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).cusItemListAsc(requestBody);
    }

    //公共评论库 按照评语标签查询所有评论
    @Override
    public Observable<FlexResponse> findCommentLabelBySchoolId(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findCommentLabelBySchoolId(requestBody);
    }

    //添加评分项
    @Override
    public Observable<FlexResponse> addReviewItem(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).addReviewItem(requestBody);
    }

    //删除评分项(点击确认删除)
    @Override
    public Observable<FlexResponse> deleteReviewItem(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).deleteReviewItem(requestBody);
    }

    //查看评分项分页显示
    @Override
    public Observable<FlexResponse> reviewInfoByStuIdAndQuery(RequestBody requestBody) {
        // Paging parameters travel inside the body, so each call returns only the page the caller
        // asked for. Fetching the next page means calling again with a new body.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).reviewInfoByStuIdAndQuery(requestBody);
    }

    //分页查看评分项详情展示所有学生接口
    //查看课堂考核
    @Override
    public Observable<FlexResponse> reviewInfoListByPage(RequestBody requestBody) {
        // Shares the paged pattern of the method above. Page size and index are whatever the
        // caller encoded.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).reviewInfoListByPage(requestBody);
    }

    /*第六步，评分*/
    //查询个人评分详细数据。点击详情显示
    //根据学生 id 查询学生基本信息、积分信息、家长信息
    @Override
    public Observable<FlexResponse> findStuInfoAndScoreAndParentsInfoByUserId(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findStuInfoAndScoreAndParentsInfoByUserId(requestBody);
    }

    //查询班级学生评分列表接口
    @Override
    public Observable<FlexResponse> findStuAndScoreList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findStuAndScoreList(requestBody);
    }

    /*第七部，兑换操作接口*/
    @Override
    public Observable<FlexResponse> redeemDeduct(RequestBody requestBody) {
        // A redemption deduction and the revoke below are independent requests. No link between
        // them is kept here, so the caller must pass whatever identifies the record to undo.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).redeemDeduct(requestBody);
    }

    /*第八步，记录查看*/
    @Override
    public Observable<FlexResponse> redeemRecord(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).redeemRecord(requestBody);
    }

    /*撤回兑换记录*/
    @Override
    public Observable<FlexResponse> redeemRevoke(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).redeemRevoke(requestBody);
    }

    //第九步，兑换项目管理 保存或修改兑换项目
    @Override
    public Observable<FlexResponse> redeemItemManage(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).redeemItemManage(requestBody);
    }

    //第十步，兑换项目删除接口
    @Override
    public Observable<FlexResponse> redeemItemDelete(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).redeemItemDelete(requestBody);
    }

    //第十一步，兑换项目管理展示所有兑换项目接口
    @Override
    public Observable<FlexResponse> redeemItemList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).redeemItemList(requestBody);
    }

    //查看家长和班主任数据
    @Override
    public Observable<FlexResponse> findParentsInfoAndTeacherByClassId(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findParentsInfoAndTeacherByClassId(requestBody);
    }

    /*七、 转让班级*/
    @Override
    public Observable<FlexResponse> transferAuthority(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).transferAuthority(requestBody);
    }

    /*班级设置，修改班级信息*/
    @Override
    public Observable<FlexResponse> updateClassInfo(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).updateClassInfo(requestBody);
    }

    @Override
    public Observable<ResponseBody> ossPost(String url, RequestBody requestBody) {
        // The url is handed to the service unchanged. The result is the raw ResponseBody rather
        // than a parsed FlexResponse, so the caller must read and close the body itself.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).ossPost(url, requestBody);
    }

    /*消息推送*/
    @Override
    public Observable<FlexResponse> noticeSend(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).noticeSend(requestBody);
    }

    /*登录开关*/
    @Override
    public Observable<FlexResponse> loginSwitch() {
        // Takes no body, like findSchoolSection. The answer is whatever the server returns at call
        // time, with nothing cached here.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).loginSwitch();
    }

    /*Oss*/
    @Override
    public Observable<FlexResponse> ossSign() {
        // Routed to CommonApi rather than TeacherApi, so it keeps working independently of the
        // teacher service interface.
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).ossSign();
    }

    @Override
    public Observable<FlexResponse> teacherNoticeList(RequestBody requestBody) {
        // The role is read from UserInfoManager on every call, not at construction, so a role
        // change after login takes effect on the next request. A teacher gets the teacher notice
        // list and anyone else gets the parent one, through the same presenter method.
        if (UserInfoManager.get().isTea())
            return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teacherNoticeList(requestBody);
        else
            return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentNoticeList(requestBody);

    }

    @Override
    public Observable<FlexResponse> teacherDetail(RequestBody requestBody) {
        // Same role switch as teacherNoticeList. The body goes unchanged to either
        // TeacherApi.teacherDetail or ParentApi.parentDetail, so it has to suit both endpoints.
        if (UserInfoManager.get().isTea())
            return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teacherDetail(requestBody);
        else
            return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentDetail(requestBody);

    }

    @Override
    public Observable<FlexResponse> detailCountByReceipt(RequestBody requestBody) {
        // Unlike the switched methods, this and the next two always go to TeacherApi whatever the
        // current role.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).detailCountByReceipt(requestBody);
    }

    @Override
    public Observable<FlexResponse> notify(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).notify(requestBody);
    }

    @Override
    public Observable<FlexResponse> remove(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).remove(requestBody);
    }

    @Override
    public Observable<FlexResponse> teacherGetTel(RequestBody requestBody) {
        // Third use of the role switch: isTea() true calls teacherGetTel, false calls
        // ParentApi.parentGetTel, with the same body.
        if (UserInfoManager.get().isTea())
            return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teacherGetTel(requestBody);
        else
            return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentGetTel(requestBody);
    }

    @Override
    public Observable<FlexResponse> parentReceipt(RequestBody requestBody) {
        // Goes to TeacherApi regardless of role, even though no teacher check is made first.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).parentReceipt(requestBody);
    }

    @Override
    public Observable<FlexResponse> bannerList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).bannerList(requestBody);
    }

    @Override
    public Observable<FlexResponse> findDetailByBanner(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findDetailByBanner(requestBody);
    }

    /*基础知识*/
    @Override
    public Observable<FlexResponse> findInformation(RequestBody requestBody) {
        // The calls from here through getFileList all forward to TeacherApi with no role switch,
        // so a parent session also reaches the teacher endpoints through them.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findInformation(requestBody);
    }

    @Override
    public Observable<FlexResponse> findCourse(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findCourse(requestBody);
    }

    @Override
    public Observable<FlexResponse> findLibrary(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findLibrary(requestBody);
    }

    @Override
    public Observable<FlexResponse> firstPage(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).firstPage(requestBody);
    }

    @Override
    public Observable<FlexResponse> libraryGroup(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).libraryGroup(requestBody);
    }

    @Override
    public Observable<FlexResponse> recommendList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).recommendList(requestBody);
    }

    @Override
    public Observable<FlexResponse> getLibraryCategory(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).getLibraryCategory(requestBody);
    }

    @Override
    public Observable<FlexResponse> columnList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).columnList(requestBody);
    }

    @Override
    public Observable<FlexResponse> getFileList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).getFileList(requestBody);
    }

    /*teacherInfo*/
    @Override
    public Observable<FlexResponse> teacherInfo() {
        // Carries no body, so the server identifies the teacher without any id from this method.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teacherInfo();
    }

    @Override
    public Observable<FlexResponse> myschool() {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).myschool();
    }

    @Override
    public Observable<FlexResponse> mycomments(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).mycomments(requestBody);
    }

    @Override
    public Observable<FlexResponse> teaRemoveClass(RequestBody requestBody) {
        // teaRemoveClass, removeParent, teaExitClass and exitClass are separate endpoints with no
        // shared logic here. No role check is made, so choosing the right one for the current user
        // is the caller's job.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teaRemoveClass(requestBody);
    }

    @Override
    public Observable<FlexResponse> removeParent(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).removeParent(requestBody);
    }

    @Override
    public Observable<FlexResponse> teaExitClass(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teaExitClass(requestBody);
    }

    @Override
    public Observable<FlexResponse> exitClass(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).exitClass(requestBody);
    }

    @Override
    public Observable<FlexResponse> qrcode(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).qrcode(requestBody);
    }

    @Override
    public Observable<FlexResponse> resetScore(RequestBody requestBody) {
        // Score changes are sent as given. This class enforces no limits on the values the body
        // carries.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).resetScore(requestBody);
    }

    @Override
    public Observable<FlexResponse> deductScore(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).deductScore(requestBody);
    }

    /*课堂考核*/
    @Override
    public Observable<FlexResponse> getClassReviewTopInfo(RequestBody requestBody) {

        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).getClassReviewTopInfo(requestBody);
    }

    @Override
    public Observable<FlexResponse> classReviewInfoByPage(RequestBody requestBody) {

        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).classReviewInfoByPage(requestBody);
    }

    @Override
    public Observable<FlexResponse> honourList(RequestBody requestBody) {

        // One of the calls served by CommonApi instead of TeacherApi.
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).honourList(requestBody);
    }

    @Override
    public Observable<FlexResponse> stuRaking(RequestBody requestBody) {

        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).stuRaking(requestBody);
    }

    @Override
    public Observable<FlexResponse> itemRanking(RequestBody requestBody) {

        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).itemRanking(requestBody);
    }

    @Override
    public Observable<FlexResponse> notReviewStu(RequestBody requestBody) {

        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).notReviewStu(requestBody);
    }

    @Override
    public Observable<FlexResponse> updateStu(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).updateStu(requestBody);
    }

    @Override
    public Observable<FlexResponse> teacherAll(RequestBody requestBody) {
        // Fourth role switch: teachers call teacherAll on TeacherApi, everyone else calls
        // parentAll on ParentApi.
        if (UserInfoManager.get().isTea())
            return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teacherAll(requestBody);
        else
            return mRepositoryManager.obtainRetrofitService(ParentApi.class).parentAll(requestBody);
    }

    @Override
    public Observable<FlexResponse> upgradeCheck(RequestBody requestBody) {

        // Version checks also go through CommonApi, so they do not depend on the teacher
        // endpoints.
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).upgradeCheck(requestBody);
    }

    //加入班级申请
    @Override
    public Observable<FlexResponse> joinClassApplication() {
        // No body is sent; the server decides whose applications to return.
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).joinClassApplication();
    }

    @Override
    public Observable<FlexResponse> addTeam(RequestBody requestBody) {
        // The team and category calls below all forward to TeacherApi. Its removeCategory is a
        // different endpoint from MainApi.removeCategory, which getCode uses for the disbandGroup
        // code.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).addTeam(requestBody);
    }

    @Override
    public Observable<FlexResponse> teamList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teamList(requestBody);
    }

    @Override
    public Observable<FlexResponse> categoryList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).categoryList(requestBody);
    }

    @Override
    public Observable<FlexResponse> studentList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).studentList(requestBody);
    }

    @Override
    public Observable<FlexResponse> modifyMemeber(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).modifyMemeber(requestBody);
    }

    @Override
    public Observable<FlexResponse> teamStudent(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teamStudent(requestBody);
    }

    @Override
    public Observable<FlexResponse> categoryName(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).categoryName(requestBody);
    }

    @Override
    public Observable<FlexResponse> teamName(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).teamName(requestBody);
    }

    @Override
    public Observable<FlexResponse> removeCategory(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).removeCategory(requestBody);
    }

    @Override
    public Observable<FlexResponse> removeTeam(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).removeTeam(requestBody);
    }

    /**
     * Requests a verification code by wrapping the phone number in a one-field JSON object and
     * sending it to the MainApi endpoint for the given purpose. For example, tel "123" becomes the
     * body {"tel":"123"} with content type application/json;charset=utf-8, and codeEnum register
     * sends it to register.
     */
    @Override
    public Observable<FlexResponse> getCode(String tel, CodeEnum codeEnum) {
        Map<String, Object> mobile = new HashMap<>();
        mobile.put("tel", tel);
        // OkHttp encodes the string with the charset named in the media type, so the body bytes
        // are UTF-8.
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(mobile));

        // One proxy fetch serves every branch of the switch.
        MainApi mainApi = mRepositoryManager.obtainRetrofitService(MainApi.class);

        // A null codeEnum throws NullPointerException here, before any request Observable is
        // created.
        switch (codeEnum) {
            case login:
                return mainApi.login(body);
            case register:
                return mainApi.register(body);
            case sms_updatePwd:
                return mainApi.sms_updatePwd(body);
            case disbandClass:
                return mainApi.disbandClassCode(body);
            case disbandGroup:
                // The group-disband code request shares MainApi's removeCategory endpoint and
                // carries only the phone number.
                return mainApi.removeCategory(body);
        }
        // Reached by any enum constant without a case above, which then quietly requests a login
        // code. A new purpose must be added to the switch to reach its own endpoint.
        return mainApi.login(body);
    }

    //根据班级id查询老师信息
    @Override
    public Observable<FlexResponse> findTeacherInfoByClassId(RequestBody requestBody) {
        // This and the two methods after it are plain TeacherApi forwards keyed by class id or
        // name inside the body.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findTeacherInfoByClassId(requestBody);
    }

    //根据班级id查询家长信息
    @Override
    public Observable<FlexResponse> findParentsInfoByClassId(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).findParentsInfoByClassId(requestBody);
    }

    //根据姓名，班级id查询学生信息
    @Override
    public Observable<FlexResponse> searchStu(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).searchStu(requestBody);
    }
}
