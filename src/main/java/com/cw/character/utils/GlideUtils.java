/*
 * Builds Glide request options: a center crop followed by corners rounded to a radius given in dp
 * and converted to pixels, or a circular crop.
 */
package com.cw.character.utils;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static RequestOptions corner(int radius) {
        return new RequestOptions().transforms(new CenterCrop(),
                new RoundedCorners(SizeUtils.dp2px(radius)));
    }

    public static RequestOptions circle() {
        return new RequestOptions().transforms(new CircleCrop());
    }

}
