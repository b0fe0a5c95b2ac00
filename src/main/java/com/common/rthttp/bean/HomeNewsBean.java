/*
 * Holds one page of news entries plus the last_id cursor. Each entry implements MultiItemEntity,
 * so a list can take a per-entry type from getItemType, which depends only on img_info.
 */
package com.common.rthttp.bean;

import com.common.library.recyclerview.entity.MultiItemEntity;

import java.util.List;

/**
 * 首页资讯列表
 */
public class HomeNewsBean {

    /**
     * Cursor sent back with the next page request.
     */
    private long last_id;
    private List<ListBean> list;

    public long getLast_id() {
        return last_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements MultiItemEntity {

        private String title;
        private String source;
        private String author;
        private String publish_time;
        /**
         * is_top and is_special are int flags that default to 0 when absent.
         */
        private int is_top;
        private int is_special;
        /**
         * Picture urls.
         */
        private List<String> img_info;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public String getAuthor() {
            return author;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public int getIs_special() {
            return is_special;
        }

        public List<String> getImg_info() {
            return img_info;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * 列表布局按图片数量：0、1、2 张对应类型 0、1、2，3 张及以上为 3（三图布局只显示前三张）
         */
        @Override
        public int getItemType() {
            // A null img_info and an empty list both give type 0; for example, 2 urls give 2 and 5
            // urls give min(5, 3) = 3, so the result always stays within 0 to 3.
            if (img_info == null) {
                return 0;
            }
            return Math.min(img_info.size(), 3);
        }
    }
}
