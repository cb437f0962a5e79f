/*
 * Holds an intro sequence as a list of file names and a list of items, each item carrying a delay,
 * a file, a website, start and end date strings and two lists of animation entries. All the types
 * are plain holders: setters store what they are given and getters return the same values or list
 * references, with no parsing, ordering or validation. Both nested classes are static, so they can
 * be built without an enclosing instance.
 */
package com.calvotro.clover_app.models;

import java.util.List;

public class IntroModel {

    /**
     * The files list and each item's file field are stored separately; no link between them is
     * checked.
     */
    private List<String> files;
    private List<ItemsEntity> items;

    public List<String> getFiles() {
        return this.files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public List<ItemsEntity> getItems() {
        return this.items;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public static class ItemsEntity {
        /**
         * An int, while AnimationEntity.delay is a float, so the two delays cannot be assigned to
         * each other without conversion.
         */
        private int delay;
        private String file;
        private List<AnimationEntity> animation;
        /**
         * Uses the same AnimationEntity type as animation, so webview entries share its fields and
         * getters.
         */
        private List<AnimationEntity> webview;
        private String website;
        /**
         * Both dates are kept as raw Strings with no format enforced, so ordering or range checks
         * need a caller to parse them.
         */
        private String start_date;
        private String end_date;

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        /**
         * This setter and setWebsite return this for chaining, while the other ItemsEntity setters
         * return void.
         */
        public ItemsEntity  setWebview(List<AnimationEntity> webview) {
            this.webview = webview;
            return this;
        }

        public List<AnimationEntity> getWebview() {
            return webview;
        }

        public String getWebsite() {
            return website;
        }

        public ItemsEntity  setWebsite(String website) {
            this.website = website;
            return this;
        }

        public int getDelay() {
            return this.delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public String getFile() {
            return this.file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public List<AnimationEntity> getAnimation() {
            return this.animation;
        }

        public void setAnimation(List<AnimationEntity> animation) {
            this.animation = animation;
        }

        /**
         * Static nested class whose float setters return this for chaining, while its String and
         * list setters return void.
         */
        public static class AnimationEntity {
            private int animationID;
            private String portrait_2x;
            private String portrait;
            private String landscape;
            private String landscape_2x;
            private String portrait_2x_568h;
            private String portrait_812h;
            /**
             * Floats start at 0.0f, so an unset duration, delay or transition value reads as zero.
             */
            private float duration;
            private float delay;
            private float transition_end_value;
            private float transition_start_value;
            /**
             * Each rectangle list is stored as given, with no length check; a null Integer element
             * throws NullPointerException when unboxed.
             */
            private List<Integer> CGRectPortrait;
            private List<Integer> CGRectLandscape;
            private List<Integer> CGRectPortrait_568h;
            private List<Integer> CGRectPortrait_812h;

            public int getAnimationID() {
                return this.animationID;
            }

            public void setAnimationID(int animationID) {
                this.animationID = animationID;
            }

            public String getPortrait_2x() {
                return this.portrait_2x;
            }

            public void setPortrait_2x(String portrait_2x) {
                this.portrait_2x = portrait_2x;
            }

            public String getPortrait() {
                return this.portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public String getLandscape() {
                return this.landscape;
            }

            public void setLandscape(String landscape) {
                this.landscape = landscape;
            }

            public String getLandscape_2x() {
                return this.landscape_2x;
            }

            public void setLandscape_2x(String landscape_2x) {
                this.landscape_2x = landscape_2x;
            }

            public String getPortrait_2x_568h() {
                return this.portrait_2x_568h;
            }

            public void setPortrait_2x_568h(String portrait_2x_568h) {
                this.portrait_2x_568h = portrait_2x_568h;
            }

            public String getPortrait_812h() {
                return this.portrait_812h;
            }

            public void setPortrait_812h(String portrait_812h) {
                this.portrait_812h = portrait_812h;
            }

            public float getDuration() {
                return this.duration;
            }

            public AnimationEntity setDuration(float duration) {
                this.duration = duration;
                return this;
            }

            public float getDelay() {
                return this.delay;
            }

            public AnimationEntity setDelay(float delay) {
                this.delay = delay;
                return this;
            }

            public float getTransition_end_value() {
                return this.transition_end_value;
            }

            public AnimationEntity setTransition_end_value(float transition_end_value) {
                this.transition_end_value = transition_end_value;
                return this;
            }

            public float getTransition_start_value() {
                return this.transition_start_value;
            }

            public AnimationEntity setTransition_start_value(float transition_start_value) {
                this.transition_start_value = transition_start_value;
                return this;
            }

            public List<Integer> getCGRectPortrait() {
                return this.CGRectPortrait;
            }

            public void setCGRectPortrait(List<Integer> CGRectPortrait) {
                this.CGRectPortrait = CGRectPortrait;
            }

            public List<Integer> getCGRectLandscape() {
                return this.CGRectLandscape;
            }

            public void setCGRectLandscape(List<Integer> CGRectLandscape) {
                this.CGRectLandscape = CGRectLandscape;
            }

            public List<Integer> getCGRectPortrait_568h() {
                return this.CGRectPortrait_568h;
            }

            public void setCGRectPortrait_568h(List<Integer> CGRectPortrait_568h) {
                this.CGRectPortrait_568h = CGRectPortrait_568h;
            }

            public List<Integer> getCGRectPortrait_812h() {
                return this.CGRectPortrait_812h;
            }

            public void setCGRectPortrait_812h(List<Integer> CGRectPortrait_812h) {
                this.CGRectPortrait_812h = CGRectPortrait_812h;
            }
        }
    }
}
