package com.rallavan.valvatec.app_setting.sms_receiver.entity.google_regexp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A regexp with named groups, written {@code (?<name>...)}. The names are taken out and each is
 * recorded with the index of its group, so one name may stand for several groups; what is left
 * compiles as a plain java.util.regex pattern.
 */
public class Pattern {

    private final java.util.regex.Pattern pattern;
    private final Map<String, List<GroupInfo>> groupInfo;

    private Pattern(java.util.regex.Pattern pattern, Map<String, List<GroupInfo>> groupInfo) {
        this.pattern = pattern;
        this.groupInfo = groupInfo;
    }

    public static Pattern compile(String regex) {
        Map<String, List<GroupInfo>> groupInfo = new HashMap<>();
        StringBuilder plain = new StringBuilder();
        int groupIndex = 0;
        int classDepth = 0;
        for (int pos = 0; pos < regex.length(); pos++) {
            char c = regex.charAt(pos);
            if (c == '\\' && pos + 1 < regex.length()) {
                // an escaped character never opens a group or a class
                plain.append(c).append(regex.charAt(++pos));
                continue;
            }
            if (c == '[') {
                classDepth++;
            } else if (c == ']' && classDepth > 0) {
                classDepth--;
            } else if (c == '(' && classDepth == 0) {
                if (regex.startsWith("(?<", pos) && pos + 3 < regex.length()
                        && regex.charAt(pos + 3) != '=' && regex.charAt(pos + 3) != '!') {
                    int close = regex.indexOf('>', pos + 3);
                    if (close < 0) {
                        throw new java.util.regex.PatternSyntaxException("named group is not closed", regex, pos);
                    }
                    String name = regex.substring(pos + 3, close);
                    groupIndex++;
                    List<GroupInfo> list = groupInfo.get(name);
                    if (list == null) {
                        list = new ArrayList<>();
                        groupInfo.put(name, list);
                    }
                    list.add(new GroupInfo(groupIndex, pos));
                    plain.append('(');
                    pos = close;
                    continue;
                }
                if (!regex.startsWith("(?", pos)) {
                    groupIndex++;
                }
            }
            plain.append(c);
        }
        return new Pattern(java.util.regex.Pattern.compile(plain.toString()), groupInfo);
    }

    public Matcher matcher(CharSequence input) {
        return new Matcher(this, pattern.matcher(input));
    }

    /**
     * The groups recorded under the name, in the order they appear in the regexp.
     */
    List<GroupInfo> groupInfo(String name) {
        List<GroupInfo> list = groupInfo.get(name);
        if (list == null) {
            throw new IllegalArgumentException("No group with name <" + name + ">");
        }
        return list;
    }
}
