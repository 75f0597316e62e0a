// Stand-in for the backend's course mall, bills and payment (not served here): the goods of
// each course-mall grade, coupons, the student's bills and balance, from the data file /mall.json
// plus what the app posts. Creating a bill, cancelling it and paying it from the balance change
// the stored data; a gateway payment (Alipay, WeChat Pay) only hands out what the gateway needs,
// and the bill stays unpaid until the gateway would confirm it, which never happens here.
// Written from the app's callers; only what they use.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.Store.ApiError;

public final class MallApi
{
    private static final int PAGE_SIZE = 10;

    private final Store mStore;
    private JsonObject mData;

    MallApi(BackendServer server, Store store)
    {
        mStore = store;
        load();
        server.onReset(this::load);

        server.get("/bill/goods/class_package", c -> goods(c.param("grade")));
        server.get("/bill/goods/balance", c -> {
            JsonObject goods = new JsonObject();
            goods.add("id", data().getAsJsonObject("balanceGoods").get("id"));
            return goods;
        });
        server.get("/bill/create/before", server.withLogin((c, phone) -> coupons(studentId(phone), c.intParam("goods_id"))));
        server.post("/bill/create", server.withLogin((c, phone) -> createBill(studentId(phone), c.intParam("goods_id"),
                c.intParam("amount"), c.param("coupon") == null ? 0 : c.intParam("coupon"))));
        server.get("/bill/pay/before", server.withLogin((c, phone) -> beforePay(studentId(phone), c.param("sn"))));
        server.post("/bill/cancel", server.withLogin((c, phone) -> cancel(studentId(phone), c.param("sn"))));
        server.get("/bill/list", server.withLogin((c, phone) ->
                bills(studentId(phone), c.param("status"), c.intParam("page_no"))));
        server.get("/bill/detail/", server.withLogin((c, phone) -> detail(studentId(phone), c.param("sn"))));
        for (String way : new String[]{"balance", "alipay", "wepay"})
            server.post("/bill/pay/" + way, server.withLogin((c, phone) -> pay(studentId(phone), way, c.param("sn"),
                    c.param("device"), "true".equals(c.param("balance")))));
    }

    private synchronized void load()
    {
        mData = Store.load("/mall.json");
    }

    private synchronized JsonObject data()
    {
        return mData;
    }

    // ---------------------------------------------------------------- test access (read-only)

    /** The student's balance in cents. */
    public synchronized int balance(int studentId)
    {
        JsonElement balance = mData.getAsJsonObject("balances").get(String.valueOf(studentId));
        return balance == null ? 0 : balance.getAsInt();
    }

    /** A copy of the stored bill of that number, or null. */
    public synchronized JsonObject bill(String sn)
    {
        JsonObject bill = findBill(sn);
        return bill == null ? null : bill.deepCopy();
    }

    public synchronized boolean couponUsed(int id)
    {
        return coupon(id).get("used").getAsBoolean();
    }

    // ---------------------------------------------------------------- endpoints

    private int studentId(String phone)
    {
        return mStore.account(phone).get("id").getAsInt();
    }

    /**
     * The goods of a course-mall grade code (1 for grades 1 to 5, 6 to 13 one grade each; all of
     * them without one), in stored order.
     */
    private synchronized JsonArray goods(String grade) throws ApiError
    {
        if (grade != null && !grade.matches("1|[6-9]|1[0-3]"))
            throw new ApiError("年级错误");
        JsonArray goods = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("goods"))
            if (grade == null || e.getAsJsonObject().get("grade").getAsString().equals(grade))
                goods.add(e.deepCopy());
        return goods;
    }

    /** The student's unused coupons that apply to the goods: [{id, title, useRuleArgs}]. */
    private synchronized JsonArray coupons(int studentId, int goodsId)
    {
        JsonArray coupons = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("coupons"))
        {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.get("student_id").getAsInt() == studentId && !coupon.get("used").getAsBoolean()
                    && coupon.getAsJsonArray("goods_ids").contains(new JsonPrimitive(goodsId)))
            {
                JsonObject c = new JsonObject();
                c.add("id", coupon.get("id"));
                c.add("title", coupon.get("title"));
                c.add("useRuleArgs", coupon.get("useRuleArgs"));
                coupons.add(c);
            }
        }
        return coupons;
    }

    /**
     * A bill of amount units of the goods (a top-up's unit is a cent, a course package's is one
     * package), less the last cut of the coupon's rules: {sn, fee} with fee in yuan.
     */
    private synchronized JsonObject createBill(int studentId, int goodsId, int amount, int couponId) throws ApiError
    {
        if (amount < 1)
            throw new ApiError("金额错误");
        JsonObject balanceGoods = mData.getAsJsonObject("balanceGoods");
        boolean topUp = balanceGoods.get("id").getAsInt() == goodsId;
        JsonObject goods = topUp ? balanceGoods : null;
        for (JsonElement e : mData.getAsJsonArray("goods"))
            if (e.getAsJsonObject().get("id").getAsInt() == goodsId)
                goods = e.getAsJsonObject();
        if (goods == null)
            throw new ApiError("商品不存在");
        long discountCents = Math.round(goods.get("price").getAsDouble() * 100) * amount;
        long feeCents = discountCents;
        if (couponId != 0)
        {
            JsonObject coupon = coupon(couponId);
            if (coupon == null || coupon.get("student_id").getAsInt() != studentId || coupon.get("used").getAsBoolean()
                    || !coupon.getAsJsonArray("goods_ids").contains(new JsonPrimitive(goodsId)))
                throw new ApiError("优惠券不可用");
            JsonArray rules = JsonParser.parseString(coupon.get("useRuleArgs").getAsString()).getAsJsonArray();
            feeCents = Math.max(0, discountCents - 100L * rules.get(rules.size() - 1).getAsJsonObject().get("cut").getAsInt());
            coupon.addProperty("used", true);
        }

        JsonArray bills = mData.getAsJsonArray("bills");
        int id = 1;
        for (JsonElement e : bills)
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        JsonObject bill = new JsonObject();
        bill.addProperty("id", id);
        bill.addProperty("student_id", studentId);
        bill.addProperty("sn", "B" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + String.format("%04d", id));
        bill.addProperty("title", goods.get("label").getAsString());
        bill.addProperty("status", 0);
        bill.addProperty("fee", feeCents / 100.0);
        bill.addProperty("discount_fee", discountCents / 100.0);
        bill.addProperty("platform", "");
        bill.addProperty("create_at", now());
        bill.addProperty("close_at", "");
        bill.addProperty("coupon", couponId);
        JsonObject billGoods = new JsonObject();
        billGoods.addProperty("img", topUp ? "" : goods.get("img").getAsString());
        billGoods.add("label", goods.get("label"));
        billGoods.addProperty("amountStr", topUp ? "" : goods.get("amountStr").getAsString());
        billGoods.addProperty("original_price", topUp ? discountCents / 100.0 : goods.get("original_price").getAsDouble());
        billGoods.addProperty("grade", topUp ? 0 : goods.get("grade").getAsInt());
        billGoods.addProperty("o2o_count", topUp ? 0 : goods.get("o2o_count").getAsInt());
        bill.add("goods", billGoods);
        bills.add(bill);

        JsonObject created = new JsonObject();
        created.add("sn", bill.get("sn"));
        created.add("fee", bill.get("fee"));
        return created;
    }

    /**
     * What a waiting bill may be paid with: {point: balance in cents, dayipoint: 0 when the
     * balance may not be used (a top-up), alipay, wepay: 1 when that gateway may be used}.
     */
    private synchronized JsonObject beforePay(int studentId, String sn) throws ApiError
    {
        JsonObject bill = waitingBill(studentId, sn);
        JsonObject ways = mData.getAsJsonObject("payWays");
        JsonObject before = new JsonObject();
        before.addProperty("point", balance(studentId));
        before.addProperty("dayipoint", isTopUp(bill) ? 0 : ways.get("dayipoint").getAsInt());
        before.add("alipay", ways.get("alipay"));
        before.add("wepay", ways.get("wepay"));
        return before;
    }

    private synchronized JsonElement cancel(int studentId, String sn) throws ApiError
    {
        JsonObject bill = waitingBill(studentId, sn);
        bill.addProperty("status", -4);
        bill.addProperty("close_at", now());
        if (bill.get("coupon").getAsInt() != 0)
            coupon(bill.get("coupon").getAsInt()).addProperty("used", false);
        return null;
    }

    /** One page of the student's bills of a status ("new", "success", "cancel"), newest first. */
    private synchronized JsonObject bills(int studentId, String status, int pageNo) throws ApiError
    {
        int wanted;
        if ("new".equals(status))
            wanted = 0;
        else if ("success".equals(status))
            wanted = 1;
        else if ("cancel".equals(status))
            wanted = -4;
        else
            throw new ApiError("参数status错误");
        JsonArray bills = new JsonArray();
        JsonArray all = mData.getAsJsonArray("bills");
        for (int i = all.size() - 1; i >= 0; i--)
        {
            JsonObject bill = all.get(i).getAsJsonObject();
            if (bill.get("student_id").getAsInt() == studentId && bill.get("status").getAsInt() == wanted)
                bills.add(bill);
        }
        return Store.page(bills, pageNo, PAGE_SIZE);
    }

    /** OrderDetail: {couponDetailDto: {useRuleArgs, title}}, both "" when the bill has no coupon. */
    private synchronized JsonObject detail(int studentId, String sn) throws ApiError
    {
        JsonObject bill = studentBill(studentId, sn);
        JsonObject dto = new JsonObject();
        JsonObject coupon = coupon(bill.get("coupon").getAsInt());
        dto.addProperty("useRuleArgs", coupon == null ? "" : coupon.get("useRuleArgs").getAsString());
        dto.addProperty("title", coupon == null ? "" : coupon.get("title").getAsString());
        JsonObject detail = new JsonObject();
        detail.add("couponDetailDto", dto);
        return detail;
    }

    /**
     * Pays a waiting bill. "balance" pays it all from the balance, which must cover it. A gateway
     * ("alipay", "wepay") answers what the gateway needs for the rest (the fee less the balance when
     * balance is true): for device "qrcode" a code_url the parent scans, else the in-app order
     * (Alipay's orderInfo, WeChat Pay's prepay fields). Nothing is stored for a gateway.
     */
    private synchronized JsonObject pay(int studentId, String way, String sn, String device, boolean useBalance) throws ApiError
    {
        JsonObject bill = waitingBill(studentId, sn);
        long feeCents = Math.round(bill.get("fee").getAsDouble() * 100);
        int balance = balance(studentId);
        JsonObject answer = new JsonObject();
        if (way.equals("balance"))
        {
            if (isTopUp(bill))
                throw new ApiError("充值订单不能使用余额支付");
            if (balance < feeCents)
                throw new ApiError("余额不足");
            mData.getAsJsonObject("balances").addProperty(String.valueOf(studentId), balance - feeCents);
            bill.addProperty("status", 1);
            bill.addProperty("platform", "401");
            bill.addProperty("close_at", now());
            return answer;
        }
        long needCents = useBalance && !isTopUp(bill) ? Math.max(0, feeCents - balance) : feeCents;
        String need = String.format(Locale.US, "%d.%02d", needCents / 100, needCents % 100);
        if ("qrcode".equals(device))
            answer.addProperty("code_url", (way.equals("alipay") ? "https://qr.alipay.example/" : "weixin://wxpay/bizpayurl?pr=")
                    + sn + "-" + needCents);
        else if (way.equals("alipay"))
            answer.addProperty("orderInfo", "out_trade_no=" + sn + "&total_amount=" + need
                    + "&subject=" + bill.get("title").getAsString());
        else
        {
            answer.addProperty("appid", "wxstandin");
            answer.addProperty("partnerid", "1900000001");
            answer.addProperty("prepayid", "wx" + sn + needCents);
            answer.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.addProperty("sign", Integer.toHexString((sn + needCents).hashCode()));
        }
        return answer;
    }

    // ---------------------------------------------------------------- stored data

    private JsonObject findBill(String sn)
    {
        for (JsonElement e : mData.getAsJsonArray("bills"))
            if (e.getAsJsonObject().get("sn").getAsString().equals(sn))
                return e.getAsJsonObject();
        return null;
    }

    private JsonObject studentBill(int studentId, String sn) throws ApiError
    {
        JsonObject bill = sn == null ? null : findBill(sn);
        if (bill == null || bill.get("student_id").getAsInt() != studentId)
            throw new ApiError("订单不存在");
        return bill;
    }

    private JsonObject waitingBill(int studentId, String sn) throws ApiError
    {
        JsonObject bill = studentBill(studentId, sn);
        if (bill.get("status").getAsInt() != 0)
            throw new ApiError("订单已支付或已取消");
        return bill;
    }

    private boolean isTopUp(JsonObject bill)
    {
        return bill.getAsJsonObject("goods").get("label").getAsString()
                .equals(mData.getAsJsonObject("balanceGoods").get("label").getAsString());
    }

    private JsonObject coupon(int id)
    {
        for (JsonElement e : mData.getAsJsonArray("coupons"))
            if (e.getAsJsonObject().get("id").getAsInt() == id)
                return e.getAsJsonObject();
        return null;
    }

    private static String now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
