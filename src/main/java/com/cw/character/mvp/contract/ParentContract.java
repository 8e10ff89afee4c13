/*
 * Declares the parent-side contract. Model extends ParentApi with banner, information,
 * upgrade-check and OSS upload requests. View lists callbacks for home data, reviews, notices,
 * tasks, scores, class lists and accompany activities. All View methods are empty defaults, so an
 * implementing screen overrides only the results it consumes.
 */
package com.cw.character.mvp.contract;

import com.basis.entity.User;
import com.cw.character.base.FlexResponse;
import com.cw.character.entity.AccompanyActiveListVo;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.CourseLable;
import com.cw.character.entity.DocStuBean;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.NoticeListVo;
import com.cw.character.entity.ParentHomeBean;
import com.cw.character.entity.ReviewBean;
import com.cw.character.entity.ScoreBean;
import com.cw.character.entity.UpdateVo;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.entity.request.SubmitTaskRequest;
import com.cw.character.http.service.ParentApi;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ParentContract {
    interface Model extends ParentApi {

        /**
         * Overrides the inherited ___ from ParentApi with a default that yields null, so
         * implementations no longer have to supply it.
         */
        @Override
        default Observable<FlexResponse>  ___(RequestBody body){
            return null;
        }

        Observable<FlexResponse> bannerList(RequestBody body);
        Observable<FlexResponse> findInformation(RequestBody body);

        Observable<FlexResponse> upgradeCheck(RequestBody body);
        Observable<FlexResponse> ossSign();

        /**
         * Returns the raw ResponseBody for the given upload URL instead of a FlexResponse, unlike
         * every other request in this Model.
         */
        Observable<ResponseBody> ossPost(String ossUrl,RequestBody body);
    }


    interface View extends IView {

        default void faild() {}
        default void success() {}
        default void loginSuccess(User user){}
        default void toJoinSchool(){}


        default void getUserInfoSuccess(UserInfo userInfo){}
        default void getUpdateSuccess(UpdateVo updateVo){}
        /**
         * Takes a raw List, so the element type is not checked at compile time and implementations
         * must cast entries themselves.
         */
        default void getSimpleListSuccess(List list){}
        default void getBannerListSuccess(ArrayList<BannerBean> bannerBeans){}
        default void getListSuccess(ListBean getBean){}
        default void getHomeSuccess(ParentHomeBean entity){}
        default void getReviewListSuccess(ArrayList<ReviewBean> arrayList){}
        default void getClassListSuccess(ArrayList<ClassEntity> list){}

        default void getCourseLableListSuccess(ArrayList<CourseLable> list){}
        //获取家校通公告列表
        default void getNoticeListSuccess(NoticeListVo vo){}
        default void delectSuccess(){}
        //签收成功
        default void receiptSuccess(){}
        default void getDocStuListSuccess(List<DocStuBean> list){}
        /**
         * The task detail arrives as a SubmitTaskRequest, the same type used to submit a task.
         */
        default void getTaskDetailSuccess(SubmitTaskRequest request){}
        default void getCharInstSuccess(CharInst charInst){}

        default void getScoreSuccess(ScoreBean scoreBean){}

        default void exitSuccess(){}
        //获取精彩课堂课程表列表
        default void getListAccompanyActive(AccompanyActiveListVo accompanyCourseListBean){}
    }
}
