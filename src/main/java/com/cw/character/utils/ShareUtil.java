/*
 * Shares links, images and text through two routes, the Umeng ShareAction API and the WeChat
 * OpenSDK, and builds a share bundle for QQ. Link shares arrive as a JSON string that is parsed
 * into ShareContent (url, title, description, optional image URL). Base64 image shares arrive as a
 * string whose payload comes after the first comma. Every WeChat method calls regToWx first, which
 * rebuilds the shared api field before the request is sent. All Umeng shares report back through
 * the single shareListener.
 */
package com.cw.character.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.basis.utils.KToast;
import com.basis.utils.UIKit;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cw.character.R;
import com.cw.character.entity.ShareContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;

public class ShareUtil {
    /**
     * The Activity that launches every share; it is also used to load resources and to register
     * the WeChat refresh receiver.
     */
    Activity context;

    public ShareUtil(Activity context) {
        this.context = context;
    }

    /**
     * Parses shareData as ShareContent JSON and shares it as a web card on the given Umeng
     * platform. Bad JSON or a null field that the share API rejects lands in the catch block, so
     * the share is silently skipped.
     */
    public void umshareLink(String shareData, SHARE_MEDIA shareMediaType) {
        try {
            ShareContent data = GsonUtils.fromJson(shareData, ShareContent.class);
            UMWeb web = new UMWeb(data.getUrl());
            web.setTitle(data.getTitle());//标题
            // With no image URL the launcher icon becomes the thumbnail; otherwise Umeng loads the
            // thumbnail from the URL itself.
            if (StringUtils.isEmpty(data.getImgurl())) {
                UMImage image = new UMImage(context, R.mipmap.ic_launcher);
                web.setThumb(image); //缩略图

            } else {
                UMImage image = new UMImage(context, data.getImgurl());
                web.setThumb(image); //缩略图
            }

            web.setDescription(data.getDes());//描述
            // The share outcome comes back asynchronously through shareListener, not through this
            // method.
            new ShareAction(context)
                    .setPlatform(shareMediaType)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares an in-memory bitmap as an image on the given Umeng platform; failures are only
     * printed.
     */
    public void umshareImage(Bitmap bitmap, SHARE_MEDIA shareMediaType) {
        try {


            UMImage image = new UMImage(context, bitmap);
            new ShareAction(context)
                    .setPlatform(shareMediaType)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a string such as a data URI ("header,payload") and shares the decoded bytes as an
     * image.
     */
    public void umshareImage( String shareData, SHARE_MEDIA shareMediaType) {
        try {
            // Only the part after the first comma is decoded. A string with no comma throws
            // ArrayIndexOutOfBoundsException, which the catch block swallows.
            String base64 = shareData.split(",")[1];
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            UMImage imagelocal = new UMImage(context,bytes);
            new ShareAction(context)
                    .setPlatform(shareMediaType)
                    .withMedia(imagelocal)
                    .setCallback(shareListener)
                    .share();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares plain text on the given Umeng platform; the outcome goes to shareListener.
     */
    public void umshareText(String shareData, SHARE_MEDIA shareMediaType) {
        try {
            new ShareAction(context)
                    .setPlatform(shareMediaType)
                    .withText(shareData)
                    .setCallback(shareListener)
                    .share();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Replaced on every regToWx call, so it always holds the instance built for the latest share.
     */
    private IWXAPI api;

    /**
     * Created once per ShareUtil; its non-null value stops regToWx from registering a second
     * receiver.
     */
    private BroadcastReceiver wxRefreshReceiver;


    /**
     * Shares a link card to a WeChat chat. With no image URL the request goes out synchronously
     * with the launcher icon as the thumbnail. Otherwise Glide loads the image, and the request is
     * sent from its callback, so it goes out after this method returns.
     */
    public void shareLinkToWX(final String shareData, final int type) {
        regToWx();
        final ShareContent content = GsonUtils.fromJson(shareData, ShareContent.class);
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.getUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.getTitle();
        msg.description = content.getDes();
        // The thumbnail is always scaled to 120x120 and PNG-encoded by bmpToByteArray before the
        // request is built.
        if (StringUtils.isEmpty(content.getImgurl())) {
            Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, 120, 120, true);
            // createScaledBitmap can return the same instance when no scaling is needed. The
            // source is recycled only when it is a separate copy, because bmp is still compressed
            // on the next line.
            if (bmp != thumbBmp) {
                thumbBmp.recycle();
            }
            msg.thumbData = bmpToByteArray(bmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Every WeChat request in this class targets the chat session scene.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);

        } else {

            // Both callbacks end by sending the request. A failed load falls back to the launcher
            // icon, so the share still happens without the remote thumbnail.
            Glide.with(context).asBitmap().addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, 120, 120, true);
                    thumbBmp.recycle();
                    msg.thumbData = bmpToByteArray(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);

                    // Returning false leaves Glide's normal result handling to the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {


                    // A null resource takes the same launcher-icon fallback as a failed load.
                    if (resource != null) {
                        Bitmap bmp = Bitmap.createScaledBitmap(resource, 120, 120, true);
                        msg.thumbData = bmpToByteArray(bmp, true);
                    } else {
                        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                        Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, 120, 120, true);
                        thumbBmp.recycle();
                        msg.thumbData = bmpToByteArray(bmp, true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);


                    return false;
                }
            }).load(ImageUtil.encode(content.getImgurl())).submit();

        }


    }

    /**
     * Decodes the payload after the first comma into a Bitmap. Undecodable bytes give null. Unlike
     * umshareImage, a string with no comma throws straight out to the caller.
     */
    private static Bitmap base642Bitmap(String shareData) {


        String base64 = shareData.split(",")[1];
        // 将base64字符解码为图片
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }

    /**
     * Sends a bitmap as a WeChat image message. The thumbnail is the launcher icon at 120x120, not
     * a scaled copy of the shared image.
     */
    public void shareImageToWX(Bitmap bitmap) {
        regToWx();
        //初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // bmpToByteArray recycles thumbBitmap after compressing it; thumbBmp is recycled
        // separately below.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(thumbBmp, 120, 120, true);
        msg.thumbData = bmpToByteArray(thumbBitmap, true);
        //释放资源
        thumbBmp.recycle();

//构造一个Req
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;   //发送给朋友

//调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * Same as the Bitmap overload, but decodes the image from a comma-separated base64 string. It
     * returns without sending when decoding yields null.
     */
    public void shareImageToWX( String shareData) {
        regToWx();
        //初始化 WXImageObject 和 WXMediaMessage 对象
        Bitmap bitmap = base642Bitmap(shareData);
        if (bitmap == null) {
            return;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(thumbBmp, 120, 120, true);
        msg.thumbData = bmpToByteArray(thumbBitmap, true);
        //释放资源
        thumbBmp.recycle();

        // The decoded bitmap is recycled before the request is sent, so only the image object
        // built from it is used afterwards.
        bitmap.recycle();

//构造一个Req
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;   //发送给朋友

//调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * Sends raw text to a WeChat chat; the same string fills both the text object and the message
     * description.
     */
    public void shareTextToWX(String shareData) {
        regToWx();
        // 初始化一个 WXTextObject 对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareData;

        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareData;

        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction 字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 发送到聊天界面

// 调用 api 接口，发送数据到微信
        api.sendReq(req);
    }


    /**
     * Creates a fresh WeChat api and registers the app id. A missing WeChat app only triggers a
     * toast, and registration still runs. The refresh receiver is registered on the Activity only
     * the first time.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (api == null) return;

        if (!api.isWXAppInstalled()) {
            KToast.show("您尚未安装微信");
        }

// 将该app注册到微信
        api.registerApp(APP_ID);

        // This guard keeps the broadcast receiver from being registered again when several shares
        // go through the same ShareUtil.
        if (wxRefreshReceiver != null) {
            return;
        }
        // On WeChat's refresh broadcast the app id is registered again on whichever api instance
        // the field holds at that moment.
        wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);

            }
        };
        context.registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Builds a unique-per-millisecond transaction id: the type followed by the current millis, or
     * the millis alone when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shared callback for every Umeng share. Each event is logged, and only errors are shown to
     * the user, as a toast with the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.e("onStart");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {


            LogUtils.e("成功了");

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            LogUtils.e("失败  " + t.getMessage());
            KToast.show("" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            LogUtils.e("取消了");

        }
    };

    /**
     * PNG-encodes a bitmap into bytes for WeChat's thumbData. With needRecycle true the bitmap is
     * recycled right after compression, so callers must not use it again.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Static, so the instance from regToQQ is shared by all ShareUtil objects. It stays null until
     * regToQQ runs.
     */
    public static Tencent mTencent;


    /**
     * Builds the QQ instance on the application context, with the package name plus ".provider" as
     * the file provider authority.
     */
    private void regToQQ() {
        mTencent = Tencent.createInstance(QQ_APP_ID, UIKit.getContext().getApplicationContext(), UIKit.getContext().getPackageName() + ".provider");

    }

    /**
     * Parses the ShareContent JSON and fills a QQ share bundle with the title, summary and target
     * URL, plus a fixed image URL and app name.
     */
    private void shareToQQ(String shareData) {


        ShareContent content = GsonUtils.fromJson(shareData, ShareContent.class);

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", content.getTitle());
        bundle.putString("summary", content.getDes());
        bundle.putString("targetUrl", content.getUrl());
        bundle.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        bundle.putString("appName", "品格精灵");
        // Nothing is shared unless regToQQ has already set mTencent and the device reports QQ
        // share support. All listener callbacks are empty, so no result is reported.
        if (mTencent != null && Tencent.isSupportShareToQQ(context)) {
            mTencent.shareToQQ(context, bundle, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWarning(int i) {
                }
            });
        }
    }


}
