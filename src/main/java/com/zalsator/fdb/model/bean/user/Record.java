/*
 * One page of lesson-hour changes: the page size and a list of RecordsBean entries. Each entry
 * gives the change's category, title, hour text, status and creation time as received.
 */
package com.zalsator.fdb.model.bean.user;

import java.util.List;

/**
 * One page of lesson-hour records (ServerApi.getRecord).
 */
public class Record {
    /**
     * Page size.
     */
    private int size;
    private List<RecordsBean> records;

    public int getSize() {
        return size;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One change of the lesson hours.
     */
    public static class RecordsBean {
        /**
         * 0 hours added, 1 hours used.
         */
        private int category;
        private String title;
        private String classHourStr;
        /**
         * Status code as sent; this class gives its values no meaning.
         */
        private int status;
        /**
         * Creation time kept as raw text.
         */
        private String create_at;

        public int getCategory() {
            return category;
        }

        public String getTitle() {
            return title;
        }

        public String getClassHourStr() {
            return classHourStr;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
