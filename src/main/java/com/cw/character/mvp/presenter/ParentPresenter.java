/*
 * Presenter for the parent-facing screens. Each public method turns its arguments into a JSON
 * request body, calls the matching model method through RxUtils.applySchedulers with the view, and
 * then either passes the FlexResponse payload to one view callback or shows the server message as
 * a toast. Most network errors go through ErrorHandleSubscriber to the shared RxErrorHandler,
 * which onDestroy clears. File uploads go through ossUpload, which gets a form-post signature from
 * getOssSign (cached in UserInfoManager and renewed by ossSign) and completes a CompletableFuture
 * with the file's remote address. submitTask, docSubmit and ossUploadList start one upload per
 * file and wait for all of them with CompletableFuture.allOf before they send their request or
 * call their listener.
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
import com.cw.character.app.utils.RxUtils;
import com.cw.character.base.FlexResponse;
import com.cw.character.entity.AccompanyActiveListVo;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.CharInstListVo;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.CourseLable;
import com.cw.character.entity.DocCommentItem;
import com.cw.character.entity.DocStuBean;
import com.cw.character.entity.DocSubmit;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.NoticeListVo;
import com.cw.character.entity.ParentCourse;
import com.cw.character.entity.ParentCourseListVo;
import com.cw.character.entity.ParentHomeBean;
import com.cw.character.entity.ParentVideoListVo;
import com.cw.character.entity.ReviewBean;
import com.cw.character.entity.ScoreBean;
import com.cw.character.entity.TaskBeanListVo;
import com.cw.character.entity.UpdateVo;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.entity.request.ActiveApplyRequest;
import com.cw.character.entity.request.CommentRequest;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SubmitTaskRequest;
import com.cw.character.mvp.contract.ParentContract;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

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

/**
 * Scoped to the activity in the dependency graph, so every injection inside one activity's
 * component gets the same presenter; mModel and mRootView are held by BasePresenter.
 */
@ActivityScope
public class ParentPresenter extends BasePresenter<ParentContract.Model, ParentContract.View> {
    /**
     * Passed into every ErrorHandleSubscriber created here, and used directly by loginSwitch; it
     * is null after onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Built by injection with the activity's model, view and the app-wide error handler.
     */
    @Inject
    public ParentPresenter(ParentContract.Model model, ParentContract.View rootView, RxErrorHandler handler) {
        super(model, rootView);
        this.mErrorHandler = handler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the handler reference after the base teardown; loginSwitch checks for null
        // before it uses the handler, while the other methods pass the current value straight into
        // ErrorHandleSubscriber.
        this.mErrorHandler = null;
    }

    /**
     * Uploads one local file with a form-post policy and completes the future with the file's
     * remote address. A failed upload request goes to the error handler and completes the future
     * exceptionally, and so does a failed sign request.
     */
    public CompletableFuture<String> ossUpload(String path) {

        // Returned to the caller before any network work finishes; only the callbacks below
        // complete it, each path exactly once.
        CompletableFuture<String> future = new CompletableFuture<>();
        // With a cached signature that is still valid, onOssInfo runs synchronously inside this
        // call; otherwise it runs after the ossSign request returns.
        getOssSign(new TeacherPresenter.ossInfoListener() {
            @Override
            public void onOssInfo(OssInfo ossInfo) {
                File file = new File(path);
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Builder builder1 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("policy", ossInfo.getPolicy())
                        .addFormDataPart("signature", ossInfo.getSignature())
                        .addFormDataPart("OSSAccessKeyId", ossInfo.getAccessId())
                        .addFormDataPart("key", ossInfo.getFolder() + file.getName())
                        .addFormDataPart("success_action_status", "200");

                // The file part is appended after all the signature fields, because the form-post
                // upload of Alibaba Cloud OSS, which the OSSAccessKeyId field points to, expects
                // the file field last in the form.
                builder1.addFormDataPart("file", file.getName(), body);
                MultipartBody multipartBody = builder1.build();

                // Posted to basepath; the response body is never read, and its arrival alone
                // counts as a successful upload.
                mModel.ossPost(ossInfo.getBasepath(), multipartBody)
                        .compose(RxUtils.applySchedulers(mRootView))
                        .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                            @Override
                            public void onNext(ResponseBody value) {
                                // The returned address mirrors the object key under basepath:
                                // basepath "B", folder "img/" and file "a.jpg" give "B/img/a.jpg",
                                // because File.separator is "/" on Android.
                                String uri = ossInfo.getBasepath() + File.separator + ossInfo.getFolder() + file.getName();
                                future.complete(uri);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Runs after the error handler has reported the failure, so that
                                // anything chained on the future, such as the handleAsync steps in
                                // the list uploads, still runs.
                                future.completeExceptionally(e);
                            }
                        });
            }

            @Override
            public void onOssFail(Throwable t) {
                // When signing fails, no upload is attempted and the future fails with the signing
                // error.
                future.completeExceptionally(t);
            }
        });
        return future;

    }

    /**
     * Chooses between the cached signature and a new one; callers get the result only through the
     * listener.
     */
    public void getOssSign(TeacherPresenter.ossInfoListener listener) {
        // Stays 0 when there is no cached OssInfo or reading it throws; 0 - 5000 = -5000 is below
        // every current time, so a new signature is fetched.
        long deadLineTime = 0;
        try {
            // Compared with System.currentTimeMillis below, so the expiry is read as epoch
            // milliseconds.
            deadLineTime = UserInfoManager.get().getOssInfo().getExpireTime();
        } catch (Exception e) {
        }
        // refresh the signature 5 seconds before it expires
        deadLineTime = deadLineTime - 5000;
        // Example: expiry 1,000,000 gives a deadline of 995,000; at 994,000 the cached info is
        // reused, and at 996,000 ossSign runs.
        if (System.currentTimeMillis() < deadLineTime) {
            listener.onOssInfo(UserInfoManager.get().getOssInfo());
        } else {
            ossSign(listener);
        }
    }

    /**
     * Fetches a new signature, stores it in UserInfoManager for reuse by getOssSign, and only then
     * hands it to the listener. When the response is unsuccessful or has no OssInfo, a toast is
     * shown and the listener's onOssFail is called.
     */
    public void ossSign(TeacherPresenter.ossInfoListener listener) {
        mModel.ossSign().compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        // The instanceof test also fails for a null payload, so a success response
                        // without OssInfo goes to the failure branch.
                        if (response.isSuccess() && response.get(OssInfo.class) instanceof OssInfo) {
                            // Cached before the listener is notified, so any getOssSign call made
                            // from inside the listener already sees the new signature.
                            UserInfoManager.get().setOssInfo((OssInfo) response.get(OssInfo.class));
                            listener.onOssInfo((OssInfo) response.get(OssInfo.class));
                        } else {
                            KToast.show(response.getMsg());
                            listener.onOssFail(new IllegalStateException(response.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network errors show no toast here; the handler reports them and the
                        // listener gets the same Throwable.
                        listener.onOssFail(e);
                    }
                });
    }

    /**
     * Uses a plain Observer instead of ErrorHandleSubscriber; network errors are logged and then
     * passed to the error handler.
     */
    public void loginSwitch() {
        // The login-switch result goes to one of three view outcomes or a toast, decided only by
        // the response contents.
        mModel.loginSwitch()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new Observer<FlexResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is only logged and not kept, so the presenter cannot
                        // cancel this request.
                        LogUtils.e("onSubscribe" + d);
                    }

                    @Override
                    public void onNext(FlexResponse value) {
                        LogUtils.e("onNext" + value);
                        // The checks run in order: a success response that carries a User wins;
                        // otherwise code 20062 calls toJoinSchool, codes 20061 or 20012 show a
                        // fixed "under review, please wait" toast, and any other response shows
                        // the server message, including a success response that has no User.
                        if (value.isSuccess() && value.get(User.class) instanceof User) {
                            mRootView.loginSuccess((User) value.get(User.class));
                        } else if (value.getCode() == 20062) {
                            mRootView.toJoinSchool();
                        } else if (value.getCode() == 20061 || value.getCode() == 20012) {
                            KToast.show("正在审核中,请耐心等待");
                        } else KToast.show(value.getMsg());

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("onError" + e);
                        // The null check covers calls that arrive after onDestroy; those errors
                        // are only logged.
                        if (mErrorHandler != null) mErrorHandler.getHandlerFactory().handleError(e);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("onComplete");
                    }
                });
    }


    /**
     * @param request
     * @category 家长查看课程列表
     */
    public void parentLectureList(ListRequest request) {
        // The request object is serialized with Gson into a UTF-8 JSON body, the pattern most
        // methods below repeat; on success the ParentCourseListVo payload goes to the shared
        // getListSuccess callback as a ListBean.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.parentLectureList(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getListSuccess((ListBean) response.get(ParentCourseListVo.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override only delegates, so the error handler reports the failure
                        // and the view gets no callback; the same holds for the identical
                        // overrides below.
                        super.onError(e);
                    }
                });
    }

    /**
     * @param request
     * @category 查看云盘超市课程
     */
    public void findByStu(ListRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        // Same request shape, payload type and view callback as parentLectureList, so only the
        // model endpoint differs; the view cannot tell from the callback which of the two
        // answered.
        mModel.findByStu(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getListSuccess((ListBean) response.get(ParentCourseListVo.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });


    }


    /**
     * @param id
     * @category 查看推荐课程列表
     */
    public void getRecommend(long id) {
        // The body is always {"id": id}, even for 0, unlike parentStuHome, which leaves out a zero
        // id.
        Map<String, Long> map = new HashMap<>();
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.getRecommend(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            try {
                                ListBean listBean = new ListBean();
                                // This endpoint returns a plain list of ParentCourse rather than a
                                // paged object, so it is wrapped in a new ListBean with only its
                                // list set, to fit getListSuccess.
                                listBean.setList((List) response.get(ParentCourse.class));
                                mRootView.getListSuccess(listBean);
                            } catch (Exception e) {
                                // If building the wrapper throws, the trace is printed and the
                                // view gets no callback at all.
                                e.printStackTrace();
                            }

                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param request
     * @category 查看视频下课列表
     */
    public void videoList(ListRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        // Payload is read as ParentVideoListVo and goes to the same getListSuccess callback as the
        // course lists.
        mModel.videoList(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getListSuccess((ListBean) response.get(ParentVideoListVo.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }


    /**
     * @param id
     * @category 家长首页
     */
    public void parentStuHome(long id) {
        Map<String, Long> map = new HashMap<>();
        // A zero id means none was given: id 0 sends "{}", and id 12 sends {"id":12}.
        if (id != 0) map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.parentStuHome(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new Observer<FlexResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getHomeSuccess((ParentHomeBean) response.get(ParentHomeBean.class));
                        } else {
                            mRootView.getHomeSuccess(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No toast and no error-handler report; the view learns of the failure
                        // only from the null.
                        mRootView.getHomeSuccess(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * @param noticeId
     * @category 家长端通知接口
     */
    public void parentReceipt(long noticeId, long id) {
        Map<String, Long> map = new HashMap<>();
        // noticeId is always sent and id only when it is non-zero: noticeId 5 with id 0 gives
        // {"noticeId":5}.
        map.put("noticeId", noticeId);
        if (id != 0) map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.parentReceipt(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            // The view is only told that the receipt succeeded; no payload is
                            // passed on.
                            mRootView.receiptSuccess();
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param request
     * @category 获取家长通知列表
     */
    public void parentNoticeList(ListRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.parentNoticeList(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            // The payload is read as NoticeListVo and has its own view callback,
                            // unlike the ListBean-based lists.
                            mRootView.getNoticeListSuccess((NoticeListVo) response.get(NoticeListVo.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Keys are local file paths; each value is replaced with that file's remote address, or null
     * if its upload failed, and the listener gets the same map object once every upload has
     * settled. An empty map starts nothing, and the listener is never called.
     */
    public void ossUploadList(HashMap<String, String> map, CommonPresenter.ossUploadsListener listener) {


        List<CompletableFuture<String>> listFuture = new ArrayList<>();

        // Every ossUpload starts before any finishes, and each calls getOssSign on its own, so
        // when the cached signature has expired each entry fires its own ossSign request.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // handleAsync runs whether or not the upload failed, turning any failure into a normal
            // result; when it failed, url is null and null is written back into the map. Because
            // of this, allOf below never completes exceptionally because of an upload.
            CompletableFuture<String> future0 = ossUpload(entry.getKey()).handleAsync((url, ex) -> {
                LogUtils.e("CompletableFuture - img :" + url);
                // Only the value of an existing key changes, so the map keeps its keys and size
                // while the uploads finish.
                entry.setValue(url);
                return url;
            });
            listFuture.add(future0);
        }

        // Needed because allOf of an empty array completes at once, which would call the listener
        // with an unchanged map; here that case makes no call.
        if (CollectionUtils.isNotEmpty(listFuture)) {
            CompletableFuture<Void> allFutures = CompletableFuture.allOf(listFuture.toArray(new CompletableFuture[listFuture.size()]));

            // Runs on the async pool's thread, not the main thread, once every handleAsync step
            // above has run.
            allFutures.whenCompleteAsync((result, throwable) -> {
                LogUtils.e("CompletableFuture - allFuturesResult");
                listener.onSuccess(map);
            }).exceptionally((e) -> {
                LogUtils.e(e.toString());
                KToast.show("上传文件失败,请重新发送");
                return null;
            });
        }

    }

    /**
     * @param request
     * @category 家长端作业提交
     */
    public void submitTask(SubmitTaskRequest request) {
        try {
            // Any pictures already on the request are replaced by a fresh list that collects only
            // the remote addresses from this call.
            request.setPicture(new ArrayList<>());
            List<CompletableFuture<String>> listFuture = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(request.getImg())) {
                for (int i = 0; i < request.getImg().size(); i++) {
                    // Each upload adds its address, or null when it failed, as it settles; the
                    // order of picture follows completion, not the order of getImg.
                    CompletableFuture<String> future0 = ossUpload(request.getImg().get(i)).handleAsync((url, ex) -> {
                        LogUtils.e("CompletableFuture - img :" + url);
                        // The handleAsync steps can run at the same time on pool threads, and
                        // ArrayList is not thread-safe, so every add locks the list itself.
                        synchronized (request.getPicture()) {
                            request.getPicture().add(url);
                        }
                        return url;
                    });
                    listFuture.add(future0);
                }
            }

            if (CollectionUtils.isNotEmpty(listFuture)) {
                CompletableFuture<Void> allFutures = CompletableFuture.allOf(listFuture.toArray(new CompletableFuture[listFuture.size()]));

                // The task is submitted once, after all uploads have settled, even when some of
                // them failed and added null.
                allFutures.whenCompleteAsync((result, throwable) -> {
                    LogUtils.e("CompletableFuture - allFuturesResult");
                    submitTaskNetWork(request);
                }).exceptionally((e) -> {
                    LogUtils.e(e.toString());
                    KToast.show("上传文件失败,请重新发送");
                    return null;
                });
            } else {
                // With no images nothing needs uploading, so the task is posted right away on the
                // calling thread.
                submitTaskNetWork(request);
            }
        } catch (Exception e) {
            // Exceptions thrown while starting the uploads or submitting are printed and
            // swallowed, and the view gets no callback.
            e.printStackTrace();
        }

    }

    /**
     * Posts the request as JSON, including whatever picture holds; submitTask calls it after
     * uploads, and callers without images can call it directly.
     */
    public void submitTaskNetWork(SubmitTaskRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.submitTask(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        // The loading view is hidden before branching, and onError hides it as
                        // well, so it is closed on both responses and network errors.
                        mRootView.hideLoading();
                        if (response.isSuccess()) {
                            mRootView.success();
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                        super.onError(e);
                    }
                });

    }

    /**
     * @param request
     * @category 家长报名
     */
    public void apply(ActiveApplyRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.apply(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            // The server message is shown even on success, before the view's
                            // success callback.
                            KToast.show(response.getMsg());
                            mRootView.success();
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param id
     * @category 查看任务详情
     */
    public void findById(long id) {
        Map<String, Long> map = new HashMap<>();
        // The detail payload is parsed as SubmitTaskRequest, the same type that submitTask posts.
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findById(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getTaskDetailSuccess((SubmitTaskRequest) response.get(SubmitTaskRequest.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param request
     * @category 家长作业列表
     */
    public void taskList(ListRequest request) {
        // The one-argument form always marks the result as not finished.
        taskList(request, false);
    }

    /**
     * isFinish is never sent to the server; it only marks the returned list, so one getListSuccess
     * callback can serve two task lists.
     */
    public void taskList(ListRequest request, boolean isFinish) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.taskList(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            TaskBeanListVo taskBeanListVo = (TaskBeanListVo) response.get(TaskBeanListVo.class);
                            // The flag is set on the result before the view sees it.
                            taskBeanListVo.setIsFinish(isFinish);
                            mRootView.getListSuccess(taskBeanListVo);
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param request
     * @category 家长传子活动列表
     */
    public void activityList(ListRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        // The payload goes to getListAccompanyActive, the same callback getMyActivities uses, so
        // the view cannot tell the two sources apart.
        mModel.activityList(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getListAccompanyActive((AccompanyActiveListVo) response.get(AccompanyActiveListVo.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param module
     * @param condition sent only when not empty
     * @category 轮播图列表
     */
    public void bannerList(int module, String condition) {
        Map<String, Object> map = new HashMap<>();
        // module is always sent; condition is left out when it is null or empty, so module 3 with
        // an empty condition gives {"module":3}.
        map.put("module", module);
        if (ObjectUtils.isNotEmpty(condition))
            map.put("condition", condition);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.bannerList(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            // The BannerBean payload is passed on as a raw ArrayList.
                            mRootView.getBannerListSuccess((ArrayList) response.get(BannerBean.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param request
     * @category 我的陪伴　接口
     */
    public void getMyActivities(ListRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        // Same payload type and view callback as activityList; only the model endpoint differs.
        mModel.getMyActivities(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getListAccompanyActive((AccompanyActiveListVo) response.get(AccompanyActiveListVo.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }


    /**
     * Takes no request body; the UserInfo payload goes to getUserInfoSuccess.
     */
    public void parentInfo() {
        mModel.parentInfo().compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getUserInfoSuccess((UserInfo) response.get(UserInfo.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param id
     * @category 获取家长子女的积分
     */
    public void getParentChildScore(long id) {
        Map<String, Long> map = new HashMap<>();
        // Sends {"id": id}; the ScoreBean payload goes to getScoreSuccess.
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.getParentChildScore(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getScoreSuccess((ScoreBean) response.get(ScoreBean.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param id
     * @category 获取家长　未审核班级
     */
    public void findReviewingClass(long id) {
        Map<String, Long> map = new HashMap<>();
        // Sends {"id": id}; the ClassEntity list is passed to getClassListSuccess as a raw
        // ArrayList.
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findReviewingClass(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getClassListSuccess((ArrayList) response.get(ClassEntity.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param id
     * @category 家长退出班级
     */
    public void exitClass(long id) {
        Map<String, Long> map = new HashMap<>();
        // Sends {"id": id}; on success exitSuccess is called with no data.
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.exitClass(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.exitSuccess();
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param module
     * @category 浏览计数
     */
    public void viewCount(int module, long id) {
        Map<String, Object> map = new HashMap<>();
        // The map holds Object values, so an int module and a long id both serialize as JSON
        // numbers: module 1 with id 42 gives {"module":1,"id":42}, in whatever order HashMap
        // iterates.
        map.put("module", module);
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.viewCount(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        // A successful count has no view callback; only a failure message is
                        // shown.
                        if (!response.isSuccess()) {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param request
     * @category 电子校牌列表
     */
    public void informationList(ListRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        // Payload is read as CharInstListVo and goes to getListSuccess.
        mModel.informationList(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getListSuccess((ListBean) response.get(CharInstListVo.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param request
     * @category 文化节
     */
    public void parentAll(ListRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        // Same payload type and callback as informationList, so the view cannot tell which request
        // answered.
        mModel.parentAll(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getListSuccess((ListBean) response.get(CharInstListVo.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param id
     * @category 查看电子校牌详情
     */
    public void findInformation(long id) {
        Map<String, Long> map = new HashMap<>();
        // Sends {"id": id}; the single CharInst goes to getCharInstSuccess.
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findInformation(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getCharInstSuccess((CharInst) response.get(CharInst.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param versionCode
     * @category 版本检查
     */
    public void upgradeCheck(String versionCode) {
        Map<String, String> map = new HashMap<>();
        // The map is String-valued, so versionCode is sent as a JSON string, for example
        // {"versionCode":"12"}, not as a number.
        map.put("versionCode", versionCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.upgradeCheck(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getUpdateSuccess((UpdateVo) response.get(UpdateVo.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param id
     * @category 删除电子校牌
     */
    public void delete(long id) {
        Map<String, Long> map = new HashMap<>();
        // Sends {"id": id}; on success delectSuccess is called with no data.
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.delete(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.delectSuccess();
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param id 授课id
     * @category 授课老师点击进入微课
     */
    public void listByLec(long id) {
        Map<String, Long> map = new HashMap<>();
        // Sends {"id": id}; the CourseLable list is passed to getCourseLableListSuccess as a raw
        // ArrayList.
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.listByLec(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getCourseLableListSuccess((ArrayList) response.get(CourseLable.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @param id 作业id
     * @category 查看作业交得人
     */
    public void docCommentItems(long id) {
        Map<String, Long> map = new HashMap<>();
        // Sends {"id": id}; unlike most methods it reads the payload with getList, and the list
        // goes to getSimpleListSuccess.
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.docCommentItems(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getSimpleListSuccess(response.getList(DocCommentItem.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * @category 查看本班同学列表
     */
    public void docStulist() {
        // Takes no parameters; the empty map serializes to the body "{}".
        HashMap<String, Long> map = new HashMap<>();

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.docStulist(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getDocStuListSuccess(response.getList(DocStuBean.class));
                        } else KToast.show(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }


    /**
     * @category 文档评语
     */
    public void docSubmit(DocSubmit docSubmit) {
        // commentPictures is reset and then filled with the remote addresses of the local paths in
        // getPicture; getPicture itself is left unchanged.
        docSubmit.setCommentPictures(new ArrayList<>());

        List<CompletableFuture<String>> listFuture = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(docSubmit.getPicture())) {
            for (int i = 0; i < docSubmit.getPicture().size(); i++) {
                // Failed uploads add null, and addresses arrive in completion order rather than
                // the order of getPicture.
                CompletableFuture<String> future0 = ossUpload(docSubmit.getPicture().get(i)).handleAsync((url, ex) -> {
                    LogUtils.e("CompletableFuture - img :" + url);
                    // The same lock on the list as in submitTask, because these steps can run at
                    // once on pool threads.
                    synchronized (docSubmit.getCommentPictures()) {
                        docSubmit.getCommentPictures().add(url);
                    }
                    return url;
                });
                listFuture.add(future0);
            }
        }

        if (CollectionUtils.isNotEmpty(listFuture)) {
            CompletableFuture<Void> allFutures = CompletableFuture.allOf(listFuture.toArray(new CompletableFuture[listFuture.size()]));

            // docReq runs once, after every upload has settled, whether or not any failed.
            allFutures.whenCompleteAsync((result, throwable) -> {
                LogUtils.e("CompletableFuture - allFuturesResult");
                docReq(docSubmit);
            }).exceptionally((e) -> {
                LogUtils.e(e.toString());
                KToast.show("上传图失败,请重新提交");
                return null;
            });
        } else {
            // With no pictures the comment is posted right away on the calling thread.
            docReq(docSubmit);
        }

    }

    /**
     * Posts the whole DocSubmit as JSON; docSubmit calls it after uploads, and it can be called
     * directly when there are no pictures.
     */
    public void docReq(DocSubmit docSubmit) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(docSubmit));
        mModel.docSubmit(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.success();
                        } else {
                            KToast.show(response.getMsg());
                            // An unsuccessful response shows the message and then calls faild;
                            // network errors only reach the error handler and do not call faild.
                            mRootView.faild();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }


    /**
     * @category 课堂评价查看列表
     */
    public void findReviewItemListByUserId(long classId, int type) {
        Map<String, Object> map = new HashMap<>();
        // The body carries only classId, a long, and type, an int; the ReviewBean list goes to
        // getReviewListSuccess.
        map.put("classId", classId);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.findReviewItemListByUserId(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        if (response.isSuccess()) {
                            // An unsuccessful response is ignored here: no toast and no view
                            // callback.
                            mRootView.getReviewListSuccess((ArrayList) response.get(ReviewBean.class));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }


    /**
     * @category 课堂评价提交
     */
    public void reviewStu(CommentRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.reviewStu(body).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(com.cw.character.base.FlexResponse response) {
                        // The loading view is hidden for every response before branching.
                        mRootView.hideLoading();
                        if (response.isSuccess()) {
                            mRootView.success();
                        } else {
                            mRootView.faild();

                            // Concatenating with "" turns a null message into the text "null"
                            // instead of passing null to KToast.
                            KToast.show("" + response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the handler reports the network error, the view also gets faild,
                        // the same as for an unsuccessful response.
                        super.onError(e);
                        mRootView.faild();
                    }
                });

    }
}
