// Stand-in for the app's backend: one handler per call the app makes, each answering from the stored
// state. Paths match module/http/Url.java and network/api/ApiUrls.java of the app; a path ending in
// "/" takes the rest of the URL as its argument.
package backend;

import backend.BackendServer.Req;
import backend.Store.Activity;
import backend.Store.Group;
import backend.Store.Message;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.fail;

/**
 * Serves each app call from the shared Store: the constructor maps path keys to handlers, and
 * route picks the handler for a request path, storing any trailing argument in the Req. Handlers
 * read the body through Req, update users, groups, activities and uploads in the Store, and return
 * a value that the caller sends back; errors are raised by throwing what fail builds. Fixed
 * catalogs (cards, medals, dictionary, versions, weather, questions) come from Data. Steps, sport
 * and profile changes call checkMedals, and most social actions call post, which adds a message to
 * a user's inbox.
 */
class Api {

    /**
     * One route's work: it receives the parsed request and returns the reply payload, which may be
     * null when only a message is set on the Req.
     */
    interface Handler {
        Object run(Req r) throws Exception;
    }

    static final String LOGIN = "user/login";
    static final int MEMBER_LIMIT = 100;

    private final Store s;
    /**
     * Path keys without a leading slash. A key ending in "/" is a prefix route; no such key is a
     * prefix of another, so at most one of them can match a path.
     */
    private final Map<String, Handler> routes = new HashMap<>();
    /**
     * Shared by every pick call, which draws the random nickname parts.
     */
    private final Random random = new Random();

    Api(Store store) {
        s = store;
        routes.put(LOGIN, this::login);
        routes.put("user/logout", this::logout);
        routes.put("user/modifyInfo", this::modifyInfo);
        routes.put("user/queryInfo", r -> profile(r.user()));
        routes.put("user/randomNickname", r -> pick("nickAdjectives") + pick("nickNouns"));
        routes.put("user/qrcode", r -> Pages.qr("user_" + r.user().id, 300, 300));
        routes.put("file/uploadPicture", this::uploadPicture);
        routes.put("file/uploadImages", this::uploadImages);
        routes.put("friend/addByQrcode/", this::addByQrcode);
        routes.put("friend/careAboutList", r -> friends(r.user(), false));
        routes.put("friend/newFriendList", this::newFriends);
        routes.put("friend/batchConcern", this::batchConcern);
        routes.put("friend/search/", this::search);
        routes.put("friend/list", r -> friends(r.user(), true));
        routes.put("message/query", this::messages);
        routes.put("message/setRead", this::setRead);
        routes.put("medal/list", this::medals);
        routes.put("health/baseQuery", this::healthBase);
        routes.put("health/cardList", this::cardList);
        routes.put("health/saveCardList", this::saveCardList);
        routes.put("health/uploadSteps", this::uploadSteps);
        routes.put("health/uploadSleep", this::uploadSleep);
        routes.put("sport/save", this::sportSave);
        routes.put("weather/info", this::weather);
        routes.put("dictionary/list", this::dictionary);
        routes.put("app/checkUpdate/", this::checkUpdate);
        routes.put("group/create", this::createGroup);
        routes.put("group/myList", this::myGroups);
        routes.put("group/info/", this::groupInfo);
        routes.put("group/settingInfo/", this::groupSettingInfo);
        routes.put("group/modify", this::modifyGroup);
        routes.put("group/uninvitedMembers/", this::uninvited);
        routes.put("group/addUser", this::addUser);
        routes.put("group/joinByQrcode/", this::joinByQrcode);
        routes.put("group/qrcode", this::groupQrcode);
        routes.put("group/rank/", this::groupRank);
        routes.put("group/praise", this::groupPraise);
        routes.put("group/activity/save", this::saveActivity);
        routes.put("group/activity/info/", r -> activityJson(activity(intArg(r))));
        routes.put("group/activity/rank/", this::activityRank);
        routes.put("group/activity/praise", this::activityPraise);
        routes.put("feedback/hotQuestions/", this::hotQuestions);
        routes.put("feedback/hotAnswer/", this::hotAnswer);
        routes.put("feedback/save", this::saveFeedback);
    }

    /**
     * Exact keys win first. Otherwise a prefix key takes the rest of the path as r.arg, so
     * "group/info/12" runs groupInfo with arg "12". Null means no route; the caller decides how to
     * answer that.
     */
    Handler route(String path, Req r) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                r.arg = path.substring(e.getKey().length());
                return e.getValue();
            }
        }
        return null;
    }

    // ---- accounts and profile

    private Object login(Req r) {
        // Type "1" logs in by account and creates the user the first time an account is seen. Type
        // "2" makes a new user with an empty account on every call, and that user is never added
        // to the accounts index. Each login issues a fresh token without removing older ones.
        JSONObject b = r.json();
        String type = b.getString("loginType");
        User u;
        if ("1".equals(type)) {
            String account = required(b, "account");
            Integer id = s.accounts.get(account);
            u = id == null ? newUser(account) : s.users.get(id);
        } else if ("2".equals(type)) {
            u = newUser("");
        } else {
            throw fail("登录方式错误");
        }
        // A random UUID with its dashes removed gives a 32-character hex token, which maps to the
        // user's id in s.tokens.
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        return obj("accessToken", token, "firstFlag", u.firstFlag, "id", u.id);
    }

    /**
     * A new user starts with every catalog card in catalog order and a welcome message of type 0,
     * the system list in messages.
     */
    private User newUser(String account) {
        User u = new User();
        u.id = s.next("user");
        u.account = account;
        u.createTime = now();
        for (Object c : Data.array("cards")) {
            u.cards.add(((JSONObject) c).getString("cardCode"));
        }
        s.users.put(u.id, u);
        // Only non-empty accounts are indexed, so repeated type "2" logins never collide on the
        // account key.
        if (!account.isEmpty()) {
            s.accounts.put(account, u.id);
        }
        post(u, 0, "欢迎使用！完善个人资料后即可开始记录运动与健康数据。");
        return u;
    }

    private Object logout(Req r) {
        r.user();
        s.tokens.remove(r.token);
        return null;
    }

    /** Saves the fields sent; empty texts and non-positive sizes/goal keep the stored value. */
    private Object modifyInfo(Req r) {
        User u = r.user();
        JSONObject b = r.json();
        u.nickname = text(b, "nickname", u.nickname);
        u.imageUrl = text(b, "imageUrl", u.imageUrl);
        u.birthday = text(b, "birthday", u.birthday);
        // Presence of the key decides here, not the value, so a sent 0 overwrites sex, while a
        // missing or 0 stature, weight or goal leaves the old value (fastjson's getIntValue gives
        // 0 for a missing key).
        if (b.containsKey("sex")) {
            u.sex = b.getIntValue("sex");
        }
        u.stature = b.getIntValue("stature") > 0 ? b.getIntValue("stature") : u.stature;
        u.weight = b.getIntValue("weight") > 0 ? b.getIntValue("weight") : u.weight;
        u.sportsGoal = b.getIntValue("sportsGoal") > 0 ? b.getIntValue("sportsGoal") : u.sportsGoal;
        // Clearing firstFlag before checkMedals lets a medal with a "profile" rule be awarded on
        // the first save.
        u.firstFlag = false;
        checkMedals(u);
        return null;
    }

    private JSONObject profile(User u) {
        return obj("id", u.id, "nickname", u.nickname, "imageUrl", u.imageUrl, "sex", u.sex, "birthday", u.birthday,
                "stature", u.stature, "weight", u.weight, "sportsGoal", u.sportsGoal, "mobile", u.account);
    }

    private Object uploadPicture(Req r) {
        // Each entry is {original filename, content type, bytes}; only the first file of field
        // "file" is kept.
        List<Object[]> files = r.files("file");
        if (files.isEmpty()) {
            throw fail("file不能为空");
        }
        return keep(r, files.get(0));
    }

    private Object uploadImages(Req r) {
        JSONArray urls = new JSONArray();
        for (Object[] f : r.files("files")) {
            urls.add(keep(r, f));
        }
        // Files are stored as they are read, so the empty check can only fail when nothing was
        // stored.
        if (urls.isEmpty()) {
            throw fail("files不能为空");
        }
        return urls;
    }

    private String keep(Req r, Object[] file) {
        String filename = (String) file[0];
        int dot = filename.lastIndexOf('.');
        // The stored name is "f" plus the next file number plus the original extension cut to
        // dots, letters and digits, so "a.b.png" becomes "f7.png" if the counter gives 7; a name
        // with no dot gets no extension.
        String name = "f" + s.next("file") + (dot >= 0 ? filename.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "");
        Store.Upload u = new Store.Upload();
        // An empty content type is stored as the generic binary type.
        u.contentType = ((String) file[1]).isEmpty() ? "application/octet-stream" : (String) file[1];
        u.data = (byte[]) file[2];
        s.files.put(name, u);
        return r.host + "files/" + name;
    }

    // ---- friends

    private Object addByQrcode(Req r) {
        User u = r.user();
        // The scanned text must be "user_" plus 1 to 9 digits; anything else gives id -1 to the
        // lookup.
        User v = s.users.get(qrId(r.arg, "user_"));
        if (v == null) {
            throw fail("无效的二维码");
        }
        r.msg = follow(u, v) ? "关注成功" : "已关注该用户";
        return null;
    }

    private Object batchConcern(Req r) {
        User u = r.user();
        JSONArray ids = r.json().getJSONArray("friendIds");
        if (ids == null || ids.isEmpty()) {
            throw fail("friendIds不能为空");
        }
        // Follows stop at the first id that fails: followers made before it stay, the rest are not
        // tried.
        for (int i = 0; i < ids.size(); i++) {
            follow(u, user(ids.getIntValue(i)));
        }
        return null;
    }

    /**
     * Returns false when v was already followed, since the follow set rejects duplicates; only a
     * new follow sends v a system message. Following yourself throws.
     */
    private boolean follow(User u, User v) {
        if (u == v) {
            throw fail("不能关注自己");
        }
        boolean added = u.follows.add(v.id);
        if (added) {
            post(v, 0, name(u) + " 关注了你");
        }
        return added;
    }

    /** The users u follows: as friendId rows (care-about list) or as user rows (friend list). */
    private JSONArray friends(User u, boolean asUsers) {
        JSONArray out = new JSONArray();
        for (int id : u.follows) {
            User v = s.users.get(id);
            // In the user-row form "concerned" is always true, because every listed id comes from
            // u.follows.
            out.add(asUsers ? userRow(u, v) : obj("friendId", v.id, "nickname", name(v), "imageUrl", v.imageUrl));
        }
        return out;
    }

    private Object newFriends(Req r) {
        User u = r.user();
        JSONArray out = new JSONArray();
        for (User v : s.users.values()) {
            // People who follow u but whom u does not follow back.
            if (v.follows.contains(u.id) && !u.follows.contains(v.id)) {
                out.add(obj("friendId", v.id, "nickname", name(v), "imageUrl", v.imageUrl, "add", false));
            }
        }
        return out;
    }

    private Object search(Req r) {
        User u = r.user();
        String k = r.arg.trim();
        if (k.isEmpty()) {
            throw fail("搜索内容不能为空");
        }
        JSONArray out = new JSONArray();
        for (User v : s.users.values()) {
            // Matches a nickname substring, an exact account or an exact id, never the searcher;
            // the key has already been trimmed.
            if (v != u && (v.nickname.contains(k) || v.account.equals(k) || String.valueOf(v.id).equals(k))) {
                out.add(userRow(u, v));
            }
        }
        return out;
    }

    private JSONObject userRow(User u, User v) {
        boolean concerned = u.follows.contains(v.id);
        return obj("userId", String.valueOf(v.id), "nickname", name(v), "imageUrl", v.imageUrl,
                "concerned", concerned, "mobile", v.account, "isAdd", concerned);
    }

    // ---- messages and medals

    private Object messages(Req r) {
        User u = r.user();
        String[] keys = {"systemMessages", "activityMessages", "medalMessages"};
        JSONObject out = new JSONObject(true);
        // Message type is the index into keys: 0 system, 1 activity, 2 medal. Each list keeps
        // inbox order, newest first, and "obj" holds that list's size.
        for (int type = 0; type < 3; type++) {
            JSONArray list = new JSONArray();
            for (Message m : u.messages) {
                if (m.type == type) {
                    list.add(obj("id", m.id, "content", m.content, "readFlag", m.readFlag, "createTime", m.createTime));
                }
            }
            out.put(keys[type], obj("obj", list.size(), "list", list));
        }
        return out;
    }

    private Object setRead(Req r) {
        User u = r.user();
        JSONObject b = r.json();
        int id = b.getIntValue("messageId");
        for (Message m : u.messages) {
            // Both id and type must match; an unknown pair fails instead of being ignored.
            if (m.id == id && m.type == b.getIntValue("messageType")) {
                m.readFlag = true;
                return null;
            }
        }
        throw fail("消息不存在");
    }

    private void post(User u, int type, String content) {
        Message m = new Message();
        m.id = s.next("message");
        m.type = type;
        m.content = content;
        m.createTime = now();
        // Inserting at index 0 keeps each inbox newest first.
        u.messages.add(0, m);
    }

    private Object medals(Req r) {
        User u = r.user();
        JSONArray out = new JSONArray();
        JSONArray all = Data.array("medals");
        for (int i = 0; i < all.size(); i++) {
            // Ids shown are one-based while u.medals is keyed by the zero-based catalog index;
            // acquireTime is null for a medal not yet earned.
            out.add(obj("id", i + 1, "name", all.getJSONObject(i).getString("name"),
                    "acquireFlag", u.medals.containsKey(i), "acquireTime", u.medals.get(i)));
        }
        return out;
    }

    /** Awards the medals whose rule the stored data now meets, with a medal message for each. */
    private void checkMedals(User u) {
        // Step keys are "day#hour", so summing by the part before "#" gives daily totals.
        Map<String, Double> daySteps = new HashMap<>();
        for (Map.Entry<String, double[]> e : u.steps.entrySet()) {
            daySteps.merge(e.getKey().split("#")[0], e.getValue()[0], Double::sum);
        }
        // With no goal set no day counts; with a goal of 8000 and days of 9000 and 7000 steps,
        // goalDays is 1.
        long goalDays = u.sportsGoal <= 0 ? 0 : daySteps.values().stream().filter(v -> v >= u.sportsGoal).count();
        JSONArray all = Data.array("medals");
        for (int i = 0; i < all.size(); i++) {
            JSONObject m = all.getJSONObject(i);
            int sportType = m.getIntValue("sportType");
            // Three rule kinds in order: a "goalDays" count, a "profile" flag met once firstFlag
            // is cleared, else any saved sport record whose type equals the medal's sportType.
            boolean got = m.containsKey("goalDays") ? goalDays >= m.getIntValue("goalDays")
                    : m.containsKey("profile") ? !u.firstFlag
                    : u.sports.stream().anyMatch(x -> ((Number) x.get("type")).intValue() == sportType);
            // Medals are awarded once and never taken back, so repeated checks post no second
            // message.
            if (got && !u.medals.containsKey(i)) {
                u.medals.put(i, now());
                post(u, 2, "恭喜你获得勋章「" + m.getString("name") + "」");
            }
        }
    }

    // ---- health

    private Object healthBase(Req r) {
        User u = r.user();
        // Totals and sleep both use the server's current day; steps are sent as a whole-number
        // string.
        double[] t = dayTotals(u, today());
        int sleep = 0;
        // Segments are summed by minutes, so a segment running past midnight still counts in full.
        for (Map<String, Object> seg : u.sleep.getOrDefault(today(), new ArrayList<>())) {
            sleep += minutes(String.valueOf(seg.get("beginTime")), String.valueOf(seg.get("endTime")));
        }
        JSONObject out = obj("stepNum", String.valueOf((long) t[0]), "sportsGoal", u.sportsGoal, "haveGoal", u.sportsGoal > 0,
                "distance", String.valueOf(t[1]), "burnCalorie", String.valueOf(t[2]), "sleepDuration", String.valueOf(sleep));
        out.put("listCard", cards(u, true));
        return out;
    }

    private JSONArray cards(User u, boolean added) {
        JSONArray out = new JSONArray();
        for (Object o : Data.array("cards")) {
            JSONObject c = (JSONObject) o;
            // With added false this lists catalog cards the user lacks, in catalog order; the
            // user's own list is skipped by the loop condition below.
            if (!added && !u.cards.contains(c.getString("cardCode"))) {
                out.add(obj("cardCode", c.getString("cardCode"), "cardValue", c.getString("cardValue")));
            }
        }
        // With added true this lists the user's cards in their saved order, numbered from 1.
        for (int i = 0; added && i < u.cards.size(); i++) {
            out.add(obj("cardCode", u.cards.get(i), "cardValue", cardValue(u.cards.get(i)), "orderNum", i + 1));
        }
        return out;
    }

    /**
     * Null means the code is not in the catalog; saveCardList uses that to reject codes.
     */
    private static String cardValue(String code) {
        for (Object o : Data.array("cards")) {
            if (((JSONObject) o).getString("cardCode").equals(code)) {
                return ((JSONObject) o).getString("cardValue");
            }
        }
        return null;
    }

    private Object cardList(Req r) {
        User u = r.user();
        return obj("addedList", cards(u, true), "unAddedList", cards(u, false));
    }

    private Object saveCardList(Req r) {
        User u = r.user();
        List<JSONObject> list = r.array().toJavaList(JSONObject.class);
        // Entries are ordered by orderNum before saving, so the sent order in the array does not
        // matter.
        list.sort(Comparator.comparingInt(o -> o.getIntValue("orderNum")));
        List<String> codes = new ArrayList<>();
        for (JSONObject o : list) {
            String code = o.getString("cardCode");
            // Any unknown code fails the whole save before u.cards is replaced, so the old list
            // stays.
            if (cardValue(code) == null) {
                throw fail("未知的卡片: " + code);
            }
            // A repeated code keeps only its first position.
            if (!codes.contains(code)) {
                codes.add(code);
            }
        }
        u.cards = codes;
        return null;
    }

    /** Hourly buckets: a bucket uploaded again replaces the earlier one. */
    private Object uploadSteps(Req r) {
        User u = r.user();
        JSONArray a = r.array();
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            // The key is the normalized day plus "#" plus the hour, so a bucket for the same day
            // and hour overwrites the earlier one. The reply is the number of buckets received.
            u.steps.put(date(required(o, "dateString")) + "#" + o.getIntValue("dayHour"),
                    new double[]{o.getIntValue("stepNum"), o.getDoubleValue("distance"), o.getDoubleValue("burnCalorie")});
        }
        checkMedals(u);
        return a.size();
    }

    private Object uploadSleep(Req r) {
        User u = r.user();
        List<Map<String, Object>> segs = new ArrayList<>();
        for (Object o : r.array()) {
            JSONObject j = (JSONObject) o;
            segs.add(obj("beginTime", j.getString("beginTime"), "endTime", j.getString("endTime"), "type", j.getIntValue("type")));
        }
        // Segments are filed under the server's today, not under their own times, and replace all
        // segments sent earlier that day.
        u.sleep.put(today(), segs);
        return segs.size();
    }

    private Object sportSave(Req r) {
        User u = r.user();
        JSONObject b = r.json();
        // Every sport record gets its own id and a server timestamp; the whole record is returned.
        JSONObject rec = obj("id", s.next("sport"), "type", b.getIntValue("type"), "heartRate", b.getIntValue("heartRate"),
                "burnCalorie", b.getDoubleValue("burnCalorie"), "duration", b.getIntValue("duration"),
                "distance", b.getDoubleValue("distance"), "minkm", b.getDoubleValue("minkm"), "createTime", now());
        u.sports.add(rec);
        checkMedals(u);
        return rec;
    }

    private Object weather(Req r) {
        String city = required(r.json(), "city");
        JSONObject table = Data.T.getJSONObject("weather");
        // An unknown city is retried with one trailing 市, 区 or 县 removed, then the "*" row set is
        // used.
        String key = table.containsKey(city) ? city : city.replaceAll("[市区县]$", "");
        JSONArray rows = table.getJSONArray(table.containsKey(key) ? key : "*");
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONArray w = rows.getJSONArray(i);
            // Row i describes the day i days from today; week is the ISO day number, 1 for Monday
            // to 7 for Sunday.
            LocalDate d = LocalDate.now().plusDays(i);
            list.add(obj("date", d.toString(), "week", String.valueOf(d.getDayOfWeek().getValue()), "dayweather", w.get(0),
                    "nightweather", w.get(1), "daytemp", w.get(2), "nighttemp", w.get(3), "humidity", w.get(4)));
        }
        return obj("city", city, "list", list);
    }

    // ---- dictionary, update, feedback

    private Object dictionary(Req r) {
        JSONObject b = r.json();
        JSONArray out = new JSONArray();
        for (Object o : Data.array("dictionary")) {
            JSONObject d = (JSONObject) o;
            // Type must match; code filters only when the body sends one. An empty result fails.
            if (d.getIntValue("type") == b.getIntValue("type") && (b.getString("code") == null || b.getString("code").equals(d.getString("code")))) {
                out.add(obj("code", d.getString("code"), "value", d.getString("value")));
            }
        }
        if (out.isEmpty()) {
            throw fail("未找到字典数据");
        }
        return out;
    }

    /**
     * Null when no entry matches; type 2 holds group types, 3 activity rules and 4 activity types,
     * as the callers use them.
     */
    private static String dictValue(int type, String code) {
        for (Object o : Data.array("dictionary")) {
            JSONObject d = (JSONObject) o;
            if (d.getIntValue("type") == type && d.getString("code").equals(code)) {
                return d.getString("value");
            }
        }
        return null;
    }

    private Object checkUpdate(Req r) {
        int current = intArg(r);
        JSONObject newest = null;
        // Takes the catalog entry with the highest versionCode; on a tie the first one seen is
        // kept.
        for (Object o : Data.array("versions")) {
            if (newest == null || ((JSONObject) o).getIntValue("versionCode") > newest.getIntValue("versionCode")) {
                newest = (JSONObject) o;
            }
        }
        int code = newest.getIntValue("versionCode");
        return obj("hasNewVersion", code > current, "versionCode", code, "versionName", newest.getString("versionName"),
                "description", newest.getString("description"), "downloadUrl", r.host + "download/youmi-" + code + ".apk");
    }

    private Object hotQuestions(Req r) {
        int page = intArg(r);
        JSONArray all = Data.array("hotQuestions");
        JSONArray out = new JSONArray();
        // Ten questions a page from page 1: page 2 covers indexes 10 to 19, and a page of 0 or
        // less starts below 0, so the loop yields an empty list.
        for (int i = (page - 1) * 10; i >= 0 && i < Math.min(all.size(), page * 10); i++) {
            out.add(obj("id", all.getJSONObject(i).getIntValue("id"), "question", all.getJSONObject(i).getString("question")));
        }
        return out;
    }

    private Object hotAnswer(Req r) {
        int id = intArg(r);
        for (Object o : Data.array("hotQuestions")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return ((JSONObject) o).getString("answer");
            }
        }
        throw fail("问题不存在");
    }

    private Object saveFeedback(Req r) {
        User u = r.user();
        JSONObject f = r.json().getJSONObject("feedbackCIV");
        if (f == null) {
            throw fail("feedbackCIV不能为空");
        }
        required(f, "content");
        // fileUrlList is a list of the uploaded pictures' URLs; "" stands for none.
        if (f.get("fileUrlList") instanceof String && !f.getString("fileUrlList").isEmpty()) {
            throw fail("fileUrlList格式错误");
        }
        // The sent feedback object is stored with the user's id and time added.
        f.put("userId", u.id);
        f.put("createTime", now());
        s.feedback.add(f);
        post(u, 0, "已收到你的反馈，感谢你的支持！");
        r.msg = "反馈成功，感谢你的反馈";
        return null;
    }

    // ---- groups

    private Object createGroup(Req r) {
        User u = r.user();
        JSONObject b = r.json();
        Group g = new Group();
        g.name = required(b, "name");
        g.typeCode = required(b, "typeCode");
        // The type code must exist in dictionary type 2.
        if (dictValue(2, g.typeCode) == null) {
            throw fail("群组类型错误");
        }
        g.intro = text(b, "intro", "");
        g.imageUrl = text(b, "imageUrl", "");
        g.id = s.next("group");
        g.ownerId = u.id;
        // Members map user id to the nickname used inside the group; the creator joins with their
        // current display name.
        g.members.put(u.id, name(u));
        s.groups.put(g.id, g);
        r.msg = "创建群组成功";
        return groupJson(g);
    }

    private JSONObject groupJson(Group g) {
        return obj("id", g.id, "name", g.name, "intro", g.intro, "imageUrl", g.imageUrl, "typeCode", g.typeCode,
                "typeValue", dictValue(2, g.typeCode), "ownerId", g.ownerId);
    }

    /** The groups the user created or joined, in creation order. */
    private Object myGroups(Req r) {
        User u = r.user();
        JSONArray out = new JSONArray();
        for (Group g : s.groups.values()) {
            if (g.members.containsKey(u.id)) {
                out.add(groupJson(g));
            }
        }
        return out;
    }

    private Object groupInfo(Req r) {
        Group g = group(intArg(r));
        JSONArray users = new JSONArray();
        // Nicknames come from the group's map, images from the current user records.
        for (Map.Entry<Integer, String> m : g.members.entrySet()) {
            users.add(obj("userId", m.getKey(), "nickname", m.getValue(), "imageUrl", s.users.get(m.getKey()).imageUrl));
        }
        Activity latest = null;
        // The last activity met for this group in the store's iteration is the one shown.
        for (Activity a : s.activities.values()) {
            if (a.groupId == g.id) {
                latest = a;
            }
        }
        return obj("group", groupJson(g), "groupUser", obj("userNum", g.members.size(), "userNumLimit", MEMBER_LIMIT, "users", users),
                "groupActivity", latest == null ? null : activityJson(latest));
    }

    private Object groupSettingInfo(Req r) {
        User u = r.user();
        Group g = group(intArg(r));
        JSONObject out = groupJson(g);
        out.put("groupId", g.id);
        // A viewer who is not a member sees their display name instead of a group nickname.
        out.put("nickname", g.members.getOrDefault(u.id, name(u)));
        return out;
    }

    private Object modifyGroup(Req r) {
        JSONObject b = r.json();
        Group g = group(b.getIntValue("groupId"));
        g.name = text(b, "name", g.name);
        // Unlike name and image, intro may be set to an empty string; only a missing key keeps it.
        g.intro = b.getString("intro") != null ? b.getString("intro") : g.intro;
        g.imageUrl = text(b, "imageUrl", g.imageUrl);
        String type = text(b, "typeCode", g.typeCode);
        // The type is checked even when unchanged, using the stored code when none is sent.
        if (dictValue(2, type) == null) {
            throw fail("群组类型错误");
        }
        g.typeCode = type;
        // Without a userId the caller's own group nickname is changed; a non-member id changes
        // nothing.
        int userId = b.containsKey("userId") ? b.getIntValue("userId") : r.user().id;
        if (g.members.containsKey(userId)) {
            g.members.put(userId, text(b, "nickname", g.members.get(userId)));
        }
        return null;
    }

    private Object uninvited(Req r) {
        User u = r.user();
        Group g = group(intArg(r));
        JSONArray out = new JSONArray();
        // Lists followed users who are not yet members, so people who are not followed cannot be
        // invited from here.
        for (int id : u.follows) {
            if (!g.members.containsKey(id)) {
                User v = s.users.get(id);
                out.add(obj("userId", v.id, "nickname", name(v), "imageUrl", v.imageUrl, "add", false));
            }
        }
        return out;
    }

    private Object addUser(Req r) {
        JSONObject b = r.json();
        Group g = group(b.getIntValue("groupId"));
        User v = user(b.getIntValue("userId"));
        // join throws when the group is full and returns false for an existing member.
        if (!join(g, v)) {
            throw fail("该用户已是群成员");
        }
        post(v, 1, "你已被邀请加入群组「" + g.name + "」");
        return null;
    }

    private boolean join(Group g, User v) {
        if (g.members.containsKey(v.id)) {
            return false;
        }
        // The limit is checked only for new members, so re-joining a full group still reports
        // "already a member".
        if (g.members.size() >= MEMBER_LIMIT) {
            throw fail("群成员已满");
        }
        g.members.put(v.id, name(v));
        return true;
    }

    private Object joinByQrcode(Req r) {
        User u = r.user();
        Group g = s.groups.get(qrId(r.arg, "group_"));
        if (g == null) {
            throw fail("无效的群组二维码");
        }
        if (join(g, u)) {
            post(u, 1, "你已加入群组「" + g.name + "」");
            r.msg = "加入群组成功";
        } else {
            r.msg = "你已在该群组中";
        }
        return null;
    }

    private Object groupQrcode(Req r) throws Exception {
        JSONObject b = r.json();
        Group g = group(b.getIntValue("groupId"));
        // Width and height default to 175 when missing or not positive.
        int w = b.getIntValue("width") > 0 ? b.getIntValue("width") : 175;
        int h = b.getIntValue("height") > 0 ? b.getIntValue("height") : 175;
        return Pages.qr("group_" + g.id, w, h);
    }

    private Object groupRank(Req r) {
        Group g = rankGroup(r, intArg(r));
        String today = today();
        // Today's steps only; the viewer comes from r.user, and rank accepts a null viewer.
        return rank(g, g.praises, r.user, u -> (long) dayTotals(u, today)[0]);
    }

    private Object groupPraise(Req r) {
        JSONObject b = r.json();
        Group g = rankGroup(r, b.getIntValue("groupId"));
        // Group -1's praise lives in s.topPraises, so it is labeled as the friends board.
        praise(r.user(), user(b.getIntValue("userId")), b.getIntValue("praiseFlag"), g.praises, g.id == -1 ? "好友" : "群组「" + g.name + "」");
        return null;
    }

    /** Group -1 (the Me tab's 排行榜): the signed-in user and the people they follow, with the shared top-list praise. */
    private Group rankGroup(Req r, int id) {
        if (id != -1) {
            return group(id);
        }
        User u = r.user();
        // The -1 group is built fresh per call and never stored; only its praise set, shared
        // through s.topPraises, persists between calls.
        Group g = new Group();
        g.id = -1;
        g.praises = s.topPraises;
        g.members.put(u.id, name(u));
        for (int f : u.follows) {
            g.members.put(f, name(s.users.get(f)));
        }
        return g;
    }

    private Object saveActivity(Req r) {
        JSONObject b = r.json();
        Group g = group(b.getIntValue("groupId"));
        Activity a = new Activity();
        a.name = required(b, "name");
        // Both dates are normalized to yyyy-MM-dd, which makes the string comparison below
        // chronological.
        a.beginDate = date(required(b, "beginDate"));
        a.endDate = date(required(b, "endDate"));
        if (a.beginDate.compareTo(a.endDate) > 0) {
            throw fail("开始时间不能大于结束时间");
        }
        a.groupId = g.id;
        a.intro = text(b, "intro", "");
        a.imageUrl = text(b, "imageUrl", "");
        a.ruleCode = b.getString("ruleCode");
        a.typeCode = b.getString("typeCode");
        a.upperLimit = b.getIntValue("upperLimit");
        a.id = s.next("activity");
        s.activities.put(a.id, a);
        // Every member gets a type 1 message about the new activity.
        for (int id : g.members.keySet()) {
            post(s.users.get(id), 1, "群组「" + g.name + "」发布了新活动「" + a.name + "」");
        }
        r.msg = "活动创建成功";
        return activityJson(a);
    }

    private JSONObject activityJson(Activity a) {
        return obj("id", a.id, "groupId", a.groupId, "name", a.name, "intro", a.intro, "imageUrl", a.imageUrl,
                "beginDate", a.beginDate, "endDate", a.endDate, "ruleCode", a.ruleCode, "ruleValue", dictValue(3, a.ruleCode),
                "typeCode", a.typeCode, "typeValue", dictValue(4, a.typeCode), "upperLimit", a.upperLimit);
    }

    private Object activityRank(Req r) {
        Activity a = activity(intArg(r));
        // Sums hourly buckets whose day lies in the activity's range, both ends included; the
        // string comparisons work because all days share the yyyy-MM-dd form.
        return rank(group(a.groupId), a.praises, r.user, u -> {
            long sum = 0;
            for (Map.Entry<String, double[]> e : u.steps.entrySet()) {
                String day = e.getKey().split("#")[0];
                if (day.compareTo(a.beginDate) >= 0 && day.compareTo(a.endDate) <= 0) {
                    sum += (long) e.getValue()[0];
                }
            }
            return sum;
        });
    }

    private Object activityPraise(Req r) {
        JSONObject b = r.json();
        Activity a = activity(b.getIntValue("groupActivityId"));
        praise(r.user(), user(b.getIntValue("userId")), b.getIntValue("praiseFlag"), a.praises, "活动「" + a.name + "」");
        return null;
    }

    /** The group's members ordered by their uploaded steps (most first; equal steps keep joining order). */
    private JSONObject rank(Group g, java.util.Set<String> praises, User viewer, ToLongFunction<User> steps) {
        List<User> members = new ArrayList<>();
        for (int id : g.members.keySet()) {
            members.add(s.users.get(id));
        }
        // List.sort is stable, so with the reversed comparator equal totals keep the order of the
        // members map.
        members.sort(Comparator.comparingLong(steps).reversed());
        JSONArray list = new JSONArray();
        for (int i = 0; i < members.size(); i++) {
            User v = members.get(i);
            // Praise keys are "fromId:toId", so a key ending in ":" plus the id counts one praise
            // of this member; ":15" does not end with ":5".
            long praised = praises.stream().filter(p -> p.endsWith(":" + v.id)).count();
            list.add(obj("userId", v.id, "nickname", g.members.get(v.id), "imageUrl", v.imageUrl, "rankNum", i + 1,
                    "stepNum", String.valueOf(steps.applyAsLong(v)), "praisedNum", praised,
                    "myPraiseFlag", viewer != null && praises.contains(viewer.id + ":" + v.id)));
        }
        return obj("list", list);
    }

    private void praise(User from, User to, int flag, java.util.Set<String> praises, String where) {
        String key = from.id + ":" + to.id;
        // Flag 1 adds; a new key sends a message unless it is self-praise, which is recorded
        // silently. An existing key does nothing. Any other flag removes the caller's praise.
        if (flag == 1 && praises.add(key) && from != to) {
            post(to, 1, name(from) + " 在" + where + "的排行榜中赞了你");
        } else if (flag != 1) {
            praises.remove(key);
        }
    }

    // ---- helpers

    private User user(int id) {
        User u = s.users.get(id);
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    private Group group(int id) {
        Group g = s.groups.get(id);
        if (g == null) {
            throw fail("群组不存在");
        }
        return g;
    }

    private Activity activity(int id) {
        Activity a = s.activities.get(id);
        if (a == null) {
            throw fail("活动不存在");
        }
        return a;
    }

    /**
     * Users without a nickname are shown as the fixed prefix plus their id.
     */
    static String name(User u) {
        return u.nickname.isEmpty() ? "用户" + u.id : u.nickname;
    }

    /** {steps, distance, calories} uploaded for one day. */
    static double[] dayTotals(User u, String day) {
        double[] t = new double[3];
        for (Map.Entry<String, double[]> e : u.steps.entrySet()) {
            // Matching on "day#" keeps a day's buckets and excludes others.
            if (e.getKey().startsWith(day + "#")) {
                for (int i = 0; i < 3; i++) {
                    t[i] += e.getValue()[i];
                }
            }
        }
        // Distance and calories are rounded to two places, so 1.234 plus 2.0 gives 3.23; steps
        // stay unrounded.
        t[1] = Math.round(t[1] * 100) / 100.0;
        t[2] = Math.round(t[2] * 100) / 100.0;
        return t;
    }

    private static int minutes(String begin, String end) {
        // The lookahead makes each match the last h:mm in its string, so a full timestamp yields
        // its time part.
        Matcher b = Pattern.compile("(\\d{1,2}):(\\d{2})(?!.*\\d{1,2}:\\d{2})").matcher(begin);
        Matcher e = Pattern.compile("(\\d{1,2}):(\\d{2})(?!.*\\d{1,2}:\\d{2})").matcher(end);
        if (!b.find() || !e.find()) {
            return 0;
        }
        int m = Integer.parseInt(e.group(1)) * 60 + Integer.parseInt(e.group(2)) - Integer.parseInt(b.group(1)) * 60 - Integer.parseInt(b.group(2));
        // A negative span is taken to cross midnight: 23:30 to 07:15 gives 435 minus 1410, which
        // is -975, plus 1440, giving 465. A string without a time gives 0.
        return m < 0 ? m + 24 * 60 : m;
    }

    private static int qrId(String text, String prefix) {
        // At most 9 digits keeps parseInt from overflowing; any other text returns -1.
        return text.startsWith(prefix) && text.substring(prefix.length()).matches("\\d{1,9}") ? Integer.parseInt(text.substring(prefix.length())) : -1;
    }

    private static int intArg(Req r) {
        // Leading slashes are dropped and at most 9 digits allowed, so "/5" gives 5 and longer
        // numbers fail instead of overflowing.
        String a = r.arg.replaceFirst("^/+", "");
        if (!a.matches("-?\\d{1,9}")) {
            throw fail("参数错误: " + r.arg);
        }
        return Integer.parseInt(a);
    }

    private static String required(JSONObject b, String key) {
        String v = b.getString(key);
        // Blank counts as missing; the value returned is trimmed.
        if (v == null || v.trim().isEmpty()) {
            throw fail(key + "不能为空");
        }
        return v.trim();
    }

    private static String text(JSONObject b, String key, String old) {
        String v = b.getString(key);
        // Missing or blank keeps old; otherwise the trimmed value.
        return v == null || v.trim().isEmpty() ? old : v.trim();
    }

    /** Any y-M-d spelling (2024-1-5, 20240105, 2024/01/05) as yyyy-MM-dd. */
    static String date(String s) {
        // The first match is used; a month or day outside the calendar, such as 13, makes
        // LocalDate.of throw its own exception rather than fail.
        Matcher m = Pattern.compile("(\\d{4})\\D?(\\d{1,2})\\D?(\\d{1,2})").matcher(s);
        if (!m.find()) {
            throw fail("日期格式错误: " + s);
        }
        return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))).toString();
    }

    static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private String pick(String key) {
        JSONArray a = Data.array(key);
        // Each call draws one element at random.
        return a.getString(random.nextInt(a.size()));
    }

    static JSONObject obj(Object... kv) {
        // Arguments alternate key, value; the ordered JSONObject keeps the keys in the order
        // given.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
