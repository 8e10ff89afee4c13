/*
 * Opens an in-app web detail page through the IntentWeb builder with sharing enabled. It passes
 * the item serialised to JSON by Gson, plus a WebFrom tag naming the source.
 */
package com.cw.character.utils;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.cw.character.enmu.WebFrom;
import com.cw.character.entity.AccompanyActive;
import com.cw.character.entity.CharInst;

public class WebShareUtil {

    /**
     * 资讯详情 活动详情 跳转详情时用此方法
     * @param context
     * @param info
     */
    public static void toDetail(Context context, CharInst info,WebFrom from){
        // The title is the news-detail label only for WebFrom.EDU_INFO, and every other source
        // gets the activity-detail label.
        IntentWeb.builder(context)
                .url(info.getDetailUrl())
                .title(from==WebFrom.EDU_INFO?"资讯详情":"活动详情")
                .shareEnable(true)
                .jsonContent(GsonUtils.toJson(info))
                .webFrom(from)
                .to();
    }

    /**
     * 陪伴活动详情 跳转详情时用此方法
     * @param context
     * @param active
     */
    public static void toDetail(Context context, AccompanyActive active){

        String link=active.getDetailUrl();
        String title=active.getActivityName();
        String intro=active.getExplanation();


        // The companion activity is copied into a CharInst, with its name as title, its
        // explanation as subtitle and its picture, so the page receives the same JSON shape as the
        // other overload. The detail URL goes to the builder rather than into the object.
        CharInst info=new CharInst();
        info.setTitle(title);
        info.setSubtitle(intro);
        info.setPicture(active.getPicture());

        IntentWeb.builder(context)
                .url(link)
                .title("活动详情")
                .shareEnable(true)
                .jsonContent(GsonUtils.toJson(info))
                .webFrom(WebFrom.CHILD_ACTIVE)
                .to();
    }
}
