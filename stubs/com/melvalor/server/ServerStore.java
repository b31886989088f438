// Stand-in for the app's own server: the data it serves and what clients have told it (follows, history,
// unlocks, likes, follow rewards, reports, coins, teen mode, tracked events), and the answer to each path the app calls. See AppServer.
package com.melvalor.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

/**
 * JSON answers are the app's ResultData wrapper: {"ret":0,"msg":"success","result":...}; a request the
 * data can't answer (unknown id, missing parameter) gets a non-zero ret. The sign-in path answers in
 * the protobuf envelope of the webservice stand-in: the user of an account token the data lists, else ret
 * 1401 (not signed in); the ad paths answer
 * "no ad" unless a test fills them ({@link #set}). Paths are matched without their leading slash.
 */
public final class ServerStore {
    private static final Gson GSON = new Gson();
    private static final int NOT_SIGNED_IN = 1401;

    private final String base;
    private final JsonObject data;
    private final Map<String, JsonObject> dramas = new LinkedHashMap<>();
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();

    // What clients have stored; every access is under this object's lock.
    private final LinkedHashMap<String, Long> follows = new LinkedHashMap<>();
    private final LinkedHashMap<String, JsonObject> dramaHistory = new LinkedHashMap<>();
    private final LinkedHashMap<String, JsonObject> bookHistory = new LinkedHashMap<>();
    private final Map<String, Set<Integer>> unlocked = new HashMap<>();
    /** drama id to the indexes of its liked episodes, the latest liked drama last. */
    private final LinkedHashMap<String, Set<Integer>> likes = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    /** The events the track SDK uploaded: {appId, event}. */
    private final List<JsonObject> tracked = new ArrayList<>();
    /** Completed sub-tasks and watched seconds by the server's date ({@link #today}). */
    private final Map<String, Set<Integer>> completedTasks = new HashMap<>();
    private final Map<String, Long> viewSeconds = new HashMap<>();
    private final Set<String> clearedRedDots = new HashSet<>();
    private final Set<String> closedPopups = new HashSet<>();
    /** Follow rewards paid (drama/reward type) and the nonces of the signed follows that asked for them. */
    private final Set<String> rewardedFollows = new HashSet<>();
    private final Set<String> usedNonces = new HashSet<>();
    private int gold;
    private int basicFunctionMode;
    private String teenPassword;
    private boolean teenMode;
    private final Map<Integer, String> securityAnswers = new HashMap<>();
    private int activeSeconds;

    ServerStore(String json, String base) {
        this.base = base;
        this.data = JsonParser.parseString(json.replace("{server}", base)).getAsJsonObject();
        for (JsonElement d : data.getAsJsonArray("dramas")) {
            dramas.put(str(d, "duanjuId"), d.getAsJsonObject());
        }
        for (JsonElement b : data.getAsJsonArray("audiobooks")) {
            books.put(str(b, "bookId"), b.getAsJsonObject());
        }
        registerRoutes();
    }

    // ---- requests and answers ----

    /** One request: query and form parameters, the raw body and its JSON (or null). */
    public static final class Request {
        final String method;
        final String path;
        final Map<String, String> params;
        final byte[] body;
        final JsonElement json;

        Request(String method, String path, Map<String, String> params, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            JsonElement parsed = null;
            if (body.length > 0 && (contentType == null || contentType.contains("json"))) {
                try {
                    parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException ignored) {
                    // not JSON: the handlers read the parameters only
                }
            }
            this.json = parsed;
        }

        String get(String key) {
            String v = params.get(key);
            if (v == null && json != null && json.isJsonObject() && json.getAsJsonObject().has(key)
                    && json.getAsJsonObject().get(key).isJsonPrimitive()) {
                v = json.getAsJsonObject().get(key).getAsString();
            }
            return v;
        }

        String get(String key, String fallback) {
            String v = get(key);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The ids named in a {"delInfos": [...]} body: plain strings or objects carrying an id. */
        List<String> delIds(String... keys) {
            List<String> ids = new ArrayList<>();
            if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("delInfos")) {
                return ids;
            }
            for (JsonElement e : json.getAsJsonObject().getAsJsonArray("delInfos")) {
                if (e.isJsonPrimitive()) {
                    ids.add(e.getAsString());
                } else if (e.isJsonObject()) {
                    for (String key : keys) {
                        if (e.getAsJsonObject().has(key)) {
                            ids.add(e.getAsJsonObject().get(key).getAsString());
                            break;
                        }
                    }
                }
            }
            return ids;
        }
    }

    public static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int status, String json) {
            return new Answer(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A failed answer: ResultData with a non-zero ret. */
    private static final class Failure {
        final int ret;
        final String msg;

        Failure(int ret, String msg) {
            this.ret = ret;
            this.msg = msg;
        }
    }

    /** An answer sent as it is, without the ResultData wrapper. */
    private static final class Raw {
        final Answer answer;

        Raw(Answer answer) {
            this.answer = answer;
        }
    }

    Answer answer(String method, String path, Map<String, String> params, byte[] body, String contentType) {
        if (path.startsWith("media/")) {
            return media(path);
        }
        if (path.startsWith("h5/") && path.endsWith(".html")) {
            return page(path);
        }
        Function<Request, Object> route = routes.get(path.startsWith("v3_1/") ? "v3_1" : path);
        if (route == null) {
            return Answer.json(404, "{\"ret\":404,\"msg\":\"no such path: " + path + "\"}");
        }
        Object result;
        synchronized (this) {
            while (held.contains(path)) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            result = failing.containsKey(path) ? new Failure(1, failing.get(path))
                    : route.apply(new Request(method, path, params, body, contentType));
        }
        if (result instanceof Raw) {
            return ((Raw) result).answer;
        }
        JsonObject wrapper = new JsonObject();
        if (result instanceof Failure) {
            wrapper.addProperty("ret", ((Failure) result).ret);
            wrapper.addProperty("msg", ((Failure) result).msg);
            wrapper.addProperty("errMsg", ((Failure) result).msg);
        } else {
            wrapper.addProperty("ret", 0);
            wrapper.addProperty("msg", "success");
            wrapper.add("result", GSON.toJsonTree(result));
        }
        wrapper.addProperty("timestamp", System.currentTimeMillis());
        wrapper.addProperty("requestId", UUID.randomUUID().toString());
        return Answer.json(200, GSON.toJson(wrapper));
    }

    private void registerRoutes() {
        // bottom tabs, channels, configs
        routes.put("melvalor/common/appUpdateConfig", r -> data.get("version"));
        routes.put("melvalor/splashscreen/list", r -> splashList());
        routes.put("melvalor/navigate/getTabList", r -> obj("tabList", data.get("tabs"), "tabStrategyId", "default"));
        routes.put("melvalor/navigate/getChannelList", this::channelList);
        routes.put("melvalor/common/getConfig", r -> data.has("config") ? data.get("config") : new JsonObject());
        // the server-config module (NetRequest): its key-value configs, module versions and static files
        routes.put("common/setting/getConfig", r -> data.has("serverConfig") ? data.get("serverConfig") : new JsonObject());
        routes.put("versions/getFeatureVersion", r -> obj("refreshConfigs", new JsonArray()));
        routes.put("common/setting/getStaticFileList", r -> obj("files", data.has("staticFiles") ? data.get("staticFiles") : new JsonArray()));
        routes.put("melvalor/report/config", r -> {
            basicFunctionMode = r.getInt("basicFunctionMode", 0);
            return record(r);
        });
        // lists of dramas
        routes.put("melvalor/drama/portalPage", this::portalPage);
        routes.put("xifan/drama/v1/getList", this::feed);
        routes.put("melvalor/drama/hotDramaRank", this::hotDramaRank);
        routes.put("melvalor/drama/randomWatchButton", r -> randomWatch());
        routes.put("duanju/recommend/list", r -> dramaPage("recommend_card", ranked(null), r.getInt("offset", 0), r.getInt("limit", 10)));
        routes.put("melvalor/drama/recommend/list", r -> dramaPage("recommendDuanju", others(r.get("duanjuId")), 0, r.getInt("limit", 10)));
        routes.put("melvalor/drama/recommend/uninstall/list", r -> uninstallPage());
        routes.put("melvalor/drama/innerFlowRetentionPopup", r -> dramaPage("recommendDuanju", others(r.get("dramaId")), 0, 3));
        routes.put("melvalor/drama/getCollectionList", this::collectionList);
        routes.put("melvalor/drama/collection/detail", this::collectionDetail);
        // one drama
        routes.put("melvalor/drama/getDuanjuInfo", r -> dramaById(r.get("duanjuId")));
        routes.put("melvalor/drama/getRecommendDuanjuInfo", r -> recommendOne(r.get("duanjuId")));
        routes.put("melvalor/drama/randomCard", this::randomCard);
        routes.put("melvalor/drama/getMaterialDetailInfo", r -> dramaByUuid(r.getInt("dramaUuid", -1)));
        routes.put("melvalor/drama/getDuanjuDetailInfo", this::dramaDetailPage);
        routes.put("melvalor/actor/getActorDetailInfo", this::actorPage);
        routes.put("melvalor/drama/getDramaOneTimeQuery", r -> historyGuide());
        // follow, history, likes, unlocks
        routes.put("melvalor/bingeWatch/add", this::addFollow);
        routes.put("melvalor/bingeWatch/del", r -> removeAll(follows, r.delIds("duanjuId", "dramaId", "id")));
        routes.put("melvalor/bingeWatch/list", this::followPage);
        routes.put("melvalor/bingeWatch/deskCard", r -> deskCard());
        routes.put("melvalor/history/add", this::addHistory);
        routes.put("melvalor/history/del", r -> removeAll(dramaHistory, r.delIds("duanjuId", "dramaId", "id")));
        routes.put("melvalor/audiobook/history/add", this::addBookHistory);
        routes.put("melvalor/audiobook/history/del", r -> removeAll(bookHistory, r.delIds("bookId", "id")));
        routes.put("melvalor/drama/addRelation", this::addRelation);
        routes.put("melvalor/drama/delRelation", r -> removeAll(likes, r.delIds("dramaId", "duanjuId", "id")));
        routes.put("melvalor/drama/mylike/list", this::likePage);
        routes.put("melvalor/unlock/add", this::unlock);
        // search
        routes.put("melvalor/search/getSearchList", this::search);
        routes.put("melvalor/search/hotwords", r -> hotWords());
        routes.put("melvalor/search/hidenwords", r -> darkWords());
        routes.put("melvalor/search/suggestion", this::suggestion);
        routes.put("melvalor/drama/searchRecommend", this::searchRecommend);
        // audio books
        routes.put("melvalor/audiobook/getBookList", this::bookList);
        routes.put("melvalor/audiobook/getBookDetail", this::bookDetail);
        routes.put("melvalor/audiobook/getAudioBookPlayUrl", this::bookPlayUrl);
        // welfare, assets, red dots
        routes.put("melvalor/reward/task/getTaskConfig", r -> taskConfig(r.get("transparent", "")));
        routes.put("melvalor/reward/task/complete", this::completeTask);
        routes.put("melvalor/reward/task/viewDurationReport", r -> {
            // reportValue is the client's count of today's watched seconds (each report sends the whole day): the larger count stands.
            viewSeconds.merge(today(), (long) r.getInt("reportValue", 0), Math::max);
            return obj("reportResult", "success", "viewDuration", viewSeconds());
        });
        routes.put("melvalor/reward/common/getCommonConfig", r -> obj("halfScreenJumpUrl", str(data, "welfareUrl")));
        routes.put("melvalor/reward/task/popupClose", r -> closedPopups.add(r.get("taskCode", "") + "/" + r.get("type", "")) || true);
        routes.put("melvalor/reward/asset/userAssetInfo", r -> obj("gold", gold, "cash", gold / 35, "hasBandAliPay", false,
                "goldDetailJumpUrl", str(data, "welfareUrl") + "#gold", "cashDetailJumpUrl", str(data, "welfareUrl") + "#cash"));
        routes.put("melvalor/mine/getMenuList", r -> menuList());
        routes.put("melvalor/redDot/getRedDotInfos", r -> redDots());
        routes.put("melvalor/redDot/clear", this::clearRedDots);
        routes.put("melvalor/report/active", r -> r.get("registrationId") == null ? new Failure(1, "registrationId missing") : record(r));
        // reports
        routes.put("melvalor/report/feedback", r -> r.json == null ? new Failure(1, "feedback body missing") : record(r));
        routes.put("melvalor/report/common", r -> {
            record(r);
            return obj("freeAdReportTimestamp", System.currentTimeMillis(), "reportResult", true);
        });
        routes.put("melvalor/push/add", r -> dramas.containsKey(r.get("duanjuId")) ? record(r) : new Failure(1, "no such drama"));
        routes.put("videoLog/log", r -> new Raw(Answer.json(200, "{\"first\":{\"ret\":0},\"second\":" + record(r) + "}")));
        routes.put("videoLog/hotsoonLog", routes.get("videoLog/log"));
        // the log upload (UploadXLogApi): "OK" and where the uploaded file can be fetched
        routes.put("v3/xlog.php", r -> new Raw(Answer.json(200, GSON.toJson(r.body.length == 0 ? obj("ret", 1, "msg", "no file")
                : obj("ret", 0, "msg", "OK", "data", obj("size", r.body.length, "downloadUrl",
                        base + "/xlog/" + Long.toHexString(crc(new String(r.body, StandardCharsets.ISO_8859_1))) + "/log.xlog"))))));
        routes.put("node/privacy/index/getUrlInternal", r -> new Raw(Answer.json(200, GSON.toJson(obj("code", 0, "msg", "success",
                "data", obj("serviceId", r.get("service_id", ""), "version", r.get("version_code", ""),
                        "versionCodeLatest", r.get("version_code", ""), "type", r.get("type", ""),
                        "zhCN", obj("html", base + "/h5/privacy/" + r.get("type", "") + ".html")))))));
        // teen mode
        routes.put("melvalor/teenMode/getSecurityQuestions", r -> securityQuestions());
        routes.put("melvalor/teenMode/getTeenModeInfo", r -> obj("opened", teenMode, "needCheckCode", teenMode,
                "hadSetQuestionId", securityAnswers.isEmpty() ? -1 : securityAnswers.keySet().iterator().next()));
        routes.put("melvalor/teenMode/setTeenMode", this::setTeenMode);
        routes.put("melvalor/teenMode/verifyParentPassword", this::setTeenPassword);
        routes.put("melvalor/teenMode/verifyPassword", this::verifyTeenPassword);
        routes.put("melvalor/teenMode/checkSecurityAnswer", r -> teenPassword != null && teenPassword.equals(r.get("answer", "")));
        routes.put("melvalor/teenMode/resetPassword", this::resetTeenPassword);
        routes.put("melvalor/teenMode/uploadActiveTime", r -> {
            activeSeconds += Math.max(0, r.getInt("activeTime", 0));
            return obj("activeTime", activeSeconds, "result", true);
        });
        // download token (requests kept with the reports); feed ads only as a test fills them; sign-in stays plain
        routes.put("melvalorAd/download/getDownloadToken", r -> {
            if (r.get("pkgName") == null) {
                return new Failure(1, "pkgName missing");
            }
            record(r);
            return obj("downloadToken", Long.toHexString(crc(r.get("pkgName") + "/" + r.get("detailStyle", "0"))));
        });
        routes.put("xifanAd/v1/getAds", this::ads);
        routes.put("xifanAd/v1/inflowBottomAd", r -> ads(r, "inflowBottomAd"));
        routes.put("xifanAd/v1/audiobookBottomAd", r -> ads(r, "audiobookBottomAd"));
        routes.put("xifanAd/v1/getInflowAdMixSortAlg", r -> new JsonObject());
        routes.put("v2/user/login", r -> new Raw(new Answer(200, "application/x-protobuf", login(r.get("token")))));
        // the JS API permission list of a page's host (UrlBuilder), and the track SDK's uploads ($uploadHost/v3_1/{method}/{appId})
        routes.put("common/jsapi/getJsApiList", r -> new Raw(Answer.json(200, GSON.toJson(jsApiList(r)))));
        routes.put("v3_1", this::trackUpload);
    }

    // ---- dramas ----

    private JsonObject drama(JsonObject d, boolean withEpisodes) {
        String id = str(d, "duanjuId");
        int total = d.get("total").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("duanjuId", id);
        o.addProperty("dramaUuid", d.get("dramaUuid").getAsInt());
        o.addProperty("title", str(d, "title"));
        o.addProperty("coverImageUrl", base + "/media/cover/" + id + ".png");
        o.addProperty("desc", str(d, "desc"));
        o.addProperty("total", total);
        o.addProperty("updateStatus", str(d, "updateStatus"));
        o.addProperty("source", str(d, "source"));
        o.addProperty("tag", str(d, "tag"));
        o.add("categories", d.get("categories"));
        o.addProperty("bingeWatchStatus", follows.containsKey(id) ? 1 : 0);
        o.addProperty("bingeWatchNumber", d.get("popularity").getAsLong() + (follows.containsKey(id) ? 1 : 0));
        JsonObject history = dramaHistory.get(id);
        int current = history == null ? 1 : history.get("index").getAsInt();
        JsonObject currentEpisode = episode(d, current);
        if (history != null) {
            currentEpisode.addProperty("playPosition", history.get("playPosition").getAsLong());
        }
        o.add("currentEpisode", currentEpisode);
        if (withEpisodes) {
            JsonArray list = new JsonArray();
            for (int i = 1; i <= total; i++) {
                list.add(episode(d, i));
            }
            o.add("episodeList", list);
            JsonArray actors = new JsonArray();
            for (JsonElement a : d.getAsJsonArray("actors")) {
                actors.add(actor(a.getAsInt()));
            }
            o.add("actorList", actors);
        }
        return o;
    }

    private JsonObject episode(JsonObject d, int index) {
        String id = str(d, "duanjuId");
        JsonObject e = new JsonObject();
        e.addProperty("episodeId", id + "e" + index);
        e.addProperty("index", index);
        e.addProperty("title", str(d, "title") + " " + index);
        e.addProperty("coverImageUrl", base + "/media/cover/" + id + ".png");
        e.addProperty("unlock", isUnlocked(d, index));
        e.addProperty("playUrl", base + "/media/video/" + id + "/" + index + ".mp4");
        e.addProperty("videoDuration", 90f);
        e.addProperty("videoWidth", 720);
        e.addProperty("videoHeight", 1280);
        e.addProperty("episodeUuid", String.valueOf(d.get("dramaUuid").getAsInt() * 1000 + index));
        boolean liked = likes.getOrDefault(id, Set.of()).contains(index);
        e.addProperty("hasLike", liked);
        e.addProperty("likeNum", d.get("episodeLikes").getAsInt() + (liked ? 1 : 0));
        return e;
    }

    private boolean isUnlocked(JsonObject d, int index) {
        return index <= d.get("freeEpisodes").getAsInt()
                || unlocked.getOrDefault(str(d, "duanjuId"), Set.of()).contains(index);
    }

    private JsonObject actor(int actorId) {
        for (JsonElement a : data.getAsJsonArray("actors")) {
            if (a.getAsJsonObject().get("id").getAsInt() == actorId) {
                JsonObject o = a.getAsJsonObject().deepCopy();
                o.addProperty("title", str(a, "name"));
                o.addProperty("avatar", base + "/media/actor/" + actorId + ".png");
                o.addProperty("participationNum", (int) dramas.values().stream().filter(d -> hasActor(d, actorId)).count());
                return o;
            }
        }
        return null;
    }

    private static boolean hasActor(JsonObject d, int actorId) {
        for (JsonElement a : d.getAsJsonArray("actors")) {
            if (a.getAsInt() == actorId) {
                return true;
            }
        }
        return false;
    }

    /** The dramas by popularity, highest first, optionally in one category. */
    private List<JsonObject> ranked(Integer categoryId) {
        return dramas.values().stream()
                .filter(d -> categoryId == null || d.get("categoryId").getAsInt() == categoryId)
                .sorted(Comparator.comparingInt((JsonObject d) -> d.get("popularity").getAsInt()).reversed())
                .collect(Collectors.toList());
    }

    private List<JsonObject> others(String dramaId) {
        return ranked(null).stream().filter(d -> !str(d, "duanjuId").equals(dramaId)).collect(Collectors.toList());
    }

    private Object dramaById(String id) {
        JsonObject d = id == null ? null : dramas.get(id);
        return d == null ? new Failure(-1404, "no such drama: " + id) : drama(d, true);
    }

    private Object dramaByUuid(int uuid) {
        for (JsonObject d : dramas.values()) {
            if (d.get("dramaUuid").getAsInt() == uuid) {
                return drama(d, true);
            }
        }
        return new Failure(-1404, "no such drama: " + uuid);
    }

    /** The most popular drama other than the given one that the user neither follows nor has watched. */
    private Object recommendOne(String dramaId) {
        List<JsonObject> rest = others(dramaId);
        for (JsonObject d : rest) {
            if (!follows.containsKey(str(d, "duanjuId")) && !dramaHistory.containsKey(str(d, "duanjuId"))) {
                return drama(d, true);
            }
        }
        return rest.isEmpty() ? new Failure(1, "no other drama") : drama(rest.get(0), true);
    }

    private Object randomCard(Request r) {
        Set<String> selected = new HashSet<>(Arrays.asList(r.get("selectedIds", "").split(",")));
        List<JsonObject> rest = ranked(null).stream().filter(d -> !selected.contains(str(d, "duanjuId"))).collect(Collectors.toList());
        if (rest.isEmpty()) {
            return new Failure(1, "every drama was shown");
        }
        return drama(rest.get((int) (crc(String.join(",", selected)) % rest.size())), true);
    }

    private Object randomWatch() {
        List<JsonObject> all = ranked(null);
        JsonObject pick = all.stream().filter(d -> !dramaHistory.containsKey(str(d, "duanjuId"))).findFirst().orElse(all.get(0));
        return obj("id", "rw-" + str(pick, "duanjuId"), "imageUrl", base + "/media/cover/" + str(pick, "duanjuId") + ".png",
                "jumpUrl", "melvalor://melvalor.com/shortDrama/detail?dramaId=" + str(pick, "duanjuId"),
                "effectiveTimeStart", 0, "effectiveTimeEnd", 4102444800000L,
                "duanjuId", str(pick, "duanjuId"), "title", str(pick, "title"), "source", str(pick, "source"));
    }

    // ---- pages ----

    private static JsonObject page(List<JsonObject> drawers, long offset, boolean hasMore) {
        JsonObject p = new JsonObject();
        p.addProperty("offset", offset);
        p.addProperty("transparent", "");
        JsonArray elements = new JsonArray();
        drawers.forEach(elements::add);
        p.add("elements", elements);
        p.addProperty("hasMore", hasMore);
        return p;
    }

    private static JsonObject drawer(String dataType, String itemKey, List<? extends JsonElement> items, long offset, boolean hasMore) {
        JsonObject d = new JsonObject();
        d.addProperty("title", dataType);
        d.addProperty("dataType", dataType);
        d.addProperty("offset", offset);
        d.addProperty("showTitle", false);
        d.addProperty("hasMore", hasMore);
        JsonArray contents = new JsonArray();
        for (JsonElement item : items) {
            JsonObject content = new JsonObject();
            // a drama item's type is "duanju" (the feed builds its drama entries from those)
            JsonArray type = new JsonArray();
            if (itemKey.equals("duanjuVo")) {
                type.add("duanju");
            } else if (itemKey.equals("categoryItemVo")) {
                type.add(dataType); // the theater makes its tabs of the entries typed duanjuCategory
            }
            content.add("type", type);
            content.add(itemKey, item);
            contents.add(content);
        }
        d.add("contents", contents);
        return d;
    }

    /** One page of dramas in one drawer: items [offset, offset + limit). */
    private JsonObject dramaPage(String dataType, List<JsonObject> list, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = Math.min(list.size(), from + Math.max(1, limit));
        List<JsonObject> items = list.subList(from, to).stream().map(d -> drama(d, false)).collect(Collectors.toList());
        boolean more = to < list.size();
        return page(List.of(drawer(dataType, "duanjuVo", items, to, more)), to, more);
    }

    private Object portalPage(Request r) {
        String reqType = r.get("reqType", "");
        int offset = r.getInt("offset", 0);
        if (reqType.equals("duanjuHistoryList") || r.get("historyType") != null) {
            return historyPage(r.get("historyType", "duanjuHistory"), offset, r.getInt("limit", 15));
        }
        if (reqType.equals("duanjuCategory")) {
            return categoryPage(reqType, true);
        }
        if (reqType.equals("duanjuSlideRank")) {
            return page(List.of(slideRank(ranked(null))), 0, false);
        }
        String category = r.get("categoryId");
        List<JsonObject> list = ranked(category == null || category.isEmpty() ? null : Integer.valueOf(category));
        // sub-categories picked in the theater's panel: the dramas tagged with any of them
        if (!r.get("categoryNames", "").isEmpty()) {
            Set<String> names = new HashSet<>(Arrays.asList(r.get("categoryNames").split(",")));
            list = list.stream().filter(d -> tagged(d, names)).collect(Collectors.toList());
        }
        return dramaPage(reqType.isEmpty() ? "outFlow" : reqType, list, offset, r.getInt("limit", 10));
    }

    private static boolean tagged(JsonObject d, Set<String> names) {
        for (JsonElement t : d.getAsJsonArray("categories")) {
            if (names.contains(t.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The categories, one tab entry each; with the mapping, also each category with its dramas' tags as
     * sub-categories (entries typed duanjuCategoryMapping: the theater's select panel).
     */
    private JsonObject categoryPage(String reqType, boolean withMapping) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            items.add(c.getAsJsonObject());
        }
        JsonObject drawer = drawer(reqType, "categoryItemVo", items, items.size(), false);
        for (JsonObject c : withMapping ? items : List.<JsonObject>of()) {
            Set<String> tags = new LinkedHashSet<>();
            ranked(c.get("categoryId").getAsInt()).forEach(d -> d.getAsJsonArray("categories").forEach(t -> tags.add(t.getAsString())));
            JsonObject mapped = c.deepCopy();
            mapped.add("subCategories", GSON.toJsonTree(tags.stream().map(t -> obj("oppoCategory", t)).collect(Collectors.toList())));
            drawer.getAsJsonArray("contents").add(obj("type", List.of("duanjuCategoryMapping"), "categoryItemVo", mapped));
        }
        return page(List.of(drawer), items.size(), false);
    }

    private JsonObject slideRank(List<JsonObject> list) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : list.subList(0, Math.min(3, list.size()))) {
            items.add(obj("duanjuVo", drama(d, false)));
        }
        return drawer("duanjuSlideRank", "duanjuSlideRankVo", items, items.size(), false);
    }

    /**
     * The home feed: dramas by popularity from the offset in the query, each on its current episode; an offset past
     * the last drama starts from the first again, as an endless recommendation feed does.
     */
    private Object feed(Request r) {
        List<JsonObject> list = ranked(null);
        return dramaPage("outFlow", list, r.getInt("offset", 0) % Math.max(1, list.size()), r.getInt("limit", 5));
    }

    private Object historyPage(String historyType, int offset, int limit) {
        boolean audio = historyType.equals("audiobookHistory");
        List<Map.Entry<String, JsonObject>> entries = new ArrayList<>((audio ? bookHistory : dramaHistory).entrySet());
        entries.sort(Comparator.comparingLong((Map.Entry<String, JsonObject> e) -> e.getValue().get("time").getAsLong()).reversed());
        int from = Math.min(offset, entries.size());
        int to = Math.min(entries.size(), from + limit);
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : entries.subList(from, to)) {
            long time = e.getValue().get("time").getAsLong();
            items.add(audio ? obj("historyTime", time, "audiobookVo", book(books.get(e.getKey())))
                    : obj("historyTime", time, "duanjuVo", drama(dramas.get(e.getKey()), false)));
        }
        boolean more = to < entries.size();
        return page(List.of(drawer("duanju_history_list", audio ? "audiobookHistoryVo" : "dramaHistoryVo", items, to, more)), to, more);
    }

    private Object followPage(Request r) {
        int offset = r.getInt("offset", 0);
        int limit = r.getInt("limit", 15);
        List<String> ids = new ArrayList<>(follows.keySet());
        java.util.Collections.reverse(ids);
        int from = Math.min(offset, ids.size());
        int to = Math.min(ids.size(), from + limit);
        List<JsonObject> items = ids.subList(from, to).stream().map(id -> drama(dramas.get(id), false)).collect(Collectors.toList());
        boolean more = to < ids.size();
        List<JsonObject> drawers = new ArrayList<>();
        if (offset == 0) {
            drawers.add(slideRank(ranked(null).stream().filter(d -> !follows.containsKey(str(d, "duanjuId"))).collect(Collectors.toList())));
        }
        drawers.add(drawer("binge_watch_list", "duanjuVo", items, to, more));
        return page(drawers, to, more);
    }

    private Object likePage(Request r) {
        List<String> ids = new ArrayList<>(likes.keySet());
        java.util.Collections.reverse(ids);
        int from = Math.min(r.getInt("offset", 0), ids.size());
        int to = Math.min(ids.size(), from + r.getInt("limit", 50));
        List<JsonObject> items = ids.subList(from, to).stream().map(id -> drama(dramas.get(id), false)).collect(Collectors.toList());
        boolean more = to < ids.size();
        return page(List.of(drawer("like_episode_list", "duanjuVo", items, to, more)), to, more);
    }

    private Object dramaDetailPage(Request r) {
        Object one = dramaByUuid(r.getInt("dramaUuid", -1));
        if (one instanceof Failure) {
            return one;
        }
        JsonObject d = (JsonObject) one;
        List<JsonObject> rest = others(str(d, "duanjuId")).stream().map(x -> drama(x, false)).collect(Collectors.toList());
        return page(List.of(drawer("duanju", "duanjuVo", List.of(d), 1, false),
                drawer("recommendDuanju", "duanjuVo", rest, rest.size(), false)), rest.size(), false);
    }

    private Object actorPage(Request r) {
        int actorId = r.getInt("actorId", -1);
        JsonObject actor = actor(actorId);
        if (actor == null) {
            return new Failure(1, "no such actor: " + actorId);
        }
        List<JsonObject> theirs = ranked(null).stream().filter(d -> hasActor(d, actorId)).collect(Collectors.toList());
        JsonObject dramaPart = dramaPage("duanju", theirs, r.getInt("offset", 0), r.getInt("limit", 20));
        List<JsonObject> drawers = new ArrayList<>();
        drawers.add(drawer("actor", "actorVo", List.of(actor), 1, false));
        dramaPart.getAsJsonArray("elements").forEach(e -> drawers.add(e.getAsJsonObject()));
        return page(drawers, dramaPart.get("offset").getAsLong(), dramaPart.get("hasMore").getAsBoolean());
    }

    private Object hotDramaRank(Request r) {
        int rankId = r.getInt("rankId", 1);
        List<JsonObject> list = ranked(null);
        if (rankId == 2) {
            list.sort(Comparator.comparingInt((JsonObject d) -> d.get("dramaUuid").getAsInt()).reversed());
        }
        JsonArray items = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject d = drama(list.get(i), false);
            d.addProperty("duanjuType", 1);
            d.addProperty("contentRankID", String.valueOf(rankId));
            d.addProperty("contentRankPos", String.valueOf(i + 1));
            items.add(d);
        }
        return obj("rankVoList", data.get("ranks"), "rankItemList", items);
    }

    private Object collectionList(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("collections")) {
            all.add(collection(c.getAsJsonObject(), 0, Integer.MAX_VALUE));
        }
        int from = Math.min(r.getInt("offset", 0), all.size());
        int to = Math.min(all.size(), from + 10);
        return obj("hasMore", to < all.size(), "offset", to, "elements", GSON.toJsonTree(all.subList(from, to)));
    }

    private Object collectionDetail(Request r) {
        long id = Long.parseLong(r.get("collectionId", "-1"));
        for (JsonElement c : data.getAsJsonArray("collections")) {
            if (c.getAsJsonObject().get("collectionId").getAsLong() == id) {
                int offset = r.getInt("offset", 0);
                int limit = r.getInt("limit", 10);
                int size = c.getAsJsonObject().getAsJsonArray("dramas").size();
                int to = Math.min(size, offset + limit);
                JsonArray one = new JsonArray();
                one.add(collection(c.getAsJsonObject(), offset, limit));
                return obj("hasMore", to < size, "offset", to, "elements", one);
            }
        }
        return new Failure(1, "no such collection: " + id);
    }

    private JsonObject collection(JsonObject c, int offset, int limit) {
        JsonArray ids = c.getAsJsonArray("dramas");
        JsonArray items = new JsonArray();
        for (int i = offset; i < ids.size() && i < (long) offset + limit; i++) {
            items.add(drama(dramas.get(ids.get(i).getAsString()), false));
        }
        return obj("collectionId", c.get("collectionId").getAsLong(), "title", str(c, "title"), "subTitle", str(c, "subTitle"),
                "coverImageUrl", base + "/media/cover/" + ids.get(0).getAsString() + ".png", "itemList", items);
    }

    private Object historyGuide() {
        if (dramaHistory.isEmpty()) {
            return new Failure(1, "no history");
        }
        Map.Entry<String, JsonObject> last = null;
        for (Map.Entry<String, JsonObject> e : dramaHistory.entrySet()) {
            if (last == null || e.getValue().get("time").getAsLong() >= last.getValue().get("time").getAsLong()) {
                last = e;
            }
        }
        return obj("historyGuide", obj("autoDismissTime", 5, "historyVo",
                obj("historyTime", last.getValue().get("time").getAsLong(), "duanjuVo", drama(dramas.get(last.getKey()), false))));
    }

    private Object uninstallPage() {
        JsonArray list = new JsonArray();
        for (JsonObject d : ranked(null)) {
            if (!dramaHistory.containsKey(str(d, "duanjuId"))) {
                list.add(obj("duanjuId", str(d, "duanjuId"), "source", str(d, "source"), "dramaUuid", d.get("dramaUuid").getAsInt(),
                        "title", str(d, "title"), "coverImageUrl", base + "/media/cover/" + str(d, "duanjuId") + ".png", "tag", str(d, "tag")));
            }
        }
        return obj("rewardUninstallText", gold > 0 ? str(data, "uninstallText") + " (" + gold + ")" : str(data, "uninstallText"),
                "moreCollectCoverImageUrl", base + "/media/cover/more.png", "dataList", list);
    }

    private Object deskCard() {
        JsonArray items = new JsonArray();
        List<String> ids = new ArrayList<>(follows.keySet());
        java.util.Collections.reverse(ids);
        for (String id : ids) {
            JsonObject d = dramas.get(id);
            items.add(obj("duanjuId", id, "title", str(d, "title"), "coverImageUrl", base + "/media/cover/" + id + ".png",
                    "source", str(d, "source"), "tag", str(d, "tag"),
                    "jumpUrl", "melvalor://melvalor.com/shortDrama/detail?dramaId=" + id));
        }
        return obj("title", "Following", "elements", items);
    }

    // ---- follow, history, likes, unlocks ----

    private Object addFollow(Request r) {
        String id = r.get("duanjuId");
        if (id == null || !dramas.containsKey(id)) {
            return new Failure(-1404, "no such drama: " + id);
        }
        boolean added = !follows.containsKey(id);
        follows.put(id, System.currentTimeMillis());
        if (r.get("rewardType", "").isEmpty()) {
            return obj("bingeWatchResult", true);
        }
        return obj("bingeWatchResult", true, "rewardResult", followReward(r, dramas.get(id), added));
    }

    /**
     * The reward a signed follow asks for (rewardType, rewardNum: a count or "all"): once a drama and nonce, for a new
     * follow, it unlocks that many of the drama's locked episodes; index is the first of them.
     */
    private JsonObject followReward(Request r, JsonObject d, boolean added) {
        String id = str(d, "duanjuId");
        boolean fresh = !r.get("sign", "").isEmpty() && !r.get("nonce", "").isEmpty() && usedNonces.add(r.get("nonce"));
        if (!added || !fresh || !rewardedFollows.add(id + "/" + r.get("rewardType"))) {
            return obj("success", false, "index", 0, "ret", 1);
        }
        String num = r.get("rewardNum", "0");
        int left = num.equals("all") ? Integer.MAX_VALUE : Math.max(0, Integer.parseInt(num.matches("\\d+") ? num : "0"));
        int first = 0;
        for (int i = 1; i <= d.get("total").getAsInt() && left > 0; i++) {
            if (!isUnlocked(d, i)) {
                unlocked.computeIfAbsent(id, k -> new HashSet<>()).add(i);
                first = first == 0 ? i : first;
                left--;
            }
        }
        return obj("success", first > 0, "index", first, "ret", 0);
    }

    private Object removeAll(Map<String, ?> map, List<String> ids) {
        if (ids.isEmpty()) {
            return new Failure(1, "delInfos is empty");
        }
        boolean any = false;
        for (String id : ids) {
            any |= map.remove(id) != null;
        }
        return any;
    }

    private Object addHistory(Request r) {
        String id = r.get("duanjuId");
        JsonObject d = id == null ? null : dramas.get(id);
        if (d == null) {
            return new Failure(-1404, "no such drama: " + id);
        }
        int index = Math.max(1, Math.min(d.get("total").getAsInt(), r.getInt("index", 1)));
        dramaHistory.remove(id);
        dramaHistory.put(id, obj("episodeId", r.get("episodeId", id + "e" + index), "index", index,
                "playPosition", Long.parseLong(r.get("playPosition", "0")), "time", System.currentTimeMillis()));
        return true;
    }

    private Object addBookHistory(Request r) {
        String id = r.get("bookId");
        if (id == null || !books.containsKey(id)) {
            return new Failure(1, "no such book: " + id);
        }
        bookHistory.remove(id);
        bookHistory.put(id, obj("chapterId", r.get("chapterId", id + "c1"), "playPosition", Long.parseLong(r.get("playPosition", "0")),
                "time", System.currentTimeMillis()));
        return true;
    }

    private Object addRelation(Request r) {
        String id = r.get("duanjuId");
        JsonObject d = id == null ? null : dramas.get(id);
        if (d == null) {
            return new Failure(-1404, "no such drama: " + id);
        }
        int index = r.getInt("episodeIndex", 1);
        boolean delete = r.get("operateType", "ADD").equalsIgnoreCase("DEL");
        Set<Integer> liked = likes.remove(id);
        if (liked == null) {
            liked = new LinkedHashSet<>();
        }
        boolean changed = delete ? liked.remove(index) : liked.add(index);
        if (!liked.isEmpty()) {
            likes.put(id, liked);
        }
        return obj("processResult", changed, "resultMsg", (delete ? "del " : "add ") + r.get("relationType", "likeEpisode"));
    }

    private Object unlock(Request r) {
        String id = r.get("duanjuId");
        JsonObject d = id == null ? null : dramas.get(id);
        if (d == null) {
            return new Failure(-1404, "no such drama: " + id);
        }
        Set<Integer> set = unlocked.computeIfAbsent(id, k -> new HashSet<>());
        boolean any = false;
        for (String episodeId : r.get("episodeIds", "").split(",")) {
            int at = episodeId.lastIndexOf('e');
            if (episodeId.startsWith(id) && at > 0) {
                int index = Integer.parseInt(episodeId.substring(at + 1));
                any |= index <= d.get("total").getAsInt() && set.add(index);
            }
        }
        return any;
    }

    // ---- search ----

    private Object search(Request r) {
        String keyword = r.get("keyword", "").toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return new Failure(1, "keyword missing");
        }
        List<JsonObject> found = ranked(null).stream().filter(d -> matches(d, keyword)).collect(Collectors.toList());
        int pageIndex = Math.max(1, r.getInt("pageIndex", 1));
        return dramaPage("dramaSearchList", found, (pageIndex - 1) * 10, 10);
    }

    private boolean matches(JsonObject d, String keyword) {
        if (str(d, "title").toLowerCase(Locale.ROOT).contains(keyword) || str(d, "desc").toLowerCase(Locale.ROOT).contains(keyword)) {
            return true;
        }
        for (JsonElement a : d.getAsJsonArray("actors")) {
            if (str(actor(a.getAsInt()), "name").toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Titles with a word, and actor names, that start with the keyword. */
    private Object suggestion(Request r) {
        String prefix = r.get("keyword", "").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        if (!prefix.isEmpty()) {
            for (JsonObject d : ranked(null)) {
                for (String word : str(d, "title").toLowerCase(Locale.ROOT).split("\\s+")) {
                    if (word.startsWith(prefix) || str(d, "title").toLowerCase(Locale.ROOT).startsWith(prefix)) {
                        list.add(obj("suggestion", str(d, "title"), "hotSearch", d.get("popularity").getAsInt() >= 1000, "isActor", false));
                        break;
                    }
                }
            }
            for (JsonElement a : data.getAsJsonArray("actors")) {
                if (str(a, "name").toLowerCase(Locale.ROOT).startsWith(prefix)) {
                    list.add(obj("suggestion", str(a, "name"), "hotSearch", false, "isActor", true));
                }
            }
        }
        return obj("suggestionResults", list);
    }

    private Object hotWords() {
        JsonArray list = new JsonArray();
        for (JsonObject d : ranked(null)) {
            list.add(obj("showTag", 0, "duanjuId", str(d, "duanjuId"), "dramaUuid", d.get("dramaUuid").getAsInt(), "source", str(d, "source"),
                    "title", str(d, "title"), "episodeTotalLikeText", String.valueOf(d.get("episodeLikes").getAsInt() * d.get("total").getAsInt()),
                    "coverImageUrl", base + "/media/cover/" + str(d, "duanjuId") + ".png", "total", d.get("total").getAsInt()));
        }
        return obj("hotSearchRank", obj("title", "Hot searches", "hotSearchRankList", list));
    }

    private Object darkWords() {
        JsonArray list = new JsonArray();
        for (JsonElement w : data.getAsJsonArray("darkWords")) {
            list.add(obj("hotWord", w.getAsString(), "showTag", 0));
        }
        return obj("dataList", list);
    }

    private Object searchRecommend(Request r) {
        if (r.get("reqType", "").equals("duanjuCategory")) {
            return categoryPage("duanjuCategory", false);
        }
        String category = r.get("categoryId");
        return dramaPage(r.get("reqType", "searchRecommendCard"),
                ranked(category == null || category.isEmpty() ? null : Integer.valueOf(category)), r.getInt("offset", 0), r.getInt("limit", 10));
    }

    // ---- audio books ----

    private JsonObject book(JsonObject b) {
        String id = str(b, "bookId");
        JsonObject o = new JsonObject();
        o.addProperty("bookId", id);
        o.addProperty("title", str(b, "title"));
        o.addProperty("coverImageUrl", base + "/media/cover/" + id + ".png");
        o.addProperty("description", str(b, "description"));
        o.addProperty("popularity", b.get("popularity").getAsInt());
        o.add("attributes", b.get("attributes"));
        o.addProperty("isFinished", b.get("isFinished").getAsInt());
        o.addProperty("chapterTotalNum", b.get("chapters").getAsInt());
        o.addProperty("source", "melvalor");
        JsonObject history = bookHistory.get(id);
        int current = history == null ? 1 : Integer.parseInt(str(history, "chapterId").substring(id.length() + 1));
        JsonObject chapter = chapter(b, current);
        if (history != null) {
            chapter.addProperty("playPosition", history.get("playPosition").getAsLong());
        }
        o.add("currentChapter", chapter);
        o.addProperty("currentChapterNum", current);
        return o;
    }

    private JsonObject chapter(JsonObject b, int num) {
        String id = str(b, "bookId");
        return obj("chapterId", id + "c" + num, "chapterNum", num, "chapterTitle", str(b, "title") + " " + num,
                "playUrl", base + "/media/audio/" + id + "/" + num + ".mp3", "mediaType", "audio", "duration", 600000L);
    }

    /** Pages count from 0; a page past the end starts the list over (the app opens it on a page it picks at random). */
    private Object bookList(Request r) {
        int size = Math.max(1, r.getInt("pageSize", 10));
        List<JsonObject> all = new ArrayList<>(books.values());
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), Math.max(0, r.getInt("pageNum", 0)) % pages * size);
        int to = Math.min(all.size(), from + size);
        JsonArray items = new JsonArray();
        all.subList(from, to).forEach(b -> items.add(book(b)));
        return obj("elements", items, "hasMore", to < all.size(), "offset", to);
    }

    private Object bookDetail(Request r) {
        JsonObject b = books.get(r.get("bookId", ""));
        if (b == null) {
            return new Failure(1, "no such book: " + r.get("bookId"));
        }
        JsonObject o = book(b);
        int total = b.get("chapters").getAsInt();
        int start = Math.max(1, r.getInt("chapterStartIndex", 1));
        int size = Math.max(1, r.getInt("chapterPageSize", total));
        JsonArray chapters = new JsonArray();
        for (int i = start; i <= total && i < start + size; i++) {
            chapters.add(chapter(b, i));
        }
        o.add("chapterList", chapters);
        o.addProperty("hasMoreChapter", start + size <= total);
        return o;
    }

    private Object bookPlayUrl(Request r) {
        JsonObject b = books.get(r.get("bookId", ""));
        String chapterId = r.get("chapterId", "");
        if (b == null || !chapterId.startsWith(str(b, "bookId") + "c")) {
            return new Failure(3001, "no such chapter: " + chapterId);
        }
        int num = Integer.parseInt(chapterId.substring(str(b, "bookId").length() + 1));
        if (num < 1 || num > b.get("chapters").getAsInt()) {
            return new Failure(3001, "no such chapter: " + chapterId);
        }
        return obj("playUrl", str(chapter(b, num), "playUrl"), "expiresIn", 3600, "bitrate", 64, "timestamp", System.currentTimeMillis());
    }

    // ---- welfare, assets, red dots ----

    /** The server's date: watch time and daily tasks count for the day, a new day starts them at none. */
    private String today() {
        return java.time.LocalDate.now(clock).toString();
    }

    private long viewSeconds() {
        return viewSeconds.getOrDefault(today(), 0L);
    }

    /** A daily task's (period 1) sub-task is done once a day, a once task's (period 0) once. */
    private boolean completed(JsonObject t, int taskId) {
        return t.get("period").getAsInt() == 0 ? completedTasks.values().stream().anyMatch(done -> done.contains(taskId))
                : doneToday(taskId);
    }

    private boolean doneToday(int taskId) {
        return completedTasks.getOrDefault(today(), Set.of()).contains(taskId);
    }

    private JsonObject task(JsonObject t) {
        JsonArray subs = new JsonArray();
        int done = 0;
        int sort = 0;
        for (JsonElement s : t.getAsJsonArray("subTasks")) {
            JsonObject sub = s.getAsJsonObject();
            boolean complete = completed(t, sub.get("taskId").getAsInt());
            done += complete ? 1 : 0;
            subs.add(obj("taskId", sub.get("taskId").getAsInt(), "taskCode", str(sub, "taskCode"), "title", str(sub, "title"),
                    "subTitle", "", "condition", sub.get("condition").getAsInt(), "reward", sub.get("reward").getAsInt(),
                    "completeStatus", complete ? 1 : 0, "circleReward", 0, "sort", ++sort));
        }
        int status = done == t.getAsJsonArray("subTasks").size() ? 1 : 0;
        return obj("taskId", t.get("taskId").getAsInt(), "taskCode", str(t, "taskCode"), "title", str(t, "title"),
                "subTitle", str(t, "subTitle"), "totalReward", t.get("totalReward").getAsInt(), "subTaskList", subs,
                "completeStatus", status, "currentSeconds", viewSeconds(), "sort", t.get("taskId").getAsInt(),
                "period", t.get("period").getAsInt(), "todayCompleteStatus", status, "lastCompleteTime", 0L);
    }

    private JsonObject taskByCode(String code) {
        for (JsonElement t : data.getAsJsonArray("tasks")) {
            if (str(t, "taskCode").equals(code)) {
                return task(t.getAsJsonObject());
            }
        }
        return null;
    }

    private Object taskConfig(String transparent) {
        return obj("transparent", transparent, "riskLevel", "low", "redPacketUser", false,
                "viewDramaTask", taskByCode("viewDrama"), "newUserGiftPackTask", taskByCode("newUserGiftPack"),
                "signInTask", taskByCode("signIn"), "treasureBoxTask", taskByCode("treasureBox"),
                "sessionAvailable", true, "supportReward", true, "isSupportReward", true, "timestamp", System.currentTimeMillis());
    }

    /** Completes one sub-task once, when its condition is met (watch tasks: seconds watched), and pays its coins. */
    private Object completeTask(Request r) {
        int taskId = r.getInt("taskId", -1);
        for (JsonElement t : data.getAsJsonArray("tasks")) {
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("subTasks")) {
                JsonObject sub = s.getAsJsonObject();
                if (sub.get("taskId").getAsInt() != taskId) {
                    continue;
                }
                if (completed(t.getAsJsonObject(), taskId)) {
                    return new Failure(2, "task already completed");
                }
                if (str(sub, "taskCode").equals("viewDrama") && viewSeconds() < sub.get("condition").getAsInt()) {
                    return new Failure(3, "watched " + viewSeconds() + " of " + sub.get("condition").getAsInt() + " seconds");
                }
                completedTasks.computeIfAbsent(today(), d -> new HashSet<>()).add(taskId);
                int reward = sub.get("reward").getAsInt();
                gold += reward;
                JsonArray list = new JsonArray();
                list.add(obj("taskId", taskId, "reward", reward));
                return obj("reward", reward, "riskLevel", "low", "taskCompleteTaskList", list);
            }
        }
        return new Failure(1, "no such task: " + taskId);
    }

    private Object menuList() {
        String latest = "";
        for (String id : likes.keySet()) {
            latest = str(dramas.get(id), "title");
        }
        return obj("myLike", obj("latestLikeName", latest), "scrollBanner", obj("dataList", data.get("banners"), "strategyId", "s1"));
    }

    private Object redDots() {
        return obj("signIn", dot("signIn", 21), "treasureBox", dot("treasureBox", 31), "mealAllowance", 0,
                "withdraw", gold > 0 ? dot("withdraw", -1) : 0, "contentUpdate", 0);
    }

    private int dot(String name, int taskId) {
        return clearedRedDots.contains(name) || doneToday(taskId) ? 0 : 1;
    }

    private Object clearRedDots(Request r) {
        if (r.json != null && r.json.isJsonObject()) {
            for (String key : r.json.getAsJsonObject().keySet()) {
                JsonElement v = r.json.getAsJsonObject().get(key);
                if (v.isJsonArray()) {
                    v.getAsJsonArray().forEach(e -> clearedRedDots.add(e.getAsString()));
                } else {
                    clearedRedDots.add(v.isJsonPrimitive() ? v.getAsString() : key);
                }
            }
        }
        return record(r);
    }

    // ---- teen mode ----

    private Object securityQuestions() {
        JsonArray list = new JsonArray();
        for (JsonElement q : data.getAsJsonArray("securityQuestions")) {
            int id = q.getAsJsonObject().get("questionId").getAsInt();
            list.add(obj("questionId", id, "question", str(q, "question"), "hadSet", securityAnswers.containsKey(id)));
        }
        return list;
    }

    /** Sets the answer to a security question: enabled is the question (step), password the answer. */
    private Object setTeenMode(Request r) {
        String answer = r.get("password", "");
        if (answer.isEmpty()) {
            return new Failure(1, "answer missing");
        }
        securityAnswers.put(r.getInt("enabled", 1), answer);
        return true;
    }

    /** Sets the four-digit password and turns teen mode on; false when it isn't four digits. */
    private Object setTeenPassword(Request r) {
        String password = r.get("password", "");
        if (!password.matches("\\d{4}")) {
            return false;
        }
        teenPassword = password;
        teenMode = true;
        return true;
    }

    /** Checks the password; a match turns teen mode off. */
    private Object verifyTeenPassword(Request r) {
        boolean match = teenPassword != null && teenPassword.equals(r.get("password", ""));
        if (match) {
            teenMode = false;
        }
        return match;
    }

    /** A right answer to the security question clears the password, so a new one can be set. */
    private Object resetTeenPassword(Request r) {
        boolean right = r.get("newPassword", "").equals(securityAnswers.get(r.getInt("questionId", -1)));
        if (right) {
            teenPassword = null;
        }
        return right;
    }

    // ---- sign-in ----

    /**
     * v2/user/login: an account token the data lists signs its user in (header {1 ret 0, 5 feedSession},
     * payload the UserInfo message {1 uid, 3 nickname, 4 avatar, 5 userType 1, 6 session, 9 buuid,
     * 17 age class}, the session derived from token and uid); any other token is refused.
     */
    private byte[] login(String token) {
        for (JsonElement a : data.has("accounts") ? data.getAsJsonArray("accounts") : new JsonArray()) {
            if (token == null || token.isEmpty() || !token.equals(str(a, "token"))) {
                continue;
            }
            String uid = str(a, "uid");
            try {
                ByteArrayOutputStream header = new ByteArrayOutputStream();
                CodedOutputStream h = CodedOutputStream.newInstance(header);
                h.writeInt32(1, 0);
                h.writeString(2, "success");
                h.writeString(5, "feed-" + Long.toHexString(crc(uid + "/feed/" + token)));
                h.flush();
                ByteArrayOutputStream user = new ByteArrayOutputStream();
                CodedOutputStream u = CodedOutputStream.newInstance(user);
                u.writeString(1, uid);
                u.writeString(3, str(a, "nickname"));
                u.writeString(4, str(a, "avatar"));
                u.writeInt32(5, 1);
                u.writeString(6, "session-" + Long.toHexString(crc(uid + "/" + token)));
                u.writeInt64(9, Long.parseLong(uid));
                u.writeString(17, "ADULT");
                u.flush();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                CodedOutputStream o = CodedOutputStream.newInstance(out);
                o.writeBytes(1, com.google.protobuf.ByteString.copyFrom(header.toByteArray()));
                o.writeBytes(2, com.google.protobuf.ByteString.copyFrom(user.toByteArray()));
                o.flush();
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return notSignedIn();
    }

    /** The protobuf envelope read by the webservice stand-in: field 1 the header {1 ret, 2 msg}, no payload. */
    private static byte[] notSignedIn() {
        try {
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            CodedOutputStream h = CodedOutputStream.newInstance(header);
            h.writeInt32(1, NOT_SIGNED_IN);
            h.writeString(2, "not signed in");
            h.flush();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CodedOutputStream o = CodedOutputStream.newInstance(out);
            o.writeBytes(1, com.google.protobuf.ByteString.copyFrom(header.toByteArray()));
            o.flush();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- splash, channels, media ----

    private Object splashList() {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("splash")) {
            if (s.getAsJsonObject().get("beginTime").getAsLong() <= now && now <= s.getAsJsonObject().get("endTime").getAsLong()) {
                list.add(s);
            }
        }
        return obj("data", list);
    }

    private Object channelList(Request r) {
        String tabType = r.get("tabType");
        String tabId = r.get("tabId");
        JsonArray list = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("channels")) {
            if ((tabType == null || tabType.equals(str(c, "tabType"))) && (tabId == null || tabId.equals(str(c, "tabId")))) {
                list.add(c);
            }
        }
        return obj("channelList", list, "channelStrategyId", "default");
    }

    /** Pictures are one-colour PNGs (the colour from the name), an update APK a few bytes; there are no videos or sounds. */
    private static Answer media(String path) {
        if (path.endsWith(".apk")) {
            return new Answer(200, "application/vnd.android.package-archive", ("PK\3\4 " + path).getBytes(StandardCharsets.UTF_8));
        }
        if (!path.endsWith(".png")) {
            return Answer.json(404, "{\"ret\":404,\"msg\":\"no media: " + path + "\"}");
        }
        return new Answer(200, "image/png", Png.solid(8, 8, 0x404040 + (int) (crc(path) & 0x7F7F7F)));
    }

    /** An H5 page the server's answers name (the welfare page, the privacy documents): a plain page titled with its name. */
    private static Answer page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".html".length());
        return new Answer(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                + "</title></head><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // ---- JS API permissions, track uploads ----

    /**
     * The JS APIs a page's host may call (the data's "jsApis": host, its level-2 key, the APIs), each for a day:
     * code 0 when signLevel2 is the key's HMAC-SHA1 of url + timestamp, else 1.
     */
    private JsonObject jsApiList(Request r) {
        String url = r.get("url", "");
        String host = url.replaceFirst("^[a-z]+://", "").replaceFirst("[:/?#].*$", "");
        for (JsonElement e : data.has("jsApis") ? data.getAsJsonArray("jsApis") : new JsonArray()) {
            if (str(e, "host").equals(host) && hex(digest("HmacSHA1", str(e, "key"), url + r.get("timestamp", ""))).equals(r.get("signLevel2"))) {
                JsonArray infos = new JsonArray();
                for (JsonElement api : e.getAsJsonObject().getAsJsonArray("apis")) {
                    infos.add(obj("api", api.getAsString(), "expiretime", System.currentTimeMillis() / 1000 + 86400));
                }
                return obj("code", 0, "msg", "success", "data", obj("jsApiInfos", infos));
            }
        }
        return obj("code", 1, "msg", "no JS APIs for " + host);
    }

    /**
     * An upload of the track SDK (v3_1/{method}/{appId}): its events as a gzipped JSON array, enciphered with the app's key
     * (AES/CBC/PKCS5, the iv in the query) and signed with the MD5 of the sorted query, the body and the key. The app ids
     * and their registered keys are the data's "trackApps"; the key is the one the sign was made with. Each event is kept
     * ({@link #trackedEvents}).
     */
    private Object trackUpload(Request r) {
        String appId = r.path.substring(r.path.lastIndexOf('/') + 1);
        Map<String, String> query = new java.util.TreeMap<>(r.params);
        query.remove("sign");
        query.put("iv", query.getOrDefault("iv", "").replace(' ', '+')); // form decoding read the iv's '+' as spaces
        String signed = query.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        for (JsonElement a : data.has("trackApps") ? data.getAsJsonArray("trackApps") : new JsonArray()) {
            for (JsonElement k : str(a, "appId").equals(appId) ? a.getAsJsonObject().getAsJsonArray("appKeys") : new JsonArray()) {
                byte[] key = k.getAsString().getBytes(StandardCharsets.UTF_8);
                try {
                    ByteArrayOutputStream signedBytes = new ByteArrayOutputStream();
                    signedBytes.write(signed.getBytes(StandardCharsets.UTF_8));
                    signedBytes.write(r.body);
                    signedBytes.write(key);
                    if (!hex(java.security.MessageDigest.getInstance("MD5").digest(signedBytes.toByteArray())).equals(r.get("sign"))) {
                        continue;
                    }
                    javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(Arrays.copyOf(key, 16), "AES"),
                            new javax.crypto.spec.IvParameterSpec(java.util.Base64.getDecoder().decode(query.get("iv"))));
                    byte[] events = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(cipher.doFinal(r.body))).readAllBytes();
                    JsonParser.parseString(new String(events, StandardCharsets.UTF_8)).getAsJsonArray()
                            .forEach(e -> tracked.add(obj("appId", appId, "event", e)));
                    return true;
                } catch (IOException | java.security.GeneralSecurityException | RuntimeException e) {
                    return new Failure(3, "unreadable upload: " + e);
                }
            }
        }
        return new Failure(2, "no key of app " + appId + " signs this upload");
    }

    private static byte[] digest(String algorithm, String key, String data) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance(algorithm);
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xFF));
        }
        return out.toString();
    }

    // ---- ads ----

    /**
     * The feed ads a test filled for the request's adType ({@link #set} "ads"; none by default): adCount of them, else
     * one per listed ad position (placed there), else one. Each request is kept with the reports.
     */
    private Object ads(Request r) {
        return ads(r, r.get("adType", ""));
    }

    /** The ads stored under the slot's type (none stored: no ad), as many as asked for (default one a position). */
    private Object ads(Request r, String adType) {
        record(r);
        JsonObject all = data.has("ads") ? data.getAsJsonObject("ads") : new JsonObject();
        JsonArray stored = all.has(adType) ? all.getAsJsonArray(adType) : new JsonArray();
        String[] positions = r.get("adPositions", "").isEmpty() ? new String[0] : r.get("adPositions").split(",");
        int count = r.getInt("adCount", Math.max(1, positions.length));
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(count, stored.size()); i++) {
            JsonObject ad = stored.get(i).getAsJsonObject().deepCopy();
            if (i < positions.length) {
                ad.addProperty("pos", Integer.parseInt(positions[i].trim()));
            }
            out.add(ad);
        }
        return obj("mixAds", new JsonArray(), "sdkAds", out);
    }

    // ---- helpers ----

    /** Keeps a report, feedback or push as received; the answer is true. */
    private boolean record(Request r) {
        reports.add(obj("path", r.path, "params", GSON.toJsonTree(r.params), "body", r.json == null ? JsonNull.INSTANCE : r.json,
                "time", System.currentTimeMillis()));
        return true;
    }

    /** The server's clock, whose date ({@link #today}) the watched seconds and completed tasks count for. */
    private java.time.Clock clock = java.time.Clock.systemDefaultZone();

    /** Sets the server's clock (tests: the next day). */
    public synchronized void setClock(java.time.Clock clock) {
        this.clock = clock;
    }

    /** Paths a test made fail, with their message: each answers a failed ResultData (ret 1). */
    private final Map<String, String> failing = new HashMap<>();

    /** Makes the path answer a failure with this message from now on; a null message lets it answer again. */
    public synchronized void fail(String path, String msg) {
        if (msg == null) {
            failing.remove(path);
        } else {
            failing.put(path, msg);
        }
    }

    /** Paths a test holds: their answers wait until it lets them go, as on a slow network. */
    private final Set<String> held = new HashSet<>();

    /** Holds the path's answers (true) until let go (false). */
    public synchronized void hold(String path, boolean on) {
        if (on) {
            held.add(path);
        } else {
            held.remove(path);
            notifyAll();
        }
    }

    /**
     * Replaces one entry of the served data (tests), e.g. "config" or "serverConfig", or fills "ads" (the feed ads by
     * ad type: none unless a test sets them); null removes it. Answers the entry it replaced.
     */
    public synchronized JsonElement set(String key, JsonElement value) {
        JsonElement old = data.remove(key);
        if (value != null) {
            data.add(key, value);
        }
        return old;
    }

    /** The reports, feedback and pushes received so far, oldest first. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The events the track SDK uploaded so far, oldest first: {appId, event (its group, id, info, ...)}. */
    public synchronized List<JsonObject> trackedEvents() {
        return new ArrayList<>(tracked);
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static long crc(String s) {
        CRC32 crc = new CRC32();
        crc.update(s.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    /** An object from key/value pairs; values go through Gson. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }
}
