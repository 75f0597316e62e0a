package com.zalsator.fdb.model.bean.user.order;

/**
 * Details of one bill (ServerApi.getorderDetail).
 */
public class OrderDetail {
    private CouponDetailDtoBean couponDetailDto;

    public CouponDetailDtoBean getCouponDetailDto() {
        return couponDetailDto;
    }

    /**
     * The coupon used on the bill.
     */
    public static class CouponDetailDtoBean {
        /**
         * JSON array text such as [{"cut":5}]; empty when no coupon was used.
         */
        private String useRuleArgs;
        private String title;

        public String getUseRuleArgs() {
            return useRuleArgs;
        }

        public String getTitle() {
            return title;
        }
    }
}
