/*
 * Stand-in for the app's web service (Constant.web), which can't be had here: a small working
 * server, JDK only, on a loopback port. It answers the app's form POSTs by their webMethod from
 * the members it keeps, starting with one member whose code is SP123456.
 * Run: java stubs/test/webservice/WebServiceStub.java 8080
 */
package webservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebServiceStub {

    static class Member {
        String id, code, name, mobile;
        BigDecimal wallet = BigDecimal.ZERO;
    }

    private final Map<String, Member> members = new LinkedHashMap<>();
    private final HttpServer server;

    public WebServiceStub(int port) throws IOException {
        addMember("Founder", "");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            byte[] body = answer(form).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new WebServiceStub(Integer.parseInt(args[0]));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized BigDecimal wallet(String memberId) {
        return members.get(memberId).wallet;
    }

    private Member addMember(String name, String mobile) {
        int number = members.size() + 1;
        Member member = new Member();
        member.id = String.valueOf(number);
        member.code = "SP" + (123455 + number);
        member.name = name;
        member.mobile = mobile;
        members.put(member.id, member);
        return member;
    }

    private synchronized String answer(Map<String, String> form) {
        switch (String.valueOf(form.get("webMethod"))) {
            case "getSponsorDetails":
                for (Member sponsor : members.values()) {
                    if (sponsor.code.equalsIgnoreCase(form.get("sponsor"))) {
                        return "[{\"MEMBER_ID\":" + sponsor.id + ",\"MEMBER_NAME\":" + quote(sponsor.name) + "}]";
                    }
                }
                return "wrong";
            case "MemberRegistration":
                if (!members.containsKey(form.get("sponsor"))) {
                    return returnMsg("Sponsor not found");
                }
                for (Member member : members.values()) {
                    if (member.mobile.equals(form.get("mobile"))) {
                        return returnMsg("Mobile No already registered");
                    }
                }
                Member member = addMember(form.get("name"), form.get("mobile"));
                return "[{\"RETURN_MSG\":\"SUCCESS\",\"MEMBER_ID\":" + member.id + ",\"MEMBER_CODE\":\"" + member.code + "\"}]";
            case "distributeNewVideoIncome":
                Member earner = members.get(form.get("memberID"));
                if (earner == null) {
                    return returnMsg("Member not found");
                }
                earner.wallet = earner.wallet.add(new BigDecimal(form.get("amount")));
                return "[{\"RETURN_MSG\":\"SUCCESS\",\"REWARD_AMOUNT\":" + quote(form.get("amount")) + "}]";
            default:
                return "wrong";
        }
    }

    private static String returnMsg(String message) {
        return "[{\"RETURN_MSG\":" + quote(message) + "}]";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
