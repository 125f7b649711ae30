package com.oblevel.cocoband.mvp.model.bean;

/**
 * A row of the account settings list: title is "head" for the header, "title" for a row with a
 * tip, anything else for a plain row.
 */
public class AccountBean {
    public String title;
    public String titleText;
    public String tip;
}
