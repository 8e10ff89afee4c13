/*
 * Opens WebViewActivity with a page address and sharing options packed as Intent extras. This can
 * be done through the long-parameter toWebView call, or through a fluent Builder whose to() method
 * sends the same extras. Both routes use identical extra keys, so a value set by either reaches
 * the activity under the same name. The student object is turned into a JSON string before it is
 * attached, while the class entity is passed as a string already prepared by the caller.
 */
package com.cw.character.utils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.cw.character.enmu.WebFrom;
import com.cw.character.entity.StudentBean;
import com.cw.character.ui.common.WebViewActivity;

public class IntentWeb {


    /***
     *
     * @param context
     * @param url  跳转的地址
     * @param isFile 是否为文件
     * @param share_enable  是否允许分享
     * @param title 分享标题
     * @param content 分享内容
     * @param jsonContent  json 格式内容
     */

    public static void toWebView(Context context,
                                 String url,
                                 boolean isFile,
                                 boolean share_enable,
                                 String title,
                                 String content,
                                 String jsonContent,
                                 String classEntity,
                                 StudentBean stu,
                                 WebFrom webFrom) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isFile", isFile);
        intent.putExtra("share_enable", share_enable);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("json_content", jsonContent);
        intent.putExtra("CLASS_ENTITY", classEntity);
        // The student is stored as its Gson JSON text under STU_ENTITY, unlike the other
        // object-valued fields; Builder.to() does the same.
        intent.putExtra("STU_ENTITY", GsonUtils.toJson(stu));
        intent.putExtra("WEB_FORM", webFrom);
        context.startActivity(intent);
    }


    /**
     * Starts a Builder bound to the given context; the context is kept until to() uses it to start
     * the activity.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Setters may be called in any order, and each returns the same builder; any field left unset
     * is sent as false or null.
     */
    public static final class Builder {


        private Context context;

        private String url;

        private boolean isFile;

        private boolean shareEnable;

        private String title;

        private String content;

        private String jsonContent;

        private String classEntity;

        private StudentBean stu;

        private WebFrom webFrom;


        private Builder(Context context) {
            this.context = context;
        }


        /**
         * Can be called more than once; each call starts another activity with the builder's
         * current field values.
         */
        public void to() {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isFile", isFile);
            intent.putExtra("share_enable", shareEnable);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("json_content", jsonContent);
            intent.putExtra("CLASS_ENTITY", classEntity);
            intent.putExtra("STU_ENTITY", GsonUtils.toJson(stu));
            intent.putExtra("WEB_FORM", webFrom);
            context.startActivity(intent);
        }


        public Builder url(String url) {
            this.url = url;
            return this;
        }


        public Builder file(boolean isFile) {
            this.isFile = isFile;
            return this;
        }

        public Builder shareEnable(boolean shareEnable) {
            this.shareEnable = shareEnable;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder jsonContent(String jsonContent) {
            this.jsonContent = jsonContent;
            return this;
        }


        public Builder classEntity(String classEntity) {
            this.classEntity = classEntity;
            return this;
        }


        public Builder stu(StudentBean stu) {
            this.stu = stu;
            return this;
        }

        public Builder webFrom(WebFrom webFrom) {
            this.webFrom = webFrom;
            return this;
        }

    }
}
