/*
 * Drives a RecyclerView whose raw list mixes ParentCourse entries with native express ad views.
 * getItemViewType tells them apart by instanceof, and onCreateViewHolder inflates either the ad
 * container layout or the course card layout for that type. onBindViewHolder then either mounts
 * the ad view or fills the course card and wires its click. setData must be called before addData
 * or addADViewToPosition, since both dereference the list and only getItemCount tolerates it being
 * null.
 */
package com.cw.character.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.basis.R;
import com.bumptech.glide.Glide;
import com.cw.character.entity.ParentCourse;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

public class CourseParentNewAdapter extends RecyclerView.Adapter<CourseParentNewAdapter.CustomViewHolder> {
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    /**
     * Maps each ad view to the position at which it was last bound; written in onBindViewHolder.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    private Context mContext;
    /**
     * Untyped because it holds both courses and ad views. The adapter keeps the caller's list
     * reference, so outside changes show up after the next notify.
     */
    private List mData;
    OnItemClickListener mListener;

    public CourseParentNewAdapter(Context context) {
        this.mContext = context;
    }

    public List getData() {
        return mData;
    }

    public void setData(List data) {
        this.mData = data;
    }

    public void addData(List data) {
        // Appends in place without notifying, so the caller must trigger a refresh.
        this.mData.addAll(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void addADViewToPosition(int position, NativeExpressADView adView) {
        // Inserts before the existing item at position, shifting later items down. Null ad views
        // are ignored, and so is a position equal to the size: with 5 items, position 5 does
        // nothing.
        if (position >= 0 && position < mData.size() && adView != null) {
            mData.add(position, adView);
            notifyDataSetChanged();
        }
    }

    public void removeADView(int position, NativeExpressADView adView) {
        // Removes whatever sits at position; an out-of-range index makes List.remove throw.
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.get(position) instanceof NativeExpressADView) {//广告类型
            return TYPE_AD;
        } else {
            return TYPE_DATA;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        if (TYPE_AD == getItemViewType(position)) {
            try {
                NativeExpressADView ad = (NativeExpressADView) mData.get(position);

                mAdViewPositionMap.put(ad, position);// 广告在列表中的位置定位
                // 容器中已是该广告时直接返回，否则先清空容器再添加
                if (holder.container.getChildCount() > 0
                        && holder.container.getChildAt(0) == ad) {
                    return;
                }
                if (holder.container.getChildCount() > 0) {
                    holder.container.removeAllViews();
                }
                // An Android view can have only one parent, so the ad is detached from any earlier
                // container first; otherwise addView would throw.
                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }

                holder.container.addView(ad);
                ad.render();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                ParentCourse item = (ParentCourse) mData.get(position);
                Glide.with(mContext).load(ImageUtil.encode(item.getPicture())).apply(GlideUtils.corner(10)).error(R.drawable.shape_img_yellow).into(holder.item_pic);
                holder.text_1.setText(item.getLectureName());
                holder.text_2.setText("音频课/" + item.getOld().replace(",", "-") + "岁/" + item.getVideoNum() + "节课");
                holder.text_3.setText(item.getDescription());
                // The lambda captures the bound position, which counts ad entries, so it indexes
                // getData() directly.
                holder.ll_item.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        int layout;
        if (type == TYPE_AD) {
            layout = com.cw.character.R.layout.item_express_ad;
        } else {
            layout = com.cw.character.R.layout.item_child_goodclass;
        }
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup,
                false);
        CustomViewHolder holder = new CustomViewHolder(itemView);
        return holder;
    }

    /**
     * One holder class serves both layouts. findViewById returns null for ids absent from the
     * inflated layout, so ad holders have only container set, and course holders leave container
     * null.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public LinearLayout ll_item;
        public ImageView item_pic;
        public TextView text_1;
        public TextView text_2;
        public TextView text_3;

        public CustomViewHolder(final View itemView) {
            super(itemView);
            try {
                container = (ViewGroup) itemView.findViewById(com.cw.character.R.id.express_ad_container);

                ll_item = itemView.findViewById(com.cw.character.R.id.ll_item);

                item_pic = itemView.findViewById(com.cw.character.R.id.item_pic);
                text_1 = itemView.findViewById(com.cw.character.R.id.text_1);
                text_2 = itemView.findViewById(com.cw.character.R.id.text_2);
                text_3 = itemView.findViewById(com.cw.character.R.id.text_3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
