package com.cw.character.utils;

import com.cw.character.enmu.LableEnum;
import com.cw.character.entity.CommentLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's comment labels, kept once loaded. Types are 1-based (labelType), positions
 * 0-based; until labels arrive, names come from LableEnum.
 */
public class CommentlableUtil {
    private static ArrayList<CommentLabel> labels = new ArrayList<>();

    public static void set(ArrayList<CommentLabel> list) {
        labels = list == null ? new ArrayList<>() : list;
    }

    /**
     * The label of type; without a loaded one, a label with id 0, the LableEnum name and type.
     */
    public static CommentLabel get(int type) {
        for (CommentLabel label : labels) {
            if (label.getLabelType() == type) return label;
        }
        if (type >= 1 && type <= labels.size()) return labels.get(type - 1);
        return GsonUtils.fromJson("{\"id\":0,\"labelType\":" + type + ",\"labelName\":\""
                + LableEnum.valueOf(type - 1).getDescription() + "\"}", CommentLabel.class);
    }

    public static String getName(int type) {
        return get(type).getLabelName();
    }

    /**
     * The first two characters of the name of the label at position, e.g. "品格" for 品格素养.
     */
    public static String getShortName(int position) {
        String name = getName(position + 1);
        return name == null || name.length() <= 2 ? name : name.substring(0, 2);
    }

    /**
     * Short names of all labels in type order, for tabs; five until labels are loaded.
     */
    public static List<String> getNameList() {
        List<String> names = new ArrayList<>();
        int count = labels.isEmpty() ? LableEnum.values().length : labels.size();
        for (int i = 0; i < count; i++) {
            names.add(getShortName(i));
        }
        return names;
    }
}
