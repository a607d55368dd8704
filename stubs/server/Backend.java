// Stand-in for the shop backend's acts (the php files' "act" field): merchants' accounts, shop
// settings, goods, orders and after-sales, reviews, statistics and income, kept in memory from
// seed.json. Callers hold the lock on this object.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers each request by area and act. call wraps the code and msg that an act builds into the
 * has_error/error_code/error_desc envelope, and turns a NumberFormatException into code 1003. act
 * serves login, version, category and app-image acts without a session; any other act needs the
 * sid to lead, through sessions, to a merchant record before its area's handler runs. The tables
 * are JsonArrays inside db, read through all, where and one and changed in place. New ids come
 * from one counter, so the first is 1001. Uploads are kept under generated names in uploads, and
 * SMS codes live in StubServer.SMS_CODES with send times per mobile.
 */
final class Backend {

    static final class Req {
        String area;
        String act;
        String host;
        String sid;
        boolean setCookie;
        Map<String, String> p;
        List<Upload> files;

        String p(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    static final class Upload {
        final String field;
        final String fileName;
        final byte[] data;

        Upload(String field, String fileName, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final String[] RETURN_STATUS = {"等待商家审核", "等待商家收货", "等待商家寄出", "商品已寄出", "售后已完成"};

    final JsonObject db;
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, List<Long>> codeTimes = new HashMap<>();
    private final Map<String, String> regions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long started = System.currentTimeMillis() / 1000;
    private int nextId = 1000;

    Backend(JsonObject seed) {
        db = seed.deepCopy();
        relativeTimes(db);
        for (JsonObject m : all("merchants")) {
            m.addProperty("password_hash", hash(s(m, "admin_id"), s(m, "password")));
            m.remove("password");
        }
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("regions").entrySet()) {
            regions.put(e.getKey(), e.getValue().getAsString());
        }
        // The app's own region table (asset city.txt), where the region ids it sends come from.
        File cities = new File(System.getProperty("stub.cityFile", "src/main/assets/city.txt"));
        if (cities.isFile()) {
            try {
                collectRegions(JsonParser.parseString(new String(Files.readAllBytes(cities.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException | RuntimeException e) {
                System.out.println("stub server: city.txt not read: " + e);
            }
        }
    }

    JsonObject call(Req r) {
        JsonObject d;
        try {
            d = act(r);
        } catch (NumberFormatException e) {
            d = fail(1003, "参数格式错误");
        }
        int code = d.get("code").getAsInt();
        String msg = s(d, "msg");
        JsonObject top = new JsonObject();
        top.addProperty("has_error", code != 1000);
        top.addProperty("error_code", code == 1000 ? "0" : String.valueOf(code));
        top.addProperty("error_desc", code == 1000 ? "" : msg);
        top.addProperty("message", msg);
        if (r.sid != null) {
            top.addProperty("cookie", "PHPSESSID=" + r.sid);
        }
        top.add("data", d);
        return top;
    }

    private JsonObject act(Req r) {
        switch (r.area + "/" + r.act) {
            case "merchants_user/auto_login":
                return autoLogin(r);
            case "merchants_user/merchants_password_login":
                return passwordLogin(r);
            case "merchants_user/send_mobile_code":
                return r.p("mobile").isEmpty() ? fail(1001, "手机号不能为空")
                        : !r.p("mobile").matches("1\\d{10}") ? fail(1009, "手机号格式不正确") : sendCode(r.p("mobile"));
            case "merchants_user/login":
                return codeLogin(r);
            case "merchants_setting/get_newest_version":
                JsonObject app = db.getAsJsonObject("app");
                return ok("成功", "item", copy(app, "version", "update_type", "title", "version_desc"));
            case "category/parent_list":
                return ok("成功", "item", list(where("platform_cats", c -> s(c, "parent_id").equals("0")), c -> copy(c, "cat_id", "cat_name")));
            case "category/list":
                return ok("成功", "item", list(where("platform_cats", c -> s(c, "parent_id").equals(r.p("id"))), c -> {
                    JsonObject o = copy(c, "cat_id", "cat_name");
                    o.add("child", list(where("platform_cats", x -> s(x, "parent_id").equals(s(c, "cat_id"))),
                            x -> obj("cat_id", s(x, "cat_id"), "cat_name", s(x, "cat_name"), "cat_icon", img(r, s(x, "cat_icon")))));
                    return o;
                }));
            case "index/get_app_images":
                JsonObject images = db.getAsJsonObject("app");
                JsonArray urls = new JsonArray();
                for (JsonElement e : images.getAsJsonArray(r.p("image_type").equals("1") ? "splash_images" : "guide_images")) {
                    urls.add(img(r, e.getAsString()));
                }
                JsonObject item = obj("update_time", s(images, "images_update_time"));
                item.add("images", urls);
                return ok("成功", "item", item);
            default:
                break;
        }
        JsonObject m = r.sid == null ? null : one("merchants", null, "admin_id", sessions.get(r.sid));
        if (m == null) {
            return fail(1007, "请先登录");
        }
        switch (r.area) {
            case "merchants_user":
                return user(r, m);
            case "merchants_setting":
                return setting(r, m);
            case "merchants_join":
                return join(r, m);
            case "goods":
                return goods(r, m);
            case "order_manager":
                return orders(r, m);
            case "client_manager":
                return comments(r, m);
            case "statistics":
                return statistics(r, m);
            case "income_manager":
                return income(r, m);
            default:
                return unknown(r);
        }
    }

    // ---- merchants_user ----

    private JsonObject autoLogin(Req r) {
        String mobile = r.p("mobile");
        JsonObject m = one("merchants", null, "mobile", mobile);
        String last6 = mobile.length() >= 6 ? mobile.substring(mobile.length() - 6) : mobile;
        if (m == null || !r.p("password").equals(hex("MD5", last6 + "YOUR_PASSWORD_SALT"))) {
            return fail(1002, "自动登录失败，请重新登录");
        }
        startSession(r, m);
        return ok("登录成功", "item", loginItem(r, m));
    }

    private JsonObject passwordLogin(Req r) {
        if (r.p("mobile").isEmpty()) {
            return fail(1001, "手机号不能为空");
        }
        JsonObject m = one("merchants", null, "mobile", r.p("mobile"));
        if (m == null || s(m, "password_hash").isEmpty() || !s(m, "password_hash").equals(hash(s(m, "admin_id"), r.p("password")))) {
            return fail(1002, "手机号或密码错误");
        }
        startSession(r, m);
        return ok("登录成功", "item", loginItem(r, m));
    }

    /** SMS login; a mobile that is not yet a merchant becomes a new merchant without a password (type "0"). */
    private JsonObject codeLogin(Req r) {
        String mobile = r.p("mobile");
        if (mobile.isEmpty()) {
            return fail(1001, "手机号不能为空");
        }
        if (!mobile.matches("1\\d{10}")) {
            return fail(1009, "手机号格式不正确");
        }
        if (!useCode(mobile, r.p("code"))) {
            return fail(1004, "验证码错误或已过期");
        }
        JsonObject m = one("merchants", null, "mobile", mobile);
        if (m == null) {
            String id = id();
            m = obj("admin_id", id, "mobile", mobile, "password_hash", "", "jpush_tag", "merchant", "jpush_alias", "merchant_" + id,
                    "audit_status", "0", "merchants_audit", "0", "delivery_switch", "0");
            db.getAsJsonArray("merchants").add(m);
        }
        startSession(r, m);
        return ok("登录成功", "type", s(m, "password_hash").isEmpty() ? "0" : "1");
    }

    private JsonObject user(Req r, JsonObject m) {
        switch (r.act) {
            case "login_identify":
                if (r.p("type").equals("0") && !s(m, "password_hash").equals(hash(s(m, "admin_id"), r.p("password")))) {
                    return fail(1002, "密码错误");
                }
                if (r.p("type").equals("2") && !useCode(s(m, "mobile"), r.p("code"))) {
                    return fail(1004, "验证码错误或已过期");
                }
                if (r.p("type").equals("1") && !r.p("password").isEmpty()) {
                    if (r.p("password").length() < 6) {
                        return fail(1003, "密码不能少于6位");
                    }
                    m.addProperty("password_hash", hash(s(m, "admin_id"), r.p("password")));
                }
                return ok("登录成功", "item", loginItem(r, m));
            case "get_pwd_code":
                return sendCode(s(m, "mobile"));
            case "edit_pwd":
                if (r.p("password").length() < 6) {
                    return fail(1003, "密码不能少于6位");
                }
                if (!useCode(s(m, "mobile"), r.p("code"))) {
                    return fail(1004, "验证码错误或已过期");
                }
                m.addProperty("password_hash", hash(s(m, "admin_id"), r.p("password")));
                return ok("密码修改成功");
            default:
                return unknown(r);
        }
    }

    private void startSession(Req r, JsonObject m) {
        r.sid = hex("SHA-256", random.nextLong() + ":" + System.nanoTime()).substring(0, 26);
        r.setCookie = true;
        sessions.put(r.sid, s(m, "admin_id"));
    }

    private JsonObject loginItem(Req r, JsonObject m) {
        return obj("admin_id", s(m, "admin_id"), "shop_name", s(m, "shop_name"), "shop_picture", img(r, s(m, "logo")),
                "status", s(m, "audit_status").equals("1") ? "1" : "0", "jpush_tag", s(m, "jpush_tag"), "jpush_alias", s(m, "jpush_alias"));
    }

    private JsonObject sendCode(String mobile) {
        long nowMs = System.currentTimeMillis();
        List<Long> times = codeTimes.computeIfAbsent(mobile, k -> new ArrayList<>());
        times.removeIf(t -> nowMs - t > 3600_000L);
        if (StubServer.SMS_CODES.get(mobile) != null && !times.isEmpty() && nowMs - times.get(times.size() - 1) < 60_000L) {
            return fail(1005, "请一分钟之后再申请验证码");
        }
        if (times.size() >= 10) {
            return fail(1006, "获取验证码太频繁");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        StubServer.SMS_CODES.put(mobile, code);
        times.add(nowMs);
        System.out.println("stub server sms to " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    /** A code is good for 10 minutes and for one use. */
    private boolean useCode(String mobile, String code) {
        String sent = StubServer.SMS_CODES.get(mobile);
        List<Long> times = codeTimes.get(mobile);
        if (sent == null || !sent.equals(code) || times == null || times.isEmpty()
                || System.currentTimeMillis() - times.get(times.size() - 1) > 600_000L) {
            return false;
        }
        StubServer.SMS_CODES.remove(mobile);
        return true;
    }

    void audit(String adminId, boolean pass, String message) {
        JsonObject m = one("merchants", null, "admin_id", adminId);
        if (m == null) {
            throw new IllegalArgumentException("no merchant " + adminId);
        }
        m.addProperty("audit_status", pass ? "1" : "2");
        m.addProperty("merchants_audit", pass ? "2" : "0");
        m.addProperty("merchants_message", pass ? "" : message);
    }

    /**
     * The platform's side of a release: get_newest_version then reports this version and update
     * type ("0" optional, else forced), and the download host serves its package.
     */
    void release(String version, String updateType) {
        JsonObject app = db.getAsJsonObject("app");
        app.addProperty("version", version);
        app.addProperty("update_type", updateType);
    }

    /**
     * The published package as the download host serves it: a zip archive (as an APK is) naming
     * the published version, with a 256 KB body so that a download takes many reads.
     */
    byte[] apk() throws IOException {
        String version = s(db.getAsJsonObject("app"), "version");
        byte[] body = new byte[256 * 1024];
        new Random(version.hashCode()).nextBytes(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(body);
        }
        return out.toByteArray();
    }

    // ---- merchants_setting ----

    private JsonObject setting(Req r, JsonObject m) {
        switch (r.act) {
            case "get_merchants_info":
                JsonObject info = obj("profile_picture_thumb", img(r, s(m, "logo")), "shop_name", s(m, "shop_name"), "real_name", s(m, "manager"),
                        "notice", s(m, "notice"), "address", s(m, "address"), "kf_tel", s(m, "kf_tel"), "seller_email", s(m, "seller_email"),
                        "is_auth", s(m, "bank_card").isEmpty() ? "0" : "1", "shipping_fee", s(m, "shipping_fee"),
                        "business_date", s(m, "start_time").isEmpty() ? "" : s(m, "start_time") + "-" + s(m, "end_time"),
                        "license_fileImg", img(r, s(m, "license")), "audit_status", s(m, "audit_status"),
                        "merchants_audit", s(m, "merchants_audit"), "merchants_message", s(m, "merchants_message"));
                return ok("成功", "info", info);
            case "change_profile_picture":
                if (r.files.isEmpty()) {
                    return fail(1003, "请选择图片");
                }
                m.addProperty("logo", save(r.files.get(r.files.size() - 1)));
                return ok("头像修改成功");
            case "upload_certificate":
                if (r.files.isEmpty()) {
                    return fail(1003, "请选择证件照片");
                }
                m.addProperty("license", save(r.files.get(r.files.size() - 1)));
                return ok("证件上传成功");
            case "check_setting_status":
                return checkSettingStatus(m);
            case "setting_merchants_info":
                return settingInfo(r, m);
            case "update_shippingfee":
                if (!isMoney(r.p("shipping_fee"))) {
                    return fail(1011, "运费格式不正确");
                }
                m.addProperty("shipping_fee", money(Double.parseDouble(r.p("shipping_fee"))));
                return ok("运费设置成功");
            case "setting_operating_time":
                if (!r.p("start_time").matches("([01]\\d|2[0-3]):[0-5]\\d") || !r.p("end_time").matches("([01]\\d|2[0-3]):[0-5]\\d")) {
                    return fail(1003, "营业时间格式不正确");
                }
                m.addProperty("start_time", r.p("start_time"));
                m.addProperty("end_time", r.p("end_time"));
                return ok("营业时间设置成功");
            case "get_delivery_info":
                return ok("成功", "item", copy(m, "delivery_switch", "delivery_distance", "starting_price"));
            case "setting_delivery_info":
                if (r.p("type").equals("1")) {
                    if (!isMoney(r.p("starting_price")) || !isMoney(r.p("delivery_distance"))) {
                        return fail(1003, "请填写配送范围和起送金额");
                    }
                    m.addProperty("starting_price", r.p("starting_price"));
                    m.addProperty("delivery_distance", r.p("delivery_distance"));
                } else if (!r.p("type").equals("0")) {
                    return fail(1003, "参数错误");
                }
                m.addProperty("delivery_switch", r.p("type"));
                return ok("设置成功");
            case "shipping_list":
                return ok("成功", "item", db.getAsJsonArray("shipping_methods").deepCopy());
            case "shipping_area_list":
                return page(r, ok("成功"), list(where("areas", a -> mine(a, m) && s(a, "shipping_id").equals(r.p("shipping_id"))),
                        a -> copy(a, "shipping_area_id", "shipping_area_name", "base_fee", "step_fee", "region_name", "region_id")));
            case "save_shipping_area":
                return saveArea(r, m);
            case "delete_shipping_area":
                JsonObject area = one("areas", m, "shipping_area_id", r.p("shipping_area_id"));
                if (area == null) {
                    return fail(1008, "配送区域不存在");
                }
                db.getAsJsonArray("areas").remove(area);
                return ok("删除成功");
            case "user_info":
                return ok("成功", "item", obj("real_name", s(m, "owner_name"), "person_card", s(m, "person_card"), "mobile", s(m, "mobile")));
            case "get_category":
                return ok("成功", "item", list(where("platform_cats", c -> s(c, "parent_id").equals(r.p("parent_id"))), c -> copy(c, "cat_id", "cat_name")));
            case "setting_category":
                if (one("platform_cats", null, "cat_id", r.p("parent_id")) == null || r.p("son_ids").isEmpty()) {
                    return fail(1003, "请选择经营类目");
                }
                for (String son : r.p("son_ids").split(",")) {
                    JsonObject c = one("platform_cats", null, "cat_id", son.trim());
                    if (c == null || !s(c, "parent_id").equals(r.p("parent_id"))) {
                        return fail(1003, "经营类目不存在");
                    }
                }
                m.addProperty("main_cat_parent", r.p("parent_id"));
                m.addProperty("main_cat_sons", r.p("son_ids"));
                return ok("经营类目设置成功");
            default:
                return unknown(r);
        }
    }

    private JsonObject checkSettingStatus(JsonObject m) {
        if (s(m, "audit_status").equals("1")) {
            return ok("店铺已通过审核");
        }
        if (s(m, "merchants_audit").equals("1")) {
            return ok("店铺资料已提交，请等待管理员审核");
        }
        List<String> missing = new ArrayList<>();
        String[][] required = {{"shop_name", "店铺名称"}, {"manager", "店长"}, {"address", "店铺地址"}, {"start_time", "营业时间"}, {"license", "证件照片"}};
        for (String[] field : required) {
            if (s(m, field[0]).isEmpty()) {
                missing.add(field[1]);
            }
        }
        if (!missing.isEmpty()) {
            return fail(1012, "请先完善店铺信息：" + String.join("、", missing));
        }
        m.addProperty("merchants_audit", "1");
        m.addProperty("audit_status", "0");
        m.addProperty("merchants_message", "");
        return ok("提交成功，请等待管理员审核");
    }

    /** type 1 shop name, 2 manager, 3 notice, 4 service phone, 6 address (+ location), 9 e-mail (sent in province). */
    private JsonObject settingInfo(Req r, JsonObject m) {
        String content = r.p("content");
        switch (r.p("type")) {
            case "1":
            case "2":
            case "4":
                if (content.isEmpty()) {
                    return fail(1003, "内容不能为空");
                }
                if (r.p("type").equals("4") && !content.matches("[0-9+\\-]{7,20}")) {
                    return fail(1003, "电话格式不正确");
                }
                m.addProperty(r.p("type").equals("1") ? "shop_name" : r.p("type").equals("2") ? "manager" : "kf_tel", content);
                return ok("修改成功");
            case "3":
                m.addProperty("notice", content);
                return ok("修改成功");
            case "6":
                if (content.isEmpty()) {
                    return fail(1003, "详细地址不能为空");
                }
                for (String key : new String[]{"latitude", "longitude"}) {
                    if (!r.p(key).isEmpty()) {
                        Double.parseDouble(r.p(key));
                    }
                }
                m.addProperty("address", content);
                for (String key : new String[]{"province", "city", "district", "latitude", "longitude"}) {
                    if (!r.p(key).isEmpty()) {
                        m.addProperty(key, r.p(key));
                    }
                }
                return ok("地址设置成功");
            case "9":
                String mail = r.p("province").isEmpty() ? content : r.p("province");
                if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return fail(1003, "邮箱格式不正确");
                }
                m.addProperty("seller_email", mail);
                return ok("邮箱设置成功");
            default:
                return fail(1003, "参数错误");
        }
    }

    private JsonObject saveArea(Req r, JsonObject m) {
        if (one("shipping_methods", null, "shipping_id", r.p("shipping_id")) == null) {
            return fail(1008, "配送方式不存在");
        }
        if (r.p("shipping_area_name").isEmpty() || r.p("regions").isEmpty()) {
            return fail(1003, "请填写区域名称并选择地区");
        }
        if (!isMoney(r.p("base_fee")) || !isMoney(r.p("step_fee"))) {
            return fail(1003, "运费格式不正确");
        }
        JsonObject area;
        if (r.p("type").equals("2")) {
            area = one("areas", m, "shipping_area_id", r.p("shipping_area_id"));
            if (area == null) {
                return fail(1008, "配送区域不存在");
            }
        } else if (r.p("type").equals("1")) {
            area = obj("shipping_area_id", id(), "admin_id", s(m, "admin_id"));
            db.getAsJsonArray("areas").add(area);
        } else {
            return fail(1003, "参数错误");
        }
        List<String> names = new ArrayList<>();
        for (String id : r.p("regions").split(",")) {
            names.add(regions.getOrDefault(id.trim(), id.trim()));
        }
        area.addProperty("shipping_id", r.p("shipping_id"));
        area.addProperty("shipping_area_name", r.p("shipping_area_name"));
        area.addProperty("base_fee", money(Double.parseDouble(r.p("base_fee"))));
        area.addProperty("step_fee", money(Double.parseDouble(r.p("step_fee"))));
        area.addProperty("region_id", r.p("regions").replace(" ", ""));
        area.addProperty("region_name", String.join(",", names));
        return ok("保存成功");
    }

    // ---- merchants_join ----

    private JsonObject join(Req r, JsonObject m) {
        switch (r.act) {
            case "application_list":
                List<JsonObject> apps = where("applications", a -> mine(a, m));
                apps.sort(newest("add_time"));
                return ok("成功", "item", list(apps, a -> copy(a, "corp_name", "gard_name", "room_name", "audit_status", "join_reason", "failure_reason", "add_time")));
            case "all_community":
                return ok("成功", "item", list(all("communities"), c -> copy(c, "gard_id", "gard_name", "corp_id", "corp_name", "city_name")));
            case "all_rooms":
                JsonObject community = one("communities", null, "gard_id", r.p("gard_id"));
                if (community == null || !r.p("corp_id").isEmpty() && !s(community, "corp_id").equals(r.p("corp_id"))) {
                    return fail(1008, "小区不存在");
                }
                return ok("成功", "item", community.getAsJsonArray("builds").deepCopy());
            case "application_submit":
                JsonObject c = one("communities", null, "gard_id", r.p("gard_id"));
                JsonObject build = null;
                for (JsonElement e : c == null ? new JsonArray() : c.getAsJsonArray("builds")) {
                    build = s(e.getAsJsonObject(), "build_id").equals(r.p("build_id")) ? e.getAsJsonObject() : build;
                }
                if (build == null) {
                    return fail(1008, "小区或楼栋不存在");
                }
                if (!build.getAsJsonArray("room_list").contains(new JsonPrimitive(r.p("room_id")))) {
                    return fail(1003, "请选择房间");
                }
                if (!where("applications", a -> mine(a, m) && s(a, "gard_name").equals(s(c, "gard_name")) && !s(a, "audit_status").equals("2")).isEmpty()) {
                    return fail(1003, "已申请过该小区");
                }
                db.getAsJsonArray("applications").add(obj("admin_id", s(m, "admin_id"), "corp_name", s(c, "corp_name"), "gard_name", s(c, "gard_name"),
                        "room_name", s(build, "build_name") + r.p("room_id"), "audit_status", "0", "join_reason", r.p("join_reason"),
                        "failure_reason", "", "add_time", String.valueOf(now())));
                return ok("申请已提交，请等待审核");
            default:
                return unknown(r);
        }
    }

    // ---- goods ----

    private JsonObject goods(Req r, JsonObject m) {
        switch (r.act) {
            case "sale_list":
                if (r.p("type").equals("2")) {
                    return page(r, ok("成功"), list(where("shop_cats", c -> mine(c, m)), c -> {
                        JsonObject o = copy(c, "cat_id", "cat_name");
                        o.addProperty("goods_num", String.valueOf(where("goods", g -> mine(g, m) && inCat(g, s(c, "cat_id"))).size()));
                        return o;
                    }));
                }
                String onSale = r.p("type").equals("1") ? "1" : "0";
                List<JsonObject> found = where("goods", g -> mine(g, m) && s(g, "is_on_sale").equals(onSale) && s(g, "goods_name").contains(r.p("search")));
                String key = r.p("key").equals("v") ? "sales_volume" : r.p("key").equals("i") ? "goods_number" : "add_time";
                Comparator<JsonObject> order = Comparator.comparingDouble(g -> Double.parseDouble("0" + s(g, key)));
                found.sort(r.p("sort").equals("asc") ? order : order.reversed());
                return page(r, ok("成功"), list(found, g -> goodsItem(r, g)));
            case "cat_goods":
                if (one("shop_cats", m, "cat_id", r.p("cat_id")) == null) {
                    return fail(1008, "分类不存在");
                }
                List<JsonObject> inCat = where("goods", g -> mine(g, m) && inCat(g, r.p("cat_id")));
                inCat.sort(newest("add_time"));
                return page(r, ok("成功"), list(inCat, g -> goodsItem(r, g)));
            case "edit_goods":
                JsonObject g = one("goods", m, "goods_id", r.p("goods_id"));
                if (g == null) {
                    return fail(1008, "商品不存在");
                }
                return goodsDetail(r, g);
            case "add_goods":
            case "save_goods":
                return saveGoods(r, m);
            case "is_sale":
                if (!r.p("type").matches("[012]")) {
                    return fail(1003, "参数错误");
                }
                List<JsonObject> sale = myGoods(m, r.p("goods_id"));
                if (sale == null) {
                    return fail(1008, "商品不存在");
                }
                for (JsonObject x : sale) {
                    x.addProperty("is_on_sale", r.p("type").equals("1") ? "1" : "0");
                }
                return ok(r.p("type").equals("1") ? "上架成功" : "下架成功");
            case "del":
                List<JsonObject> del = myGoods(m, r.p("goods_id"));
                if (del == null) {
                    return fail(1008, "商品不存在");
                }
                for (JsonObject x : del) {
                    db.getAsJsonArray("goods").remove(x);
                }
                return ok("删除成功");
            case "batch_goods":
                List<JsonObject> batch = myGoods(m, r.p("goods_id"));
                if (batch == null) {
                    return fail(1008, "商品不存在");
                }
                JsonArray cats = myCats(m, r.p("cat_id"));
                if (cats == null) {
                    return fail(1008, "分类不存在");
                }
                for (JsonObject x : batch) {
                    x.add("m_cat", cats.deepCopy());
                }
                return ok("设置成功");
            case "add_cat":
            case "save_cat":
                String name = r.p("cat_name");
                JsonObject cat = r.act.equals("add_cat") ? obj("cat_id", id(), "admin_id", s(m, "admin_id"), "parent_id", "0")
                        : one("shop_cats", m, "cat_id", r.p("cat_id"));
                if (cat == null) {
                    return fail(1008, "分类不存在");
                }
                if (name.isEmpty()) {
                    return fail(1003, "分类名称不能为空");
                }
                if (!where("shop_cats", x -> mine(x, m) && s(x, "cat_name").equals(name) && x != cat).isEmpty()) {
                    return fail(1003, "分类名称已存在");
                }
                cat.addProperty("cat_name", name);
                if (r.act.equals("add_cat")) {
                    db.getAsJsonArray("shop_cats").add(cat);
                    return ok("添加成功", "item", obj("cat_id", s(cat, "cat_id")));
                }
                return ok("修改成功");
            case "del_cat":
                JsonObject gone = one("shop_cats", m, "cat_id", r.p("cat_id"));
                if (gone == null) {
                    return fail(1008, "分类不存在");
                }
                if (!where("goods", x -> mine(x, m) && inCat(x, r.p("cat_id"))).isEmpty()
                        || !where("shop_cats", x -> mine(x, m) && s(x, "parent_id").equals(r.p("cat_id"))).isEmpty()) {
                    return fail(1023, "该分类下有商品或子分类，不能删除");
                }
                db.getAsJsonArray("shop_cats").remove(gone);
                return ok("删除成功");
            case "parent_cat_list":
                return ok("成功", "item", list(where("shop_cats", c -> mine(c, m) && s(c, "parent_id").equals("0") && !s(c, "cat_id").equals(r.p("cat_id"))),
                        c -> copy(c, "cat_id", "cat_name", "parent_id")));
            default:
                return unknown(r);
        }
    }

    private JsonObject goodsItem(Req r, JsonObject g) {
        JsonObject o = copy(g, "goods_id", "goods_name", "shop_price", "market_price", "sales_volume", "goods_number", "goods_weight");
        o.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(lng(s(g, "add_time")) * 1000)));
        o.addProperty("goods_thumb", img(r, g.getAsJsonArray("images").size() == 0 ? "" : g.getAsJsonArray("images").get(0).getAsString()));
        return o;
    }

    /** Sent both as data.detail and as data.goods_detail, the two shapes the app reads. */
    private JsonObject goodsDetail(Req r, JsonObject g) {
        List<String> urls = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("images")) {
            urls.add(img(r, e.getAsString()));
        }
        List<String> catIds = new ArrayList<>();
        List<String> catNames = new ArrayList<>();
        JsonArray mCat = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("m_cat")) {
            JsonObject c = one("shop_cats", null, "cat_id", e.getAsString());
            if (c != null) {
                catIds.add(s(c, "cat_id"));
                catNames.add(s(c, "cat_name"));
                mCat.add(copy(c, "cat_id", "cat_name"));
            }
        }
        JsonObject platform = one("platform_cats", null, "cat_id", s(g, "cat_id"));
        JsonObject detail = copy(g, "goods_id", "goods_name", "goods_desc", "shop_price", "market_price", "goods_number", "goods_weight", "is_on_sale");
        detail.addProperty("goods_weight_unit", s(g, "weight_unit"));
        detail.addProperty("goods_image", String.join(",", urls));
        detail.addProperty("goods_thumb", String.join(",", urls));
        detail.addProperty("cat_id", String.join(",", catIds));
        detail.addProperty("cat_name", String.join(",", catNames));
        detail.addProperty("comgle_cat_id", s(g, "cat_id"));
        detail.addProperty("comgle_cat_name", s(platform, "cat_name"));
        detail.add("m_cat", mCat);
        JsonArray descs = new JsonArray();
        for (int i = 0; i < urls.size(); i++) {
            descs.add(i < g.getAsJsonArray("descs").size() ? g.getAsJsonArray("descs").get(i).getAsString() : "");
        }
        detail.add("list_num", descs);
        JsonObject d = ok("成功", "detail", detail);
        d.add("goods_detail", detail);
        return d;
    }

    private JsonObject saveGoods(Req r, JsonObject m) {
        boolean add = r.act.equals("add_goods");
        JsonObject g = add ? obj("goods_id", id(), "admin_id", s(m, "admin_id"), "is_on_sale", "1", "sales_volume", "0", "add_time", String.valueOf(now()))
                : one("goods", m, "goods_id", r.p("goods_id"));
        if (g == null) {
            return fail(1008, "商品不存在");
        }
        if (r.p("goods_name").isEmpty()) {
            return fail(1003, "商品名称不能为空");
        }
        if (!isMoney(r.p("shop_price")) || !r.p("goods_number").matches("\\d+")) {
            return fail(1003, "请填写正确的价格和库存");
        }
        if (!r.p("goods_weight").isEmpty() && !isMoney(r.p("goods_weight"))) {
            return fail(1003, "重量格式不正确");
        }
        if (add && r.files.isEmpty()) {
            return fail(1003, "请上传商品图片");
        }
        JsonArray cats = myCats(m, r.p("m_cat_id"));
        if (cats == null) {
            return fail(1008, "分类不存在");
        }
        // Pictures by their index in the body: uploads, and the kept ones sent back as their URL.
        TreeMap<Integer, String> pictures = new TreeMap<>();
        for (Upload u : r.files) {
            pictures.put(num(u.field.replaceAll("\\D", "")), save(u));
        }
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (e.getKey().matches("file\\d+") && e.getValue().startsWith("http")) {
                pictures.put(num(e.getKey().substring(4)), e.getValue().replaceFirst("^https?://[^/]+/img/", ""));
            }
        }
        if (!pictures.isEmpty()) {
            JsonArray images = new JsonArray();
            pictures.values().forEach(images::add);
            g.add("images", images);
        }
        g.add("descs", descriptions(r.p("list_num"), g.getAsJsonArray("images").size()));
        g.addProperty("goods_name", r.p("goods_name"));
        g.addProperty("goods_desc", r.p("goods_desc"));
        g.addProperty("shop_price", money(Double.parseDouble(r.p("shop_price"))));
        if (add) {
            g.addProperty("market_price", s(g, "shop_price"));
        }
        g.addProperty("goods_number", r.p("goods_number"));
        g.addProperty("goods_weight", r.p("goods_weight"));
        g.addProperty("weight_unit", r.p("weight_unit"));
        g.addProperty("cat_id", r.p("cat_id"));
        g.add("m_cat", cats);
        if (add) {
            db.getAsJsonArray("goods").add(g);
        }
        return ok(add ? "商品添加成功" : "商品保存成功");
    }

    /** list_num: the URL-encoded map {image index: description}, as JSON, "0=a&1=b" or "{0=a, 1=b}". */
    private static JsonArray descriptions(String raw, int count) {
        String text = raw;
        try {
            text = URLDecoder.decode(raw, "UTF-8").trim();
        } catch (IOException | IllegalArgumentException ignored) {
            // kept as sent
        }
        Map<Integer, String> map = new HashMap<>();
        boolean json = false;
        if (text.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    map.put(num(e.getKey()), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                }
                json = true;
            } catch (RuntimeException e) {
                text = text.substring(1, text.endsWith("}") ? text.length() - 1 : text.length());
            }
        }
        if (!json) {
            for (String pair : text.split("[&;,]")) {
                int at = pair.indexOf('=') > 0 ? pair.indexOf('=') : pair.indexOf(':');
                if (at > 0) {
                    String value = pair.substring(at + 1).trim();
                    map.put(num(pair.substring(0, at).trim()), value.equals("null") ? "" : value);
                }
            }
        }
        JsonArray a = new JsonArray();
        for (int i = 0; i < count; i++) {
            a.add(map.getOrDefault(i, ""));
        }
        return a;
    }

    private boolean inCat(JsonObject g, String catId) {
        return g.getAsJsonArray("m_cat").contains(new JsonPrimitive(catId));
    }

    /** This merchant's goods for "id,id"; null when one is not found. */
    private List<JsonObject> myGoods(JsonObject m, String ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject g = one("goods", m, "goods_id", id.trim());
            if (g == null) {
                return null;
            }
            list.add(g);
        }
        return list;
    }

    /** This merchant's shop categories for "c1,c2" (may be empty); null when one is not found. */
    private JsonArray myCats(JsonObject m, String ids) {
        JsonArray a = new JsonArray();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            if (one("shop_cats", m, "cat_id", id.trim()) == null) {
                return null;
            }
            a.add(id.trim());
        }
        return a;
    }

    // ---- order_manager ----

    private JsonObject orders(Req r, JsonObject m) {
        switch (r.act) {
            case "order_list":
                String detailType = r.p("order_detail_type");
                String wanted = r.p("order_type").equals("2") ? "1" : r.p("order_type").equals("3") ? "4"
                        : detailType.equals("2") ? "8" : detailType.equals("1") ? "32" : detailType.equals("4") ? "2" : detailType.equals("8") ? "16" : "8,32,2,16";
                List<JsonObject> found = where("orders", o -> mine(o, m) && Arrays.asList(wanted.split(",")).contains(s(o, "status")));
                found.sort(newest("add_time"));
                JsonObject d = page(r, ok("成功"), list(found, o -> orderItem(r, o)));
                d.add("count_obj", obj("no_payment", count(m, "8"), "no_shipping", count(m, "32"), "is_shipping", count(m, "2"), "return_pay", count(m, "16")));
                return d;
            case "order_return_list":
                List<JsonObject> returns = where("returns", x -> mine(x, m));
                returns.sort(newest("apply_time"));
                return page(r, ok("成功"), list(returns, x -> returnItem(r, x)));
            case "order_detail":
                JsonObject o = one("orders", m, "order_id", r.p("order_id"));
                if (o == null) {
                    return fail(1008, "订单不存在");
                }
                JsonObject data = ok("成功", "item", list(lines(o), x -> {
                    JsonObject line = copy(x, "goods_name", "goods_price", "goods_number", "is_gift");
                    line.addProperty("goods_thumb", img(r, s(x, "goods_thumb")));
                    return line;
                }));
                JsonObject orderData = copy(o, "order_sn", "status", "consignee", "address", "phone", "postscript", "note", "shipping_fee",
                        "preferential", "user", "shipping_name", "shipping_number");
                orderData.addProperty("price_total", money(amount(o)));
                orderData.addProperty("order_add_time", s(o, "add_time"));
                orderData.addProperty("order_pay_time", s(o, "pay_time"));
                data.add("order_data", orderData);
                return data;
            case "close_order":
                JsonObject close = one("orders", m, "order_id", r.p("order_id"));
                if (close == null) {
                    return fail(1008, "订单不存在");
                }
                if (!s(close, "status").equals("8")) {
                    return fail(1003, "只有待付款的订单可以取消");
                }
                close.addProperty("status", "4");
                return ok("订单已取消");
            case "edit_note":
                JsonObject noted = one("orders", m, "order_id", r.p("order_id"));
                if (noted == null) {
                    return fail(1008, "订单不存在");
                }
                noted.addProperty("note", r.p("content"));
                return ok("备注已保存");
            case "logistics_list":
                return ok("成功", "item", db.getAsJsonArray("carriers").deepCopy());
            case "shipping":
                return ship(r, m);
            case "return_detail":
                return returnDetail(r, m);
            case "operating_return_order":
                JsonObject ret = one("returns", m, "return_id", r.p("return_id"));
                if (ret == null) {
                    return fail(1008, "售后单不存在");
                }
                String step = new String[]{"1", "2", "", "4", ""}[num(s(ret, "return_status"))];
                if (step.isEmpty() || !step.equals(r.p("action_type"))) {
                    return fail(1003, "当前状态不能进行此操作");
                }
                ret.addProperty("return_status", step);
                log(ret, r.p("action_note"));
                return ok("操作成功");
            case "order_search":
                return page(r, ok("成功"), list(search(r, m), x -> x));
            case "search_key_list":
                List<String> titles = new ArrayList<>();
                if (!r.p("keyword").isEmpty()) {
                    for (JsonObject x : where("orders", x -> mine(x, m))) {
                        List<String> words = new ArrayList<>(Arrays.asList(s(x, "order_sn"), s(x, "consignee")));
                        for (JsonObject line : lines(x)) {
                            words.add(s(line, "goods_name"));
                        }
                        for (String w : words) {
                            if (w.contains(r.p("keyword")) && !titles.contains(w)) {
                                titles.add(w);
                            }
                        }
                    }
                }
                List<JsonObject> items = new ArrayList<>();
                for (String t : titles) {
                    items.add(obj("title", t));
                }
                return page(r, ok("成功"), list(items, x -> x));
            case "transaction_order_list":
                List<JsonObject> open = where("orders", x -> mine(x, m) && lng(s(x, "pay_time")) > 0
                        && Arrays.asList("32", "2", "16", "1").contains(s(x, "status")) && s(x, "settled").equals("0"));
                open.sort(newest("add_time"));
                return page(r, ok("成功"), list(open, x -> {
                    JsonObject item = copy(x, "order_id", "consignee", "add_time");
                    item.addProperty("order_amount", money(amount(x)));
                    item.addProperty("goods_thumb", img(r, s(lines(x).get(0), "goods_thumb")));
                    return item;
                }));
            default:
                return unknown(r);
        }
    }

    /** Ships a paid order (status 32 -> 2), or with return_id re-ships an after-sales item (2 -> 3). */
    private JsonObject ship(Req r, JsonObject m) {
        boolean tracked = r.p("deilvery_type").equals("1");
        if (!tracked && !r.p("deilvery_type").equals("2")) {
            return fail(1003, "参数错误");
        }
        if (tracked && (r.p("shipping_number").isEmpty() || r.p("shipping_id").isEmpty())) {
            return fail(1003, "请填写物流公司和运单号");
        }
        JsonObject carrier = one("carriers", null, "shipping_id", r.p("shipping_id"));
        String carrierName = !tracked ? "无需物流" : carrier != null ? s(carrier, "shipping_name") : r.p("shipping_id");
        if (!r.p("return_id").isEmpty()) {
            JsonObject ret = one("returns", m, "return_id", r.p("return_id"));
            if (ret == null) {
                return fail(1008, "售后单不存在");
            }
            if (!s(ret, "return_status").equals("2")) {
                return fail(1003, "当前状态不能寄出商品");
            }
            ret.addProperty("return_status", "3");
            ret.addProperty("out_shipping_name", carrierName);
            ret.addProperty("out_invoice_no", tracked ? r.p("shipping_number") : "");
            log(ret, r.p("action_note"));
            return ok("发货成功");
        }
        JsonObject o = one("orders", m, "order_id", r.p("order_id"));
        if (o == null) {
            return fail(1008, "订单不存在");
        }
        if (!s(o, "status").equals("32")) {
            return fail(1003, "该订单不是待发货状态");
        }
        o.addProperty("status", "2");
        o.addProperty("shipping_id", tracked && carrier != null ? s(carrier, "shipping_id") : "");
        o.addProperty("shipping_name", carrierName);
        o.addProperty("shipping_number", tracked ? r.p("shipping_number") : "");
        return ok("发货成功");
    }

    private JsonObject returnDetail(Req r, JsonObject m) {
        JsonObject ret = one("returns", m, "return_id", r.p("return_id"));
        if (ret == null) {
            return fail(1008, "售后单不存在");
        }
        JsonObject o = one("orders", null, "order_id", s(ret, "order_id"));
        JsonObject line = line(o, s(ret, "rec_id"));
        JsonObject item = copy(ret, "return_id", "order_id", "return_type", "return_brief", "cause_name", "return_number", "remark",
                "shipping_name", "out_invoice_no", "out_shipping_name", "back_invoice_no", "apply_time");
        int status = num(s(ret, "return_status"));
        item.addProperty("return_status", status);
        item.addProperty("return_status_msg", RETURN_STATUS[status]);
        item.addProperty("order_sn", s(o, "order_sn"));
        item.addProperty("addressee", s(o, "consignee"));
        item.addProperty("address", s(o, "address"));
        item.addProperty("phone", s(o, "phone"));
        item.addProperty("user_name", s(o, "user"));
        item.addProperty("pay_time", s(o, "pay_time"));
        item.addProperty("goods_name", s(line, "goods_name"));
        item.addProperty("goods_price", s(line, "goods_price"));
        item.addProperty("goods_thumb", img(r, s(line, "goods_thumb")));
        JsonArray images = new JsonArray();
        for (JsonElement e : ret.getAsJsonArray("img_list")) {
            images.add(img(r, e.getAsString()));
        }
        item.add("img_list", images);
        return ok("成功", "item", item);
    }

    /** Orders and after-sales requests whose order number, consignee or goods name holds the keyword. */
    private List<JsonObject> search(Req r, JsonObject m) {
        String keyword = r.p("keyword");
        List<JsonObject> items = new ArrayList<>();
        if (keyword.isEmpty()) {
            return items;
        }
        for (JsonObject o : where("orders", x -> mine(x, m))) {
            boolean hit = s(o, "order_sn").contains(keyword) || s(o, "consignee").contains(keyword);
            for (JsonObject line : lines(o)) {
                hit |= s(line, "goods_name").contains(keyword);
            }
            if (hit) {
                JsonObject item = orderItem(r, o);
                item.addProperty("return_type", "");
                item.addProperty("return_id", "");
                item.addProperty("rec_id", "");
                item.addProperty("goods_id", "");
                items.add(item);
            }
        }
        for (JsonObject ret : where("returns", x -> mine(x, m))) {
            JsonObject o = one("orders", null, "order_id", s(ret, "order_id"));
            if (s(o, "order_sn").contains(keyword) || s(o, "consignee").contains(keyword) || s(line(o, s(ret, "rec_id")), "goods_name").contains(keyword)) {
                JsonObject item = returnItem(r, ret);
                item.addProperty("order_id", s(ret, "order_id"));
                item.addProperty("status", s(ret, "return_status").equals("4") ? "10" : "9");
                items.add(item);
            }
        }
        items.sort(newest("add_time"));
        return items;
    }

    private JsonObject orderItem(Req r, JsonObject o) {
        JsonObject item = copy(o, "order_id", "order_sn", "consignee", "add_time", "status");
        item.addProperty("goods_thumb", img(r, s(lines(o).get(0), "goods_thumb")));
        return item;
    }

    private JsonObject returnItem(Req r, JsonObject ret) {
        JsonObject o = one("orders", null, "order_id", s(ret, "order_id"));
        JsonObject item = copy(ret, "return_id", "rec_id", "goods_id", "return_type", "return_status");
        item.addProperty("order_sn", s(o, "order_sn"));
        item.addProperty("consignee", s(o, "consignee"));
        item.addProperty("add_time", s(ret, "apply_time"));
        item.addProperty("goods_thumb", img(r, s(line(o, s(ret, "rec_id")), "goods_thumb")));
        return item;
    }

    private String count(JsonObject m, String status) {
        return String.valueOf(where("orders", o -> mine(o, m) && s(o, "status").equals(status)).size());
    }

    private static List<JsonObject> lines(JsonObject order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject line(JsonObject order, String recId) {
        for (JsonObject line : lines(order)) {
            if (s(line, "rec_id").equals(recId)) {
                return line;
            }
        }
        return new JsonObject();
    }

    private static double amount(JsonObject o) {
        double sum = dbl(s(o, "shipping_fee")) - dbl(s(o, "preferential"));
        for (JsonObject line : lines(o)) {
            sum += dbl(s(line, "goods_price")) * dbl(s(line, "goods_number"));
        }
        return sum;
    }

    private void log(JsonObject record, String note) {
        if (!record.has("action_log")) {
            record.add("action_log", new JsonArray());
        }
        record.getAsJsonArray("action_log").add(now() + " " + note);
    }

    // ---- client_manager ----

    private JsonObject comments(Req r, JsonObject m) {
        switch (r.act) {
            case "comment_list":
                String level = r.p("level");
                List<JsonObject> found = where("comments", c -> {
                    int rank = num(s(c, "comment_rank"));
                    return mine(c, m) && (level.equals("1") ? rank == 5 : level.equals("2") ? rank == 3 || rank == 4 : !level.equals("3") || rank <= 2);
                });
                found.sort(newest("add_time"));
                return page(r, ok("成功"), list(found, c -> {
                    JsonObject item = copy(c, "comment_id", "goods_id", "user_name", "content", "reply_content", "comment_rank", "add_time");
                    JsonObject g = one("goods", null, "goods_id", s(c, "goods_id"));
                    item.addProperty("goods_thumb", img(r, g == null || g.getAsJsonArray("images").size() == 0 ? "" : g.getAsJsonArray("images").get(0).getAsString()));
                    return item;
                }));
            case "reply_comment":
                JsonObject c = one("comments", m, "comment_id", r.p("id"));
                if (c == null || !r.p("gid").isEmpty() && !s(c, "goods_id").equals(r.p("gid"))) {
                    return fail(1008, "评价不存在");
                }
                if (r.p("content").isEmpty()) {
                    return fail(1003, "回复内容不能为空");
                }
                c.addProperty("reply_content", r.p("content"));
                return ok("回复成功");
            default:
                return unknown(r);
        }
    }

    // ---- statistics ----

    private JsonObject statistics(Req r, JsonObject m) {
        JsonArray pv = m.has("pv") ? m.getAsJsonArray("pv") : new JsonArray();
        JsonArray uv = m.has("uv") ? m.getAsJsonArray("uv") : new JsonArray();
        switch (r.act) {
            case "sta_index":
                long total = 0;
                for (JsonElement e : pv) {
                    total += e.getAsLong();
                }
                JsonArray item = new JsonArray();
                item.add(obj("shop_img", img(r, s(m, "logo")), "shop_name", s(m, "shop_name"),
                        "yesterday_visit", pv.size() == 0 ? "0" : pv.get(pv.size() - 1).getAsString(), "count_total", String.valueOf(total)));
                return ok("成功", "item", item);
            case "sta_visit":
                int days = r.p("type").equals("1") ? 7 : 30;
                JsonArray week = new JsonArray();
                for (int i = days; i > 0; i--) {
                    week.add(obj("count", i <= pv.size() ? pv.get(pv.size() - i).getAsString() : "0",
                            "num", i <= uv.size() ? uv.get(uv.size() - i).getAsString() : "0"));
                }
                JsonObject visits = new JsonObject();
                visits.add("week", week);
                return ok("成功", "item", visits);
            case "sta_order":
                if (!r.p("type").matches("[2-5]")) {
                    return fail(1003, "参数错误");
                }
                boolean turnover = r.p("type").equals("3") || r.p("type").equals("5");
                int span = r.p("type").compareTo("4") < 0 ? 7 : 30;
                JsonArray series = new JsonArray();
                for (int i = span - 1; i >= 0; i--) {
                    LocalDate day = LocalDate.now().minusDays(i);
                    double value = 0;
                    for (JsonObject o : where("orders", x -> mine(x, m) && day(lng(s(x, "add_time"))).equals(day))) {
                        if (!turnover) {
                            value++;
                        } else if (lng(s(o, "pay_time")) > 0 && !s(o, "status").equals("4")) {
                            value += amount(o);
                        }
                    }
                    series.add(obj("count", turnover ? money(value) : String.valueOf((int) value)));
                }
                return ok("成功", "item", series);
            default:
                return unknown(r);
        }
    }

    // ---- income_manager ----

    private JsonObject income(Req r, JsonObject m) {
        JsonObject bank = one("banks", null, "bank_id", s(m, "bank_id"));
        switch (r.act) {
            case "bank_index":
                return ok("成功", "bank_list", db.getAsJsonArray("banks").deepCopy());
            case "bind_bank":
                return bindBank(r, m);
            case "income_detail_list":
                String type = r.p("get_type");
                List<JsonObject> found = where("income", x -> mine(x, m)
                        && (type.equals("1") ? s(x, "action_type").equals("3") : !type.equals("2") || !s(x, "action_type").equals("3")));
                found.sort(newest("add_time"));
                JsonObject d = page(r, ok("成功"), list(found, x -> x));
                Map<String, JsonArray> months = new LinkedHashMap<>();
                for (JsonElement e : d.getAsJsonArray("item")) {
                    JsonObject x = e.getAsJsonObject();
                    String month = new SimpleDateFormat("yyyy年MM月", Locale.ROOT).format(new Date(lng(s(x, "add_time")) * 1000));
                    months.computeIfAbsent(month, k -> new JsonArray())
                            .add(copy(x, "transaction_id", "action_type", "goods_name", "add_time", "operating_money_number"));
                }
                JsonArray grouped = new JsonArray();
                for (Map.Entry<String, JsonArray> e : months.entrySet()) {
                    JsonObject month = obj("month", e.getKey());
                    month.add("item", e.getValue());
                    grouped.add(month);
                }
                d.add("item", grouped);
                return d;
            case "income_detail":
                JsonObject x = one("income", m, "transaction_id", r.p("transaction_id"));
                if (x == null) {
                    return fail(1008, "记录不存在");
                }
                boolean out = s(x, "action_type").equals("3");
                String card = out ? s(x, "bank_card") : s(m, "bank_card");
                String bankName = out ? s(x, "bank_name") : bank == null ? "" : s(bank, "bank_name");
                JsonObject item = copy(x, "action_type", "operating_money_number", "add_time");
                item.addProperty("real_name", s(m, "owner_name"));
                item.addProperty("bank_name", bankName.isEmpty() ? "未绑定" : bankName);
                item.addProperty("bank_card", card.length() > 4 ? card.substring(card.length() - 4) : card);
                return ok("成功", "item", item);
            case "index":
                // 收益首页: the settlement totals, as withdraw_money_list gives them over all orders.
                r.p.put("state", "2");
                return withdrawMoney(r, m);
            case "withdraw_money_list":
                return withdrawMoney(r, m);
            case "haswithdraw_list":
                List<JsonObject> withdrawals = where("income", w -> mine(w, m) && s(w, "action_type").equals("3"));
                withdrawals.sort(newest("add_time"));
                return page(r, ok("成功"), list(withdrawals, w -> {
                    JsonObject o = copy(w, "transaction_id", "bank_name", "add_time", "operating_money_number", "action_status");
                    String c = s(w, "bank_card");
                    o.addProperty("last_bank_card", c.length() > 4 ? c.substring(c.length() - 4) : c);
                    return o;
                }));
            default:
                return unknown(r);
        }
    }

    /** action_type 1 binds the one card, 2 changes it (empty name/ID keep the old ones), 3 unbinds it. */
    private JsonObject bindBank(Req r, JsonObject m) {
        String action = r.p("action_type");
        boolean bound = !s(m, "bank_card").isEmpty();
        if (action.equals("3")) {
            if (!bound) {
                return fail(1003, "尚未绑定银行卡");
            }
            m.addProperty("bank_id", "");
            m.addProperty("bank_card", "");
            return ok("解绑成功");
        }
        if (action.equals("1") && bound) {
            return fail(1043, "只能绑定一张银行卡");
        }
        if (action.equals("2") && !bound) {
            return fail(1003, "尚未绑定银行卡");
        }
        if (!action.equals("1") && !action.equals("2")) {
            return fail(1003, "参数错误");
        }
        if (action.equals("1") && (r.p("real_name").isEmpty() || r.p("person_card").isEmpty())) {
            return fail(1003, "请填写持卡人姓名和身份证号");
        }
        if (one("banks", null, "bank_id", r.p("bank_id")) == null) {
            return fail(1003, "请选择开户银行");
        }
        if (!r.p("bank_card").matches("\\d{12,19}")) {
            return fail(1003, "银行卡号不正确");
        }
        if (!r.p("real_name").isEmpty()) {
            m.addProperty("owner_name", r.p("real_name"));
        }
        if (!r.p("person_card").isEmpty()) {
            m.addProperty("person_card", r.p("person_card"));
        }
        m.addProperty("bank_id", r.p("bank_id"));
        m.addProperty("bank_card", r.p("bank_card"));
        return ok(action.equals("1") ? "绑定成功" : "修改成功");
    }

    /** With state (2 all, 0 unsettled, 1 settled): settlement of finished orders; without: the settled orders. */
    private JsonObject withdrawMoney(Req r, JsonObject m) {
        double percent = dbl(s(db.getAsJsonObject("app"), "percent_value"));
        List<JsonObject> done = where("orders", o -> mine(o, m) && s(o, "status").equals("1"));
        done.sort(newest("add_time"));
        if (!r.p.containsKey("state")) {
            List<JsonObject> settledOrders = new ArrayList<>(done);
            settledOrders.removeIf(o -> !s(o, "settled").equals("1"));
            return page(r, ok("成功"), list(settledOrders, o -> {
                JsonObject item = copy(o, "order_id", "add_time");
                item.addProperty("goods_name", s(lines(o).get(0), "goods_name"));
                item.addProperty("order_amount", money(amount(o)));
                return item;
            }));
        }
        double all = 0;
        double settled = 0;
        double unsettled = 0;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : done) {
            double effective = amount(o) - dbl(s(o, "return_price"));
            double brokerage = effective * percent / 100;
            all += effective;
            if (s(o, "settled").equals("1")) {
                settled += effective - brokerage;
            } else {
                unsettled += effective - brokerage;
            }
            if (r.p("state").equals("2") || r.p("state").equals(s(o, "settled"))) {
                JsonObject item = copy(o, "order_sn", "add_time", "consignee", "return_price");
                item.addProperty("total_price", money(amount(o)));
                item.addProperty("effective_price", money(effective));
                item.addProperty("brokerage_price", money(brokerage));
                item.addProperty("is_settlement", s(o, "settled"));
                items.add(item);
            }
        }
        JsonObject d = page(r, ok("成功"), list(items, x -> x));
        d.addProperty("percent_value", s(db.getAsJsonObject("app"), "percent_value") + "%");
        d.addProperty("all_price", money(all));
        d.addProperty("is_settlement_price", money(settled));
        d.addProperty("no_settlement_price", money(unsettled));
        return d;
    }

    // ---- helpers ----

    private static JsonObject ok(String msg, Object... kv) {
        JsonObject d = obj(kv);
        d.addProperty("code", 1000);
        d.addProperty("msg", msg);
        return d;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        d.addProperty("msg", msg);
        return d;
    }

    private static JsonObject unknown(Req r) {
        return fail(1003, "未知的操作: " + r.act);
    }

    /** page/page_size from the request (size 0 = all); sets page_total and item. */
    private static JsonObject page(Req r, JsonObject d, JsonArray items) {
        int size = num(r.p("page_size"));
        int page = Math.max(1, num(r.p("page")));
        int total = items.size();
        int from = 0;
        int to = total;
        int pages = total > 0 ? 1 : 0;
        if (size > 0) {
            pages = (total + size - 1) / size;
            from = Math.min(total, (page - 1) * size);
            to = Math.min(total, from + size);
        }
        JsonArray a = new JsonArray();
        for (int i = from; i < to; i++) {
            a.add(items.get(i));
        }
        d.addProperty("page_total", pages);
        d.add("item", a);
        return d;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : v.toString());
            }
        }
        return o;
    }

    private static JsonObject copy(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, s(src, k));
        }
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static <T> JsonArray list(List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) {
            a.add(f.apply(t));
        }
        return a;
    }

    private List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = all(table);
        list.removeIf(test.negate());
        return list;
    }

    /** The first record of the table with key = value, limited to the merchant's own when m is given. */
    private JsonObject one(String table, JsonObject m, String key, String value) {
        for (JsonObject o : all(table)) {
            if (s(o, key).equals(value) && (m == null || mine(o, m))) {
                return o;
            }
        }
        return null;
    }

    private static boolean mine(JsonObject o, JsonObject m) {
        return s(o, "admin_id").equals(s(m, "admin_id"));
    }

    private static Comparator<JsonObject> newest(String key) {
        return Comparator.comparingLong((JsonObject o) -> lng(s(o, key))).reversed();
    }

    private String img(Req r, String name) {
        return name.isEmpty() || name.startsWith("http") ? name : "http://" + r.host + "/img/" + name;
    }

    private String save(Upload u) {
        String ext = u.fileName.contains(".") ? u.fileName.substring(u.fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
        String name = "u" + id() + "." + (ext.matches("[a-z]{2,4}") ? ext : "jpg");
        uploads.put(name, u.data);
        return name;
    }

    private String id() {
        return String.valueOf(++nextId);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long lng(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isMoney(String v) {
        return v.matches("\\d+(\\.\\d+)?");
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String hash(String adminId, String password) {
        return hex("SHA-256", "merchant:" + adminId + ":" + password);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seed times below 1e9 are seconds before now. */
    private void relativeTimes(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                relativeTimes(x);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                String v = x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : "";
                if (x.getKey().endsWith("_time") && v.matches("\\d+")) {
                    long t = Long.parseLong(v);
                    x.setValue(new JsonPrimitive(String.valueOf(t > 0 && t < 1_000_000_000L ? started - t : t)));
                } else {
                    relativeTimes(x.getValue());
                }
            }
        }
    }

    private void collectRegions(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                collectRegions(x);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.has("name") && o.get("id").isJsonPrimitive()) {
                regions.put(s(o, "id"), s(o, "name"));
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                collectRegions(x.getValue());
            }
        }
    }
}
