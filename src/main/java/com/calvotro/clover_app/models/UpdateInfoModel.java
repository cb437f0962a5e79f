/*
 * Four public mutable strings with no defaults or checks. Each stays null until something assigns
 * it.
 */
package com.calvotro.clover_app.models;

/**
 * A newer version offered by an update check: the dialog's title and text, the label of its update
 * button, and the page to open when no store app takes the update.
 */
public class UpdateInfoModel {
	public String title;
	public String desc;
	public String confirm;
	public String url;
}
