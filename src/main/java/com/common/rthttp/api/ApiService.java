/*
 * Declares the server API for Retrofit. Each method binds one HTTP verb and path to an
 * Observable<BaseResponse<T>>, where T is the bean the payload is read into, or to a raw
 * BaseResponse when no payload type is declared. Inputs travel in HashMaps that the caller builds,
 * sent as URL query parameters (@QueryMap), as a form-encoded body (@FieldMap), or as multipart
 * parts for the image upload. Retrofit generates the implementation at runtime, so the interface
 * holds no state and needs no call order. A call only builds the Observable; the request is sent
 * when it is subscribed.
 */
package com.common.rthttp.api;

import com.common.base.BaseResponse;
import com.common.jpush.bean.PushBean;
import com.common.rthttp.bean.AboutUsBean;
import com.common.rthttp.bean.AddCommentBean;
import com.common.rthttp.bean.AgreementBean;
import com.common.rthttp.bean.AlipayApplyBean;
import com.common.rthttp.bean.BannerBean;
import com.common.rthttp.bean.BasketForwardBean;
import com.common.rthttp.bean.BasketGameBean;
import com.common.rthttp.bean.BasketLiveBean;
import com.common.rthttp.bean.BasketMatchTopTitleDetailBean;
import com.common.rthttp.bean.BasketScreenMatchBean;
import com.common.rthttp.bean.BasketStatisBean;
import com.common.rthttp.bean.BenefitsStatusBean;
import com.common.rthttp.bean.BigRoomHistoryMsgBean;
import com.common.rthttp.bean.BoxCheckInBean;
import com.common.rthttp.bean.CashInfoBean;
import com.common.rthttp.bean.ChangeTeamBean;
import com.common.rthttp.bean.ChannelSpecBean;
import com.common.rthttp.bean.ChatGuestBean;
import com.common.rthttp.bean.ChatMembersBean;
import com.common.rthttp.bean.ChatRoomBean;
import com.common.rthttp.bean.CheckApplyBean;
import com.common.rthttp.bean.CheckExpireBean;
import com.common.rthttp.bean.CheckForecastBean;
import com.common.rthttp.bean.CheckInBean;
import com.common.rthttp.bean.CheckinInfoBean;
import com.common.rthttp.bean.CommentBean;
import com.common.rthttp.bean.CommentDetailBean;
import com.common.rthttp.bean.CountryGameListBean;
import com.common.rthttp.bean.DataAllGameListBean;
import com.common.rthttp.bean.DataDetailMatchListBean;
import com.common.rthttp.bean.DataDetailMatchPointsBean;
import com.common.rthttp.bean.DataDetailPlayerBean;
import com.common.rthttp.bean.DataDetailTeamBean;
import com.common.rthttp.bean.DataHotGameListBean;
import com.common.rthttp.bean.DataMatchRuleBean;
import com.common.rthttp.bean.DataSearchBean;
import com.common.rthttp.bean.EsportsBean;
import com.common.rthttp.bean.EsportsPersonPlansBean;
import com.common.rthttp.bean.ExpertBean;
import com.common.rthttp.bean.FollowUserBean;
import com.common.rthttp.bean.ForecastDetailBean;
import com.common.rthttp.bean.ForecasterBean;
import com.common.rthttp.bean.GameAllGameBean;
import com.common.rthttp.bean.GameDetailForwardBean;
import com.common.rthttp.bean.GameDetailLiveBean;
import com.common.rthttp.bean.GameDetailShowPlanBean;
import com.common.rthttp.bean.GameDtailOutsInfoBean;
import com.common.rthttp.bean.GameExponentBean;
import com.common.rthttp.bean.GameIndexDetailsBean;
import com.common.rthttp.bean.GoldShopGoodGiftBean;
import com.common.rthttp.bean.GoldShopVipRightsBean;
import com.common.rthttp.bean.GoldeAccountDetailListBean;
import com.common.rthttp.bean.GrabBean;
import com.common.rthttp.bean.GrabDetailBean;
import com.common.rthttp.bean.HomeNewsBean;
import com.common.rthttp.bean.HomeTodayMatchInfo;
import com.common.rthttp.bean.InvestDetailBean;
import com.common.rthttp.bean.JqbBean;
import com.common.rthttp.bean.LoginBean;
import com.common.rthttp.bean.MatchDetailTopInfoBean;
import com.common.rthttp.bean.MatchGoalNoticeBean;
import com.common.rthttp.bean.MatchInfomationBean;
import com.common.rthttp.bean.MatchScreenMatchBean;
import com.common.rthttp.bean.MatchSeasonsBean;
import com.common.rthttp.bean.MessageBean;
import com.common.rthttp.bean.OrderBean;
import com.common.rthttp.bean.OrderListInfoBean;
import com.common.rthttp.bean.PatchVersionBean;
import com.common.rthttp.bean.PayModeBean;
import com.common.rthttp.bean.PaymentTicketBean;
import com.common.rthttp.bean.PersonPlanBean;
import com.common.rthttp.bean.PlanBuyBean;
import com.common.rthttp.bean.PlanDetailBean;
import com.common.rthttp.bean.PlanIndexUsersBean;
import com.common.rthttp.bean.PlanIndexUsersV2Bean;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.rthttp.bean.PlanVipPaymentsBean;
import com.common.rthttp.bean.PlanVipStatusBean;
import com.common.rthttp.bean.PlayerBaseInfoBean;
import com.common.rthttp.bean.PrivateBean;
import com.common.rthttp.bean.RankBean;
import com.common.rthttp.bean.ReapAddressBean;
import com.common.rthttp.bean.RegisterBean;
import com.common.rthttp.bean.SeasonTabsBean;
import com.common.rthttp.bean.SendPacketBean;
import com.common.rthttp.bean.SkinBean;
import com.common.rthttp.bean.SoldPlanBeanDetail;
import com.common.rthttp.bean.SoldPlansBean;
import com.common.rthttp.bean.TaskBean;
import com.common.rthttp.bean.TeamBaseInfoBean;
import com.common.rthttp.bean.TeamLineupBean;
import com.common.rthttp.bean.TeamMatchBean;
import com.common.rthttp.bean.TeamMvpPlayerBean;
import com.common.rthttp.bean.TeamPointBean;
import com.common.rthttp.bean.TicketCardBean;
import com.common.rthttp.bean.TicketCountBean;
import com.common.rthttp.bean.TodayForecastBean;
import com.common.rthttp.bean.UnableRedPacketBean;
import com.common.rthttp.bean.UploadImgBean;
import com.common.rthttp.bean.UserInfoBean;
import com.common.rthttp.bean.VersionBean;
import com.common.rthttp.bean.VipAgreementBean;
import com.common.rthttp.bean.VipInfoBean;
import com.common.rthttp.bean.VipPlanBean;
import com.common.rthttp.bean.VodAuthBean;
import com.common.rthttp.bean.VodClickBean;
import com.common.rthttp.bean.WxLoginBean;
import com.common.rthttp.bean.WxPayBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * Sends whatever the caller puts in params as query-string pairs. Retrofit turns each value
     * into text through its string converter, and a null key or value in the map makes the call
     * fail before any request leaves the device. With an empty map the URL carries no query string
     * at all. The payload is read as VersionBean inside BaseResponse.
     */
    @GET("/app-version/check")
    Observable<BaseResponse<VersionBean>> getAppVersion(@QueryMap HashMap<String, Object> params);

    /**
     * Has the same shape as getAppVersion but uses its own path and reads the payload as
     * PatchVersionBean. The version check and the patch check are independent requests, so a
     * caller wanting both must subscribe to each Observable, and neither waits for the other.
     */
    @GET("/app-version/check-patch")
    Observable<BaseResponse<PatchVersionBean>> getPatchVersion(@QueryMap HashMap<String, Object> params);

    /**
     * 关于我们
     */
    @GET("config-system/about-us")
    Observable<BaseResponse<AboutUsBean>> getAboutUsInfo();

    /**
     * 获取首页轮播
     */
    @GET("config-banner/banner-list")
    Observable<BaseResponse<BannerBean>> getAdBannerList(@QueryMap HashMap<String, Object> params);

    /**
     * 获取底部轮播
     */
    @GET("config-banner/banner-list")
    Observable<BaseResponse<BannerBean>> getBannerList();

    /**
     * 获取用户资产详情列表
     */
    @GET("user-finance-detail/finance-detail-list")
    Observable<BaseResponse<GoldeAccountDetailListBean>> getGoldAccountDetailList(@QueryMap HashMap<String, Object> params);

    /**
     * 获取想提现的信息
     */
    @GET("user-finance-check/index")
    Observable<BaseResponse<CashInfoBean>> getCashInfo(@QueryMap HashMap<String, Object> params);

    /**
     * 申请提现
     */
    @GET("user-finance/alipay-apply")
    Observable<BaseResponse<AlipayApplyBean>> alipayApply(@QueryMap HashMap<String, Object> params);

    /**
     * 获取提现方式
     */
    @GET("user-finance-cashaccount/list-cash-account")
    Observable<BaseResponse<PayModeBean>> getPayMode(@QueryMap HashMap<String, Object> params);

    /**
     * 绑定提现方式
     */
    @POST("user-finance-cashaccount/create-cash-account")
    Observable<BaseResponse> payModeBind(@QueryMap HashMap<String, Object> params);

    /**
     * 解绑提现方式
     */
    @POST("user-finance-cashaccount/del-cash-account")
    Observable<BaseResponse> unBindPayMode(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("user-account/password-login")
    Observable<BaseResponse<LoginBean>> userLoginByPassword(@FieldMap HashMap<String, Object> map);

    /**
     * Registration posts its map as form fields, the same way password login does. The payload,
     * however, is read as RegisterBean rather than LoginBean. An empty map still sends a form
     * body, just one with no fields.
     */
    @FormUrlEncoded
    @POST("user-account/register")
    Observable<BaseResponse<RegisterBean>> userRegister(@FieldMap HashMap<String, Object> map);

    /**
     * Declared with a raw BaseResponse, so the converter is given no payload type. Subscribers
     * learn only whether the request and parse succeeded, plus whatever fields BaseResponse itself
     * holds. The map entries go in a form-encoded body under the path exactly as written.
     */
    @FormUrlEncoded
    @POST("user-account/reset-passowrd")
    Observable<BaseResponse> updateUserPassword(@FieldMap HashMap<String, Object> map);

    /**
     * 上传图片
     */
    @Multipart
    @POST("file/aws-s3-upload-img")
    Observable<BaseResponse<UploadImgBean>> uploadFile(@Part MultipartBody.Part file, @PartMap HashMap<String, RequestBody> params);

    /**
     * Profile edits go as form fields in a POST body. The raw BaseResponse return carries no typed
     * user data back. getUserInfo is the method in this interface that returns UserInfoBean, so
     * reading the edited profile needs that separate request.
     */
    @FormUrlEncoded
    @POST("user-account/edit")
    Observable<BaseResponse> updateUserInfo(@FieldMap HashMap<String, Object> map);

    /**
     * 获取用户信息
     */
    @GET("user-account/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@QueryMap HashMap<String, Object> params);

    /**
     * 获取隐私政策
     */
    @GET("/user-account/secrecy")
    Observable<BaseResponse<PrivateBean>> getPrivateInfo();

    /**
     * 获取用户协议
     */
    @GET("/user-account/agreement")
    Observable<BaseResponse<AgreementBean>> getAgreementInfo();

    /**
     * 发送短信验证码
     */
    @POST("user-sms-code/send-sms")
    Observable<BaseResponse> sendSmsCode(@QueryMap HashMap<String, Object> params);

    /**
     * 账号验证码登录
     */
    @FormUrlEncoded
    @POST("/user-account/sms-login-or-register")
    Observable<BaseResponse<LoginBean>> userLoginByMsg(@FieldMap HashMap<String, Object> map);

    /**
     * 账号微信绑定
     */
    @FormUrlEncoded
    @POST("user-account/wx-bind")
    Observable<BaseResponse<LoginBean>> wxBind(@FieldMap HashMap<String, Object> map);

    /**
     * 用户设置交易密码
     */
    @POST("user-finance/create-pay-password")
    Observable<BaseResponse> setTransactionPassword(@QueryMap HashMap<String, Object> params);

    /**
     * Password and SMS logins post form fields, but WeChat login is a GET, so every entry of
     * params is placed in the URL query string. Its payload type is WxLoginBean, which is separate
     * from the LoginBean that wxBind returns even though both belong to WeChat sign-in.
     */
    @GET("user-account/wx-login")
    Observable<BaseResponse<WxLoginBean>> wxLogin(@QueryMap HashMap<String, Object> params);

    /**
     * A GET under user-finance whose payload is read as WxPayBean. The path has no leading slash,
     * so it resolves relative to the base URL's path, like the other user-finance endpoints. All
     * parameters ride in the query string rather than a body.
     */
    @GET("user-finance/weixinpay-apply")
    Observable<BaseResponse<WxPayBean>> wxPay(@QueryMap HashMap<String, Object> params);

    /**
     * 竞猜
     * data/basketball
     */
    //比赛基本信息
    @GET("/basketball-competition/detail-base")
    Observable<BaseResponse<BasketMatchTopTitleDetailBean>> getBasketMatchDetailTopInfo(@QueryMap HashMap<String, Object> map);

    //赛事筛选
    @GET("/basketball-competition/event-list")
    Observable<BaseResponse<BasketScreenMatchBean>> getBasketScreenMatchInfo(@QueryMap HashMap<String, Object> map);

    //全部比赛
    @GET("/basketball-competition/list")
    Observable<BaseResponse<BasketGameBean>> getBasketballAllGameList(@QueryMap HashMap<String, Object> map);

    //go直播 详情
    @GET("/basketball-competition/live")
    Observable<BaseResponse<BasketLiveBean>> getBasketLiveDetail(@QueryMap HashMap<String, Object> map);

    //数据详情
    @GET("/basketball-competition/stats")
    Observable<BaseResponse<BasketStatisBean>> getBasketStatisDetail(@QueryMap HashMap<String, Object> map);

    //情报
    @POST("/basketball-competition/intelligence")
    Observable<BaseResponse<MatchInfomationBean>> getBasketInfomation(@QueryMap HashMap<String, Object> map);

    //分析
    @GET("/basketball-competition/analysis")
    Observable<BaseResponse<BasketForwardBean>> getBasketForwardDetail(@QueryMap HashMap<String, Object> map);

    //指数
    @GET("/basketball-competition/exponent")
    Observable<BaseResponse<GameExponentBean>> getBasketIndex(@QueryMap HashMap<String, Object> map);

    //指数详情
    @GET("/basketball-competition/exponent-detail")
    Observable<BaseResponse<GameIndexDetailsBean>> getBasketGameIndex(@QueryMap HashMap<String, Object> map);

    //收藏篮球比赛
    @POST("/basketball-competition/collect")
    Observable<BaseResponse> userStarBaksetMatch(@QueryMap HashMap<String, Object> map);

    /**
     * 今日推荐
     */
    @GET("/competition/plans")
    Observable<BaseResponse<PlanRecommendBean>> getCompetitionPlan(@QueryMap HashMap<String, Object> params);

    //全部比赛
    @GET("competition/list")
    Observable<BaseResponse<GameAllGameBean>> getGameAllGameList(@QueryMap HashMap<String, Object> map);

    //收藏比赛
    @POST("competition/collect")
    Observable<BaseResponse> userStarMatch(@QueryMap HashMap<String, Object> map);

    /**
     * Takes no parameters, so the request URL is fixed: the base URL plus this relative path. The
     * payload is DataHotGameListBean. getAllGameList, also parameterless, reads the area and
     * country list from a neighbouring match path.
     */
    @GET("match/hot-events")
    Observable<BaseResponse<DataHotGameListBean>> getHotGameList();

    /**
     * 获取赛事筛选信息
     */
    @GET("match/season-select-list")
    Observable<BaseResponse<MatchScreenMatchBean>> getScreenMatchInfo(@QueryMap HashMap<String, Object> map);

    /**
     * Reads GameDtailOutsInfoBean from competition/detail-live. This path differs from
     * competition/status-live, used by getMatchDetailTopInfo, and from competition/detail, used by
     * getGameDetailLiveInfo. The three are therefore separate requests, each built from its own
     * query map and subscribed on its own.
     */
    @GET("competition/detail-live")
    Observable<BaseResponse<GameDtailOutsInfoBean>> getGameDetailOutsInfo(@QueryMap HashMap<String, Object> map);

    //比赛基本信息
    @GET("competition/status-live")
    Observable<BaseResponse<MatchDetailTopInfoBean>> getMatchDetailTopInfo(@QueryMap HashMap<String, Object> map);

    //进球提醒
    @Deprecated
    @GET("competition/goal-warn")
    Observable<BaseResponse<MatchGoalNoticeBean>> getMatchGoalNotice(@QueryMap HashMap<String, Object> map);

    //根据用户当前时区获取
    @GET("match/area-country-list")
    Observable<BaseResponse<DataAllGameListBean>> getAllGameList();

    //数据中心-赛事积分榜
    @GET("match/season-tabs")
    Observable<BaseResponse<SeasonTabsBean>> seasonTabs(@QueryMap HashMap<String, Object> map);

    //赛事积分榜-积分列表
    @GET("match/season-detail")
    Observable<BaseResponse<DataDetailMatchPointsBean>> getDataDetailMatchPoints(@QueryMap HashMap<String, Object> map);

    //赛事积分榜-规则
    @GET("match/season-rule")
    Observable<BaseResponse<DataMatchRuleBean>> getDataMatchRule(@QueryMap HashMap<String, Object> map);

    //搜索
    @GET("match/search")
    Observable<BaseResponse<DataSearchBean>> searchData(@QueryMap HashMap<String, Object> map);

    //所有处于开赛状态中的赛事
    @GET("match/events")
    Observable<BaseResponse<CountryGameListBean>> getCountryGameList(@QueryMap HashMap<String, Object> map);

    //数据首页-赛季筛选
    @GET("match/seasons")
    Observable<BaseResponse<MatchSeasonsBean>> getMatchSeasonsList(@QueryMap HashMap<String, Object> map);

    //数据首页-赛季比赛详情
    @GET("match/season-match-list")
    Observable<BaseResponse<DataDetailMatchListBean>> getDataDetailMatchList(@QueryMap HashMap<String, Object> map);

    //球员数据
    @GET("player/rank")
    Observable<BaseResponse<DataDetailPlayerBean>> getPlayerDetailList(@QueryMap HashMap<String, Object> map);

    //球队信息
    @GET("team/rank")
    Observable<BaseResponse<DataDetailTeamBean>> getTeamDetailList(@QueryMap HashMap<String, Object> map);

    //比赛 情报
    @POST("competition/intelligence")
    Observable<BaseResponse<MatchInfomationBean>> getMatchInfomation(@QueryMap HashMap<String, Object> map);

    /**
     * 球员详情-基本信息
     */
    @GET("/player/detail")
    Observable<BaseResponse<PlayerBaseInfoBean>> getPlayerBaseInfo(@QueryMap HashMap<String, Object> map);

    /**
     * 球队信息-队员详情
     */
    @GET("/team/detail")
    Observable<BaseResponse<TeamBaseInfoBean>> getTeamBaseInfo(@QueryMap HashMap<String, Object> map);

    /**
     * 球队信息-赛程
     */
    @GET("/team/match-list")
    Observable<BaseResponse<TeamMatchBean>> getTeamMatch(@QueryMap HashMap<String, Object> map);

    /**
     * 球队信息-阵容
     */
    @GET("/team/lineup")
    Observable<BaseResponse<TeamLineupBean>> getTeamLineup(@QueryMap HashMap<String, Object> map);

    /**
     * 球队信息-RM数据
     */
    @GET("/team/integral")
    Observable<BaseResponse<TeamPointBean>> getTeamPoints(@QueryMap HashMap<String, Object> map);

    /**
     * 球队信息-球员排行榜
     */
    @GET("/team/player-rank")
    Observable<BaseResponse<TeamMvpPlayerBean>> getTeamMvpPlayer(@QueryMap HashMap<String, Object> map);

    /**
     * 球队信息-转会信息
     */
    @GET("/team/transfer")
    Observable<BaseResponse<ChangeTeamBean>> getChangeData(@QueryMap HashMap<String, Object> map);

    /**
     * 获取极光消息开关状态
     */
    @POST("msg-push/get-msg-push-set")
    Observable<BaseResponse<PushBean>> getPushConfig(@QueryMap HashMap<String, Object> map);

    /**
     * 更新极光消息开关状态
     */
    @POST("msg-push/set-msg-push-set")
    Observable<BaseResponse> updatePushConfig(@QueryMap HashMap<String, Object> map);

    /**
     * 首页 消息列表
     * */
    @GET("article/list")
    Observable<BaseResponse<HomeNewsBean>> getHomeNewsList(@QueryMap HashMap<String, Object> map);

    /**
     * 红包
     */
    @GET("/red-packet/check-expire")
    Observable<BaseResponse<CheckExpireBean>> checkExpire(@QueryMap HashMap<String, Object> map);

    /**
     * 红包雨排行榜
     */
    @GET("/red-packet/grab-list")
    Observable<BaseResponse<GrabDetailBean>> grabDetails(@QueryMap HashMap<String, Object> map);

    /**
     * 心跳
     */
    @GET("/heart-beat/beat")
    Observable<BaseResponse<RequestBody>> heartBeat();

    /**
     * 心跳唤醒
     */
    @GET("/heart-beat/awaken")
    Observable<BaseResponse<RequestBody>> awakenHeart();

    /**
     * 抢红包
     */
    @GET("/red-packet/grab")
    Observable<BaseResponse<GrabBean>> grab(@QueryMap HashMap<String, Object> map);

    /**
     * 更新收货地址
     */
    @FormUrlEncoded
    @POST("receiving-address/update")
    Observable<BaseResponse> updateAddress(@FieldMap HashMap<String, Object> map);

    /**
     * 是否显示方案
     */
    @GET("/competition/show-plans")
    Observable<BaseResponse<GameDetailShowPlanBean>> isShowPlan(@QueryMap HashMap<String, Object> map);

    /**
     * 球探红包
     */
    @GET("/red-packet/send")
    Observable<BaseResponse<SendPacketBean>> sendPacket(@QueryMap HashMap<String, Object> map);

    /**
     * 发送到us_service
     */
    @FormUrlEncoded
    @POST("/competition/chat-message")
    Observable<BaseResponse> sendMsgToUsService(@FieldMap HashMap<String, Object> map);

    /**
     * 返回无法使用的红包
     */
    @GET("/red-packet/unable-red-packet-list")
    Observable<BaseResponse<UnableRedPacketBean>> unableRedPacketList(@QueryMap HashMap<String, Object> map);

    /**
     * 获取首页赛程
     */
    @GET("competition/get-competition-day")
    Observable<BaseResponse<HomeTodayMatchInfo>> getHomeTodayMatchInfo();

    /**
     * 获取注册提示
     */
    @GET("/competition/register-guess")
    Observable<BaseResponse<ChatGuestBean>> getRegisterGuess();

    /**
     * 判断权限
     */
    @GET("/competition/check-forecast")
    Observable<BaseResponse<CheckForecastBean>> checkForecast(@QueryMap HashMap<String, Object> map);

    /**
     * 分析
     */
    @GET("competition/analysis")
    Observable<BaseResponse<GameDetailForwardBean>> getGameDetailForwardInfo(@QueryMap HashMap<String, Object> map);

    /**
     * 指数
     */
    @GET("competition/exponent")
    Observable<BaseResponse<GameExponentBean>> getGameExponent(@QueryMap HashMap<String, Object> map);

    /**
     * 指数详细
     */
    @GET("competition/exponent-detail")
    Observable<BaseResponse<GameIndexDetailsBean>> getGameIndexDetail(@QueryMap HashMap<String, Object> map);

    /**
     * 比赛详情
     */
    @GET("competition/detail")
    Observable<BaseResponse<GameDetailLiveBean>> getGameDetailLiveInfo(@QueryMap HashMap<String, Object> map);

    /**
     * 球探杯大群
     */
    @GET("/competition/big-chat-room")
    Observable<BaseResponse<ChatRoomBean>> getBigChatRoom();

    /**
     * 比赛聊天室
     */
    @GET("/competition/chat-room")
    Observable<BaseResponse<ChatRoomBean>> getChatRoom(@QueryMap HashMap<String, Object> map);

    /**
     * 获取聊天室成员
     */
    @GET("/competition/list-members")
    Observable<BaseResponse<ChatMembersBean>> getChatMembers(@QueryMap HashMap<String, Object> map);

    /**
     * 大群历史消息
     */
    @GET("/competition/get-message-history")
    Observable<BaseResponse<BigRoomHistoryMsgBean>> getBigRoomHistoryMsg(@QueryMap HashMap<String, Object> map);

    /**
     * 更新消息黑名单
     */
    @GET("/competition/add-message-id")
    Observable<BaseResponse> addMessageBlackIds(@QueryMap HashMap<String, Object> map);

    /**
     * 比赛邀请用户数据
     */
    @GET("/plan/list-index-users")
    Observable<BaseResponse<PlanIndexUsersBean>> getPlanUsersList(@QueryMap HashMap<String, Object> map);
    /**
     * Targets the same GET path as getPlanUsersList. Only the bean the JSON is read into differs:
     * PlanIndexUsersV2Bean instead of PlanIndexUsersBean. For equal maps the server sees identical
     * requests, and the choice of method decides which fields get mapped. The esports
     * getPlanGameUsers also reads PlanIndexUsersV2Bean, but from its own path.
     */
    @GET("/plan/list-index-users")
    Observable<BaseResponse<PlanIndexUsersV2Bean>> getPlanUsersListV2(@QueryMap HashMap<String, Object> map);

    /**
     * VIP规则
     */
    @GET("/config-system/vip-rules")
    Observable<BaseResponse<VipAgreementBean>> getVipRules();

    /**
     * 方案详情
     */
    @GET("/plan/detail")
    Observable<BaseResponse<PlanDetailBean>> getPlanDetail(@QueryMap HashMap<String, Object> map);

    /**
     * 用户注册 关注推荐用户
     */
    @GET("/plan/recommend-plans")
    Observable<BaseResponse<PlanRecommendBean>> getRecommendPlan(@QueryMap HashMap<String, Object> map);

    /**
     * 我关注的推荐界面 推荐按钮
     */
    @GET("/plan/user-attention")
    Observable<BaseResponse> recommendPlan(@QueryMap HashMap<String, Object> map);

    /**
     * 我关注的推荐界面 关注列表
     */
    @GET("/plan/my-attention")
    Observable<BaseResponse<FollowUserBean>> getAttention();

    /**
     * 排行榜
     */
    @GET("/plan/rank-list")
    Observable<BaseResponse<RankBean>> rankList(@QueryMap HashMap<String, Object> map);

    /**
     * 历史排行榜
     */
    @GET("/plan/rank-list-history")
    Observable<BaseResponse<RankBean>> rankHistoryList(@QueryMap HashMap<String, Object> map);

    /**
     * 预测详情
     */
    @GET("/plan/today-detail")
    Observable<BaseResponse<ForecastDetailBean>> getForecastDetail(@QueryMap HashMap<String, Object> map);

    /**
     * 预测列表
     */
    @GET("/plan/today-list")
    Observable<BaseResponse<TodayForecastBean>> getTodayList();

    /**
     * vip信息和状态
     */
    @GET("/plan/config-plan-vip")
    Observable<BaseResponse<PlanVipStatusBean>> getPlanVipConfig();

    /**
     * 判断vip权限
     */
    @GET("/plan/user-plan-vip-status")
    Observable<BaseResponse<VipInfoBean>> getVipInfo();

    /**
     * 预测VIP支付方式
     */
    @GET("user-finance/get-config-payments-for-member")
    Observable<BaseResponse<PlanVipPaymentsBean>> getVipPlayPayment();

    /**
     * 预测VIP列表
     */
    @GET("/plan/vip-list")
    Observable<BaseResponse<VipPlanBean>> getVipPlan(@QueryMap HashMap<String, Object> map);

    /**
     * 点击播放接口
     */
    @GET("/video/click")
    Observable<BaseResponse<VodClickBean>> vodClick(@QueryMap HashMap<String, Object> map);

    /**
     * 发布评论
     */
    @FormUrlEncoded
    @POST("/plan/add-comments")
    Observable<BaseResponse<AddCommentBean>> addPlanComment(@FieldMap HashMap<String, Object> map);

    /**
     * Posts a video comment as form fields and reads the payload as AddCommentBean, the same type
     * addPlanComment returns. Replies from both comment paths can therefore be handled by one
     * piece of code; only the path prefix, /video rather than /plan, differs.
     */
    @FormUrlEncoded
    @POST("/video/add-comments")
    Observable<BaseResponse<AddCommentBean>> addVodComment(@FieldMap HashMap<String, Object> map);

    /**
     * 视频点赞
     */
    @GET("/video/operate-video-like")
    Observable<BaseResponse> vodLike(@QueryMap HashMap<String, Object> map);

    /**
     * vip预测评论列表
     */
    @GET("/plan/comments-list")
    Observable<BaseResponse<CommentBean>> planCommentList(@QueryMap HashMap<String, Object> map);

    /**
     * 获取视频Auth
     */
    @GET("/video/get-video-play-auth")
    Observable<BaseResponse<VodAuthBean>> getVodAuth();

    /**
     * 视频评论列表
     */
    @GET("/video/comments-list")
    Observable<BaseResponse<CommentBean>> vodCommentList(@QueryMap HashMap<String, Object> map);

    /**
     * vip预测评论点赞
     */
    @GET("/plan/operate-comments-like")
    Observable<BaseResponse> planCommentLike(@QueryMap HashMap<String, Object> map);

    /**
     * 视频评论点赞
     */
    @GET("/video/operate-comments-like")
    Observable<BaseResponse> vodCommentLike(@QueryMap HashMap<String, Object> map);

    /**
     * vip预测评论详情
     */
    @GET("/plan/comment-detail")
    Observable<BaseResponse<CommentDetailBean>> planCommentDetail(@QueryMap HashMap<String, Object> map);

    /**
     * 视频评论详情
     */
    @GET("/video/comment-detail")
    Observable<BaseResponse<CommentDetailBean>> vodCommentDetail(@QueryMap HashMap<String, Object> map);

    /**
     * 用户收到的任务
     */
    @GET("/task/list")
    Observable<BaseResponse<TaskBean>> getTask();

    /**
     * 开启任务通知
     */
    @GET("/msg-push/task-set")
    Observable<BaseResponse> taskSet();

    /**
     * 任务完成
     */
    @GET("/task/receive")
    Observable<BaseResponse> receiveTask(@QueryMap HashMap<String, Object> map);

    /**
     * 买预测
     */
    @GET("/plan/buy")
    Observable<BaseResponse<PlanBuyBean>> buyPlan(@QueryMap HashMap<String, Object> map);

    /**
     * 买预测回调
     */
    @GET("/plan/buy-callback")
    Observable<BaseResponse> buyPlanCallBack(@QueryMap HashMap<String, Object> map);

    /**
     * VIP界面获取皮肤
     */
    @GET("/activity-guess/skin")
    Observable<BaseResponse<SkinBean>> skin();

    /**
     * 刷新广告次数界面-回到app
     */
    @GET("/task/watch-ad-video")
    Observable<BaseResponse> watchAdVideo();

    /**
     * 获取渠道开关
     */
    @GET("/plan/config-show")
    Observable<BaseResponse<ChannelSpecBean>> channelConfig();

    /**
     * 获取电竞的所有内容
     * esports
     */
    @GET("/esports/config-show")
    Observable<BaseResponse<EsportsBean>> getEsportsConfig();

    /**
     * Esports endpoints sit under /esports with a leading slash, so they resolve from the host
     * root whatever path the base URL has. This one reads EsportsPersonPlansBean, whereas its
     * football counterpart getPersonPlans reads PersonPlanBean.
     */
    @GET("/esports/person-plans")
    Observable<BaseResponse<EsportsPersonPlansBean>> getEsportsPersonPlans(@QueryMap HashMap<String, Object> map);

    /**
     * The payload type PlanRecommendBean is shared with getCompetitionPlan, getRecommendPlan and
     * getOrderPlan, so all four replies have one shape. The query map is placed in the URL of the
     * GET.
     */
    @GET("/esports/recommend-plans")
    Observable<BaseResponse<PlanRecommendBean>> getRecommendGame(@QueryMap HashMap<String, Object> map);

    /**
     * Unlike getPlanUsersList and getPlanUsersListV2, the esports user list takes no parameters,
     * so its request URL is fixed and no paging or filter value can be passed. It returns the same
     * PlanIndexUsersV2Bean as getPlanUsersListV2.
     */
    @GET("/esports/list-index-users")
    Observable<BaseResponse<PlanIndexUsersV2Bean>> getPlanGameUsers();

    /**
     * Returns PlanDetailBean, the type getPlanDetail uses for /plan/detail, so esports and
     * football plan details parse into one shape. The query map is the only parameter, so whatever
     * identifies the plan must be placed in it.
     */
    @GET("/esports/detail")
    Observable<BaseResponse<PlanDetailBean>> getGamePlanDetail(@QueryMap HashMap<String, Object> map);

    /**
     * The purchase is a GET with query parameters and returns PlanBuyBean, the same type as
     * buyPlan. The request is made per subscription, so subscribing again, for example on a retry,
     * repeats the purchase request.
     */
    @GET("/esports/buy")
    Observable<BaseResponse<PlanBuyBean>> buyGamePlan(@QueryMap HashMap<String, Object> map);

    /**
     * 用户点击记录
     */
    @GET("/button/record")
    Observable<BaseResponse<RequestBody>> recordButton(@QueryMap HashMap<String, Object> map);

    /**
     * 票卡数量
     */
    @GET("/ticket/get-ticket-count")
    Observable<BaseResponse<TicketCountBean>> getTicketsCount(@QueryMap HashMap<String, Object> map);

    /**
     * 通用能用的票
     */
    @GET("/ticket/get-payment-ticket")
    Observable<BaseResponse<PaymentTicketBean>> getPaymentTicket(@QueryMap HashMap<String, Object> map);

    /**
     * 根据类型获取票卡
     */
    @GET("/ticket/tickets-by-type")
    Observable<BaseResponse<TicketCardBean>> getTicketsByType(@QueryMap HashMap<String, Object> map);

    /**
     * 我的魔术卡
     */
    @GET("/ticket/my-tickets")
    Observable<BaseResponse<TicketCardBean>> getTicketCard(@QueryMap HashMap<String, Object> map);

    /**
     * 所有魔术卡
     */
    @GET("/ticket/my-tickets")
    Observable<BaseResponse<TicketCardBean>> getAllCard();

    /**
     * 用户领取魔术卡
     */
    @GET("/ticket/receive")
    Observable<BaseResponse> receiveTicket();

    /**
     * 获取商城礼品
     */
    @GET("shop/goods-list")
    Observable<BaseResponse<GoldShopGoodGiftBean>> getGoldGoodGift();

    /**
     * 订单列表
     */
    @GET("shop/order-list")
    Observable<BaseResponse<OrderListInfoBean>> getOrderList(@QueryMap HashMap<String, Object> map);

    /**
     * 商城兑换
     */
    @FormUrlEncoded
    @POST("shop/exchange")
    Observable<BaseResponse> convertGood(@FieldMap HashMap<String, Object> map);

    /**
     * 获取用户领取的地址
     */
    @GET("receiving-address/list")
    Observable<BaseResponse<ReapAddressBean>> getReapAddress();

    /**
     * 添加领取地址
     */
    @FormUrlEncoded
    @POST("receiving-address/create")
    Observable<BaseResponse> addReapAddress(@FieldMap HashMap<String, Object> map);

    /**
     * 获取会员权益
     */
    @GET("shop/member-benefits")
    Observable<BaseResponse<GoldShopVipRightsBean>> getGoldVipRights();


    /**
     * 获取用户vip状态
     */
    @GET("shop/member-benefits-status")
    Observable<BaseResponse<BenefitsStatusBean>> getBenefitsStatus();

    /**
     * 投資提示
     */
    @GET("user-finance/get-config-payments")
    Observable<BaseResponse<InvestDetailBean>> getInvestDetail();

    /**
     * 判斷是否申请专家
     */
    @GET("/plan/check-apply")
    Observable<BaseResponse<CheckApplyBean>> checkApply();

    /**
     * 申请专家
     */
    @FormUrlEncoded
    @POST("/plan/apply")
    Observable<BaseResponse> planApply(@FieldMap HashMap<String, Object> map);

    /**
     * 签到信息
     */
    @GET("user-signin/index")
    Observable<BaseResponse<CheckinInfoBean>> getCheckinInfo(@QueryMap HashMap<String, Object> map);

    /**
     * 用户签到
     */
    @POST("user-signin/signin-today")
    Observable<BaseResponse<CheckInBean>> checkin(@QueryMap HashMap<String, Object> map);

    /**
     * 用户领取奖励
     */
    @POST("user-signin/receive-treasure")
    Observable<BaseResponse<BoxCheckInBean>> boxCheckin(@QueryMap HashMap<String, Object> map);

    /**
     * 账户流水
     */
    @GET("user-finance/jqb-liushui")
    Observable<BaseResponse<JqbBean>> getJqbDetail();

    /**
     * 发动态
     */
    @FormUrlEncoded
    @POST("/plan/submit-exponent")
    Observable<BaseResponse> submitExponent(@FieldMap HashMap<String, Object> map);

    /**
     * 获取专家列表
     */
    @GET("/plan-specialist/list")
    Observable<BaseResponse<ExpertBean>> getSpeciaList();

    /**
     * 下单
     */
    @GET("/plan-specialist/buy")
    Observable<BaseResponse<OrderBean>> getSpeciaOrder(@QueryMap HashMap<String, Object> map);

    /**
     * 个人主页
     */
    @GET("/plan/person-page")
    Observable<BaseResponse<ForecasterBean>> getPersonPage(@QueryMap HashMap<String, Object> map);

    /**
     * 个人方案列表
     */
    @GET("/plan/person-plans")
    Observable<BaseResponse<PersonPlanBean>> getPersonPlans(@QueryMap HashMap<String, Object> map);

    /**
     * 专家发布方案
     */
    @FormUrlEncoded
    @POST("/plan/submit-plan")
    Observable<BaseResponse> submitPlan(@FieldMap HashMap<String, Object> map);

    /**
     * 预测大神已售的方案
     */
    @GET("/plan/my-sale-plans")
    Observable<BaseResponse<SoldPlansBean>> getSoldPlans();

    /**
     * 已售方案详情
     */
    @GET("/plan/my-sale-plans-detail")
    Observable<BaseResponse<SoldPlanBeanDetail>> getSoldPlanDetail(@QueryMap HashMap<String, Object> map);

    /**
     * 我购买的方案
     */
    @GET("/plan/my-order-list")
    Observable<BaseResponse<PlanRecommendBean>> getOrderPlan(@QueryMap HashMap<String, Object> map);

    /**
     * 检查敏感词
     */
    @FormUrlEncoded
    @POST("competition/check-sensitive-words")
    Observable<BaseResponse> checkSensitiveWords(@FieldMap HashMap<String, Object> map);

    /**
     * 获取消息
     */
    @GET("user-message/get-user-messages")
    Observable<BaseResponse<MessageBean>> getUserMessage(@QueryMap HashMap<String, Object> map);

    /**
     * 用户阅读消息
     */
    @GET("user-message/read-messages")
    Observable<BaseResponse> readUserMessage(@QueryMap HashMap<String, Object> map);

    /**
     * 用户开启推送后初始化极光id
     */
    @GET("msg-push/init-jpush")
    Observable<BaseResponse> initUserJpush();
}
