// Part of the shop server stand-in (stubs/shop-server, see ShopServer): not the real shop server.
package shopserver;

import com.meltaza.utils.DESUtil;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.member;
import static shopserver.ShopServer.ok;

/**
 * Tokens, start-up answers and member accounts: login, SMS codes, registration, password reset and
 * change, third-party identities and their binding. Passwords travel DES-encrypted with the app's
 * own utils.DESUtil (bindOldAccount's travels plain) and are kept plain in Member.password; a reset
 * or change sets the IM password too (the app signs in to the chat with the password it logged in with).
 * Seeded from "members" and "platforms" in seed.json.
 */
public class Accounts {

    /** A WeChat (platForm "0") or QQ ("1") identity; memberId is the bound member, or null. */
    public static class Platform {
        public String id;
        public String platForm;
        public String openId;
        public String nickName;
        public String headImgUrl;
        public String memberId;
    }

    /** What a shop owner gave at registration; photos holds the size of each uploaded file. */
    public static class Shop {
        public String shopName, bossName, province, city, area, town, address;
        public final List<Integer> photos = new ArrayList<>();
    }

    private static final Map<ShopServer, Accounts> BY_SERVER = new ConcurrentHashMap<>();
    private static final String PASSWORD_RULE = "^[a-zA-Z0-9]\\w{5,17}$";

    private final ShopServer s;
    private final SecureRandom random = new SecureRandom();
    /** The last SMS code sent to each phone; a registration or reset that uses it removes it. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final Map<String, Platform> platforms = new ConcurrentHashMap<>();
    /** Registered shops by member id. */
    public final Map<String, Shop> shops = new ConcurrentHashMap<>();

    private Accounts(ShopServer s) {
        this.s = s;
        reset();
    }

    /** The accounts state of a server. */
    public static Accounts of(ShopServer s) {
        return BY_SERVER.get(s);
    }

    static void register(ShopServer s) {
        Accounts a = new Accounts(s);
        BY_SERVER.put(s, a);
        s.on("token/getToken.json", req -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, "");
            return ok("token", token);
        });
        s.on("pcenter/getImgRootPath.json", req -> ok("token", s.seed.get("imgRootPath").getAsString()));
        s.on("pcenter/appVersion.json", req -> {
            Map<String, Object> release = ShopServer.GSON.fromJson(s.seed.get("appVersion"), Map.class);
            release.put("appPath", ShopServer.url(req, (String) release.get("appPath")));
            if (!System.getProperty("shop.appVersion", "").isEmpty()) {
                // a run may have the server offer another version (mvn ... -Dshop.appVersion=2)
                release.put("appVersionNum", System.getProperty("shop.appVersion"));
            }
            if (Boolean.getBoolean("shop.forceUpdate")) {
                // and make it a forced one (-Dshop.forceUpdate=true)
                release.put("manUpdate", "1");
            }
            return ok("appVersion", release);
        });
        s.on("pcenter/bindBaiduPush.html", member(req -> ok("msg", "绑定成功:" + req.get("channelId"))));
        s.on("pcenter/login.json", a::login);
        s.on("pcenter/sendVerificationCode.html", req -> a.sendCode(req, "1".equals(req.get("isuser"))));
        s.on("pcenter/findPassword_sendvCode.json", req -> a.sendCode(req, true));
        s.on("pcenter/phoneRegister.json", a::phoneRegister);
        s.on("pcenter/resetPassword.json", a::resetPassword);
        s.on("pcenter/changePassword.json", member(a::changePassword));
        s.on("pcenter/thirdPlatformLogin.html", a::thirdPlatformLogin);
        s.on("pcenter/bindOldAccount.html", a::bindOldAccount);
    }

    /** Back to the seed: seeded members' passwords and devices, no registered members, codes or shops. */
    public void reset() {
        Map<String, ShopServer.Member> seeded = new LinkedHashMap<>();
        for (ShopServer.Member m : ShopServer.GSON.fromJson(s.seed.get("members"), ShopServer.Member[].class)) {
            seeded.put(m.memberId, m);
        }
        s.members.keySet().retainAll(seeded.keySet());
        for (ShopServer.Member m : s.members.values()) {
            m.password = seeded.get(m.memberId).password;
            m.imPassword = seeded.get(m.memberId).imPassword;
            m.imei = null;
        }
        codes.clear();
        shops.clear();
        platforms.clear();
        if (s.seed.has("platforms")) {
            for (Platform p : ShopServer.GSON.fromJson(s.seed.get("platforms"), Platform[].class)) {
                platforms.put(p.id, p);
            }
        }
    }

    /** The member whose login name or phone this is, or null. */
    public ShopServer.Member byName(String name) {
        for (ShopServer.Member m : s.members.values()) {
            if (name != null && (name.equals(m.loginName) || name.equals(m.phone))) {
                return m;
            }
        }
        return null;
    }

    private Object login(ShopServer.Req req) {
        ShopServer.Member m = byName(req.get("username"));
        if (m == null || !m.password.equals(des(req.get("password")))) {
            return fail("用户名或密码错误");
        }
        m.imei = req.header("imei");
        s.carts.join(req, m.memberId);
        String realUserName = req.get("realUserName");
        return ok("realUserName", realUserName == null ? "" : realUserName, "member", memberBean(m, req));
    }

    private Object sendCode(ShopServer.Req req, boolean mustBeMember) {
        String mobile = req.get("mobile");
        if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) {
            return fail("手机号码格式不正确");
        }
        if (mustBeMember && byName(mobile) == null) {
            return fail("该手机号尚未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[sms] " + mobile + ": 验证码 " + code);
        return ok("msg", "验证码已发送", "code", code);
    }

    private Object phoneRegister(ShopServer.Req req) throws Exception {
        String mobile = req.get("mobile");
        if (mobile == null || byName(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (req.get("smscode") == null || !req.get("smscode").equals(codes.get(mobile))) {
            return fail("验证码错误");
        }
        String password = des(req.get("password"));
        if (password == null || !password.matches(PASSWORD_RULE)) {
            return fail("密码须为字母或数字开头,由字母与数字或下划线组成,6到18位之间");
        }
        Shop shop = new Shop();
        shop.shopName = decoded(req, "shopname");
        shop.bossName = decoded(req, "bossname");
        shop.province = decoded(req, "province");
        shop.city = decoded(req, "city");
        shop.area = decoded(req, "area");
        shop.town = decoded(req, "town");
        shop.address = decoded(req, "address");
        if (shop.shopName.isEmpty() || shop.bossName.isEmpty()) {
            return fail("店主名字和店铺名字不能为空");
        }
        if (shop.province.isEmpty()) {
            return fail("请选择所在地区");
        }
        int filenum = Integer.parseInt(req.params.getOrDefault("filenum", "0"));
        for (int i = 0; i < filenum; i++) {
            byte[] file = req.files.get("file" + i);
            if (file == null) {
                return fail("店铺照片上传不完整");
            }
            shop.photos.add(file.length);
        }
        ShopServer.Member m = new ShopServer.Member();
        long max = 1000;
        for (String id : s.members.keySet()) {
            max = Math.max(max, Long.parseLong(id));
        }
        m.memberId = String.valueOf(max + 1);
        m.loginName = mobile;
        m.phone = mobile;
        m.password = password;
        m.realName = shop.bossName;
        m.email = "";
        m.type = "1";
        m.userPic = "";
        m.imUser = mobile;
        m.imPassword = password;
        s.members.put(m.memberId, m);
        shops.put(m.memberId, shop);
        codes.remove(mobile);
        Platform p = platforms.get(req.params.getOrDefault("platformid", ""));
        if (p != null && p.memberId == null) {
            p.memberId = m.memberId;
        }
        return ok("msg", "注册成功", "member", memberBean(m, req));
    }

    /** Register's reset: mobile, verificationCode, newPassword (DES); FindPassword's: newpassword (plain). */
    private Object resetPassword(ShopServer.Req req) throws Exception {
        String mobile = req.get("mobile");
        ShopServer.Member m = byName(mobile);
        if (m == null || !mobile.equals(m.phone)) {
            return fail("该手机号尚未注册");
        }
        if (req.get("verificationCode") == null || !req.get("verificationCode").equals(codes.get(mobile))) {
            return fail("验证码错误");
        }
        String password = req.get("newPassword") != null ? des(req.get("newPassword")) : req.get("newpassword");
        if (password == null || !password.matches(PASSWORD_RULE)) {
            return fail("密码须为字母或数字开头,由字母与数字或下划线组成,6到18位之间");
        }
        m.password = password;
        m.imPassword = password;
        codes.remove(mobile);
        return ok("msg", "密码修改成功");
    }

    private Object changePassword(ShopServer.Req req) {
        if (!req.member.password.equals(des(req.get("oldpassword")))) {
            return fail("原密码不正确");
        }
        String password = des(req.get("newpassword"));
        if (password == null || !password.matches(PASSWORD_RULE)) {
            return fail("密码须为字母或数字开头,由字母与数字或下划线组成,6到18位之间");
        }
        req.member.password = password;
        req.member.imPassword = password;
        return ok("msg", "密码修改成功");
    }

    /** Finds or records the identity; ssoMember is its member, or null when none is bound yet. */
    private Object thirdPlatformLogin(ShopServer.Req req) {
        String openId = req.get("openId"), platForm = req.get("platForm");
        if (openId == null || openId.isEmpty() || platForm == null) {
            return fail("第三方授权信息不完整");
        }
        Platform p = null;
        for (Platform each : platforms.values()) {
            if (openId.equals(each.openId) && platForm.equals(each.platForm)) {
                p = each;
            }
        }
        if (p == null) {
            p = new Platform();
            p.id = String.valueOf(9000 + platforms.size() + 1);
            p.openId = openId;
            p.platForm = platForm;
            platforms.put(p.id, p);
        }
        p.nickName = req.get("nickName");
        p.headImgUrl = req.get("headImg");
        ShopServer.Member m = p.memberId == null ? null : s.members.get(p.memberId);
        if (m != null) {
            m.imei = req.header("imei");
            s.carts.join(req, m.memberId);
        }
        return ok("platFormInfo", platformBean(p, m), "ssoMember", m == null ? null : memberBean(m, req));
    }

    private Object bindOldAccount(ShopServer.Req req) {
        Platform p = platforms.get(String.valueOf(req.get("platformid")));
        ShopServer.Member m = s.members.get(String.valueOf(req.get("memberid")));
        if (p == null) {
            return fail("第三方帐号不存在");
        }
        if (m == null || !m.password.equals(req.get("password"))) {
            return fail("帐号或密码错误");
        }
        if (p.memberId != null && !p.memberId.equals(m.memberId)) {
            return fail("该第三方帐号已关联其它帐号");
        }
        p.memberId = m.memberId;
        s.carts.join(req, m.memberId);
        return ok("msg", "关联成功", "member", memberBean(m, req));
    }

    /** A member as the app's TSsoMember reads it (user and login names URL-encoded, picture URL absolute). */
    static Map<String, Object> memberBean(ShopServer.Member m, ShopServer.Req req) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("memberId", new BigDecimal(m.memberId));
        try {
            b.put("userName", URLEncoder.encode(m.loginName, "UTF-8"));
            b.put("loginName", URLEncoder.encode(m.loginName, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        b.put("email", m.email);
        b.put("phone", m.phone);
        b.put("userPic", ShopServer.url(req, m.userPic));
        b.put("type", m.type);
        return b;
    }

    /** As the app's Sso3PlatForm reads it; password is the bound member's IM password, Base64. */
    private static Map<String, Object> platformBean(Platform p, ShopServer.Member m) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", p.id);
        b.put("nickName", p.nickName);
        b.put("headImgUrl", p.headImgUrl);
        b.put("password", m == null ? "" : Base64.getEncoder().encodeToString(
                m.imPassword.getBytes(StandardCharsets.UTF_8)));
        return b;
    }

    /** The DES text decrypted with the app's key, or null when it isn't one. */
    private static String des(String text) {
        try {
            return text == null ? null : DESUtil.decrypt(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String decoded(ShopServer.Req req, String key) throws Exception {
        String v = req.get(key);
        return v == null ? "" : URLDecoder.decode(v, "UTF-8").trim();
    }
}
