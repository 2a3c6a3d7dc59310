/*
 * Stand-in backend, part two: the routing table and its handlers, one per endpoint the app's
 * jobs call (paths relative to /api/v2/). Records live in StubBackend's JSON store; each handler
 * reads and changes them and answers in the shape the app's callers read.
 */
package io.talvilia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static io.talvilia.backend.StubBackend.*;

final class Endpoints {
    private static final long HOUR = 3600 * 1000L;

    private Endpoints() {
    }

    static void register(final StubBackend b) {
        // ---- sign-in ----
        b.route("POST", "sessions/send_sms_code", false, r -> {
            String phone = phone(r);
            // The code is a random six-digit number kept only in smsCodes with the time it was
            // made. Nothing is sent to the phone, unlike the real service, whose codes arrive by
            // SMS. Tests therefore read the code back from the backend before calling sessions,
            // and signIn refuses it once five minutes have passed.
            String code = String.valueOf(100000 + b.random.nextInt(900000));
            b.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
            return status("ok", "Code sent to " + phone);
        });
        b.route("POST", "sessions", false, r -> signIn(b, r));

        // ---- home and start ----
        b.route("GET", "home", false, r -> home(b, r));
        b.route("GET", "version", false, r -> {
            String space = empty(r.param("space_id")) ? r.spaceId() : r.param("space_id");
            List<JsonObject> v = b.where("versions", "space_id", space);
            if (v.isEmpty()) v = b.all("versions");
            if (v.isEmpty()) throw new ApiError(404, "not_found", "No version published");
            return v.get(v.size() - 1);
        });
        b.route("POST", "realtime/token", true, r -> {
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject o = new JsonObject();
            o.addProperty("token", b.sign(r.userId() + ts));
            o.addProperty("timestamp", ts);
            return o;
        });
        b.route("POST", "device_tokens", false, r -> {
            String uuid = r.param("device_uuid");
            if (empty(uuid)) throw new ApiError(422, "invalid", "device_uuid is required");
            List<JsonObject> old = b.where("device_tokens", "device_uuid", uuid);
            JsonObject t = old.isEmpty() ? b.insert("device_tokens", new JsonObject()) : old.get(0);
            for (String f : new String[]{"device_uuid", "device_type", "app_type", "token"}) t.addProperty(f, r.param(f));
            t.addProperty("user_id", r.userId());
            t.addProperty("updated_at", now());
            return t;
        });

        // ---- system notifications: the signed-in user's, newest first ----
        b.route("GET", "system_notifications/received", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : b.where("system_notifications", "user_id", r.userId())) {
                boolean read = "true".equals(str(n, "read"));
                if (("unread".equals(r.param("status")) && read) || ("read".equals(r.param("status")) && !read)) continue;
                list.add(0, n);
            }
            return notifications(b, r, toArray(page(r, list)));
        });
        b.route("GET", "system_notifications/unread_count", true, r -> notifications(b, r, null));
        b.route("PUT", "system_notifications/{id}/mark_as_read", true, r -> {
            JsonObject n = b.get("system_notifications", r.p("id"));
            if (n == null || !r.userId().equals(str(n, "user_id"))) throw new ApiError(404, "not_found", "No such notification");
            n.addProperty("read", true);
            return notifications(b, r, null);
        });
        b.route("PUT", "system_notifications/mark_all_as_read", true, r -> {
            for (JsonObject n : b.where("system_notifications", "user_id", r.userId())) n.addProperty("read", true);
            return notifications(b, r, null);
        });
        b.route("DELETE", "system_notifications/delete_all_read", true, r -> {
            for (JsonObject n : b.where("system_notifications", "user_id", r.userId())) {
                if ("true".equals(str(n, "read"))) b.all("system_notifications").remove(n);
            }
            return notifications(b, r, null);
        });

        // ---- spaces and locations ----
        b.route("GET", "spaces", false, r -> toArray(b.all("spaces")));
        b.route("GET", "spaces/{id}", false, r -> b.need("spaces", r.p("id")));
        b.route("GET", "cities", false, r -> {
            boolean homeOnly = "true".equals(r.param("home_locations_only")) && r.user != null;
            List<String> home = homeLocationIds(b, r.userId());
            JsonArray out = new JsonArray();
            for (JsonObject city : b.all("cities")) {
                JsonArray locs = new JsonArray();
                for (JsonObject l : b.where("locations", "city_id", str(city, "id"))) {
                    if (r.spaceId().equals(str(l, "space_id")) && (!homeOnly || home.contains(str(l, "id")))) {
                        locs.add(locationView(b, l, ""));
                    }
                }
                if (locs.size() == 0) continue;
                JsonObject c = city.deepCopy();
                c.add("locations", locs);
                out.add(c);
            }
            return out;
        });
        b.route("GET", "locations", false, r -> {
            String space = empty(r.param("space_id")) ? r.spaceId() : r.param("space_id");
            JsonArray out = new JsonArray();
            for (JsonObject l : b.where("locations", "space_id", space)) {
                if (empty(r.param("city_id")) || r.param("city_id").equals(str(l, "city_id"))) out.add(locationView(b, l, r.param("includes")));
            }
            return out;
        });
        b.route("GET", "locations/{id}", false, r -> locationView(b, b.need("locations", r.p("id")), r.param("includes")));
        b.route("GET", "dashboard", false, r -> {
            JsonObject d = new JsonObject();
            d.add("locations", toArray(b.where("locations", "space_id", r.spaceId())));
            d.add("spaces", toArray(b.all("spaces")));
            d.add("trading_areas", toArray(b.all("cities")));
            JsonArray out = new JsonArray();
            out.add(d);
            return out;
        });
        b.route("GET", "memberships", false, r -> toArray(b.where("memberships", "space_id", r.spaceId())));

        // ---- doors ----
        b.route("GET", "locks", true, r -> toArray(userLocks(b, r.userId())));
        b.route("POST", "lock_events", true, r -> {
            JsonObject lock = permittedLock(b, r, r.param("lock_id"));
            JsonObject e = new JsonObject();
            e.addProperty("lock_id", str(lock, "id"));
            e.addProperty("user_id", r.userId());
            e.addProperty("result", r.param("result"));
            e.addProperty("temp_password", r.param("temp_password"));
            e.addProperty("created_at", now());
            b.insert("lock_events", e);
            return lock;
        });
        b.route("POST", "locks/unlock_by_networking", true, r -> {
            JsonObject lock = permittedLock(b, r, r.param("lock_id"));
            if (!"true".equals(str(lock, "networking"))) throw new ApiError(422, "offline", "This lock is not networked");
            JsonObject e = new JsonObject();
            e.addProperty("lock_id", str(lock, "id"));
            e.addProperty("user_id", r.userId());
            e.addProperty("result", "true");
            e.addProperty("source", r.param("source"));
            e.addProperty("action_type", r.param("action_type"));
            e.addProperty("created_at", now());
            return b.insert("lock_events", e);
        });
        b.route("GET", "lock_events", true, r -> {
            Date from = parseDate(r.param("from"));
            Date to = parseDate(r.param("to"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : b.where("lock_events", "user_id", r.userId())) {
                Date at = dateField(e, "created_at");
                if ((from != null && at.before(from)) || (to != null && at.after(new Date(to.getTime() + 59999)))) continue;
                JsonObject v = e.deepCopy();
                v.add("lock", orNull(b.get("locks", str(e, "lock_id"))));
                list.add(0, v);
            }
            return toArray(page(r, list));
        });
        b.route("POST", "lock_events/bug_report", false, r -> {
            if (empty(r.param("json_data"))) throw new ApiError(422, "invalid", "json_data is required");
            JsonObject rep = new JsonObject();
            rep.addProperty("user_id", r.userId());
            rep.addProperty("json_data", r.param("json_data"));
            rep.addProperty("created_at", now());
            b.insert("bug_reports", rep);
            return status("ok", "Report received");
        });
        b.route("GET", "locks/confirm_add_card_status", true, r -> {
            JsonObject lock = permittedLock(b, r, r.param("lock_id"));
            Object[] read = b.cardReadings.get(str(lock, "id"));
            boolean fresh = read != null && System.currentTimeMillis() - (Long) read[1] < 60000;
            JsonObject data = new JsonObject();
            data.addProperty("heartbeat", fresh ? (String) read[0] : "");
            if (fresh) r.user.addProperty("card_number", (String) read[0]);
            JsonObject o = status("ok", "");
            o.add("data", data);
            o.addProperty("heartbeat", fresh ? (String) read[0] : "");
            return o;
        });

        // ---- visitors ----
        b.route("POST", "visitors", true, r -> {
            JsonObject info = r.body.has("info") && r.body.get("info").isJsonObject()
                    ? r.body.getAsJsonObject("info") : new JsonObject();
            String locationId = empty(r.param("location_id")) ? str(r.body, "location_id") : r.param("location_id");
            b.need("locations", locationId);
            if (empty(str(info, "name")) || empty(str(info, "expect_arrival_date"))) {
                throw new ApiError(422, "invalid", "Visitor name and arrival date are required");
            }
            JsonObject v = info.deepCopy();
            v.addProperty("location_id", locationId);
            v.addProperty("host_id", r.userId());
            String type = empty(str(info, "request_type")) ? "invite" : str(info, "request_type");
            v.addProperty("request_type", type);
            v.addProperty("state", "invite".equals(type) ? "approved" : "waiting_for_approval");
            v.addProperty("created_at", now());
            b.insert("visitors", v);
            v.addProperty("invite_url", b.rootUrl() + "invites/" + str(v, "id"));
            return visitorView(b, v);
        });
        b.route("GET", "visitors", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : b.where("visitors", "host_id", r.userId())) {
                if (!empty(r.param("location_id")) && !r.param("location_id").equals(str(v, "location_id"))) continue;
                if (!empty(r.param("request_type")) && !r.param("request_type").equals(str(v, "request_type"))) continue;
                list.add(0, visitorView(b, v));
            }
            return toArray(page(r, list));
        });
        b.route("GET", "visitors/settings", false, r -> {
            JsonObject space = b.need("spaces", r.spaceId());
            return space.has("visit_settings") ? space.get("visit_settings") : new JsonObject();
        });
        b.route("GET", "visitors/{id}", true, r -> {
            JsonObject v = b.get("visitors", r.p("id"));
            if (v == null || !r.userId().equals(str(v, "host_id"))) throw new ApiError(404, "not_found", "No such visit");
            JsonObject view = visitorView(b, v);
            JsonObject o = view.deepCopy();
            o.addProperty("status", "ok");
            o.add("data", view);
            return o;
        });

        // ---- meeting rooms and reservations ----
        b.route("GET", "meeting_rooms", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject room : b.all("meeting_rooms")) {
                if (!empty(r.param("location_id")) && !r.param("location_id").equals(str(room, "location_id"))) continue;
                if (!empty(r.param("area_type")) && !r.param("area_type").equals(str(room, "area_type"))) continue;
                list.add(roomView(b, room));
            }
            JsonObject o = new JsonObject();
            o.add("objects", toArray(page(r, list)));
            return o;
        });
        b.route("GET", "meeting_rooms/{id}", false, r -> roomView(b, b.need("meeting_rooms", r.p("id"))));
        b.route("GET", "meeting_rooms/{id}/reserved_time", false, r -> {
            b.need("meeting_rooms", r.p("id"));
            Date from = needDate(r, "start_at");
            Date to = needDate(r, "end_at");
            JsonArray ranges = new JsonArray();
            for (JsonObject res : liveReservations(b, r.p("id"), null)) {
                if (dateField(res, "start_at").before(to) && dateField(res, "end_at").after(from)) {
                    JsonObject range = new JsonObject();
                    range.add("start_at", res.get("start_at"));
                    range.add("end_at", res.get("end_at"));
                    ranges.add(range);
                }
            }
            JsonObject o = new JsonObject();
            o.add("reservation_range_times", ranges);
            return o;
        });
        b.route("POST", "meeting_rooms/{meeting_room_id}/reservations", true, r -> reserveRoom(b, r));
        b.route("GET", "devices", false, r -> {
            String loc = r.header("X-location-id");
            return toArray(empty(loc) ? b.all("devices") : b.where("devices", "location_id", loc));
        });
        b.route("GET", "reservations", true, r -> {
            String loc = r.header("X-location-id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject res : b.where("reservations", "host_id", r.userId())) {
                if (empty(loc) || loc.equals(str(res, "location_id"))) list.add(0, reservationView(b, res));
            }
            return toArray(page(r, list));
        });
        b.route("GET", "reservations/{id}", true, r -> reservationView(b, ownReservation(b, r)));
        b.route("DELETE", "reservations/{id}", true, r -> {
            JsonObject res = ownReservation(b, r);
            if (!cancellable(res)) throw new ApiError(422, "not_cancellable", "This reservation can no longer be cancelled");
            for (JsonElement id : arr(res, "invoice_ids")) refundAndCancel(b, b.get("invoices", id.getAsString()));
            res.addProperty("state", "cancelled");
            return reservationView(b, res);
        });
        b.route("PUT", "reservations/{id}/change_time", true, r -> {
            JsonObject res = ownReservation(b, r);
            if (!cancellable(res)) throw new ApiError(422, "not_changeable", "This reservation can no longer be changed");
            Date start = needDate(r, "start_at");
            long length = dateField(res, "end_at").getTime() - dateField(res, "start_at").getTime();
            Date end = new Date(start.getTime() + length);
            checkRoomSlot(b, b.need("meeting_rooms", str(res, "meeting_room_id")), start, end, str(res, "id"));
            res.addProperty("start_at", fmt(start));
            res.addProperty("end_at", fmt(end));
            return reservationView(b, res);
        });

        // ---- hot desks ----
        b.route("GET", "desk_reservations/reservable_desks", false, r -> {
            Date day = empty(r.param("start_at")) ? new Date() : needDate(r, "start_at");
            JsonArray groups = new JsonArray();
            for (JsonObject desk : b.where("desks", "location_id", r.param("location_id"))) {
                JsonObject group = null;
                for (JsonElement g : groups) {
                    if (str(g.getAsJsonObject(), "type").equals(str(desk, "type"))) group = g.getAsJsonObject();
                }
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("type", str(desk, "type"));
                    group.add("desks", new JsonArray());
                    groups.add(group);
                }
                JsonObject d = desk.deepCopy();
                d.addProperty("available", deskFree(b, str(desk, "id"), dayStart(day), dayEnd(day)) ? 1 : 0);
                group.getAsJsonArray("desks").add(d);
            }
            JsonObject o = new JsonObject();
            o.add("list", groups);
            return o;
        });
        b.route("GET", "desk_reservations/reservations", true, r -> {
            checkDesks(b, r);
            return customerView(ownCustomer(b, r.userId()));
        });
        b.route("POST", "desk_reservations", true, r -> {
            List<JsonObject> desks = checkDesks(b, r);
            JsonObject sc = payer(b, r);
            Date start = dayStart(needDate(r, "start_at"));
            double amount = 0;
            JsonArray items = new JsonArray();
            JsonArray ids = new JsonArray();
            for (JsonObject d : desks) {
                amount += num(d, "listing_price");
                items.add(lineItem(str(d, "id"), 1, "day", num(d, "listing_price")));
                ids.add(str(d, "id"));
            }
            JsonObject dr = new JsonObject();
            dr.addProperty("location_id", r.param("location_id"));
            dr.addProperty("user_id", r.userId());
            dr.add("desk_ids", ids);
            dr.addProperty("start_at", fmt(start));
            dr.addProperty("end_at", fmt(dayEnd(start)));
            dr.addProperty("state", "reserved");
            dr.addProperty("created_at", now());
            b.insert("desk_reservations", dr);
            JsonObject inv = newInvoice(b, "desk_reservation", "Hot desks " + str(dr, "start_at").substring(0, 10),
                    sc, r.param("location_id"), amount, items, r.userId());
            link(b, inv, "desk_reservations", str(dr, "id"));
            dr.addProperty("invoice_id", str(inv, "id"));
            return deskReservationView(b, dr);
        });
        b.route("GET", "desk_reservations/{id}", true, r -> deskReservationView(b, ownDeskReservation(b, r)));
        b.route("DELETE", "desk_reservations/{id}", true, r -> {
            JsonObject dr = ownDeskReservation(b, r);
            if ("cancelled".equals(str(dr, "state")) || !dateField(dr, "start_at").after(new Date())) {
                throw new ApiError(422, "not_cancellable", "This reservation can no longer be cancelled");
            }
            refundAndCancel(b, b.get("invoices", str(dr, "invoice_id")));
            dr.addProperty("state", "cancelled");
            return deskReservationView(b, dr);
        });

        // ---- invoices and payment ----
        b.route("GET", "invoices", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject inv : b.all("invoices")) {
                if (!mayUse(b, r.userId(), str(inv, "sales_customer_id"))) continue;
                if (!empty(r.param("invoice_type")) && !r.param("invoice_type").equals(str(inv, "invoice_type"))) continue;
                if (!empty(r.param("status")) && !Arrays.asList(r.param("status").split(",")).contains(str(inv, "status"))) continue;
                String sc = empty(r.param("sales_customer_id")) ? r.param("sales_customers_id") : r.param("sales_customer_id");
                if (!empty(sc) && !sc.equals(str(inv, "sales_customer_id"))) continue;
                list.add(0, invoiceView(b, inv));
            }
            JsonObject o = new JsonObject();
            o.add("invoices", toArray(page(r, list)));
            return o;
        });
        b.route("GET", "invoices/{id}", true, r -> invoiceView(b, ownInvoice(b, r)));
        b.route("DELETE", "invoices/{id}", true, r -> {
            JsonObject inv = ownInvoice(b, r);
            if (!"unpaid".equals(str(inv, "status"))) throw new ApiError(422, "not_cancellable", "Only an unpaid order can be cancelled");
            cancelInvoice(b, inv);
            return invoiceView(b, inv);
        });
        b.route("GET", "invoices/{id}/sales_products", true, r -> arr(ownInvoice(b, r), "sales_products"));
        b.route("GET", "invoices/{id}/get_pay_request_info", true, r -> {
            JsonObject inv = ownInvoice(b, r);
            if (!"unpaid".equals(str(inv, "status"))) throw new ApiError(422, "not_unpaid", "This order is not awaiting payment");
            String nonce = Long.toHexString(b.random.nextLong());
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject o = new JsonObject();
            o.addProperty("total_fee", Math.round(num(inv, "total_amount") * 100));
            o.addProperty("bill_no", str(inv, "serial_number"));
            o.addProperty("title", str(inv, "title"));
            // appid and partnerid are fixed strings, prepayid is made up from the serial number
            // and a random nonce, and sign comes from the backend's own signer rather than from
            // WeChat Pay. Unlike a real prepay answer, these fields name no order that the WeChat
            // Pay SDK could complete. An invoice here becomes paid only when its amount is zero or
            // less, or through pay_by_point or pay_by_credit.
            o.addProperty("appid", "stub-app");
            o.addProperty("partnerid", "stub-partner");
            o.addProperty("prepayid", "prepay-" + str(inv, "serial_number") + "-" + nonce);
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", nonce);
            o.addProperty("timestamp", ts);
            o.addProperty("sign", b.sign(str(inv, "serial_number") + nonce + ts));
            o.addProperty("orderInfo", "out_trade_no=" + str(inv, "serial_number") + "&total_fee="
                    + num(inv, "total_amount") + "&subject=" + str(inv, "title"));
            return o;
        });
        b.route("PUT", "invoices/{id}/pay_by_point", true, r -> pay(b, r, "point"));
        b.route("PUT", "invoices/{id}/pay_by_credit", true, r -> pay(b, r, "credit"));

        // ---- orders that make invoices ----
        b.route("POST", "point_plans/buy", true, r -> {
            JsonObject sc = payer(b, r);
            List<JsonObject> plans = b.where("point_plans", "space_id", r.spaceId());
            if (plans.isEmpty()) throw new ApiError(404, "not_found", "No point plan in this space");
            int count = intParam(r, "item_count");
            double unit = num(plans.get(0), "unit_price");
            JsonArray items = new JsonArray();
            items.add(lineItem(str(plans.get(0), "id"), count, "point", unit));
            JsonObject inv = newInvoice(b, "point_plan", count + " points", sc, null, count * unit, items, r.userId());
            JsonObject o = new JsonObject();
            o.add("invoices", toArray(Collections.singletonList(invoiceView(b, inv))));
            return o;
        });
        b.route("POST", "activities/activities/{activity_id}/orders", true, r -> {
            JsonObject act = b.need("activities", r.p("activity_id"));
            JsonObject ticket = null;
            for (JsonElement t : arr(act, "tickets")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(r.param("ticket_id"))) ticket = t.getAsJsonObject();
            }
            if (ticket == null) throw new ApiError(404, "not_found", "No such ticket");
            int units = intParam(r, "unit");
            JsonObject sc = payer(b, r);
            JsonArray items = new JsonArray();
            items.add(lineItem(str(ticket, "id"), units, "ticket", num(ticket, "price")));
            JsonObject order = new JsonObject();
            order.addProperty("activity_id", str(act, "id"));
            order.addProperty("ticket_id", str(ticket, "id"));
            order.addProperty("user_id", r.userId());
            order.addProperty("units", units);
            b.insert("activity_orders", order);
            JsonObject inv = newInvoice(b, "activity", str(act, "title"), sc, str(act, "location_id"),
                    units * num(ticket, "price"), items, r.userId());
            inv.addProperty("activity_id", str(act, "id"));
            link(b, inv, "activity_orders", str(order, "id"));
            order.addProperty("invoice_id", str(inv, "id"));
            JsonObject o = order.deepCopy();
            o.add("invoice", invoiceView(b, inv));
            return o;
        });
        b.route("POST", "print_reservations", true, r -> {
            JsonObject printer = b.need("printers", r.param("printer_id"));
            String jobs = empty(r.param("job_ids")) ? "" : r.param("job_ids");
            int count = 0;
            for (String j : jobs.split(",")) if (!j.trim().isEmpty()) count++;
            if (count == 0) throw new ApiError(422, "invalid", "job_ids is required");
            return printOrder(b, r, printer, count, "job", num(printer, "price_per_job"), "jobs " + jobs);
        });
        b.route("POST", "print_reservations/create_copy_reservation", true, r -> {
            JsonObject printer = b.need("printers", r.param("station_id"));
            if (empty(r.param("order_no"))) throw new ApiError(422, "invalid", "order_no is required");
            return printOrder(b, r, printer, 1, "copy", num(printer, "price_per_copy"), "copy order " + r.param("order_no"));
        });

        // ---- schedules ----
        b.route("GET", "schedules", true, r -> {
            Date day = needDate(r, "date");
            JsonArray list = schedules(b, r.userId(), dayStart(day), dayEnd(day));
            JsonObject data = new JsonObject();
            data.add("schedules", list);
            JsonObject o = new JsonObject();
            o.add("schedules", list);
            o.addProperty("status", "success");
            o.add("data", data);
            return o;
        });

        // ---- posts and uploads ----
        b.route("GET", "uploads/token", true, r -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "posts");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = b64(policy.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String token = "stub:" + b.sign(encoded) + ":" + encoded;
            b.uploadTokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("baseUrl", b.rootUrl() + "files/");
            return o;
        });
        b.route("POST", "posts", true, r -> {
            String content = r.param("content") == null ? "" : r.param("content");
            JsonArray images = new JsonArray();
            if (!empty(r.param("images"))) {
                for (String url : r.param("images").split(",")) if (!url.trim().isEmpty()) images.add(url.trim());
            }
            if (content.trim().isEmpty() && images.size() == 0) throw new ApiError(422, "invalid", "A post needs text or images");
            JsonObject p = new JsonObject();
            p.addProperty("user_id", r.userId());
            p.addProperty("category", empty(r.param("category")) ? "normal" : r.param("category"));
            p.addProperty("content", content);
            p.add("images", images);
            p.addProperty("create_address", r.param("create_address"));
            p.addProperty("created_at", now());
            b.insert("posts", p);
            return postView(b, p, r.userId());
        });
        b.route("GET", "posts/search_list", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : b.all("posts")) {
                if (empty(r.param("category")) || r.param("category").equals(str(p, "category"))) list.add(0, postView(b, p, r.userId()));
            }
            return toArray(page(r, list));
        });
        b.route("GET", "posts/search_user", true, r -> {
            String uid = empty(r.param("user_id")) ? r.userId() : r.param("user_id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : b.where("posts", "user_id", uid)) list.add(0, postView(b, p, r.userId()));
            return toArray(page(r, list));
        });
        b.route("GET", "posts/{id}", false, r -> postView(b, b.need("posts", r.p("id")), r.userId()));
        b.route("POST", "posts/{id}/post_comments", true, r -> {
            if (empty(r.param("content"))) throw new ApiError(422, "invalid", "A comment needs text");
            JsonObject c = new JsonObject();
            c.addProperty("post_id", str(b.need("posts", r.p("id")), "id"));
            c.addProperty("user_id", r.userId());
            c.addProperty("content", r.param("content"));
            c.addProperty("created_at", now());
            b.insert("post_comments", c);
            return withUser(b, c);
        });

        // ---- services, tasks, contracts ----
        b.route("GET", "service_categories", false, r -> toArray(b.all("service_categories")));
        b.route("GET", "service_providers", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject sp : b.all("service_providers")) {
                if (!empty(r.param("city_id")) && !r.param("city_id").equals(str(sp, "city_id"))) continue;
                if ("true".equals(r.param("is_prioritized")) && !"true".equals(str(sp, "is_prioritized"))) continue;
                if (!empty(r.param("service_category_id")) && !providerHasCategory(sp, r.param("service_category_id"))) continue;
                out.add(providerView(b, sp));
            }
            return out;
        });
        b.route("GET", "service_providers/{id}", false, r -> providerView(b, b.need("service_providers", r.p("id"))));
        b.route("GET", "service_requests", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sr : b.where("service_requests", "user_id", r.userId())) {
                if (!empty(r.param("status")) && !Arrays.asList(r.param("status").split(",")).contains(str(sr, "status"))) continue;
                list.add(0, serviceRequestView(b, sr));
            }
            return toArray(page(r, list));
        });
        b.route("POST", "service_requests", true, r -> {
            JsonObject sp = b.need("service_providers", r.param("service_provider_id"));
            JsonObject sr = new JsonObject();
            sr.addProperty("user_id", r.userId());
            sr.addProperty("service_provider_id", str(sp, "id"));
            sr.addProperty("service_category_id", r.param("service_category_id"));
            List<JsonObject> orgs = orgsOf(b, r.userId());
            sr.addProperty("organization_name", orgs.isEmpty() ? "" : str(orgs.get(0), "name"));
            sr.addProperty("notes", r.param("notes"));
            sr.addProperty("status", "pending");
            sr.addProperty("created_at", now());
            b.insert("service_requests", sr);
            return serviceRequestView(b, sr);
        });
        b.route("GET", "service_requests/{id}", true, r -> serviceRequestView(b, ownServiceRequest(b, r)));
        b.route("PUT", "service_requests/{id}/cancel", true, r -> {
            JsonObject sr = ownServiceRequest(b, r);
            if (!"pending".equals(str(sr, "status"))) throw new ApiError(422, "not_cancellable", "Only a pending request can be cancelled");
            sr.addProperty("status", "cancelled");
            return serviceRequestView(b, sr);
        });
        b.route("POST", "tasks", true, r -> {
            if (empty(r.param("subject"))) throw new ApiError(422, "invalid", "subject is required");
            JsonObject t = new JsonObject();
            for (String f : new String[]{"subject", "priority", "task_type", "subtype", "source", "location_id"}) {
                t.addProperty(f, r.param(f));
            }
            t.add("custom_services", r.body.has("custom_services") ? r.body.get("custom_services") : new JsonArray());
            t.add("attachments", r.body.has("attachments") ? r.body.get("attachments") : new JsonArray());
            t.addProperty("user_id", r.userId());
            t.addProperty("state", "submitted");
            t.add("notes", new JsonArray());
            t.addProperty("created_at", now());
            t.addProperty("updated_at", now());
            b.insert("tasks", t);
            return taskView(b, t);
        });
        b.route("GET", "tasks", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : b.where("tasks", "user_id", r.userId())) {
                if (!empty(r.param("task_type")) && !r.param("task_type").equals(str(t, "task_type"))) continue;
                list.add(0, taskView(b, t));
            }
            JsonObject o = new JsonObject();
            o.add("tasks", toArray(page(r, list)));
            return o;
        });
        b.route("GET", "tasks/{id}", true, r -> {
            JsonObject t = b.get("tasks", r.p("id"));
            if (t == null || !r.userId().equals(str(t, "user_id"))) throw new ApiError(404, "not_found", "No such task");
            JsonObject view = taskView(b, t);
            JsonObject o = view.deepCopy();
            o.add("task", view);
            return o;
        });
        b.route("GET", "subscriptions", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : b.all("subscriptions")) {
                if (!mayUse(b, r.userId(), str(s, "sales_customer_id"))) continue;
                if (!empty(r.param("sales_customer_id")) && !r.param("sales_customer_id").equals(str(s, "sales_customer_id"))) continue;
                if (!empty(r.param("status")) && !Arrays.asList(r.param("status").split(",")).contains(str(s, "status"))) continue;
                list.add(subscriptionView(b, s, ""));
            }
            JsonObject o = new JsonObject();
            o.add("subscriptions", toArray(page(r, list)));
            return o;
        });
        b.route("GET", "subscriptions/{id}", true, r -> {
            JsonObject s = b.get("subscriptions", r.p("id"));
            if (s == null || !mayUse(b, r.userId(), str(s, "sales_customer_id"))) throw new ApiError(404, "not_found", "No such contract");
            JsonObject view = subscriptionView(b, s, r.param("includes"));
            JsonObject o = view.deepCopy();
            o.add("subscription", view);
            return o;
        });
    }

    // ---- sign-in ----

    static String phone(Req r) throws ApiError {
        String phone = empty(r.param("phone_num")) ? r.param("phone") : r.param("phone_num");
        if (empty(phone) || !phone.matches("\\+?\\d{5,15}")) throw new ApiError(422, "invalid_phone", "A valid phone number is required");
        return phone;
    }

    /**
     * With phone_num + sms_code (or code): a right code signs the user in, or, for a phone with no
     * user yet, answers {status:"ok", phone_num} so the app goes on to registration. With
     * phone_num + name and no code: registers a phone that passed the code check.
     */
    static Object signIn(StubBackend b, Req r) throws ApiError {
        String phone = phone(r);
        String code = empty(r.param("sms_code")) ? r.param("code") : r.param("sms_code");
        JsonObject user = b.where("users", "phone_num", phone).isEmpty() ? null : b.where("users", "phone_num", phone).get(0);
        if (!empty(code)) {
            String[] sent = b.smsCodes.get(phone);
            if (sent == null || !sent[0].equals(code.trim())
                    || System.currentTimeMillis() - Long.parseLong(sent[1]) > 5 * 60 * 1000L) {
                throw new ApiError(422, "invalid_sms_code", "The verification code is wrong or has expired");
            }
            b.smsCodes.remove(phone);
            if (user == null) {
                b.verifiedPhones.put(phone, System.currentTimeMillis());
                JsonObject o = status("ok", "Phone verified");
                o.addProperty("phone_num", phone);
                return o;
            }
            return session(b, user);
        }
        Long verified = b.verifiedPhones.get(phone);
        if (user != null || verified == null || System.currentTimeMillis() - verified > 30 * 60 * 1000L) {
            throw new ApiError(422, "invalid_sms_code", "A verification code is required");
        }
        if (empty(r.param("name"))) throw new ApiError(422, "invalid", "name is required");
        JsonObject org = null;
        if (!empty(r.param("invite_code"))) {
            List<JsonObject> orgs = b.where("organizations", "invite_code", r.param("invite_code"));
            if (orgs.isEmpty()) throw new ApiError(422, "invalid_invite_code", "Unknown invite code");
            org = orgs.get(0);
        }
        JsonObject membership = null;
        if ("true".equals(r.param("membership_required"))) {
            JsonObject info = r.body.has("membership_info") ? r.body.getAsJsonObject("membership_info") : new JsonObject();
            membership = b.get("memberships", str(info, "membership_id"));
            if (membership == null) throw new ApiError(422, "invalid", "Choose a membership");
        }
        b.verifiedPhones.remove(phone);
        user = new JsonObject();
        user.addProperty("name", r.param("name"));
        user.addProperty("nickname", r.param("name"));
        user.addProperty("phone_num", phone);
        user.addProperty("avatar", "");
        user.addProperty("created_at", now());
        b.insert("users", user);
        JsonObject yunxin = new JsonObject();
        yunxin.addProperty("accid", "acc" + str(user, "id"));
        user.add("yunxin", yunxin);
        JsonObject sc = new JsonObject();
        sc.addProperty("foreign_type", "user");
        sc.addProperty("foreign_id", str(user, "id"));
        sc.addProperty("name", r.param("name"));
        sc.addProperty("full_name", r.param("name"));
        sc.addProperty("points", 0);
        sc.addProperty("credits", 0);
        b.insert("sales_customers", sc);
        if (org != null) {
            JsonObject member = new JsonObject();
            member.addProperty("user_id", str(user, "id"));
            member.add("roles", new JsonArray());
            org.getAsJsonArray("members").add(member);
        }
        if (membership != null) {
            JsonObject cm = new JsonObject();
            cm.addProperty("user_id", str(user, "id"));
            cm.addProperty("membership_id", str(membership, "id"));
            cm.addProperty("space_id", str(membership, "space_id"));
            cm.addProperty("state", "pending");
            b.insert("customer_memberships", cm);
            JsonArray items = new JsonArray();
            items.add(lineItem(str(membership, "id"), 1, "membership", num(membership, "price")));
            JsonObject inv = newInvoice(b, "membership", str(membership, "title"), sc, null,
                    num(membership, "price"), items, str(user, "id"));
            link(b, inv, "customer_memberships", str(cm, "id"));
            JsonArray ids = new JsonArray();
            ids.add(str(inv, "id"));
            cm.add("invoice_ids", ids);
        }
        return session(b, user);
    }

    static JsonObject session(StubBackend b, JsonObject user) {
        String uid = str(user, "id");
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("phone_num", str(user, "phone_num"));
        JsonObject u = userView(b, user);
        u.addProperty("jwt_token", b.newJwt(uid));
        o.add("user", u);
        List<JsonObject> orgs = orgsOf(b, uid);
        o.add("organization", orgs.isEmpty() ? null : orgView(orgs.get(0), uid));
        JsonArray members = new JsonArray();
        JsonArray spaces = new JsonArray();
        for (JsonObject org : orgs) {
            for (JsonElement m : arr(org, "members")) {
                JsonObject mu = b.get("users", str(m.getAsJsonObject(), "user_id"));
                if (mu != null && !uid.equals(str(mu, "id"))) members.add(userSmall(b, mu));
            }
            JsonObject space = b.get("spaces", str(org, "space_id"));
            if (space != null && !spaces.contains(space)) spaces.add(space);
        }
        o.add("spaces", spaces);
        o.add("locks", toArray(userLocks(b, uid)));
        o.add("organization_members", members);
        o.add("customer_memberships", customerMemberships(b, uid));
        return o;
    }

    // ---- home ----

    static Object home(StubBackend b, Req r) throws ApiError {
        JsonObject space = b.need("spaces", r.spaceId());
        List<String> inc = empty(r.param("includes")) ? null : Arrays.asList(r.param("includes").split(","));
        String uid = r.userId();
        JsonObject o = new JsonObject();
        JsonArray locations = new JsonArray();
        JsonArray homeLocations = new JsonArray();
        List<String> home = homeLocationIds(b, uid);
        for (JsonObject l : b.where("locations", "space_id", str(space, "id"))) {
            locations.add(locationView(b, l, ""));
            if (home.contains(str(l, "id"))) homeLocations.add(locationView(b, l, ""));
        }
        put(o, inc, "space", space);
        put(o, inc, "settings", space.get("settings"));
        put(o, inc, "locations", locations);
        put(o, inc, "home_locations", homeLocations);
        put(o, inc, "apps", arr(space, "apps"));
        JsonArray activities = new JsonArray();
        for (JsonObject a : b.all("activities")) {
            JsonObject loc = b.get("locations", str(a, "location_id"));
            if (loc != null && str(space, "id").equals(str(loc, "space_id"))) {
                JsonObject v = a.deepCopy();
                if (empty(str(a, "detail_url"))) v.addProperty("detail_url", b.rootUrl() + "pages/activities/" + str(a, "id") + "?");
                activities.add(v);
            }
        }
        put(o, inc, "activities", activities);
        JsonArray news = new JsonArray();
        for (JsonObject n : b.all("news")) {
            JsonObject v = n.deepCopy();
            if (empty(str(n, "detail_url"))) v.addProperty("detail_url", b.rootUrl() + "pages/news/" + str(n, "id") + "?");
            news.add(v);
        }
        put(o, inc, "news", news);
        put(o, inc, "announcements", toArray(b.where("announcements", "space_id", str(space, "id"))));
        JsonArray orgs = new JsonArray();
        JsonArray customers = new JsonArray();
        JsonArray unpaid = new JsonArray();
        JsonArray perms = new JsonArray();
        JsonObject membership = new JsonObject();
        if (uid != null) {
            put(o, inc, "user", userView(b, r.user));
            for (JsonObject org : orgsOf(b, uid)) orgs.add(orgView(org, uid));
            for (JsonObject sc : customersOf(b, uid)) customers.add(customerView(sc));
            for (JsonObject inv : b.all("invoices")) {
                if ("unpaid".equals(str(inv, "status")) && uid.equals(str(inv, "user_id"))) unpaid.add(invoiceView(b, inv));
            }
            for (JsonObject lock : userLocks(b, uid)) {
                JsonObject p = new JsonObject();
                p.add("lock", lock);
                perms.add(p);
            }
            boolean paidMember = false;
            for (JsonObject cm : b.where("customer_memberships", "user_id", uid)) {
                paidMember |= "active".equals(str(cm, "state")) && str(space, "id").equals(str(cm, "space_id"));
            }
            boolean orgMember = false;
            boolean contract = false;
            for (JsonObject org : orgsOf(b, uid)) {
                if (!str(space, "id").equals(str(org, "space_id"))) continue;
                orgMember = true;
                for (JsonObject s : b.all("subscriptions")) {
                    JsonObject sc = b.get("sales_customers", str(s, "sales_customer_id"));
                    contract |= "active".equals(str(s, "status")) && str(org, "id").equals(str(sc, "foreign_id"))
                            && "org".equals(str(sc, "foreign_type"));
                }
            }
            membership.addProperty("membership_member", paidMember);
            membership.addProperty("org_member", orgMember);
            membership.addProperty("space_member", contract);
            put(o, inc, "customer_memberships", customerMemberships(b, uid));
        } else {
            membership.addProperty("membership_member", false);
            membership.addProperty("org_member", false);
            membership.addProperty("space_member", false);
            put(o, inc, "customer_memberships", new JsonArray());
        }
        put(o, inc, "organizations", orgs);
        put(o, inc, "sales_customers", customers);
        put(o, inc, "invoices", unpaid);
        put(o, inc, "lock_permissions", perms);
        put(o, inc, "membership", membership);
        int unread = 0;
        for (JsonObject n : b.where("system_notifications", "user_id", uid)) if (!"true".equals(str(n, "read"))) unread++;
        if (inc == null || inc.contains("unread_count")) o.addProperty("unread_count", unread);
        return o;
    }

    /** The answer of the notification endpoints: a list (when given) and the unread count. */
    static JsonObject notifications(StubBackend b, Req r, JsonArray list) {
        int unread = 0;
        for (JsonObject n : b.where("system_notifications", "user_id", r.userId())) if (!"true".equals(str(n, "read"))) unread++;
        JsonObject o = new JsonObject();
        if (list != null) o.add("system_notifications", list);
        o.addProperty("unread_count", unread);
        return o;
    }

    static void put(JsonObject o, List<String> includes, String name, JsonElement value) {
        if (includes == null || includes.contains(name)) o.add(name, value);
    }

    // ---- people, organizations, payers ----

    static List<JsonObject> orgsOf(StubBackend b, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject org : b.all("organizations")) {
            for (JsonElement m : arr(org, "members")) {
                if (uid != null && uid.equals(str(m.getAsJsonObject(), "user_id"))) out.add(org);
            }
        }
        return out;
    }

    static JsonObject ownCustomer(StubBackend b, String uid) {
        for (JsonObject sc : b.where("sales_customers", "foreign_id", uid)) {
            if ("user".equals(str(sc, "foreign_type"))) return sc;
        }
        return null;
    }

    static List<JsonObject> customersOf(StubBackend b, String uid) {
        List<JsonObject> out = new ArrayList<>();
        if (ownCustomer(b, uid) != null) out.add(ownCustomer(b, uid));
        for (JsonObject org : orgsOf(b, uid)) {
            for (JsonObject sc : b.where("sales_customers", "foreign_id", str(org, "id"))) {
                if ("org".equals(str(sc, "foreign_type"))) out.add(sc);
            }
        }
        return out;
    }

    static boolean mayUse(StubBackend b, String uid, String customerId) {
        for (JsonObject sc : customersOf(b, uid)) if (str(sc, "id").equals(customerId)) return true;
        return false;
    }

    /** The sales customer named by sales_customer_id, which the signed-in user must belong to. */
    static JsonObject payer(StubBackend b, Req r) throws ApiError {
        String id = r.param("sales_customer_id");
        if (empty(id)) throw new ApiError(422, "invalid", "sales_customer_id is required");
        if (!mayUse(b, r.userId(), id)) throw new ApiError(403, "forbidden", "You cannot order for this customer");
        return b.get("sales_customers", id);
    }

    static JsonObject customerView(JsonObject sc) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "foreign_type", "foreign_id", "name", "full_name"}) v.addProperty(f, str(sc, f));
        return v;
    }

    static JsonObject orgView(JsonObject org, String uid) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "name", "full_name"}) v.addProperty(f, str(org, f));
        JsonArray roles = new JsonArray();
        for (JsonElement m : arr(org, "members")) {
            if (uid.equals(str(m.getAsJsonObject(), "user_id"))) roles = arr(m.getAsJsonObject(), "roles");
        }
        v.add("roles", roles);
        return v;
    }

    static JsonObject userView(StubBackend b, JsonObject u) {
        JsonObject v = u.deepCopy();
        JsonObject sc = ownCustomer(b, str(u, "id"));
        v.add("points", balance(num(sc, "points")));
        v.add("credits", balance(num(sc, "credits")));
        Date created = dateField(u, "created_at");
        v.addProperty("join_days", created == null ? 0 : (System.currentTimeMillis() - created.getTime()) / (24 * HOUR) + 1);
        return v;
    }

    static JsonArray balance(double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", amount);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static JsonObject userSmall(StubBackend b, JsonObject u) {
        JsonObject v = new JsonObject();
        if (u == null) return v;
        for (String f : new String[]{"id", "name", "nickname", "title", "avatar", "phone_num"}) v.addProperty(f, str(u, f));
        v.add("yunxin", u.get("yunxin"));
        return v;
    }

    static JsonArray customerMemberships(StubBackend b, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject cm : b.where("customer_memberships", "user_id", uid)) {
            JsonObject v = cm.deepCopy();
            JsonArray invs = new JsonArray();
            for (JsonElement id : arr(cm, "invoice_ids")) invs.add(invoiceView(b, b.get("invoices", id.getAsString())));
            v.add("invoices", invs);
            out.add(v);
        }
        return out;
    }

    static List<String> homeLocationIds(StubBackend b, String uid) {
        List<String> out = new ArrayList<>();
        for (JsonObject org : orgsOf(b, uid)) out.add(str(org, "location_id"));
        return out;
    }

    // ---- locks ----

    static List<JsonObject> userLocks(StubBackend b, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : b.where("lock_permissions", "user_id", uid)) {
            Date end = dateField(p, "end_at");
            JsonObject lock = b.get("locks", str(p, "lock_id"));
            if (lock == null || (end != null && end.before(new Date()))) continue;
            JsonObject v = lock.deepCopy();
            v.addProperty("end_at", str(p, "end_at"));
            out.add(v);
        }
        return out;
    }

    static JsonObject permittedLock(StubBackend b, Req r, String lockId) throws ApiError {
        JsonObject lock = b.need("locks", lockId);
        for (JsonObject l : userLocks(b, r.userId())) if (str(l, "id").equals(lockId)) return lock;
        throw new ApiError(403, "forbidden", "No permission for this lock");
    }

    // ---- locations, rooms, visitors ----

    static JsonObject locationView(StubBackend b, JsonObject l, String includes) {
        JsonObject v = l.deepCopy();
        JsonObject city = b.get("cities", str(l, "city_id"));
        if (city != null) v.add("city", city.deepCopy());
        String inc = includes == null ? "" : includes;
        if (inc.contains("devices")) v.add("devices", toArray(b.where("devices", "location_id", str(l, "id"))));
        if (inc.contains("activities")) v.add("activities", toArray(b.where("activities", "location_id", str(l, "id"))));
        return v;
    }

    static JsonObject roomView(StubBackend b, JsonObject room) {
        JsonObject v = room.deepCopy();
        JsonArray devices = new JsonArray();
        for (JsonElement id : arr(room, "device_ids")) {
            JsonObject d = b.get("devices", id.getAsString());
            if (d != null) devices.add(d);
        }
        v.add("devices", devices);
        return v;
    }

    static JsonObject visitorView(StubBackend b, JsonObject v) {
        JsonObject o = v.deepCopy();
        JsonObject loc = b.get("locations", str(v, "location_id"));
        if (loc != null) o.add("location", locationView(b, loc, ""));
        o.add("host", userSmall(b, b.get("users", str(v, "host_id"))));
        JsonObject visitor = new JsonObject();
        visitor.addProperty("name", str(v, "name"));
        visitor.addProperty("avatar", "");
        o.add("visitor", visitor);
        o.addProperty("invite_url", b.rootUrl() + "invites/" + str(v, "id"));
        return o;
    }

    // ---- meeting room reservations ----

    static Object reserveRoom(StubBackend b, Req r) throws ApiError {
        JsonObject room = b.need("meeting_rooms", r.p("meeting_room_id"));
        Date start = needDate(r, "start_at");
        Date end = needDate(r, "end_at");
        checkRoomSlot(b, room, start, end, null);
        JsonObject sc = payer(b, r);
        JsonObject loc = b.get("locations", str(room, "location_id"));
        JsonObject res = new JsonObject();
        res.addProperty("meeting_room_id", str(room, "id"));
        res.addProperty("location_id", str(room, "location_id"));
        res.addProperty("space_id", str(loc, "space_id"));
        res.addProperty("host_id", r.userId());
        res.addProperty("state", "active");
        res.addProperty("area_id", str(room, "id"));
        res.addProperty("area_type", str(room, "area_type"));
        res.addProperty("area_name", str(room, "name"));
        res.addProperty("area_address", str(room, "address"));
        for (String f : new String[]{"meeting_title", "notes", "contacts_id", "contacts_name", "contacts_phone", "source"}) {
            res.addProperty(f, r.param(f));
        }
        JsonArray devices = new JsonArray();
        if (!empty(r.param("additional_devices"))) {
            for (String id : r.param("additional_devices").split(",")) {
                if (!id.trim().isEmpty()) devices.add(b.need("devices", id.trim()).get("id"));
            }
        }
        res.add("device_ids", devices);
        res.addProperty("start_at", fmt(start));
        res.addProperty("end_at", fmt(end));
        res.addProperty("created_at", now());
        b.insert("reservations", res);
        res.addProperty("share_url", b.rootUrl() + "reservations/" + str(res, "id"));
        double hours = (end.getTime() - start.getTime()) / (double) HOUR;
        JsonArray items = new JsonArray();
        items.add(lineItem(str(room, "id"), hours, "hour", num(room, "actual_listing_price")));
        JsonObject inv = newInvoice(b, "reservation", str(room, "name"), sc, str(room, "location_id"),
                hours * num(room, "actual_listing_price"), items, r.userId());
        link(b, inv, "reservations", str(res, "id"));
        JsonArray ids = new JsonArray();
        ids.add(str(inv, "id"));
        res.add("invoice_ids", ids);
        return reservationView(b, res);
    }

    /** Refuses a slot that is past, outside the room's hours, too long or overlapping a live reservation. */
    static void checkRoomSlot(StubBackend b, JsonObject room, Date start, Date end, String exceptId) throws ApiError {
        if (!end.after(start)) throw new ApiError(422, "invalid_time", "The end must be after the start");
        if (!end.after(new Date())) throw new ApiError(422, "invalid_time", "This time has passed");
        int maxHours = (int) num(room.getAsJsonObject("settings"), "max_duration");
        if (maxHours > 0 && end.getTime() - start.getTime() > maxHours * HOUR) {
            throw new ApiError(422, "too_long", "At most " + maxHours + " hours can be reserved");
        }
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        long fromMinute = (start.getTime() - dayStart(start).getTime()) / 60000;
        long toMinute = (end.getTime() - dayStart(start).getTime()) / 60000;
        boolean open = false;
        for (JsonElement e : arr(room, "reservation_time_range")) {
            JsonObject t = e.getAsJsonObject();
            if ((int) num(t, "day") == day && !"true".equals(str(t, "nowork"))
                    && fromMinute >= num(t, "begin") && toMinute <= num(t, "end")) {
                open = true;
            }
        }
        if (!open) throw new ApiError(422, "closed", "The room is not open at this time");
        if (!liveReservations(b, str(room, "id"), exceptId).stream().allMatch(res ->
                !dateField(res, "start_at").before(end) || !dateField(res, "end_at").after(start))) {
            throw new ApiError(409, "conflict", "This time is already reserved");
        }
    }

    static List<JsonObject> liveReservations(StubBackend b, String roomId, String exceptId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : b.where("reservations", "meeting_room_id", roomId)) {
            if (!"cancelled".equals(str(res, "state")) && !str(res, "id").equals(exceptId)) out.add(res);
        }
        return out;
    }

    static JsonObject ownReservation(StubBackend b, Req r) throws ApiError {
        JsonObject res = b.get("reservations", r.p("id"));
        if (res == null || !r.userId().equals(str(res, "host_id"))) throw new ApiError(404, "not_found", "No such reservation");
        return res;
    }

    static boolean cancellable(JsonObject res) {
        return !"cancelled".equals(str(res, "state")) && dateField(res, "start_at").after(new Date());
    }

    static JsonObject reservationView(StubBackend b, JsonObject res) {
        JsonObject v = res.deepCopy();
        JsonArray invs = new JsonArray();
        for (JsonElement id : arr(res, "invoice_ids")) invs.add(invoiceView(b, b.get("invoices", id.getAsString())));
        v.add("invoices", invs);
        JsonObject loc = b.get("locations", str(res, "location_id"));
        if (loc != null) v.add("location", locationView(b, loc, ""));
        v.add("space", orNull(b.get("spaces", str(res, "space_id"))));
        JsonObject host = b.get("users", str(res, "host_id"));
        v.add("host", userSmall(b, host));
        JsonArray attendees = new JsonArray();
        attendees.add(userSmall(b, host));
        v.add("attendees", attendees);
        JsonArray devices = new JsonArray();
        for (JsonElement id : arr(res, "device_ids")) devices.add(orNull(b.get("devices", id.getAsString())));
        v.add("devices", devices);
        v.addProperty("can_be_cancelled", cancellable(res));
        JsonArray others = new JsonArray();
        for (JsonObject o : liveReservations(b, str(res, "meeting_room_id"), str(res, "id"))) {
            if (!dateField(o, "end_at").after(new Date())) continue;
            JsonObject other = new JsonObject();
            for (String f : new String[]{"id", "state", "start_at", "end_at"}) other.add(f, o.get(f));
            List<JsonObject> orgs = orgsOf(b, str(o, "host_id"));
            if (!orgs.isEmpty()) {
                other.addProperty("organization_id", str(orgs.get(0), "id"));
                other.addProperty("organization_name", str(orgs.get(0), "name"));
            }
            others.add(other);
        }
        v.add("unexpired_reservations", others);
        v.addProperty("duration_in_hours",
                (dateField(res, "end_at").getTime() - dateField(res, "start_at").getTime()) / (double) HOUR);
        return v;
    }

    // ---- desks ----

    static List<JsonObject> checkDesks(StubBackend b, Req r) throws ApiError {
        b.need("locations", r.param("location_id"));
        Date day = needDate(r, "start_at");
        List<JsonObject> desks = new ArrayList<>();
        for (String id : (r.param("desk_ids") == null ? "" : r.param("desk_ids")).split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject d = b.need("desks", id.trim());
            if (!str(d, "location_id").equals(r.param("location_id"))) throw new ApiError(422, "invalid", "Desk " + id + " is elsewhere");
            if (!deskFree(b, id.trim(), dayStart(day), dayEnd(day))) throw new ApiError(409, "conflict", "Desk " + id + " is taken that day");
            desks.add(d);
        }
        if (desks.isEmpty()) throw new ApiError(422, "invalid", "Choose at least one desk");
        if (!dayEnd(day).after(new Date())) throw new ApiError(422, "invalid_time", "This day has passed");
        return desks;
    }

    static boolean deskFree(StubBackend b, String deskId, Date from, Date to) {
        for (JsonObject dr : b.all("desk_reservations")) {
            if ("cancelled".equals(str(dr, "state")) || !arr(dr, "desk_ids").contains(text(deskId))) continue;
            if (dateField(dr, "start_at").before(to) && dateField(dr, "end_at").after(from)) return false;
        }
        return true;
    }

    static JsonObject ownDeskReservation(StubBackend b, Req r) throws ApiError {
        JsonObject dr = b.get("desk_reservations", r.p("id"));
        if (dr == null || !r.userId().equals(str(dr, "user_id"))) throw new ApiError(404, "not_found", "No such reservation");
        return dr;
    }

    static JsonObject deskReservationView(StubBackend b, JsonObject dr) {
        JsonObject v = dr.deepCopy();
        v.add("invoice", invoiceView(b, b.get("invoices", str(dr, "invoice_id"))));
        JsonArray desks = new JsonArray();
        for (JsonElement id : arr(dr, "desk_ids")) desks.add(orNull(b.get("desks", id.getAsString())));
        v.add("desks", desks);
        JsonObject loc = b.get("locations", str(dr, "location_id"));
        if (loc != null) v.add("location", locationView(b, loc, ""));
        return v;
    }

    static Date dayStart(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    static Date dayEnd(Date d) {
        return new Date(dayStart(d).getTime() + 24 * HOUR - 1000);
    }

    // ---- invoices ----

    static JsonObject lineItem(String resourceId, double units, String unitsName, double unitPrice) {
        JsonObject li = new JsonObject();
        li.addProperty("resource_id", resourceId);
        li.addProperty("units", units);
        li.addProperty("units_name", unitsName);
        li.addProperty("unit_price", unitPrice);
        return li;
    }

    /** A new invoice for the payer; unpaid unless there is nothing to pay. Points and credits are 1 per yuan. */
    static JsonObject newInvoice(StubBackend b, String type, String title, JsonObject payer, String locationId,
                                 double amount, JsonArray items, String userId) {
        JsonObject inv = new JsonObject();
        inv.addProperty("invoice_type", type);
        inv.addProperty("title", title);
        inv.addProperty("description", title);
        inv.addProperty("sales_customer_id", str(payer, "id"));
        inv.addProperty("user_id", userId);
        inv.addProperty("location_id", locationId);
        inv.addProperty("total_amount", amount);
        inv.addProperty("total_points", amount);
        inv.addProperty("total_credits", amount);
        inv.addProperty("payment_type", "");
        inv.add("line_items", items);
        inv.add("images", new JsonArray());
        Date now = new Date();
        inv.addProperty("created_at", fmt(now));
        inv.addProperty("due_date", fmt(new Date(now.getTime() + PAY_WINDOW_MS)));
        inv.addProperty("status", "unpaid");
        inv.addProperty("can_be_cancelled", true);
        b.insert("invoices", inv);
        inv.addProperty("serial_number", "INV" + new java.text.SimpleDateFormat("yyyyMMdd").format(now) + str(inv, "id"));
        if (amount <= 0) {
            inv.addProperty("status", "paid");
            inv.addProperty("can_be_cancelled", false);
        }
        return inv;
    }

    static void link(StubBackend b, JsonObject inv, String collection, String id) {
        inv.addProperty("resource_collection", collection);
        inv.addProperty("resource_id", id);
        if ("paid".equals(str(inv, "status"))) fulfil(b, inv);
    }

    /** What a paid invoice gives: bought points, an active membership. */
    static void fulfil(StubBackend b, JsonObject inv) {
        if ("point_plan".equals(str(inv, "invoice_type"))) {
            JsonObject sc = b.get("sales_customers", str(inv, "sales_customer_id"));
            double units = 0;
            for (JsonElement li : arr(inv, "line_items")) units += num(li.getAsJsonObject(), "units");
            sc.addProperty("points", num(sc, "points") + units);
        }
        if ("customer_memberships".equals(str(inv, "resource_collection"))) {
            b.get("customer_memberships", str(inv, "resource_id")).addProperty("state", "active");
        }
    }

    static JsonObject ownInvoice(StubBackend b, Req r) throws ApiError {
        JsonObject inv = b.get("invoices", r.p("id"));
        if (inv == null || !mayUse(b, r.userId(), str(inv, "sales_customer_id"))) throw new ApiError(404, "not_found", "No such order");
        return inv;
    }

    static JsonObject invoiceView(StubBackend b, JsonObject inv) {
        if (inv == null) return null;
        JsonObject v = inv.deepCopy();
        v.add("sales_customer", customerView(b.get("sales_customers", str(inv, "sales_customer_id"))));
        JsonObject loc = b.get("locations", str(inv, "location_id"));
        if (loc != null) v.add("location", locationView(b, loc, ""));
        JsonObject act = b.get("activities", str(inv, "activity_id"));
        if (act != null) v.add("activity", act);
        return v;
    }

    /** Pays an unpaid invoice from the points or credits of its payer, or of the one named (sales_customer_id). */
    static Object pay(StubBackend b, Req r, String kind) throws ApiError {
        JsonObject inv = ownInvoice(b, r);
        if (!"unpaid".equals(str(inv, "status"))) throw new ApiError(422, "not_unpaid", "This order is " + str(inv, "status"));
        if ("point".equals(kind) && "point_plan".equals(str(inv, "invoice_type"))) {
            throw new ApiError(422, "invalid", "Points cannot buy points");
        }
        JsonObject sc = empty(r.param("sales_customer_id")) ? b.get("sales_customers", str(inv, "sales_customer_id")) : payer(b, r);
        String field = "point".equals(kind) ? "points" : "credits";
        double due = num(inv, "point".equals(kind) ? "total_points" : "total_credits");
        if (num(sc, field) < due) throw new ApiError(422, "insufficient_balance", "Not enough " + field + " to pay this order");
        sc.addProperty(field, num(sc, field) - due);
        inv.addProperty("sales_customer_id", str(sc, "id"));
        inv.addProperty("status", "paid");
        inv.addProperty("payment_type", kind);
        inv.addProperty("paid_at", now());
        inv.addProperty("can_be_cancelled", false);
        fulfil(b, inv);
        return invoiceView(b, inv);
    }

    /** Cancels an invoice and what it was for, giving back points or credits already paid. */
    static void refundAndCancel(StubBackend b, JsonObject inv) {
        if (inv == null) return;
        if ("paid".equals(str(inv, "status"))) {
            String kind = str(inv, "payment_type");
            JsonObject sc = b.get("sales_customers", str(inv, "sales_customer_id"));
            if ("point".equals(kind)) sc.addProperty("points", num(sc, "points") + num(inv, "total_points"));
            if ("credit".equals(kind)) sc.addProperty("credits", num(sc, "credits") + num(inv, "total_credits"));
        }
        cancelInvoice(b, inv);
    }

    static void cancelInvoice(StubBackend b, JsonObject inv) {
        inv.addProperty("status", "cancelled");
        inv.addProperty("can_be_cancelled", false);
        String collection = str(inv, "resource_collection");
        JsonObject res = collection == null ? null : b.get(collection, str(inv, "resource_id"));
        if (res != null) res.addProperty("state", "cancelled");
    }

    static Object printOrder(StubBackend b, Req r, JsonObject printer, int units, String unitName, double price, String title)
            throws ApiError {
        JsonObject sc = payer(b, r);
        JsonObject pr = new JsonObject();
        pr.addProperty("printer_id", str(printer, "id"));
        pr.addProperty("user_id", r.userId());
        pr.addProperty("source", r.param("source"));
        pr.addProperty("job_ids", r.param("job_ids"));
        pr.addProperty("order_no", r.param("order_no"));
        pr.addProperty("created_at", now());
        b.insert("print_reservations", pr);
        JsonArray items = new JsonArray();
        items.add(lineItem(str(printer, "id"), units, unitName, price));
        JsonObject inv = newInvoice(b, "print_reservation", str(printer, "name") + ": " + title, sc,
                str(printer, "location_id"), units * price, items, r.userId());
        link(b, inv, "print_reservations", str(pr, "id"));
        JsonObject o = pr.deepCopy();
        o.add("invoices", toArray(Collections.singletonList(invoiceView(b, inv))));
        return o;
    }

    static int intParam(Req r, String name) throws ApiError {
        try {
            int n = Integer.parseInt(r.param(name).trim());
            if (n > 0) return n;
        } catch (RuntimeException e) {
            // refused below
        }
        throw new ApiError(422, "invalid", name + " must be a positive number");
    }

    // ---- schedules ----

    static JsonArray schedules(StubBackend b, String uid, Date from, Date to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : b.where("reservations", "host_id", uid)) {
            if ("cancelled".equals(str(res, "state"))) continue;
            String title = empty(str(res, "meeting_title")) ? str(res, "area_name") : str(res, "meeting_title");
            addSchedule(out, title, "Reservation", str(res, "id"), dateField(res, "start_at"), dateField(res, "end_at"), from, to);
        }
        for (JsonObject dr : b.where("desk_reservations", "user_id", uid)) {
            if ("cancelled".equals(str(dr, "state"))) continue;
            addSchedule(out, "Hot desk", "DeskReservationsDesk", str(dr, "id"), dateField(dr, "start_at"), dateField(dr, "end_at"), from, to);
        }
        for (JsonObject v : b.where("visitors", "host_id", uid)) {
            Date day = parseDate(str(v, "expect_arrival_date"));
            if (day == null) continue;
            Date at = new Date(dayStart(day).getTime() + (long) num(v, "expect_arrival_time") * 60000);
            addSchedule(out, str(v, "name"), "visitor", str(v, "id"), at, new Date(at.getTime() + HOUR), from, to);
        }
        for (JsonObject order : b.where("activity_orders", "user_id", uid)) {
            JsonObject inv = b.get("invoices", str(order, "invoice_id"));
            JsonObject act = b.get("activities", str(order, "activity_id"));
            if (inv == null || act == null || !"paid".equals(str(inv, "status"))) continue;
            Date start = dateField(act, "start_time");
            addSchedule(out, str(act, "title"), "ActivityOrder", str(order, "id"), start,
                    new Date(start.getTime() + (long) (num(act, "duration") * HOUR)), from, to);
        }
        out.sort((x, y) -> Long.compare(x.get("start_at").getAsLong(), y.get("start_at").getAsLong()));
        return toArray(out);
    }

    static void addSchedule(List<JsonObject> out, String title, String type, String id, Date start, Date end, Date from, Date to) {
        if (start == null || end == null || !start.before(to) || !end.after(from)) return;
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("resource_type", type);
        s.addProperty("resource_id", id);
        JsonObject params = new JsonObject();
        if ("Reservation".equals(type) || "DeskReservationsDesk".equals(type)) params.addProperty("reservation_id", id);
        s.add("params", params);
        s.addProperty("start_at", start.getTime() / 1000);
        s.addProperty("end_at", end.getTime() / 1000);
        long now = System.currentTimeMillis();
        s.addProperty("progress", now < start.getTime() ? "upcoming" : now < end.getTime() ? "proceeding" : "ended");
        out.add(s);
    }

    // ---- posts, services, tasks, contracts ----

    /** A post with its author, and its votes and comments each with their author; is_voted for the user asking. */
    static JsonObject postView(StubBackend b, JsonObject p, String uid) {
        JsonObject v = p.deepCopy();
        JsonObject user = userSmall(b, b.get("users", str(p, "user_id")));
        v.add("user", user);
        v.addProperty("avatar", str(user, "avatar"));
        JsonArray votes = new JsonArray();
        JsonArray comments = new JsonArray();
        boolean voted = false;
        for (JsonObject vote : b.where("post_votes", "post_id", str(p, "id"))) {
            votes.add(withUser(b, vote));
            voted |= uid != null && uid.equals(str(vote, "user_id"));
        }
        for (JsonObject c : b.where("post_comments", "post_id", str(p, "id"))) comments.add(withUser(b, c));
        v.add("votes", votes);
        v.add("comments", comments);
        v.addProperty("post_votes_count", votes.size());
        v.addProperty("is_voted", voted);
        return v;
    }

    static JsonObject withUser(StubBackend b, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.add("user", userSmall(b, b.get("users", str(o, "user_id"))));
        return v;
    }

    static boolean providerHasCategory(JsonObject sp, String categoryId) {
        for (JsonElement s : arr(sp, "services")) {
            JsonObject o = s.getAsJsonObject();
            if (categoryId.equals(str(o, "service_category_id")) || categoryId.equals(str(o, "service_parent_category_id"))) return true;
        }
        return false;
    }

    static JsonObject providerView(StubBackend b, JsonObject sp) {
        JsonObject v = sp.deepCopy();
        JsonArray services = new JsonArray();
        for (JsonElement s : arr(sp, "services")) {
            JsonObject o = s.getAsJsonObject().deepCopy();
            o.add("service_category", orNull(b.get("service_categories", str(o, "service_category_id"))));
            o.add("service_parent_category", orNull(b.get("service_categories", str(o, "service_parent_category_id"))));
            services.add(o);
        }
        v.add("services", services);
        return v;
    }

    static JsonObject ownServiceRequest(StubBackend b, Req r) throws ApiError {
        JsonObject sr = b.get("service_requests", r.p("id"));
        if (sr == null || !r.userId().equals(str(sr, "user_id"))) throw new ApiError(404, "not_found", "No such request");
        return sr;
    }

    static JsonObject serviceRequestView(StubBackend b, JsonObject sr) {
        JsonObject v = sr.deepCopy();
        JsonObject sp = b.get("service_providers", str(sr, "service_provider_id"));
        if (sp != null) v.add("service_provider", providerView(b, sp));
        v.add("service_category", orNull(b.get("service_categories", str(sr, "service_category_id"))));
        v.add("user", userSmall(b, b.get("users", str(sr, "user_id"))));
        return v;
    }

    static JsonObject taskView(StubBackend b, JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject loc = b.get("locations", str(t, "location_id"));
        if (loc != null) v.add("location", locationView(b, loc, ""));
        JsonArray notes = arr(t, "notes");
        if (notes.size() > 0) v.add("latest_note", notes.get(notes.size() - 1));
        return v;
    }

    static JsonObject subscriptionView(StubBackend b, JsonObject s, String includes) {
        JsonObject v = s.deepCopy();
        v.add("sales_customer", customerView(b.get("sales_customers", str(s, "sales_customer_id"))));
        JsonObject loc = b.get("locations", str(s, "location_id"));
        if (loc != null) v.add("location", locationView(b, loc, ""));
        String inc = includes == null ? "" : includes;
        if (!inc.contains("areas")) v.remove("areas");
        if (!inc.contains("desks")) v.remove("desks");
        if (!inc.contains("files")) v.remove("files");
        return v;
    }

    // ---- web pages: their buttons call the app through its bridge (window.KBBridge) ----

    /** A news article (news/{id}), an activity's sign-up page (activities/{id}) or a printer's pay page (printers/{id}?job_ids=). */
    static String webPage(StubBackend b, String path, String rawQuery) {
        String[] p = path.split("/");
        JsonObject o = p.length == 2 ? b.get(p[0], p[1]) : null;
        if (o == null || !(p[0].equals("news") || p[0].equals("activities") || p[0].equals("printers"))) return null;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        html.append(p[0].equals("printers") ? str(o, "name") : str(o, "title")).append("</title></head><body>");
        if (p[0].equals("news")) {
            html.append("<h1>").append(str(o, "title")).append("</h1>");
        } else if (p[0].equals("activities")) {
            for (JsonElement t : arr(o, "tickets")) {
                JsonObject data = new JsonObject();
                data.addProperty("act_id", Integer.parseInt(str(o, "id")));
                data.addProperty("ticket_id", Integer.parseInt(str(t.getAsJsonObject(), "id")));
                data.addProperty("ticket_count", 1);
                bridgeButton(html, "activitySignUp", data, str(t.getAsJsonObject(), "name"));
            }
        } else {
            Map<String, String> q = new HashMap<>();
            for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(StubBackend.decode(kv.substring(0, i)), StubBackend.decode(kv.substring(i + 1)));
            }
            JsonObject data = new JsonObject();
            data.addProperty("location_id", str(o, "location_id"));
            data.addProperty("printer_id", str(o, "id"));
            data.addProperty("job_ids", q.get("job_ids"));
            bridgeButton(html, "printSignUp", data, "Pay and print");
        }
        return html.append("</body></html>").toString();
    }

    static void bridgeButton(StringBuilder html, String type, JsonObject data, String label) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.add("data", data);
        html.append("<button data-bridge='").append(msg.toString().replace("'", "&#39;"))
                .append("' onclick='KBBridge.callHandler(\"callClientHandler\", this.dataset.bridge)'>")
                .append(label).append("</button>");
    }

    static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }
}
