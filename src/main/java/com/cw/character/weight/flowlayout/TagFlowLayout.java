package com.cw.character.weight.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.basis.widget.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tag cloud. While checkable, a tap toggles the tag's selection (the tag view's selected state):
 * with a max of 1 a new pick replaces the old one, with a larger max a pick past it reports
 * onTagClickOver instead. Each new pick is reported to the select listener; every tap that is
 * not over the max goes to the tag click listener.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private boolean checkable = true;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        selected.clear();
        for (Object p : adapter.getPreCheckedList()) {
            int position = (Integer) p;
            if (position >= 0 && position < adapter.getCount()) selected.add(position);
        }
        onChanged();
    }

    /**
     * Rebuilds the tag views from the adapter; selections past the new end are dropped.
     */
    public void onChanged() {
        removeAllViews();
        if (adapter == null) return;
        selected.removeIf(p -> p >= adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            view.setSelected(selected.contains(i));
            final int position = i;
            view.setOnClickListener(v -> click(position));
            addView(view);
        }
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Acts as a tap on the tag at position; positions without a tag are ignored.
     */
    public void click(int position) {
        View view = getChildAt(position);
        if (view == null) return;
        if (checkable) {
            if (selected.contains(position)) {
                selected.remove(position);
                view.setSelected(false);
            } else {
                if (maxSelectCount == 1 && selected.size() == 1) {
                    int old = selected.iterator().next();
                    selected.clear();
                    if (getChildAt(old) != null) getChildAt(old).setSelected(false);
                } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                    if (onTagClickListener != null)
                        onTagClickListener.onTagClickOver(maxSelectCount, selected.size(), this);
                    return;
                }
                selected.add(position);
                view.setSelected(true);
                if (onSelectListener != null) onSelectListener.onSelected(position);
            }
        }
        if (onTagClickListener != null) onTagClickListener.onTagClick(view, position, this);
    }

    public interface OnSelectListener {
        void onSelected(int position);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);

        default void onTagClickOver(int max, int count, FlowLayout parent) {
        }
    }
}
