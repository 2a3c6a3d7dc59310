/*
 * Declares the client's REST endpoints as a Retrofit interface, from which a Retrofit instance
 * generates an implementation that builds one HTTP request per method from its annotations. Paths
 * are relative and resolve against that instance's base URL, while @Path, @Query, @QueryMap,
 * @Header and @Body arguments fill in the path, query string, headers and body. Methods returning
 * Call send nothing until the caller executes or enqueues the call. Methods returning Observable
 * need an RxJava call adapter and send on subscription. Methods share no state.
 */
package io.talvilia.client.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import io.talvilia.client.bean.BeeCloudPay;
import io.talvilia.client.bean.BindCardResponse;
import io.talvilia.client.bean.BuyIntegralRes;
import io.talvilia.client.bean.Company;
import io.talvilia.client.bean.Industry;
import io.talvilia.client.bean.Integral;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.bean.Organization;
import io.talvilia.client.bean.Price;
import io.talvilia.client.model.ActivityOrdersModel;
import io.talvilia.client.model.AnnouncementsModel;
import io.talvilia.client.model.AppModulesModel;
import io.talvilia.client.model.BaseModel;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.CommonResult;
import io.talvilia.client.model.DashboardModel;
import io.talvilia.client.model.DeskReservationsModel;
import io.talvilia.client.model.DeviceModel;
import io.talvilia.client.model.DishMenuModel;
import io.talvilia.client.model.DishModel;
import io.talvilia.client.model.EmployeessModel;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.InvoiceResult;
import io.talvilia.client.model.LocksModel;
import io.talvilia.client.model.MeetingReservedTime;
import io.talvilia.client.model.MeetingRoomModel;
import io.talvilia.client.model.MembershipsModel;
import io.talvilia.client.model.MessageNotificationsModel;
import io.talvilia.client.model.OpenDoorRecordModel;
import io.talvilia.client.model.OrderModel;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.model.PrintReservationsModel;
import io.talvilia.client.model.ProductReservationsModel;
import io.talvilia.client.model.RealtimeToKenModel;
import io.talvilia.client.model.RequestSMSResultModel;
import io.talvilia.client.model.RequisitionsModel;
import io.talvilia.client.model.ReservableDesksModel;
import io.talvilia.client.model.ReservationModel;
import io.talvilia.client.model.SchedulesModel;
import io.talvilia.client.model.ServiceProviderModel;
import io.talvilia.client.model.ShopDetailsModel;
import io.talvilia.client.model.SubscriptionModel;
import io.talvilia.client.model.TaskModel;
import io.talvilia.client.model.TaskServicesModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.model.VersionModel;
import io.talvilia.client.model.visitor.VisitSettingsModel;
import io.talvilia.client.model.visitor.Visitors;
import io.talvilia.client.model.visitor.VisitsModel;

import java.util.List;
import java.util.Map;

public interface ApiService {
    /**
     * Each map entry becomes one query parameter, so an empty map requests the bare locations
     * path.
     */
    @GET("locations")
    Call<List<LocationModel>> getLocations(@QueryMap Map<String, String> map);

    @GET("locations/{id}")
    Call<LocationModel> getLocationById(@Path("id") String id);

    /**
     * Uses the same path as getLocationById and only adds the X-space-id header so the server can
     * scope the lookup. A null spaceId drops the header, and the request then matches
     * getLocationById.
     */
    @GET("locations/{id}")
    Call<LocationModel> getLocationInSpace(@Header("X-space-id") String spaceId, @Path("id") String id);

    @GET("locations/{id}")
    Call<LocationModel> getLocationWithParams(@Path("id") String id, @QueryMap Map<String, String> map);

    /**
     * The space comes only from the X-space-id header. The URL itself carries no filter.
     */
    @GET("memberships")
    Call<List<MembershipsModel>> getMemberships(@Header("X-space-id") String space_id);

    @GET("posts/{id}")
    Call<PostModel> getPost(@Path("id") String id);

    @DELETE("posts/{id}")
    Call<PostModel.Comment> deletePost(@Path("id") String id);

    @PUT("posts/{id}/mark_as_solved")
    Call<PostModel> markPostAsSolved(@Path("id") String id);

    /**
     * The primitive boolean is always sent, written as true or false, for example
     * devices?area_only=true.
     */
    @GET("devices")
    Observable<List<DeviceModel>> getDevices(@Query("area_only") boolean areaOnly);

    @GET("posts/{post_id}/post_comments")
    Call<List<PostModel.Comment>> getPostComments(@Path("post_id") String post_id, @QueryMap Map<String, String> map);

    @POST("posts/{post_id}/post_comments")
    Call<PostModel.Comment> createPostComment(@Path("post_id") String post_id, @QueryMap Map<String, String> map);

    @DELETE("posts/{post_id}/post_comments/{id}")
    Call<PostModel.Comment> deletePostComment(@Path("post_id") String post_id, @Path("id") String id);

    @GET("locks")
    Call<List<LocksModel>> getLocks();

    /**
     * Null arguments are left out of the query. The raw ResponseBody is not converted, so the
     * caller must close it to release the connection.
     */
    @POST("locks/unlock_by_networking")
    Call<ResponseBody> unlockByNetworking(@Query("lock_id") String lock_id, @Query("source") String source, @Query("action_type") String action_type);

    @GET("locks/confirm_add_card_status")
    Call<BindCardResponse> getBindCardStatus(@Query("lock_id") String lock_id);

    @GET("lock_events")
    Call<List<OpenDoorRecordModel>> getLockEvents(@QueryMap Map<String, String> map);

    /**
     * The map is serialized as the request body by the Retrofit instance's converter, not put in
     * the URL.
     */
    @POST("lock_events")
    Call<LocksModel> createLockEvent(@Body Map<String, String> map);

    @POST("lock_events/bug_report")
    Call<BaseModel> reportLockBug(@Body Map<String, String> map);

    /**
     * item_counts is passed through as one string. Any list encoding has to be done by the caller.
     */
    @GET("point_plans/get_price")
    Call<List<Price>> getPointPlanPrice(@Query("item_counts") String item_counts);

    @POST("posts/{post_id}/post_votes")
    Call<PostModel.Vote> votePost(@Path("post_id") String post_id);

    @DELETE("posts/{post_id}/post_votes/downvote")
    Call<PostModel.Vote> deletePostVote(@Path("post_id") String post_id);

    @GET("posts/{post_id}/post_votes")
    Call<List<PostModel.Vote>> getPostVotes(@Path("post_id") String post_id, @QueryMap Map<String, String> map);

    @GET("user")
    Call<UserModelInIf> getUser(@Query("user_id") String user_id);

    /**
     * The update fields are sent in the query string of a PUT, not as a body.
     */
    @PUT("user")
    Call<UserModelInIf> updateUser(@QueryMap Map<String, String> map);

    /**
     * The Object values let the body hold non-string entries, which the converter serializes along
     * with the rest of the map.
     */
    @POST("sessions")
    Call<UserModelInIf> login(@Body Map<String, Object> map);

    @GET("subscriptions")
    Call<List<SubscriptionModel>> getSubscriptions(@QueryMap Map<String, String> map);

    /**
     * A null includes value omits the parameter, giving a plain subscriptions/{id} request.
     */
    @GET("subscriptions/{id}")
    Call<SubscriptionModel> getSubscription(@Path("id") String id, @Query("includes") String includes);

    /**
     * The result is an unconverted ResponseBody that the caller has to close.
     */
    @POST("device_tokens")
    Call<ResponseBody> uploadDeviceToken(@QueryMap Map<String, String> map);

    @GET("industries")
    Call<List<Industry>> getIndustries();

    @POST("sessions/send_sms_code")
    Call<RequestSMSResultModel> sendSmsCode(@Body Map<String, String> map);

    /**
     * Same endpoint as getHomeByParams, but this one also sends X-space-id. Passing null here
     * makes the two requests identical.
     */
    @GET("home")
    Call<HomeModel> getHome(@Header("X-space-id") String space_id, @QueryMap Map<String, String> map);

    @GET("home")
    Call<HomeModel> getHomeByParams(@QueryMap Map<String, String> map);

    /**
     * Nothing is requested until the Observable is subscribed.
     */
    @GET("cities")
    Observable<List<CitiesModel>> getCities(@Query("home_locations_only") boolean home_locations_only);

    @GET("announcements")
    Call<List<AnnouncementsModel>> getAnnouncements(@Query("location_id") String location_id);

    @GET("schedules")
    Call<SchedulesModel> getSchedules(@Query("date") String date);

    /**
     * The int path value is converted with its string form, so 42 yields
     * activities/activities/42/orders. The map fields go in the query string.
     */
    @POST("activities/activities/{activity_id}/orders")
    Call<ActivityOrdersModel> createActivityOrder(@Path("activity_id") int id, @QueryMap Map<String, String> map);

    /**
     * Paging values are strings copied into the query, so "2" and "20" give
     * point_plans?page=2&per_page=20.
     */
    @GET("point_plans")
    Call<List<Price>> getPointPlans(@Query("page") String page, @Query("per_page") String per_page);

    /**
     * Purchase parameters travel in the query string of the POST.
     */
    @POST("point_plans/buy")
    Call<BuyIntegralRes> buyPointPlan(@QueryMap Map<String, String> map);

    @GET("visitors")
    Call<List<VisitsModel>> getVisitors(@QueryMap Map<String, String> map);

    @GET("app_modules")
    Call<List<AppModulesModel>> getAppModules(@Query("space_id") String space_id);

    @GET("uploads/token")
    Call<CommonResult> getUploadToken();

    @GET("organizations")
    Call<List<Organization>> getOrganizations(@QueryMap Map<String, String> map);

    /**
     * Combines a query parameter with a body. location_id goes in the URL, and the Visitors object
     * is serialized by the converter.
     */
    @POST("visitors")
    Call<VisitsModel> createVisit(@Query("location_id") String uuid, @Body Visitors visitor);

    @GET("system_notifications/received")
    Call<MessageNotificationsModel> getReceivedNotifications(@QueryMap Map<String, String> map);

    /**
     * A PUT with only a path value, which Retrofit sends with an empty body.
     */
    @PUT("system_notifications/{id}/mark_as_read")
    Call<MessageNotificationsModel> markNotificationAsRead(@Path("id") String id);

    /**
     * Takes no arguments. Which notifications are removed is decided entirely by the server.
     */
    @DELETE("system_notifications/delete_all_read")
    Call<MessageNotificationsModel> deleteAllReadNotifications();

    @PUT("system_notifications/mark_all_as_read")
    Call<MessageNotificationsModel> markAllNotificationsAsRead();

    @GET("posts/search_list")
    Call<List<PostModel>> searchPosts(@QueryMap Map<String, String> map);

    @GET("posts/search_user")
    Call<List<PostModel>> searchPostsByUser(@QueryMap Map<String, String> map);

    /**
     * The post fields are sent as query parameters, so their size is bounded by URL limits rather
     * than body size.
     */
    @POST("posts")
    Call<PostModel> createPost(@QueryMap Map<String, String> map);

    @GET("reservations/{id}")
    Call<ReservationModel> getReservation(@Path("id") String id);

    /**
     * Unlike most POSTs here, the reservation fields are sent as a serialized body.
     */
    @POST("meeting_rooms/{meeting_room_id}/reservations")
    Call<ReservationModel> createMeetingRoomReservation(@Path("meeting_room_id") String mid, @Body Map<String, String> map);

    /**
     * Returns a raw ResponseBody that the caller must close.
     */
    @PUT("reservations/{id}/update_attendees")
    Call<ResponseBody> updateReservationAttendees(@Path("id") String id, @QueryMap Map<String, String> map);

    @DELETE("reservations/{id}")
    Call<ReservationModel> deleteReservation(@Path("id") String id);

    /**
     * start_at and end_at are sent exactly as given, so any date formatting must happen before the
     * call.
     */
    @GET("meeting_rooms/{id}/reserved_time")
    Observable<MeetingReservedTime> getMeetingRoomReservedTime(@Path("id") String id, @Query("start_at") String start_at, @Query("end_at") String end_at);

    @GET("meeting_rooms")
    Call<List<MeetingRoomModel>> getMeetingRooms(@QueryMap Map<String, String> map);

    /**
     * The location is passed in the X-location-id header rather than in the path or query.
     */
    @GET("meeting_rooms/{id}")
    Observable<MeetingRoomModel> getMeetingRoom(@Header("X-location-id") String locationId, @Path("id") String id);

    /**
     * Same path as getLocations, but it returns an Observable and sends only space_id. A null
     * space_id therefore requests every location the server returns by default.
     */
    @GET("locations")
    Observable<List<LocationModel>> getLocationsBySpace(@Query("space_id") String space_id);

    @GET("desk_reservations/reservable_desks")
    Call<List<ReservableDesksModel>> getReservableDesks(@QueryMap Map<String, String> map);

    /**
     * The reservation fields go in the query string of the POST.
     */
    @POST("desk_reservations")
    Call<DeskReservationsModel> createDeskReservation(@QueryMap Map<String, String> map);

    @DELETE("desk_reservations/{id}")
    Call<DeskReservationsModel> deleteDeskReservation(@Path("id") String id);

    @GET("desk_reservations/reservations")
    Call<List<ReservableDesksModel>> getDeskReservations(@QueryMap Map<String, String> map);

    @GET("desk_reservations/{id}")
    Call<DeskReservationsModel> getDeskReservation(@Path("id") String id);

    @GET("organizations/{organization_id}/employees")
    Call<EmployeessModel> getEmployees(@Path("organization_id") String organization_id, @QueryMap Map<String, String> map);

    /**
     * Both path segments are required, and the raw response has to be closed by the caller.
     */
    @DELETE("organizations/{organization_id}/employees/{id}")
    Call<ResponseBody> deleteEmployee(@Path("organization_id") String organization_id, @Path("id") String id);

    @GET("organizations/{id}")
    Call<Company> getCompany(@Path("id") String id);

    @PUT("organizations/{id}")
    Call<Company> updateOrganization(@Path("id") String id, @QueryMap Map<String, String> map);

    @GET("organizations/{organization_id}/employee_requisitions")
    Call<RequisitionsModel> getEmployeeRequisitions(@Path("organization_id") String organization_id, @QueryMap Map<String, String> map);

    /**
     * Carries only path values, so Retrofit sends an empty POST body.
     */
    @POST("organizations/{organization_id}/employee_requisitions/{id}/approve")
    Call<ResponseBody> approveEmployeeRequisition(@Path("organization_id") String organization_id, @Path("id") String id);

    @DELETE("organizations/{organization_id}/employee_requisitions/{id}")
    Call<ResponseBody> deleteEmployeeRequisition(@Path("organization_id") String organization_id, @Path("id") String id);

    @GET("shops/{id}")
    Call<ShopDetailsModel> getShopDetails(@Path("id") String id);

    @GET("shops/{shop_id}/product_categories")
    Call<List<DishMenuModel>> getShopProductCategories(@Path("shop_id") String id);

    /**
     * Each null argument is left out, so passing only id requests all sales products without
     * status or paging filters.
     */
    @GET("shops/{shop_id}/sales_products")
    Call<List<DishModel>> getShopSalesProducts(@Path("shop_id") String id,
                                               @Query("status") String status,
                                               @Query("page") String page,
                                               @Query("per_page") String perPage);

    /**
     * The map is serialized into the request body.
     */
    @POST("product_reservations")
    Call<ProductReservationsModel> createProductReservation(
            @Body Map<String, String> map);

    @GET("invoices")
    Call<InvoiceResult> getInvoices(
            @QueryMap Map<String, String> map
    );

    /**
     * The request runs on subscription. With Retrofit's RxJava adapter, each new subscription
     * clones the call and sends it again.
     */
    @GET("invoices/{id}")
    Observable<InvoiceModel> getInvoice(
            @Path("id") String id
    );

    /**
     * Subscribing twice sends two DELETE requests, because each subscription clones the call.
     */
    @DELETE("invoices/{id}")
    Observable<InvoiceModel> deleteInvoice(
            @Path("id") String id
    );

    /**
     * Payment options go in the query string of the PUT, and the invoice id goes in the path.
     */
    @PUT("invoices/{id}/pay_by_credit")
    Call<InvoiceModel> payInvoiceByCredit(
            @Path("id") String id,
            @QueryMap Map<String, String> map
    );

    /**
     * Same request shape as payInvoiceByCredit, differing only in the final path segment.
     */
    @PUT("invoices/{id}/pay_by_point")
    Call<InvoiceModel> payInvoiceByPoint(
            @Path("id") String id,
            @QueryMap Map<String, String> map
    );

    /**
     * CALL SERVICE
     */

    @GET("service_categories")
    Observable<List<CitiesModel>> getServiceCategories();

    /**
     * is_prioritized is primitive and always sent, while null category or city values are left out
     * of the query.
     */
    @GET("service_providers")
    Observable<List<ServiceProviderModel>> getServiceProviders(@Query("service_category_id") String service_category_id, @Query("is_prioritized") boolean is_prioritized, @Query("city_id") String cityId);

    @GET("service_providers/cities")
    Call<List<CitiesModel>> getServiceProviderCities();

    @GET("service_providers/{id}")
    Observable<ServiceProviderModel> getServiceProvider(@Path("id") String id);

    @GET("service_requests/{id}")
    Observable<OrderModel> getServiceRequest(@Path("id") String id);

    @GET("service_requests")
    Observable<List<OrderModel>> getServiceRequests(@QueryMap Map<String, String> map);

    /**
     * A POST returning an Observable. Nothing is created until subscription, and each further
     * subscription repeats the POST.
     */
    @POST("service_requests")
    Observable<OrderModel> createServiceRequest(@QueryMap Map<String, String> map);

    @GET("version")
    Call<VersionModel> getVersion(@Query("space_id") String space_id);

    /**
     * Fetches, for the invoice in the path, the data deserialized into BeeCloudPay.
     */
    @GET("invoices/{id}/get_pay_request_info")
    Call<BeeCloudPay> getPayRequestInfo(@Path("id") String id);

    /**
     * A POST with no arguments, so Retrofit sends an empty body.
     */
    @POST("realtime/token")
    Call<RealtimeToKenModel> getRealtimeToken();

    @GET("visitors/settings")
    Call<VisitSettingsModel> getVisitSettings();

    @GET("visitors/{id}")
    Call<VisitsModel> getVisitor(@Path("id") String id);

    /**
     * Filters come only from the map and go into the query string.
     */
    @GET("visitors/visiting")
    Call<List<VisitsModel>> getVisitingVisitors(@QueryMap Map<String, String> map);

    @GET("dashboard")
    Call<List<DashboardModel>> getDashboard();

    /**
     * Each ledger entry is deserialized into an Integral element of the returned list.
     */
    @GET("customer_point_ledgers")
    Call<List<Integral>> getIntegralRecords(@QueryMap Map<String, String> map);

    @GET("invoices/{id}/sales_products")
    Call<List<DishModel>> getInvoiceSalesProducts(@Path("id") String id);

    /**
     * The copy-reservation fields are sent as query parameters of the POST.
     */
    @POST("print_reservations/create_copy_reservation")
    Call<PrintReservationsModel> createCopyPrintReservation(@QueryMap Map<String, String> map);

    @POST("print_reservations")
    Call<PrintReservationsModel> createPrintReservation(@QueryMap Map<String, String> map);

    @GET("tasks")
    Call<List<TaskModel>> getTasks(@QueryMap Map<String, String> map);

    @GET("tasks/{id}")
    Call<TaskModel> getTask(@Path("id") String id);

    /**
     * Returns one TaskServicesModel object rather than a list.
     */
    @GET("tasks/task_services")
    Call<TaskServicesModel> getTaskServices(@QueryMap Map<String, String> map);

    /**
     * The task is sent as a serialized body, and the Object values allow non-string entries.
     */
    @POST("tasks")
    Call<TaskModel> createTask(@Body Map<String, Object> map);
}
