// Part of the shop server stand-in (stubs/shop-server, see ShopServer): not the real shop server.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltaza.jbean.order.AfterSaleInfoBean;
import com.meltaza.jbean.order.BuyOrderListJsonBean;
import com.meltaza.jbean.order.OrderLogisticsTrace;
import com.meltaza.jbean.order.TXmallOrderItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.member;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;

/**
 * Each member's B2C orders, newest first, in the shape the app reads (BuyOrderListJsonBean).
 * Checkout adds to it (Carts); the order screens' endpoints read and change it. Seeded from the
 * "orders" part of seed.json: member id to orders; an order there may also carry "traces" (its
 * shipment's track, newest first) and "afterSale" (AfterSaleInfoBean), kept beside the bean.
 * <p>
 * Status: 1 unpaid, 2 paid, 3 shipped, 5 cancel requested, 6 received, 7 cancelled, 9 partly
 * shipped; juderstatus 0 before receipt, 1 to review, 2 reviewed; afterStatus 0 none, 1..3.
 */
public class Orders {

    private final Map<String, List<BuyOrderListJsonBean>> byMember = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(1);
    /** Order number to its shipment's track, newest first. */
    public final Map<String, List<OrderLogisticsTrace>> traces = new ConcurrentHashMap<>();
    /** Order number to its after-sale case. */
    public final Map<String, AfterSaleInfoBean> afterSales = new ConcurrentHashMap<>();
    /** Order number to the reason its cancelling was asked for. */
    public final Map<String, String> cancelReasons = new ConcurrentHashMap<>();
    /** Order number to the product ids reviewed so far. */
    private final Map<String, Set<String>> reviewed = new ConcurrentHashMap<>();

    Orders(ShopServer s) {
        JsonObject seeded = s.seed.has("orders") ? s.seed.getAsJsonObject("orders") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
            List<BuyOrderListJsonBean> list = new ArrayList<>();
            for (JsonElement o : e.getValue().getAsJsonArray()) {
                BuyOrderListJsonBean order = ShopServer.GSON.fromJson(o, BuyOrderListJsonBean.class);
                JsonObject extra = o.getAsJsonObject();
                if (extra.has("traces")) {
                    traces.put(order.getOrderNum(), ShopServer.GSON.fromJson(extra.get("traces"),
                            new TypeToken<List<OrderLogisticsTrace>>() { }.getType()));
                }
                if (extra.has("afterSale")) {
                    afterSales.put(order.getOrderNum(), ShopServer.GSON.fromJson(extra.get("afterSale"), AfterSaleInfoBean.class));
                }
                list.add(order);
            }
            byMember.put(e.getKey(), list);
        }

        s.on("order/getB2COrderList.json", member(req -> {
            String tab = req.get("status") == null ? "" : req.get("status");
            if (!tab.matches("[1-5]?")) {
                return fail("参数错误");
            }
            List<BuyOrderListJsonBean> shown = new ArrayList<>();
            synchronized (this) {
                for (BuyOrderListJsonBean o : of(req.member.memberId)) {
                    if (inTab(o, tab)) {
                        shown.add(o);
                    }
                }
            }
            List<BuyOrderListJsonBean> page = page(shown, req.get("pageindex"), req.get("pagesize"), 0);
            return page == null ? fail("分页参数错误") : ok("total", shown.size(), "items", page);
        }));

        s.on("order/showB2COrderDetal.json", member(req -> {
            BuyOrderListJsonBean o = find(req.member.memberId, String.valueOf(req.get("orderNum")));
            return o == null ? fail("订单不存在") : ok("orderDetails", o);
        }));

        s.on("order/canncelOrder.json", member(req -> {
            synchronized (this) {
                BuyOrderListJsonBean o = find(req.member.memberId, String.valueOf(req.get("ordernum")));
                if (o == null) {
                    return fail("订单不存在");
                }
                if (req.get("reason") == null || req.get("reason").trim().isEmpty()) {
                    return fail("请选择取消原因");
                }
                int status = o.getStatus();
                if (status == 1) {
                    o.setStatus((short) 7);
                } else if (status == 2 || status == 9 || (status == 3 && "1".equals(o.getPaySource()))) {
                    // paid or on its way: the shop has to agree
                    o.setStatus((short) 5);
                } else {
                    return fail("该订单不能取消");
                }
                cancelReasons.put(o.getOrderNum(), req.get("reason"));
                return ok("msg", status == 1 ? "订单已取消" : "已提交取消申请");
            }
        }));

        s.on("order/confrimOrder.json", member(req -> {
            synchronized (this) {
                BuyOrderListJsonBean o = find(req.member.memberId, String.valueOf(req.get("orderNum")));
                if (o == null) {
                    return fail("订单不存在");
                }
                if (o.getStatus() != 3 && o.getStatus() != 9) {
                    return fail("该订单不能确认收货");
                }
                String[] ids = split(req.get("itemIds"));
                String[] reasons = split(req.get("reasons"));
                String[] nums = split(req.get("nums"));
                if (ids.length != reasons.length || ids.length != nums.length) {
                    return fail("拒收信息有误");
                }
                // check every rejection before any of them is recorded
                List<TXmallOrderItem> rejected = new ArrayList<>();
                List<Integer> counts = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    TXmallOrderItem item = item(o, ids[i]);
                    int n;
                    try {
                        n = Integer.parseInt(nums[i]);
                    } catch (NumberFormatException e) {
                        return fail("拒收数量有误");
                    }
                    if (item == null || rejected.contains(item) || n < 1 || n > item.getProductNum().intValue()) {
                        return fail("拒收数量有误");
                    }
                    if (reasons[i].trim().isEmpty()) {
                        return fail("请选择拒收原因");
                    }
                    rejected.add(item);
                    counts.add(n);
                }
                BigDecimal total = new BigDecimal(o.getOrderTotal());
                for (int i = 0; i < rejected.size(); i++) {
                    TXmallOrderItem item = rejected.get(i);
                    item.setIsBack("1");
                    item.setBackNum(new BigDecimal(counts.get(i)));
                    item.setOrderBackReason(reasons[i]);
                    total = total.subtract(item.getPrice().multiply(new BigDecimal(counts.get(i))));
                }
                o.setOrderTotal(total.setScale(2, RoundingMode.HALF_UP).toPlainString());
                o.setStatus((short) 6);
                o.setJuderstatus((short) 1);
                List<OrderLogisticsTrace> track = traces.computeIfAbsent(o.getOrderNum(), k -> new ArrayList<>());
                OrderLogisticsTrace signed = new OrderLogisticsTrace();
                signed.setTime(now());
                signed.setContext(rejected.isEmpty() ? "买家已签收" : "买家已签收，部分商品拒收");
                track.add(0, signed);
                return ok("msg", "确认收货成功");
            }
        }));

        s.on("product/addproductjudgement", member(req -> {
            synchronized (this) {
                BuyOrderListJsonBean o = find(req.member.memberId, String.valueOf(req.get("orderNum")));
                if (o == null) {
                    return fail("订单不存在");
                }
                if ((o.getStatus() != 6 && o.getStatus() != 10) || o.getJuderstatus() != 1) {
                    return fail("该订单不能评价");
                }
                String productId = String.valueOf(req.get("productId"));
                TXmallOrderItem item = null;
                for (TXmallOrderItem i : o.getItems()) {
                    if (productId.equals(i.getProductId())) {
                        item = i;
                    }
                }
                Set<String> done = reviewed.computeIfAbsent(o.getOrderNum(), k -> new HashSet<>());
                if (item == null) {
                    return fail("订单中没有该商品");
                }
                if (done.contains(productId)) {
                    return fail("该商品已评价");
                }
                String content = URLDecoder.decode(String.valueOf(req.get("judgementContent")), "UTF-8").trim();
                float quality;
                try {
                    quality = Float.parseFloat(req.get("productQuality"));
                    Float.parseFloat(req.get("descriptionAccord"));
                    Float.parseFloat(req.get("deliverySpeed"));
                } catch (RuntimeException e) {
                    return fail("请对所有评价项进行评分");
                }
                if (content.isEmpty() || "null".equals(content)) {
                    return fail("请填写评价内容");
                }
                int fileNum;
                try {
                    fileNum = Integer.parseInt(req.get("filenum"));
                } catch (NumberFormatException e) {
                    return fail("图片数量有误");
                }
                if (fileNum > 5 || fileNum != req.files.size()) {
                    return fail("图片数量有误");
                }
                Catalogue.Review r = new Catalogue.Review();
                r.prtId = productId;
                r.skuId = item.getPrtSkuId();
                r.memberName = req.member.realName == null ? req.member.loginName : req.member.realName;
                r.isAnony = "1".equals(req.get("isAnonymous")) ? "1" : "0";
                r.content = content;
                r.score = Math.max(1, Math.round(quality));
                r.date = now();
                for (int i = 1; i <= fileNum; i++) {
                    byte[] pic = req.files.get("file" + i);
                    if (pic == null) {
                        return fail("图片数量有误");
                    }
                    // served where the app looks: imgUrl + the path
                    String path = "judge/" + o.getOrderNum() + "_" + productId + "_" + i + ".png";
                    s.page("img/" + path, x -> pic);
                    r.pics.add(path);
                }
                s.catalogue.reviews.add(0, r);
                done.add(productId);
                boolean all = true;
                for (TXmallOrderItem i : o.getItems()) {
                    all &= done.contains(i.getProductId());
                }
                if (all) {
                    o.setJuderstatus((short) 2);
                }
                return ok("msg", "评价成功");
            }
        }));

        s.on("order/getAfterSaleInfo.json", member(req -> {
            BuyOrderListJsonBean o = find(req.member.memberId, String.valueOf(req.get("orderNum")));
            if (o == null) {
                return fail("订单不存在");
            }
            AfterSaleInfoBean info = afterSales.get(o.getOrderNum());
            if (o.getAfterStatus() == null || o.getAfterStatus().equals("0") || info == null) {
                return fail("该订单暂无售后信息");
            }
            info.setOrderNum(o.getOrderNum());
            info.setAfterStatus(Short.valueOf(o.getAfterStatus()));
            return ok("afterSale", info);
        }));

        // InterfaceURL.kuaidi100Url: the track of the order shipped with this company code (com)
        // and waybill number (nu), in the logistics API's shape (status "1" found, state 0 on the
        // way / 3 signed, data newest first).
        s.on("kuaidi100/api", req -> {
            String com = String.valueOf(req.get("com"));
            String nu = String.valueOf(req.get("nu"));
            synchronized (this) {
                for (List<BuyOrderListJsonBean> list : byMember.values()) {
                    for (BuyOrderListJsonBean o : list) {
                        if (nu.equals(o.getLogisticsId()) && com.equals(o.getLogisticsNum())) {
                            List<OrderLogisticsTrace> track = traces.getOrDefault(o.getOrderNum(), new ArrayList<>());
                            boolean signed = o.getStatus() == 6 || o.getStatus() == 10;
                            return ok("status", "1", "message", "ok", "com", com, "nu", nu,
                                    "state", signed ? "3" : "0", "data", new ArrayList<>(track));
                        }
                    }
                }
            }
            Map<String, Object> none = fail("查无结果");
            none.put("status", "0");
            none.put("message", "查无结果，请检查单号和快递公司");
            return none;
        });
    }

    /** Whether the order shows in the list tab ("" all, 1 待付款 ... 5 售后); the member centre counts the same way. */
    static boolean inTab(BuyOrderListJsonBean o, String tab) {
        int status = o.getStatus();
        switch (tab) {
            case "1":
                return status == 1;
            case "2":
                return status == 2;
            case "3":
                return status == 3 || status == 9;
            case "4":
                return (status == 6 || status == 10) && o.getJuderstatus() == 1;
            case "5":
                return o.getAfterStatus() != null && Short.parseShort(o.getAfterStatus()) > 0;
            default:
                return true;
        }
    }

    private static TXmallOrderItem item(BuyOrderListJsonBean o, String itemId) {
        for (TXmallOrderItem i : o.getItems()) {
            if (i.getItemId().toString().equals(itemId)) {
                return i;
            }
        }
        return null;
    }

    private static String[] split(String joined) {
        return joined == null || joined.isEmpty() ? new String[0] : joined.split("#", -1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The member's orders, newest first (the live list). */
    public synchronized List<BuyOrderListJsonBean> of(String memberId) {
        return byMember.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    /** The member's order with this number, or null. */
    public synchronized BuyOrderListJsonBean find(String memberId, String orderNum) {
        for (BuyOrderListJsonBean o : of(memberId)) {
            if (o.getOrderNum().equals(orderNum)) {
                return o;
            }
        }
        return null;
    }

    /** Adds a new order; one placed without dates or a review state gets them now (the screens read both). */
    public synchronized void add(String memberId, BuyOrderListJsonBean order) {
        if (order.getSubDate() == null) {
            order.setSubDate(now());
        }
        if (order.getCreateDate() == null) {
            order.setCreateDate(order.getSubDate());
        }
        if (order.getJuderstatus() == null) {
            order.setJuderstatus((short) 0);
        }
        of(memberId).add(0, order);
    }

    /** A new order number: date and a running number. */
    public String newOrderNum() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", sequence.getAndIncrement());
    }
}
