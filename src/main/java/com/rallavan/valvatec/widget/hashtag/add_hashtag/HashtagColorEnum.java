/*
 * Fixed palette of hashtag colors as hex strings; the presenter gives new hashtags GREEN.
 * getAllColors returns the six values in declaration order, and getDefaultColor returns black,
 * which is not among them.
 */
package com.rallavan.valvatec.widget.hashtag.add_hashtag;

import java.util.ArrayList;
import java.util.List;

public enum HashtagColorEnum {
    GREEN("#2B7A0B"),
    BLUE("#3B44F6"),
    YELLOW("#F9D923"),
    RED("#EB5353"),
    ORANGE("#E59934"),
    PURPLE("#B051B7");

    private final String color;

    HashtagColorEnum(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public static String getDefaultColor() {
        return "#000000";
    }

    public static List getAllColors() {
        List<HashtagColorEnum> list = new ArrayList<>();
        list.add(HashtagColorEnum.GREEN);
        list.add(HashtagColorEnum.BLUE);
        list.add(HashtagColorEnum.YELLOW);
        list.add(HashtagColorEnum.RED);
        list.add(HashtagColorEnum.ORANGE);
        list.add(HashtagColorEnum.PURPLE);

        return list;
    }
}
