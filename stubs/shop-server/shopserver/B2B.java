// Part of the shop server stand-in (stubs/shop-server, see ShopServer): not the real shop server.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltaza.jbean.b2border.CmallInvoice;
import com.meltaza.jbean.b2border.CmallOem;
import com.meltaza.jbean.b2border.CmallOrderItem;
import com.meltaza.jbean.b2border.CmallOrderItem_app;
import com.meltaza.jbean.b2border.InquiryDetailJsonBean;
import com.meltaza.jbean.b2border.InquiryListJsonBean;
import com.meltaza.jbean.b2border.OrderDetailJsonBean;
import com.meltaza.jbean.b2border.OrderListJsonBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.member;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;

/**
 * B2B enquiries, fast enquiries (OEM) with their attachments, B2B orders and B2B invoices, per
 * member, in the shapes the app reads (CmallOem, InquiryDetailJsonBean, OrderDetailJsonBean,
 * CmallInvoice). An OEM request's pictures are kept with it; its filePath names a zip of them,
 * built on request. B2B orders are known to the app by their serial, which it sends as "orderid".
 * Seeded from the "b2b" part of seed.json: member id to {oems (with "photos": names), inquiries
 * (with "inquiryid"), orders, invoices}.
 */
public class B2B {

    /** An OEM request and its pictures (file name to bytes, in upload order). */
    public static class Oem {
        public CmallOem bean;
        public final Map<String, byte[]> photos = new LinkedHashMap<>();
    }

    /** An enquiry: its id and what the detail answer holds. */
    public static class Inquiry {
        public String id;
        public InquiryDetailJsonBean detail;
    }

    /** One member's B2B state; lists are newest first. */
    public static class Account {
        public final List<Oem> oems = new ArrayList<>();
        public final List<Inquiry> inquiries = new ArrayList<>();
        public final List<OrderDetailJsonBean> orders = new ArrayList<>();
        public final List<CmallInvoice> invoices = new ArrayList<>();
    }

    private static final String FILE_DIR = "inquiry/oemFile/";

    private final ShopServer s;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    B2B(ShopServer s) {
        this.s = s;
        reset();

        s.on("inquiry/oemList.json", account((req, a) -> list(req, "items", a.oems, o -> o.bean)));
        s.on("inquiry/oemDetail.json", account((req, a) -> {
            Oem oem = findOem(a, req.get("oemid"));
            return oem == null ? fail("询价单不存在") : ok("oemDetails", oem.bean);
        }));
        s.on("inquiry/subOem.json", account((req, a) -> {
            String content = req.get("content") == null ? "" : req.get("content").trim();
            if (content.isEmpty()) {
                return fail("请填写询价需求");
            }
            Oem oem = new Oem();
            oem.bean = new CmallOem();
            oem.bean.setOemId(new BigDecimal(nextId.incrementAndGet()));
            oem.bean.setOemNo("OEM" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + oem.bean.getOemId());
            oem.bean.setPhone(req.get("phone") == null ? "" : req.get("phone").trim());
            oem.bean.setCreateDate(new Date());
            oem.bean.setContent(content);
            oem.bean.setStatus("1");
            int i = 0;
            for (byte[] file : req.files.values()) {
                oem.photos.put(oem.bean.getOemNo() + "_" + (++i) + ".jpg", file);
            }
            addOem(a, oem);
            return ok("oemId", oem.bean.getOemId());
        }));

        s.on("inquiry/inquiryList.json", account((req, a) -> list(req, "ctems", a.inquiries, B2B::listItem)));
        s.on("inquiry/inquiryDetail.json", account((req, a) -> {
            Inquiry inquiry = findInquiry(a, req.get("inquiryid"));
            return inquiry == null ? fail("询价单不存在") : ok("inquiryDetail", inquiry.detail);
        }));

        s.on("inquiry/orderList.json", account((req, a) -> {
            String status = req.get("status") == null ? "" : req.get("status");
            List<OrderDetailJsonBean> orders = new ArrayList<>();
            for (OrderDetailJsonBean o : a.orders) {
                if (status.isEmpty() || status.equals(o.getStatus())) {
                    orders.add(o);
                }
            }
            // no orders: P_Center_B2B_OrderList shows 暂无订单 on an answer other than "1"
            return orders.isEmpty() ? fail("暂无订单") : list(req, "items", orders, B2B::listItem);
        }));
        s.on("inquiry/orderDetail.json", account((req, a) -> {
            OrderDetailJsonBean order = findOrder(a, req.get("orderid"));
            return order == null ? fail("订单不存在") : ok("orderDetail", order);
        }));
        s.on("inquiry/ConfirmReceive.json", account((req, a) -> {
            OrderDetailJsonBean order = findOrder(a, req.get("orderid"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (!"5".equals(order.getStatus()) || !allShipped(order)) {
                return fail("订单尚未全部发货，不能确认收货");
            }
            order.setStatus("6");
            return ok();
        }));
        s.on("inquiry/confirmOrder.json", account((req, a) -> {
            OrderDetailJsonBean order = findOrder(a, req.get("orderid"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (!"0".equals(order.getStatus())) {
                return fail("订单已确认");
            }
            String invoiceId = req.get("invoiceid") == null ? "" : req.get("invoiceid");
            CmallInvoice invoice = invoiceId.isEmpty() ? null : findInvoice(a, invoiceId);
            if (!invoiceId.isEmpty() && invoice == null) {
                return fail("发票不存在");
            }
            order.setInvoice(invoice == null ? null : ShopServer.GSON.fromJson(ShopServer.GSON.toJson(invoice), CmallInvoice.class));
            order.setStatus("2");
            return ok();
        }));

        s.on("inquiry/invoiceList_b2b.json", account((req, a) -> ok("invoiceList", a.invoices)));
        s.on("inquiry/addInvoice_b2b.json", account((req, a) -> {
            CmallInvoice invoice = new CmallInvoice();
            Object refused = fill(invoice, req);
            if (refused != null) {
                return refused;
            }
            invoice.setInvoiceId(new BigDecimal(nextId.incrementAndGet()));
            a.invoices.add(0, invoice);
            return ok("invoiceId", invoice.getInvoiceId());
        }));
        s.on("inquiry/editInvoice_b2b.json", account((req, a) -> {
            CmallInvoice invoice = findInvoice(a, req.get("invoiceid"));
            if (invoice == null) {
                return fail("发票不存在");
            }
            CmallInvoice edited = new CmallInvoice();
            Object refused = fill(edited, req);
            if (refused != null) {
                return refused;
            }
            edited.setInvoiceId(invoice.getInvoiceId());
            a.invoices.set(a.invoices.indexOf(invoice), edited);
            return ok();
        }));
        s.on("inquiry/delInvoice_b2b.json", account((req, a) -> {
            CmallInvoice invoice = findInvoice(a, req.get("invoiceid"));
            if (invoice == null) {
                return fail("发票不存在");
            }
            a.invoices.remove(invoice);
            return ok();
        }));
    }

    private interface MemberRoute {
        Object handle(ShopServer.Req req, Account a) throws Exception;
    }

    private interface Row<T> {
        Object of(T item);
    }

    /** A route for logged-in members, run on the member's B2B state under its lock. */
    private ShopServer.Route account(MemberRoute route) {
        return member(req -> {
            Account a = of(req.member.memberId);
            synchronized (a) {
                return route.handle(req, a);
            }
        });
    }

    /** Every member's B2B state back to the seed. */
    public synchronized void reset() {
        accounts.clear();
        JsonObject seeded = s.seed.has("b2b") ? s.seed.getAsJsonObject("b2b") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
            load(of(e.getKey()), e.getValue().getAsJsonObject());
        }
    }

    /** The member's B2B state (the live one). */
    public Account of(String memberId) {
        return accounts.computeIfAbsent(memberId, k -> new Account());
    }

    /** One page (pagesize, pageindex from 1) of the list's rows under key, with "total". */
    private static <T> Object list(ShopServer.Req req, String key, List<T> all, Row<T> row) {
        List<Object> rows = new ArrayList<>();
        for (T item : all) {
            rows.add(row.of(item));
        }
        rows = page(rows, req.get("pageindex"), req.get("pagesize"), 0);
        return rows == null ? fail("分页参数错误") : ok("total", all.size(), key, rows);
    }

    private static InquiryListJsonBean listItem(Inquiry inquiry) {
        InquiryListJsonBean row = new InquiryListJsonBean();
        row.setInquiryid(inquiry.id);
        row.setInquiryserial(inquiry.detail.getInquiry().getInquirySerial());
        row.setCreatedate(inquiry.detail.getInquiry().getCreateDate());
        row.setStatus(inquiry.detail.getStatus());
        row.setItems(inquiry.detail.getItems());
        row.setCtems(inquiry.detail.getCtems());
        return row;
    }

    private static OrderListJsonBean listItem(OrderDetailJsonBean order) {
        OrderListJsonBean row = new OrderListJsonBean();
        row.setOrderserial(order.getOrderserial());
        row.setOrdertotal(order.getOrdertotal());
        row.setCreatedate(order.getCreatedate());
        row.setStatus(order.getStatus());
        row.setItems(new ArrayList<CmallOrderItem>(order.getItems()));
        return row;
    }

    /** Every line shipped in full: shippedHasNum equals num. */
    public static boolean allShipped(OrderDetailJsonBean order) {
        for (CmallOrderItem_app item : order.getItems()) {
            if (!item.getNum().equals(item.getShippedHasNum())) {
                return false;
            }
        }
        return true;
    }

    /** Checks the invoice form as the edit screen sends it and fills the invoice; a failure answer or null. */
    private static Object fill(CmallInvoice invoice, ShopServer.Req req) {
        String type = req.get("type");
        String name = req.get("name") == null ? "" : req.get("name").trim();
        if (!"1".equals(type) && !"2".equals(type)) {
            return fail("发票类型错误");
        }
        if (name.isEmpty()) {
            return fail("发票抬头必填");
        }
        invoice.setType(type);
        invoice.setName(name);
        if ("2".equals(type)) {
            String[] keys = {"company", "taxcode", "regaddress", "tel", "bank", "bankaccount"};
            for (String k : keys) {
                if (req.get(k) == null || req.get(k).trim().isEmpty()) {
                    return fail("增值税发票信息不完整");
                }
            }
            invoice.setCompany(req.get("company").trim());
            invoice.setTaxCode(req.get("taxcode").trim());
            invoice.setRegAddr(req.get("regaddress").trim());
            invoice.setTel(req.get("tel").trim());
            invoice.setBank(req.get("bank").trim());
            invoice.setBankAccount(req.get("bankaccount").trim());
        }
        return null;
    }

    /** Adds the request in front and, when it has pictures, serves their zip at its filePath. */
    public void addOem(Account a, Oem oem) {
        if (oem.photos.isEmpty()) {
            oem.bean.setFilePath("");
        } else {
            oem.bean.setFilePath(FILE_DIR + oem.bean.getOemNo() + ".zip");
            s.page(oem.bean.getFilePath(), req -> zip(oem));
        }
        a.oems.add(0, oem);
    }

    private static byte[] zip(Oem oem) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> photo : oem.photos.entrySet()) {
                zip.putNextEntry(new ZipEntry(photo.getKey()));
                zip.write(photo.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static Oem findOem(Account a, String oemId) {
        for (Oem o : a.oems) {
            if (o.bean.getOemId().toString().equals(oemId)) {
                return o;
            }
        }
        return null;
    }

    public static Inquiry findInquiry(Account a, String inquiryId) {
        for (Inquiry i : a.inquiries) {
            if (i.id.equals(inquiryId)) {
                return i;
            }
        }
        return null;
    }

    /** The order whose serial is orderId (the app sends the serial it was given). */
    public static OrderDetailJsonBean findOrder(Account a, String orderId) {
        for (OrderDetailJsonBean o : a.orders) {
            if (o.getOrderserial().equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    public static CmallInvoice findInvoice(Account a, String invoiceId) {
        for (CmallInvoice i : a.invoices) {
            if (i.getInvoiceId().toString().equals(invoiceId)) {
                return i;
            }
        }
        return null;
    }

    private void load(Account a, JsonObject part) {
        if (part.has("oems")) {
            List<Oem> oems = new ArrayList<>();
            for (JsonElement e : part.getAsJsonArray("oems")) {
                Oem oem = new Oem();
                oem.bean = ShopServer.GSON.fromJson(e, CmallOem.class);
                if (e.getAsJsonObject().has("photos")) {
                    for (JsonElement name : e.getAsJsonObject().getAsJsonArray("photos")) {
                        try {
                            oem.photos.put(name.getAsString(), ShopServer.placeholderPng(name.getAsString()));
                        } catch (IOException ex) {
                            throw new IllegalStateException(ex);
                        }
                    }
                }
                oems.add(0, oem);
            }
            for (Oem oem : oems) {
                addOem(a, oem);
            }
        }
        if (part.has("inquiries")) {
            for (JsonElement e : part.getAsJsonArray("inquiries")) {
                Inquiry inquiry = new Inquiry();
                inquiry.id = e.getAsJsonObject().get("inquiryid").getAsString();
                inquiry.detail = ShopServer.GSON.fromJson(e, InquiryDetailJsonBean.class);
                a.inquiries.add(inquiry);
            }
        }
        if (part.has("orders")) {
            for (JsonElement e : part.getAsJsonArray("orders")) {
                OrderDetailJsonBean order = ShopServer.GSON.fromJson(e, OrderDetailJsonBean.class);
                BigDecimal total = BigDecimal.ZERO;
                for (CmallOrderItem_app item : order.getItems()) {
                    total = total.add(item.getBuyerPrice().multiply(new BigDecimal(item.getNum())));
                }
                order.setOrdertotal(total);
                a.orders.add(order);
            }
        }
        if (part.has("invoices")) {
            for (JsonElement e : part.getAsJsonArray("invoices")) {
                a.invoices.add(ShopServer.GSON.fromJson(e, CmallInvoice.class));
            }
        }
    }
}
