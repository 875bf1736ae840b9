package com.rallavan.valvatec.app_setting.sms_receiver.entity.google_regexp;

import java.util.List;
import java.util.Map;

/**
 * Adds lookups by group name on top of java.util.regex.MatchResult. The inherited methods keep
 * taking numeric group indexes.
 */
public interface MatchResult extends java.util.regex.MatchResult {

    /**
     * Returns the start index of the subsequence captured by the given group
     * during this match.
     *
     * @param name
     *            the name of a named group
     * @return the start index
     * @throws IllegalStateException
     *             if no match has yet been attempted
     */
    public int start(String name);

    /**
     * Returns the end index of the subsequence captured by the given group
     * during this match.
     *
     * @param name
     *            the name of a named group
     * @return the offset after the last character matched
     * @throws IllegalStateException
     *             if no match has yet been attempted
     */
    public int end(String name);

    /**
     * Returns the input subsequence captured by the given named-capturing group
     * during the previous match operation.
     *
     * @param name
     *            the name of a named group
     * @return the (possibly empty) subsequence captured by the named group
     *         during the previous match, or <tt>null</tt> if the group failed to
     *         match part of the input
     * @throws IllegalStateException
     *             If no match has yet been attempted
     */
    public String group(String name);


    /**
     * Captured values as a list, with no name lookup.
     */
    public List<String> orderedGroups();


    /**
     * Captured values as name-to-value maps, one map per list entry.
     */
    public List<Map<String, String>> namedGroups();
}
