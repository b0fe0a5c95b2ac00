/*
 * Holds a list of banner items, each pairing an image url with a tap target. The item's type field
 * picks between an in-app page and a link. The in-app page is chosen by app_page_type and then
 * narrowed by auth_id or plan_id; the link is either a full url or a site path. Most item fields
 * can be set, but img_url, app_page_type and article_title are read-only.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * Banner list
 */
public class BannerBean {

    /**
     * The getter hands back this same list object, so changes made to the returned list show up in
     * the bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String img_url;
        /**
         * 4 opens an app page by app_page_type; any other type opens link.
         */
        private int type;
        private int app_page_type;
        /**
         * Used for app_page_type 7.
         */
        private int auth_id;
        /**
         * Used for app_page_type 8.
         */
        private int plan_id;
        /**
         * A full http url or a path under the site root.
         */
        private String link;
        private String article_title;

        public String getImg_url() {
            return img_url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getApp_page_type() {
            return app_page_type;
        }

        public int getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(int auth_id) {
            this.auth_id = auth_id;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getArticle_title() {
            return article_title;
        }

    }
}
