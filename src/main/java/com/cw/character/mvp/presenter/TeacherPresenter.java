/*
 * Turns each teacher-screen action into one backend call. Arguments are packed into a JSON body,
 * either a HashMap or a request object serialized with GsonUtils, and sent through the injected
 * model. The FlexResponse then goes to a matching view callback, or the server message is toasted.
 * Every call passes through RxUtils.applySchedulers(mRootView) and an ErrorHandleSubscriber bound
 * to the shared mErrorHandler, which onDestroy clears, so calls belong between construction and
 * destruction. Uploads take a separate path: getOssSign hands out a cached or fresh sign,
 * ossUpload posts one file and completes a CompletableFuture with its URL, and ossUploadList,
 * noticeSend and ossUploadSingle join those futures before reporting or sending.
 */
package com.cw.character.mvp.presenter;

import com.basis.entity.OssInfo;
import com.basis.entity.User;
import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.app.utils.RxUtils;
import com.cw.character.base.FlexResponse;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.entity.ApplyEntity;
import com.cw.character.entity.Attachment;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.CharInstListVo;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ClassFileDetailInfo;
import com.cw.character.entity.ClassFileSingleVo;
import com.cw.character.entity.ClassReviewTopVo;
import com.cw.character.entity.ColumnBean;
import com.cw.character.entity.CommentLabel;
import com.cw.character.entity.FoundEntity;
import com.cw.character.entity.GroupBean;
import com.cw.character.entity.HonourListVo;
import com.cw.character.entity.IdBean;
import com.cw.character.entity.LibraryCategoryBean;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.NoticeItemVo;
import com.cw.character.entity.NoticeListVo;
import com.cw.character.entity.ReceiptVo;
import com.cw.character.entity.RedeemBean;
import com.cw.character.entity.RedeemHistoryListVo;
import com.cw.character.entity.RedeemListVo;
import com.cw.character.entity.ReviewBean;
import com.cw.character.entity.ReviewHeadVo;
import com.cw.character.entity.ReviewListVo;
import com.cw.character.entity.SectionEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.StudentListVo;
import com.cw.character.entity.UpdateVo;
import com.cw.character.entity.UpgroupListVo;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.entity.request.AddReviewRequest;
import com.cw.character.entity.request.CommentRequest;
import com.cw.character.entity.request.CreatGroupRequest;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.NoticeRequest;
import com.cw.character.entity.request.RedeemRequest;
import com.cw.character.entity.request.RemoveRequest;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.entity.request.ReviewHeadRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.utils.TextUtil;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@ActivityScope
public class TeacherPresenter extends BasePresenter<TeacherContract.Model, TeacherContract.View> {
    /**
     * Shared by every subscriber this presenter creates. Each ErrorHandleSubscriber receives the
     * current value when it is constructed, so requests have to be started before onDestroy sets
     * it to null.
     */
    private RxErrorHandler mErrorHandler;

    @Inject
    public TeacherPresenter(TeacherContract.Model model, TeacherContract.View rootView, RxErrorHandler handler) {
        super(model, rootView);
        // The handler comes from the same injection graph as the model and view. It is the only
        // state this class keeps beyond what the base presenter holds.
        this.mErrorHandler = handler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after the base teardown has run, so the presenter stops referring to the handler
        // once its view is gone.
        this.mErrorHandler = null;
    }

    /**
     * Sends the new class's name, image, section and grade, both ids and display names, as one
     * JSON object. On success the server message is toasted and the payload, read as a
     * ClassEntity, goes to createClassSuccess. A failed result produces no feedback here, and a
     * transport error reaches only the error handler.
     */
    public void createClass(String className, String classImage, long sectionId, long gradeId, String sectionName, String gradeName) {
        Map<String, Object> map = new HashMap<>();
        map.put("classImage", classImage);
        map.put("className", className);
        map.put("sectionId", sectionId);
        map.put("gradeId", gradeId);
        map.put("sectionName", sectionName);
        map.put("gradeName", gradeName);
        // Every call in this class builds its body this way: a UTF-8 JSON media type plus the Gson
        // text of a map or request object. The map keys become the JSON field names, so renaming a
        // key changes what the server receives.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.createClass(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            KToast.show(result.getMsg());
                            // The cast is unchecked at compile time; if get returns another type,
                            // the ClassCastException is thrown inside onNext.
                            mRootView.createClassSuccess((ClassEntity) result.get(ClassEntity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This override, like its copies below, only calls the base method, which
                        // passes the throwable to mErrorHandler. Removing it would not change
                        // behaviour.
                        super.onError(t);
                    }
                });
    }

    /**
     * Requests the class list with the filter flag written as a JSON boolean. The payload is cast
     * to a raw ArrayList, so the element type is not checked here, and the view gets whatever list
     * get(ClassEntity.class) produced.
     */
    public void findClassByUserId(boolean filter) {
        Map<String, Object> map = new HashMap<>();
        map.put("filter", filter);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findClassByUserId(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getClassListSuccess((ArrayList) result.get(ClassEntity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Takes no arguments, so the model call carries no JSON body from this class.
     */
    public void findSchoolSection() {
        mModel.findSchoolSection()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getSectionSuccess((ArrayList<SectionEntity>) result.get(SectionEntity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Grades for a section are delivered through the same getSectionSuccess callback as sections
     * and are cast to ArrayList<SectionEntity>. The view therefore cannot tell from the callback
     * alone which of the two requests answered.
     */
    public void findGradeBySchoolSectionId(long schoolSectionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolSectionId", schoolSectionId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findGradeBySchoolSectionId(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getSectionSuccess((ArrayList<SectionEntity>) result.get(SectionEntity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Serializes clazzId, geziNo and the StudentBean list together; Gson writes the list as a JSON
     * array of each bean's fields. Only a successful result triggers the generic success callback,
     * and a failed one is silent.
     */
    public void addStudent(long clazzId, String geziNo, List<StudentBean> studentNameDtoList) {
        Map<String, Object> map = new HashMap<>();
        map.put("clazzId", clazzId);
        map.put("geziNo", geziNo);
        map.put("studentNameDtoList", studentNameDtoList);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.addStudent(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.success();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Deletes a single student by id. The view hears only about success, through deleStuSuccess; a
     * failed result shows nothing.
     */
    public void deleteStuById(long stuId) {
        Map<String, Object> map = new HashMap<>();
        map.put("stuId", stuId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.deleteStuById(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.deleStuSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Same shape and callback as addStudent, but it carries existing student ids as RequestIdBean
     * objects under stuIds instead of new student names.
     */
    public void importStudent(long clazzId, String geziNo, List<RequestIdBean> stuIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("clazzId", clazzId);
        map.put("geziNo", geziNo);
        map.put("stuIds", stuIds);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.importStudent(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.success();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Loads one class for management and hands it to getClassSuccess.
     * findParentsInfoAndTeacherByClassId and findStuAndScoreList use the same callback.
     */
    public void manageStuByClassId(long classId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.manageStuByClassId(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getClassSuccess((ClassEntity) result.get(ClassEntity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * condition is sent even when it is null or empty, unlike the optional filters in bannerList.
     * Results go to getStuListSuccess as a raw list.
     */
    public void findStuByClassId(long classId, String condition) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("condition", condition);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findStuByClassId(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getStuListSuccess((ArrayList) result.get(StudentBean.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Unlike most calls, this one reports every outcome to the view. onNext hides loading first,
     * then calls success, or calls faild and toasts the server message. A transport error also
     * ends in faild once the error handler has run.
     */
    public void reviewStu(CommentRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.reviewStu(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        mRootView.hideLoading();
                        if (result.isSuccess()) {
                            mRootView.success();
                        }else{
                            mRootView.faild();
                            // The empty-string concatenation makes a null message show as the text
                            // "null" instead of passing null to KToast.
                            KToast.show(""+result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.faild();
                    }
                });
    }

    /**
     * Defaults commentCard to 0 and delegates, so both overloads send the same three-key body
     * shape.
     */
    public void findReviewItemListByUserId(long classId ,int type) {
        findReviewItemListByUserId(classId, type, 0);
    }

    /**
     * A classId of 0 means no class and leaves the key out. For example, (0, 2, 1) sends only type
     * 2 and commentCard 1, while (7, 2, 1) also sends classId 7. type and commentCard are always
     * sent, zero included.
     */
    public void findReviewItemListByUserId(long classId ,int type, int commentCard) {
        Map<String, Object> map = new HashMap<>();
        if (classId != 0) {
            map.put("classId", classId);
        }
        map.put("type", type);
        map.put("commentCard", commentCard);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findReviewItemListByUserId(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getReviewListSuccess((ArrayList) result.get(ReviewBean.class));
                        } else {
                            // The only review-list call here that reports a failed result to the
                            // view, passing the server message to getReviewListFaild.
                            mRootView.getReviewListFaild(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Shares getReviewListSuccess with findReviewItemListByUserId, so the view handles both lists
     * through one callback. A failed result is not reported.
     */
    public void cusItemListAsc(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.cusItemListAsc(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getReviewListSuccess((ArrayList) result.get(ReviewBean.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Serializes the request object whole. The server's item, read as a ReviewBean, is passed to
     * editReviewSuccess.
     */
    public void addReviewItem(AddReviewRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.addReviewItem(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.editReviewSuccess((ReviewBean) result.get(ReviewBean.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends every selected id in one request as a JSON array under reviewItemIds; an empty list is
     * still sent as an empty array.
     */
    public void deleteReviewItem(List<RequestIdBean> reviewItemIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("reviewItemIds", reviewItemIds);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.deleteReviewItem(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.success();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Label lookup for one school id. A failed result gives the view no callback.
     */
    public void findCommentLabelBySchoolId(long schoolId) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", schoolId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findCommentLabelBySchoolId(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getCommentLabelListSuccess((ArrayList) result.get(CommentLabel.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The head information for a student review page comes back as a ReviewHeadVo.
     */
    public void reviewInfoByStuIdAndQuery(ReviewHeadRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.reviewInfoByStuIdAndQuery(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getReviewHeadSuccess((ReviewHeadVo) result.get(ReviewHeadVo.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Paged review records. reviewInfoListByPage and classReviewInfoByPage both deliver through
     * getReviewInfoListSuccess.
     */
    public void reviewInfoListByPage(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.reviewInfoListByPage(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getReviewInfoListSuccess((ReviewListVo) result.get(ReviewListVo.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The try block catches anything thrown by the cast or by the view callback and prints its
     * stack trace, so such an error never reaches the subscriber's error path.
     */
    public void findParentsInfoAndTeacherByClassId(long classId, boolean filter) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("filter", filter);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findParentsInfoAndTeacherByClassId(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            try {
                                mRootView.getClassSuccess((ClassEntity) result.get(ClassEntity.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Same body, callback and exception guard as findParentsInfoAndTeacherByClassId, but sent
     * through a different model call.
     */
    public void findStuAndScoreList(long classId, boolean filter) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("filter", filter);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findStuAndScoreList(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            try {
                                mRootView.getClassSuccess((ClassEntity) result.get(ClassEntity.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The server data is read as an integer id from its text. "15" parses to 15 and shows the
     * success text. "0" or a negative number toasts the failure text. Text parseInt rejects, such
     * as "15.0", or a null data value is caught and only printed, so the view hears nothing.
     */
    public void redeemDeduct(RedeemRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.redeemDeduct(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            try {
                                int id = Integer.parseInt(result.getData().toString());
                                if (id > 0) {
                                    mRootView.RewordSuccess("兑换成功");
                                } else {
                                    KToast.show("编辑失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Revokes one redemption by id. The view callback is wrapped so that an exception it throws is
     * printed instead of propagated.
     */
    public void redeemRevoke(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.redeemRevoke(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            try {
                                mRootView.success();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The payload is read as RedeemHistoryListVo and cast to ListBean for the shared
     * getListSuccess callback. A failed cast is caught and printed.
     */
    public void redeemRecord(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.redeemRecord(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            try {
                                mRootView.getListSuccess((ListBean) result.get(RedeemHistoryListVo.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * An id of 0 marks a new item: the id key is left out and the success text is the creation
     * text. Any other id is sent and the edit text is used. For example, id 0 with score 5 sends
     * only redeemName and redeemScore.
     */
    public void redeemItemManage(RedeemBean bean) {
        Map<String, Object> map = new HashMap<>();
        if (bean.getId() != 0) {
            map.put("id", bean.getId());
        }
        map.put("redeemName", bean.getRedeemName());
        map.put("redeemScore", bean.getRedeemScore());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.redeemItemManage(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            try {
                                // Uses the same integer-id check as redeemDeduct: positive means
                                // saved, zero or negative toasts the failure text, and unparsable
                                // data is caught and printed.
                                int id = Integer.parseInt(result.getData().toString());
                                if (id > 0) {
                                    // bean is read again when the response arrives. Changing its
                                    // id in the meantime changes which message is shown.
                                    mRootView.success(bean.getId() != 0 ? "编辑成功" : "创建成功");
                                } else {
                                    KToast.show("编辑失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Wraps the single item's id in a one-element list of IdBean, so the body is an ids array
     * holding exactly one entry.
     */
    public void redeemItemDelete(RedeemBean bean) {
        Map<String, Object> map = new HashMap<>();
        List<IdBean> ids = new ArrayList<>();
        ids.add(new IdBean(bean.getId()));
        map.put("ids", ids);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.redeemItemDelete(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            try {
                                mRootView.success("删除成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Item list for redemption, read as RedeemListVo and cast to ListBean for getListSuccess, with
     * the same catch-and-print guard as redeemRecord.
     */
    public void redeemItemList(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.redeemItemList(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            try {
                                mRootView.getListSuccess((ListBean) result.get(RedeemListVo.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends the class and the target teacher id. Success goes to transferSuccess; a failed result
     * toasts the server message.
     */
    public void transferAuthority(long classId, long teacherId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("teacherId", teacherId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.transferAuthority(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.transferSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * id and both status values are always sent. classImage and className are added only when
     * StringUtils.isEmpty finds text in them, so a null or empty value leaves that field out. For
     * example, (3, 1, 0, null, "Class A") sends id, verifyStatus, parentUpdateHeadImageStatus and
     * className.
     */
    public void updateClassInfo(long id, long verifyStatus, long parentUpdateHeadImageStatus, String classImage, String className) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("verifyStatus", verifyStatus);
        map.put("parentUpdateHeadImageStatus", parentUpdateHeadImageStatus);
        if (!StringUtils.isEmpty(classImage)) {
            map.put("classImage", classImage);
        }
        if (!StringUtils.isEmpty(className)) {
            map.put("className", className);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.updateClassInfo(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.modifySuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Takes no arguments and expects a User payload.
     */
    public void loginSwitch() {
        mModel.loginSwitch()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        // The instanceof test also rejects a null payload. A success result
                        // without a User object therefore toasts the server message, exactly as a
                        // failure does.
                        if (result.isSuccess() && result.get(User.class) instanceof User) {
                            mRootView.loginSuccess((User) result.get(User.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Uploads every map key as a local file path and writes each resulting URL back as that
     * entry's value. The same map is then handed to the listener once every upload has finished.
     */
    public void ossUploadList(HashMap<String, String> map, CommonPresenter.ossUploadsListener listener) {
        List<CompletableFuture<String>> futureList = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // handleAsync runs on both outcomes. A failed upload gives a null url, so its entry's
            // value becomes null while the future still completes normally.
            CompletableFuture<String> urlCompletableFuture = ossUpload(entry.getKey()).handleAsync((url, throwable) -> {
                LogUtils.e("CompletableFuture - img :" + url);
                entry.setValue(url);
                return url;
            });
            futureList.add(urlCompletableFuture);
        }
        // An empty map creates no futures, so the listener is never called.
        if (CollectionUtils.isNotEmpty(futureList)) {
            // allOf completes only after every per-file future has completed.
            CompletableFuture<Void> allFuturesResult = CompletableFuture.allOf(futureList.toArray(new CompletableFuture[futureList.size()]));
            // The listener receives the caller's own map, now holding URLs or nulls. Because the
            // per-file stages never fail, the exceptionally branch is reached only if onSuccess
            // itself throws.
            allFuturesResult.whenCompleteAsync((allFuturesResultItem, throwable) -> {
                LogUtils.e("CompletableFuture - allFuturesResult");
                listener.onSuccess(map);
            }).exceptionally(throwable -> {
                LogUtils.e(throwable.toString());
                KToast.show("上传文件失败,请重新发送");
                return null;
            });
        }
    }

    /**
     * Uploads the notice's first file and all of its images, then sends the notice with the
     * resulting URLs. When there is nothing to upload, the notice is sent immediately.
     */
    public void noticeSend(NoticeRequest request) {
        try {
            // Both lists are replaced before any upload starts, so they hold only URLs produced by
            // this call.
            request.setPicture(new ArrayList<>());
            request.setAttachment(new ArrayList<>());
            List<CompletableFuture<String>> futureList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(request.getFile())) {
                // Only the first entry of getFile() is uploaded; any further entries are not read.
                // A non-String entry throws a ClassCastException here.
                String filePath = (String) request.getFile().get(0);
                CompletableFuture<String> fileFuture = ossUpload(filePath).handleAsync((url, throwable) -> {
                    LogUtils.e("CompletableFuture - file :" + url);
                    Attachment attachment = new Attachment();
                    File file = new File(filePath);
                    attachment.setFileName(file.getName());
                    // Size is stored in whole kilobytes by integer division. A 3,000-byte file
                    // gives 2, and a file under 1,024 bytes, or a path that does not exist, gives
                    // 0.
                    attachment.setFileSize(file.length() / 1024);
                    attachment.setFilePath(url);
                    // Only one file future exists, so this add never runs alongside another
                    // attachment add. The picture adds below do need a lock.
                    request.getAttachment().add(attachment);
                    return url;
                });
                futureList.add(fileFuture);
            }
            if (CollectionUtils.isNotEmpty(request.getImg())) {
                for (int i = 0; i < request.getImg().size(); i++) {
                    // Images upload in parallel, and each URL is appended when its future
                    // completes. The picture order therefore follows completion order rather than
                    // the order of getImg(), and a failed upload appends null.
                    CompletableFuture<String> imgFuture = ossUpload((String) request.getImg().get(i)).handleAsync((url, throwable) -> {
                        LogUtils.e("CompletableFuture - img :" + url);
                        // Locks on the request because several image stages can run at once on
                        // executor threads and all of them append to the same picture list.
                        synchronized (request) {
                            request.getPicture().add(url);
                        }
                        return url;
                    });
                    futureList.add(imgFuture);
                }
            }
            // Sending waits until every upload stage has finished, so the picture and attachment
            // lists are complete when the request is serialized.
            if (CollectionUtils.isNotEmpty(futureList)) {
                CompletableFuture<Void> allFuturesResult = CompletableFuture.allOf(futureList.toArray(new CompletableFuture[futureList.size()]));
                allFuturesResult.whenCompleteAsync((allFuturesResultItem, throwable) -> {
                    LogUtils.e("CompletableFuture - allFuturesResult");
                    noticeSendNetWork(request);
                }).exceptionally(throwable -> {
                    LogUtils.e(throwable.toString());
                    KToast.show("上传文件失败,请重新发送");
                    return null;
                });
            } else {
                noticeSendNetWork(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one local file with a form POST to OSS and returns a future for its public URL. The
     * future is completed in onNext of the upload request, with a URL built locally from the sign,
     * and completed exceptionally when the upload or the sign request fails.
     */
    public CompletableFuture<String> ossUpload(final String path) {
        CompletableFuture<String> completableFuture = new CompletableFuture<>();
        getOssSign(new ossInfoListener() {
            @Override
            public void onOssInfo(OssInfo ossInfo) {
                File file = new File(path);
                final RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/*"), file);
                // The form carries the sign's policy, signature and access id. key places the
                // object at folder plus file name, so two uploads with the same file name into one
                // folder use the same key.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("policy", ossInfo.getPolicy())
                        .addFormDataPart("signature", ossInfo.getSignature())
                        .addFormDataPart("OSSAccessKeyId", ossInfo.getAccessId())
                        .addFormDataPart("key", ossInfo.getFolder() + file.getName())
                        .addFormDataPart("success_action_status", "200");
                // The file part is added last, after every other form field.
                builder = builder.addFormDataPart("file", file.getName(), requestFile);
                MultipartBody requestBody = builder.build();
                // The multipart form is posted to the sign's basepath.
                mModel.ossPost(ossInfo.getBasepath(), requestBody)
                        .compose(RxUtils.applySchedulers(mRootView))
                        .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                //单个图片上传回调
                                String urlName = ossInfo.getBasepath() + File.separator + ossInfo.getFolder() + file.getName();
                                // The URL is built from the sign, not read from the response body.
                                // With basepath "B", folder "F/" and file "a.jpg", it is
                                // "B/F/a.jpg", because File.separator is "/" on Android.
                                completableFuture.complete(urlName);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                // Fails the future after the error handler has seen the throwable.
                                // Callers' handleAsync stages then receive a null URL together
                                // with this throwable.
                                completableFuture.completeExceptionally(t);
                            }
                        });
            }

            @Override
            public void onOssFail(Throwable t) {
                // A sign that could not be obtained fails the future the same way, without any
                // upload being attempted.
                completableFuture.completeExceptionally(t);
            }
        });
        // Returned before the upload finishes. With a valid cached sign, the upload request has
        // already been started by the time this line runs.
        return completableFuture;
    }

    /**
     * Posts the whole NoticeRequest, including the picture and attachment lists noticeSend filled.
     * Loading is hidden on every outcome, and success calls the generic success callback.
     */
    private void noticeSendNetWork(NoticeRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.noticeSend(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        mRootView.hideLoading();
                        if (result.isSuccess()) {
                            mRootView.success();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Loading is hidden before the error handler runs, so the view leaves its
                        // loading state even on a transport error.
                        mRootView.hideLoading();
                        super.onError(t);
                    }
                });
    }

    /**
     * Reuses the sign cached in UserInfoManager while more than 5,000 ms remain before expireTime,
     * and otherwise fetches a new one through ossSign. For example, with expireTime 100,000 the
     * cache serves calls up to now 94,999 and is refreshed from 95,000. The cached path calls the
     * listener synchronously on the caller's thread.
     */
    public void getOssSign(ossInfoListener listener) {
        long expireTime = 0L;
        try {
            // If there is no cached sign, or reading it throws for any reason, expireTime stays 0,
            // which always counts as expired.
            expireTime = UserInfoManager.get().getOssInfo().getExpireTime();
        } catch (Exception e) {
        }

        long diff = 5000l;
        long iamExpireTime = expireTime - diff;
        long now = System.currentTimeMillis();
        if (now < iamExpireTime) {
            //没有过期
            listener.onOssInfo(UserInfoManager.get().getOssInfo());
        } else {
            //oss秘钥已过期
            ossSign(listener);
        }
    }

    /**
     * Always asks the server for a new sign and never reads the cache. On success the sign is
     * stored first, so later getOssSign calls can reuse it, and only then passed to the listener.
     * On a failed result the server message is shown and the listener's onOssFail is called.
     */
    public void ossSign(ossInfoListener listener) {
        mModel.ossSign()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        // The instanceof test also rejects a null payload, so a success without
                        // sign data is handled as a failure.
                        if (result.isSuccess() && result.get(OssInfo.class) instanceof OssInfo) {
                            // The sign is stored before the listener runs, so an upload started
                            // from onOssInfo can already find it in the cache.
                            UserInfoManager.get().setOssInfo((OssInfo) result.get(OssInfo.class));
                            listener.onOssInfo((OssInfo) result.get(OssInfo.class));
                        } else {
                            KToast.show(result.getMsg());
                            // Wraps the server message in an exception so ossUpload can fail its
                            // future with it.
                            listener.onOssFail(new IllegalStateException(result.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Called after the error handler, so a transport error reaches both the
                        // handler and the caller's onOssFail.
                        listener.onOssFail(t);
                    }
                });
    }

    /**
     * A failed result passes null to getNoticeListSuccess instead of toasting, so the view must
     * accept null as meaning no list.
     */
    public void teacherNoticeList(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.teacherNoticeList(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getNoticeListSuccess((NoticeListVo) result.get(NoticeListVo.class));
                        } else {
                            mRootView.getNoticeListSuccess(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * noticeId is always sent and id only when it is non-zero. For example, (9, 0) sends just
     * noticeId 9.
     */
    public void teacherDetail(long noticeId, long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        if (id != 0) {
            map.put("id", id);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.teacherDetail(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getNoticeDetailSuccess((NoticeItemVo) result.get(NoticeItemVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Receipt counts for one notice arrive as a ReceiptVo. A failed result toasts the server
     * message.
     */
    public void detailCountByReceipt(long noticeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.detailCountByReceipt(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getReceiptVoSuccess((ReceiptVo) result.get(ReceiptVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * An overload by name only: it takes a long, so it neither replaces nor calls the monitor
     * method Object.notify().
     */
    public void notify(long noticeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.notify(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.notifySuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Removes a notice by id. Success goes to removeNoticeSuccess; a failed result toasts the
     * server message.
     */
    public void remove(long noticeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.remove(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.removeNoticeSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends through the model's teacherGetTel call and reads the payload as a String for
     * getUserTelSuccess.
     */
    public void getUserTel(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.teacherGetTel(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getUserTelSuccess((String) result.get(String.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Applies the same optional-id rule as teacherDetail: a zero id is left out of the body.
     */
    public void parentReceipt(long noticeId, long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        if (id != 0) {
            map.put("id", id);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.parentReceipt(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.receiptSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Delegates with firstStatus 0, which the three-argument overload then leaves out of the body.
     */
    public void bannerList(int module, String condition) {
        bannerList(module, 0, condition);
    }

    /**
     * Each filter is optional. module and firstStatus are sent only when non-zero, and condition
     * only when it holds text. So (0, 0, null) sends an empty object and (2, 1, "x") sends all
     * three.
     */
    public void bannerList(int module, int firstStatus, String condition) {
        Map<String, Object> map = new HashMap<>();
        if (module != 0) {
            map.put("module", module);
        }
        if (firstStatus != 0) {
            map.put("firstStatus", firstStatus);
        }
        if (ObjectUtils.isNotEmpty(condition)) {
            map.put("condition", condition);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.bannerList(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getBannerListSuccess((ArrayList<BannerBean>) result.get(BannerBean.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Success is reported through receiptSuccess, the same callback parentReceipt uses, and the
     * payload is not read.
     */
    public void findDetailByBanner(long id, long module) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("module", module);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findDetailByBanner(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.receiptSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * findInformation, findCourse and findLibrary each fetch one record by id through a different
     * model call, and all three deliver a CharInst to getCharInstSuccess.
     */
    public void findInformation(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findInformation(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getCharInstSuccess((CharInst) result.get(CharInst.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void findCourse(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findCourse(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getCharInstSuccess((CharInst) result.get(CharInst.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void findLibrary(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findLibrary(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getCharInstSuccess((CharInst) result.get(CharInst.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * firstPage, libraryGroup and getFileList share getCharInstListSuccess, so the view receives
     * all three as a CharInstListVo.
     */
    public void firstPage(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.firstPage(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getCharInstListSuccess((CharInstListVo) result.get(CharInstListVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void libraryGroup(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.libraryGroup(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getCharInstListSuccess((CharInstListVo) result.get(CharInstListVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * status and condition are always sent, condition even when it is null or empty.
     */
    public void getLibraryCategory(int status, String condition) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("condition", condition);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.getLibraryCategory(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getLibraryCategorySuccess((ArrayList<LibraryCategoryBean>) result.get(LibraryCategoryBean.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Same body shape as getLibraryCategory, but the result is a ColumnBean list for
     * getColumnSuccess.
     */
    public void columnList(int status, String condition) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("condition", condition);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.columnList(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getColumnSuccess((ArrayList<ColumnBean>) result.get(ColumnBean.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void getFileList(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.getFileList(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getCharInstListSuccess((CharInstListVo) result.get(CharInstListVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * No body is built. The payload is read as UserInfo for getUserInfoSuccess.
     */
    public void teacherInfo() {
        mModel.teacherInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getUserInfoSuccess((UserInfo) result.get(UserInfo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Reports only failure. A successful payload is neither read nor passed to the view.
     */
    public void myschool() {
        mModel.myschool()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (!result.isSuccess()) {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The payload is read as ReviewListVo and cast to ListBean for getListSuccess. Unlike
     * redeemRecord, nothing catches a failed cast here.
     */
    public void mycomments(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.mycomments(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getListSuccess((ListBean) result.get(ReviewListVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * teaRemoveClass, removeParent, exitClass and teaExitClass all end in exitSuccess, so the view
     * reacts to each of them in the same way.
     */
    public void teaRemoveClass(RemoveRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.teaRemoveClass(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.exitSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * All three ids are always sent. On success the server message is toasted before the view is
     * told.
     */
    public void removeParent(long classId, long stuId, long parentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("stuId", stuId);
        map.put("parentId", parentId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.removeParent(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            KToast.show(result.getMsg());
                            mRootView.exitSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void exitClass(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.exitClass(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.exitSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The payload is read as a String for getQRSuccess.
     */
    public void qrcode(long classId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.qrcode(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getQRSuccess((String) result.get(String.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void teaExitClass(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.teaExitClass(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.exitSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * resetScore and deductScore both report through resetScoreSuccess after toasting the server
     * message.
     */
    public void resetScore(long classId, List<RequestIdBean> ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("ids", ids);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.resetScore(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            KToast.show(result.getMsg());
                            mRootView.resetScoreSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * stuIds is sent as a JSON array of numbers and score as an int. Both are passed unchanged,
     * with no range check here.
     */
    public void deductScore(long classId, List<Long> stuIds, int score) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("stuIds", stuIds);
        map.put("score", score);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.deductScore(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            KToast.show(result.getMsg());
                            mRootView.resetScoreSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Success goes to getClassFileHeadSuccess. A failed result gives no feedback here.
     */
    public void getClassReviewTopInfo(ReviewHeadRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.getClassReviewTopInfo(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getClassFileHeadSuccess((ClassReviewTopVo) result.get(ClassReviewTopVo.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Shares getReviewInfoListSuccess with reviewInfoListByPage, so the view cannot tell which
     * query a page came from.
     */
    public void classReviewInfoByPage(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.classReviewInfoByPage(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getReviewInfoListSuccess((ReviewListVo) result.get(ReviewListVo.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Returns a HonourListVo. A failed result toasts the server message.
     */
    public void honourList(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.honourList(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getHonourListSuccess((HonourListVo) result.get(HonourListVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * stuRaking, itemRanking and notReviewStu each serialize the same ClassFileDetailInfo object
     * as their body.
     */
    public void stuRaking(ClassFileDetailInfo info) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(info));
        mModel.stuRaking(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getStuListSuccess((ArrayList) result.get(StudentBean.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void itemRanking(ClassFileDetailInfo info) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(info));
        mModel.itemRanking(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            // Results are cast to a raw ArrayList, so their element type is not
                            // checked before the view receives them.
                            mRootView.getClassFileSingleVoListSuccess((ArrayList) result.get(ClassFileSingleVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void notReviewStu(ClassFileDetailInfo info) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(info));
        mModel.notReviewStu(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getStuListSuccess((ArrayList) result.get(StudentBean.class));
                        } else {
                            // A failed result goes to getFoundEntitySuccess with null, not to the
                            // student-list callback used on success.
                            mRootView.getFoundEntitySuccess(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * id is always sent. stuImage and username are added only when TextUtil.empty reports that
     * they are not empty.
     */
    public void updateStu(long id, String stuImage, String username) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (!TextUtil.empty(stuImage)) {
            map.put("stuImage", stuImage);
        }
        if (!TextUtil.empty(username)) {
            map.put("username", username);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.updateStu(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.success();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * A failed result passes null to getFoundEntitySuccess instead of toasting.
     */
    public void teacherAll(int pageNum, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("type", type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.teacherAll(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getFoundEntitySuccess((FoundEntity) result.get(FoundEntity.class));
                        } else {
                            mRootView.getFoundEntitySuccess(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * listener.onSuccess runs on every outcome. handleAsync turns a failed upload into a null URL,
     * so the listener receives null rather than an error. Both stages run on an asynchronous
     * executor thread, not through the Rx schedulers.
     */
    public void ossUploadSingle(String path, CommonPresenter.ossUploadListener listener) {
        CompletableFuture<String> fileFuture = ossUpload(path).handleAsync((url, throwable) -> {
            LogUtils.e("CompletableFuture - file :" + url);
            return url;
        });
        fileFuture.whenCompleteAsync((url, throwable) -> {
            LogUtils.e("whenCompleteAsync - file :" + url + throwable);
            listener.onSuccess(url);
        });
    }

    /**
     * versionCode is sent as a string. The result is an UpdateVo for getUpdateSuccess.
     */
    public void upgradeCheck(String versionCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("versionCode", versionCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.upgradeCheck(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getUpdateSuccess((UpdateVo) result.get(UpdateVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Callback for sign lookups. onOssInfo may run synchronously inside getOssSign or later from
     * ossSign's subscriber. onOssFail does nothing by default, so an implementation that does not
     * override it never learns that a sign request failed.
     */
    interface ossInfoListener {
        void onOssInfo(OssInfo ossInfo);

        default void onOssFail(Throwable t) {
        }
    }

    /**
     * The payload is cast to a raw List for getApplyListSuccess.
     */
    public void joinClassApplication() {
        mModel.joinClassApplication()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getApplyListSuccess((List) result.get(ApplyEntity.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * This call and the team and category calls after it do not override onError. A transport
     * error is handled only by the base subscriber, and no view callback runs.
     */
    public void addTeam(CreatGroupRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.addTeam(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.addTeamSuccess((GroupBean) result.get(GroupBean.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    public void teamList(long classId, long categoryId, int order) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("categoryId", categoryId);
        map.put("order", order);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.teamList(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            // Uses getList instead of get, so the payload is read as a list of
                            // GroupBean.
                            mRootView.getGroupListSuccess(result.getList(GroupBean.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Category list for one class, read as an UpgroupListVo.
     */
    public void categoryList(long classId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.categoryList(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getUpgroupListSuccess((UpgroupListVo) result.get(UpgroupListVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Students of a category go to getStuListSuccess as a raw list.
     */
    public void studentList(long classId, long categoryId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("categoryId", categoryId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.studentList(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getStuListSuccess((ArrayList) result.get(StudentBean.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * The team membership request is serialized whole. Success goes to modifyTeamStuSuccess.
     */
    public void modifyMemeber(CreatGroupRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.modifyMemeber(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.modifyTeamStuSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * teamId is always sent, 0 included. It also picks the callback: 0 goes to getStuListSuccess
     * and any other value to getGroupStuListSuccess.
     */
    public void teamStudent(long classId, long categoryId, long teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("categoryId", categoryId);
        map.put("teamId", teamId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.teamStudent(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            if (teamId == 0) {
                                mRootView.getStuListSuccess((ArrayList) result.get(StudentBean.class));
                            } else {
                                mRootView.getGroupStuListSuccess((ArrayList) result.get(StudentBean.class));
                            }
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * The caller's listener hears the outcome before the view. On a transport error neither
     * listener method is called.
     */
    public void categoryName(long classId, long categoryId, String categoryName, OnFailListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("categoryId", categoryId);
        map.put("categoryName", categoryName);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.categoryName(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            listener.onSuccess();
                            mRootView.renameUpgroupSuccess();
                        } else {
                            listener.onFail();
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * All four values are always sent. Success goes to renameGroupSuccess.
     */
    public void teamName(long classId, long categoryId, long teamId, String teamName) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("categoryId", categoryId);
        map.put("teamId", teamId);
        map.put("teamName", teamName);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.teamName(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.renameGroupSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * verifyCode travels in the same body as the ids. A rejected result toasts the server message.
     */
    public void removeCategory(long classId, long categoryId, String verifyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("categoryId", categoryId);
        map.put("verifyCode", verifyCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.removeCategory(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.removeUpgroupSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Success goes to removeGroupSuccess; a failed result toasts the server message.
     */
    public void removeTeam(long classId, long categoryId, long teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("categoryId", categoryId);
        map.put("teamId", teamId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.removeTeam(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.removeGroupSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * filter is always true here. findParentsInfoByClassId uses the same rule and body shape.
     */
    public void findTeacherInfoByClassId(long classId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("filter", true);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findTeacherInfoByClassId(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getClassTeacherSuccess((ClassEntity) result.get(ClassEntity.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    public void findParentsInfoByClassId(long classId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("filter", true);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findParentsInfoByClassId(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getClassParentSuccess((ClassEntity) result.get(ClassEntity.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Loading is hidden whenever a result arrives, successful or not. Only success notifies the
     * view.
     */
    public void comment(CommentRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.comment(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        mRootView.hideLoading();
                        if (result.isSuccess()) {
                            mRootView.commentGroupSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The only method that shows loading itself, before the request starts; both the result path
     * and the error path hide it again. The phone and CodeEnum go straight to the model without a
     * JSON body from this class.
     */
    public void getCode(String phone, CodeEnum codeEnum) {
        mRootView.showLoading();
        mModel.getCode(phone, codeEnum)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        mRootView.hideLoading();
                        if (result.isSuccess()) {
                            KToast.show(result.getMsg());
                            mRootView.getCodeSuccess();
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * The payload is read as StudentListVo and cast to ListBean for getListSuccess. A failed
     * result toasts the server message.
     */
    public void searchStu(ListRequest request) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.searchStu(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse result) {
                        if (result.isSuccess()) {
                            mRootView.getListSuccess((ListBean) result.get(StudentListVo.class));
                        } else {
                            KToast.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Callback pair taken by categoryName. It reports success as well as failure.
     */
    public interface OnFailListener {
        void onSuccess();

        void onFail();
    }

}
