// Stand-in for the app's backend server: the endpoints of ProductApi and the in-memory state they work
// on (accounts, SMS codes, sessions, balances, piggy bank, investments, vouchers, points, invitations,
// messages, bank cards, records). Amounts are in cents. Content comes from Content (stubs/data).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {
    private static final long DAY = 86400000L;

    private interface Open {
        Map<String, Object> run(Map<String, String> p);
    }

    private interface AsUser {
        Map<String, Object> run(Account a, Map<String, String> p);
    }

    /** An answer with an error code as "end" and a message the screen shows. */
    private static final class Fail extends RuntimeException {
        final String end;

        Fail(String end, String message) {
            super(message, null, false, false);
            this.end = end;
        }
    }

    private static final class Account {
        final long id;
        final String phone;
        final String inviteCode;
        final Account inviter;
        final long registerTime;
        String password;
        String payPassword;
        String realName;
        String idCard;
        Map<String, Object> card;
        long balance;
        long piggy;
        long piggyEarned;
        long piggyDay;
        long profit;
        long points;
        long lastSignDay = Long.MIN_VALUE;
        int signDays;
        boolean boughtNovice;
        final List<Account> friends = new ArrayList<>();
        final Map<String, String> tradeStatus = new HashMap<>();
        final List<Map<String, Object>> trades = new ArrayList<>();
        final List<Map<String, Object>> funds = new ArrayList<>();
        final List<Map<String, Object>> piggyEarnings = new ArrayList<>();
        final List<Map<String, Object>> pointRecords = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> recharges = new ArrayList<>();
        final List<Map<String, Object>> withdraws = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Set<Object> readMessages = new HashSet<>();
        final List<Map<String, Object>> vouchers = new ArrayList<>();
        final List<Map<String, Object>> invests = new ArrayList<>();
        final List<Map<String, Object>> rewards = new ArrayList<>();

        Account(long id, String phone, String inviteCode, Account inviter, long registerTime) {
            this.id = id;
            this.phone = phone;
            this.inviteCode = inviteCode;
            this.inviter = inviter;
            this.registerTime = registerTime;
        }
    }

    /** A card operation waiting for the SMS code the bank sent to phone. */
    private static final class Pending {
        final Account account;
        final String kind;
        final String phone;
        final Map<String, String> params;
        final String tradeNo;

        Pending(Account account, String kind, String phone, Map<String, String> params, String tradeNo) {
            this.account = account;
            this.kind = kind;
            this.phone = phone;
            this.params = params;
            this.tradeNo = tradeNo;
        }
    }

    /** A checked investment: product, amount, the voucher and what is left to pay. */
    private static final class Order {
        JsonObject prod;
        long inMoney;
        long pay;
        Map<String, Object> voucher;
    }

    private final Content content;
    private final JsonObject cfg;
    private final Map<String, Open> open = new HashMap<>();
    private final Map<String, AsUser> user = new HashMap<>();
    private final Random random = new Random();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String> verified = new HashMap<>();
    private final Map<String, Account> pendingInvites = new HashMap<>();
    private final Map<String, Pending> pendings = new HashMap<>();
    private final Map<String, Long> sold = new HashMap<>();
    private final Map<String, Long> stock = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> devices = new ArrayList<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private long seq;
    private boolean bankPaid;

    Store(Content content) {
        this.content = content;
        this.cfg = content.config;
        open.put("Product/activity", p -> {
            devices.add(map("imei", p.get("imei"), "type", p.get("type"), "insertTime", now()));
            return ok();
        });
        open.put("third/toutiao/touTiaoCallBack", p -> {
            events.add(new HashMap<String, Object>(p));
            return ok();
        });
        open.put("Icons/loadIcons", p -> ok("iconsList", content.icons.has(orEmpty(p.get("moduleName")))
                ? content.icons.get(p.get("moduleName")) : new JsonArray()));
        open.put("Product/login", this::login);
        open.put("Product/findPwdSendYzm", this::sendCode);
        open.put("Product/findPwdYzmIsRight", this::verifyCode);
        open.put("Product/inviteStatement", p -> ok("message", Content.str(cfg, "registerTips")));
        open.put("Product/phoneRegisterUser", this::register);
        open.put("Product/findPwdUpdatePwd", this::resetPassword);
        open.put("Product/versionUpdate", this::versionUpdate);
        open.put("Product/findRecommendProduct", this::home);
        open.put("Product/loadProductByType", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : content.products) {
                list.add(productView(e.getAsJsonObject()));
            }
            return ok("title", Content.str(cfg, "productListTitle"),
                    "list", page(list, p, (int) Content.num(cfg, "productPageSize")));
        });
        open.put("Product/getProductById", p -> ok("obj", productView(product(p.get("productId")))));
        open.put("Product/findProductById", p -> ok("obj", productView(product(p.get("productId")))));
        open.put("Product/loadInvestorsByProductId", this::productInvestors);
        open.put("Product/wapIndex/showBorrowerContract", p -> {
            product(p.get("productId"));
            return ok("obj", content.agreements);
        });
        open.put("Product/bankList", p -> ok("list", content.banks));
        open.put("Product/findMProductList", p -> ok("list", goodsList(false)));
        open.put("Product/finding", this::finding);
        open.put("Product/findMProduct", this::goodsDetail);
        open.put("Product/showNotice", this::notices);
        open.put("Product/queryNoticeCount", this::noticeCount);

        user.put("Product/User/showMyAccount", (a, p) -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            if (a.card != null) {
                Map<String, Object> card = map("name", a.realName, "idcard", a.idCard,
                        "czRule", Content.str(cfg, "czRule"), "txRule", Content.str(cfg, "txRule"));
                card.putAll(a.card);
                cards.add(card);
            }
            return ok("obj", accountView(a), "list", cards);
        });
        user.put("Product/User/updatePwd", this::changePassword);
        user.put("Product/User/updatePayPwd", this::setPayPassword);
        user.put("Product/User/commentsByUsers", (a, p) -> {
            if (orEmpty(p.get("content")).trim().isEmpty()) {
                throw new Fail("paramError", "反馈内容不能为空");
            }
            feedback.add(map("userId", a.id, "content", p.get("content"), "ip", p.get("ip"),
                    "type", p.get("type"), "insertTime", now()));
            return ok("message", "反馈成功");
        });
        user.put("Product/User/mSignInfomation", (a, p) -> ok("isSign", a.lastSignDay == today() ? "yes" : "no",
                "signDays", String.valueOf(a.lastSignDay >= today() - 1 ? a.signDays : 0),
                "totalPoint", String.valueOf(a.points)));
        user.put("Product/User/saveMSignIn", this::signIn);
        user.put("Product/User/findMCoinRecordList", (a, p) -> ok("list", pageOrNoData(a.pointRecords, p, 20),
                "totalPoint", String.valueOf(a.points)));
        user.put("Product/User/findMCoinPayList", (a, p) -> ok("list", page(a.orders, p, 20)));
        user.put("Product/User/SaveMCoinPay", this::exchange);
        user.put("Product/User/myCoinPause", (a, p) -> ok("obj", map("id", String.valueOf(a.id),
                "earnings", Content.dbl(cfg, "piggyEarningsPerTenThousand"), "inMoney", a.piggy,
                "payInterest", a.piggyEarned, "leftMoney", a.piggy, "accountLeftMoney", a.balance,
                "functionReocrd", Content.str(cfg, "piggyGraphUrl"))));
        user.put("Product/User/saveShiftTo", (a, p) -> piggyMove(a, cents(p.get("inMoney")), true));
        user.put("Product/User/saveRollOut", (a, p) -> piggyMove(a, cents(p.get("outMoney")), false));
        user.put("Product/User/myCoinPauseFunRecord", (a, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : a.funds) {
                if ("0".equals(p.get("type")) || f.get("type").equals(p.get("type"))) {
                    list.add(f);
                }
            }
            return ok("list", pageOrNoData(list, p, 20));
        });
        user.put("Product/User/myCoinPauseShouyi", (a, p) -> ok("list", pageOrNoData(a.piggyEarnings, p, 20)));
        user.put("Product/User/nowInvest", this::investDetail);
        user.put("Product/User/buyFreshProject", this::buyWithBalance);
        user.put("Product/User/buyProject", this::buyWithBalance);
        user.put("Product/User/rechargeAndBuy", this::buyByCard);
        user.put("Product/User/verificationAndBuy", this::confirmBuyByCard);
        user.put("Product/User/confirmPayment", this::confirmBuyByCard);
        user.put("Product/User/dealStatus", (a, p) -> {
            String status = a.tradeStatus.get(orEmpty(p.get("tradeNo")));
            if (status == null) {
                throw new Fail("noTrade", "交易不存在");
            }
            return ok("status", status, "tradeNo", p.get("tradeNo"));
        });
        user.put("Product/User/queryUserInvestors", (a, p) -> ok("isBuyProduct", a.invests.isEmpty() ? "0" : "1"));
        user.put("Product/User/loadInvestorsRecord", (a, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> i : a.invests) {
                if (!"1".equals(p.get("type")) || "2".equals(i.get("invStatus"))) {
                    list.add(i);
                }
            }
            return ok("list", pageOrNoData(list, p, 10));
        });
        user.put("Product/User/findCouponByStatus", (a, p) -> {
            List<Map<String, Object>> coupons = new ArrayList<>();
            List<Map<String, Object>> redBags = new ArrayList<>();
            List<Map<String, Object>> rates = new ArrayList<>();
            for (Map<String, Object> v : a.vouchers) {
                String type = (String) v.get("type");
                ("4".equals(type) ? rates : "2".equals(type) || "3".equals(type) ? redBags : coupons).add(v);
            }
            return ok("listCoupon", coupons, "listHongbao", redBags, "listRate", rates);
        });
        user.put("Product/User/baofooRequestBind", this::requestBind);
        user.put("Product/User/baofooBind", this::confirmBind);
        user.put("Product/User/baofooBindPrepayment", this::prepay);
        user.put("Product/User/baofooBindPay", this::confirmRecharge);
        user.put("Product/User/baofooWithdrawals", this::withdraw);
        user.put("Product/User/findCzRecord", (a, p) -> ok("list", page(a.recharges, p, 20)));
        user.put("Product/User/findTxRecord", (a, p) -> ok("list", page(a.withdraws, p, 20)));
        user.put("Product/User/findFundRecord", this::tradeRecords);
        user.put("Product/User/showMyInvitation", (a, p) -> ok("inviteURL", Content.str(cfg, "inviteUrl") + a.inviteCode,
                "inviteId", a.inviteCode, "inviteNum", a.friends.size(), "inviteEarn", (double) cashRewards(a, null)));
        user.put("Product/User/inviteFriend", (a, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Account f : a.friends) {
                list.add(map("username", f.phone, "insertTime", f.registerTime));
            }
            return ok("list", list);
        });
        user.put("Product/User/loadInviteEarnRecord", (a, p) -> ok("list", pageOrNoData(a.rewards, p, 20)));
        user.put("Product/User/friendeEarnings", (a, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Account f : a.friends) {
                list.add(map("userName", f.phone, "fromUserid", String.valueOf(f.id),
                        "date", fmt("yyyy-MM-dd", f.registerTime), "initMoney", cashRewards(a, f)));
            }
            return ok("list", list, "count", a.friends.size(), "sum", (double) cashRewards(a, null));
        });
        user.put("Product/User/detailCouponReleaseRecord", (a, p) -> {
            for (Account f : a.friends) {
                if (String.valueOf(f.id).equals(p.get("fromId"))) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Map<String, Object> r : a.rewards) {
                        if (r.get("fromUserid").equals(p.get("fromId"))) {
                            list.add(r);
                        }
                    }
                    return ok("userName", f.phone, "insertTime", f.registerTime,
                            "sumMoney", (double) cashRewards(a, f), "list", list);
                }
            }
            throw new Fail("noFriend", "未找到该好友");
        });
        user.put("Product/User/getAllShouyiDetail", (a, p) -> ok("list", a.rewards, "sumMoney", (double) cashRewards(a, null)));
        reset();
    }

    synchronized void reset() {
        accounts.clear();
        sessions.clear();
        codes.clear();
        lastCodes.clear();
        verified.clear();
        pendingInvites.clear();
        pendings.clear();
        feedback.clear();
        devices.clear();
        events.clear();
        seq = 1000;
        bankPaid = false;
        sold.clear();
        for (JsonElement e : content.products) {
            JsonObject o = e.getAsJsonObject();
            sold.put(Content.str(o, "id"), Content.num(o, "financingAmount") / 100 - Content.num(o, "leftCopies"));
        }
        stock.clear();
        for (JsonElement e : content.goods) {
            JsonObject o = e.getAsJsonObject();
            stock.put(Content.str(o, "productId"), Content.num(o, "stock"));
        }
    }

    synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized void addPoints(String phone, long points) {
        accounts.get(phone).points += points;
    }

    synchronized void daysPassed(String phone, int days) {
        accounts.get(phone).piggyDay -= days;
    }

    synchronized void setBankPaid(boolean paid) {
        bankPaid = paid;
    }

    /** The answer for a request to path, or null for a path ProductApi doesn't have. */
    synchronized Map<String, Object> call(String path, Map<String, String> p) {
        Open o = open.get(path);
        AsUser u = user.get(path);
        if (o == null && u == null) {
            return null;
        }
        try {
            if (o != null) {
                return o.run(p);
            }
            Account a = sessions.get(p.get("authorization"));
            if (a == null) {
                return map("end", "noLogin", "message", "请先登录");
            }
            refresh(a);
            return u.run(a, p);
        } catch (Fail f) {
            return map("end", f.end, "message", f.getMessage());
        }
    }

    // ---- accounts, codes, sessions

    private Map<String, Object> login(Map<String, String> p) {
        Account a = accounts.get(orEmpty(p.get("username")));
        if (a == null) {
            throw new Fail("noUser", "该手机号未注册");
        }
        if (!a.password.equals(p.get("password"))) {
            throw new Fail("pwdError", "密码错误");
        }
        refresh(a);
        return ok("message", "登录成功", "obj", loginView(a, session(a)), "inviteId", a.inviteCode);
    }

    private Map<String, Object> sendCode(Map<String, String> p) {
        String phone = orEmpty(p.get("username"));
        String type = orEmpty(p.get("type"));
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("phoneError", "请输入正确的手机号码");
        }
        if ("1".equals(type) && accounts.containsKey(phone)) {
            throw new Fail("phoneExists", "该手机号已注册");
        }
        if (!"1".equals(type) && !accounts.containsKey(phone)) {
            throw new Fail("noUser", "该手机号未注册");
        }
        sms(phone, type);
        return ok("message", "验证码已发送");
    }

    /** Checks the code of a phone; type 1 also the invite code, type 3 also the real name and id card. */
    private Map<String, Object> verifyCode(Map<String, String> p) {
        String phone = orEmpty(p.get("username"));
        String type = orEmpty(p.get("type"));
        String[] code = codes.get(phone);
        if (code == null || !code[0].equals(p.get("yzm")) || !code[1].equals(type)) {
            throw new Fail("codeError", "验证码错误");
        }
        if ("1".equals(type)) {
            if (accounts.containsKey(phone)) {
                throw new Fail("phoneExists", "该手机号已注册");
            }
            String invite = orEmpty(p.get("inviteId")).trim();
            if (!invite.isEmpty()) {
                Account inviter = byInviteCode(invite);
                if (inviter == null) {
                    throw new Fail("inviteError", "邀请码不存在");
                }
                pendingInvites.put(phone, inviter);
            }
        }
        if ("3".equals(type)) {
            Account a = accounts.get(phone);
            if (a == null || a.realName == null || !a.realName.equals(p.get("realName"))
                    || !a.idCard.equalsIgnoreCase(orEmpty(p.get("idcard")))) {
                throw new Fail("idError", "姓名或身份证号与实名信息不符");
            }
        }
        codes.remove(phone);
        verified.put(phone, type);
        return ok("message", "验证成功");
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = orEmpty(p.get("username"));
        if (accounts.containsKey(phone)) {
            throw new Fail("phoneExists", "该手机号已注册");
        }
        if (!"1".equals(verified.get(phone))) {
            throw new Fail("codeError", "请先验证手机号码");
        }
        checkNewPassword(p.get("password"), p.get("pwd"));
        Account inviter = pendingInvites.remove(phone);
        if (inviter == null) {
            inviter = byInviteCode(orEmpty(p.get("inviteId")));
        }
        verified.remove(phone);
        Account a = new Account(++seq, phone, String.valueOf(600001 + accounts.size()), inviter, now());
        a.password = p.get("password");
        a.piggyDay = today();
        accounts.put(phone, a);
        for (JsonElement t : cfg.getAsJsonArray("newUserVouchers")) {
            grant(a, t.getAsJsonObject(), null);
        }
        message(a, "注册成功", "欢迎加入！新手红包、理财券和加息券已发放到您的券包。");
        if (inviter != null) {
            inviter.friends.add(0, a);
            Map<String, Object> v = grant(inviter, cfg.getAsJsonObject("inviteVoucher"), null);
            String type = "2".equals(v.get("type")) || "3".equals(v.get("type")) ? "3" : "1";
            reward(inviter, a, type, longOf(v, "initMoney"), "好友注册");
        }
        return ok("message", "注册成功", "obj", loginView(a, session(a)), "inviteId", a.inviteCode);
    }

    /** Sets a new login (type 0) or pay (type 1) password after the phone's code was checked. */
    private Map<String, Object> resetPassword(Map<String, String> p) {
        String name = orEmpty(p.get("username"));
        Account a = accounts.containsKey(name) ? accounts.get(name) : sessions.get(name);
        if (a == null) {
            throw new Fail("noUser", "该手机号未注册");
        }
        boolean pay = "1".equals(p.get("type"));
        if (!(pay ? "3" : "2").equals(verified.get(a.phone))) {
            throw new Fail("codeError", "请先验证手机号码");
        }
        checkNewPassword(p.get("password"), p.get("pwd"));
        verified.remove(a.phone);
        if (pay) {
            a.payPassword = p.get("password");
        } else {
            a.password = p.get("password");
            sessions.values().removeIf(s -> s == a);
        }
        return ok("message", "密码修改成功");
    }

    private Map<String, Object> changePassword(Account a, Map<String, String> p) {
        boolean pay = "1".equals(p.get("type"));
        if (pay && a.payPassword == null) {
            throw new Fail("noPayPwd", "请先设置支付密码");
        }
        if (!(pay ? a.payPassword : a.password).equals(p.get("oldpwd"))) {
            throw new Fail("pwdError", pay ? "原支付密码错误" : "原登录密码错误");
        }
        checkNewPassword(p.get("password"), p.get("pwd"));
        if (pay) {
            a.payPassword = p.get("password");
        } else {
            a.password = p.get("password");
            sessions.values().removeIf(s -> s == a);
        }
        return ok("message", "密码修改成功");
    }

    private Map<String, Object> setPayPassword(Account a, Map<String, String> p) {
        if (a.payPassword != null) {
            throw new Fail("payPwdSet", "支付密码已设置");
        }
        checkNewPassword(p.get("password"), p.get("pwd"));
        a.payPassword = p.get("password");
        return ok("message", "支付密码设置成功");
    }

    private static void checkNewPassword(String password, String confirm) {
        if (password == null || password.length() < 6) {
            throw new Fail("pwdError", "密码至少为6位");
        }
        if (!password.equals(confirm)) {
            throw new Fail("pwdError", "两次密码不一致");
        }
    }

    private static void checkPayPassword(Account a, String payPassword) {
        if (a.payPassword == null) {
            throw new Fail("noPayPwd", "请先设置支付密码");
        }
        if (!a.payPassword.equals(payPassword)) {
            throw new Fail("payPwdError", "支付密码错误");
        }
    }

    /**
     * The code goes nowhere by SMS; it is printed to standard output and kept for smsCode, so a
     * test reads it there instead of from a phone.
     */
    private void sms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, type});
        lastCodes.put(phone, code);
        System.out.println("[standin] SMS to " + phone + ": 您的验证码是" + code);
    }

    private String session(Account a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, a);
        return token;
    }

    private Account byInviteCode(String code) {
        for (Account a : accounts.values()) {
            if (a.inviteCode.equals(code)) {
                return a;
            }
        }
        return null;
    }

    private Map<String, Object> loginView(Account a, String token) {
        Map<String, Object> m = accountView(a);
        m.put("authorization", token);
        m.put("username", a.phone);
        m.put("companyTel", Content.str(cfg, "companyTel"));
        return m;
    }

    /** The account as MyAccount reads it, with the bound card's fields when there is one. */
    private Map<String, Object> accountView(Account a) {
        long freeze = 0;
        long wfsy = 0;
        for (Map<String, Object> i : a.invests) {
            if ("1".equals(i.get("invStatus"))) {
                freeze += longOf(i, "inMoney");
                wfsy += longOf(i, "shouyi");
            }
        }
        long coupon = 0;
        long redBag = 0;
        int coupons = 0;
        int redBags = 0;
        int usable = 0;
        for (Map<String, Object> v : a.vouchers) {
            if ("0".equals(v.get("status"))) {
                usable++;
                if ("0".equals(v.get("type")) || "1".equals(v.get("type"))) {
                    coupons++;
                    coupon += longOf(v, "initMoney");
                } else if (!"4".equals(v.get("type"))) {
                    redBags++;
                    redBag += longOf(v, "initMoney");
                }
            }
        }
        Map<String, Object> m = map("id", String.valueOf(a.id), "name", a.realName, "idcard", a.idCard,
                "isBindBank", a.card != null ? "1" : "0", "isPayPwd", a.payPassword != null ? "yes" : "no",
                "buyFreshmanProduct", a.boughtNovice ? "1" : "0", "level", "1",
                "leftMoney", a.balance, "freezeMoney", freeze, "wfsy", wfsy, "coinMoney", a.piggy,
                "totalMoney", a.balance + freeze + wfsy + a.piggy, "totalProfit", a.profit + a.piggyEarned,
                "allProfit", a.profit + a.piggyEarned, "coupon", coupon, "redBag", String.valueOf(redBag),
                "couponNum", String.valueOf(coupons), "redBagNum", String.valueOf(redBags),
                "couponcount", String.valueOf(usable), "inviteId", Long.parseLong(a.inviteCode),
                "investorCount", String.valueOf(a.invests.size()),
                "czRule", Content.str(cfg, "czRule"), "txRule", Content.str(cfg, "txRule"));
        if (a.card != null) {
            m.putAll(a.card);
        }
        return m;
    }

    // ---- content: home, products, goods, notices, version

    private Map<String, Object> home(Map<String, String> p) {
        JsonObject h = content.home;
        JsonObject obj = productView(product(Content.str(h, "recommendProductId")));
        obj.addProperty("xitongNum", String.valueOf(noticesOf("3").size()));
        obj.addProperty("huodongNum", String.valueOf(noticesOf("4").size()));
        return ok("obj", obj, "bannerList", h.get("banners"), "news", h.get("news"), "title", Content.str(h, "title"),
                "titleRemark", Content.str(h, "titleRemark"), "titleRemark1", Content.str(h, "titleRemark1"));
    }

    private JsonObject product(String id) {
        JsonObject o = Content.find(content.products, "id", orEmpty(id));
        if (o == null) {
            throw new Fail("noProduct", "产品不存在");
        }
        return o;
    }

    /** The product with what sales changed: copies left (yuan), progress, investors, status 0 selling / 1 sold out. */
    private JsonObject productView(JsonObject src) {
        JsonObject v = src.deepCopy();
        String id = Content.str(src, "id");
        long total = Content.num(src, "financingAmount") / 100;
        long done = sold.get(id);
        long left = Math.max(0, total - done);
        v.addProperty("leftCopies", left);
        v.addProperty("leftMoney", left * 100);
        v.addProperty("wcjd", total == 0 ? 1 : Math.round(done * 10000.0 / total) / 10000.0);
        v.addProperty("userCount", Content.num(src, "userCount") + investments(id).size());
        v.addProperty("productStatus", left > 0 ? 0 : 1);
        return v;
    }

    private List<Map<String, Object>> investments(String productId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            for (Map<String, Object> i : a.invests) {
                if (productId.equals(i.get("productId"))) {
                    list.add(i);
                }
            }
        }
        list.sort((x, y) -> Long.compare(longOf(y, "payTime"), longOf(x, "payTime")));
        return list;
    }

    private Map<String, Object> productInvestors(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> i : investments(Content.str(product(p.get("productId")), "id"))) {
            list.add(map("username", mask((String) i.get("phone")), "payTime", i.get("payTime"),
                    "copies", i.get("copies"), "annualEarnings", i.get("annualEarnings"), "investorsId", i.get("investorsId")));
        }
        return ok("list", page(list, p, 20));
    }

    private JsonObject goods(String id) {
        JsonObject g = Content.find(content.goods, "productId", orEmpty(id));
        if (g == null) {
            throw new Fail("noGoods", "商品不存在");
        }
        return g;
    }

    private List<Map<String, Object>> goodsList(boolean recommendedOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : content.goods) {
            JsonObject g = e.getAsJsonObject();
            if (!recommendedOnly || g.has("recommend") && g.get("recommend").getAsBoolean()) {
                list.add(map("productId", Content.str(g, "productId"), "type", Content.num(g, "type"),
                        "money", Content.str(g, "money"), "price", Content.str(g, "price"),
                        "title", Content.str(g, "title"), "img", Content.str(g, "img")));
            }
        }
        return list;
    }

    private Map<String, Object> finding(Map<String, String> p) {
        List<JsonObject> notices = noticesOf("3");
        return ok("recommendMpro", goodsList(true), "title", Content.str(cfg, "findTitle"),
                "noticeTitle", notices.isEmpty() ? null : Content.str(notices.get(0), "title"));
    }

    private Map<String, Object> goodsDetail(Map<String, String> p) {
        JsonObject g = goods(p.get("productId")).deepCopy();
        g.addProperty("leftStock", String.valueOf(stock.get(Content.str(g, "productId"))));
        Account a = sessions.get(p.get("authorization"));
        return ok("obj", g, "isPayPwd", a != null && a.payPassword != null ? "yes" : "no",
                "totalPoint", String.valueOf(a == null ? 0 : a.points));
    }

    /** Notices of a type, newest first. */
    private List<JsonObject> noticesOf(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : content.notices) {
            if (Content.str(e.getAsJsonObject(), "type").equals(type)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((x, y) -> Long.compare(Content.num(y, "insertTime"), Content.num(x, "insertTime")));
        return list;
    }

    /** Type 1 is the user's own messages, read once fetched; 3 the platform notices, 4 the activities. */
    private Map<String, Object> notices(Map<String, String> p) {
        if ("1".equals(p.get("type"))) {
            Account a = sessions.get(p.get("authorization"));
            List<Map<String, Object>> list = pageOrNoData(a == null ? new ArrayList<Map<String, Object>>() : a.messages, p, 20);
            for (Map<String, Object> m : list) {
                a.readMessages.add(m.get("id"));
            }
            return ok("list", list);
        }
        return ok("list", pageOrNoData(noticesOf(orEmpty(p.get("type"))), p, 20));
    }

    private Map<String, Object> noticeCount(Map<String, String> p) {
        long latest = 0;
        int count;
        if ("1".equals(p.get("type"))) {
            Account a = sessions.get(p.get("authorization"));
            count = 0;
            for (Map<String, Object> m : a == null ? new ArrayList<Map<String, Object>>() : a.messages) {
                if (!a.readMessages.contains(m.get("id")) && count++ == 0) {
                    latest = longOf(m, "insertTime");
                }
            }
        } else {
            List<JsonObject> list = noticesOf(orEmpty(p.get("type")));
            count = list.size();
            latest = count == 0 ? 0 : Content.num(list.get(0), "insertTime");
        }
        return ok("msgcount", String.valueOf(count), "date", count == 0 ? null : fmt("yyyy-MM-dd HH:mm", latest));
    }

    private Map<String, Object> versionUpdate(Map<String, String> p) {
        JsonObject v = cfg.getAsJsonObject("version").deepCopy();
        boolean newer = compareVersions(Content.str(v, "version"), orEmpty(p.get("version"))) > 0;
        v.addProperty("newVersion", newer);
        return ok("obj", v, "message", newer ? "发现新版本" : "已是最新版本");
    }

    private static int compareVersions(String x, String y) {
        String[] a = x.split("\\.");
        String[] b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(i < a.length ? toInt(a[i], 0) : 0, i < b.length ? toInt(b[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---- points: sign-in and the mall

    private Map<String, Object> signIn(Account a, Map<String, String> p) {
        long today = today();
        if (a.lastSignDay == today) {
            throw new Fail("signed", "今日已签到");
        }
        a.signDays = a.lastSignDay == today - 1 ? a.signDays + 1 : 1;
        a.lastSignDay = today;
        JsonArray schedule = cfg.getAsJsonArray("signPoints");
        long point = schedule.get(Math.min(a.signDays, schedule.size()) - 1).getAsLong();
        a.points += point;
        pointRecord(a, point, "0", "每日签到");
        return ok("message", "签到成功", "isSign", "yes", "point", String.valueOf(point),
                "totalPoint", String.valueOf(a.points), "signDays", String.valueOf(a.signDays));
    }

    private Map<String, Object> exchange(Account a, Map<String, String> p) {
        JsonObject g = goods(p.get("productId"));
        String id = Content.str(g, "productId");
        int copies = toInt(p.get("copies"), 0);
        if (copies < 1) {
            throw new Fail("paramError", "兑换数量有误");
        }
        checkPayPassword(a, p.get("payPassword"));
        if (stock.get(id) < copies) {
            throw new Fail("noStock", "库存不足");
        }
        long cost = Content.num(g, "price") * copies;
        if (a.points < cost) {
            throw new Fail("pointLow", "积分不足");
        }
        long type = Content.num(g, "type");
        String phone = orEmpty(p.get("toPhoneNumber"));
        String address = orEmpty(p.get("address"));
        if ((type == 2 || type == 3) && phone.isEmpty()) {
            throw new Fail("paramError", "请输入充值手机号码");
        }
        if (type == 4 && address.isEmpty()) {
            throw new Fail("paramError", "请填写收货地址");
        }
        String title = Content.str(g, "title");
        a.points -= cost;
        stock.put(id, stock.get(id) - copies);
        pointRecord(a, cost, "1", "兑换" + title);
        for (int i = 0; g.has("voucher") && i < copies; i++) {
            grant(a, g.getAsJsonObject("voucher"), "积分兑换");
        }
        a.orders.add(0, map("recordNumber", "M" + (++seq), "type", type, "money", Content.str(g, "money"),
                "title", title, "price", Content.str(g, "price"), "marketPrice", Content.str(g, "marketPrice"),
                "insertTime", now(), "copies", String.valueOf(copies), "phoneNumber", phone,
                "address", address, "contact", p.get("contact"), "img", Content.str(g, "img")));
        return ok("message", "兑换成功", "totalPoint", String.valueOf(a.points));
    }

    private void pointRecord(Account a, long coin, String coinType, String note) {
        a.pointRecords.add(0, map("insertTime", now(), "note", note, "coinType", coinType, "coin", String.valueOf(coin)));
    }

    // ---- piggy bank

    private Map<String, Object> piggyMove(Account a, long amount, boolean in) {
        if (in && amount > a.balance) {
            throw new Fail("balanceLow", "账户余额不足");
        }
        if (!in && amount > a.piggy) {
            throw new Fail("piggyLow", "零钱罐余额不足");
        }
        a.balance += in ? -amount : amount;
        a.piggy += in ? amount : -amount;
        String type = in ? "to" : "out";
        a.funds.add(0, map("type", type, "money", amount, "usersCost", a.piggy, "insertTime", now()));
        trade(a, type, amount, in ? "转入零钱罐" : "零钱罐转出");
        return ok("message", in ? "转入成功" : "转出成功", "accountLeftMoney", String.valueOf(a.balance),
                "coinPurseLeftMoney", String.valueOf(a.piggy));
    }

    /** Day by day since the last visit: piggy bank interest, matured investments paid back, vouchers expired. */
    private void refresh(Account a) {
        double rate = Content.dbl(cfg, "piggyAnnualRate");
        for (long today = today(); a.piggyDay < today; a.piggyDay++) {
            long interest = (long) (a.piggy * rate / 100 / 365);
            if (interest > 0) {
                a.piggy += interest;
                a.piggyEarned += interest;
                long day = LocalDate.ofEpochDay(a.piggyDay + 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                a.piggyEarnings.add(0, map("id", String.valueOf(++seq), "inMoney", a.piggy, "payInterest", interest,
                        "earnings", yuan(interest), "insertTime", day));
            }
        }
        long now = now();
        for (Map<String, Object> i : a.invests) {
            if ("1".equals(i.get("invStatus")) && longOf(i, "finishTime") <= now) {
                i.put("invStatus", "2");
                i.put("status", "10");
                i.put("returnTime", now);
                a.balance += longOf(i, "inMoney");
                trade(a, "back", longOf(i, "inMoney"), "本金返还 " + i.get("title"));
                a.balance += longOf(i, "shouyi");
                a.profit += longOf(i, "shouyi");
                trade(a, "lx", longOf(i, "shouyi"), "收益 " + i.get("title"));
                message(a, "回款到账", i.get("title") + "已到期，本金" + yuan(longOf(i, "inMoney")) + "元及收益"
                        + yuan(longOf(i, "shouyi")) + "元已返还至账户余额。");
            }
        }
        for (Map<String, Object> v : a.vouchers) {
            if ("0".equals(v.get("status")) && v.get("overTime") != null && Long.parseLong((String) v.get("overTime")) < now) {
                v.put("status", "3");
            }
        }
    }

    // ---- investments

    private Map<String, Object> investDetail(Account a, Map<String, String> p) {
        JsonObject v = productView(product(p.get("productId")));
        int usable = 0;
        for (Map<String, Object> x : a.vouchers) {
            usable += "0".equals(x.get("status")) ? 1 : 0;
        }
        v.addProperty("isBindBank", a.card != null ? "1" : "0");
        v.addProperty("isPayPwd", "1");
        v.addProperty("buyFreshmanProduct", a.boughtNovice ? "1" : "0");
        v.addProperty("coupon", String.valueOf(usable));
        return ok("obj", v, "accountLeftMoney", String.valueOf(a.balance), "isPayPwd", a.payPassword != null ? "yes" : "no");
    }

    /** Checks product, amount (inMoney, cents; one copy is one yuan), the new-user rule and the voucher. */
    private Order order(Account a, Map<String, String> p) {
        JsonObject prod = product(p.get("productId"));
        long left = productView(prod).get("leftCopies").getAsLong();
        if (left <= 0) {
            throw new Fail("soldOut", "该产品已售罄");
        }
        long inMoney = cents(p.get("inMoney"));
        if (inMoney < Content.num(prod, "atleastMoney")) {
            throw new Fail("moneyError", "投资金额不能低于起投金额");
        }
        if (inMoney % 100 != 0) {
            throw new Fail("moneyError", "投资金额须为整数元");
        }
        if (inMoney / 100 > left) {
            throw new Fail("soldOut", "剩余可投金额不足");
        }
        boolean novice = "1".equals(Content.str(prod, "productType"));
        if (novice && a.boughtNovice) {
            throw new Fail("novice", "您已购买过新手产品");
        }
        Order o = new Order();
        o.prod = prod;
        o.inMoney = inMoney;
        o.pay = inMoney;
        String voucherId = orEmpty(p.get("couponId"));
        if (!voucherId.isEmpty()) {
            Map<String, Object> v = null;
            for (Map<String, Object> x : a.vouchers) {
                v = voucherId.equals(x.get("id")) ? x : v;
            }
            if (v == null || !"0".equals(v.get("status"))) {
                throw new Fail("voucherError", "该投资券不可用");
            }
            if (novice) {
                throw new Fail("voucherError", "该投资券不适用于新手产品");
            }
            if (inMoney < longOf(v, "money")) {
                throw new Fail("voucherError", "投资金额不满足该券的使用条件");
            }
            if (Content.num(prod, "tzqx") < longOf(v, "requiredPeriod")) {
                throw new Fail("voucherError", "投资期限不满足该券的使用条件");
            }
            o.voucher = v;
            o.pay = "4".equals(v.get("type")) ? inMoney : inMoney - longOf(v, "initMoney");
        }
        return o;
    }

    /** Books the investment; "buy" takes the amount from the balance, "zf" was paid by card. */
    private Map<String, Object> invest(Account a, Order o, String payType, String tradeNo) {
        String id = Content.str(o.prod, "id");
        String title = Content.str(o.prod, "title");
        long days = Content.num(o.prod, "tzqx");
        String voucherType = o.voucher == null ? "" : (String) o.voucher.get("type");
        double rate = Content.dbl(o.prod, "annualEarnings")
                + ("4".equals(voucherType) ? Double.parseDouble((String) o.voucher.get("rate")) : 0);
        long now = now();
        if ("buy".equals(payType)) {
            a.balance -= o.pay;
        }
        trade(a, payType, o.pay, "投资" + title);
        if (o.voucher != null) {
            o.voucher.put("status", "2");
            o.voucher.put("useTime", String.valueOf(now));
        }
        sold.put(id, sold.get(id) + o.inMoney / 100);
        a.boughtNovice |= "1".equals(Content.str(o.prod, "productType"));
        long points = o.prod.has("pointsPer100") ? o.inMoney / 10000 * Content.num(o.prod, "pointsPer100") : 0;
        if (points > 0) {
            a.points += points;
            pointRecord(a, points, "0", "投资" + title);
        }
        long face = o.voucher == null ? 0 : longOf(o.voucher, "initMoney");
        a.invests.add(0, map("productId", id, "title", title, "productType", Content.str(o.prod, "productType"),
                "investType", Content.str(o.prod, "investType"), "hkly", Content.str(o.prod, "hkly"),
                "payInterestWay", "到期一次性还本付息", "inMoney", o.inMoney, "copies", o.inMoney / 100,
                "shouyi", Math.round(o.inMoney * rate / 100 * days / 365), "annualEarnings", rate,
                "coupon", "0".equals(voucherType) || "1".equals(voucherType) ? face : 0,
                "hongbao", "2".equals(voucherType) || "3".equals(voucherType) ? face : 0,
                "payTime", now, "finishTime", now + days * DAY, "returnTime", now + days * DAY,
                "invStatus", "1", "status", "40", "investorsId", String.valueOf(a.id), "phone", a.phone, "tradeNo", tradeNo));
        a.tradeStatus.put(tradeNo, "1");
        message(a, "投资成功", "您已成功投资" + title + " " + yuan(o.inMoney) + "元。");
        Account inviter = a.inviter;
        long bonus = inviter == null ? 0 : Math.round(o.inMoney * Content.dbl(cfg, "inviteRewardRate"));
        if (bonus > 0) {
            inviter.balance += bonus;
            trade(inviter, "jl", bonus, "好友" + mask(a.phone) + "投资奖励");
            reward(inviter, a, "2", bonus, title);
        }
        return ok("message", "投资成功", "tradeNo", tradeNo, "inMoney", String.valueOf(o.inMoney), "title", title,
                "accountLeftMoney", String.valueOf(a.balance));
    }

    private Map<String, Object> buyWithBalance(Account a, Map<String, String> p) {
        Order o = order(a, p);
        checkPayPassword(a, p.get("payPassword"));
        if (o.pay > a.balance) {
            throw new Fail("balanceLow", "账户余额不足");
        }
        return invest(a, o, "buy", "T" + (++seq));
    }

    /** Step 1 of paying by card: the bank sends a code to the card's phone (the account's, when unbound). */
    private Map<String, Object> buyByCard(Account a, Map<String, String> p) {
        order(a, p);
        if (a.card == null && content.bankOf(p.get("pay_code")) == null) {
            throw new Fail("noCard", "请先绑定银行卡");
        }
        Map<String, Object> r = pend(a, "invest", a.card != null ? (String) a.card.get("mobile") : a.phone, p);
        a.tradeStatus.put((String) r.get("tradeNo"), "0");
        return r;
    }

    /** Step 2: the code, then the charge to the card; a new card is bound once it has been charged. */
    private Map<String, Object> confirmBuyByCard(Account a, Map<String, String> p) {
        Pending pd = confirm(a, p, "invest");
        Order o = order(a, pd.params);
        if (!charge(a, o.pay)) {
            a.tradeStatus.put(pd.tradeNo, "2");
            throw new Fail("payFail", "银行卡扣款失败，请确认卡内余额后重试");
        }
        if (a.card == null) {
            bindCard(a, pd.params, a.phone);
        }
        return invest(a, o, "zf", pd.tradeNo);
    }

    // ---- bank cards, recharge, withdraw

    private Map<String, Object> requestBind(Account a, Map<String, String> p) {
        if (a.card != null) {
            throw new Fail("bound", "您已绑定银行卡");
        }
        if (content.bankOf(p.get("pay_code")) == null) {
            throw new Fail("bankError", "暂不支持该银行");
        }
        if (orEmpty(p.get("id_holder")).isEmpty() || orEmpty(p.get("id_card")).isEmpty() || orEmpty(p.get("acc_no")).length() < 4
                || orEmpty(p.get("mobile")).isEmpty()) {
            throw new Fail("paramError", "请完整填写持卡人、身份证号、卡号和预留手机号");
        }
        return pend(a, "bind", p.get("mobile"), p);
    }

    private Map<String, Object> confirmBind(Account a, Map<String, String> p) {
        Pending pd = confirm(a, p, "bind");
        bindCard(a, pd.params, pd.phone);
        message(a, "绑卡成功", "您已成功绑定" + a.card.get("bankName") + "尾号" + a.card.get("cardLast") + "的银行卡。");
        return ok("message", "绑卡成功");
    }

    private void bindCard(Account a, Map<String, String> p, String mobile) {
        JsonObject bank = content.bankOf(p.get("pay_code"));
        String acc = orEmpty(p.get("acc_no"));
        a.realName = p.get("id_holder");
        a.idCard = p.get("id_card");
        a.card = map("bankCode", Content.str(bank, "bankCode"), "bankName", Content.str(bank, "bankName"),
                "bankAccount", acc, "cardTop", acc.substring(0, Math.min(4, acc.length())),
                "cardLast", acc.substring(Math.max(0, acc.length() - 4)), "czQuota", Content.num(bank, "czQuota"),
                "txQuota", Content.num(bank, "txQuota"), "mobile", mobile);
    }

    private Map<String, Object> prepay(Account a, Map<String, String> p) {
        if (a.card == null) {
            throw new Fail("noCard", "请先绑定银行卡");
        }
        cents(p.get("txn_amt"));
        Map<String, Object> r = pend(a, "recharge", (String) a.card.get("mobile"), p);
        a.tradeStatus.put((String) r.get("tradeNo"), "0");
        return r;
    }

    private Map<String, Object> confirmRecharge(Account a, Map<String, String> p) {
        Pending pd = confirm(a, p, "recharge");
        long amount = cents(pd.params.get("txn_amt"));
        boolean paid = charge(a, amount);
        a.tradeStatus.put(pd.tradeNo, paid ? "1" : "2");
        a.recharges.add(0, map("recordNumber", pd.tradeNo, "money", amount, "insertTime", now(), "status", paid ? "1" : "2"));
        if (!paid) {
            throw new Fail("payFail", "银行卡扣款失败，请确认卡内余额后重试");
        }
        a.balance += amount;
        trade(a, "cz", amount, "银行卡充值");
        message(a, "充值成功", "您已成功充值" + yuan(amount) + "元。");
        return ok("message", "充值成功", "tradeNo", pd.tradeNo, "accountLeftMoney", String.valueOf(a.balance));
    }

    private Map<String, Object> withdraw(Account a, Map<String, String> p) {
        if (a.card == null) {
            throw new Fail("noCard", "请先绑定银行卡");
        }
        long amount = cents(p.get("trans_money"));
        checkPayPassword(a, p.get("payPassword"));
        if (amount > a.balance) {
            throw new Fail("balanceLow", "账户余额不足");
        }
        a.balance -= amount;
        a.withdraws.add(0, map("recordNumber", "W" + (++seq), "money", amount, "insertTime", now(), "status", "0"));
        trade(a, "tx", amount, "提现至尾号" + a.card.get("cardLast"));
        message(a, "提现申请已提交", "您申请提现" + yuan(amount) + "元，预计1-2个工作日到账。");
        return ok("message", "提现申请已提交", "accountLeftMoney", String.valueOf(a.balance));
    }

    private Map<String, Object> pend(Account a, String kind, String phone, Map<String, String> p) {
        String transId = "P" + (++seq);
        Pending pd = new Pending(a, kind, phone, new HashMap<>(p), "T" + (++seq));
        pendings.put(transId, pd);
        sms(phone, "bank");
        return ok("message", "验证码已发送", "trans_id", transId, "tradeNo", pd.tradeNo);
    }

    private Pending confirm(Account a, Map<String, String> p, String kind) {
        Pending pd = pendings.get(orEmpty(p.get("trans_id")));
        if (pd == null || pd.account != a || !pd.kind.equals(kind)) {
            throw new Fail("noTrade", "交易不存在或已失效");
        }
        String[] code = codes.get(pd.phone);
        if (code == null || !code[0].equals(p.get("sms_code"))) {
            throw new Fail("codeError", "验证码错误");
        }
        codes.remove(pd.phone);
        pendings.remove(p.get("trans_id"));
        return pd;
    }

    /** The bank's billing stand-in: a charge to a card is paid only once a test has said so. */
    private boolean charge(Account a, long amount) {
        System.out.println("[standin] bank charge " + yuan(amount) + " yuan for " + a.phone + ": " + (bankPaid ? "paid" : "unpaid"));
        return bankPaid;
    }

    // ---- records, vouchers, rewards, messages

    private void trade(Account a, String type, long money, String note) {
        a.trades.add(0, map("type", type, "money", money, "insertTime", now(), "note", note, "usersCost", a.balance));
    }

    /** Trade records of a page, grouped by day. */
    private Map<String, Object> tradeRecords(Account a, Map<String, String> p) {
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> group = null;
        for (Map<String, Object> t : pageOrNoData(a.trades, p, 20)) {
            String date = fmt("yyyy-MM-dd", longOf(t, "insertTime"));
            if (group == null || !date.equals(group.get("date"))) {
                group = map("date", date, "list", new ArrayList<Map<String, Object>>());
                groups.add(group);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> rows = (List<Map<String, Object>>) group.get("list");
            rows.add(t);
        }
        return ok("list", groups);
    }

    private Map<String, Object> grant(Account a, JsonObject t, String from) {
        long days = Content.num(t, "days");
        Map<String, Object> v = map("id", "V" + (++seq), "status", "0", "type", Content.str(t, "type"),
                "initMoney", Content.num(t, "initMoney"), "money", Content.num(t, "money"),
                "requiredPeriod", Content.num(t, "requiredPeriod"), "rate", t.has("rate") ? Content.str(t, "rate") : null,
                "from", from != null ? from : Content.str(t, "from"), "useNote", Content.str(t, "useNote"),
                "useRange", Content.str(t, "useRange"), "overTime", days > 0 ? String.valueOf(now() + days * DAY) : null);
        a.vouchers.add(0, v);
        return v;
    }

    /** A reward to an inviter from a friend: type "1" coupon, "3" red packet, "2" cash. */
    private void reward(Account inviter, Account friend, String type, long money, String productName) {
        long now = now();
        inviter.rewards.add(0, map("inviteEarnId", String.valueOf(++seq), "fromUserid", String.valueOf(friend.id),
                "beInvitePhone", friend.phone, "productName", productName, "type", type, "inItMoney", money,
                "earnMoney", money, "createTime", now, "earnTime", now, "insertTime", now, "status", "1"));
    }

    /** Cash rewards from one friend, or from all when friend is null. */
    private static long cashRewards(Account a, Account friend) {
        long sum = 0;
        for (Map<String, Object> r : a.rewards) {
            if ("2".equals(r.get("type")) && (friend == null || r.get("fromUserid").equals(String.valueOf(friend.id)))) {
                sum += longOf(r, "inItMoney");
            }
        }
        return sum;
    }

    private void message(Account a, String title, String text) {
        a.messages.add(0, map("id", String.valueOf(++seq), "title", title, "content", text, "description", text,
                "insertTime", now()));
    }

    // ---- helpers

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("end", "ok");
        m.putAll(map(kv));
        return m;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p, int size) {
        int n = toInt(p.get("pageSize"), size);
        int from = Math.max(0, (toInt(p.get("currentPage"), 1) - 1) * n);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    /** A page of a list that the app pages through; past the end the answer is "noData". */
    private static <T> List<T> pageOrNoData(List<T> all, Map<String, String> p, int size) {
        List<T> rows = page(all, p, size);
        if (rows.isEmpty()) {
            throw new Fail("noData", "暂无数据");
        }
        return rows;
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** A positive whole number of cents. */
    private static long cents(String s) {
        try {
            long v = new BigDecimal(s.trim()).longValueExact();
            if (v > 0) {
                return v;
            }
        } catch (RuntimeException ignored) {
            // falls through to the error answer
        }
        throw new Fail("moneyError", "金额有误");
    }

    private static long longOf(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? 0 : ((Number) v).longValue();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String mask(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String yuan(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    private static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static long today() {
        return LocalDate.now().toEpochDay();
    }
}
