/*
 * Declares the teacher-side contract. Model extends TeacherApi and adds verification-code,
 * honour-list, upgrade-check, OSS-signature and class-application requests, each an Observable of
 * FlexResponse. View is a long list of empty default callbacks covering classes, groups, students,
 * notices and receipts, reviews, banners, columns, library categories and account data. An
 * implementing screen overrides only those its requests produce.
 */
package com.cw.character.mvp.contract;

import com.basis.entity.OssInfo;
import com.basis.entity.User;
import com.cw.character.base.FlexResponse;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.entity.ApplyEntity;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.CharInstListVo;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ClassFileSingleVo;
import com.cw.character.entity.ClassReviewTopVo;
import com.cw.character.entity.ColumnBean;
import com.cw.character.entity.CommentLabel;
import com.cw.character.entity.FoundEntity;
import com.cw.character.entity.GroupBean;
import com.cw.character.entity.HonourListVo;
import com.cw.character.entity.LibraryCategoryBean;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.NoticeItemVo;
import com.cw.character.entity.NoticeListVo;
import com.cw.character.entity.ReceiptVo;
import com.cw.character.entity.ReviewBean;
import com.cw.character.entity.ReviewHeadVo;
import com.cw.character.entity.ReviewListVo;
import com.cw.character.entity.SectionEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.UpdateVo;
import com.cw.character.entity.UpgroupListVo;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.http.service.TeacherApi;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 教员
 */
public interface TeacherContract {
    interface Model extends TeacherApi {

        /**
         * Overrides TeacherApi's ___ with a default that yields null, so implementations need not
         * provide it.
         */
        @Override
        default Observable<FlexResponse>  ___(RequestBody body){
            return null;
        }
        Observable<FlexResponse> getCode(String phone, CodeEnum codeEnum);
        Observable<FlexResponse> honourList(RequestBody body);
        Observable<FlexResponse> upgradeCheck(RequestBody body);
        Observable<FlexResponse> ossSign();
        /**
         * Takes neither a body nor other arguments, unlike the other requests listed here apart
         * from ossSign.
         */
        Observable<FlexResponse> joinClassApplication();
    }


    /**
     * Several callbacks deliver the same type for different requests, so a screen must override
     * the exact one its request fires. getClassParentSuccess, getClassTeacherSuccess,
     * getClassSuccess and createClassSuccess all pass a ClassEntity. getStuListSuccess,
     * getGroupStuListSuccess and getReceiptListSuccess all pass StudentBean lists.
     */
    interface View extends IView {
        default void getCharBannerSuccess(){}

        default void getGroupListSuccess(List<GroupBean> list){}

        default  void  getUpdateSuccess(UpdateVo updateVo){}
        default void exitSuccess(){}
        /**
         * Passes back only an id string; success(String) below has the same shape, and success()
         * further down is its no-argument overload.
         */
        default void RewordSuccess(String id){}
        default void success(String id){}

        default void getClassParentSuccess(ClassEntity entity){}
        default void getCharInstSuccess(CharInst charInst){}
        default void getClassTeacherSuccess(ClassEntity entity){}
        default void getClassSuccess(ClassEntity entity){}

        default void removeNoticeSuccess(){}
        default void loginSuccess(User user){}
        default void transferSuccess(){}
        default void  receiptSuccess(){}
        default void modifyTeamStuSuccess(){}
        default void renameGroupSuccess(){}
        default void removeGroupSuccess(){}
        default void commentGroupSuccess(){}
        default void createClassSuccess(ClassEntity entity){}
        /**
         * Receives the GroupBean of the team that was added.
         */
        default void addTeamSuccess(GroupBean groupBean){}
        // 获取用户信息
        default void getUserInfoSuccess(UserInfo userInfo){}

        default void getClassListSuccess(ArrayList<ClassEntity> classEntityList){}
        default void getGroupStuListSuccess(ArrayList<StudentBean> studentList){}

        default void resetScoreSuccess(){}
        default void modifySuccess(){}
        default void getStuListSuccess(ArrayList<StudentBean> studentList){}
        default void getUpgroupListSuccess(UpgroupListVo upgroupListVo){}
        default void notifySuccess(){}
        default void getNoticeListSuccess(NoticeListVo noticeListVo){}

        default void success(){}

        default  void  faild(){}

        default void deleStuSuccess(){}
        /**
         * Receives the edited ReviewBean itself rather than a bare success signal.
         */
        default void editReviewSuccess(ReviewBean reviewBean){}
        default void getApplyListSuccess(List<ApplyEntity> list){}
        default void getBannerListSuccess(ArrayList<BannerBean> bannerBeans){}
        default void getCharInstListSuccess(CharInstListVo charInstListVo){}
        /**
         * Carries no data, unlike getCharInstListSuccess above, which delivers a CharInstListVo.
         */
        default void getCharListSuccess(){}
        default void getClassFileHeadSuccess(ClassReviewTopVo classReviewTopVo){}
        default void getClassFileSingleVoListSuccess(ArrayList<ClassFileSingleVo> list){}
        default void getCodeSuccess(){}
        default void getColumnSuccess(ArrayList<ColumnBean> list){}
        default void getCommentLabelListSuccess(ArrayList<CommentLabel> list){}
        default void getFoundEntitySuccess(FoundEntity foundEntity){}
        default void getHonourListSuccess(HonourListVo honourListVo){}
        default void getLibraryCategorySuccess(ArrayList<LibraryCategoryBean> list){}
        default void getListSuccess(ListBean getBean){}
        default void getNoticeDetailSuccess(NoticeItemVo vo){}
        /**
         * OssInfo comes from com.basis.entity, the same package as User, rather than from the
         * app's own entity package.
         */
        default void getOssInfoSuccess(OssInfo ossInfo){}
        default void getQRSuccess(String qr){}
        default void getReceiptListSuccess(ArrayList<StudentBean> studentList){}
        default void getReceiptVoSuccess(ReceiptVo receiptVo){}
        default void getReviewHeadSuccess(ReviewHeadVo reviewHeadVo){}
        default void getReviewInfoListSuccess(ReviewListVo reviewListVo){}
        /**
         * The only failure callback here that carries a message; faild() takes no arguments.
         */
        default void getReviewListFaild(String msg){}
        default void getReviewListSuccess(ArrayList<ReviewBean> list){}
        default void getSectionSuccess(ArrayList<SectionEntity> list){}
        default void getUserTelSuccess(String userTel){}
        default void removeUpgroupSuccess(){}
        default void renameUpgroupSuccess(){}
    }
}
