package com.cw.character.ui.parent;

/**
 * 历史记录界面
 */
public class CourseHistoryActivity {
}
