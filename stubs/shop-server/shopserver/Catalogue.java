package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue the shop server answers from: a three-level category tree, shops, products with
 * SKUs (attributes, price, stock, bar code), hot words, reviews and questions. Loaded from the
 * "catalogue" part of seed.json; the endpoints that read it register in {@link #register}.
 */
public class Catalogue {

    public static class Category {
        public String id;
        public String name;
        /** Parent id, "0" at level 1. */
        public String pId;
        public String img;
        public String adLink;
    }

    public static class Shop {
        public String id;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String address;
        public String logo;
        public String describle;
        public String server;
        public String speed;
        public String quality;
    }

    public static class Sku {
        public String id;
        /** Attribute name to value, e.g. 颜色 = 红色. */
        public Map<String, String> attrs = new LinkedHashMap<>();
        public BigDecimal price;
        public BigDecimal oldPrice;
        public long stock;
        public int minNum = 1;
        public int limitNum;
        public String barCode;
        public String pic;
        public int salesVol;
    }

    public static class Product {
        public String id;
        public String shopId;
        /** Level-3 category id. */
        public String catId;
        public String title;
        public String subtitle;
        public String unit;
        public String brand;
        public BigDecimal price;
        public BigDecimal oldPrice;
        public int salesVol;
        public long attention;
        public String freightType;
        public BigDecimal freight;
        public List<String> pics = new ArrayList<>();
        /** Search facets: attribute name to value, e.g. 品牌 = 美的. */
        public Map<String, String> attrs = new LinkedHashMap<>();
        public String content;
        public List<Sku> skus = new ArrayList<>();
    }

    public static class Review {
        public String prtId;
        public String memberName;
        public String isAnony;
        public String content;
        public int score;
        public String date;
        public List<String> pics = new ArrayList<>();
    }

    public static class Question {
        public String prtId;
        public String quesName;
        public String isAnony;
        public String quesDate;
        public String quesContent;
        public String ansContent;
    }

    public final List<Category> categories;
    public final List<Shop> shops;
    public final List<Product> products;
    public final List<Review> reviews;
    public final List<Question> questions;
    public final List<String> hotWords;

    Catalogue(ShopServer s) {
        com.google.gson.JsonObject c = s.seed.getAsJsonObject("catalogue");
        categories = list(c, "categories", Category[].class);
        shops = list(c, "shops", Shop[].class);
        products = list(c, "products", Product[].class);
        reviews = list(c, "reviews", Review[].class);
        questions = list(c, "questions", Question[].class);
        hotWords = list(c, "hotWords", String[].class);
        register(s);
    }

    private static <T> List<T> list(com.google.gson.JsonObject c, String key, Class<T[]> type) {
        return c.has(key) ? new ArrayList<>(Arrays.asList(ShopServer.GSON.fromJson(c.get(key), type)))
                : new ArrayList<>();
    }

    public Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The SKU with this id, or null. */
    public Sku sku(String id) {
        for (Product p : products) {
            for (Sku k : p.skus) {
                if (k.id.equals(id)) {
                    return k;
                }
            }
        }
        return null;
    }

    /** The product a SKU belongs to, or null. */
    public Product productOfSku(String skuId) {
        for (Product p : products) {
            for (Sku k : p.skus) {
                if (k.id.equals(skuId)) {
                    return p;
                }
            }
        }
        return null;
    }

    public Shop shop(String id) {
        for (Shop sh : shops) {
            if (sh.id.equals(id)) {
                return sh;
            }
        }
        return null;
    }

    public List<Category> children(String pId) {
        List<Category> out = new ArrayList<>();
        for (Category c : categories) {
            if (c.pId.equals(pId)) {
                out.add(c);
            }
        }
        return out;
    }

    private void register(ShopServer s) {
    }
}
