/*
 * Presents the app's shared account, school, class, contact and upload actions to a view: each
 * public method turns its arguments into a request (often a JSON body built from a map with Gson),
 * calls the injected model, applies RxUtils.applySchedulers with the view, and sends the server
 * reply either to a view callback or to a toast. Replies arrive as FlexResponse: isSuccess picks
 * the branch and get(type) supplies the payload, which is cast to what the view expects. Image
 * uploads take a separate path. getOssSign reuses or fetches a signed upload policy cached in
 * UserInfoManager, ossUpload posts a multipart form with it and completes a CompletableFuture with
 * the resulting address, and ossUploadSingle and ossUploadList wrap that future for callers.
 * Transport errors go to the injected RxErrorHandler through each subscriber's super.onError.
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
import com.cw.character.entity.BranchEntity;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ContactBean;
import com.cw.character.entity.ContactList;
import com.cw.character.entity.HonourListVo;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.QREncodeEntity;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.entity.SchoolEntityListVo;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.TelTokenEntity;
import com.cw.character.entity.UpdateVo;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.entity.request.FeedbackRequest;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.utils.ListUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
 * Scoped to the activity by Dagger. It holds the model and view through BasePresenter as mModel
 * and mRootView, plus the error handler below, and every request method reads all three.
 */
@ActivityScope
public class CommonPresenter extends BasePresenter<CommonContract.Model, CommonContract.View> {
    /**
     * Handed to every ErrorHandleSubscriber built here. It is cleared in onDestroy, so any request
     * method called after that builds its subscriber with null.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Injected by Dagger; the model and view go to BasePresenter, which exposes them to the
     * methods below as mModel and mRootView.
     */
    @Inject
    public CommonPresenter(CommonContract.Model model, CommonContract.View rootView
            ,RxErrorHandler handler) {
        super(model, rootView);
        this.mErrorHandler = handler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base class has finished its own teardown.
        this.mErrorHandler = null;
    }

    /**
     * Callback for one upload. It receives the address built in ossUpload, or null when
     * ossUploadSingle saw a failure, on a thread of CompletableFuture's default async executor
     * rather than the caller's thread.
     */
    public interface ossUploadListener {
        void onSuccess(String url);
    }

    /**
     * Callback for a batch. It receives the same map that was passed to ossUploadList, whose
     * values now hold the uploaded addresses, with null for any file that failed.
     */
    public interface ossUploadsListener {
        void onSuccess(HashMap<String, String> hashMap);
    }

    /**
     * Uploads one file and reports its address to listener. The handle step turns any signing or
     * posting exception into a null value, so listener is still called, with null, and the error
     * that whenCompleteAsync logs stays null unless the logging step itself throws.
     */
    public void ossUploadSingle(String filePath, ossUploadListener listener) {
        ossUpload(filePath).handleAsync((s, throwable) -> {
            LogUtils.e("CompletableFuture - file :" + s);
            return s;
        }).whenCompleteAsync((aVoid, error) -> {
            LogUtils.e("whenCompleteAsync - file :" + aVoid + String.valueOf(error));
            // Runs on the default async executor, off the caller's thread, so view work inside
            // listener has to move to the main thread on its own.
            listener.onSuccess(aVoid);
        });
    }

    /**
     * Returns at once with a future that completes with the file's public address once the signed
     * form post succeeds. It completes exceptionally if signing or posting fails. All the work
     * happens inside the getOssSign callback and the Rx subscriber.
     */
    public CompletableFuture<String> ossUpload(String filePath) {
        CompletableFuture<String> future = new CompletableFuture();
        getOssSign(new TeacherPresenter.ossInfoListener() {
            @Override
            public void onOssInfo(OssInfo info) {
                // filePath names a local file. OkHttp reads a File body when the request is
                // written, so the file must still exist when the post is actually sent.
                File file = new File(filePath);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                // The object key is folder plus the bare file name. Folder "F/" with file x/a.jpg
                // gives key "F/a.jpg", while a folder without a trailing slash, "F", gives
                // "Fa.jpg".
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("policy", info.getPolicy())
                        .addFormDataPart("signature", info.getSignature())
                        .addFormDataPart("OSSAccessKeyId", info.getAccessId())
                        .addFormDataPart("key", info.getFolder() + file.getName())
                        .addFormDataPart("success_action_status", "200");
                // The file part is added after every other field because object storage POST forms
                // require the file to be the last field; fields after it are ignored.
                builder.addFormDataPart("file", file.getName(), fileBody);
                MultipartBody requestBody = builder.build();
                // Posted to basepath itself; the object key travels inside the form, not in the
                // URL.
                mModel.ossPost(info.getBasepath(), requestBody).compose(RxUtils.applySchedulers(mRootView))
                        .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                            @Override
                            public void onNext(ResponseBody response) {
                                // The response body is not read; the address is rebuilt from the
                                // signing info. Basepath "B", folder "F/" and file a.jpg give "B"
                                // + separator + "F/a.jpg", which is "B/F/a.jpg" on Android, where
                                // the separator is "/".
                                String img = info.getBasepath() + File.separator + info.getFolder() + file.getName();
                                future.complete(img);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // super reports the error to the RxErrorHandler first; the future
                                // then fails with the same throwable so chained stages see the
                                // cause.
                                super.onError(t);
                                future.completeExceptionally(t);
                            }
                        });
            }

            @Override
            public void onOssFail(Throwable t) {
                // Signing failed, so no post is made and the future fails with the signing error.
                future.completeExceptionally(t);
            }
        });
        return future;
    }

    /**
     * Uploads every key, a local file path, concurrently and calls listener once all uploads have
     * settled. It passes back the same map instance, changed in place.
     */
    public void ossUploadList(HashMap<String, String> hashMap, ossUploadsListener listener) {
        List<CompletableFuture<String>> futureList = new ArrayList<>();
        // each entry's value is replaced with the uploaded url
        Iterator<Map.Entry<String, String>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Each future kept in the list is the handled stage. A failed upload therefore writes
            // null into its entry and completes normally instead of failing the combined stage.
            CompletableFuture future = ossUpload(entry.getKey()).handleAsync((url, throwable) -> {
                LogUtils.e("CompletableFuture - img :" + url);
                // setValue changes only the value, not the map's structure, so it does not disturb
                // the iterator that may still be running in the loop. These writes happen on
                // executor threads.
                entry.setValue(url);
                return url;
            });
            futureList.add(future);
        }
        // With an empty map no future exists, and listener is never called.
        if (CollectionUtils.isNotEmpty(futureList)) {
            // The whenCompleteAsync action fires once every upload has settled, on the default
            // async executor. At that point hashMap holds addresses for successes and null for
            // failures.
            CompletableFuture.allOf(futureList.toArray(new CompletableFuture[futureList.size()])).whenCompleteAsync((voidResult, e) -> {
                LogUtils.e("CompletableFuture - allFuturesResult");
                listener.onSuccess(hashMap);
            }).exceptionally(e -> {
                LogUtils.e(e.toString());
                KToast.show("上传文件失败,请重新发送");
                return null;
            });
        }
    }

    //获取访问权限
    public void getOssSign(TeacherPresenter.ossInfoListener listener) {
        // Stays zero when no policy is cached or reading it throws, which forces a fresh signature
        // below.
        long expireTime = 0;
        try {
            expireTime = UserInfoManager.get().getOssInfo().getExpireTime();
        } catch (Exception e) {
        }
        // Refreshes 5000 ms before expiry. With expireTime 1,000,000 the threshold is 995,000: at
        // 994,999 the cache is reused, and from 995,000 on a new policy is fetched. The value is
        // compared with currentTimeMillis, so it is epoch milliseconds.
        long converTime = expireTime - 1000 * 5;

        if (System.currentTimeMillis() < converTime) {
            // Reads the cache a second time, so listener gets whatever UserInfoManager holds at
            // this moment.
            listener.onOssInfo(UserInfoManager.get().getOssInfo());
        } else {
            ossSign(listener);
        }
    }

    /**
     * Always asks the server and skips the cache check in getOssSign. A successful result is
     * stored for later calls.
     */
    public void ossSign(TeacherPresenter.ossInfoListener listener) {
        mModel.ossSign().compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse response) {
                // The instanceof test sends a success reply with a missing or differently typed
                // payload down the failure branch.
                if (response.isSuccess() && response.get(OssInfo.class) instanceof OssInfo) {
                    // Cached before the listener runs, so an upload started from inside the
                    // callback already finds the fresh policy.
                    UserInfoManager.get().setOssInfo((OssInfo) response.get(OssInfo.class));
                    listener.onOssInfo((OssInfo) response.get(OssInfo.class));
                } else {
                    // On failure the listener's onOssFail completes a pending upload future.
                    KToast.show(response.getMsg());
                    listener.onOssFail(new IllegalStateException(response.getMsg()));
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // A transport error also fails the pending upload, after the handler has reported
                // it.
                listener.onOssFail(t);
            }
        });
    }

    /**
     * Requests a verification code for phone, with enums giving its purpose. The loading indicator
     * shown here is hidden on both the reply path and the error path.
     */
    public void getCode(String phone, CodeEnum enums) {
        mRootView.showLoading();
        mModel.getCode(phone, enums)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        mRootView.hideLoading();
                        if (response.isSuccess()) {
                            // The server message is toasted on success as well as on failure; only
                            // success calls getCodeSuccess.
                            KToast.show(response.getMsg());
                            mRootView.getCodeSuccess();
                        } else {
                            KToast.show(response.getMsg());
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
     * Code login. Success needs a User payload, which goes to loginSuccess.
     */
    public void loginByCode(String phone, String code) {
        mModel.loginByCode(phone, code)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        // A success reply without a User payload falls into the toast branch, like
                        // a failed reply.
                        if (response.isSuccess() && response.get(User.class) instanceof User) {
                            mRootView.loginSuccess((User) response.get(User.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Overrides that only call super keep the handler's default reporting; no
                        // view callback follows an error here, unlike getCode.
                        super.onError(t);
                    }
                });
    }

    /**
     * Same reply handling as loginByCode, but the account is authenticated with a password.
     */
    public void loginByPassword(String phone, String password) {
        mModel.loginByPassword(phone, password)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess() && response.get(User.class) instanceof User) {
                            mRootView.loginSuccess((User) response.get(User.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Registers and logs in at once: the User payload from a successful reply goes to
     * loginSuccess, not to a separate registration callback.
     */
    public void registerByPassword(String telNumber, String password, String code) {
        mModel.registerByPassword(telNumber, password, code)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess() && response.get(User.class) instanceof User) {
                            mRootView.loginSuccess((User) response.get(User.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Unlike the other requests, a transport error here is also toasted, as
                        // the throwable's toString text.
                        KToast.show(t.toString());
                    }
                });
    }

    /**
     * Resets the password using a verification code. Success toasts the server message and then
     * calls success.
     */
    public void resetPassword(String phone, String password, String code) {
        mModel.resetPassword(phone, password, code)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            KToast.show(response.getMsg());
                            mRootView.success();
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Binds phone to the current account; the updated User comes back through bindSuccess.
     */
    public void bindPhone(String phone, String code) {
        mModel.bindPhone(phone, code)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess() && response.get(User.class) instanceof User) {
                            mRootView.bindSuccess((User) response.get(User.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends the chosen account type as an int. The User reply goes to loginSuccess, the same path
     * a login takes.
     */
    public void chooseUserType(int type) {
        mModel.chooseUserType(type)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess() && response.get(User.class) instanceof User) {
                            mRootView.loginSuccess((User) response.get(User.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The body holds classId and verifyCode. The key here is classId, whereas findClassByIdAndGeZi
     * sends clazzId.
     */
    public void disbandClass(long clazzId, String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", clazzId); // 班级ID
        params.put("verifyCode", verifyCode);
        // Gson writes the long as a JSON number, so classId 12 is sent as "classId":12, not as a
        // string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.disbandClass(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.success();
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Looks up a class by id and code. A failed reply calls getClassFaild without showing the
     * server message.
     */
    public void findClassByIdAndGeZi(long clazzId, String geziNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("clazzId", clazzId); // 班级ID
        params.put("geziNo", geziNo); // 格子码
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.findClassByIdAndGeZi(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            // Cast without an instanceof check, so a success reply has to carry a
                            // ClassEntity or null; null passes straight through to the view.
                            mRootView.getClassSuccess((ClassEntity) response.get(ClassEntity.class));
                        } else {
                            mRootView.getClassFaild();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Joins the class identified by the code alone; success reports through the generic success
     * callback.
     */
    public void joinClassByGeZi(String geziNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("geziNo", geziNo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.joinClassByGeZi(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.success();
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Joins a class on behalf of a student. Status, student id, code and user name all go into the
     * body, and the reply is a student list.
     */
    public void joinClassByGeZiAndStu(int status, long id, String geziNo, String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("stuId", id);
        params.put("geziNo", geziNo);
        params.put("username",userName);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.joinClassByGeZiAndStu(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            // The payload is cast to ArrayList, so the reply list has to be an
                            // ArrayList or null.
                            mRootView.getStuListSuccess((ArrayList<StudentBean>) response.get(StudentBean.class));
                        } else {
                            // A failure both notifies the view and toasts the server message.
                            mRootView.faild();
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Joins a school by code and gets it back as one SchoolEntity. A failure calls getSchoolFaild
     * without the message.
     */
    public void joinSchoolByGeZi(String geziNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("geziNo", geziNo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.joinSchoolByGeZi(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getSchoolSuccess((SchoolEntity) response.get(SchoolEntity.class));
                        } else {
                            mRootView.getSchoolFaild();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Searches schools by name. The reply list goes to getSchoolListSuccess, and a failure uses
     * the same getSchoolFaild callback as the single-school requests.
     */
    public void findSchool(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.findSchool(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getSchoolListSuccess((List<SchoolEntity>) response.get(SchoolEntity.class));
                        } else {
                            mRootView.getSchoolFaild();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Fetches join applications with no request body; results go to getApplyListSuccess.
     */
    public void joinClassApplication() {
        mModel.joinClassApplication()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getApplyListSuccess((List<ApplyEntity>) response.get(ApplyEntity.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Same shape as joinClassApplication but uses its own model call, and results go to
     * getJoinListSuccess instead.
     */
    public void joinClassApplicationPar() {
        mModel.joinClassApplicationPar()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getJoinListSuccess((List<ApplyEntity>) response.get(ApplyEntity.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Approves an application. Ids equal to 0 are left out of the body.
     */
    public void agreeJoinClass(long classId, long stuId, long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        // With classId 7, stuId 0 and userId 42, only classId and userId are sent, so 0 can never
        // be sent as a real id.
        if (stuId != 0) {
            params.put("stuId", stuId);
        }
        if (userId != 0) {
            params.put("userId", userId);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.agreeJoinClass(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.approveApplySuccess();
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Searches teacher contacts. A null or empty name leaves the map empty, so the body is {} and
     * the filter is omitted.
     */
    public void teacherContacts(String name) {
        Map<String, Object> params = new HashMap<>();
        if (ObjectUtils.isNotEmpty(name)) {
            params.put("userName", name);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.teacherContacts(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            // The payload here is already a ContactList, whereas parentContacts
                            // receives a bare list and wraps it.
                            mRootView.getContactListSuccess((ContactList) response.get(ContactList.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Fetches a phone number for an account id; the payload is a plain String.
     */
    public void getUserTel(long accountId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", accountId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.getUserTel(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getUserTelSuccess((String) response.get(String.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Parent-side contact search with the same optional userName filter as teacherContacts.
     */
    public void parentContacts(String name) {
        Map<String, Object> params = new HashMap<>();
        if (ObjectUtils.isNotEmpty(name)) {
            params.put("userName", name);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.parentContacts(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {

                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            // Wrapping the ArrayList in ContactList lets both contact searches
                            // share getContactListSuccess.
                            mRootView.getContactListSuccess(new ContactList((ArrayList<ContactBean>) response.get(ContactBean.class)));
                        } else {
                            // A failed reply is only logged: the view gets no callback and the
                            // user sees no toast.
                            LogUtils.e("parentContacts  " + response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * userInfo, teacherInfo and parentInfo call different model endpoints, but each delivers a
     * UserInfo through getUserInfoSuccess.
     */
    public void userInfo() {
        mModel.userInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getUserInfoSuccess((UserInfo) response.get(UserInfo.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Teacher endpoint; the reply handling is identical to userInfo.
     */
    public void teacherInfo() {
        mModel.teacherInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getUserInfoSuccess((UserInfo) response.get(UserInfo.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Parent endpoint; the reply handling is identical to userInfo.
     */
    public void parentInfo() {
        mModel.parentInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getUserInfoSuccess((UserInfo) response.get(UserInfo.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The whole User object is serialized as the body, so every field Gson writes from it is sent.
     */
    public void modifyPersonalInfo(User user) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(user));
        mModel.modifyPersonalInfo(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.success();
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends only the school code, under schoolNo; joinSchool can also add id and username. Success
     * and failure go to the same school callbacks.
     */
    public void join(String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolNo", key);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.join(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getSchoolSuccess((SchoolEntity) response.get(SchoolEntity.class));
                        } else {
                            mRootView.getSchoolFaild();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The body's fields depend on the inputs: id only when non-zero, username only when schoolNo
     * is non-empty, and schoolNo every time.
     */
    public void joinSchool(long schoolId, String schoolNo, String name) {
        Map<String, Object> params = new HashMap<>();
        if (schoolId != 0) { // 学校ID
            params.put("id", schoolId);
        }
        // The test is on schoolNo, but the value added is name. With schoolNo "A1" and name "N",
        // username "N" is added; with an empty schoolNo, username is left out even when name is
        // set.
        if (!StringUtils.isEmpty(schoolNo)) { // 学校码
            params.put("username", name);
        }
        params.put("schoolNo", schoolNo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.joinSchool(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getSchoolSuccess((SchoolEntity) response.get(SchoolEntity.class));
                        } else if (response.getCode() == 20067 || response.getCode() == 20012) {
                            KToast.show("已提交过申请,请耐心等待");
                        } else if (response.getCode() == 20066){
                            KToast.show("校园码错误，请重新输入");
                            mRootView.getSchoolFaild();
                        } else if (response.getCode() == 20016) {
                            // Code 20016 carries a User payload, which goes to loginSuccess
                            // through an unchecked cast.
                            mRootView.loginSuccess((User) response.get(User.class));
                        } else {
                            // Any other failure code reaches the view's failure callback without
                            // the server message.
                            mRootView.getSchoolFaild();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Lists branches; the payload is cast to an ArrayList of BranchEntity.
     */
    public void listWithBranch() {
        mModel.listWithBranch()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getBranchListSuccess((ArrayList<BranchEntity>) response.get(BranchEntity.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The ListRequest is serialized whole as the body. The reply is read as SchoolEntityListVo and
     * handed on as a ListBean, the same callback honourList uses.
     */
    public void list(ListRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.list(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getListSuccess((ListBean) response.get(SchoolEntityListVo.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The school payload can be either a list or a single entity, and both shapes are handled.
     */
    public void myschool() {
        mModel.myschool()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            try {
                                if (response.get(SchoolEntity.class) instanceof ArrayList) {
                                    // For a list only the first element is used; a null result
                                    // from ListUtils.get turns into getSchoolFaild.
                                    SchoolEntity schoolEntity = (SchoolEntity) ListUtils.get((List<SchoolEntity>) response.get(SchoolEntity.class), 0);
                                    if (schoolEntity != null) {
                                        mRootView.getSchoolSuccess(schoolEntity);
                                    } else {
                                        mRootView.getSchoolFaild();
                                    }
                                } else if (response.get(SchoolEntity.class) instanceof SchoolEntity) {
                                    mRootView.getSchoolSuccess((SchoolEntity) response.get(SchoolEntity.class));
                                }
                            } catch (Exception e) {
                                // Any exception while reading or casting is reported to the view
                                // as a failure instead of leaving onNext.
                                e.printStackTrace();
                                mRootView.getSchoolFaild();
                            }
                        } else {
                            KToast.show(response.getMsg());
                            mRootView.getSchoolFaild();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void findClassByUserId(boolean selectAll) {
        Map<String, Object> params = new HashMap<>();
        // selectAll is sent as the boolean field filter.
        params.put("filter", selectAll);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.findClassByUserId(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        // There is no else branch, so a failed reply is silent, with neither a
                        // toast nor a callback.
                        if (response.isSuccess()) {
                            mRootView.getClassListSuccess((ArrayList<ClassEntity>) response.get(ClassEntity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The scanned text is sent as "qrContent".
     */
    public void scan(String qrContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("qrContent", qrContent);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.scan(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            // Success hands the entity to the view; a failed reply passes the
                            // server message to getQREncodeFaild.
                            mRootView.getQREncodeSuccess((QREncodeEntity) response.get(QREncodeEntity.class));
                        } else {
                            mRootView.getQREncodeFaild(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A transport error also reaches getQREncodeFaild, with an empty string,
                        // so the view hears about both failure paths.
                        mRootView.getQREncodeFaild("");
                    }
                });

    }

    public void validUserTel() {
        // Sends no arguments; success reuses getCodeSuccess, and a failure toasts the server
        // message.
        mModel.validUserTel()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getCodeSuccess();
                        } else {
                            KToast.show(response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Submits code; the TelTokenEntity payload of a successful reply goes to getOriCodeSuccess.
     */
    public void validOriginTel(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.validOriginTel(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getOriCodeSuccess((TelTokenEntity) response.get(TelTokenEntity.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends the new number under tel; success reuses getCodeSuccess.
     */
    public void newTel(String tel) {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.newTel(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getCodeSuccess();
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Same flow as list, but the payload is read as HonourListVo before it is handed on as a
     * ListBean.
     */
    public void honourList(ListRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.honourList(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getListSuccess((ListBean) response.get(HonourListVo.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Account cancellation with no body; success calls the generic success callback.
     */
    public void cancellation() {
        mModel.cancellation()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.success();
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void upgradeCheck(String versionCode) {
        Map<String, Object> params = new HashMap<>();
        // versionCode is sent as a JSON string; the UpdateVo reply goes to getUpdateSuccess.
        params.put("versionCode", versionCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.upgradeCheck(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.getUpdateSuccess((UpdateVo) response.get(UpdateVo.class));
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void hasBeenSetPwd() {
        Map<String, Object> params = new HashMap<>();
        // An empty map serializes to {}, so the request carries an empty JSON object rather than
        // no body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.hasBeenSetPwd(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            try {
                                // The String payload is parsed as a long, and any positive value
                                // means true: "3" gives true and "0" gives false. A null or
                                // non-numeric payload throws, is caught, and the view is not
                                // called.
                                boolean ret = Long.parseLong((String) response.get(String.class)) > 0 ? true : false;
                                mRootView.getBeenSetPwd(ret);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void feedbackSubmit(FeedbackRequest request){
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(request));
        mModel.feedbackSubmit(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            mRootView.success();
                        } else {
                            KToast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Answers a login request identified by key; status is sent as loginType.
     */
    public void confirmLogin(String key, int status){
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("loginType", status);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.confirmLogin(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse response) {
                        if (response.isSuccess()) {
                            try {
                                // Success alone is not enough: the payload must equal "1" to call
                                // success. Any other value calls faild, and a null payload throws
                                // inside the try and also ends in faild.
                                if (response.get(String.class).equals("1")){
                                    mRootView.success();
                                } else {
                                    mRootView.faild();
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                                mRootView.faild();
                            }
                        } else {
                            // Code 403 shows a toast saying the user lacks permission for this
                            // action and leaves the screen open. Every other failure toasts the
                            // server message and closes the view.
                            if (response.getCode() == 403){
                                KToast.show("您没有相关操作权限");
                            } else {
                                KToast.show(response.getMsg());
                                mRootView.close();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
