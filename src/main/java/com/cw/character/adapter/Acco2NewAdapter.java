package com.cw.character.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.entity.CharInst;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Article feed of the parent character tab: one untyped list holds CharInst items and
 * NativeExpressADView ads, each element's class decides its row type (as CourseParentNewAdapter).
 */
public class Acco2NewAdapter extends RecyclerView.Adapter<Acco2NewAdapter.CustomViewHolder> {
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    private final Context mContext;
    private List mData;
    OnItemClickListener mListener;

    public Acco2NewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Typed for the callers' reads of data rows; an ad position holds an ad view.
     */
    @SuppressWarnings("unchecked")
    public List<CharInst> getData() {
        return mData;
    }

    /**
     * Keeps the caller's list itself, so ads inserted later also appear in it.
     */
    public void setData(List data) {
        this.mData = data;
    }

    /**
     * Appends to the current list; before any setData it takes the list as setData would.
     */
    public void addData(List data) {
        if (mData == null) mData = data;
        else mData.addAll(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Inserts before the item now at position; positions outside 0..size-1 or a null ad are
     * ignored.
     */
    @SuppressWarnings("unchecked")
    public void addADViewToPosition(int position, NativeExpressADView adView) {
        if (mData != null && position >= 0 && position < mData.size() && adView != null) {
            mData.add(position, adView);
            notifyDataSetChanged();
        }
    }

    public void removeADView(int position, NativeExpressADView adView) {
        if (mData != null && position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position) instanceof NativeExpressADView ? TYPE_AD : TYPE_DATA;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_AD) {
            NativeExpressADView ad = (NativeExpressADView) mData.get(position);
            if (holder.container.getChildCount() > 0 && holder.container.getChildAt(0) == ad) return;
            holder.container.removeAllViews();
            // A view can have only one parent, e.g. when a recycled holder still shows this ad.
            if (ad.getParent() != null) ((ViewGroup) ad.getParent()).removeView(ad);
            holder.container.addView(ad);
            ad.render();
            return;
        }
        CharInst item = (CharInst) mData.get(position);
        Glide.with(mContext).load(ImageUtil.encode(item.getPicture())).apply(GlideUtils.corner(10))
                .error(com.basis.R.drawable.shape_img_yellow).into(holder.iv_img);
        holder.text_title.setText(item.getTitle());
        holder.text_subtitle.setText(item.getSubtitle());
        holder.text_count.setText(item.getViewCount() + "次浏览");
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(holder.getAdapterPosition());
        });
    }

    /**
     * Ad rows inflate item_express_ad, all others item_char_info.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        int layout = type == TYPE_AD ? R.layout.item_express_ad : R.layout.item_char_info;
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false));
    }

    /**
     * Views missing from the inflated layout stay null: ad rows use only container.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        ImageView iv_img;
        TextView text_title;
        TextView text_subtitle;
        TextView text_count;

        CustomViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.express_ad_container);
            iv_img = itemView.findViewById(R.id.iv_img);
            text_title = itemView.findViewById(R.id.text_title);
            text_subtitle = itemView.findViewById(R.id.text_subtitle);
            text_count = itemView.findViewById(R.id.text_count);
        }
    }
}
