package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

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
    }

    /** The member's cart lines (the live list). */
    public synchronized List<Item> of(String memberId) {
        return byMember.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    public String newItemId() {
        return String.valueOf(nextItemId.getAndIncrement());
    }
}
