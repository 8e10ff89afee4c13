/*
 * Sets up an image banner from a list of BannerBean entries and decides what a tap on each slide
 * opens. setBanner feeds the picture URLs to a Glide-backed adapter and attaches the click
 * listener from bannerListener, which looks up the tapped entry by position in the same list. A
 * tap either opens a character detail screen by id, or builds a CharInst with title, subtitle,
 * link and picture and opens a web screen chosen by the entry's module.
 */
package com.cw.character.utils;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.cw.character.enmu.WebFrom;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.CharInst;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class Factory {

    int type = 0;

    /**
     * The listener reads the list at tap time by slide position; a null entry from the lookup
     * shows a toast and nothing opens.
     */
    public OnBannerListener bannerListener(Context context, ArrayList<BannerBean> list) {
        return (OnBannerListener<Object>) (data, position) -> {
            BannerBean bean = ListUtils.get(list, position);
            if (bean == null) {
                KToast.show("banner数据异常");
                return;
            }
            // Link choice: type 1 uses the chain link; otherwise module 3 opens the detail screen
            // by bindId and leaves outUrl null so no web page follows, and any other module uses
            // the detail URL.
            String outUrl;
            if (bean.getType() == 1) {
                outUrl = bean.getChain();
            } else {
                if(bean.getModule()==3) {
                    long bindId = bean.getBindId();
                    outUrl = null;
                    Intents.toChar3Detail(context, null, bindId);
                } else{
                    outUrl = bean.getDetailUrl();
                }
            }

            LogUtils.e("open banner url : " + outUrl);

            // Only a non-empty link opens a web screen; an empty title or subtitle falls back to a
            // fixed text, and if reading them throws, both fixed texts are used.
            if (ObjectUtils.isNotEmpty(outUrl)) {
                CharInst charInst = new CharInst();
                try {
                    if (bean.getType() == 1) {
                        charInst.setTitle(TextUtil.emptyor(bean.getBannerName(), "品格精灵"));
                        charInst.setSubtitle(TextUtil.emptyor(bean.getExplanation(), "查看详情"));
                    } else {
                        charInst.setTitle(TextUtil.emptyor(bean.getTitle(), "品格精灵"));
                        charInst.setSubtitle(TextUtil.emptyor(bean.getExplanation(), "查看详情"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    charInst.setTitle("品格精灵");
                    charInst.setSubtitle("查看详情");
                }

                charInst.setOutUrl(outUrl);
                charInst.setPicture(bean.getPicture());

                // The module picks the screen whatever the type: 2 and 4 go through WebShareUtil
                // with different WebFrom values, and any other module opens the URL directly with
                // the CharInst serialized to JSON.
                if (bean.getModule() == 2) {
                    WebShareUtil.toDetail(context, charInst, WebFrom.EDU_INFO);
                }else if (bean.getModule() == 4){
                    WebShareUtil.toDetail(context, charInst, WebFrom.CHILD_ACTIVE);
                } else {
                    IntentWeb.builder(context)
                            .url(outUrl)
                            .jsonContent(GsonUtils.toJson(charInst))
                            .webFrom(WebFrom.EDU_INFO)
                            .to();
                }
            }
        };
    }


    public Banner setBanner(Context context, Banner banner, ArrayList<BannerBean> data) {
        return setBanner(context, banner, data, 0);
    }

    public Banner setBanner(Context context, Banner banner, ArrayList<BannerBean> data, int type) {

        this.type = type;

        // A null list or a failing entry ends the loop early, keeping the pictures collected so
        // far; the exception is printed and the banner is still set up.
        ArrayList<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < data.size(); i++) {
                String picture = data.get(i).getPicture();
                list.add(picture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BannerImageAdapter<String> adapter = new BannerImageAdapter<String>(list) {

            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(ImageUtil.encode(data))
                        .into(holder.imageView);
            }
        };

        // The context must be a LifecycleOwner, such as an activity, or the cast throws; the added
        // observer ties the banner to that lifecycle.
        banner.setAdapter(adapter)
                .addBannerLifecycleObserver((LifecycleOwner) context)
                .setIndicator(new CircleIndicator(context))
                .setOnBannerListener(bannerListener(context, data));
        return banner;
    }
}
