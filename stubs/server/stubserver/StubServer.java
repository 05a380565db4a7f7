/** Stand-in for the app's REST server (the real one can't be had): every path of net/ApiService, stored files and the OSS upload, over in-memory data seeded from stubs/server/seed.json. */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("login", "auth-sms", "index/version"));
    private static final Pattern AT = Pattern.compile("\\{\\{AT-([12])-([^-}]+)-[^}]*}}");
    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>(), uploads = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, LinkedList<String>> recent = new HashMap<>();
    private final Random rnd = new Random();
    private int seq = 1000;
    private String host;

    /** A refused request, answered as {code, msg}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private StubServer(int port) throws IOException {
        db = new JsonParser().parse(seed()).getAsJsonObject();
        for (String k : db.keySet())
            if (db.get(k).isJsonArray())
                for (JsonElement e : db.getAsJsonArray(k))
                    if (e.isJsonObject() && e.getAsJsonObject().has("_ago")) {
                        JsonObject o = e.getAsJsonObject();
                        put(o, "_ct", secs() - o.get("_ago").getAsLong() * 3600, "_ft", secs() - o.get("_ago").getAsLong() * 3600);
                        if (o.has("_pre")) put(o, "_pt", secs() + o.get("_pre").getAsLong() * 3600);
                    }
        for (JsonObject c : all("clients")) def(c, "light_tag", "0", "is_protect", "0", "_attrs", new JsonObject(), "_brand", new JsonArray());
        for (JsonObject g : all("client_fields"))
            for (JsonElement f : g.getAsJsonArray("children")) def(f.getAsJsonObject(), "is_required", "0", "customer_types", array("0"), "content", new JsonArray());
        for (JsonObject f : all("contact_fields")) def(f, "content", new JsonArray());
        for (JsonObject f : all("follows")) touch(f);
        for (String p : images(db, new HashSet<>())) {
            boolean poster = p.startsWith("poster/");
            files.put(p, png(poster ? 360 : 96, poster ? 640 : 96, p.hashCode() & 0xffffff, poster));
        }
        files.put(s(db.getAsJsonObject("version"), "url"), "stand-in APK payload of the OA app".getBytes(UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            }
        });
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code issued to a mobile (also printed to the log), for tests. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** The live data, for tests that change it (e.g. the version); lock on the server while changing. */
    public JsonObject data() {
        return db;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("stand-in server at " + s.url() + " (login 13800000001 / 123456)");
        Thread.currentThread().join();
    }

    /** The seed file: system property oa.seed, else stubs/server/seed.json under the working directory (the project's root). */
    private static String seed() throws IOException {
        return new String(Files.readAllBytes(new File(System.getProperty("oa.seed", "stubs/server/seed.json")).toPath()), UTF_8);
    }

    // HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawSchemeSpecificPart().replaceFirst("\\?.*", ""), "UTF-8").replaceAll("/+", "/").replaceFirst("^/", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        if ("PUT".equals(ex.getRequestMethod())) {
            String bucket = s(db, "oss_bucket") + "/";
            files.put(path, body);
            if (path.startsWith(bucket)) files.put(path.substring(bucket.length()), body);
            // Real OSS answers a simple upload with the hex MD5 of the body as its ETag, and with
            // a request id of its own. Here the ETag is the hex of Java's array hash of the body,
            // and the request id is the next number from the same counter that gives records their
            // ids.
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", next());
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        if (files.containsKey(path)) {
            send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", files.get(path));
            return;
        }
        Req r = new Req(ex, body);
        host = r.host;
        JsonObject out = new JsonObject();
        try {
            if (r.user == null && !OPEN.contains(path)) throw new Fail(1003, "登录已失效，请重新登录");
            JsonElement data = route(path, r);
            put(out, "code", 200, "msg", r.msg, "data", data == null ? new JsonObject() : clean(data));
        } catch (Fail f) {
            put(out, "code", f.code, "msg", f.getMessage());
        }
        System.out.println("[stub-server] " + ex.getRequestMethod() + " /" + path + " -> " + out.get("code") + " " + out.get("msg"));
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
        ex.close();
    }

    /** Query, form and multipart fields of a request, with the user its access_token belongs to. */
    private class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Object[]> parts = new ArrayList<>();
        final String host;
        final JsonObject user;
        String msg = "操作成功";

        Req(HttpExchange ex, byte[] body) throws IOException {
            host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            form(ex.getRequestURI().getRawQuery());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.contains("multipart/")) multipart(new String(body, ISO_8859_1), ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            else if (ct.contains("urlencoded")) form(new String(body, UTF_8));
            String t = p.containsKey("access_token") ? p.get("access_token") : ex.getRequestHeaders().getFirst("access-token");
            user = t == null || !tokens.containsKey(t) ? null : find("employees", "id", tokens.get(t));
        }

        void form(String s) throws IOException {
            if (s != null) for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        void multipart(String b, String boundary) {
            for (String part : b.split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!n.find()) continue;
                byte[] bytes = part.substring(h + 4).replaceFirst("\r\n$", "").getBytes(ISO_8859_1);
                if (f.find()) parts.add(new Object[]{n.group(1), f.group(1), bytes});
                else p.put(n.group(1), new String(bytes, UTF_8));
            }
        }

        String get(String k) {
            return p.getOrDefault(k, "").trim();
        }

        String need(String k, String msg) {
            if (get(k).isEmpty()) throw fail(msg);
            return get(k);
        }

        long num(String k, long d) {
            try {
                return Long.parseLong(get(k));
            } catch (NumberFormatException e) {
                return d;
            }
        }

        String uid() {
            return s(user, "id");
        }
    }

    // routes

    private JsonElement route(String path, Req r) {
        String uid = r.uid();
        switch (path) {
            case "auth-sms": {
                String m = mobile(r.need("mobile", "请输入手机号")), code = String.format("%06d", rnd.nextInt(1000000));
                codes.put(m, code);
                System.out.println("[stub-server] SMS code for " + m + ": " + code);
                return done(r, "验证码已发送");
            }
            case "login": {
                String m = r.need("mobile", "请输入手机号");
                JsonObject e = find("employees", "mobile", m);
                if ("2".equals(r.get("login_type"))) {
                    String c = r.need("validateCode", "请输入验证码");
                    if (e == null) throw fail("该手机号未注册");
                    checkCode(m, c);
                } else if (e == null || !r.need("password", "请输入密码").equals(s(e, "_password"))) throw fail("手机号或密码错误");
                String t = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + next();
                tokens.put(t, s(e, "id"));
                r.msg = "登录成功";
                return put(person(e), "access_token", t);
            }
            case "index/version": {
                JsonObject v = db.getAsJsonObject("version").deepCopy();
                return put(v, "url", r.host + s(v, "url"));
            }
            case "index/time":
                return obj("time", secs());
            case "index/qr-jump": {
                String c = r.need("content", "二维码内容为空");
                boolean url = c.matches("(?i)(https?://|www\\.)\\S+");
                return obj("status", url ? "2" : "1", "content", url && !c.toLowerCase().startsWith("http") ? "http://" + c : c);
            }
            case "home/account/account-detail": {
                JsonObject e = r.get("employee_id").isEmpty() ? r.user : find("employees", "id", r.get("employee_id"));
                if (e == null) throw fail("员工不存在");
                return person(e);
            }
            case "home/account/update-info":
                return updateInfo(r);
            case "home/account/change-password": {
                String pw = r.need("password", "请输入新密码");
                if (pw.length() < 6) throw fail("密码不能少于6位");
                checkCode(s(r.user, "mobile"), r.need("validateCode", "请输入验证码"));
                put(r.user, "_password", pw);
                tokens.values().removeIf(uid::equals);
                return done(r, "密码修改成功，请重新登录");
            }
            case "app/poster/get-list":
                return obj("list", db.get("posters"));
            case "message/index/message-list":
                return messageList(uid);
            case "message/work/work-list": {
                JsonArray list = new JsonArray();
                for (JsonObject m : all("work_modules")) {
                    List<JsonObject> items = sorted(mine("works", uid, w -> s(w, "message_type").equals(s(m, "message_type"))));
                    list.add(summary(m, items, unread(items, uid)));
                }
                return obj("list", list);
            }
            case "message/notice/notice-list":
                return readPage(all("notices"), r, x -> !"2".equals(r.get("type")) || !read(x, uid));
            case "message/examine/examine-list":
                return readPage(mine("examines", uid, x -> true), r, status(r.get("type")));
            case "message/crm-examine/crm-examine-list":
                return readPage(mine("crm_examines", uid, x -> true), r, status(r.get("status")));
            case "message/crm-daily/crm-daily-list":
                return readPage(mine("crm_dailies", uid, x -> true), r, status(r.get("status")));
            case "work/outwork/outwork-add":
                return outwork(r);
            case "work/at/recently": {
                JsonArray emps = new JsonArray(), deps = new JsonArray();
                for (String k : recent.getOrDefault(uid, new LinkedList<>())) {
                    JsonObject e = find(k.startsWith("1") ? "employees" : "departments", "id", k.substring(2));
                    if (e != null) (k.startsWith("1") ? emps : deps).add(k.startsWith("1") ? person(e) : dept(e));
                }
                return obj("employees", emps, "departments", deps);
            }
            case "home/department/get-list": {
                JsonArray my = new JsonArray(), every = new JsonArray();
                for (String d : strings(r.user.getAsJsonArray("_depts"))) my.add(dept(find("departments", "id", d)));
                for (JsonObject d : all("departments")) every.add(dept(d));
                return obj("myself", obj("list", my), "all", obj("list", every));
            }
            case "home/employee/get-list": {
                Set<String> ds = r.get("department_id").isEmpty() ? null : subtree(r.get("department_id"));
                return obj("list", people(e -> ds == null || !disjoint(ds, e)));
            }
            case "home/employee/organizational-structure": {
                String d = r.get("department_id").isEmpty() ? "0" : r.get("department_id");
                return obj("employee", obj("list", people(e -> has(e.getAsJsonArray("_depts"), d))),
                        "department", obj("list", children(d)));
            }
            case "home/department/organizational-structure":
                return obj("list", children(r.get("department_id").isEmpty() ? "0" : r.get("department_id")));
            case "index/muilt-upload": {
                JsonArray list = new JsonArray();
                for (Object[] part : r.parts) {
                    String id = next(), name = (String) part[1], file = "upload/" + id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
                    files.put(file, (byte[]) part[2]);
                    uploads.put(id, file);
                    list.add(attachment(id));
                }
                if (list.size() == 0) throw fail("请选择要上传的图片");
                r.msg = "上传成功";
                return obj("list", list);
            }
            case "index/regions":
                return db.get("regions");
            case "index/customer-type":
            case "system/attribute/customer-type":
                return options("customer_types");
            case "system/attribute/customer-level":
                return options("customer_levels");
            case "workbench/customer/get-brand-list":
                return options("brands");
            case "workbench/customer/get-product-cate-list":
                return db.get("product_cates");
            case "index/product":
            case "workbench/customer/get-product-list": {
                JsonArray list = new JsonArray();
                for (JsonObject p : all("products")) list.add(put(p.deepCopy(), "cate_name", s(find("product_cates", "id", s(p, "cate_id")), "cate_name")));
                return list;
            }
            case "workbench/customer/get-all-employee-list":
                return people(e -> true);
            case "workbench/customer/get-deptment-list": {
                JsonArray list = new JsonArray();
                for (JsonObject d : all("departments")) list.add(put(dept(d), "name", s(d, "department_name")));
                return list;
            }
            case "workbench/customer/get-list":
            case "workbench/opportunity/business-list": {
                boolean clients = path.endsWith("get-list");
                List<JsonObject> rows = sort(filter(all(clients ? "clients" : "opportunities"), r), r.get("sort"), clients ? 0 : 1);
                return put(page(rows, r, clients ? this::client : this::opportunity), "remained_customer_num", remained(uid));
            }
            case "workbench/customer/get-customer-item": {
                JsonObject c = client(r.get("id"), r.get("customer_id"));
                return obj("can_new_business", owner(c, uid) ? "1" : "0", "base_info", client(c), "remained_customer_num", remained(uid));
            }
            case "workbench/opportunity/get-business": {
                JsonObject b = find("opportunities", "id", r.need("id", "缺少意向ID"));
                if (b == null) throw fail("意向不存在");
                return opportunity(b);
            }
            case "workbench/customer/get-customer-attributes-field":
                return db.get("client_fields");
            case "workbench/customer/get-customer-attributes-field-item":
                return clientDetail(client(r.get("id"), r.get("customer_id")));
            case "workbench/customer/customer-save":
                return saveClient(r);
            case "workbench/customer/get-contactor-list": {
                JsonObject c = client(r.get("id"), r.get("customer_id"));
                return page(all("contacts").stream().filter(x -> s(x, "customer_id").equals(s(c, "customer_id"))).collect(Collectors.toList()), r, x -> contact(x, owner(c, uid)));
            }
            case "workbench/customer/get-contactor-item": {
                JsonObject ct = find("contacts", "id", r.get("id"));
                JsonArray list = new JsonArray();
                for (JsonObject f : all("contact_fields")) list.add(put(f.deepCopy(), "value", s(ct, s(f, "attribute_sn"))));
                return list;
            }
            case "workbench/customer/contactor-save":
                return saveContact(r);
            case "workbench/customer/contactor-delete": {
                JsonObject ct = find("contacts", "id", r.need("id", "缺少联系人ID"));
                if (ct == null) throw fail("联系人不存在");
                mustOwn(client("", s(ct, "customer_id")), uid);
                db.getAsJsonArray("contacts").remove(ct);
                return done(r, "删除成功");
            }
            case "workbench/customer/get-follow-list": {
                boolean intent = "1".equals(r.get("type"));
                String target = r.get(intent ? "target_id" : "customer_id");
                return page(sorted(all("follows").stream().filter(f -> s(f, "follow_type").equals(intent ? "1" : "0") && s(f, intent ? "target_id" : "customer_id").equals(target)
                        && (!"1".equals(r.get("p_type")) || s(f, "employee_id").equals(uid))).collect(Collectors.toList())), r, this::follow);
            }
            case "workbench/customer/follow-save":
                return saveFollow(r);
            case "workbench/opportunity/create-business":
                return saveOpportunity(r);
        }
        throw new Fail(404, "接口不存在：" + path);
    }

    // account, messages, work

    private JsonElement updateInfo(Req r) {
        String m = r.get("mobile"), email = r.get("email");
        if (m.isEmpty() && !r.p.containsKey("email")) throw fail("请输入新手机号");
        boolean newMobile = !m.isEmpty() && !m.equals(s(r.user, "mobile"));
        if (!newMobile && !r.p.containsKey("email")) throw fail("新手机号不能与原手机号相同");
        if (newMobile && find("employees", "mobile", mobile(m)) != null) throw fail("该手机号已被使用");
        if (newMobile) checkCode(m, r.need("validateCode", "请输入验证码"));
        if (r.p.containsKey("email") && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(email.isEmpty() ? "请填写电子邮箱" : "电子邮箱格式错误");
        for (String k : new String[]{"tel", "email", "qq", "wechat", "birthday", "avatar"}) if (r.p.containsKey(k)) put(r.user, k, r.get(k));
        if (newMobile) {
            put(r.user, "mobile", m);
            tokens.values().removeIf(r.uid()::equals);
        }
        return done(r, "保存成功");
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(codes.get(mobile))) throw fail("验证码错误");
        codes.remove(mobile);
    }

    /** The message categories with their latest item and unread count (backlog: pending approvals). */
    private JsonObject messageList(String uid) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject m : all("message_modules")) {
            String sn = s(m, "message_module_sn");
            boolean backlog = sn.equals("backlog_message");
            List<JsonObject> items = sorted(sn.equals("notice_message") ? all("notices") : mine(sn.equals("work_message") ? "works" : sn.startsWith("crm_examine") ? "crm_examines"
                    : sn.startsWith("crm_daily") ? "crm_dailies" : "examines", uid, x -> !backlog || "0".equals(s(x, "status"))));
            int n = backlog ? items.size() : unread(items, uid);
            total += n;
            list.add(summary(m, items, n));
        }
        return obj("list", list, "total_num", String.valueOf(total));
    }

    private JsonObject summary(JsonObject module, List<JsonObject> items, int unread) {
        JsonObject last = items.isEmpty() ? null : items.get(0);
        return put(module.deepCopy(), "content", last == null ? "暂无消息" : s(last, last.has("title") ? "title" : "content"),
                "message_time", last == null ? "" : time(last, "_ct"), "message_num", String.valueOf(unread));
    }

    /** One page of messages, newest first, with the read state each had; the page's items are then read by the user. */
    private JsonObject readPage(List<JsonObject> items, Req r, Predicate<JsonObject> keep) {
        List<JsonObject> shown = new ArrayList<>();
        JsonObject o = page(sorted(items.stream().filter(keep).collect(Collectors.toList())), r, x -> {
            shown.add(x);
            String id = s(x, x.has("id") ? "id" : "notice_id");
            return put(x.deepCopy(), "id", id, "notice_id", id, "examine_id", id, "is_read", read(x, r.uid()) ? "1" : "0", "create_time", time(x, "_ct"));
        });
        for (JsonObject x : shown) if (!read(x, r.uid())) x.getAsJsonArray("_read").add(r.uid());
        return o;
    }

    private static Predicate<JsonObject> status(String status) {
        return x -> status.isEmpty() || status.equals(s(x, "status"));
    }

    /** Stores a field check-in and remembers whom it @-mentioned ({{AT-1-id-name}} colleague, {{AT-2-id-name}} department). */
    private JsonElement outwork(Req r) {
        String address = r.need("address", "请获取定位地址"), content = r.need("content", "请填写备注内容");
        JsonObject copy = parse(r.get("copyto"), new JsonObject()).getAsJsonObject();
        JsonArray pics = parse(r.get("pictures"), new JsonArray()).getAsJsonArray();
        if (list(copy, "employees").size() + list(copy, "departments").size() == 0) throw fail("请选择抄送范围");
        if (pics.size() == 0) throw fail("请上传拍照图片");
        add("outworks", obj("id", next(), "employee_id", r.uid(), "address", address, "sign_time", r.get("sign_time"), "map_lat", r.get("map_lat"),
                "map_lng", r.get("map_lng"), "map_zoom", r.get("map_zoom"), "content", content, "pictures", pics, "copyto", copy, "_ct", secs()));
        LinkedList<String> mine = recent.computeIfAbsent(r.uid(), k -> new LinkedList<>());
        for (Matcher m = AT.matcher(content); m.find(); ) {
            mine.remove(m.group(1) + ":" + m.group(2));
            mine.addFirst(m.group(1) + ":" + m.group(2));
        }
        while (mine.size() > 10) mine.removeLast();
        return done(r, "打卡成功");
    }

    // people and departments

    private JsonObject person(JsonObject e) {
        JsonArray under = new JsonArray();
        for (String d : strings(e.getAsJsonArray("_depts"))) under.add(s(find("departments", "id", d), "department_name"));
        return put(e.deepCopy(), "name", s(e, "nickname"), "department_id", e.getAsJsonArray("_depts").get(0), "department_name", under.get(0),
                "master_department", under.get(0), "under_department", under);
    }

    private JsonArray people(Predicate<JsonObject> keep) {
        JsonArray a = new JsonArray();
        for (JsonObject e : all("employees")) if (keep.test(e)) a.add(person(e));
        return a;
    }

    private JsonObject dept(JsonObject d) {
        return put(d.deepCopy(), "has_children", children(s(d, "id")).size() > 0 ? "1" : "0");
    }

    private JsonArray children(String parent) {
        JsonArray a = new JsonArray();
        for (JsonObject d : all("departments")) if (s(d, "parent_id").equals(parent)) a.add(dept(d));
        return a;
    }

    private Set<String> subtree(String id) {
        Set<String> ids = new HashSet<>(Collections.singleton(id));
        for (JsonObject d : all("departments")) if (s(d, "parent_id").equals(id)) ids.addAll(subtree(s(d, "id")));
        return ids;
    }

    private static boolean disjoint(Set<String> depts, JsonObject e) {
        return Collections.disjoint(depts, strings(e.getAsJsonArray("_depts")));
    }

    /** Employees of a department and its sub-departments. */
    private Set<String> members(String dept) {
        Set<String> ds = subtree(dept), ids = new HashSet<>();
        for (JsonObject e : all("employees")) if (!disjoint(ds, e)) ids.add(s(e, "id"));
        return ids;
    }

    // CRM

    /** Clients or opportunities by the list's query keys; without employee_ids / department_ids the user's own. */
    private List<JsonObject> filter(List<JsonObject> rows, Req r) {
        Set<String> emps = ids(r.get("employee_ids")), deps = new HashSet<>();
        for (String d : ids(r.get("department_ids"))) deps.addAll(members(d));
        String kw = r.get("keyword"), type = r.get("customer_type"), level = r.get("customer_level"), cid = r.get("customer_id");
        long from = r.num("start_time", 0), to = r.num("end_time", Long.MAX_VALUE);
        return rows.stream().filter(x -> {
            JsonObject c = find("clients", "customer_id", s(x, "customer_id"));
            String owner = s(x, "employee_id");
            long t = x.get("_ct").getAsLong();
            return (!emps.isEmpty() ? emps.contains(owner) : !deps.isEmpty() ? deps.contains(owner) : owner.equals(r.uid()))
                    && (kw.isEmpty() || s(c, "customer_name").contains(kw) || productNames(x).contains(kw))
                    && (type.isEmpty() || type.equals("0") || type.equals(s(c, "customer_type")))
                    && (level.isEmpty() || level.equals("0") || level.equals(s(c, "cus_attr_level")))
                    && (r.get("province").isEmpty() || has(c.getAsJsonArray("_region"), r.get("province")))
                    && (r.get("city").isEmpty() || has(c.getAsJsonArray("_region"), r.get("city")))
                    && (cid.isEmpty() || cid.equals(s(x, "customer_id"))) && t >= from && t <= to;
        }).collect(Collectors.toList());
    }

    /** sort - first: 0/1 follow-up time desc/asc, 2/3 creation time desc/asc, 4/5 level desc/asc. */
    private List<JsonObject> sort(List<JsonObject> rows, String sort, int first) {
        int k = sort.matches("\\d") ? Integer.parseInt(sort) - first : 0;
        Comparator<JsonObject> c = k >= 4 ? Comparator.comparingInt((JsonObject x) -> -Integer.parseInt(s(find("clients", "customer_id", s(x, "customer_id")), "cus_attr_level")))
                : Comparator.comparingLong((JsonObject x) -> x.get(k >= 2 ? "_ct" : "_ft").getAsLong());
        rows.sort(k % 2 == 0 ? c.reversed() : c);
        return rows;
    }

    /** A client by its record id (or a customer id given as id), else by customer id. */
    private JsonObject client(String id, String cid) {
        JsonObject c = id.isEmpty() ? null : find("clients", "id", id);
        if (c == null && !id.isEmpty()) c = find("clients", "customer_id", id);
        if (c == null && !cid.isEmpty()) c = find("clients", "customer_id", cid);
        if (c == null) throw fail("客户不存在");
        return c;
    }

    private JsonObject client(JsonObject c) {
        String address = s(c.getAsJsonObject("_attrs"), "address");
        return put(c.deepCopy(), "customer_type_name", s(find("customer_types", "id", s(c, "customer_type")), "name"),
                "weight", s(find("customer_levels", "id", s(c, "cus_attr_level")), "name"), "brand_name", names("brands", "name", c.getAsJsonArray("_brand"), "/"),
                "region", regionName(c.getAsJsonArray("_region")) + (address.isEmpty() ? "" : " " + address));
    }

    /** An opportunity row: its client's fields plus its own, under the opportunity names CrmDetailActivity reads. */
    private JsonObject opportunity(JsonObject b) {
        JsonObject o = client(find("clients", "customer_id", s(b, "customer_id"))), ct = find("contacts", "id", s(b, "contaotor_id"));
        JsonArray att = new JsonArray();
        for (String id : strings(b.getAsJsonArray("_att"))) att.add(attachment(id));
        for (String k : b.keySet()) o.add(k, b.get(k));
        return put(o, "customerName", s(o, "customer_name"), "customerTypeString", s(o, "customer_type_name"), "brandName", s(o, "brand_name"),
                "products", productNames(b), "contactorTel", s(ct, s(ct, "contactor_mobile").isEmpty() ? "contactor_tel" : "contactor_mobile"),
                "pre_complete_time", fmt(b.get("_pt").getAsLong(), "yyyy-MM-dd"), "can_new_business", "0", "attachments", att);
    }

    private String productNames(JsonObject b) {
        return b.has("_products") ? names("products", "product_name", b.getAsJsonArray("_products"), "、") : "";
    }

    /** The client's attributes by category, as defined for its type (the region after the name). */
    private JsonArray clientDetail(JsonObject c) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : all("client_fields")) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("children")) {
                JsonObject f = e.getAsJsonObject();
                if (!applies(f, s(c, "customer_type"))) continue;
                rows.add(put(f.deepCopy(), "value", value(c, s(f, "attribute_sn"))));
                if (s(f, "attribute_sn").equals("customer_name"))
                    rows.add(obj("attribute_sn", "region", "attribute_name", "所在区域", "value", regionName(c.getAsJsonArray("_region"))));
            }
            groups.add(obj("cate_name", g.get("cate_name"), "children", rows));
        }
        return groups;
    }

    private String value(JsonObject c, String sn) {
        JsonObject a = c.getAsJsonObject("_attrs");
        JsonArray ids = a.has(sn) && a.get(sn).isJsonArray() ? a.getAsJsonArray(sn) : new JsonArray();
        switch (sn) {
            case "customer_name":
                return s(c, sn);
            case "customer_type":
                return s(find("customer_types", "id", s(c, sn)), "name");
            case "cus_attr_level":
                return s(find("customer_levels", "id", s(c, sn)), "name");
            case "brand":
                return names("brands", "name", c.getAsJsonArray("_brand"), "/");
            case "product_cat_ids":
                return names("product_cates", "cate_name", ids, "、");
            case "product_link_ids":
                return names("products", "product_name", ids, "、");
        }
        if (!a.has(sn) && sn.startsWith("contactor_")) return s(find("contacts", "customer_id", s(c, "customer_id")), sn);
        return ids.size() > 0 ? String.join("、", strings(ids)) : s(a, sn);
    }

    /** customer-save: attribute_extra holds the attributes by attribute_sn, the type, the level id, brand ids and region codes. */
    private JsonElement saveClient(Req r) {
        JsonObject in = parse(r.need("attribute_extra", "缺少客户信息"), new JsonObject()).getAsJsonObject();
        String type = s(in, "customer_type"), name = s(in, "customer_name");
        if (type.equals("0") || find("customer_types", "id", type) == null) throw fail("请选择客户类型");
        if (remained(r.uid()).equals("0")) throw fail("客户数量已达上限");
        for (JsonObject g : all("client_fields"))
            for (JsonElement e : g.getAsJsonArray("children")) {
                JsonObject f = e.getAsJsonObject();
                JsonElement v = in.get(s(f, "attribute_sn"));
                boolean empty = v == null || v.isJsonNull() || (v.isJsonArray() ? v.getAsJsonArray().size() == 0 : v.getAsString().trim().isEmpty());
                if ("1".equals(s(f, "is_required")) && applies(f, type) && empty) throw fail(s(f, "attribute_name") + "为必填项");
            }
        JsonArray region = new JsonArray();
        for (String k : new String[]{"province", "city", "area"}) region.addAll(list(in, k));
        if (region.size() == 0) throw fail("请选择所在区域");
        if (find("clients", "customer_name", name) != null) throw fail("客户名称已存在");
        JsonObject c = obj("id", next(), "customer_id", next(), "customer_name", name, "customer_type", type,
                "cus_attr_level", s(in, "cus_attr_level").isEmpty() ? "4" : s(in, "cus_attr_level"), "_brand", list(in, "brand"), "_region", region,
                "employee_id", r.uid(), "light_tag", "0", "is_protect", "0", "_attrs", in, "_ct", secs(), "_ft", secs());
        add("clients", c);
        if (!s(in, "contactor_name").isEmpty()) {
            JsonObject ct = obj("id", next(), "customer_id", s(c, "customer_id"));
            for (JsonObject f : all("contact_fields")) put(ct, s(f, "attribute_sn"), s(in, s(f, "attribute_sn")));
            add("contacts", ct);
        }
        return done(r, "客户创建成功");
    }

    private JsonObject contact(JsonObject ct, boolean own) {
        return put(ct.deepCopy(), "contactorName", s(ct, "contactor_name"), "contactorMobile", s(ct, "contactor_mobile"), "contactorTel", s(ct, "contactor_tel"),
                "canEdit", own ? "1" : "0", "canDelete", own ? "1" : "0");
    }

    /** contactor-save: id ("0" = new), master_id / customer_id, attribute_extra {attribute_sn: value}. */
    private JsonElement saveContact(Req r) {
        JsonObject c = client(r.get("master_id"), r.get("customer_id"));
        mustOwn(c, r.uid());
        JsonObject in = parse(r.need("attribute_extra", "缺少联系人信息"), new JsonObject()).getAsJsonObject();
        if (s(in, "contactor_name").isEmpty()) throw fail("请输入联系人姓名");
        if (!s(in, "contactor_mobile").matches("1\\d{10}")) throw fail("请输入正确的手机号");
        JsonObject ct = find("contacts", "id", r.get("id"));
        if (ct == null || r.get("id").equals("0")) add("contacts", ct = obj("id", next(), "customer_id", s(c, "customer_id")));
        for (JsonObject f : all("contact_fields")) if (in.has(s(f, "attribute_sn"))) put(ct, s(f, "attribute_sn"), s(in, s(f, "attribute_sn")));
        return done(r, "保存成功");
    }

    private JsonObject follow(JsonObject f) {
        JsonObject e = find("employees", "id", s(f, "employee_id"));
        return put(f.deepCopy(), "type_name", s(db.getAsJsonObject("follow_types"), s(f, "type")), "nickname", s(e, "nickname"), "avatar", s(e, "avatar"), "create_time", time(f, "_ct"));
    }

    /** follow-save: type (1 phone, 2 WeChat, 3 visit with address), contaotor_id, record, img_attachment_ids, follow_type (0 client / 1 opportunity), target_id. */
    private JsonElement saveFollow(Req r) {
        // An opportunity's follow-up sends the opportunity's id as master_id: its client comes from the opportunity.
        boolean intent = "1".equals(r.get("follow_type"));
        JsonObject target = intent ? find("opportunities", "id", r.get("target_id")) : client(r.get("master_id"), r.get("customer_id"));
        if (target == null) throw fail("意向不存在");
        JsonObject c = intent ? client("", s(target, "customer_id")) : target;
        mustOwn(c, r.uid());
        String type = r.need("type", "请选择跟进类型");
        if (!db.getAsJsonObject("follow_types").has(type)) throw fail("跟进类型不存在");
        contactOf(c, r);
        if (type.equals("3") && r.get("address").isEmpty()) throw fail("请定位地址");
        JsonObject f = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) if (!e.getKey().equals("access_token")) put(f, e.getKey(), e.getValue());
        add("follows", put(f, "id", next(), "customer_id", s(c, "customer_id"), "follow_type", intent ? "1" : "0", "target_id", s(target, intent ? "id" : "customer_id"),
                "employee_id", r.uid(), "_att", attachments(r.get("img_attachment_ids")), "_ct", secs()));
        touch(f);
        return done(r, "跟进记录已保存");
    }

    /** create-business: customer_id, contaotor_id, product_id (ids), pre_complete_time (seconds), memo, attachmentIds. */
    private JsonElement saveOpportunity(Req r) {
        JsonObject c = client("", r.get("customer_id"));
        mustOwn(c, r.uid());
        JsonObject ct = contactOf(c, r);
        JsonArray products = new JsonArray();
        for (String id : ids(r.need("product_id", "请选择意向产品"))) {
            if (find("products", "id", id) == null) throw fail("产品不存在");
            products.add(id);
        }
        if (!r.need("pre_complete_time", "请选择预测成交时间").matches("\\d+")) throw fail("预测成交时间格式错误");
        add("opportunities", obj("id", next(), "customer_id", s(c, "customer_id"), "_products", products, "contaotor_id", s(ct, "id"),
                "memo", r.get("memo"), "_att", attachments(r.get("attachmentIds")), "employee_id", r.uid(), "_pt", Long.parseLong(r.get("pre_complete_time")), "_ct", secs(), "_ft", secs()));
        return done(r, "意向创建成功");
    }

    private JsonObject contactOf(JsonObject c, Req r) {
        JsonObject ct = find("contacts", "id", r.need("contaotor_id", "请选择联系人"));
        if (ct == null || !s(ct, "customer_id").equals(s(c, "customer_id"))) throw fail("联系人不存在");
        return ct;
    }

    private JsonArray attachments(String ids) {
        JsonArray a = new JsonArray();
        for (String id : ids(ids)) {
            if (!uploads.containsKey(id)) throw fail("图片不存在，请重新上传");
            a.add(id);
        }
        return a;
    }

    private JsonObject attachment(String id) {
        return obj("id", id, "url", host + uploads.get(id));
    }

    /** Moves the follow-up time of the follow-up's client and opportunity. */
    private void touch(JsonObject f) {
        for (JsonObject x : Arrays.asList(find("clients", "customer_id", s(f, "customer_id")), "1".equals(s(f, "follow_type")) ? find("opportunities", "id", s(f, "target_id")) : null))
            if (x != null && x.get("_ft").getAsLong() < f.get("_ct").getAsLong()) put(x, "_ft", f.get("_ct"));
    }

    private static boolean owner(JsonObject c, String uid) {
        return s(c, "employee_id").equals(uid);
    }

    private static void mustOwn(JsonObject c, String uid) {
        if (!owner(c, uid)) throw new Fail(403, "只有客户负责人可以操作");
    }

    private String remained(String uid) {
        return String.valueOf(Math.max(0, db.get("customer_limit").getAsLong() - all("clients").stream().filter(c -> owner(c, uid)).count()));
    }

    private static boolean applies(JsonObject field, String type) {
        return has(field.getAsJsonArray("customer_types"), "0") || has(field.getAsJsonArray("customer_types"), type);
    }

    private String regionName(JsonArray codes) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement p : db.getAsJsonArray("regions")) flat(p.getAsJsonObject(), all);
        return strings(codes).stream().map(code -> all.stream().filter(x -> s(x, "region_code").equals(code)).map(x -> s(x, "region_name")).findFirst().orElse(""))
                .collect(Collectors.joining());
    }

    private static void flat(JsonObject region, List<JsonObject> out) {
        out.add(region);
        for (JsonElement c : list(region, "child")) flat(c.getAsJsonObject(), out);
    }

    /** {id: name} of a seeded option list, last first (the app reverses the keys). */
    private JsonObject options(String kind) {
        JsonObject o = new JsonObject();
        List<JsonObject> l = all(kind);
        Collections.reverse(l);
        for (JsonObject x : l) put(o, s(x, "id"), s(x, "name"));
        return o;
    }

    // helpers

    /** {list, pageNo, totalPage, total} by page_no / page_size (default 10; 0 = all). */
    private JsonObject page(List<JsonObject> rows, Req r, Function<JsonObject, JsonObject> view) {
        int size = (int) r.num("page_size", 10), no = (int) Math.max(1, r.num("page_no", 1)), total = rows.size();
        JsonArray list = new JsonArray();
        for (int i = size <= 0 ? 0 : (no - 1) * size; i < total && (size <= 0 || i < no * size); i++) list.add(view.apply(rows.get(i)));
        return obj("list", list, "pageNo", no, "totalPage", size <= 0 ? 1 : Math.max(1, (total + size - 1) / size), "total", total);
    }

    private List<JsonObject> mine(String kind, String uid, Predicate<JsonObject> keep) {
        return all(kind).stream().filter(x -> s(x, "_to").equals(uid) && keep.test(x)).collect(Collectors.toList());
    }

    private static List<JsonObject> sorted(List<JsonObject> l) {
        l.sort(Comparator.comparingLong((JsonObject x) -> x.get("_ct").getAsLong()).reversed());
        return l;
    }

    private static int unread(List<JsonObject> items, String uid) {
        return (int) items.stream().filter(x -> !read(x, uid)).count();
    }

    private static boolean read(JsonObject x, String uid) {
        return has(x.getAsJsonArray("_read"), uid);
    }

    private List<JsonObject> all(String kind) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : list(db, kind)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String kind, String key, String value) {
        return all(kind).stream().filter(o -> s(o, key).equals(value)).findFirst().orElse(null);
    }

    private void add(String kind, JsonObject o) {
        if (!db.has(kind)) db.add(kind, new JsonArray());
        db.getAsJsonArray(kind).add(o);
    }

    private String names(String kind, String field, JsonArray ids, String sep) {
        return strings(ids).stream().map(id -> s(find(kind, "id", id), field)).collect(Collectors.joining(sep));
    }

    private static JsonElement done(Req r, String msg) {
        r.msg = msg;
        return null;
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private static long secs() {
        return System.currentTimeMillis() / 1000;
    }

    private static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    private static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return m;
    }

    private static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** Puts key/value pairs (JsonElement, Number or text). */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : kv[i + 1] instanceof Number ? new JsonPrimitive((Number) kv[i + 1]) : new JsonPrimitive(String.valueOf(kv[i + 1])));
        return o;
    }

    private static JsonObject def(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) if (!o.has((String) kv[i])) put(o, kv[i], kv[i + 1]);
        return o;
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    private static boolean has(JsonArray a, String v) {
        return strings(a).contains(v);
    }

    private static Set<String> ids(String csv) {
        return Arrays.stream(csv.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private static JsonArray list(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static JsonElement parse(String json, JsonElement empty) {
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.getClass() == empty.getClass() ? e : empty;
        } catch (RuntimeException e) {
            return empty;
        }
    }

    private static String time(JsonObject x, String key) {
        return fmt(x.get(key).getAsLong(), "yyyy-MM-dd HH:mm");
    }

    private static String fmt(long secs, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(secs * 1000));
    }

    /** A copy without the internal "_" keys. */
    private static JsonElement clean(JsonElement e) {
        if (e != null && e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(clean(x));
            return a;
        }
        if (e == null || !e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) if (!x.getKey().startsWith("_")) o.add(x.getKey(), clean(x.getValue()));
        return o;
    }

    /** The .png paths named in the seed (avatars, covers, posters): served as generated pictures. */
    private static Set<String> images(JsonElement e, Set<String> out) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) images(x, out);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) images(x.getValue(), out);
        if (e.isJsonPrimitive() && e.getAsString().endsWith(".png")) out.add(e.getAsString());
        return out;
    }

    /** A plain PNG; posters get a light lower band for the caption. */
    private static byte[] png(int w, int h, int rgb, boolean band) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, band && y > h * 3 / 4 ? 0xf5f5f5 : rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
