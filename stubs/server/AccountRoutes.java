// Stand-in for the app's backend: the account paths (codes, register, log in and out, profile,
// passwords, binding, insurance, upload, feedback, location).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AccountRoutes {
    private AccountRoutes() {
    }

    /** Keys of UserDetailInfoBean.DetailBean, as users/profile and users/<id> answer them. */
    static final String[] USER_KEYS = {"user_id", "nickname", "hseq", "signature", "follower_num", "medal_num",
            "role_name", "avatar_url", "followed", "qr_img_url", "gender", "birthday"};

    /** Fields of the profile that users/profile (POST) may change. */
    static final String[] PROFILE_KEYS = {"nickname", "avatar", "signature", "gender", "birthday", "loc_city"};

    /** Fields of the insurance details (InsuranceBean). */
    static final String[] INSURANCE_KEYS = {"real_name", "idcard_no", "emergency_contacter_name",
            "emergency_contacter_phone", "email"};

    static void register(BackendServer s) {
        s.route("GET", "verify_code", AccountRoutes::verifyCode);
        s.route("GET", "reg_verify", AccountRoutes::regVerify);
        s.route("POST", "users", AccountRoutes::registerUser);
        s.route("POST", "login", AccountRoutes::login);
        s.route("*", "logout", AccountRoutes::logout);
        s.route("GET", "users/profile", AccountRoutes::profile);
        s.route("POST", "users/profile", AccountRoutes::updateProfile);
        s.route("GET", "users/{id}", AccountRoutes::userInfo);
        s.route("POST", "improved_user", AccountRoutes::improvedUser);
        s.route("POST", "upload", AccountRoutes::upload);
        s.route("POST", "users/password", AccountRoutes::changePassword);
        s.route("GET", "users/reset_pwd_verify", AccountRoutes::resetPwdVerify);
        s.route("POST", "users/reset_pwd", AccountRoutes::resetPwd);
        s.route("POST", "users/bind_verify", AccountRoutes::bindVerify);
        s.route("POST", "users/bind_account", AccountRoutes::bindAccount);
        s.route("GET", "users/insurance", AccountRoutes::insurance);
        s.route("POST", "users/insurance", AccountRoutes::updateInsurance);
        s.route("POST", "feedback", AccountRoutes::feedback);
        s.route("POST", "location", AccountRoutes::location);
    }

    /** The user as UserDetailInfoBean ({"user": DetailBean}); followed is as seen by viewer. */
    static JsonObject userDetail(Store store, JsonObject user, JsonObject viewer) {
        JsonObject u = Store.pick(user, USER_KEYS);
        u.addProperty("follower_num", followerCount(store, Store.str(user, "user_id")));
        boolean followed = false;
        if (viewer != null) {
            JsonArray follows = viewer.getAsJsonArray("follow_user_ids");
            followed = follows != null && follows.toString().contains("\"" + Store.str(user, "user_id") + "\"");
        }
        u.addProperty("followed", String.valueOf(followed));
        JsonObject r = new JsonObject();
        r.add("user", u);
        return r;
    }

    static int followerCount(Store store, String userId) {
        int n = 0;
        for (com.google.gson.JsonElement e : store.list("users")) {
            JsonArray follows = e.getAsJsonObject().getAsJsonArray("follow_user_ids");
            if (follows != null && follows.toString().contains("\"" + userId + "\"")) n++;
        }
        return n;
    }

    // ------------------------------------------------------------------ codes

    /** GET verify_code: phone, type (reg / forget / bind). */
    static Object verifyCode(Ctx c) {
        String phone = c.require("phone");
        String type = c.param("type", "reg");
        if (!phone.matches("1[3-9]\\d{9}")) throw c.fail("请输入正确的手机号码！");
        boolean registered = c.store.userByPhone(phone) != null;
        if ("reg".equals(type) && registered) throw c.fail("该手机号已注册");
        if ("forget".equals(type) && !registered) throw c.fail("该手机号未注册");
        c.store.issueCode(type, phone);
        return c.msg("验证码已发送", "");
    }

    /** GET reg_verify: phone, verify_code; gives RegVerifyBean {ticket}. */
    static Object regVerify(Ctx c) {
        String phone = c.require("phone");
        String code = c.require("verify_code");
        if (c.store.userByPhone(phone) != null) throw c.fail("该手机号已注册");
        if (!c.store.checkCode("reg", phone, code)) throw c.fail("验证码错误");
        JsonObject r = new JsonObject();
        r.addProperty("ticket", c.store.issueTicket("reg", phone, null));
        return r;
    }

    // ------------------------------------------------------------------ register, log in, log out

    /** POST users: ticket, phone, nickname, password, password_confirmation, avatar, uuid. */
    static Object registerUser(Ctx c) {
        String ticket = c.require("ticket");
        String phone = c.require("phone");
        String nickname = c.require("nickname");
        String password = c.require("password");
        if (!password.equals(c.param("password_confirmation"))) throw c.fail("两次密码输入不一致！");
        if (c.store.userByPhone(phone) != null) throw c.fail("该手机号已注册");
        JsonObject t = c.store.takeTicket("reg", ticket);
        if (t == null || !phone.equals(Store.str(t, "phone"))) throw c.fail("注册凭证无效，请重新验证手机号");

        JsonObject user = new JsonObject();
        String id = c.store.nextId("users", "user_id");
        user.addProperty("user_id", id);
        user.addProperty("hseq", String.valueOf(100000 + Integer.parseInt(id)));
        user.addProperty("phone", phone);
        user.addProperty("nickname", nickname);
        user.addProperty("avatar_url", c.param("avatar", ""));
        user.addProperty("signature", "");
        user.addProperty("gender", 0);
        user.addProperty("birthday", "");
        user.addProperty("role_name", "");
        user.addProperty("medal_num", 0);
        user.addProperty("qr_img_url", c.server.rootUrl() + "static/qr_" + id + ".png");
        user.addProperty("uuid", c.param("uuid", ""));
        c.store.setPassword(user, password);
        c.store.list("users").add(user);

        JsonObject r = new JsonObject();
        r.addProperty("access_token", c.store.newToken(id));
        r.addProperty("user_id", id);
        return c.msg("注册成功", r);
    }

    /** POST login: login_name, password, auth_type, uuid; gives LoginBean. */
    static Object login(Ctx c) {
        String name = c.require("login_name");
        String password = c.require("password");
        JsonObject user = c.store.userByPhone(name);
        if (user == null) throw c.fail("该手机号未注册");
        if (!c.store.passwordMatches(user, password)) throw c.fail("密码错误");
        if (c.has("uuid")) user.addProperty("uuid", c.param("uuid", ""));
        String id = Store.str(user, "user_id");
        JsonObject r = new JsonObject();
        r.addProperty("access_token", c.store.newToken(id));
        r.addProperty("user_id", id);
        return c.msg("登录成功", r);
    }

    static Object logout(Ctx c) {
        c.user();
        c.store.dropToken(c.param("access_token"));
        return c.msg("退出登录成功", "");
    }

    // ------------------------------------------------------------------ profile

    static Object profile(Ctx c) {
        JsonObject user = c.user();
        return userDetail(c.store, user, user);
    }

    /** POST users/profile: any of nickname, avatar, signature, gender, birthday, loc_city. */
    static Object updateProfile(Ctx c) {
        JsonObject user = c.user();
        boolean any = false;
        for (String k : PROFILE_KEYS) {
            if (c.has(k)) {
                any = true;
                if ("nickname".equals(k) && c.param(k).trim().isEmpty()) throw c.fail("昵称不能为空");
                if ("gender".equals(k)) {
                    user.addProperty(k, gender(c));
                } else {
                    user.addProperty("avatar".equals(k) ? "avatar_url" : k, c.param(k));
                }
            }
        }
        if (!any) throw c.error(422, "没有要修改的资料");
        return c.msg("修改成功", "");
    }

    /** GET users/<id>: UserDetailInfoBean. */
    static Object userInfo(Ctx c) {
        JsonObject user = c.store.userById(c.var("id"));
        if (user == null) throw c.notFound("用户");
        return userDetail(c.store, user, c.userOrNull());
    }

    /** POST improved_user: gender, loc_city, interest, and the insurance fields; "" leaves a field as it is. */
    static Object improvedUser(Ctx c) {
        JsonObject user = c.user();
        for (String k : new String[]{"gender", "loc_city", "interest", "real_name", "idcard_no",
                "emergency_contacter_name", "emergency_contacter_phone", "email"}) {
            String v = c.param(k, "");
            if (v.isEmpty()) continue;
            if ("gender".equals(k)) {
                user.addProperty(k, gender(c));
            } else {
                user.addProperty(k, v);
            }
        }
        return c.msg("资料已完善", "");
    }

    /** gender as an int (1 male, 2 female, 0 unset); anything else answers 422. */
    static int gender(Ctx c) {
        int g = c.intParam("gender", -1);
        if (g < 0 || g > 2) throw c.error(422, "性别取值不对");
        return g;
    }

    // ------------------------------------------------------------------ upload

    /** POST upload (multipart): upload_type, timestamp, sign, access_token?, file; gives UploadBackBean. */
    static Object upload(Ctx c) {
        Ctx.Part file = c.file();
        if (file == null || file.bytes.length == 0) throw c.error(422, "缺少上传文件 file");
        // the app signs the sorted params (not the file) as md5("k=v&k=v" + key), see BaseActivity.MD5KEY
        java.util.TreeMap<String, String> signed = new java.util.TreeMap<>(c.params());
        String sign = signed.remove("sign");
        StringBuilder text = new StringBuilder();
        signed.forEach((k, v) -> text.append(text.length() > 0 ? "&" : "").append(k).append('=').append(v));
        if (!Store.md5(text + "hgkandroid").equals(sign)) throw c.fail("签名错误");
        String type = file.contentType;
        String name = file.filename == null ? "" : file.filename.toLowerCase();
        if (type == null || type.startsWith("application/octet-stream")) {
            type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                    ? "image/jpeg" : name.endsWith(".gif") ? "image/gif" : "application/octet-stream";
        }
        JsonObject r = new JsonObject();
        r.addProperty("file", c.store.saveUpload(file.filename, type, file.bytes));
        return r;
    }

    // ------------------------------------------------------------------ passwords

    /** POST users/password: old_password, new_password, new_password_confirmation. */
    static Object changePassword(Ctx c) {
        JsonObject user = c.user();
        String old = c.require("old_password");
        String fresh = c.require("new_password");
        if (!fresh.equals(c.param("new_password_confirmation"))) throw c.fail("两次密码输入不一致！");
        if (!c.store.passwordMatches(user, old)) throw c.fail("原始密码错误");
        c.store.setPassword(user, fresh);
        c.store.dropTokensOf(Store.str(user, "user_id"));
        return c.msg("密码修改成功", "");
    }

    /** GET users/reset_pwd_verify: login_name, verify_code; gives RegVerifyBean {ticket}. */
    static Object resetPwdVerify(Ctx c) {
        String phone = c.require("login_name");
        String code = c.require("verify_code");
        JsonObject user = c.store.userByPhone(phone);
        if (user == null) throw c.fail("该手机号未注册");
        if (!c.store.checkCode("forget", phone, code)) throw c.fail("验证码错误");
        JsonObject r = new JsonObject();
        r.addProperty("ticket", c.store.issueTicket("reset", phone, Store.str(user, "user_id")));
        return r;
    }

    /** POST users/reset_pwd: ticket, password, password_confirmation. */
    static Object resetPwd(Ctx c) {
        String ticket = c.require("ticket");
        String password = c.require("password");
        if (!password.equals(c.param("password_confirmation"))) throw c.fail("两次密码输入不一致！");
        JsonObject t = c.store.takeTicket("reset", ticket);
        JsonObject user = t == null ? null : c.store.userById(Store.str(t, "user_id"));
        if (user == null) throw c.fail("凭证无效，请重新验证手机号");
        c.store.setPassword(user, password);
        c.store.dropTokensOf(Store.str(user, "user_id"));
        JsonObject r = new JsonObject();
        r.addProperty("user_id", Store.str(user, "user_id"));
        return c.msg("密码已重置", r);
    }

    // ------------------------------------------------------------------ binding a new phone

    /** POST users/bind_verify: type, phone (the current one), verify_code, password; gives {ticket}. */
    static Object bindVerify(Ctx c) {
        JsonObject user = c.user();
        String phone = c.require("phone");
        String code = c.require("verify_code");
        String password = c.require("password");
        if (!phone.equals(Store.str(user, "phone"))) throw c.fail("手机号与当前账号不符");
        if (!c.store.checkCode("bind", phone, code)) throw c.fail("验证码错误");
        if (!c.store.passwordMatches(user, password)) throw c.fail("密码错误");
        JsonObject r = new JsonObject();
        r.addProperty("ticket", c.store.issueTicket("bind", phone, Store.str(user, "user_id")));
        return r;
    }

    /** POST users/bind_account: ticket, phone (the new one), verify_code. */
    static Object bindAccount(Ctx c) {
        JsonObject user = c.user();
        String ticket = c.require("ticket");
        String phone = c.require("phone");
        String code = c.require("verify_code");
        JsonObject other = c.store.userByPhone(phone);
        if (other != null && other != user) throw c.fail("该手机号已被其他账号使用");
        if (!c.store.checkCode("bind", phone, code)) throw c.fail("验证码错误");
        JsonObject t = c.store.takeTicket("bind", ticket);
        if (t == null || !Store.str(user, "user_id").equals(Store.str(t, "user_id"))) {
            throw c.fail("凭证无效，请重新验证原手机号");
        }
        user.addProperty("phone", phone);
        c.store.dropTokensOf(Store.str(user, "user_id"));
        return c.msg("账号修改成功", "");
    }

    // ------------------------------------------------------------------ insurance, feedback, location

    static Object insurance(Ctx c) {
        JsonObject user = c.user();
        JsonObject r = new JsonObject();
        for (String k : INSURANCE_KEYS) r.addProperty(k, user.has(k) ? Store.str(user, k) : "");
        return r;
    }

    /** POST users/insurance: the five InsuranceBean fields. */
    static Object updateInsurance(Ctx c) {
        JsonObject user = c.user();
        for (String k : INSURANCE_KEYS) c.require(k);
        String email = c.param("email");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw c.fail("邮件地址格式不对");
        for (String k : INSURANCE_KEYS) user.addProperty(k, c.param(k).trim());
        return c.msg("保险资料修改成功", "");
    }

    /** POST feedback: content, phone (login not needed; the user is kept when known). */
    static Object feedback(Ctx c) {
        String content = c.require("content");
        String phone = c.require("phone");
        JsonObject f = new JsonObject();
        f.addProperty("feedback_id", c.store.nextId("feedback", "feedback_id"));
        f.addProperty("content", content);
        f.addProperty("phone", phone);
        JsonObject user = c.userOrNull();
        f.addProperty("user_id", user == null ? "" : Store.str(user, "user_id"));
        c.store.list("feedback").add(f);
        return c.msg("感谢您的反馈", "");
    }

    /** POST location: lat, lng. */
    static Object location(Ctx c) {
        JsonObject user = c.user();
        String lat = c.require("lat");
        String lng = c.require("lng");
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lng);
        } catch (NumberFormatException e) {
            throw c.error(422, "坐标格式不对");
        }
        user.addProperty("lat", lat);
        user.addProperty("lng", lng);
        return c.msg("位置已更新", "");
    }
}
