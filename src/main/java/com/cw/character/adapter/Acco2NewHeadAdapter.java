/*
 * Shows a single header row that holds the banner. setData swaps the list and rebinds that row.
 * Each bind looks up the banner and either hides it or sets it up again with the current list
 * through a new Factory.
 */
package com.cw.character.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cw.character.R;
import com.cw.character.entity.BannerBean;
import com.cw.character.utils.Factory;
import com.cw.character.utils.ListUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;

/**
 * The one-row header of the parent article feed: the banner, hidden while there are no banners.
 */
public class Acco2NewHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FragmentActivity activity;
    /**
     * Null until setData is first called.
     */
    private ArrayList<BannerBean> data;

    public Acco2NewHeadAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setData(ArrayList<BannerBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row stays even with no banners; only the banner inside it is hidden.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_acco2_head, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough when
        // nothing is cached.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Banner banner = holder.itemView.findViewById(R.id.banner);
        if (ListUtils.empty(data)) {
            banner.setVisibility(View.GONE);
            return;
        }
        // Shows the banner again in case an earlier bind without banners hid it.
        banner.setVisibility(View.VISIBLE);
        // The activity is the banner's lifecycle owner.
        new Factory().setBanner(activity, banner, data);
    }
}
