/*
 * Callbacks for composing a notice: links, images, files and draft handling.
 */
package com.cw.character.ui.inter;

import java.io.File;
import java.util.List;

public interface SendNoticeInter {
    void linkAdd(String l);
    void linkDel();
    void imgAdd(List<String > url);
    void imgDel(int p);
    void fileAdd(File file);
    void fileDel();
    void draftSave();
    void draftRecover();
    void draftDel();
}
