/*
 * Holds icon and color configuration: background color maps, grouped icon sets, a white-background
 * icon list and per-locale text for icons and icon groups. Most setters return this for chaining,
 * while the two localization setters return void. getIcoSet flattens the grouped icon arrays into
 * one list, with a generated header entry before each group.
 */
package com.calvotro.ibetter.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class IconColorModel {
    /**
     * String and int forms of the same default icon id; both are non-final statics, so reassigning
     * one leaves the other unchanged.
     */
    public static String DEFAULT_ICON_ID = "5";
    public static int DEFAULT_ICON_ID_INT = 5;
    private Map<String, String> bg_color;
    private Map<String, String> ico_bg;
    /**
     * Each array is one group of icon ids, and group order fixes the header index that getIcoSet
     * generates.
     */
    private List<String[]> ico_set;
    private List<String> ico_white_bg;
    private IcoLocalizationEntity ico_localization;
    private IcoSetLocalizationEntity ico_set_localization;

    public IconColorModel setBg_color(Map<String, String> bg_color) {
        this.bg_color = bg_color;
        return this;
    }

    public IconColorModel setIco_bg(Map<String, String> ico_bg) {
        this.ico_bg = ico_bg;
        return this;
    }

    public IconColorModel setIcoset(List<String[]> icoSet) {
        ico_set = icoSet;
        return this;
    }

    public IconColorModel setIco_white_bg(List<String> ico_white_bg) {
        this.ico_white_bg = ico_white_bg;
        return this;
    }

    public void setIco_localization(IcoLocalizationEntity ico_localization) {
        this.ico_localization = ico_localization;
    }

    public void setIco_set_localization(IcoSetLocalizationEntity ico_set_localization) {
        this.ico_set_localization = ico_set_localization;
    }

    public Map<String, String> getBg_color() {
        return bg_color;
    }

    /**
     * Builds a fresh list on every call by writing "title.id." plus the group index and then that
     * group's ids. For ico_set [["a","b"],["c"]], the result is
     * ["title.id.0","a","b","title.id.1","c"]. ico_set must be set first, since its size is read
     * directly.
     */
    public List<String> getIcoSet() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < ico_set.size(); i++) {
            result.add("title.id." + i);
            result.addAll(Arrays.asList(ico_set.get(i)));
        }
        return result;
    }

    public Map<String, String> getIco_bg() {
        return ico_bg;
    }

    public List<String> getIco_white_bg() {
        return ico_white_bg;
    }

    public IcoLocalizationEntity getIco_localization() {
        return ico_localization;
    }

    public IcoSetLocalizationEntity getIco_set_localization() {
        return ico_set_localization;
    }

    @SuppressWarnings("unused")
    public static class IcoSetLocalizationEntity {
        private TitleEntity subtitle;
        private TitleEntity title;

        public TitleEntity getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(TitleEntity subtitle) {
            this.subtitle = subtitle;
        }

        public TitleEntity getTitle() {
            return title;
        }

        public void setTitle(TitleEntity title) {
            this.title = title;
        }

        /**
         * Locale lists for en_US, zh_CN and zh_TW, shared by the title and subtitle fields above.
         */
        public static class TitleEntity {
            private List<String> en_US;
            private List<String> zh_CN;
            private List<String> zh_TW;

            public List<String> getEn_US() {
                return en_US;
            }

            public void setEn_US(List<String> en_US) {
                this.en_US = en_US;
            }

            public List<String> getZh_CN() {
                return zh_CN;
            }

            public void setZh_CN(List<String> zh_CN) {
                this.zh_CN = zh_CN;
            }

            public List<String> getZh_TW() {
                return zh_TW;
            }

            public void setZh_TW(List<String> zh_TW) {
                this.zh_TW = zh_TW;
            }
        }
    }

    @SuppressWarnings("unused")
    public static class IcoLocalizationEntity {
        private Map<String, String> zh_CN;
        private Map<String, String> zh_TW;
        private Map<String, String> en_US;
    }
}
