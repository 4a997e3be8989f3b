package shopserver;

import java.util.Map;
import java.util.UUID;

import static shopserver.ShopServer.ok;

/** Tokens, start-up answers and member accounts. */
public class Accounts {

    static void register(ShopServer s) {
        s.on("token/getToken.json", req -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, "");
            return ok("token", token);
        });
        s.on("pcenter/getImgRootPath.json", req -> ok("token", s.seed.get("imgRootPath").getAsString()));
        s.on("pcenter/appVersion.json", req -> ok("appVersion", ShopServer.GSON.fromJson(
                s.seed.get("appVersion"), Map.class)));
        s.on("pcenter/bindBaiduPush.html", req -> req.member == null ? ShopServer.fail("请先登录")
                : ok("msg", "绑定成功:" + req.get("channelId")));
    }
}
