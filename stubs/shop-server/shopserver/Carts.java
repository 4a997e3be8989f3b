// Part of the shop server stand-in (stubs/shop-server, see ShopServer): not the real shop server.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltaza.jbean.order.BuyOrderListJsonBean;
import com.meltaza.jbean.order.SsoInvoice;
import com.meltaza.jbean.order.SsoMemberAddress;
import com.meltaza.jbean.order.TXmallOrderItem;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.map;
import static shopserver.ShopServer.member;
import static shopserver.ShopServer.ok;

/**
 * Each member's cart, checkout, payment and the orders it places (through Orders). A visitor's cart
 * is kept by its session (the token header) and joins the member's, with the same ids, when that
 * session logs in. Seeded from the "carts" part of seed.json: "lines" (member id to cart lines)
 * and "delivery" (the delivery choices of a shop whose goods the buyer pays shipping for: name,
 * and what it adds to the products' freight within the shop's province ("local") and elsewhere
 * ("far")). A shop ships free when every product of it in the order has freightType "1";
 * otherwise each choice costs the highest freight among them plus its addition.
 * <p>
 * Placing an order makes one order per shop. When a checkout spans several shops the payment
 * number handed back ends in "6" (the app then shows the order list) and stands for all of them.
 * Payment: preOrder checks the order and its amount; offline (payType 1) turns it into a
 * cash-on-delivery order (paySource "1", status 2); WeChat (2) answers prepay fields and ABC (3)
 * the bank page, whose stand-in here returns without paying. query answers msg "1" when paid,
 * orderresult result "1".
 */
public class Carts {

    /** One cart line: a SKU and how many. */
    public static class Item {
        public String itemId;
        public String skuId;
        public int num;
    }

    /** A delivery choice and what it adds to the freight near the shop and farther away. */
    public static class Delivery {
        public String name;
        public BigDecimal local;
        public BigDecimal far;
    }

    private final ShopServer s;
    private final Map<String, List<Item>> byMember = new ConcurrentHashMap<>();
    private final AtomicInteger nextItemId = new AtomicInteger(1);
    private final AtomicInteger nextOrderItemId = new AtomicInteger(10001);
    private final List<Delivery> delivery = new ArrayList<>();
    /** Payment numbers of checkouts split by shop, to the numbers of their orders. */
    public final Map<String, List<String>> splitOrders = new ConcurrentHashMap<>();
    /** Offline-payment vouchers by order number. */
    public final Map<String, byte[]> vouchers = new ConcurrentHashMap<>();

    Carts(ShopServer s) {
        this.s = s;
        JsonObject seeded = s.seed.has("carts") ? s.seed.getAsJsonObject("carts") : new JsonObject();
        if (seeded.has("delivery")) {
            delivery.addAll(Arrays.asList(ShopServer.GSON.fromJson(seeded.get("delivery"), Delivery[].class)));
        }
        if (seeded.has("lines")) {
            for (Map.Entry<String, JsonElement> e : seeded.getAsJsonObject("lines").entrySet()) {
                for (Item i : ShopServer.GSON.fromJson(e.getValue(), Item[].class)) {
                    i.itemId = newItemId();
                    of(e.getKey()).add(i);
                }
            }
        }
        s.on("cart/cartCount.json", req -> ok("cartCount", of(owner(req)).size()));
        s.on("cart/addToCart.json", req -> {
            Catalogue.Sku sku = s.catalogue.sku(String.valueOf(req.get("prtSkuId")));
            Catalogue.Product product = s.catalogue.productOfSku(String.valueOf(req.get("prtSkuId")));
            if (sku == null || !product.id.equals(req.get("productId"))) {
                return fail("商品不存在");
            }
            int num;
            try {
                num = Integer.parseInt(req.get("num"));
            } catch (NumberFormatException e) {
                return fail("数量错误");
            }
            Item line = line(owner(req), sku.id);
            int total = num + (line == null ? 0 : line.num);
            // the quantity the cart would hold is checked (a number below 1 by itself)
            String wrong = checkNum(sku, String.valueOf(num < 1 ? num : total));
            if (wrong != null) {
                return fail(wrong);
            }
            if (line == null) {
                line = new Item();
                line.itemId = newItemId();
                line.skuId = sku.id;
                of(owner(req)).add(line);
            }
            line.num = total;
            return ok("msg", "已加入购物车");
        });
        s.on("cart/findCartList.json", req -> {
            List<Item> lines = new ArrayList<>(of(owner(req)));
            if (lines.isEmpty()) {
                return fail("购物车是空的");
            }
            List<Map<String, Object>> summaries = summaries(lines, null);
            for (Map<String, Object> summary : summaries) {
                summary.remove("delivery");
            }
            return ok("summaries", summaries);
        });
        s.on("cart/updateCartNum.json", req -> {
            synchronized (this) {
                Item line = null;
                for (Item i : of(owner(req))) {
                    if (i.itemId.equals(req.get("cartId"))) {
                        line = i;
                    }
                }
                if (line == null) {
                    return fail("购物车中没有该商品");
                }
                String wrong = checkNum(s.catalogue.sku(line.skuId), req.get("num"));
                if (wrong != null) {
                    return fail(wrong);
                }
                line.num = Integer.parseInt(req.get("num"));
                return ok("msg", "修改成功");
            }
        });
        s.on("cart/deleteFromCart.json", req -> {
            synchronized (this) {
                List<Item> chosen = chosen(owner(req), req.get("cartIds"));
                if (chosen == null) {
                    return fail("请选择购物车中的商品");
                }
                of(owner(req)).removeAll(chosen);
                return ok("msg", "删除成功");
            }
        });
        s.on("cart/cartConfirm.json", member(req -> {
            List<Item> chosen = chosen(req.member.memberId, req.get("cartIds"));
            if (chosen == null) {
                return fail("请选择购物车中的商品");
            }
            for (Item i : chosen) {
                Catalogue.Sku sku = s.catalogue.sku(i.skuId);
                if (i.num > sku.stock) {
                    return fail(s.catalogue.productOfSku(i.skuId).title + "库存不足");
                }
            }
            return confirmation(req.member.memberId, chosen);
        }));
        s.on("order/directbuy.json", member(req -> {
            Catalogue.Sku sku = s.catalogue.sku(String.valueOf(req.get("prtSkuId")));
            Catalogue.Product product = s.catalogue.productOfSku(String.valueOf(req.get("prtSkuId")));
            if (sku == null || !product.id.equals(req.get("prtId")) || !product.shopId.equals(req.get("shopId"))) {
                return fail("商品不存在");
            }
            String wrong = checkNum(sku, req.get("num"));
            if (wrong != null) {
                return fail(wrong);
            }
            Item line = new Item();
            line.skuId = sku.id;
            line.num = Integer.parseInt(req.get("num"));
            Map<String, Object> answer = confirmation(req.member.memberId, java.util.Collections.singletonList(line));
            answer.put("productId", product.id);
            answer.put("prtSkuId", sku.id);
            answer.put("num", String.valueOf(line.num));
            return answer;
        }));
        s.on("order/reCalcDelivery.json", member(req -> {
            SsoMemberAddress address = s.memberCentre.address(req.member.memberId, req.get("addressId"));
            Catalogue.Product product = s.catalogue.productOfSku(String.valueOf(req.get("productItemId")));
            if (address == null) {
                return fail("收货地址不存在");
            }
            if (req.get("cartIds") != null) {
                // the cart's checkout: the chosen lines' shops, in the order cartConfirm gave them
                List<Item> chosen = chosen(req.member.memberId, req.get("cartIds"));
                if (chosen == null) {
                    return fail("请选择购物车中的商品");
                }
                List<Map<String, Object>> dbenList = new ArrayList<>();
                for (Map<String, Object> summary : summaries(chosen, address)) {
                    dbenList.add(map("children", summary.remove("delivery")));
                }
                return ok("dbenList", dbenList);
            }
            if (product == null || !product.id.equals(req.get("productId"))) {
                return fail("商品不存在");
            }
            String wrong = checkNum(s.catalogue.sku(req.get("productItemId")), req.get("productNum"));
            if (wrong != null) {
                return fail(wrong);
            }
            return ok("dbenList", Arrays.asList(map("children", choices(product.shopId,
                    Arrays.asList(product), address))));
        }));
        s.on("order/payconfirm.json", member(this::payConfirm));
        s.on("order/preOrder.json", member(this::preOrder));
        s.on("order/query.json", member(req -> paid(req, ok("msg", "1"), ok("msg", "0"))));
        // Pay.loadResult, after the payment service said paid: the order's state decides
        s.on("order/orderresult.json", member(req -> paid(req, ok("msg", "支付成功"), fail("订单尚未支付"))));
        s.on("order/offlinePay.json", member(req -> {
            if (orders(req.member.memberId, req.get("orderNum")).isEmpty()) {
                return fail("订单不存在");
            }
            byte[] pic = req.files.get("pic1");
            if (pic == null || pic.length == 0) {
                return fail("请上传付款凭证");
            }
            vouchers.put(req.get("orderNum"), pic);
            return ok("msg", "凭证上传成功");
        }));
        // The bank's payment page (ABC, a payment service): it takes no payment here, and its only
        // link returns to the shop unpaid, as the bank does when the buyer leaves.
        s.page("payment/abc/pay.html", req -> {
            String back = ShopServer.url(req, "payment/abc/return.html?code=0&errMsg=")
                    + URLEncoder.encode("用户取消支付", "UTF-8") + "&orderNum=" + req.get("orderNum");
            return new ShopServer.Html("<html><head><meta charset=\"utf-8\"><title>中国农业银行</title></head><body>"
                    + "<h1>中国农业银行网上支付</h1><p>订单号：" + req.get("orderNum") + "</p><p>金额：￥" + req.get("amount")
                    + "</p><a id=\"back\" href=\"" + back + "\">取消支付，返回商户</a></body></html>");
        });
        s.page("payment/abc/return.html", req -> new ShopServer.Html("<html><body>" + req.get("errMsg") + "</body></html>"));
    }

    /** Whose cart the request's is: the member's, or else the visitor's of its session. */
    private static String owner(ShopServer.Req req) {
        return req.member != null ? req.member.memberId : "token:" + req.header("token");
    }

    /**
     * The session of this request logged in as the member: its visitor's lines join the member's
     * cart with their ids; a line of a SKU the member has takes that line's quantity too.
     */
    public synchronized void join(ShopServer.Req req, String memberId) {
        List<Item> visitor = byMember.remove("token:" + req.header("token"));
        for (Item i : visitor == null ? new ArrayList<Item>() : visitor) {
            Item had = line(memberId, i.skuId);
            if (had != null) {
                i.num = (int) Math.min(i.num + had.num, max(s.catalogue.sku(i.skuId)));
                of(memberId).remove(had);
            }
            of(memberId).add(i);
        }
    }

    /** The member's cart line for this SKU, or null. */
    public synchronized Item line(String memberId, String skuId) {
        for (Item i : of(memberId)) {
            if (i.skuId.equals(skuId)) {
                return i;
            }
        }
        return null;
    }

    /** The member's cart lines (the live list). */
    public synchronized List<Item> of(String memberId) {
        return byMember.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    public String newItemId() {
        return String.valueOf(nextItemId.getAndIncrement());
    }

    /** The member's lines named by "id1,id2", or null when there are none or one isn't in the cart. */
    private synchronized List<Item> chosen(String memberId, String cartIds) {
        List<Item> chosen = new ArrayList<>();
        for (String id : (cartIds == null ? "" : cartIds).split(",")) {
            Item found = null;
            for (Item i : of(memberId)) {
                if (i.itemId.equals(id.trim())) {
                    found = i;
                }
            }
            if (found == null) {
                return null;
            }
            chosen.add(found);
        }
        return chosen;
    }

    /** Why this quantity of the SKU can't be bought, or null when it can. */
    private static String checkNum(Catalogue.Sku sku, String num) {
        int n;
        try {
            n = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            return "数量错误";
        }
        if (sku == null) {
            return "商品不存在";
        }
        if (n < Math.max(1, sku.minNum)) {
            return "最少购买" + Math.max(1, sku.minNum) + "件";
        }
        if (n > max(sku)) {
            return "库存不足";
        }
        return null;
    }

    /** The most of a SKU one may have: its stock, within its purchase limit. */
    private static long max(Catalogue.Sku sku) {
        return sku.limitNum > 0 ? Math.min(sku.stock, sku.limitNum) : sku.stock;
    }

    /** The order confirmation of these lines: per shop summaries, the addresses, the delivery choices. */
    private Map<String, Object> confirmation(String memberId, List<Item> lines) {
        SsoMemberAddress address = s.memberCentre.defaultAddress(memberId);
        List<Map<String, Object>> summaries = summaries(lines, address);
        List<Map<String, Object>> dbenList = new ArrayList<>();
        for (Map<String, Object> summary : summaries) {
            dbenList.add(map("children", summary.remove("delivery")));
        }
        return ok("summaries", summaries, "addressList", s.memberCentre.addresses(memberId), "dbenList", dbenList);
    }

    /**
     * The lines grouped by shop, in the order first added, as the app's CartSummaryBean reads them,
     * each also with its delivery choices to this address under "delivery".
     */
    private List<Map<String, Object>> summaries(List<Item> lines, SsoMemberAddress address) {
        Map<String, List<Item>> byShop = new LinkedHashMap<>();
        for (Item i : lines) {
            byShop.computeIfAbsent(s.catalogue.productOfSku(i.skuId).shopId, k -> new ArrayList<>()).add(i);
        }
        List<Map<String, Object>> summaries = new ArrayList<>();
        for (Map.Entry<String, List<Item>> e : byShop.entrySet()) {
            List<Map<String, Object>> items = new ArrayList<>();
            List<Catalogue.Product> products = new ArrayList<>();
            for (Item i : e.getValue()) {
                Catalogue.Sku sku = s.catalogue.sku(i.skuId);
                Catalogue.Product p = s.catalogue.productOfSku(i.skuId);
                products.add(p);
                items.add(map("itemId", i.itemId == null ? null : new BigDecimal(i.itemId), "productId", p.id,
                        "prtSkuId", sku.id, "productItmeTitle", p.title, "productItemSku", skuText(sku),
                        "productItemPic", sku.pic, "price", s.products.priceNow(p, sku), "num", new BigDecimal(i.num),
                        "prtAmount", new BigDecimal(max(sku)), "salesVol", new BigDecimal(Math.max(1, sku.minNum))));
            }
            Map<String, Object> summary = map("shopId", e.getKey(), "shopName", s.catalogue.shop(e.getKey()).name,
                    "freightType", freeShipping(products) ? "1" : "0", "items", items);
            summary.put("delivery", choices(e.getKey(), products, address));
            summaries.add(summary);
        }
        return summaries;
    }

    private static boolean freeShipping(List<Catalogue.Product> products) {
        for (Catalogue.Product p : products) {
            if (!"1".equals(p.freightType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A shop's delivery choices for these products to this address (null: none yet, priced as
     * far), as DeliveryTypeBean reads them, the first selected. Free shipping is one choice of 0.
     */
    private List<Map<String, Object>> choices(String shopId, List<Catalogue.Product> products, SsoMemberAddress address) {
        List<Map<String, Object>> choices = new ArrayList<>();
        if (freeShipping(products)) {
            choices.add(map("name", "卖家包邮", "value", "0", "selected", true));
            return choices;
        }
        boolean local = address != null && s.catalogue.shop(shopId).province.equals(address.getProvince());
        BigDecimal freight = BigDecimal.ZERO;
        for (Catalogue.Product p : products) {
            if (!"1".equals(p.freightType) && p.freight != null) {
                freight = freight.max(p.freight);
            }
        }
        for (Delivery d : delivery) {
            BigDecimal price = freight.add(local ? d.local : d.far);
            choices.add(map("name", d.name + " " + price.toPlainString() + "元", "value", price.toPlainString(),
                    "selected", choices.isEmpty()));
        }
        return choices;
    }

    private static String skuText(Catalogue.Sku sku) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> a : sku.attrs.entrySet()) {
            sb.append(sb.length() == 0 ? "" : " ").append(a.getKey()).append(":").append(a.getValue());
        }
        return sb.toString();
    }

    /** The orders a payment number stands for: the order itself, or those of a split checkout. */
    private List<BuyOrderListJsonBean> orders(String memberId, String orderNum) {
        List<BuyOrderListJsonBean> orders = new ArrayList<>();
        List<String> nums = splitOrders.containsKey(String.valueOf(orderNum)) ? splitOrders.get(orderNum)
                : Arrays.asList(String.valueOf(orderNum));
        for (String n : nums) {
            BuyOrderListJsonBean o = s.orders.find(memberId, n);
            if (o != null) {
                orders.add(o);
            }
        }
        return orders;
    }

    /** yes when every order of the payment number (orderNum) is paid online, else no; "订单不存在" when none. */
    private Object paid(ShopServer.Req req, Object yes, Object no) {
        List<BuyOrderListJsonBean> orders = orders(req.member.memberId, req.get("orderNum"));
        if (orders.isEmpty()) {
            return fail("订单不存在");
        }
        boolean paid = true;
        for (BuyOrderListJsonBean o : orders) {
            int status = o.getStatus();
            paid &= !"1".equals(o.getPaySource()) && (status == 2 || status == 3 || status == 6
                    || status == 9 || status == 10);
        }
        return paid ? yes : no;
    }

    /** A new order number; only the payment number of a split checkout ends in "6". */
    private String number(boolean split) {
        String n;
        do {
            n = s.orders.newOrderNum();
        } while (n.endsWith("6") != split);
        return n;
    }

    /**
     * Places the order: defaultAddress, defaultInvoice ("" for none), source, and prtJson
     * (PayConfirmBean: per shop the chosen delivery price, a remark and the items). Prices are the
     * catalogue's; the cart lines ordered (items with an itemId) leave the cart.
     */
    private synchronized Object payConfirm(ShopServer.Req req) {
        String memberId = req.member.memberId;
        SsoMemberAddress address = s.memberCentre.address(memberId, req.get("defaultAddress"));
        if (address == null) {
            return fail("请选择收货地址");
        }
        String invoiceId = req.get("defaultInvoice") == null ? "" : req.get("defaultInvoice");
        SsoInvoice invoice = s.memberCentre.invoice(memberId, invoiceId);
        if (invoice == null && !invoiceId.isEmpty()) {
            return fail("发票信息不存在");
        }
        JsonArray summaries;
        try {
            summaries = JsonParser.parseString(req.get("prtJson")).getAsJsonObject().getAsJsonArray("summaries");
        } catch (RuntimeException e) {
            summaries = null;
        }
        if (summaries == null || summaries.size() == 0) {
            return fail("请选择商品");
        }
        List<BuyOrderListJsonBean> placed = new ArrayList<>();
        List<Item> ordered = new ArrayList<>();
        for (JsonElement se : summaries) {
            JsonObject summary = se.getAsJsonObject();
            String shopId = string(summary, "shopId");
            Catalogue.Shop shop = s.catalogue.shop(shopId);
            JsonArray items = summary.has("items") ? summary.getAsJsonArray("items") : new JsonArray();
            if (shop == null || items.size() == 0) {
                return fail("店铺不存在");
            }
            BuyOrderListJsonBean order = new BuyOrderListJsonBean();
            List<TXmallOrderItem> orderItems = new ArrayList<>();
            List<Catalogue.Product> products = new ArrayList<>();
            BigDecimal goods = BigDecimal.ZERO;
            List<String> names = new ArrayList<>();
            for (JsonElement ie : items) {
                JsonObject item = ie.getAsJsonObject();
                Catalogue.Sku sku = s.catalogue.sku(string(item, "prtSkuId"));
                Catalogue.Product p = s.catalogue.productOfSku(string(item, "prtSkuId"));
                if (sku == null || !p.id.equals(string(item, "productId")) || !p.shopId.equals(shopId)) {
                    return fail("商品不存在");
                }
                String num = string(item, "num") == null ? null : new BigDecimal(string(item, "num")).stripTrailingZeros().toPlainString();
                String wrong = checkNum(sku, num);
                if (wrong != null) {
                    return fail(p.title + wrong);
                }
                String itemId = string(item, "itemId");
                if (itemId != null) {
                    Item line = null;
                    for (Item i : of(memberId)) {
                        if (i.itemId.equals(new BigDecimal(itemId).toPlainString()) && i.skuId.equals(sku.id)) {
                            line = i;
                        }
                    }
                    if (line == null) {
                        return fail("购物车已变更，请重新结算");
                    }
                    ordered.add(line);
                }
                BigDecimal n = new BigDecimal(num);
                TXmallOrderItem oi = new TXmallOrderItem();
                oi.setItemId(new BigDecimal(nextOrderItemId.getAndIncrement()));
                oi.setProductId(p.id);
                oi.setPrtSkuId(sku.id);
                oi.setProductName(p.title);
                oi.setProductItmeTitle(p.title);
                oi.setProductItemSku(skuText(sku));
                oi.setProductItemPic(sku.pic);
                oi.setBrand(p.brand);
                BigDecimal price = s.products.priceNow(p, sku);
                oi.setPrice(price);
                oi.setOldPrice(sku.oldPrice);
                oi.setProductNum(n);
                oi.setItemTotal(price.multiply(n));
                oi.setIsBack("0");
                orderItems.add(oi);
                products.add(p);
                goods = goods.add(price.multiply(n));
                names.add(p.title);
            }
            // The buyer's choice must be one priced at the order's address
            BigDecimal logistics = null;
            try {
                BigDecimal chosen = new BigDecimal(string(summary, "logostocsPrice"));
                for (Map<String, Object> c : choices(shopId, products, address)) {
                    if (new BigDecimal((String) c.get("value")).compareTo(chosen) == 0) {
                        logistics = chosen;
                    }
                }
            } catch (RuntimeException e) {
                logistics = null;
            }
            if (logistics == null) {
                return fail("配送方式已变更，请重新选择");
            }
            order.setStatus((short) 1);
            order.setJuderstatus((short) 0);
            order.setAfterStatus("0");
            order.setPaySource("0");
            order.setOrderTotal(money(goods.add(logistics)).toPlainString());
            order.setLogisticsPrice(logistics);
            order.setShopId(new BigDecimal(shopId));
            order.setShopName(shop.name);
            order.setProductNameList(String.join(",", names));
            order.setRemark(string(summary, "remark"));
            order.setReceiveAddr(nz(address.getProvince()) + nz(address.getCity()) + nz(address.getArea())
                    + nz(address.getAddressName()) + nz(address.getFullAddress()));
            order.setReceiveMember(address.getReceiver());
            order.setReceivePhone(address.getMobile());
            if (invoice != null) {
                order.setInvoiceType("普通发票");
                order.setNvoiceTitle("2".equals(invoice.getInvoiceTitle()) ? invoice.getName() : "个人");
            }
            order.setItems(orderItems);
            placed.add(order);
        }
        BigDecimal total = BigDecimal.ZERO;
        List<String> nums = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (BuyOrderListJsonBean order : placed) {
            order.setOrderNum(number(false));
            s.orders.add(memberId, order);
            nums.add(order.getOrderNum());
            names.add(order.getProductNameList());
            total = total.add(new BigDecimal(order.getOrderTotal()));
        }
        of(memberId).removeAll(ordered);
        String payNum = nums.get(0);
        if (nums.size() > 1) {
            payNum = number(true);
            splitOrders.put(payNum, nums);
        }
        return ok("msg", "下单成功", "orderNum", payNum, "orderTotal", money(total),
                "productNameList", String.join(",", names));
    }

    /**
     * Checks an order before it is paid: orderNum, orderTotal (what the buyer pays), payType (1
     * offline, 2 WeChat, 3 ABC), and for paying a cash-on-delivery order at receipt the items kept
     * back ("#"-joined itemIds and nums, with reasons), whose price is taken off.
     */
    private synchronized Object preOrder(ShopServer.Req req) throws Exception {
        List<BuyOrderListJsonBean> orders = orders(req.member.memberId, req.get("orderNum"));
        if (orders.isEmpty()) {
            return fail("订单不存在");
        }
        String payType = String.valueOf(req.get("payType"));
        if (!payType.matches("[123]")) {
            return fail("请选择支付方式");
        }
        BigDecimal due = BigDecimal.ZERO;
        for (BuyOrderListJsonBean o : orders) {
            boolean unpaid = o.getStatus() == 1;
            boolean payAtReceipt = o.getStatus() == 3 && "1".equals(o.getPaySource()) && !"1".equals(payType);
            if (!unpaid && !payAtReceipt) {
                return fail("订单状态已变更，无法支付");
            }
            due = due.add(new BigDecimal(o.getOrderTotal()));
        }
        String itemIds = req.get("itemIds");
        if (itemIds != null && !itemIds.isEmpty()) {
            String[] ids = itemIds.split("#");
            String[] nums = String.valueOf(req.get("nums")).split("#");
            if (orders.size() != 1 || orders.get(0).getStatus() != 3 || ids.length != nums.length) {
                return fail("退回商品信息有误");
            }
            for (int k = 0; k < ids.length; k++) {
                TXmallOrderItem kept = null;
                for (TXmallOrderItem i : orders.get(0).getItems()) {
                    if (i.getItemId().toPlainString().equals(ids[k])) {
                        kept = i;
                    }
                }
                BigDecimal n;
                try {
                    n = new BigDecimal(nums[k]);
                } catch (NumberFormatException e) {
                    n = BigDecimal.ZERO;
                }
                if (kept == null || n.signum() <= 0 || n.compareTo(kept.getProductNum()) > 0) {
                    return fail("退回商品信息有误");
                }
                due = due.subtract(kept.getPrice().multiply(n));
            }
        }
        BigDecimal asked;
        try {
            asked = new BigDecimal(req.get("orderTotal"));
        } catch (RuntimeException e) {
            asked = null;
        }
        if (asked == null || asked.compareTo(due) != 0) {
            return fail("订单金额已变更为" + money(due).toPlainString() + "元，请重新支付");
        }
        String orderNum = req.get("orderNum");
        if ("1".equals(payType)) {
            for (BuyOrderListJsonBean o : orders) {
                o.setPaySource("1");
                o.setStatus((short) 2);
            }
            return ok("msg", "订单提交成功");
        }
        if ("2".equals(payType)) {
            String appid = "wxmeltaza0000000";
            String partnerid = "1900000109";
            String prepayid = "wx" + UUID.randomUUID().toString().replace("-", "");
            String noncestr = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String signed = "appid=" + appid + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=" + partnerid
                    + "&prepayid=" + prepayid + "&timestamp=" + timestamp;
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))) {
                sign.append(String.format("%02X", b));
            }
            return ok("appid", appid, "partnerid", partnerid, "packAge", "Sign=WXPay", "prepayid", prepayid,
                    "noncestr", noncestr, "timestamp", timestamp, "sign", sign.toString());
        }
        return ok("url", ShopServer.url(req, "payment/abc/pay.html?orderNum=") + orderNum
                + "&amount=" + money(due).toPlainString());
    }

    private static BigDecimal money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
