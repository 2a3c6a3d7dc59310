/*
 * Exercises StubBackend over real HTTP. A fresh instance is started before each test and stopped
 * after it, so no sign-in, reservation or invoice carries over between tests. Each request goes
 * through call, which sends an optional JSON body, adds the token once signIn has stored one,
 * asserts the status code and parses the answer as a JSON object. The tests cover SMS-code
 * sign-in, which endpoints need a token, and how a reserved meeting-room slot blocks overlapping
 * bookings and yields an invoice that can be paid from points once.
 */
package io.talvilia.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the stand-in backend rests on, through plain HTTP calls. */
public class StubBackendTest {
    private static final String PHONE = "13800000001";
    private StubBackend backend;
    /**
     * Null until signIn runs; while it is null, call sends no Authorization header.
     */
    private String token;

    @Before
    public void setUp() throws IOException {
        backend = StubBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheRightOneSignsIn() throws IOException {
        call("POST", "sessions/send_sms_code", "{\"phone_num\":\"" + PHONE + "\"}", 200);
        // Picks a code that surely differs from the issued one: if the backend issued 111111,
        // 222222 is sent, otherwise 111111.
        String wrong = backend.smsCode(PHONE).equals("111111") ? "222222" : "111111";
        JsonObject error = call("POST", "sessions", "{\"phone_num\":\"" + PHONE + "\",\"sms_code\":\"" + wrong + "\"}", 422);
        assertTrue(error.get("message").getAsString().length() > 0);
        signIn();
        // Three dot-separated parts is the JWT shape: header, payload and signature.
        assertTrue(token.split("\\.").length == 3);
    }

    @Test
    public void signInIsNeededWhereTheApiRequiresIt() throws IOException {
        // No sign-in has happened yet in this test, so the request carries no token and is refused
        // with 401.
        call("GET", "locks", null, 401);
        signIn();
        assertTrue(call("GET", "home", null, 200).getAsJsonObject("membership").has("org_member"));
    }

    @Test
    public void aReservedSlotIsNoLongerFreeAndItsInvoicePaysFromPoints() throws IOException {
        signIn();
        String day = nextWeekday();
        String slot = "{\"start_at\":\"" + day + " 10:00\",\"end_at\":\"" + day + " 12:00\",\"sales_customer_id\":\"701\"}";
        JsonObject reservation = call("POST", "meeting_rooms/201/reservations", slot, 200);
        // %20 encodes the space between date and time. The range covers the whole day, so exactly
        // the one reservation made above comes back.
        JsonObject reserved = call("GET", "meeting_rooms/201/reserved_time?start_at=" + day + "%2000:00&end_at=" + day + "%2023:59", null, 200);
        assertEquals(1, reserved.getAsJsonArray("reservation_range_times").size());
        // 11:00 to 13:00 overlaps the last hour of the 10:00 to 12:00 booking, so the backend
        // answers 409.
        call("POST", "meeting_rooms/201/reservations",
                "{\"start_at\":\"" + day + " 11:00\",\"end_at\":\"" + day + " 13:00\",\"sales_customer_id\":\"701\"}", 409);

        String invoiceId = reservation.getAsJsonArray("invoices").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("unpaid", call("GET", "invoices/" + invoiceId, null, 200).get("status").getAsString());
        // For this invoice, credit payment is refused with 422 while points succeed. A second
        // payment from points after the invoice is paid is refused with 422.
        call("PUT", "invoices/" + invoiceId + "/pay_by_credit", null, 422);
        call("PUT", "invoices/" + invoiceId + "/pay_by_point", null, 200);
        assertEquals("paid", call("GET", "invoices/" + invoiceId, null, 200).get("status").getAsString());
        call("PUT", "invoices/" + invoiceId + "/pay_by_point", null, 422);
    }

    private void signIn() throws IOException {
        call("POST", "sessions/send_sms_code", "{\"phone_num\":\"" + PHONE + "\"}", 200);
        JsonObject session = call("POST", "sessions",
                "{\"phone_num\":\"" + PHONE + "\",\"sms_code\":\"" + backend.smsCode(PHONE) + "\"}", 200);
        token = session.getAsJsonObject("user").get("jwt_token").getAsString();
    }

    /**
     * Starts from tomorrow and steps one day at a time past Saturday and Sunday. Run on a Friday,
     * it skips Saturday and Sunday and returns Monday's date.
     */
    private static String nextWeekday() {
        Calendar c = Calendar.getInstance();
        do {
            c.add(Calendar.DATE, 1);
        } while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private JsonObject call(String method, String path, String json, int expectedCode) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", " Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The method and path in the message name the failing request when the status differs.
        assertEquals(method + " " + path, expectedCode, c.getResponseCode());
        // Bodies of statuses 400 and up are only readable from getErrorStream, because
        // getInputStream throws for them. The \A delimiter reads the whole body as one token, and
        // an empty body parses as {}.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }
}
