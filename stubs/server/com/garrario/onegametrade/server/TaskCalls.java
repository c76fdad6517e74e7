package com.garrario.onegametrade.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: the task center calls (communityIntegralBalance,
 * communityNewbieTasklist, communitySign, communityTaskReward) and certification. A user's newbie
 * task states live in the user's task_status {tid: 0 to do, 1 claimable, 2 done}.
 */
final class TaskCalls {
    private static final int PAGE_SIZE = 10;

    private TaskCalls() { }

    static void register(StubServer s) {
        // The user's integral records, newest first: {title, amount ("+10", "-100"), addtime}.
        s.on("communityIntegralBalance", c -> {
            JsonObject u = c.needUser();
            JsonArray log = c.list("integral_log"), rows = new JsonArray();
            for (int i = log.size() - 1; i >= 0; i--) {
                JsonObject e = log.get(i).getAsJsonObject();
                if (!Call.str(u, "uid").equals(Call.str(e, "uid"))) continue;
                int amount = Call.num(e, "amount", 0);
                JsonObject row = new JsonObject();
                row.addProperty("title", Call.str(e, "text"));
                row.addProperty("amount", (amount > 0 ? "+" : "") + amount);
                row.addProperty("addtime", Call.str(e, "time"));
                rows.add(row);
            }
            return c.ok(c.page(rows, c.pi("page", 1), PAGE_SIZE));
        });

        s.on("communityNewbieTasklist", c -> {
            JsonObject u = c.needUser();
            JsonArray out = new JsonArray();
            for (JsonElement e : c.list("tasks")) {
                JsonObject t = c.withUrls(e.getAsJsonObject(), "task_icon");
                t.addProperty("task_status", status(u, Call.str(t, "tid")));
                out.add(t);
            }
            return c.ok(out);
        });

        s.on("communitySign", c -> {
            JsonObject u = c.needUser();
            if (c.today().equals(Call.str(u, "sign_date"))) return c.fail("今日已签到");
            int add = c.data().has("sign_integral") ? c.data().get("sign_integral").getAsInt() : 0;
            u.addProperty("sign_date", c.today());
            Accounts.addIntegral(c, u, add, "签到获得" + add + "积分");
            JsonObject o = new JsonObject();
            o.addProperty("integral", String.valueOf(add));
            return c.ok("签到成功", o);
        });

        s.on("communityTaskReward", c -> {
            JsonObject u = c.needUser();
            JsonObject task = c.find("tasks", "tid", c.p("tid"));
            if (task == null) return c.fail("任务不存在");
            int status = status(u, c.p("tid"));
            if (status == 0) return c.fail("任务未完成");
            if (status != 1) return c.fail("奖励已领取");
            int reward = Call.num(task, "reward_integral", 0);
            taskStatus(u).addProperty(c.p("tid"), 2);
            Accounts.addIntegral(c, u, reward, "完成新手任务获得" + reward + "积分");
            return c.ok("领取成功", null);
        });

        // Real name and ID number (18 characters, the last may be X); makes newbie task 1 claimable.
        s.on("certification", c -> {
            JsonObject u = c.needUser();
            String name = c.p("realname").trim(), idcard = c.p("idcard").trim();
            if (name.isEmpty()) return c.fail("请输入真实姓名");
            if (!idcard.matches("\\d{17}[\\dXx]")) return c.fail("请输入正确的身份证号");
            if (Call.num(u, "realname", 0) == 1) return c.fail("已实名认证");
            u.addProperty("realname", 1);
            u.addProperty("truename", name);
            u.addProperty("idcard", idcard);
            if (status(u, "1") == 0) taskStatus(u).addProperty("1", 1);
            return c.ok("认证成功", null);
        });
    }

    private static JsonObject taskStatus(JsonObject u) {
        if (!u.has("task_status") || !u.get("task_status").isJsonObject()) u.add("task_status", new JsonObject());
        return u.getAsJsonObject("task_status");
    }

    private static int status(JsonObject u, String tid) {
        return Call.num(taskStatus(u), tid, 0);
    }
}
