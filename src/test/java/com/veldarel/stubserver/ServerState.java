package com.veldarel.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Test access to the server stand-in's state: gold a user earned by tasks, crash logs received. */
public final class ServerState {

    public static void addGold(long uid, int credit) {
        synchronized (StubServer.db) {
            StubServer.addGold(uid, credit, "任务");
        }
    }

    public static List<String> crashLogs() {
        List<String> logs = new ArrayList<>();
        synchronized (StubServer.db) {
            for (JsonObject log : StubServer.t("crashlogs")) logs.add(StubServer.S(log, "errorString"));
        }
        return logs;
    }
}
