/*
 * Plain data holder for one menu row: title, icon resource and action.
 */
package com.dallelor.commonLibs.menu;

public class MenuItem {
    public String title;
    public int iconResId;
    public String action;

    public MenuItem(){

    }
}
