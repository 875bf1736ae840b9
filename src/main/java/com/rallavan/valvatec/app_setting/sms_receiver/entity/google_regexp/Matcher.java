package com.rallavan.valvatec.app_setting.sms_receiver.entity.google_regexp;

/**
 * Matches a {@link Pattern} against an input and reads its groups by name.
 */
public class Matcher {

    private final Pattern pattern;
    private final java.util.regex.Matcher matcher;

    Matcher(Pattern pattern, java.util.regex.Matcher matcher) {
        this.pattern = pattern;
        this.matcher = matcher;
    }

    public boolean find() {
        return matcher.find();
    }

    /**
     * Where several groups share the name, the first of them that took part in the match gives
     * the value; null when none did.
     */
    public String group(String name) {
        for (GroupInfo info : pattern.groupInfo(name)) {
            String value = matcher.group(info.getGroupIndex());
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
