/*
 * Defines the shared MVP contract for common features. Model adds request methods on top of
 * CommonApi, and each returns an RxJava Observable of FlexResponse, except ossPost, which yields
 * the raw ResponseBody. View lists the result callbacks. Every View method has an empty default
 * body, so an implementing screen overrides only the callbacks its flow triggers. The Model
 * defaults loginByWechat, findClassByUserId and userInfo return null unless an implementation
 * overrides them.
 */
package com.cw.character.mvp.contract;

import com.basis.entity.User;
import com.cw.character.base.FlexResponse;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.entity.ApplyEntity;
import com.cw.character.entity.BranchEntity;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ClassStatusEntity;
import com.cw.character.entity.ContactList;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.QREncodeEntity;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.StudentListVo;
import com.cw.character.entity.TelTokenEntity;
import com.cw.character.entity.UpdateVo;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.http.service.CommonApi;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 通用接口
 */
public interface CommonContract {
    interface Model extends CommonApi {

        Observable<FlexResponse> getCode(String phone, CodeEnum codeEnum);

        Observable<FlexResponse> loginByCode(String phone, String code);

        /**
         * Takes no WeChat parameters, and the default yields null, so a usable Observable exists
         * only where an implementation overrides this.
         */
        default Observable<FlexResponse> loginByWechat(){
            return null;
        }

        Observable<FlexResponse> loginByPassword(String account, String password);

        Observable<FlexResponse> registerByPassword(String phone, String password, String code);

        Observable<FlexResponse> bindPhone(String phone, String code);

        Observable<FlexResponse> chooseUserType(int userType);
        Observable<FlexResponse> resetPassword(String phone, String password, String code);
        @Override
        Observable<FlexResponse> confirmLogin(RequestBody body);
        @Override
        Observable<FlexResponse> feedbackSubmit(RequestBody body);

        @Override
        Observable<FlexResponse> upgradeCheck(RequestBody body);
        /**
         * Unlike the other body-taking requests here, this one has a default, and that default
         * returns null.
         */
        default Observable<FlexResponse> findClassByUserId(RequestBody body){
            return null;
        }
        @Override
        Observable<FlexResponse> ossSign();

        /**
         * Takes the full upload URL as a parameter and returns the unparsed ResponseBody rather
         * than a FlexResponse, so callers read the raw reply themselves.
         */
        Observable<ResponseBody> ossPost(String ossUrl, RequestBody body);

        Observable<FlexResponse> disbandClass(RequestBody body);

        default Observable<FlexResponse> userInfo(){ return null;}
    }


    /**
     * Callbacks are grouped by flow: login and code requests, school and class lookups, join
     * applications, QR codes, lists, contacts and user info.
     */
    interface View extends IView {

        default  void close(){}

        default  void faild() {}

        default void getCodeSuccess() {}
        default  void loginSuccess(User user) {}

        default void getOriCodeSuccess(TelTokenEntity tokenEntity) {}

        default void getUserTelSuccess(String userTel){

        }
        default void getClassSuccess(ClassEntity entity){}
        default void bindSuccess(User user) {}
        //获取学校列表
        default void getSchoolListSuccess(List<SchoolEntity> list){}

        default void getSchoolSuccess(SchoolEntity schoolEntity){}
        default void getSchoolFaild(){}
        default void getClassFaild(){}
        // 加入申请列表
        default void  getJoinListSuccess(List<ApplyEntity> list){}
        // 审批加入申请列表
        default void approveApplySuccess(){}
        //默认学校的申请列表
        default  void getApplyListSuccess(List<ApplyEntity>list){}


        // 获取微信二维码返回信息
        default  void getQREncodeSuccess(QREncodeEntity qrEncodeEntity){}
        default  void getQREncodeFaild(String msg){}

        default void getClassListSuccess(ArrayList<ClassEntity> classEntityList){}

        default void getStuListSuccess(ArrayList<StudentBean> studentList){}
        default void getListSuccess(ListBean getBean){}

        //获取学校通讯录
        default void getContactListSuccess(ContactList contactList){}
        //获取加入班级状态
        default  void getClassStatusSuccess(ClassStatusEntity classStatusEntity){}
        //获取更新信息
        default void getUpdateSuccess(UpdateVo updateVo){}
        // 获取用户信息
        default void getUserInfoSuccess(UserInfo userInfo){}

        /**
         * Unlike getStuListSuccess, which takes an ArrayList of StudentBean, this receives the
         * StudentListVo wrapper.
         */
        default  void getStuList(StudentListVo studentListVo){}

        default void getBeenSetPwd(boolean beenSetPwd){}
        /**
         * Overloaded by success(User) below. Java chooses between them by argument, so a view that
         * needs both must override each one separately.
         */
        default void success(){}
        default void toLogin(){}
        default void toWait(){}
        default void loginsFaild(User user){}

        default void success(User user){}
        default void getBranchListSuccess(ArrayList<BranchEntity> list){}
    }
}
