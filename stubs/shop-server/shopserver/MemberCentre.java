// Part of the shop server stand-in (stubs/shop-server, see ShopServer): not the real shop server.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltaza.jbean.order.BuyOrderListJsonBean;
import com.meltaza.jbean.order.SsoInvoice;
import com.meltaza.jbean.order.SsoMemberAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.member;
import static shopserver.ShopServer.ok;

/**
 * Each member's addresses, invoices, feedback, towns and customers, and the member-centre answers.
 * Addresses and invoices are kept in the shape the app reads (SsoMemberAddress, SsoInvoice); the
 * checkout (Carts) reads them too. Seeded from "addresses" and "invoices" in seed.json (member id
 * to list) and "salesmen" (salesman's member id to town name to the member ids of its customers).
 * Also serves the uploaded avatars and the upgrade package named by appVersion.appPath.
 */
public class MemberCentre {

    /** One feedback as the app sent it. */
    public static class Feedback {
        public String memberId;
        public String phone;
        public String content;
    }

    private final Map<String, List<SsoMemberAddress>> addresses = new ConcurrentHashMap<>();
    private final Map<String, List<SsoInvoice>> invoices = new ConcurrentHashMap<>();
    /** Salesman's member id to town name to the member ids of the customers there. */
    private final Map<String, Map<String, List<String>>> salesmen = new ConcurrentHashMap<>();
    public final List<Feedback> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(100);
    private final ShopServer s;

    MemberCentre(ShopServer s) {
        this.s = s;
        load(s.seed, "addresses", addresses, SsoMemberAddress[].class);
        load(s.seed, "invoices", invoices, SsoInvoice[].class);
        if (s.seed.has("salesmen")) {
            for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("salesmen").entrySet()) {
                Map<String, List<String>> towns = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> t : e.getValue().getAsJsonObject().entrySet()) {
                    towns.put(t.getKey(), Arrays.asList(ShopServer.GSON.fromJson(t.getValue(), String[].class)));
                }
                salesmen.put(e.getKey(), towns);
            }
        }

        s.on("pcenter/pCenterOrderNum.json", member(req -> ok("orderNum", orderNum(req.member.memberId))));
        s.on("pcenter/userIcon.json", member(req -> {
            byte[] pic = req.files.get("file");
            if (pic == null || pic.length == 0) {
                return fail("请选择头像图片");
            }
            String path = "images/avatar/" + req.member.memberId + "_" + nextId.getAndIncrement()
                    + (pic[0] == (byte) 0xFF ? ".jpg" : ".png");
            s.page(path, r -> pic);
            req.member.userPic = ShopServer.url(req, path);
            return ok("icon", req.member.userPic);
        }));

        s.on("pcenter/memberAddressList.json", member(req -> {
            synchronized (this) {
                List<SsoMemberAddress> list = addresses(req.member.memberId);
                return list.isEmpty() ? fail("暂无收货地址") : ok("memberAddressList", new ArrayList<>(list));
            }
        }));
        s.on("pcenter/addMemberAddress.json", member(req -> {
            Object refused = checkAddress(req);
            if (refused != null) {
                return refused;
            }
            SsoMemberAddress a = new SsoMemberAddress();
            a.setAddressId(BigDecimal.valueOf(nextId.getAndIncrement()));
            fill(a, req);
            synchronized (this) {
                List<SsoMemberAddress> list = addresses(req.member.memberId);
                list.add(a);
                if (list.size() == 1 || "1".equals(req.get("isDefault"))) {
                    makeDefault(list, a);
                } else {
                    a.setIsDefault("0");
                }
            }
            return ok("memberAddress", a);
        }));
        s.on("pcenter/updateMemberAddress.json", member(req -> {
            Object refused = checkAddress(req);
            return refused != null ? refused : change(() -> address(req.member.memberId, req.get("addressId")), "收货地址不存在", a -> {
                fill(a, req);
                if ("1".equals(req.get("isDefault"))) {
                    makeDefault(addresses(req.member.memberId), a);
                }
            });
        }));
        s.on("pcenter/deleteMemberAddress.json", member(req -> change(() -> address(req.member.memberId, req.get("addressId")), "收货地址不存在",
                a -> addresses(req.member.memberId).remove(a))));
        s.on("pcenter/setDefaultMemberAddress.json", member(req -> change(() -> address(req.member.memberId, req.get("addressId")), "收货地址不存在",
                a -> makeDefault(addresses(req.member.memberId), a))));

        s.on("pcenter/memberB2CInvoiceList.json", member(req -> {
            synchronized (this) {
                return ok("memberB2CInvoiceList", new ArrayList<>(invoices(req.member.memberId)));
            }
        }));
        s.on("pcenter/addB2CInvoiceAddress.json", member(req -> {
            Object refused = checkInvoice(req);
            if (refused != null) {
                return refused;
            }
            SsoInvoice i = new SsoInvoice();
            i.setInvoiceId(BigDecimal.valueOf(nextId.getAndIncrement()));
            i.setInvoiceTitle(req.get("invoicetype"));
            i.setName(req.get("name").trim());
            synchronized (this) {
                invoices(req.member.memberId).add(i);
            }
            return ok();
        }));
        s.on("pcenter/updateB2CInvoiceAddress.json", member(req -> {
            Object refused = checkInvoice(req);
            return refused != null ? refused : change(() -> invoice(req.member.memberId, req.get("invoiceId")), "发票不存在", i -> {
                i.setInvoiceTitle(req.get("invoicetype"));
                i.setName(req.get("name").trim());
            });
        }));
        s.on("pcenter/deleteB2CInvoiceAddress.json", member(req -> change(() -> invoice(req.member.memberId, req.get("invoiceId")), "发票不存在",
                i -> invoices(req.member.memberId).remove(i))));

        s.on("pcenter/feedBack.json", req -> {
            String phone = req.get("phone");
            String content = req.get("content");
            if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) {
                return fail("请输入正确的手机号码");
            }
            if (content == null || content.trim().isEmpty() || content.length() > 1000) {
                return fail("意见内容为空或超过1000字符");
            }
            Feedback f = new Feedback();
            f.memberId = req.member == null ? "" : req.member.memberId;
            f.phone = phone;
            f.content = content;
            feedback.add(f);
            return ok("msg", "提交成功");
        });
        // P_Center_BindPhone_new / _modify: the code is the one sendVerificationCode sent to mobile.
        s.on("pcenter/bindPhone.json", member(req -> {
            String mobile = req.get("mobile");
            if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) {
                return fail("手机号码格式不正确");
            }
            Accounts accounts = Accounts.of(s);
            if (req.get("verificationCode") == null || !req.get("verificationCode").equals(accounts.codes.get(mobile))) {
                return fail("验证码错误");
            }
            ShopServer.Member owner = accounts.byName(mobile);
            if (owner != null && owner != req.member) {
                return fail("该手机号已绑定其他账户");
            }
            accounts.codes.remove(mobile);
            req.member.phone = mobile;
            return ok("msg", "绑定成功");
        }));
        s.on("pcenter/getTownInfo.json", req -> {
            Map<String, List<String>> towns = salesmen.get(String.valueOf(req.get("memberId")));
            if (req.member == null || towns == null || towns.isEmpty()) {
                return fail("暂无乡镇信息");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String town : towns.keySet()) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("name", town);
                list.add(t);
            }
            return ok("list", list);
        });
        s.on("pcenter/getUserInfoBySalesMan.json", req -> {
            Map<String, List<String>> towns = salesmen.get(String.valueOf(req.get("memberId")));
            List<String> customers = towns == null ? null : towns.get(req.get("town"));
            if (req.member == null || customers == null || customers.isEmpty()) {
                return fail("该乡镇暂无客户");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : customers) {
                list.add(Accounts.memberBean(s.members.get(id), req));
            }
            return ok("list", list);
        });

        if (s.seed.has("appVersion")) {
            JsonObject v = s.seed.getAsJsonObject("appVersion");
            String path = URI.create(v.get("appPath").getAsString()).getPath().replaceFirst("^/+", "");
            s.page(path, req -> apk(s.seed.getAsJsonObject("appVersion")));
        }
    }

    private static <T> void load(JsonObject seed, String key, Map<String, List<T>> into, Class<T[]> type) {
        if (seed.has(key)) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject(key).entrySet()) {
                into.put(e.getKey(), new ArrayList<>(Arrays.asList(ShopServer.GSON.fromJson(e.getValue(), type))));
            }
        }
    }

    /**
     * The counts behind the member centre's badges: 0-4 the B2C orders waiting for payment, for
     * shipping, for receipt, for a review, and in after-sale (the rules of the order list's tabs,
     * Orders.inTab); 5-7 the B2B OEM requests, enquiries and orders.
     */
    public String[] orderNum(String memberId) {
        int[] n = new int[8];
        synchronized (s.orders) {
            for (BuyOrderListJsonBean o : s.orders.of(memberId)) {
                for (int tab = 0; tab < 5; tab++) {
                    if (Orders.inTab(o, String.valueOf(tab + 1))) {
                        n[tab]++;
                    }
                }
            }
        }
        B2B.Account b2b = s.b2b.of(memberId);
        synchronized (b2b) {
            n[5] = b2b.oems.size();
            n[6] = b2b.inquiries.size();
            n[7] = b2b.orders.size();
        }
        String[] counts = new String[8];
        for (int i = 0; i < 8; i++) {
            counts[i] = String.valueOf(n[i]);
        }
        return counts;
    }

    private static Object checkAddress(ShopServer.Req req) {
        String mobile = req.get("mobile") == null ? "" : req.get("mobile");
        String tel = req.get("tel") == null ? "" : req.get("tel");
        if (blank(req.get("receiver"))) {
            return fail("收货人必填");
        }
        if (blank(req.get("province")) || blank(req.get("city"))) {
            return fail("请选择地址");
        }
        if (blank(req.get("detailsAddress"))) {
            return fail("请填写详细收货地址");
        }
        if (mobile.isEmpty() && tel.isEmpty()) {
            return fail("手机号和固定电话必须选填一项");
        }
        if (!mobile.isEmpty() && !mobile.matches("^1[3-9]\\d{9}$")) {
            return fail("手机号码格式不正确");
        }
        return null;
    }

    private static Object checkInvoice(ShopServer.Req req) {
        if (blank(req.get("name"))) {
            return fail("发票抬头必填");
        }
        if (!"1".equals(req.get("invoicetype")) && !"2".equals(req.get("invoicetype"))) {
            return fail("发票类型错误");
        }
        return null;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** Street is the picked street or town; detailsAddress the house number and road typed in. */
    private static void fill(SsoMemberAddress a, ShopServer.Req req) {
        a.setReceiver(req.get("receiver").trim());
        a.setProvince(req.get("province"));
        a.setCity(req.get("city"));
        a.setArea(req.get("area") == null ? "" : req.get("area"));
        a.setAddressName(req.get("street") == null ? "" : req.get("street"));
        a.setFullAddress(req.get("detailsAddress").trim());
        a.setZip(req.get("zip") == null ? "" : req.get("zip"));
        a.setMobile(blank(req.get("mobile")) ? null : req.get("mobile"));
        a.setTel(blank(req.get("tel")) ? null : req.get("tel"));
    }

    private static void makeDefault(List<SsoMemberAddress> list, SsoMemberAddress a) {
        for (SsoMemberAddress other : list) {
            other.setIsDefault(other == a ? "1" : "0");
        }
    }

    /** The member's address with this id, or null. */
    public synchronized SsoMemberAddress address(String memberId, String addressId) {
        for (SsoMemberAddress a : addresses(memberId)) {
            if (a.getAddressId().toString().equals(addressId)) {
                return a;
            }
        }
        return null;
    }

    /** The member's B2C invoice with this id, or null. */
    public synchronized SsoInvoice invoice(String memberId, String invoiceId) {
        for (SsoInvoice i : invoices(memberId)) {
            if (i.getInvoiceId().toString().equals(invoiceId)) {
                return i;
            }
        }
        return null;
    }

    /** Under the lock: answers missing when find gives nothing, else makes the change and answers ok. */
    private synchronized <T> Object change(Supplier<T> find, String missing, Consumer<T> change) {
        T item = find.get();
        if (item == null) {
            return fail(missing);
        }
        change.accept(item);
        return ok();
    }

    /** The upgrade package: a small zip naming the version the server offers (the seed's, or shop.appVersion). */
    private static byte[] apk(JsonObject version) throws IOException {
        String offered = System.getProperty("shop.appVersion", "");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry manifest = new ZipEntry("META-INF/MANIFEST.MF");
            manifest.setTime(0); // one version is one file: every download of it gives the same bytes
            zip.putNextEntry(manifest);
            zip.write(("Manifest-Version: 1.0\nApp-Name: " + version.get("appName").getAsString() + "\nApp-Version: "
                    + (offered.isEmpty() ? version.get("appVersionNum").getAsString() : offered) + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The member's addresses (the live list). */
    public synchronized List<SsoMemberAddress> addresses(String memberId) {
        return addresses.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    /** The member's default address, or the first one, or null. */
    public synchronized SsoMemberAddress defaultAddress(String memberId) {
        for (SsoMemberAddress a : addresses(memberId)) {
            if ("1".equals(a.getIsDefault())) {
                return a;
            }
        }
        return addresses(memberId).isEmpty() ? null : addresses(memberId).get(0);
    }

    /** The member's B2C invoices (the live list). */
    public synchronized List<SsoInvoice> invoices(String memberId) {
        return invoices.computeIfAbsent(memberId, k -> new ArrayList<>());
    }
}
