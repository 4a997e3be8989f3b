package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltaza.jbean.order.SsoInvoice;
import com.meltaza.jbean.order.SsoMemberAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each member's addresses, invoices, feedback, towns and customers, and the member-centre answers.
 * Addresses and invoices are kept in the shape the app reads (SsoMemberAddress, SsoInvoice); the
 * checkout (Carts) reads them too. Seeded from "addresses" and "invoices" in seed.json (member id
 * to list).
 */
public class MemberCentre {

    private final Map<String, List<SsoMemberAddress>> addresses = new ConcurrentHashMap<>();
    private final Map<String, List<SsoInvoice>> invoices = new ConcurrentHashMap<>();

    MemberCentre(ShopServer s) {
        load(s.seed, "addresses", addresses, SsoMemberAddress[].class);
        load(s.seed, "invoices", invoices, SsoInvoice[].class);
    }

    private static <T> void load(JsonObject seed, String key, Map<String, List<T>> into, Class<T[]> type) {
        if (seed.has(key)) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject(key).entrySet()) {
                into.put(e.getKey(), new ArrayList<>(Arrays.asList(ShopServer.GSON.fromJson(e.getValue(), type))));
            }
        }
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
