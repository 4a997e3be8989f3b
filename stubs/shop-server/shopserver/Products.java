// Part of the shop server stand-in (stubs/shop-server, see ShopServer): not the real shop server.
package shopserver;

import com.google.gson.JsonObject;
import com.meltaza.jbean.category.Category;
import com.meltaza.jbean.product.PrtEntitySearchExtBean;
import com.meltaza.jbean.product.PrtSku;
import com.meltaza.jbean.product.ShopScore;
import com.meltaza.jbean.product.ShopSupplier;
import com.meltaza.jbean.product.VPrtSkuSkuItemExt;
import com.meltaza.jbean.product.productdetails.ProductDetailsResultBean;
import com.meltaza.jbean.product.productdetails.PrtEntityWithBLOBs;
import com.meltaza.jbean.product.productdetails.PrtQa;
import com.meltaza.jbean.product.productdetails.TPrtEngineerComment;
import com.meltaza.jbean.product.productdetails.TSalesActivity;
import com.meltaza.jbean.product.productdetails.VPrtAmount;
import com.meltaza.jbean.product.productdetails.VPrtJudgementImg;
import com.meltaza.jbean.product.productdetails.VPrtRel;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static shopserver.ShopServer.GSON;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.member;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;

/**
 * Product details, SKU stock, reviews, questions, favourites and shop pages, answered from the
 * catalogue. The "catalogue" part of seed.json adds here: "sales" (a product's sale: its id is the
 * actId of the reminders, starting startsInMinutes after the server starts and lasting
 * lastsMinutes, each SKU "off" cheaper while it runs), "engineerComments" and "favourites"
 * (member id to product ids, newest first).
 */
public class Products {

    /** A product's sale. */
    public static class Sale {
        public String id;
        public String prtId;
        /** "1" a platform sale (超优汇), else the seller's. */
        public String isAct;
        public String isLimit;
        public Integer limitNum;
        public BigDecimal off;
        public long startsInMinutes;
        public long lastsMinutes;
        public Date start;
        public Date end;
    }

    public static class EngineerComment {
        public String prtId;
        public String engineerName;
        public String engineerTitle;
        public String commentContent;
    }

    public final List<Sale> sales = new CopyOnWriteArrayList<>();
    public final List<EngineerComment> engineerComments = new ArrayList<>();
    /** Member id to the product ids of the favourites, newest first. */
    public final Map<String, List<String>> favourites = new ConcurrentHashMap<>();
    private final ShopServer s;

    Products(ShopServer s) {
        this.s = s;
        JsonObject c = s.seed.getAsJsonObject("catalogue");
        long now = System.currentTimeMillis();
        if (c.has("sales")) {
            for (Sale sale : GSON.fromJson(c.get("sales"), Sale[].class)) {
                sale.start = new Date(now + sale.startsInMinutes * 60000);
                sale.end = new Date(sale.start.getTime() + sale.lastsMinutes * 60000);
                sales.add(sale);
            }
        }
        if (c.has("engineerComments")) {
            engineerComments.addAll(Arrays.asList(GSON.fromJson(c.get("engineerComments"), EngineerComment[].class)));
        }
        if (c.has("favourites")) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : c.getAsJsonObject("favourites").entrySet()) {
                favourites.put(e.getKey(), new CopyOnWriteArrayList<>(GSON.fromJson(e.getValue(), String[].class)));
            }
        }

        s.on("product/productDetails.json", req -> {
            Catalogue.Product p = s.catalogue.product(String.valueOf(req.get("prtId")));
            if (p == null) {
                return fail("该商品不存在或已下架");
            }
            Catalogue.Sku k = s.catalogue.sku(String.valueOf(req.get("skuId")));
            return details(p, k == null || !p.skus.contains(k) ? p.skus.get(0) : k, req);
        });
        // Read as ProductDetailsResultBean by ProductDetails (opened from a scan) and as
        // PrtSkuResultBean by ScanProductListActivity: the details of the SKU plus its page of rows.
        s.on("product/getSkuByBarCode.json", req -> {
            List<PrtSku> rows = new ArrayList<>();
            Catalogue.Product found = null;
            Catalogue.Sku foundSku = null;
            for (Catalogue.Product p : s.catalogue.products) {
                for (Catalogue.Sku k : p.skus) {
                    if (k.barCode != null && k.barCode.equals(req.get("barCode"))) {
                        if (found == null) {
                            found = p;
                            foundSku = k;
                        }
                        rows.add(prtSku(p, k));
                    }
                }
            }
            if (found == null) {
                return fail("未查询到该商品");
            }
            JsonObject answer = GSON.toJsonTree(details(found, foundSku, req)).getAsJsonObject();
            answer.add("list", GSON.toJsonTree(page(rows, req.get("pageindex"), req.get("pagesize"), rows.size())));
            return answer;
        });
        s.on("product/getInventory.json", req -> {
            String id = String.valueOf(req.get("prtId"));
            Catalogue.Product p = s.catalogue.product(id) != null ? s.catalogue.product(id) : s.catalogue.productOfSku(id);
            if (p == null) {
                return fail("商品不存在");
            }
            Map<String, String> chosen = new LinkedHashMap<>();
            for (String pair : String.valueOf(req.get("str")).split(",")) {
                String[] nv = pair.split("@", 2);
                if (nv.length < 2) {
                    return fail("请选择商品属性");
                }
                chosen.put(nv[0], nv[1]);
            }
            for (Catalogue.Sku k : p.skus) {
                if (k.attrs.equals(chosen)) {
                    return ok("skuItem", skuItem(p, k));
                }
            }
            return fail("没有该规格的商品");
        });
        s.on("product/judgementList.json", req -> {
            Catalogue.Product p = s.catalogue.product(String.valueOf(req.get("prtId")));
            if (p == null) {
                return fail("商品不存在");
            }
            List<VPrtJudgementImg> rows = new ArrayList<>();
            for (Catalogue.Review r : reviews(p.id)) {
                VPrtJudgementImg j = new VPrtJudgementImg();
                j.setJudgementId(new BigDecimal(s.catalogue.reviews.indexOf(r) + 1));
                j.setProductId(p.id);
                j.setShopId(p.shopId);
                j.setLoginName(r.memberName);
                j.setIsAnonymous(r.isAnony);
                j.setJudgementContent(r.content);
                j.setDescriptionAccord(String.valueOf(r.score));
                j.setCreateDate(date(r.date));
                Catalogue.Sku k = s.catalogue.sku(String.valueOf(r.skuId));
                j.setPrtSkuId(r.skuId);
                j.setPrtSkuName(k == null ? "" : String.join(" ", k.attrs.values()));
                j.setJudgementImg(String.join(",", r.pics));
                j.setUserPic("images/judge_" + r.memberName.hashCode() + ".png");
                rows.add(j);
            }
            List<VPrtJudgementImg> page = page(rows, req.get("pageIndex"), req.get("pageSize"), 5);
            return page == null ? fail("页码错误") : ok("total", rows.size(), "list", page);
        });
        s.on("product/qaList.html", req -> {
            Catalogue.Product p = s.catalogue.product(String.valueOf(req.get("prtId")));
            if (p == null) {
                return fail("商品不存在");
            }
            List<PrtQa> rows = new ArrayList<>();
            for (Catalogue.Question q : s.catalogue.questions) {
                if (q.prtId.equals(p.id)) {
                    PrtQa qa = new PrtQa();
                    qa.setQuesName(q.quesName);
                    qa.setIsAnony(q.isAnony);
                    qa.setQuesDate(date(q.quesDate));
                    qa.setQuesContent(q.quesContent);
                    qa.setAnsContent(q.ansContent);
                    rows.add(qa);
                }
            }
            rows.sort(Comparator.comparing(PrtQa::getQuesDate).reversed());
            List<PrtQa> page = page(rows, req.get("pageIndex"), req.get("pageSize"), 5);
            return page == null ? fail("页码错误") : ok("total", rows.size(), "prtQas", page);
        });
        s.on("product/addAttention.json", member(req -> {
            Catalogue.Product p = s.catalogue.product(String.valueOf(req.get("prtId")));
            if (p == null) {
                return fail("商品不存在");
            }
            List<String> ids = favourites.computeIfAbsent(req.member.memberId, m -> new CopyOnWriteArrayList<>());
            if (ids.contains(p.id)) {
                return fail("您已收藏过该商品");
            }
            ids.add(0, p.id);
            return ok("msg", "收藏成功");
        }));
        s.on("product/deleteAttention.json", member(req -> {
            List<String> ids = favourites.get(req.member.memberId);
            return ids != null && ids.remove(String.valueOf(req.get("prtId"))) ? ok("msg", "已取消收藏")
                    : fail("该商品不在收藏夹中");
        }));
        s.on("pcenter/collectionList.json", member(req -> {
            List<com.meltaza.jbean.p_center.favorite.PrtEntity> prt = new ArrayList<>();
            for (String id : favourites.getOrDefault(req.member.memberId, Collections.emptyList())) {
                Catalogue.Product p = s.catalogue.product(id);
                if (p == null) {
                    continue;
                }
                com.meltaza.jbean.p_center.favorite.PrtEntity e = new com.meltaza.jbean.p_center.favorite.PrtEntity();
                fill(e, p, p.skus.get(0), running(p.id));
                e.setSkuId(p.skus.get(0).id);
                prt.add(e);
            }
            return ok("prt", prt);
        }));
        s.on("shop/findShopProductList.json", req -> {
            Catalogue.Shop shop = s.catalogue.shop(String.valueOf(req.get("shopId")));
            if (shop == null) {
                return fail("店铺不存在");
            }
            String cat = req.get("catgoryId") == null ? "" : req.get("catgoryId");
            String word = req.get("keyWord") == null ? "" : req.get("keyWord").trim();
            List<Catalogue.Product> found = new ArrayList<>();
            for (Catalogue.Product p : s.catalogue.products) {
                if (p.shopId.equals(shop.id) && (cat.isEmpty() || cat.equals(p.catId) || cat.equals(parentOf(p.catId)))
                        && (word.isEmpty() || (p.title + p.subtitle + p.brand).contains(word))) {
                    found.add(p);
                }
            }
            String order = req.get("order") == null ? "" : req.get("order");
            if (order.startsWith("saleCount")) {
                found.sort(Comparator.comparingInt(p -> p.salesVol));
            } else if (order.startsWith("prtPrice")) {
                found.sort(Comparator.comparing(p -> p.price));
            }
            if (order.endsWith("desc")) {
                Collections.reverse(found);
            }
            List<PrtEntitySearchExtBean> rows = new ArrayList<>();
            for (Catalogue.Product p : found) {
                PrtEntitySearchExtBean row = new PrtEntitySearchExtBean();
                fill(row, p, p.skus.get(0), running(p.id));
                row.setId(p.skus.get(0).id);
                row.setPrtId(p.id);
                row.setSkuAttr(String.join(" ", p.skus.get(0).attrs.values()));
                row.setcNAME(shop.name);
                rows.add(row);
            }
            List<PrtEntitySearchExtBean> page = page(rows, req.get("pageindex"), req.get("pagesize"), 10);
            if (page == null) {
                return fail("页码错误");
            }
            ShopSupplier info = new ShopSupplier();
            info.setsShopName(shop.name);
            info.setcLinkPhone(shop.mobile != null ? shop.mobile : shop.phone);
            info.setcLinkProvince(shop.province);
            info.setcLinkCity(shop.city);
            info.setcLinkArea(shop.area);
            info.setcLinkAddress(shop.address);
            return ok("prtList", page, "total", rows.size(), "shop", info, "category", shopCategories(shop.id));
        });
        s.on("shop/getShopScore.json", req -> {
            Catalogue.Shop shop = s.catalogue.shop(String.valueOf(req.get("shopId")));
            if (shop == null) {
                return fail("店铺不存在");
            }
            ShopScore score = new ShopScore();
            score.setDescrible(shop.describle);
            score.setServer(shop.server);
            score.setSpeed(shop.speed);
            score.setQuality(shop.quality);
            return ok("shopScore", score);
        });
    }

    /** The sale of the product that has not ended, or null. */
    public Sale sale(String prtId) {
        for (Sale sale : sales) {
            if (sale.prtId.equals(prtId) && new Date().before(sale.end)) {
                return sale;
            }
        }
        return null;
    }

    /** What the SKU of the product costs now: its price, less the sale's "off" while a sale runs. */
    public BigDecimal priceNow(Catalogue.Product p, Catalogue.Sku k) {
        return price(k, running(p.id));
    }

    /** The product's sale if it runs now, or null. */
    private Sale running(String prtId) {
        Sale sale = sale(prtId);
        return sale != null && !new Date().before(sale.start) ? sale : null;
    }

    private static BigDecimal price(Catalogue.Sku k, Sale running) {
        return running == null ? k.price : k.price.subtract(running.off);
    }

    private static String text(BigDecimal price) {
        return price.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private ProductDetailsResultBean details(Catalogue.Product p, Catalogue.Sku k, ShopServer.Req req) {
        Sale sale = sale(p.id);
        Sale running = running(p.id);
        ProductDetailsResultBean d = new ProductDetailsResultBean();
        d.setResult("1");
        d.setMsg("成功");
        PrtEntityWithBLOBs product = new PrtEntityWithBLOBs();
        fill(product, p, k, running);
        product.setPhoneContent(p.content);
        d.setProduct(product);
        Catalogue.Shop shop = s.catalogue.shop(p.shopId);
        d.setShopName(shop.name);
        int count = 0;
        for (Catalogue.Product other : s.catalogue.products) {
            count += other.shopId.equals(p.shopId) ? 1 : 0;
        }
        d.setShopPrtCount(String.valueOf(count));
        d.setSysDate(new Date());
        d.setAttention(req.member != null && favourites.getOrDefault(req.member.memberId, Collections.emptyList()).contains(p.id));
        d.setIsWarn(sale != null && req.member != null && s.home.reminders.contains(req.member.phone + "/" + sale.id) ? "1" : "0");
        d.setProductName(p.title);
        d.setUnit(p.unit);
        List<BigDecimal> prices = new ArrayList<>();
        List<BigDecimal> oldPrices = new ArrayList<>();
        LinkedHashMap<String, LinkedHashMap<String, Long>> skuMap = new LinkedHashMap<>();
        for (Catalogue.Sku each : p.skus) {
            prices.add(price(each, running));
            oldPrices.add(running != null ? each.price : each.oldPrice);
            for (Map.Entry<String, String> a : each.attrs.entrySet()) {
                skuMap.computeIfAbsent(a.getKey(), n -> new LinkedHashMap<>()).merge(a.getValue(), each.stock, Long::sum);
            }
        }
        d.setShowPrice(new String[]{text(Collections.min(prices)), text(Collections.max(prices))});
        d.setOldShowPrice(new String[]{text(Collections.min(oldPrices)), text(Collections.max(oldPrices))});
        d.setSkuMap(skuMap);
        d.setIsAct(sale == null ? "0" : sale.isAct);
        VPrtAmount amount = new VPrtAmount();
        amount.setId(k.id);
        amount.setPrtAmount(k.stock);
        amount.setPrtPrice(price(k, running));
        amount.setPrtSubtitle(p.subtitle);
        amount.setFpath1(k.pic);
        d.setPrtAmount(amount);
        d.setPrtRels(new ArrayList<VPrtRel>());
        List<TPrtEngineerComment> comments = new ArrayList<>();
        for (EngineerComment e : engineerComments) {
            if (e.prtId.equals(p.id)) {
                TPrtEngineerComment t = new TPrtEngineerComment();
                t.setEngineerName(e.engineerName);
                t.setEngineerTitle(e.engineerTitle);
                t.setCommentContent(e.commentContent);
                comments.add(t);
            }
        }
        d.setPrtEngineerComments(comments);
        List<Catalogue.Review> reviews = reviews(p.id);
        int qas = 0;
        for (Catalogue.Question q : s.catalogue.questions) {
            qas += q.prtId.equals(p.id) ? 1 : 0;
        }
        d.setPrtQaCount(String.valueOf(qas));
        d.setJudgementCount(String.valueOf(reviews.size()));
        double sum = 0;
        for (Catalogue.Review r : reviews) {
            sum += r.score;
        }
        d.setIntegscore(String.format("%.1f", reviews.isEmpty() ? 0 : sum / reviews.size()));
        d.setPhotos(p.pics);
        d.setFreight(text(p.freight) + "元");
        d.setStoreProvince(shop.province);
        d.setStoreCity(shop.city);
        d.setProductUrl("hahaOrder/product/" + p.id + ".html");
        if (sale != null) {
            TSalesActivity act = new TSalesActivity();
            act.setId(sale.id);
            act.setIsLimit(sale.isLimit);
            act.setLimitNum(sale.limitNum);
            act.setStartDate(sale.start);
            act.setEndDate(sale.end);
            d.setActInfo(act);
        }
        return d;
    }

    /** The product fields of a list row or the details, with SKU k's price, picture and bar code. */
    private static void fill(com.meltaza.jbean.product.PrtEntity e, Catalogue.Product p, Catalogue.Sku k, Sale running) {
        e.setId(p.id);
        e.setShopId(new BigDecimal(p.shopId));
        e.setPrtTitle(p.title);
        e.setPrtPrice(price(k, running));
        e.setOldPrice(running != null ? k.price : k.oldPrice);
        e.setPrtAttention(p.attention);
        // 起售量: the least a buyer takes of this SKU
        e.setSalesVol(k.minNum);
        e.setFpath1(k.pic);
        e.setFpath3(String.join("#", p.pics));
        e.setFpath6(String.join("#", p.pics) + "#");
        e.setIsActivityPrice(running != null ? "1" : "0");
        e.setFreightType(p.freightType);
        e.setBarCode(k.barCode);
        e.setEmsFreightPrice(p.freight);
        e.setExpressFreightPrice(p.freight);
        e.setSurfaceFreightPrice(p.freight);
        if (e instanceof PrtEntityWithBLOBs) {
            ((PrtEntityWithBLOBs) e).setSkuItems(String.join(";", k.attrs.values()));
        }
    }

    private VPrtSkuSkuItemExt skuItem(Catalogue.Product p, Catalogue.Sku k) {
        Sale running = running(p.id);
        VPrtSkuSkuItemExt item = new VPrtSkuSkuItemExt();
        item.setId(k.id);
        item.setPrtId(p.id);
        item.setPrtAmount(k.stock);
        item.setSalesVol(k.minNum);
        item.setPrtImgPath1(k.pic);
        item.setShowPrice(text(price(k, running)));
        item.setShowOldPrice(text(running != null ? k.price : k.oldPrice));
        item.setAttrVal(String.join(";", k.attrs.values()));
        return item;
    }

    private PrtSku prtSku(Catalogue.Product p, Catalogue.Sku k) {
        PrtSku row = new PrtSku();
        row.setId(k.id);
        row.setPrtId(p.id);
        row.setShopId(new BigDecimal(p.shopId));
        row.setShopName(s.catalogue.shop(p.shopId).name);
        row.setPrtSubtitle(p.title + " " + String.join(" ", k.attrs.values()));
        row.setPrtSalePrice(price(k, running(p.id)));
        row.setPrtImgPath1(k.pic);
        return row;
    }

    /** The product's reviews, newest first. */
    private List<Catalogue.Review> reviews(String prtId) {
        List<Catalogue.Review> out = new ArrayList<>();
        for (Catalogue.Review r : s.catalogue.reviews) {
            if (r.prtId.equals(prtId)) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparing((Catalogue.Review r) -> r.date).reversed());
        return out;
    }

    private String parentOf(String catId) {
        Catalogue.Category c = s.catalogue.category(catId);
        return c == null ? null : c.pId;
    }

    /** The drawer of the shop page: each level-2 category of the shop's products with its level-3 ones. */
    private List<Category> shopCategories(String shopId) {
        Map<String, Category> groups = new LinkedHashMap<>();
        for (Catalogue.Product p : s.catalogue.products) {
            if (!p.shopId.equals(shopId)) {
                continue;
            }
            Catalogue.Category lev3 = s.catalogue.category(p.catId);
            Catalogue.Category lev2 = lev3 == null ? null : s.catalogue.category(lev3.pId);
            if (lev2 == null) {
                continue;
            }
            Category group = groups.computeIfAbsent(lev2.id, id -> {
                Category g = new Category();
                g.setId(lev2.id);
                g.setName(lev2.name);
                g.setList(new ArrayList<Category>());
                return g;
            });
            boolean listed = false;
            for (Category child : group.getList()) {
                listed |= child.getId().equals(lev3.id);
            }
            if (!listed) {
                Category child = new Category();
                child.setId(lev3.id);
                child.setName(lev3.name);
                child.setpId(lev2.id);
                child.setpName(lev2.name);
                group.getList().add(child);
            }
        }
        return new ArrayList<>(groups.values());
    }

    private static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
