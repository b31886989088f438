/*
 * Constants for naming the main tab page and its default page selection.
 */
package com.dalreren.perftest;

public class MainTabConstants {

    public static final String MAIN_TAB_PAGE = "MainTabPage";

    public static final String DEFAULT_PAGE_CODE_KEY = "default_page_code";

    public static final int DEFAULT_PAGE_INDEX = 0;

}
