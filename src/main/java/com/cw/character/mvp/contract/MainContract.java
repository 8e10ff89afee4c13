/*
 * Declares the main-screen contract. Model lists code, login, registration, phone-binding,
 * user-type, school-joining, login-switch and upgrade-check requests as Observables of
 * FlexResponse. View holds their result callbacks, each an empty default, so an implementing
 * screen picks only the ones it needs. Unlike CommonContract.Model, this Model extends IModel
 * directly, so every request it offers is declared here.
 */
package com.cw.character.mvp.contract;

import com.basis.entity.User;
import com.cw.character.base.FlexResponse;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.entity.UpdateVo;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface MainContract {
    interface Model extends IModel {

        Observable<FlexResponse> getCode(String phone, CodeEnum codeEnum);

        Observable<FlexResponse> loginByCode(String phone, String code);

        /**
         * Takes no arguments, and the default yields null; only an overriding implementation
         * supplies a request.
         */
        default Observable<FlexResponse> loginByWechat(){
            return null;
        }

        Observable<FlexResponse> loginByPassword(String account, String password);

        Observable<FlexResponse> registerByPassword(String phone,  String password, String code);

        Observable<FlexResponse> bindPhone(String phone, String code);

        Observable<FlexResponse> chooseUserType(int userType);
        Observable<FlexResponse> resetPassword(String phone, String password, String code);
        Observable<FlexResponse> disbandClass(RequestBody body);

        Observable<FlexResponse> loginSwitch();

        Observable<FlexResponse> joinSchool(RequestBody body);

        Observable<FlexResponse> upgradeCheck(RequestBody body);
    }


    interface View extends IView {


        default void getCodeSuccess() {}
        /**
         * loginSuccess, bindSuccess, loginsFaild and success(User) all receive a User, so which
         * one fires is decided by the caller.
         */
        default void loginSuccess(User user) {}

        default void bindSuccess(User user) {}
        default void success(){}
        default void toLogin(){}
        default void loginsFaild(User user){}

        default void success(User user){}

        //获取学校
        default void getSchoolSuccess(SchoolEntity schoolEntity){}
        default void getSchoolFaild(){}
        //获取更新信息
        default void getUpdateSuccess(UpdateVo updateVo){}

        default void toBack(){}
    }
}
