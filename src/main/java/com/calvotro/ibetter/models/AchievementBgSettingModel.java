/*
 * Holds five private maps from string keys to integer lists, one per achievement category, with no
 * accessors declared.
 */
package com.calvotro.ibetter.models;

import java.util.ArrayList;
import java.util.Map;

public class AchievementBgSettingModel {
    private Map<String, ArrayList<Integer>> total_days;
    private Map<String, ArrayList<Integer>> days_in_row;
    private Map<String, ArrayList<Integer>> mission;
    private Map<String, ArrayList<Integer>> app_unused;
    private Map<String, ArrayList<Integer>> other;
}
