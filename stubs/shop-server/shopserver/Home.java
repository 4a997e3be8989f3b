// Part of the shop server stand-in (stubs/shop-server, see ShopServer): not the real shop server.
package shopserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

/**
 * The home web page (Html5 loads _appUrl + "hahaOrder/home/index.html"), built from the catalogue,
 * whose hhnz:// links open the app's own screens; the activity page a skipPage link opens; and the
 * sale reminders (product/activityWarn.html), one per phone and sale.
 */
public class Home {

    /** "phone/actId" of each reminder set. */
    public final Set<String> reminders = ConcurrentHashMap.newKeySet();

    Home(ShopServer s) {
        s.page("hahaOrder/home/index.html", req -> new ShopServer.Html(homePage(s, req)));
        s.page("hahaOrder/home/details.html", req -> new ShopServer.Html(
                "<html><body><h1>活动详情</h1><p>" + s.catalogue.products.get(0).title + " 限时秒杀</p></body></html>"));
        s.on("product/activityWarn.html", req -> {
            Catalogue.Product p = s.catalogue.product(String.valueOf(req.get("prtId")));
            if (p == null || req.get("actId") == null || req.get("actId").isEmpty()) {
                return fail("活动不存在");
            }
            if (req.get("phone") == null || req.get("phone").isEmpty()) {
                return fail("请先绑定手机号");
            }
            return reminders.add(req.get("phone") + "/" + req.get("actId")) ? ok("msg", "已设置提醒")
                    : fail("您已设置过该活动的提醒");
        });
    }

    private static String homePage(ShopServer s, ShopServer.Req req) {
        String host = req.header("host");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>首页</title></head><body>");
        link(html, "hhnz://search?name=" + enc("搜索"), "搜索");
        link(html, "hhnz://scan", "扫一扫");
        link(html, "hhnz://cart", "购物车");
        link(html, "hhnz://supplier", "供应商");
        String hot = s.catalogue.hotWords.get(0);
        link(html, "hhnz://productList?keywords=" + enc(hot) + "&name=" + enc(hot), hot + "专区");
        link(html, "hhnz://subOem", "快速询价");
        link(html, "hhnz://im", "在线客服");
        link(html, "hhnz://call400?tel=4000000000", "客服热线");
        link(html, "hhnz://skipPage?url=" + host + "/hahaOrder/home/details.html&name=" + enc("活动详情"), "活动专区");
        // the seed's first sale, priced as the product details price it while it runs
        Products.Sale sale = s.products.sales.get(0);
        Catalogue.Product onSale = s.catalogue.product(sale.prtId);
        link(html, "hhnz://presell?prtId=" + onSale.id + "&actId=" + sale.id + "&salesPrtTitle=" + enc(onSale.title)
                + "&price=" + onSale.price.subtract(sale.off) + "&yPrice=" + onSale.price, "秒杀预告：" + onSale.title);
        for (Catalogue.Product p : s.catalogue.products) {
            link(html, "hhnz://id?prtId=" + p.id + "&skuId=" + p.skus.get(0).id + "&name=" + enc(p.title),
                    p.title + " ￥" + p.price);
        }
        for (Catalogue.Shop shop : s.catalogue.shops.subList(0, 3)) {
            link(html, "hhnz://supplierId?shopId=" + shop.id + "&name=" + enc(shop.name), shop.name);
        }
        return html.append("</body></html>").toString();
    }

    private static void link(StringBuilder html, String href, String text) {
        html.append("<p><a href=\"").append(href).append("\">").append(text).append("</a></p>");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
