package com.veldarel.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/** Test access to the server stand-in's state: gold, change and red packets a user earned by tasks, a collected skin test, crash logs received, requests sent. */
public final class ServerState {

    public static void addGold(long uid, int credit) {
        synchronized (StubServer.db) {
            StubServer.addGold(uid, credit, "任务");
        }
    }

    public static void addChange(long uid, double money) {
        synchronized (StubServer.db) {
            StubServer.insert("changelog", StubServer.obj("uid", uid, "money", money, "remark", "任务"));
        }
    }

    /** A red packet worth money off an order whose goods reach minGoodsAmount. */
    public static void addRedPacket(long uid, double money, int minGoodsAmount) {
        synchronized (StubServer.db) {
            StubServer.insert("redpackets", StubServer.obj("uid", uid, "name", "任务红包", "money", money, "min_goods_amount", minGoodsAmount,
                    "status", 1, "text", StubServer.rules("满 " + minGoodsAmount + " 可用")));
        }
    }

    /** A skin test that user 1 shared, in uid's collections. */
    public static void collectSharedSkinTest(long uid) {
        synchronized (StubServer.db) {
            JsonObject post = StubServer.insert("posts", StubServer.obj("uid", 1, "objtype", 2, "title", "肤质测试", "content", "水润"));
            StubServer.insert("favorites", StubServer.obj("uid", uid, "post_id", StubServer.lng(post, "id"), "type", 2));
        }
    }

    /** The bodies (JSON) of the requests for route ("path action", e.g. "get_skin_result getresult") from now on, as sent. */
    public static List<String> requests(String route) {
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        synchronized (StubServer.db) {
            Function<StubServer.Req, JsonObject> handler = StubServer.routes.get(route);
            StubServer.routes.put(route, r -> {
                bodies.add(r.body.toString());
                return handler.apply(r);
            });
        }
        return bodies;
    }

    public static List<String> crashLogs() {
        List<String> logs = new ArrayList<>();
        synchronized (StubServer.db) {
            for (JsonObject log : StubServer.rows("crashlogs")) logs.add(StubServer.str(log, "errorString"));
        }
        return logs;
    }
}
