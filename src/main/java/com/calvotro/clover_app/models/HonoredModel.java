/*
 * Holds one mutable bundle of content lists: a badge plus lists of banners, grids, apps, themes,
 * alerts, unlock entries, top-rate banners and popups, together with an analytics phase number.
 * Nothing is computed here: each getter returns exactly the value or reference last stored, with
 * no copying or validation. List fields stay null until their setters run, and a caller that edits
 * a returned list edits the model itself. The nested entity classes follow the same
 * getter-and-setter shape for each kind of entry. Four of them are inner classes that need an
 * enclosing HonoredModel, while three are static and stand alone.
 */
package com.calvotro.clover_app.models;

import com.calvotro.clover_app.models.presentaion.CSAdItemModel;

import java.util.List;

public class HonoredModel {

    private BadgeEntity badge;
    private List<Banner_calcEntity> banner_calc;
    private List<GridsEntity> grids;
    private List<AppsEntity> apps;
    private List<ThemesEntity> themes;
    private List<BannerAlertEntity> banner_alert;
    /**
     * Uses ThemesEntity, the same type as themes, so unlock entries carry the same fields,
     * including lock.
     */
    private List<ThemesEntity> unlock;
    /**
     * Starts at -1 rather than the int default of 0, so getAnalytics_phase returns -1 on any
     * instance where setAnalytics_phase was never called.
     */
    private int analytics_phase = -1;
    private List<BannerRatesTopEntity> banner_rates_top;
    private List<CSAdItemModel> banner_popups;


    /**
     * These static final ints are compile-time constants (0, 1 and 2), so callers that use them
     * have the values copied into their own code; changing one means recompiling those callers.
     */
    public static final int LOCK_TYPE_UNLOCK=0;
    public static final int LOCK_TYPE_SHARE=1;
    public static final int LOCK_TYPE_DOWNLOAD=2;
    /**
     * Returns -1 until setAnalytics_phase stores another value.
     */
    public int getAnalytics_phase() {
        return analytics_phase;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setBanner_rates_top is called;
     * the other list getters behave the same way.
     */
    public List<BannerRatesTopEntity> getBanner_rates_top() {
        return this.banner_rates_top;
    }

    public List<AppsEntity> getApps() {
        return this.apps;
    }

    public BadgeEntity getBadge() {
        return this.badge;
    }

    public List<Banner_calcEntity> getBanner_calc() {
        return this.banner_calc;
    }

    public List<GridsEntity> getGrids() {
        return this.grids;
    }

    public List<ThemesEntity> getThemes() {
        return this.themes;
    }

    /**
     * Returns void, unlike setUnlock or setApps, so it cannot be placed inside a chain of setter
     * calls.
     */
    public void setBanner_alert(List<BannerAlertEntity> banner_alert) {
        this.banner_alert = banner_alert;
    }

    public List<BannerAlertEntity> getBanner_alert() {
        return banner_alert;
    }

    public List<ThemesEntity> getUnlock() {
        return unlock;
    }

    /**
     * Returns this so calls can chain, for example
     * model.setUnlock(a).setBanner_popups(b).setApps(c).
     */
    public HonoredModel setUnlock(List<ThemesEntity> unlock) {
        this.unlock = unlock;
        return this;
    }

    public List<CSAdItemModel> getBanner_popups() {
        return banner_popups;
    }

    public HonoredModel setBanner_popups(List<CSAdItemModel> banner_popups) {
        this.banner_popups = banner_popups;
        return this;
    }

    public HonoredModel setApps(List<AppsEntity> apps) {
        this.apps = apps;
        return this;
    }

    /**
     * Overwrites the -1 default; storing -1 again makes the instance read the same as one that was
     * never set.
     */
    public HonoredModel setAnalytics_phase(int analytics_phase) {
        this.analytics_phase = analytics_phase;
        return this;
    }

    public void setBadge(BadgeEntity badge) {
        this.badge = badge;
    }

    public void setBanner_calc(List<Banner_calcEntity> banner_calc) {
        this.banner_calc = banner_calc;
    }

    public void setGrids(List<GridsEntity> grids) {
        this.grids = grids;
    }

    public void setThemes(List<ThemesEntity> themes) {
        this.themes = themes;
    }


    public void setBanner_rates_top(List<BannerRatesTopEntity> banner_rates_top) {
        this.banner_rates_top = banner_rates_top;
    }

    /**
     * A non-static inner class: each instance needs an enclosing HonoredModel, as in model.new
     * BadgeEntity(), and keeps a reference to it.
     */
    public class BadgeEntity {

        private int num;                //提示数
        private long timestamp;    //时戳


        public int getNum() {
            return this.num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        /**
         * Takes an int that widens to the long field, so this setter can only store values in int
         * range, for example at most 2147483647.
         */
        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Also a non-static inner class, so it is created through an HonoredModel instance.
     */
    public class Banner_calcEntity {

        private String name;        //Name
        private String pic;         //图片
        private String schemes;     //App Schemes
        private String url;         //网址


        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return this.pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSchemes() {
            return this.schemes;
        }

        public void setSchemes(String schemes) {
            this.schemes = schemes;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Also a non-static inner class; its own inner GoodiesEntity in turn needs a GridsEntity
     * instance.
     */
    public class GridsEntity {
        private String title;       //分类名
        private int type;          //分类类型
        private int is_shuffle;     //Shuffle
        private int height;        //高度
        /**
         * Holds boxed Integers, so a null element throws NullPointerException when a caller
         * unboxes it to int.
         */
        private List<Integer> apps;            //Apps
        private List<GoodiesEntity> goodies;

        /**
         * Returns the raw int rather than a boolean, so callers decide which values count as
         * shuffled; it is 0 until set.
         */
        public int isIs_shuffle() {
            return is_shuffle;
        }

        public void setIs_shuffle(int is_shuffle) {
            this.is_shuffle = is_shuffle;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Returns this for chaining, while the other GridsEntity setters return void.
         */
        public GridsEntity setTitle(String title) {
            this.title = title;
            return this;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getHeight() {
            return this.height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public List<Integer> getApps() {
            return this.apps;
        }

        public void setApps(List<Integer> apps) {
            this.apps = apps;
        }

        public List<GoodiesEntity> getGoodies() {
            return this.goodies;
        }

        public void setGoodies(List<GoodiesEntity> Goodies) {
            this.goodies = Goodies;
        }

        /**
         * Inner to GridsEntity, so it is built as grid.new GoodiesEntity() and keeps a reference
         * to that grid.
         */
        public class GoodiesEntity {
            private String name;
            private String pic;
            private String pic_2x;
            private String schemes;
            /**
             * Primitive boolean, so it reads false until setClip(true) is called.
             */
            private boolean clip;
            private String url;

            public String getName() {
                return this.name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return this.pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPic_2x() {
                return this.pic_2x;
            }

            public void setPic_2x(String pic_2x) {
                this.pic_2x = pic_2x;
            }

            public String getSchemes() {
                return this.schemes;
            }

            public GoodiesEntity setSchemes(String schemes) {
                this.schemes = schemes;
                return this;
            }

            public boolean isClip() {
                return this.clip;
            }

            public void setClip(boolean clip) {
                this.clip = clip;
            }

            public String getUrl() {
                return this.url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * A non-static inner class like BadgeEntity, so it needs an enclosing HonoredModel instance.
     */
    public class AppsEntity {

        private int id;
        private String name;
        private String icon;
        private String icon_2x;
        private String desc;
        /**
         * Kept as a String, so any arithmetic or comparison needs the caller to parse it first.
         */
        private String price;
        private int hnd_id;
        private String name_grid;
        private String icon_grid;
        private String icon_grid_2x;
        private String desc_grid;
        private String schemes;
        private String url;
        /**
         * These three flags are ints that start at 0; the class gives no meaning to any value.
         */
        private int is_new;
        private int is_promote;
        private int is_limit_free;

        public int getIs_limit_free() {
            return is_limit_free;
        }

        /**
         * This setter and setPrice and setIs_promote return this for chaining; the other
         * AppsEntity setters return void.
         */
        public AppsEntity setIs_limit_free(int is_limit_free) {
            this.is_limit_free = is_limit_free;
            return this;
        }

        public String getPrice() {
            return price;
        }

        public AppsEntity setPrice(String price) {
            this.price = price;
            return this;
        }

        public int getIs_promote() {
            return is_promote;
        }

        public AppsEntity setIs_promote(int is_promote) {
            this.is_promote = is_promote;
            return this;
        }

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return this.icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon_2x() {
            return this.icon_2x;
        }

        public void setIcon_2x(String icon_2x) {
            this.icon_2x = icon_2x;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getHnd_id() {
            return this.hnd_id;
        }

        public void setHnd_id(int hnd_id) {
            this.hnd_id = hnd_id;
        }

        public String getName_grid() {
            return this.name_grid;
        }

        public void setName_grid(String name_grid) {
            this.name_grid = name_grid;
        }

        public String getIcon_grid() {
            return this.icon_grid;
        }

        public void setIcon_grid(String icon_grid) {
            this.icon_grid = icon_grid;
        }

        public String getIcon_grid_2x() {
            return this.icon_grid_2x;
        }

        public void setIcon_grid_2x(String icon_grid_2x) {
            this.icon_grid_2x = icon_grid_2x;
        }

        public String getDesc_grid() {
            return this.desc_grid;
        }

        public void setDesc_grid(String desc_grid) {
            this.desc_grid = desc_grid;
        }

        public String getSchemes() {
            return this.schemes;
        }

        public void setSchemes(String schemes) {
            this.schemes = schemes;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_new() {
            return this.is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }
    }

    /**
     * Static nested class, so it can be created as new HonoredModel.ThemesEntity() without an
     * enclosing model; both themes and unlock hold it.
     */
    public static class ThemesEntity {

        private String name;
        private String url;
        private String bundle_id;
        private String bundle_name;
        /**
         * Plain int that starts at 0; the class does not check it against the LOCK_TYPE constants.
         */
        private int lock;

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBundle_id() {
            return this.bundle_id;
        }

        public void setBundle_id(String bundle_id) {
            this.bundle_id = bundle_id;
        }

        public String getBundle_name() {
            return this.bundle_name;
        }

        public ThemesEntity setBundle_name(String bundle_name) {
            this.bundle_name = bundle_name;
            return this;
        }

        public int getLock() {
            return this.lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }
    }

    /**
     * Static nested class; height is an int that reads 0 until set.
     */
    public static class BannerRatesTopEntity {
        private String bundle_id;
        private String name;
        private String pic;
        private String pic_2x;
        private String url;
        private int height;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getBundle_id() {
            return this.bundle_id;
        }

        public void setBundle_id(String bundle_id) {
            this.bundle_id = bundle_id;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return this.pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_2x() {
            return this.pic_2x;
        }

        public void setPic_2x(String pic_2x) {
            this.pic_2x = pic_2x;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Static nested class holding both alert and card fields side by side, with chaining setters
     * only for the style and card fields.
     */
    public static class BannerAlertEntity {
        /**
         * A long that starts at 0; this class fixes no time unit for it.
         */
        private long alert_delay;
        private String bundle_id;
        private String alert_id;
        private String name;
        private String desc;
        private String icon;
        private String icon_2x;
        private String icon_3x;
        /**
         * Starts at 0; nothing here counts or limits repeats.
         */
        private int alert_times;
        private String url;
        /**
         * Starts at 0; no set of allowed values is enforced here.
         */
        private int style;
        private String card_title;
        private String card_desc;
        private String card_pic;
        private String alert_confirm;
        private String card_confirm;
        private String card_url;

        public String getAlert_confirm() {
            return alert_confirm;
        }

        public void setAlert_confirm(String alert_confirm) {
            this.alert_confirm = alert_confirm;
        }

        public String getCard_confirm() {
            return card_confirm;
        }

        public BannerAlertEntity setCard_confirm(String card_confirm) {
            this.card_confirm = card_confirm;
            return this;
        }

        public String getCard_url() {
            return card_url;
        }

        public BannerAlertEntity setCard_url(String card_url) {
            this.card_url = card_url;
            return this;
        }

        public String getCard_desc() {
            return card_desc;
        }

        public BannerAlertEntity setCard_desc(String card_desc) {
            this.card_desc = card_desc;
            return this;
        }

        public String getCard_pic() {
            return card_pic;
        }

        public BannerAlertEntity setCard_pic(String card_pic) {
            this.card_pic = card_pic;
            return this;
        }

        public String getCard_title() {
            return card_title;
        }

        public BannerAlertEntity setCard_title(String card_title) {
            this.card_title = card_title;
            return this;
        }

        public int getStyle() {
            return style;
        }

        public BannerAlertEntity setStyle(int style) {
            this.style = style;
            return this;
        }

        public String getBundle_id() {
            return this.bundle_id;
        }

        public void setBundle_id(String bundle_id) {
            this.bundle_id = bundle_id;
        }

        public String getAlert_id() {
            return this.alert_id;
        }

        public void setAlert_id(String alert_id) {
            this.alert_id = alert_id;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return this.icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon_2x() {
            return this.icon_2x;
        }

        public void setIcon_2x(String icon_2x) {
            this.icon_2x = icon_2x;
        }

        public String getIcon_3x() {
            return this.icon_3x;
        }

        public void setIcon_3x(String icon_3x) {
            this.icon_3x = icon_3x;
        }

        public int getAlert_times() {
            return this.alert_times;
        }

        public void setAlert_times(int alert_times) {
            this.alert_times = alert_times;
        }

        public long getAlert_delay() {
            return this.alert_delay;
        }

        public void setAlert_delay(long alert_delay) {
            this.alert_delay = alert_delay;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
