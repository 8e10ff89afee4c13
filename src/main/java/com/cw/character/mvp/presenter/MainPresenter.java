/*
 * Drives login, account and school screens. Each public method asks the model for an Observable of
 * FlexResponse, applies RxUtils schedulers bound to the view, and turns the response into a view
 * callback or a KToast message. Most subscriptions use ErrorHandleSubscriber, which hands failures
 * to the shared RxErrorHandler. loginSwitch instead uses a bare Observer that only logs, and
 * chooseUserType reports failures to the view without the handler. disbandClass, joinSchool and
 * upgradeCheck first build a JSON request body from a map. Only getCode calls showLoading and
 * hideLoading itself.
 */
package com.cw.character.mvp.presenter;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.app.utils.RxUtils;
import com.cw.character.base.FlexResponse;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.entity.UpdateVo;
import com.cw.character.mvp.contract.MainContract;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * mModel and mRootView come from BasePresenter. Requests should be started only before onDestroy,
 * since every ErrorHandleSubscriber is built from mErrorHandler, which onDestroy sets to null.
 */
@ActivityScope
public class MainPresenter extends BasePresenter<com.cw.character.mvp.contract.MainContract.Model, com.cw.character.mvp.contract.MainContract.View> {
    private RxErrorHandler mErrorHandler;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View rootView
            , RxErrorHandler handler
    ) {
        super(model, rootView);
        this.mErrorHandler = handler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

    /**
     * 获取验证码
     */
    public void getCode(String phone, CodeEnum typecode) {
        // Loading is shown before subscribing and hidden in both onNext and onError, so a success,
        // a server rejection or a thrown error each clear it.
        mRootView.showLoading();
        mModel.getCode(phone, typecode).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse flexResponse) {
                mRootView.hideLoading();
                // The server message is toasted on both branches; only a successful response also
                // tells the view that the code was sent.
                if (flexResponse.isSuccess()) {
                    KToast.show(flexResponse.getMsg());
                    mRootView.getCodeSuccess();
                } else {
                    KToast.show(flexResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // super runs first so the handler reports the error; the indicator is then
                // cleared.
                super.onError(t);
                mRootView.hideLoading();
            }
        });
    }

    /**
     * 验证码登录
     *
     * @param phone
     * @param verifyCode
     */
    public void loginByCode(String phone, String verifyCode) {
        mModel.loginByCode(phone, verifyCode).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse flexResponse) {
                // Success alone is not enough: get(User.class) must also yield a User. A
                // successful response whose payload is not a User falls to the toast branch, and
                // the view gets no callback.
                if (flexResponse.isSuccess() && flexResponse.get(User.class) instanceof User){
                    mRootView.loginSuccess((User) flexResponse.get(User.class));
                }else {
                    KToast.show(flexResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Only the error handler reacts here; no view method is told about the failure.
                super.onError(t);

            }
        });
    }
    /**
     * 密码登录
     *
     * @param phone
     * @param password
     */
    public void loginByPassword(String phone, String password) {
        mModel.loginByPassword(phone, password).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse flexResponse) {
                // Same rule as code login: a success flag plus a User payload is needed before
                // loginSuccess is called.
                if (flexResponse.isSuccess() && flexResponse.get(User.class) instanceof User){
                    mRootView.loginSuccess((User) flexResponse.get(User.class));
                }else {
                    KToast.show(flexResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }
    /**
     * 密码注册
     *
     * @param phone
     * @param password
     */
    public void registerByPassword(String phone, String password, String code) {
        mModel.registerByPassword(phone, password, code).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse flexResponse) {
                // A successful registration logs the user straight in through loginSuccess, the
                // same callback the login methods use.
                if (flexResponse.isSuccess() && flexResponse.get(User.class) instanceof User){
                    mRootView.loginSuccess((User) flexResponse.get(User.class));
                }else {
                    KToast.show(flexResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Unlike the login calls, the raw throwable text is also toasted after the handler
                // runs.
                KToast.show(t.toString());
            }
        });
    }

    /**
     * 重置密码
     *
     * @param phone
     * @param password
     * @param verifyCode
     */
    public void resetPassword(String phone, String password, String verifyCode) {
        mModel.resetPassword(phone, password, verifyCode).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse flexResponse) {
                // The message is shown on both outcomes; only success calls the view's generic
                // success callback.
                if (flexResponse.isSuccess()){
                    KToast.show(flexResponse.getMsg());
                    mRootView.success();
                }else {
                    KToast.show(flexResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }
    /**
     * 绑定手机号
     *
     * @param phone
     * @param verifyCode
     */
    public void bindPhone(String phone, String verifyCode) {
        mModel.bindPhone(phone, verifyCode).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse flexResponse) {
                // Same check as login, but the result goes to bindSuccess rather than
                // loginSuccess.
                if (flexResponse.isSuccess() && flexResponse.get(User.class) instanceof User){
                    mRootView.bindSuccess((User) flexResponse.get(User.class));
                }else {
                    KToast.show(flexResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }
    /**
     * 盲猜账户体系
     *
     */
    public void loginSwitch() {
        // A plain Observer is used, so the Disposable is only logged, not kept. Errors go to the
        // log instead of RxErrorHandler, which means a network failure leaves the view unchanged.
        mModel.loginSwitch().compose(RxUtils.applySchedulers(mRootView)).subscribe(new Observer<FlexResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtils.e("onSubscribe" + d);
            }

            @Override
            public void onNext(FlexResponse flexResponse) {
                LogUtils.e("onNext" + flexResponse);
                // Branch order matters: a success carrying a User wins over any code check.
                // Otherwise code 20062 sends the view back, 20061 and 20012 show the fixed Chinese
                // notice, and anything else shows the server message.
                if (flexResponse.isSuccess() && flexResponse.get(User.class) instanceof User){
                    mRootView.loginSuccess((User) flexResponse.get(User.class));
                }else if (flexResponse.getCode() == 20062){
                    mRootView.toBack();
                }else if (flexResponse.getCode() == 20061 || flexResponse.getCode() == 20012){
                    KToast.show("正在审核中,请耐心等待");
                }else {
                    KToast.show(flexResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e("onError" + t);
            }

            @Override
            public void onComplete() {
                LogUtils.e("onComplete");
            }
        });
    }
    /**
     * 选择用户类型
     *
     */
    public void chooseUserType(int roleType) {
        mModel.chooseUserType(roleType).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse flexResponse) {
                // Every failure path ends in loginsFaild. A non-User payload or an unsuccessful
                // response passes null, while a parsed User with no role is passed through.
                if (flexResponse.isSuccess()){
                    if (flexResponse.get(User.class) instanceof User){
                        User user = (User) flexResponse.get(User.class);
                        // The null-role check comes before code 20016. A role-less user arriving
                        // with code 20016 therefore still goes to loginsFaild(user), not toLogin.
                        if (user.getRole() == null){//未选择角色，角色为空
                            mRootView.loginsFaild(user);
                        }else if (flexResponse.getCode() == 20016){
                            mRootView.toLogin();//跳转到登录页面
                        }else {
                            mRootView.loginSuccess((User) flexResponse.get(User.class));
                        }
                    }else {
                        mRootView.loginsFaild(null);
                    }
                }else {
                    mRootView.loginsFaild(null);
                }
            }
            @Override
            public void onError(Throwable t) {
                // super.onError is not called, so the error handler never sees this failure; only
                // the view is told, with null.
                mRootView.loginsFaild(null);
            }
        });
    }
    /**
     * 解散班级
     *
     */
    public void disbandClass(long id, String verifyCode) {
        // For example, id 12 and verifyCode "4821" produce {"classId":12,"verifyCode":"4821"}.
        // HashMap gives no key order.
        Map<String, Object> params = new HashMap<>();
        params.put("classId", id);
        params.put("verifyCode", verifyCode);
        // The map is serialised with Gson and sent with a UTF-8 JSON media type through OkHttp's
        // RequestBody.create.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.disbandClass(body).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse flexResponse) {
                // On rejection the view gets no callback, only the server message.
                if (flexResponse.isSuccess()){
                    mRootView.success();
                }else {
                    KToast.show(flexResponse.getMsg());
                }
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * 加入学校查询
     */
    public void joinSchool(long id, String code, String name) {
        Map<String, Object> params = new HashMap<>();
        // An id of 0 means no id and is left out. username is added only when code is non-empty,
        // while schoolNo is always put. So joinSchool(0, "", "A") sends just {"schoolNo":""}.
        if (id != 0)
            params.put("id", id);
        if (!StringUtils.isEmpty(code))
            params.put("username", name);
        params.put("schoolNo", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.joinSchool(body).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse flexResponse) {
                // On success the payload is cast to SchoolEntity and handed to the view. Any
                // rejection calls getSchoolFaild without showing the server message.
                if (flexResponse.isSuccess()){
                    mRootView.getSchoolSuccess((SchoolEntity) flexResponse.get(SchoolEntity.class));
                }else {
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
     * 升级检查
     */
    public void upgradeCheck(String code) {
        Map<String, Object> params = new HashMap<>();
        // versionCode is sent as the given string, so "12" becomes {"versionCode":"12"} rather
        // than a JSON number.
        params.put("versionCode", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(params));
        mModel.upgradeCheck(body).compose(RxUtils.applySchedulers(mRootView)).subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
            @Override
            public void onNext(FlexResponse flexResponse) {
                // On success the payload is cast to UpdateVo for the view; on rejection only the
                // message is toasted.
                if (flexResponse.isSuccess()){
                    mRootView.getUpdateSuccess((UpdateVo) flexResponse.get(UpdateVo.class));
                }else {
                    KToast.show(flexResponse.getMsg());
                }
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }
}
