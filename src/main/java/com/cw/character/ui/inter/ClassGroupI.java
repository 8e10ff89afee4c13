/*
 * Callbacks for class group screens: refresh, dialogs, and adding, renaming or deleting groups.
 */
package com.cw.character.ui.inter;

import com.cw.character.entity.GroupBean;
import com.cw.character.entity.UpgroupBean;

public interface ClassGroupI {
    void updateUI();
    void showStuDialog(GroupBean l);
    void showUpGroup();
    void showAddUpGroup();
    void showRenameUpGroup(UpgroupBean upg);
    void addUpGroup(String name);
    void delUpGroup(UpgroupBean upg);
    void addGroup(long upid);
}
