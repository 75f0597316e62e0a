package com.zalsator.fdb.model.bean.old;

import java.util.List;

/**
 * One page of messages (ServerApi.getNewsList), as MsgCenterActivity shows it; readMsg marks one
 * as read by its id.
 */
public class NewsListData {
    /**
     * Page size.
     */
    private int size;
    private List<NewsBean> records;

    public int getSize() {
        return size;
    }

    public List<NewsBean> getRecords() {
        return records;
    }

    /**
     * One message.
     */
    public static class NewsBean {
        private int id;
        private String title;
        private String content;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String create_at;
        /**
         * Web page with the whole message; may be empty.
         */
        private String link;
        private boolean is_read;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getLink() {
            return link;
        }

        public boolean isIs_read() {
            return is_read;
        }

        public void setIs_read(boolean is_read) {
            this.is_read = is_read;
        }
    }
}
