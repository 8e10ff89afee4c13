/*
 * Builds LDialog popups of three kinds: text-input dialogs, list pickers placed at an offset from
 * a gravity edge, and a student multi-select for one group. The helpers field, buttons and
 * listDialog hold the shared setup. The input dialogs leave dismissing to the listener. The list
 * and student dialogs dismiss themselves before calling back, so a callback may safely open
 * another dialog.
 */
package com.cw.character.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.cw.character.R;
import com.cw.character.adapter.StuSelectAdapter;
import com.cw.character.adapter.TextImgSelectAdapter;
import com.cw.character.adapter.TextSelectAdapter;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.GroupBean;
import com.cw.character.entity.SelectBean;
import com.cw.character.entity.StudentBean;
import com.liys.dialoglib.LDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs besides those of Dialogs.kt. The input dialogs leave dismissing to the right-button
 * callback, so a rejected input keeps the dialog open; the left button dismisses and calls
 * onLeft.
 */
public class DialogUtil {

    /**
     * One text field (prefilled with content, at most maxLength characters); right calls
     * onRight(dialog, text).
     */
    public static LDialog input(Context context, String title, String content, String hint, String left,
                                String right, int maxLength, CommonListener listener) {
        LDialog dialog = LDialog.newInstance(context, R.layout.dialog_input_text)
                .setWidthRatio(0.8).setMaskValue(0.3f).setGravity(Gravity.CENTER);
        ((TextView) dialog.findViewById(R.id.text_title)).setText(title);
        // The prefilled text passes through the length filter, so content longer than maxLength is
        // cut, e.g. 25 characters with maxLength 20 keep the first 20.
        EditText edit = field(dialog, R.id.edit_1, content, maxLength);
        edit.setHint(hint);
        // The right button does not close the dialog; the listener must call dialog.dismiss() once
        // it accepts the text.
        buttons(dialog, left, right, listener, () -> listener.onRight(dialog, edit.getText().toString()));
        dialog.show();
        return dialog;
    }

    /**
     * Two fields, name and score (digits); right calls onRight(dialog, text1, text2).
     */
    public static LDialog input2(Activity context, String title, String content1, String content2, String left,
                                 String right, int maxLength, CommonListener listener) {
        LDialog dialog = LDialog.newInstance(context, R.layout.dialog_input_two)
                .setWidthRatio(0.8).setMaskValue(0.3f).setGravity(Gravity.CENTER);
        ((TextView) dialog.findViewById(R.id.text_title)).setText(title);
        EditText edit1 = field(dialog, R.id.edit_1, content1, maxLength);
        // The score field holds at most three characters, so "100" fits and "1000" stops at "100".
        EditText edit2 = field(dialog, R.id.edit_2, content2, 3);
        buttons(dialog, left, right, listener, () -> {
            // An empty score would fail the caller's number parsing.
            if (edit2.getText().length() == 0) {
                KToast.show("请输入分值");
                return;
            }
            // Both values go out as raw strings; the caller parses the score.
            listener.onRight(dialog, edit1.getText().toString(), edit2.getText().toString());
        });
        dialog.show();
        return dialog;
    }

    /**
     * Prepares one input field: null content becomes empty, and the caret is placed after the
     * text. The filter is set before setText so that it also trims the prefilled value.
     */
    private static EditText field(LDialog dialog, int id, String content, int maxLength) {
        EditText edit = dialog.findViewById(id);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        edit.setText(content == null ? "" : content);
        // Uses the length after filtering; the length of the original content could run past the
        // end and throw.
        edit.setSelection(edit.getText().length());
        return edit;
    }

    /**
     * Sets the button labels. The left button always dismisses and then calls onLeft; the right
     * button only runs the given action.
     */
    private static void buttons(LDialog dialog, String left, String right, CommonListener listener, Runnable onRight) {
        ((TextView) dialog.findViewById(R.id.text_left)).setText(left);
        ((TextView) dialog.findViewById(R.id.text_right)).setText(right);
        dialog.setOnClickListener((v, d) -> {
            d.dismiss();
            listener.onLeft();
        }, R.id.text_left).setOnClickListener((v, d) -> onRight.run(), R.id.text_right);
    }

    /**
     * A list of icon rows placed at (x, y) from the gravity edge (a negative x counts as 0); a
     * pick dismisses and reports (content, position).
     */
    public static void selectIconDialog(Context context, int gravity, int y, int x, List<SelectBean> list,
                                        Dialogs.SelectListener listener) {
        // The adapter and the callback use the same list, so the reported position and content
        // always belong to the same row.
        TextImgSelectAdapter adapter = new TextImgSelectAdapter();
        LDialog dialog = listDialog(context, gravity, y, x, adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            dialog.dismiss();
            listener.onSelect(list.get(position).getContent(), position);
        });
        adapter.setList(list);
        dialog.show();
    }

    /**
     * Like selectIconDialog for plain texts.
     */
    public static void selectWheelDialog(Activity context, int gravity, int y, int x, List<String> list,
                                         Dialogs.SelectListener listener) {
        // TextSelectAdapter shows SelectBean rows, so each string is wrapped in list order; the
        // callback then reads the original string at the same position.
        List<SelectBean> beans = new ArrayList<>();
        for (String s : list) beans.add(new SelectBean(s));
        TextSelectAdapter adapter = new TextSelectAdapter();
        LDialog dialog = listDialog(context, gravity, y, x, adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            dialog.dismiss();
            listener.onSelect(list.get(position), position);
        });
        adapter.setList(beans);
        dialog.show();
    }

    private static LDialog listDialog(Context context, int gravity, int y, int x, RecyclerView.Adapter<?> adapter) {
        // A negative x is clamped to 0; y is passed as given.
        LDialog dialog = LDialog.newInstance(context, R.layout.dialog_select)
                .setWidthRatio(0.8).setMaskValue(0.3f).setGravity(gravity, Math.max(0, x), y);
        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView recy = dialog.findViewById(R.id.ry_select_list);
        recy.setLayoutManager(new LinearLayoutManager(context));
        recy.setAdapter(adapter);
        return dialog;
    }

    /**
     * The group's members, all ticked at first; a tap toggles one, and the right button hands the
     * ticked ones on (at least one). "小组资料" opens the group's page (rename, members, dissolve).
     */
    public static void stuDialog(Context context, ClassEntity entity, GroupBean groupBean, StuListener listener) {
        LDialog dialog = LDialog.newInstance(context, R.layout.dialog_stu_select)
                .setWidthRatio(0.88).setMaskValue(0.3f).setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        ((TextView) dialog.findViewById(R.id.text_title)).setText("点评" + groupBean.getName() + "的成员");
        // A group without members shows an empty list; the right button then only shows the toast.
        List<StudentBean> stus = groupBean.getStuList() == null ? new ArrayList<>() : groupBean.getStuList();
        // Every opening ticks all members again, whatever an earlier opening left unticked.
        for (StudentBean stu : stus) stu.setSelected(true);
        RecyclerView recy = dialog.findViewById(R.id.recy_list);
        recy.setLayoutManager(new LinearLayoutManager(context));
        StuSelectAdapter adapter = new StuSelectAdapter();
        // Flips the tapped student's flag and redraws only that row.
        adapter.setOnItemClickListener((a, v, position) -> {
            StudentBean stu = adapter.getData().get(position);
            stu.setSelected(!stu.isSelected());
            adapter.notifyItemChanged(position);
        });
        adapter.setList(stus);
        recy.setAdapter(adapter);
        // Cancel only closes the dialog; StuListener has no cancel callback.
        dialog.setOnClickListener((v, d) -> d.dismiss(), R.id.text_left)
                .setOnClickListener((v, d) -> {
                    d.dismiss();
                    // Closes the dialog before leaving for the group page, so it is not left
                    // showing on return.
                    Intents.toGroupInfoActivity(context, entity, groupBean);
                }, R.id.text_group_info)
                .setOnClickListener((v, d) -> {
                    ArrayList<StudentBean> picked = new ArrayList<>();
                    // Collects the ticked students in list order, e.g. five members with two
                    // unticked give three.
                    for (StudentBean stu : stus) if (stu.isSelected()) picked.add(stu);
                    // With nobody ticked, the dialog stays open so the user can pick again.
                    if (picked.isEmpty()) {
                        KToast.show("请选择学生");
                        return;
                    }
                    d.dismiss();
                    listener.onPicked(picked);
                }, R.id.text_right).show();
    }

    /**
     * Receives a new list holding only the ticked students.
     */
    public interface StuListener {
        void onPicked(ArrayList<StudentBean> stuList);
    }
}
