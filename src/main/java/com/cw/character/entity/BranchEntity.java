/*
 * Selectable entry that holds a period and a comma-separated branch string, and can expand that
 * string into one new entry per piece.
 */
package com.cw.character.entity;

import java.util.ArrayList;
import java.util.List;

public class BranchEntity {

    String period;
    String branch;
    boolean selected = false;

    public BranchEntity(String period) {
        this.period = period;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * 将逗号分隔的 branch 拆分为列表
     */
    public List<BranchEntity> getBranchList() {
        List<BranchEntity> branches = new ArrayList<>();
        try {
            // If branch is null, split throws; the catch prints the trace and the empty list is
            // returned. Trailing empty pieces are dropped, so "a,b," splits into two pieces.
            String[] split = branch.split(",");
            for (String s : split) {
                // Each piece becomes the new entry's period, not its branch. For example, "a,b"
                // gives entries with periods "a" and "b", both with branch null and selected
                // false.
                BranchEntity b = new BranchEntity(s);
                branches.add(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return branches;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
