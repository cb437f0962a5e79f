/*
 * Models one page of inbox data: page counters, an aggregate with total and unread counts, and a
 * list of entries. Each entry carries a message's publish time, summary, title, token, link, read
 * flag and sender fields. Every field is set through a plain setter. Only
 * EntriesEntity.setPublished_at returns this. The nested classes are static and, unlike the outer
 * class, do not implement Serializable.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class CSInboxEntity implements Serializable {

    /**
     * Both counters are primitives, so they read zero rather than null when never set.
     */
    private int current;
    private int total;
    /**
     * Null until setInbox is called, so callers reading the counts must check it first.
     */
    private InboxEntity inbox;
    private List<EntriesEntity> entries;

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public InboxEntity getInbox() {
        return inbox;
    }

    public List<EntriesEntity> getEntries() {
        return entries;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setInbox(InboxEntity inbox) {
        this.inbox = inbox;
    }

    public void setEntries(List<EntriesEntity> entries) {
        this.entries = entries;
    }

    /**
     * Inbox-wide totals. The two counts are set independently, and no relation between them is
     * enforced here.
     */
    public static class InboxEntity {

        private int total_count;
        private int unread_count;

        public int getTotal_count() {
            return total_count;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }
    }

    /**
     * One inbox item. Strings stay null and read stays false until their setters run.
     */
    public static class EntriesEntity {


        /**
         * A primitive long, so it is zero when never set.
         */
        private long published_at;
        private String summary;
        private String title;
        private String token;
        private String url;
        private boolean read;
        private String user_avatar_url;
        private String user_nickname;
        private String user_username;

        public long getPublished_at() {
            return published_at;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public String getToken() {
            return token;
        }

        public String getUrl() {
            return url;
        }

        public String getUser_avatar_url() {
            return user_avatar_url;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_username() {
            return user_username;
        }

        public boolean isRead() {
            return read;
        }

        /**
         * Returns this for chaining, while every other setter in this class returns void.
         */
        public EntriesEntity setPublished_at(long published_at) {
            this.published_at = published_at;
            return this;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUser_avatar_url(String user_avatar_url) {
            this.user_avatar_url = user_avatar_url;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public void setUser_username(String user_username) {
            this.user_username = user_username;
        }
    }
}
