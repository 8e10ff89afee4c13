/*
 * Contract between list screens and their presenters. The presenter pushes data through refreshUI,
 * loadMore, updateUI, deleteUI and onError, and the screen answers the layout questions that
 * BaseRecyFragment and BaseRecyclerActivity ask while building the list. By default there is no
 * header, footer, padding or background (0), refresh and load-more are on, and the data hooks are
 * empty.
 */
package com.cw.character.base;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.utils.DividerItemDecoration;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface BaseRecyclerView<T> extends IView {

    BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    void refreshUI(List<T> list);

    void loadMore(List<T> list, boolean hasMore);

    void updateUI(T data);

    void deleteUI(T data);

    /**
     * Empty by default, so an implementation that does not override it ignores deletes by index.
     */
    default void deleteUI(int index) {

    }

    ;//为了避免下标位移问题，最好集成实现T equals的，不然会出bug

    void onError(String error);

    RecyclerView.LayoutManager getLayoutManager();

    default DividerItemDecoration getDivder() {
        // The default divider uses a fully transparent color ("#00000000" has alpha 0), so no line
        // is visible between rows.
        return new DividerItemDecoration(0, SizeUtils.dp2px(0), Color.parseColor("#00000000"));
    }

    default int getPadding() {
        return 0;
    }

    default int getReHeadView() {
        return 0;
    }

    default int getReFootView() {
        return 0;
    }

    default int getBackground() {
        return 0;
    }

    default String getTitleText() {
        return null;
    }

    default String getRightText() {
        return null;
    }

    default boolean enableLoadMore() {
        return true;
    }

    default boolean enableRefresh() {
        return true;
    }

    default void onDataRefresh() {
    }

    default void onDataLoadMore() {
    }

    default void loadData() {
    }

    default void startLoadMore() {
    }

    default void endLoadMore() {
    }
}
