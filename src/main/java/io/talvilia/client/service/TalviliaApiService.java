/*
 * Declares the REST endpoints as a Retrofit interface, and the generator's createService or
 * createRxService turns it into a working proxy. Each method becomes one HTTP request: @Path
 * values fill URL segments, @Query and @QueryMap go into the query string, @Body is written as
 * JSON by the Gson converter, and @Header adds a header to that request only. The return type sets
 * how the response is handled: a Call waits until it is executed or enqueued, an Observable sends
 * its request when subscribed, ResponseBody skips decoding, and Void throws the body away. Several
 * methods hit the same path but decode the reply into different types.
 */
package io.talvilia.client.service;

import io.talvilia.client.bean.BeeCloudPay;
import io.talvilia.client.bean.BindCardResponse;
import io.talvilia.client.bean.BuyIntegralRes;
import io.talvilia.client.bean.Company;
import io.talvilia.client.bean.Industry;
import io.talvilia.client.bean.Integral;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.bean.Organization;
import io.talvilia.client.bean.Price;
import io.talvilia.client.bean.SubscriptionInfoBean;
import io.talvilia.client.bean.SubscriptionListBean;
import io.talvilia.client.model.ActivityModel;
import io.talvilia.client.model.ActivityOrdersModel;
import io.talvilia.client.model.AddedServiceDetailModel;
import io.talvilia.client.model.AnnouncementsModel;
import io.talvilia.client.model.AppModulesModel;
import io.talvilia.client.model.BaseModel;
import io.talvilia.client.model.ByAccidsModel;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.CommonResult;
import io.talvilia.client.model.DashboardModel;
import io.talvilia.client.model.DataResult;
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
import io.talvilia.client.model.MeetingRoomsModel;
import io.talvilia.client.model.MembershipsModel;
import io.talvilia.client.model.MessageNotificationsModel;
import io.talvilia.client.model.OpenDoorRecordModel;
import io.talvilia.client.model.OrderModel;
import io.talvilia.client.model.PayByPointModel;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.model.PrintReservationsModel;
import io.talvilia.client.model.ProductReservationsModel;
import io.talvilia.client.model.RealtimeToKenModel;
import io.talvilia.client.model.RequestSMSResultModel;
import io.talvilia.client.model.RequisitionsModel;
import io.talvilia.client.model.ReservableDesksModel;
import io.talvilia.client.model.ReservationModel;
import io.talvilia.client.model.ReservationUsageModel;
import io.talvilia.client.model.RespData;
import io.talvilia.client.model.SchedulesModel;
import io.talvilia.client.model.ServiceProviderModel;
import io.talvilia.client.model.ShopDetailsModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.SubscriptionModel;
import io.talvilia.client.model.TaskModel;
import io.talvilia.client.model.TaskServicesModel;
import io.talvilia.client.model.TasksModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.model.VersionModel;
import io.talvilia.client.model.WechatPayInfoModel;
import io.talvilia.client.model.visitor.VisitSettingsModel;
import io.talvilia.client.model.visitor.Visitors;
import io.talvilia.client.model.visitor.VisitsModel;

import java.util.List;
import java.util.Map;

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

/**
 * Every path here is relative with no leading "/", so it resolves under the base URL's api/v2/
 * prefix; a leading slash would drop that prefix. Methods returning rx Observable need the RxJava
 * adapter, which both generator instances have; Call methods work on either instance. A Call can
 * be executed or enqueued once; clone it to repeat.
 */
public interface TalviliaApiService {
    /**
     * The map is sent as a JSON object in the request body, so its keys must be exactly the field
     * names the server expects.
     */
    @POST("sessions/send_sms_code")
    Call<RequestSMSResultModel> sendSmsCode(@Body Map<String,String> map);

    /**
     * Map<String, Object> lets body values be numbers, booleans or nested maps, which Gson writes
     * as their JSON types rather than as strings.
     */
    @POST("sessions")
    Call<UserModelInIf> createSession(@Body Map<String, Object> map);

    @GET("version")
    Call<VersionModel> getVersion(@Query("space_id")String spaceId);

    @GET("user/profile")
    Call<UserModelInIf> getUserProfile();


    @PUT("user")
    Call<UserModelInIf> updateUserInfo(@QueryMap Map<String, String > params);

    /**
     * Overload of the no-argument getUserProfile, which reads user/profile; this one reads "user"
     * for the given user_id.
     */
    @GET("user")
    Call<UserModelInIf> getUserProfile(@Query("user_id")String user_id);

    /**
     * Each subscription sends a new request, so subscribing twice fetches the usage twice.
     */
    @GET("user/reservation_usage")
    Observable<ReservationUsageModel> getReservationUsage();



    @POST("realtime/token")
    Call<RealtimeToKenModel> postRealtimeToken();

    /**
     * One space_id query decoded as a list; the overload below takes any number of query
     * parameters and returns a Call instead.
     */
    @GET("locations")
    Observable<List<LocationModel>> getLocations(@Query("space_id") String spaceId);

    @GET("locations")
    Call<List<LocationModel>> getLocations(@QueryMap Map<String,String> params);

    @GET("home")
    Call<HomeModel> getHome(@QueryMap Map<String,String> params);

    /**
     * Same request as the map-only getHome, plus an X-space-id header; Retrofit skips a null
     * header value, so null gives the same request as the other overload.
     */
    @GET("home")
    Call<HomeModel> getHome(@Header("X-space-id") String spaceId,@QueryMap Map<String,String> params);

    @GET("schedules")
    Call<SchedulesModel> getSchedules(@Query("date") String date);

    /**
     * Same endpoint and query as getSchedules, but the reply is decoded as a RespData wrapper
     * around SchedulesModel.
     */
    @GET("schedules")
    Observable<RespData<SchedulesModel>> getMySchedules(@Query("date") String date);

    @GET("locks")
    Call<List<LocksModel>> getLocks();

    /**
     * Retrofit URL-encodes the path value, so an id containing "/" stays one segment, and a null
     * id throws IllegalArgumentException when the call is built.
     */
    @GET("locations/{id}")
    Call<LocationModel> getLocationDetail(@Path("id") String id);

    /**
     * As getLocationDetail(id), with an X-space-id header added to this request.
     */
    @GET("locations/{id}")
    Call<LocationModel> getLocationDetail(@Header("X-space-id") String spaceId,@Path("id") String id);

    /**
     * As getLocationDetail(id), with extra query parameters from the map.
     */
    @GET("locations/{id}")
    Call<LocationModel> getLocationDetail(@Path("id") String id,@QueryMap Map<String,String> params);

    @GET("spaces/{id}")
    Call<SpacesModel> getSpaceDetail(@Path("id") String id);

    @GET("spaces/{id}")
    Call<SpacesModel> getSpaceDetail(@Header("X-space-id") String spaceId,@Path("id") String id);

    /**
     * The space id travels only as a header here, not in the URL.
     */
    @GET("memberships")
    Call<List<MembershipsModel>> getMemberships(@Header("X-space-id") String spaceId);

    @GET("spaces")
    Call<List<SpacesModel>> getMembershipSpaces(@Header("X-space-id") String spaceId);

    @GET("subscriptions")
    Call<SubscriptionListBean> getSubscriptions(@QueryMap Map<String,String> params);

    /**
     * getSubscription and getSubscriptionDetail send the same request and differ only in the type
     * Gson decodes into; includes is omitted when null.
     */
    @GET("subscriptions/{id}")
    Call<SubscriptionModel> getSubscription(@Path("id") String id, @Query("includes") String includes);

    @GET("subscriptions/{id}")
    Call<SubscriptionInfoBean> getSubscriptionDetail(@Path("id") String id, @Query("includes") String includes);

    @GET("user/base_info")
    Call<UserModelInIf> getUserBaseInfo(@Query("includes") String includes);

    @GET("app_modules")
    Call<List<AppModulesModel>> getAppModules(@Query("space_id") String spaceId);

    @GET("dashboard")
    Call<List<DashboardModel>> getDashboard();

    /**
     * Java chooses this overload over the desk one below by its second String parameter; it reads
     * "reservations" with the location as a header, while the map-only overload reads
     * desk_reservations/reservations.
     */
    @GET("reservations")
    Call<List<ReservationModel>> getReservations(@QueryMap Map<String,String> params,@Header("X-location-id") String locationId);

    /**
     * The reply comes back as a raw ResponseBody with no Gson decoding, so the caller reads it
     * itself.
     */
    @PUT("reservations/{id}/update_attendees")
    Call<ResponseBody> updateAttendees(@Path("id") String id,@QueryMap Map<String,String> params);

    /**
     * Decodes "meeting_rooms" as a JSON array; getMeetingRooms below decodes the same endpoint as
     * a single object, and only the shape the server really returns will parse.
     */
    @GET("meeting_rooms")
    Call<List<MeetingRoomModel>> getMeetingRoomss(@QueryMap Map<String,String> params);

    @GET("meeting_rooms")
    Observable<MeetingRoomsModel> getMeetingRooms(@QueryMap Map<String,String> params);

    /**
     * Location goes as the X-location-id header; the room id fills the path.
     */
    @GET("meeting_rooms/{id}")
    Observable<MeetingRoomModel> getMeetingDetails(@Header("X-location-id") String locationId,@Path("id") String id);

    /**
     * Start and end are passed through as strings, so the caller sets their format.
     */
    @GET("meeting_rooms/{id}/reserved_time")
    Observable<MeetingReservedTime> getMeetingReservedTime(@Path("id") String meetId, @Query("start_at") String starTime, @Query("end_at") String endTime);

    @GET("reservations/{id}")
    Call<ReservationModel> getMeetingRoomInfo(@Path("id") String reservationId);

    /**
     * The argument named path fills {meeting_room_id}, and the map is sent as a JSON body.
     */
    @POST("meeting_rooms/{meeting_room_id}/reservations")
    Call<ReservationModel> createReservation(@Path("meeting_room_id") String path,@Body Map<String,String> params);

    @GET("system_notifications/unread_count")
    Call<MessageNotificationsModel> getUnreadCount();

    @GET("system_notifications/received")
    Call<MessageNotificationsModel> getReceived(@QueryMap Map<String,String> params);

    @PUT("system_notifications/mark_all_as_read")
    Call<MessageNotificationsModel> putMarkAllAsRead();

    @PUT("system_notifications/{id}/mark_as_read")
    Call<MessageNotificationsModel> putMarkAsRead(@Path("id") String id);

    /**
     * DELETE with no parameters; the reply is still decoded as MessageNotificationsModel.
     */
    @DELETE("system_notifications/delete_all_read")
    Call<MessageNotificationsModel> deleteAllRead();

    @DELETE("reservations/{id}")
    Call<ReservationModel> deleteMeetingRoomInfo(@Path("id") String reservationId);

    /**
     * Only the new start_at is sent, in the query string.
     */
    @PUT("reservations/{id}/change_time")
    Call<ReservationModel> putChangeTime(@Path("id") String reservationId, @Query("start_at") String startAt);

    @GET("announcements")
    Call<List<AnnouncementsModel>> getAnnouncements(@Query("location_id") String locationId);

    @GET("lock_events")
    Call<List<OpenDoorRecordModel>> getLockEventsList(@QueryMap() Map<String, String> map);

    /**
     * The boolean becomes the text "true" or "false"; if the map also holds an is_gate key, both
     * values appear in the query string.
     */
    @GET("lock_events/checkin_list")
    Call<List<OpenDoorRecordModel>> getLockEventsListCheckin(@QueryMap() Map<String, String> map, @Query("is_gate") boolean isGate);

    /**
     * Body map sent as JSON; the reply is decoded as LocksModel.
     */
    @POST("lock_events")
    Call<LocksModel> createLockEvents(@Body Map<String, String> map);

    /**
     * sendDeviceTokens and uploadDeviceToken send the same POST with query parameters; the first
     * hands back the raw body and the second discards it.
     */
    @POST("device_tokens")
    Call<ResponseBody> sendDeviceTokens(@QueryMap() Map<String, String> map);

    @POST("device_tokens")
    Call<Void> uploadDeviceToken(@QueryMap() Map<String, String> map);

    /**
     * Returned undecoded; the caller parses the configuration JSON itself.
     */
    @GET("configuration")
    Call<ResponseBody> getConfiguration();


    /**
     * Organization fields are sent as query parameters on a PUT with an empty body.
     */
    @PUT("organizations/{id}")
    Call<Company> updateOrganizations(@Path("id") String id, @QueryMap() Map<String, String > params);

    /**
     * Overloaded with the map version below: the path form returns one Company, while the map form
     * lists Organization values.
     */
    @GET("organizations/{id}")
    Call<Company> getOrganizations(@Path("id") String id);

    @GET("organizations")
    Call<List<Organization>> getOrganizations(@QueryMap() Map<String, String> params);

    /**
     * Both the organization id and the filters travel in the URL: the id in the path, the filters
     * as query parameters.
     */
    @GET("organizations/{organization_id}/employee_requisitions")
    Call<RequisitionsModel> getRequisitions(@Path("organization_id") String organization_id, @QueryMap() Map<String, String> params);

    /**
     * POST with only the two path ids and an empty body.
     */
    @POST("organizations/{organization_id}/employee_requisitions/{id}/approve")
    Call<ResponseBody> createEmployeeApprove(@Path("organization_id") String organization_id, @Path("id") String id);

    /**
     * Removes a pending employee requisition under the organization.
     */
    @DELETE("organizations/{organization_id}/employee_requisitions/{id}")
    Call<ResponseBody> deleteEmployeeRequisitions(@Path("organization_id") String organization_id, @Path("id") String id);

    @GET("organizations/{organization_id}/employees")
    Call<EmployeessModel> getEmployees(@Path("organization_id") String organization_id, @QueryMap() Map<String, String> params);

    /**
     * Deletes employees/{id} under the organization, not a requisition path.
     */
    @DELETE("organizations/{organization_id}/employees/{id}")
    Call<ResponseBody> deleteRequisitions(@Path("organization_id") String organization_id, @Path("id") String id);

    @GET("activities/{id}")
    Call<ActivityModel> getActivity(@Path("id") String id);

    /**
     * The int id is written into the path as decimal text; the order data goes as query
     * parameters.
     */
    @POST("activities/activities/{activity_id}/orders")
    Call<ActivityOrdersModel> createActivityOrders(@Path("activity_id") int activity_id, @QueryMap() Map<String, String> params);


    @GET("invoices")
    Call<InvoiceResult> getInvoices(@QueryMap() Map<String, String> params);

    /**
     * Overloaded with the map version above: the path form fetches one invoice as an Observable,
     * while the map form lists invoices through a Call.
     */
    @GET("invoices/{id}")
    Observable<InvoiceModel> getInvoices(@Path("id") String id);

    @DELETE("invoices/{id}")
    Observable<InvoiceModel> deleteInvoiceModel(@Path("id") String id);

    /**
     * bill_email goes in the query string and is left out when null.
     */
    @POST("invoices/{id}/send_remind")
    Observable<InvoiceModel> sendInvoiceReminder(@Path("id") String id, @Query("bill_email") String billEmail);

    /**
     * Same PUT path as payByPoint below, but this one sends the params as a JSON body and decodes
     * PayByPointModel, while payByPoint sends query parameters and decodes InvoiceModel.
     */
    @PUT("invoices/{id}/pay_by_point")
    Call<PayByPointModel> getPayByPoint(@Path("id") String id, @Body Map<String,String> params);

    /**
     * Payment options go as query parameters; the updated invoice is decoded from the reply.
     */
    @PUT("invoices/{id}/pay_by_credit")
    Call<InvoiceModel> payByCredit(@Path("id") String id, @QueryMap() Map<String, String> params);

    @PUT("invoices/{id}/pay_by_point")
    Call<InvoiceModel> payByPoint(@Path("id") String id, @QueryMap() Map<String, String> params);

    @DELETE("product_reservations/{id}")
    Call<ProductReservationsModel> deleteProductReservations(@Path("id") String id);

    /**
     * Body map sent as JSON.
     */
    @POST("product_reservations")
    Call<ProductReservationsModel> createProductReservations(@Body Map<String,String> params);

    @GET("desk_reservations/{id}")
    Call<DeskReservationsModel> getDeskReservations(@Path("id") String id);

    @DELETE("desk_reservations/{id}")
    Call<DeskReservationsModel> deleteDeskReservations(@Path("id") String id);

    /**
     * POST whose data is carried entirely in the query string, with an empty body.
     */
    @POST("desk_reservations")
    Call<DeskReservationsModel> postDeskReservations(@QueryMap() Map<String, String> params);

    /**
     * Decoded as a list of ReservableDesksModel; getDeskReservations(Map) hits the same endpoint
     * but decodes HomeModel.SalesCustomersModel.
     */
    @GET("desk_reservations/reservations")
    Call<List<ReservableDesksModel>> getReservations(@QueryMap() Map<String, String> params);


    /**
     * getReservableDesksModel decodes a JSON array, and getReservableDesks below decodes the same
     * endpoint as one object.
     */
    @GET("desk_reservations/reservable_desks")
    Call<List<ReservableDesksModel>> getReservableDesksModel(@QueryMap() Map<String, String> params);

    @GET("desk_reservations/reservable_desks")
    Call<ReservableDesksModel> getReservableDesks(@QueryMap() Map<String, String> params);

    @GET("desk_reservations/reservations")
    Call<HomeModel.SalesCustomersModel> getDeskReservations(@QueryMap() Map<String, String> params);

    /**
     * Only the id is sent; the PUT body is empty and the reply stays raw.
     */
    @PUT("tasks/{id}")
    Call<ResponseBody> updateTask(@Path("id") int id);

    /**
     * Sends no comment text, only the task id in the path, with an empty body.
     */
    @PUT("tasks/{id}/add_comment")
    Call<ResponseBody> addTaskComment(@Path("id") int id);

    @DELETE("tasks/{id}")
    Call<ResponseBody> deleteTask(@Path("id") int id);

    /**
     * Same GET as getValueAddedServiceDetail below; the two differ only in the type the task is
     * decoded into.
     */
    @GET("tasks/{id}")
    Call<TaskModel> getTask(@Path("id") String id);

    /**
     * allTasks decodes a JSON array of tasks, and getTasks below decodes the same endpoint as a
     * TasksModel object wrapped in an Observable.
     */
    @GET("tasks")
    Call<List<TaskModel>> allTasks(@QueryMap() Map<String, String> params);

    @GET("tasks")
    Observable<TasksModel> getTasks(@QueryMap() Map<String, String> params);

    @GET("tasks/{id}")
    Call<AddedServiceDetailModel> getValueAddedServiceDetail(@Path("id") String id);

    /**
     * Both createTask methods POST to "tasks": this one serialises a map, the other a TaskModel.
     */
    @POST("tasks")
    Observable<TaskModel> createTask(@Body Map<String, Object> params);

    /**
     * Gson writes the TaskModel's fields as JSON, formatting any Date fields with the generator's
     * pattern.
     */
    @POST("tasks")
    Observable<TaskModel> createTask(@Body TaskModel task);

    @GET("tasks/task_services")
    Call<TaskServicesModel> getTaskServices(@QueryMap() Map<String, String> params);

    @GET("shops/{id}")
    Call<ShopDetailsModel> getShopDetails(@Path("id") String id);

    @GET("shops/{shop_id}/product_categories")
    Call<List<DishMenuModel>> getShopsProductCategories(@Path("shop_id") String shop_id);

    /**
     * Page and per_page are strings, so the caller formats the numbers; a null one is left out of
     * the query.
     */
    @GET("shops/{shop_id}/sales_products")
    Call<List<DishModel>> getShopsSaleProducts(@Path("shop_id") String shop_id, @Query("status") String status, @Query("page") String page, @Query("per_page") String per_page);

    /**
     * getSalesProducts and getInvoiceSalesProducts send the same request and decode into different
     * item types, one through a Call and one through an Observable.
     */
    @GET("invoices/{id}/sales_products")
    Call<List<DishModel>> getSalesProducts(@Path("id") String id);

    @GET("invoices/{id}/sales_products")
    Observable<List<InvoiceModel.SalesProductsModel>> getInvoiceSalesProducts(@Path("id") String id);

    /**
     * Print options go as query parameters on a POST with an empty body.
     */
    @POST("print_reservations")
    Call<PrintReservationsModel> createPrintReservations(@QueryMap() Map<String, String> params);

    /**
     * Same style as createPrintReservations, on the copy-reservation path.
     */
    @POST("print_reservations/create_copy_reservation")
    Call<PrintReservationsModel> createCopyReservation(@QueryMap() Map<String, String> params);

    /**
     * Same endpoint as getPayRequestInfo below, decoded as BeeCloudPay.
     */
    @GET("invoices/{id}/get_pay_request_info")
    Call<BeeCloudPay> getPayInfo(@Path("id") String id);

    /**
     * The same pay request info, read as WeChat pay parameters plus orderInfo for Alipay.
     */
    @GET("invoices/{id}/get_pay_request_info")
    Call<WechatPayInfoModel> getPayRequestInfo(@Path("id") String id);

    /**
     * Creates a service request from query parameters; the reply is read as OrderModel.
     */
    @POST("service_requests")
    Observable<OrderModel> createServiceProviderDetails(@QueryMap() Map<String, String> params);

    /**
     * The flag becomes "true" or "false" in home_locations_only.
     */
    @GET("cities")
    Observable<List<CitiesModel>> getCities(@Query("home_locations_only") boolean onlyHome);

    /**
     * The flag becomes "true" or "false" in area_only.
     */
    @GET("devices")
    Observable<List<DeviceModel>> getDevices(@Query("area_only") boolean areaOnly);

    @GET("service_providers/cities")
    Call<List<CitiesModel>> getProvidersCities();

    /**
     * A null category or city id is left out of the query, while the boolean is always sent.
     */
    @GET("service_providers")
    Observable<List<ServiceProviderModel>> getServiceProviders(@Query("service_category_id") String id, @Query("is_prioritized") boolean prioritized, @Query("city_id") String cityId);

    /**
     * One provider by id, emitted when subscribed.
     */
    @GET("service_providers/{id}")
    Observable<ServiceProviderModel> getServiceProviderDetails(@Path("id") String id);


    /**
     * Overloaded with the path version below: the map form lists requests and the String form
     * fetches one.
     */
    @GET("service_requests")
    Observable<List<OrderModel>> getServiceRequests(@QueryMap Map<String, String> map);

    @GET("service_requests/{id}")
    Observable<OrderModel> getServiceRequests(@Path("id") String id);

    /**
     * PUT with only the id and an empty body; the reply is decoded as OrderModel.
     */
    @PUT("service_requests/{id}/cancel")
    Observable<OrderModel> cancelServiceRequest(@Path("id") String id);

    /**
     * The categories are decoded with the CitiesModel type.
     */
    @GET("service_categories")
    Observable<List<CitiesModel>> getServiceCategories();

    /**
     * All three values travel in the query string; the reply stays raw.
     */
    @POST("locks/unlock_by_networking")
    Call<ResponseBody> createUnlockByNetworking(@Query("lock_id") String id, @Query("source")String source,@Query("action_type") String actionType);

    /**
     * addCardStatus and getAddCardStatus send the same request; the Observable form decodes a
     * DataResult wrapper around BindCardResponse.
     */
    @GET("locks/confirm_add_card_status")
    Call<BindCardResponse> addCardStatus(@Query("lock_id") String lockId);

    @GET("locks/confirm_add_card_status")
    Observable<DataResult<BindCardResponse>> getAddCardStatus(@Query("lock_id") String lockId);

    //访客相关
    //获取访客列表
    @GET("visitors")
    Call<List<VisitsModel>> getVisitors(@QueryMap Map<String, String> params);

    //我邀请的访客
    @GET("visitors?request_type=invite")
    Call<List<VisitsModel>> getInvitedVisitors(@QueryMap Map<String, String> params);

    //我的预约
    @GET("visitors?request_type=request")
    Call<List<VisitsModel>> getRequestedVisitors(@QueryMap Map<String, String> params);

    //获取当前状态
    @GET("visitors/visiting")
    Call<List<VisitsModel>> getVisiting(@QueryMap Map<String, String> params);

    //根据id获取
    @GET("visitors/{id}")
    Call<VisitsModel> getVisitors(@Path("id") String id);

    /**
     * Same GET as getVisitors(String), but the reply is decoded as a DataResult wrapper and
     * emitted through an Observable.
     */
    @GET("visitors/{id}")
    Observable<DataResult<VisitsModel>> getVisit(@Path("id") String id);


    //获取设置
    @GET("visitors/settings")
    Call<VisitSettingsModel> getVisitSettings();
    //获取原因
    @GET("visit_reasons")
    Call<List<String>> getVisitReasons();

    //获取上传token
    @GET("uploads/token")
    Call<CommonResult> getUploadToken();

    //提交访客申请
    @POST("visitors")
    Call<VisitsModel> postVisitors(@Query("location_id") String locationId, @Body Visitors visitors);

    /**
     * 意见反馈
     */
    @POST("lock_events/bug_report")
    Call<BaseModel> bugReport(@Body Map<String, String> map);

    /**
     * Same POST as bugReport; the reply is left raw instead of being decoded as BaseModel.
     */
    @POST("lock_events/bug_report")
    Call<ResponseBody> postBugReport(@Body Map<String, String> map);

    //    我的积分接口
    @GET("customer_point_ledgers")
    Call<List<Integral>> getMyIntegral(@QueryMap() Map<String, String> params);

    /**
     * POST whose purchase data is sent as query parameters, with the reply decoded as
     * BuyIntegralRes.
     */
    @POST("point_plans/buy")
    Call<BuyIntegralRes> getBuyIntegral(@QueryMap() Map<String, String> params);

    //获取充值价格
    @GET("point_plans/get_price")
    Call<List<Price>> getPrice(@Query("item_counts") String channel);

    //获取充值价格列表
    @GET("point_plans")
    Call<List<Price>> getPriceList(@Query("page") String page,@Query("per_page") String per_page);

    /**
     * 行业列表
     */
    @GET("industries")
    Call<List<Industry>> getIndustry();


    /**
     * 我的帖子
     */
    @GET("posts/search_user")
    Call<List<PostModel>> getMyPosts(@QueryMap() Map<String,String> map);


    /**
     * 获取推荐帖子（论坛)--首页用户动态
     */
    @GET("posts/search_list")
    Call<List<PostModel>> getSearchList(@QueryMap() Map<String,String> map);

    /**
     * 发表帖子
     */
    @POST("posts")
    Call<PostModel> createPosts(@QueryMap() Map<String,String> map);

    /**
     * 对帖子进行投票
     */
    @POST("posts/{post_id}/post_votes")
    Call<PostModel.Vote> createPostVote(@Path("post_id") String postId);

    /**
     * 取消帖子的投票
     */
    @DELETE("posts/{post_id}/post_votes/downvote")
    Call<PostModel.Vote> deletePostVote(@Path("post_id") String postId);

    /**
     *   标记帖子
     */
    @PUT("posts/{id}/mark_as_solved")
    Call<PostModel> putPosts(@Path("id") String id);

    /**
     * 对帖子进行评论
     */
    @POST("posts/{post_id}/post_comments")
    Call<PostModel.Comment> createPostComment(@Path("post_id") String postId,@QueryMap Map<String,String> map);

    /**
     *   获取帖子的评论
     */
    @GET("posts/{post_id}/post_comments")
    Call<List<PostModel.Comment>> getPostComments(@Path("post_id") String postId, @QueryMap() Map<String, String> map);

    /**
     * 获取对帖子的投票
     */
    @GET("posts/{post_id}/post_votes")
    Call<List<PostModel.Vote>> getPostVotes(@Path("post_id") String postId,@QueryMap() Map<String, String> map);

    /**
     *   根据id获取帖子
     */
    @GET("posts/{id}")
    Call<PostModel> getSearchDetails(@Path("id") String id);

    /**
     * Sends the same request as getMyPosts, with the same result type.
     */
    @GET("posts/search_user")
    Call<List<PostModel>> getSearchUser(@QueryMap Map<String, String> params);

    /**
     * Deletes a post; the reply is decoded as PostModel.Comment.
     */
    @DELETE("posts/{id}")
    Call<PostModel.Comment> deletePost(@Path("id") String id);

    /**
     * Both ids fill path segments in order: the post first, then the comment.
     */
    @DELETE("posts/{post_id}/post_comments/{id}")
    Call<PostModel.Comment> deletePostComment(@Path("post_id") String postId, @Path("id") String id);

    /**
     * 根据获取的accid获取信息
     */
    @GET("user/get_by_accids")
    Observable<List<ByAccidsModel>> getByAccids(@QueryMap Map<String, String> map);
}
