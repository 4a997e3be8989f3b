package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.needMember;
import static shopserver.ShopServer.ok;

/** Each member's cart, checkout, payment and the orders it places (through Orders). */
public class Carts {

    /** One cart line: a SKU and how many. */
    public static class Item {
        public String itemId;
        public String skuId;
        public int num;
    }

    private final Map<String, List<Item>> byMember = new ConcurrentHashMap<>();
    private final AtomicInteger nextItemId = new AtomicInteger(1);

    Carts(ShopServer s) {
        s.on("cart/cartCount.json", req -> {
            Object refused = needMember(req);
            return refused != null ? refused : ok("cartCount", of(req.member.memberId).size());
        });
        s.on("cart/addToCart.json", req -> {
            Object refused = needMember(req);
            if (refused != null) {
                return refused;
            }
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
            Item line = line(req.member.memberId, sku.id);
            int total = num + (line == null ? 0 : line.num);
            if (num < 1 || total < sku.minNum) {
                return fail("最少购买" + sku.minNum + product.unit);
            }
            if (total > sku.stock || (sku.limitNum > 0 && total > sku.limitNum)) {
                return fail("库存不足");
            }
            if (line == null) {
                line = new Item();
                line.itemId = newItemId();
                line.skuId = sku.id;
                of(req.member.memberId).add(line);
            }
            line.num = total;
            return ok("msg", "已加入购物车");
        });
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
}
