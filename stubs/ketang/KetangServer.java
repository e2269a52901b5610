// Stand-in for the ketang backend (.../ketang/app/*.do): a small working server over data.json beside it.
package ketang;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers {"stateCode","errMsg","data"}: "0000" is success, "0001" a refusal.
 * Accounts, codes, likes, favourites, reads and uploads live in memory for the server's life.
 */
public class KetangServer {
    static final int PAGE_SIZE = 10;
    private final HttpServer server;
    private final String base;
    private final Path uploads;
    private final SecureRandom random = new SecureRandom();
    final JSONObject version;
    final JSONArray subtypes;
    final JSONArray topics;
    public final Map<String, JSONObject> articles = new LinkedHashMap<>();
    /** users by id */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** SMS codes by mobile */
    public final Map<String, String> codes = new HashMap<>();
    /** article ids by account id, newest last */
    public final Map<String, Set<String>> favorites = new HashMap<>();
    public final Map<String, Set<String>> loves = new HashMap<>();
    public final Map<String, Set<String>> reads = new HashMap<>();
    /** the endpoints asked for, in order */
    public final List<String> requests = new ArrayList<>();
    private int nextUserId = 1;

    public KetangServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/ketang/";
        uploads = Files.createTempDirectory("ketang-uploads");
        JSONObject data;
        try (InputStream in = KetangServer.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        version = data.getJSONObject("version");
        subtypes = data.getJSONArray("subtypes");
        topics = data.getJSONArray("topics");
        for (Object o : data.getJSONArray("articles")) {
            JSONObject article = (JSONObject) o;
            articles.put(article.getString("id"), article);
        }
        server.createContext("/ketang/app/", this::handle);
        server.createContext("/ketang/files/", this::file);
        server.createContext("/ketang/html/", this::page);
        server.start();
    }

    /** The base URL the app posts to: .../ketang/app/ */
    public String appUrl() {
        return base + "app/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        KetangServer s = new KetangServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ketang backend at " + s.appUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/ketang/app/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        requests.add(name);
        JSONObject answer;
        try {
            answer = answer(name, p, files);
        } catch (Refusal r) {
            answer = reply("0001", r.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = reply("9999", "服务器错误 " + e, null);
        }
        System.out.println("ketang " + name + " " + p + " -> " + answer.getString("stateCode") + " " + answer.getString("errMsg"));
        send(exchange, answer.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private JSONObject answer(String name, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        switch (name) {
            case "version.do":
                return ok("当前版本 " + version.getString("version"), version);
            case "activetypelist.do":
                return ok("成功", topics);
            case "listactivebytype.do":
                return ok("成功", page(filter("topic", p.get("type")), p));
            case "subtypelist.do": {
                JSONArray list = new JSONArray();
                for (Object o : subtypes) {
                    if (((JSONObject) o).getString("type").equals(p.get("id"))) list.add(o);
                }
                return ok("成功", list);
            }
            case "search.do":
                return ok("成功", page(search(p), p));
            case "favoritelog.do":
                return ok("成功", page(log(favorites, p.get("account")), p));
            case "readlog.do":
                return ok("成功", page(log(reads, p.get("account")), p));
            case "read.do":
                article(p.get("id"));
                if (p.get("account") != null && !p.get("account").isEmpty()) {
                    Set<String> set = set(reads, user(p.get("account")).getString("id"));
                    set.remove(p.get("id"));
                    set.add(p.get("id"));
                }
                return ok("成功", null);
            case "love.do":
                return toggle(loves, p, "点赞成功", "取消点赞");
            case "favorite.do":
                return toggle(favorites, p, "收藏成功", "取消收藏");
            case "iffavorite.do":
                return ok("成功", state(favorites, p));
            case "iflove.do":
                return ok("成功", state(loves, p));
            case "sendSMS.do":
                return sendSms(p.get("mobile"));
            case "reg.do":
                return register(p);
            case "login.do":
                return login(p);
            case "forgetPassword.do":
                checkCode(p.get("username"), p.get("code"));
                byName(p.get("username")).put("password", p.get("newPassword"));
                codes.remove(p.get("username"));
                return ok("密码已重置", null);
            case "modifyPassword.do": {
                JSONObject user = byName(p.get("username"));
                checkCode(p.get("username"), p.get("code"));
                if (!user.getString("password").equals(p.get("oldPassword"))) throw new Refusal("原密码错误");
                user.put("password", p.get("newPassword"));
                codes.remove(p.get("username"));
                return ok("密码已修改", null);
            }
            case "accountEdit.do": {
                JSONObject user = user(p.get("id"));
                user.put("sex", p.get("sex"));
                user.put("nickname", p.get("nickname"));
                user.put("birthday", p.get("birthday"));
                return ok("修改成功", null);
            }
            case "uploadImg.do":
                return upload(p, files);
            default:
                throw new Refusal("没有这个接口 " + name);
        }
    }

    private JSONObject sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) throw new Refusal("手机号不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": 您的验证码是 " + code);
        return ok("验证码已发送", null);
    }

    private JSONObject register(Map<String, String> p) {
        String account = p.get("account");
        checkCode(account, p.get("checkcode"));
        if (find("0", account) != null) throw new Refusal("该手机号已注册");
        JSONObject user = newUser("0", account);
        user.put("password", p.get("password"));
        codes.remove(account);
        return ok("注册成功", null);
    }

    private JSONObject login(Map<String, String> p) {
        String type = p.getOrDefault("type", "0");
        JSONObject user = find(type, p.get("account"));
        if (type.equals("0")) {
            if (user == null || !user.getString("password").equals(p.get("password"))) throw new Refusal("账号或密码错误");
        } else if (user == null) {
            if (p.get("account") == null || p.get("account").isEmpty()) throw new Refusal("授权信息不完整");
            user = newUser(type, p.get("account"));
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>(user));
        data.remove("password");
        return ok("登录成功", data);
    }

    private JSONObject upload(Map<String, String> p, Map<String, byte[]> files) throws IOException {
        JSONObject user = user(p.get("accountId"));
        byte[] image = files.get("headImg");
        if (image == null || image.length == 0) throw new Refusal("没有图片");
        String fileName = "head" + user.getString("id") + "_" + System.nanoTime() + ".jpg";
        Files.write(uploads.resolve(fileName), image);
        user.put("headimgurl", base + "files/" + fileName);
        JSONObject data = new JSONObject();
        data.put("imageurl", user.getString("headimgurl"));
        return ok("上传成功", data);
    }

    private JSONObject toggle(Map<String, Set<String>> table, Map<String, String> p, String on, String off) {
        JSONObject article = article(p.get("id"));
        Set<String> set = set(table, user(p.get("account")).getString("id"));
        boolean now = !set.remove(article.getString("id"));
        if (now) set.add(article.getString("id"));
        if (table == favorites) article.put("favorite", article.getIntValue("favorite") + (now ? 1 : -1));
        return ok(now ? on : off, now ? 1 : 0);
    }

    private JSONObject state(Map<String, Set<String>> table, Map<String, String> p) {
        JSONObject data = new JSONObject();
        data.put("iffavorite", set(table, user(p.get("account")).getString("id")).contains(p.get("id")) ? 1 : 0);
        return data;
    }

    private List<JSONObject> search(Map<String, String> p) {
        String keyword = p.get("keyword");
        if (keyword == null || keyword.isEmpty()) return filter("subtype", p.get("type"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : articles.values()) {
            if (a.getString("title").contains(keyword) || a.getString("description").contains(keyword)) list.add(a);
        }
        return list;
    }

    private List<JSONObject> filter(String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : articles.values()) {
            if (a.getString(key).equals(value)) list.add(a);
        }
        return list;
    }

    private List<JSONObject> log(Map<String, Set<String>> table, String account) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : set(table, user(account).getString("id"))) list.add(0, articles.get(id));
        return list;
    }

    private JSONArray page(List<JSONObject> list, Map<String, String> p) {
        String n = p.containsKey("page") ? p.get("page") : p.get("pageNum");
        int page = n == null ? 1 : Integer.parseInt(n);
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            JSONObject a = list.get(i);
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            for (String key : new String[]{"id", "title", "description", "favorite"}) row.put(key, a.get(key));
            row.put("thumb", base + a.getString("thumb"));
            row.put("weburl", base + "html/" + a.getString("id"));
            result.add(row);
        }
        return result;
    }

    private JSONObject article(String id) {
        JSONObject article = id == null ? null : articles.get(id);
        if (article == null) throw new Refusal("文章不存在");
        return article;
    }

    private JSONObject user(String id) {
        JSONObject user = id == null ? null : users.get(id);
        if (user == null) throw new Refusal("请先登录");
        return user;
    }

    private JSONObject byName(String username) {
        JSONObject user = find("0", username);
        if (user == null) throw new Refusal("该手机号未注册");
        return user;
    }

    private JSONObject find(String type, String username) {
        for (JSONObject u : users.values()) {
            if (u.getString("type").equals(type) && u.getString("username").equals(username)) return u;
        }
        return null;
    }

    private JSONObject newUser(String type, String username) {
        JSONObject user = new JSONObject(new LinkedHashMap<>());
        user.put("id", String.valueOf(nextUserId++));
        user.put("username", username);
        user.put("nickname", username);
        user.put("headimgurl", "");
        user.put("sex", "男");
        user.put("birthday", "");
        user.put("type", type);
        users.put(user.getString("id"), user);
        return user;
    }

    private void checkCode(String mobile, String code) {
        if (code == null || mobile == null || !code.equals(codes.get(mobile))) throw new Refusal("验证码错误");
    }

    private static Set<String> set(Map<String, Set<String>> table, String account) {
        return table.computeIfAbsent(account, k -> new LinkedHashSet<>());
    }

    private static JSONObject ok(String msg, Object data) {
        return reply("0000", msg, data);
    }

    private static JSONObject reply(String code, String msg, Object data) {
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("stateCode", code);
        r.put("errMsg", msg);
        r.put("data", data);
        return r;
    }

    private void file(HttpExchange exchange) throws IOException {
        Path path = uploads.resolve(exchange.getRequestURI().getPath().substring("/ketang/files/".length())).normalize();
        if (!path.startsWith(uploads) || !Files.isRegularFile(path)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, Files.readAllBytes(path), "image/jpeg");
    }

    private synchronized void page(HttpExchange exchange) throws IOException {
        JSONObject a = articles.get(exchange.getRequestURI().getPath().substring("/ketang/html/".length()));
        if (a == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String html = "<html><body><h1>" + a.getString("title") + "</h1><p>" + a.getString("description") + "</p></body></html>";
        send(exchange, html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    private static void send(HttpExchange exchange, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String body, Map<String, String> p) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** multipart/form-data: text parts into p (JSON strings unquoted), file parts into files */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headEnd + 4, next - 2 - (headEnd + 4));
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                files.put(name, content.toByteArray());
            } else {
                String value = content.toString(StandardCharsets.UTF_8);
                p.put(name, value.startsWith("\"") ? JSON.parseObject(value, String.class) : value);
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}
