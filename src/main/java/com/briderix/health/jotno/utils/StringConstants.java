/*
 * Holds two shared static strings: the CREATED_BY value and SEPARATOR, which is not final.
 */
package com.briderix.health.jotno.utils;

public class StringConstants {

    /**
     * CreatedBy.
     */
    public static final String CREATED_BY ="999";
    /**
     * Separator.
     */
    public static String SEPARATOR = "~+~";

}
