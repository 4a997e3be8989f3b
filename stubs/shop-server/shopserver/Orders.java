package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltaza.jbean.order.BuyOrderListJsonBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each member's B2C orders, newest first, in the shape the app reads (BuyOrderListJsonBean).
 * Checkout adds to it (Carts); the order screens' endpoints read and change it. Seeded from the
 * "orders" part of seed.json: member id to orders.
 */
public class Orders {

    private final Map<String, List<BuyOrderListJsonBean>> byMember = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(1);

    Orders(ShopServer s) {
        JsonObject seeded = s.seed.has("orders") ? s.seed.getAsJsonObject("orders") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
            List<BuyOrderListJsonBean> list = ShopServer.GSON.fromJson(e.getValue(),
                    new TypeToken<List<BuyOrderListJsonBean>>() { }.getType());
            byMember.put(e.getKey(), new ArrayList<>(list));
        }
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

    public synchronized void add(String memberId, BuyOrderListJsonBean order) {
        of(memberId).add(0, order);
    }

    /** A new order number: date and a running number. */
    public String newOrderNum() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", sequence.getAndIncrement());
    }
}
