package com.zalsator.fdb.model.bean.old;

import java.util.List;

/**
 * The points log.
 */
public class IntegrateLogBean {
    private List<DtosBean> dtos;

    public List<DtosBean> getDtos() {
        return dtos;
    }

    /**
     * One entry of the points log.
     */
    public static class DtosBean {
        /**
         * What the points were given or taken for.
         */
        private String type;
        private String createAt;
        /**
         * Negative when points were spent.
         */
        private int point;

        public String getType() {
            return type;
        }

        public String getCreateAt() {
            return createAt;
        }

        public int getPoint() {
            return point;
        }
    }
}
