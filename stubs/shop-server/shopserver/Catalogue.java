// Part of the shop server stand-in (stubs/shop-server, see ShopServer): not the real shop server.
package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.map;
import static shopserver.ShopServer.ok;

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
        /** A mobile number the shop page offers to call, when the shop gave one. */
        public String mobile;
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
        /** The SKU bought, shown with the review. */
        public String skuId;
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
        s.on("category/findFirstGradeCategory.json", req -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Category c : children("0")) {
                items.add(map("id", c.id, "catgoryName", c.name, "catgoryImg", c.img,
                        "adLink", ShopServer.url(req, c.adLink)));
            }
            return ok("items", items);
        });
        s.on("category/findSecThirdGradeCategory.json", req -> {
            Category lev1 = category(req.get("lev1Id"));
            if (lev1 == null || !"0".equals(lev1.pId)) {
                return fail("分类不存在");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Category lev2 : children(lev1.id)) {
                List<Map<String, Object>> lev3Items = new ArrayList<>();
                for (Category lev3 : children(lev2.id)) {
                    lev3Items.add(map("lev3_id", lev3.id, "lev3_name", lev3.name, "lev3_img", lev3.img));
                }
                items.add(map("lev2_name", lev2.name, "lev3Items", lev3Items));
            }
            return ok("items", items);
        });
        for (Category c : categories) {
            if (!isEmpty(c.adLink) && !c.adLink.startsWith("http")) {
                s.page(c.adLink, req -> new ShopServer.Html("<html><head><meta charset=\"utf-8\"><title>" + c.name
                        + "</title></head><body><h1>" + c.name + "专场</h1></body></html>"));
            }
        }
        s.on("search/hotWords.json", req -> {
            List<Map<String, Object>> words = new ArrayList<>();
            for (String w : hotWords) {
                words.add(map("hotWords", w));
            }
            return ok("searchHotWordsList", words);
        });
        s.on("search/search.json", this::search);
        s.on("shop/findSupplierList", req -> {
            List<Shop> page = ShopServer.page(shops, req.get("pageindex"), req.get("pagesize"), 0);
            if (page == null) {
                return fail("分页参数错误");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Shop sh : page) {
                data.add(map("supplierId", new BigDecimal(sh.id), "sShopName", sh.name, "shopDetail", business(sh),
                        "filePath", sh.logo, "cLinkProvince", sh.province, "cLinkCity", sh.city));
            }
            Map<String, Object> answer = ok("total", shops.size());
            answer.put("data", data);
            return answer;
        });
    }

    /** A shop's line of business: the level-3 categories of its products, "主营：…". */
    private String business(Shop sh) {
        List<String> names = new ArrayList<>();
        for (Product p : products) {
            Category c = category(p.catId);
            if (p.shopId.equals(sh.id) && c != null && !names.contains(c.name)) {
                names.add(c.name);
            }
        }
        return names.isEmpty() ? "" : "主营：" + String.join("、", names);
    }

    public Category category(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * search/search.json: one hit per SKU of the products matching every word of "keywords"
     * (title, subtitle, brand, category or shop name), the level-3 category "CN3" (id or name) and
     * every facet sent (attribute name = value; empty means any); "order" is "prtPrice asc|desc",
     * "saleCount asc|desc" or empty; "rows" a page, "pageNum" from 1. The category list counts the
     * hits before CN3 and the facets narrow them; the facets are those of the hits before the
     * facets narrow them, with the value sent marked as chosen.
     */
    private Object search(ShopServer.Req req) {
        String keywords = req.get("keywords");
        if (keywords != null && keywords.contains("%")) {
            try {
                keywords = java.net.URLDecoder.decode(keywords, "UTF-8");
            } catch (Exception e) {
                // sent as typed
            }
        }
        String cn3 = req.get("CN3");
        List<Product> byWords = new ArrayList<>();
        for (Product p : products) {
            if (matches(p, keywords)) {
                byWords.add(p);
            }
        }
        List<Product> inCategory = new ArrayList<>();
        for (Product p : byWords) {
            Category c = category(p.catId);
            if (isEmpty(cn3) || (c != null && (cn3.equals(c.id) || cn3.equals(c.name)))) {
                inCategory.add(p);
            }
        }
        Map<String, List<String>> facetValues = new LinkedHashMap<>();
        for (Product p : inCategory) {
            for (Map.Entry<String, String> a : p.attrs.entrySet()) {
                List<String> values = facetValues.computeIfAbsent(a.getKey(), k -> new ArrayList<>());
                if (!values.contains(a.getValue())) {
                    values.add(a.getValue());
                }
            }
        }
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Product p : inCategory) {
            boolean chosen = true;
            for (String facet : facetValues.keySet()) {
                String want = req.get(facet);
                chosen &= isEmpty(want) || want.equals(p.attrs.get(facet));
            }
            if (chosen) {
                for (Sku k : p.skus) {
                    hits.add(hit(p, k));
                }
            }
        }
        String order = req.get("order") == null ? "" : req.get("order").trim();
        java.util.Comparator<Map<String, Object>> by = null;
        if (order.startsWith("prtPrice")) {
            by = java.util.Comparator.comparing(h -> (BigDecimal) h.get("prtPrice"));
        } else if (order.startsWith("saleCount")) {
            by = java.util.Comparator.comparing(h -> (Integer) h.get("saleCount"));
        } else if (!order.isEmpty()) {
            return fail("排序参数错误");
        }
        if (by != null) {
            hits.sort(order.endsWith(" desc") ? by.reversed() : by);
        }
        List<Map<String, Object>> catgoryList = new ArrayList<>();
        for (Product p : byWords) {
            Category lev3 = category(p.catId);
            Category lev2 = lev3 == null ? null : category(lev3.pId);
            if (lev2 == null) {
                continue;
            }
            Map<String, Object> parent = null;
            for (Map<String, Object> g : catgoryList) {
                if (lev2.name.equals(g.get("value"))) {
                    parent = g;
                }
            }
            if (parent == null) {
                parent = map("value", lev2.name, "count", "0", "catgorysBeans", new ArrayList<Map<String, Object>>());
                catgoryList.add(parent);
            }
            parent.put("count", String.valueOf(Integer.parseInt((String) parent.get("count")) + p.skus.size()));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> children = (List<Map<String, Object>>) parent.get("catgorysBeans");
            Map<String, Object> child = null;
            for (Map<String, Object> c : children) {
                if (lev3.name.equals(c.get("value"))) {
                    child = c;
                }
            }
            if (child == null) {
                child = map("value", lev3.name, "count", "0");
                children.add(child);
            }
            child.put("count", String.valueOf(Integer.parseInt((String) child.get("count")) + p.skus.size()));
        }
        List<Map<String, Object>> attributesList = new ArrayList<>();
        for (Map.Entry<String, List<String>> f : facetValues.entrySet()) {
            attributesList.add(map("facetName", f.getKey(), "facetCName", f.getKey(),
                    "facetValue", f.getValue(), "selectedFacetName", isEmpty(req.get(f.getKey())) ? "" : req.get(f.getKey())));
        }
        List<Map<String, Object>> page = ShopServer.page(hits, req.get("pageNum"), req.get("rows"), 0);
        if (page == null) {
            return fail("分页参数错误");
        }
        Map<String, Object> answer = ok("totalCount", hits.size());
        answer.put("prtList", page);
        answer.put("catgoryList", catgoryList);
        answer.put("attributesList", attributesList);
        return answer;
    }

    private boolean matches(Product p, String keywords) {
        if (isEmpty(keywords)) {
            return true;
        }
        Category c = category(p.catId);
        Shop sh = shop(p.shopId);
        String text = p.title + " " + p.subtitle + " " + p.brand + " " + (c == null ? "" : c.name) + " "
                + (sh == null ? "" : sh.name);
        for (String word : keywords.trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** One search hit (PrtEntitySearchExtBean): a SKU with its product's, shop's and category's names. */
    private Map<String, Object> hit(Product p, Sku k) {
        Category c = category(p.catId);
        Shop sh = shop(p.shopId);
        return map("id", k.id, "prtId", p.id, "shopId", new BigDecimal(p.shopId), "prtTitle", p.title,
                "skuAttr", String.join(" ", k.attrs.values()), "prtPrice", k.price, "oldPrice", k.oldPrice,
                "prtAttention", p.attention, "salesVol", k.minNum, "saleCount", k.salesVol,
                "fpath1", isEmpty(k.pic) ? (p.pics.isEmpty() ? "" : p.pics.get(0)) : k.pic, "barCode", k.barCode,
                "bNAME", p.brand, "cNAME", sh == null ? "" : sh.name, "CN3", c == null ? "" : c.name,
                "fLev3CatId", p.catId, "fLev3CatName", c == null ? "" : c.name);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
