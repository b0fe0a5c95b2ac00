/*
 * Builds the parameter maps that the app's HTTP calls send: each static method makes a new
 * HashMap, puts its arguments under fixed snake_case keys and returns it. No state is shared and
 * no method depends on another, so they can be called in any order and on any thread. Some keys
 * are optional: a key is left out when its argument is empty, zero, not positive or -1, and the
 * rule differs from method to method. Password arguments for registration, password login and
 * password change go through Md5Util.strToMd5 first. uploadFile is the one builder whose values
 * are okhttp RequestBody objects rather than plain values.
 */
package com.common.rthttp;

import android.text.TextUtils;

import com.common.util.Md5Util;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Has only static builders and no fields. Most return the raw HashMap type, so callers get no
 * generic type check on keys or values; convertGood is the only one declared as HashMap<String,
 * Object>. Primitive arguments are autoboxed when put, so an int becomes an Integer and a long
 * becomes a Long in the map.
 */
public class Mobile {

    /**
     * Builds the registration parameters. device_type is fixed at 1 for every call, and the int
     * verification code is stored as an Integer.
     */
    public static HashMap userRegister(String phone, String password, String deviceId, int verificationCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The map holds the string returned by Md5Util.strToMd5, not the password passed in.
        // userLoginByPassword and updateUserPassword apply the same conversion, so all three send
        // the password in the same form and should be changed together.
        params.put("password", Md5Util.strToMd5(password));
        params.put("device_type", 1);
        params.put("device_id", deviceId);
        params.put("verification_code", verificationCode);
        return params;
    }

    /**
     * Sends the converted password, the same way as userRegister, so a password set at
     * registration can match at login.
     */
    public static HashMap userLoginByPassword(String phone, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone",phone);
        params.put("password",Md5Util.strToMd5(password));
        return params;
    }

    /**
     * The code stays a String here, while userRegister and updateUserPassword take it as an int
     * and store an Integer under the same verification_code key.
     */
    public static HashMap userLoginByMsg(String phone, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone",phone);
        params.put("verification_code",code);
        return params;
    }

    public static HashMap getUserInfo(int userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        return params;
    }

    /**
     * Builds a partial profile update. Each string field is sent only when it is non-empty, so an
     * unchanged field can be passed as null or "".
     */
    public static HashMap updateUserInfo(int userId, String avatar,String userName, String nickName,
                                         int sex, String signature) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        // TextUtils.isEmpty is true for both null and "". For example, avatar=null, userName="a",
        // nickName="" and signature="b" give the keys user_id, user_name, sex and signature.
        if (!TextUtils.isEmpty(avatar)) {
            params.put("avatar",avatar);
        }
        if (!TextUtils.isEmpty(userName)) {
            params.put("user_name",userName);
        }
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nick_name",nickName);
        }
        // sex has no sentinel and is always sent, so a caller that only changes the avatar must
        // still pass the current sex value.
        params.put("sex",sex);
        if (!TextUtils.isEmpty(signature)) {
            params.put("signature",signature);
        }
        return params;
    }



    /**
     * Both password values are put exactly as given, with no Md5Util conversion, and this method
     * does not check that they match.
     */
    public static HashMap setTransactionPassword(int userId, String phone,String code,
                                                 String password, String enterPassword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("phone", phone);
        params.put("sms_code", code);
        params.put("pay_password", password);
        params.put("confirm_pay_password", enterPassword);
        return params;
    }

    /**
     * The int type goes under sms_type; its values are chosen by the caller and not checked here.
     */
    public static HashMap sendSmsCode(String phone, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("sms_type", type);
        return params;
    }

    /**
     * Single-key builder keyed by the int user id.
     */
    public static HashMap getUserMessage(int userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        return params;
    }

    /**
     * Binds a cash account to the user; all three values are sent even when null.
     */
    public static HashMap payModeBind(int userId, String realName, String cashAccount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("real_name", realName);
        params.put("cash_account", cashAccount);
        return params;
    }



    /**
     * Reads the bound pay modes for the user.
     */
    public static HashMap getPayMode(int userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        return params;
    }

    /**
     * cashId is sent under finance_cashaccount_id to unbind that account.
     */
    public static HashMap unBindPayMode(int userId, int cashId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("finance_cashaccount_id", cashId);
        return params;
    }

    /**
     * Page, size, is_special and last_id are always sent; last_id is a long and is boxed to Long,
     * while the other three are boxed to Integer.
     */
    public static HashMap getHomeNewsList(int page, int size, int is_special, long last_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("size",size);
        params.put("is_special",is_special);
        params.put("last_id",last_id);
        return params;
    }

    /**
     * Single-key builder keyed by the int user id.
     */
    public static HashMap getCashInfo(int userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        return params;
    }

    /**
     * Paged listing: page and size are always sent as given, including zero.
     */
    public static HashMap getGoldAccountDetailList(int userId, int page, int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("page",page);
        params.put("size",size);
        return params;
    }

    /**
     * messageTypes and messageIds are passed through as strings, so any joining of several ids
     * into one value happens in the caller.
     */
    public static HashMap readUserMessage(int userId, String messageTypes, String messageIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("message_types",messageTypes);
        params.put("message_ids",messageIds);
        return params;
    }

    /**
     * Zero means no filter for either id. areaId=0 and countryId=5 give only country_id=5; both
     * zero give an empty map.
     */
    public static HashMap getCountryGameList(int areaId,int countryId) {
        HashMap<String, Object> params = new HashMap<>();
        if (areaId != 0) {
            params.put("area_id",areaId);
        }
        if (countryId != 0) {
            params.put("country_id",countryId);
        }
        return params;
    }

    /**
     * date is dropped when null or "", while event_ids is put even when null.
     */
    public static HashMap getGameAllGameList(String date,int column, String eventIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("column",column);
        if (!TextUtils.isEmpty(date)) {
            params.put("date",date);
        }
        params.put("event_ids",eventIds);
        return params;
    }

    /**
     * The long match id is sent as competition_id, boxed to Long, and action is sent as given.
     */
    public static HashMap userStarMatch(long matchId, String action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",matchId);
        params.put("action",action);
        return params;
    }

    /**
     * The int id is sent under match_event_id.
     */
    public static HashMap getMatchSeasonsList(int matchId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("match_event_id",matchId);
        return params;
    }

    /**
     * id is sent as season_id and type as field; getTeamDetailList builds the same two keys.
     */
    public static HashMap getPlayerDetailList(int id, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("season_id", id);
        params.put("field", type);
        return params;
    }

    /**
     * Same keys as getPlayerDetailList, with the season id and field name passed through.
     */
    public static HashMap getTeamDetailList(int seasonId, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("season_id", seasonId);
        params.put("field", type);
        return params;
    }

    /**
     * The map is typed HashMap<String, RequestBody> but returned raw; each value is a ready-made
     * request body, not a plain value, so it only fits calls that take request bodies.
     */
    public static HashMap uploadFile(String filePath, String fileName) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // MediaType.parse("text/plain") is a well-formed type and so gives a non-null MediaType.
        // With no charset in it, RequestBody.create encodes the string as UTF-8.
        params.put("file_path",RequestBody.create(MediaType.parse("text/plain"), filePath));
        params.put("file_name",RequestBody.create(MediaType.parse("text/plain"), fileName));
        return params;
    }


    /**
     * Pairs the int user id with the long match id sent as competition_id.
     */
    public static HashMap getMatchDetailTopInfo(int userId, long matchId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("competition_id",matchId);
        return params;
    }


    /**
     * Single-key builder keyed by the season id.
     */
    public static HashMap getDataDetailMatchPoints(int seasonId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("season_id",seasonId);
        return params;
    }

    /**
     * Single-key builder keyed by the match id as competition_id.
     */
    public static HashMap getGameDetailForwardInfo(long matchId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("competition_id",matchId);
        return params;
    }

    /**
     * All four ids are always sent, zero included, so this method has no optional filter.
     */
    public static HashMap getDataDetailMatchList(int seasonId, int stageId, int groupNum, int roundNum) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("season_id",seasonId);
        params.put("stage_id",stageId);
        params.put("group_num",groupNum);
        params.put("round_num",roundNum);
        return params;
    }

    /**
     * Single-key builder keyed by the season id.
     */
    public static HashMap getDataMatchRule(int seasonId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("season_id",seasonId);
        return params;
    }

    /**
     * Single-key builder; the long match id goes under competition_id.
     */
    public static HashMap getMatchInformation(long matchId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("competition_id",matchId);
        return params;
    }

    /**
     * Same single competition_id key as getMatchInformation.
     */
    public static HashMap getGameDetailLiveInfo(long matchId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("competition_id",matchId);
        return params;
    }

    /**
     * Same single competition_id key as getMatchInformation.
     */
    public static HashMap getGameDetailOutsInfo(long matchId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("competition_id",matchId);
        return params;
    }

    /**
     * Same single competition_id key as getMatchInformation.
     */
    public static HashMap getGameExponent(long matchId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("competition_id",matchId);
        return params;
    }

    /**
     * Both ids are longs and boxed to Long; type is put even when null.
     */
    public static HashMap getGameIndexDetail(long competition_id, long company_id,
                                             String type) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("competition_id",competition_id);
        params.put("company_id",company_id);
        params.put("type",type);
        return params;
    }


    /**
     * addressId is a String and is sent as id only when non-empty. null or "" gives a map without
     * id, and the seven other fields are always present.
     */
    public static HashMap addReapAddress(String addressId, int provinceId, int cityId, int areaId, String detailAddress,
                                         String name, int sex, String phone) {
        HashMap<String,Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(addressId)) {
            params.put("id",addressId);
        }
        params.put("province_id",provinceId);
        params.put("city_id",cityId);
        params.put("area_id",areaId);
        params.put("detail_address",detailAddress);
        params.put("name",name);
        params.put("sex",sex);
        params.put("phone",phone);
        return params;
    }

    /**
     * This endpoint takes page_size where others take size, and the key must stay as spelled.
     */
    public static HashMap getOrderList(int page, int pageSize) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",pageSize);
        return params;
    }

    /**
     * Has the typed return, so callers need no unchecked conversion.
     */
    public static HashMap<String, Object> convertGood(int goodId,int addressId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("goods_id",goodId);
        params.put("address_id",addressId);
        return params;
    }

    /**
     * The user id is a long here and is boxed to Long, where most other builders put an Integer
     * under user_id.
     */
    public static HashMap getCheckinInfo(long userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        return params;
    }

    /**
     * Same long user_id shape as getCheckinInfo.
     */
    public static HashMap checkin(long userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        return params;
    }

    /**
     * Same long user_id shape as getCheckinInfo.
     */
    public static HashMap boxCheckin(long userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        return params;
    }

    /**
     * Single-key builder; the int banner type is sent as given.
     */
    public static HashMap bannerList(int bannerType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("banner_type",bannerType);
        return params;
    }

    /**
     * Converts the new password with Md5Util.strToMd5, like registration and login, and sends the
     * int code as verification_code.
     */
    public static HashMap updateUserPassword(String phone,String newPassword,int verificationCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone",phone);
        params.put("password",Md5Util.strToMd5(newPassword));
        params.put("verification_code",verificationCode);
        return params;
    }

    @Deprecated
    public static HashMap getMatchGoalNotice(String deviceId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("device_id",deviceId);
        return params;
    }

    /**
     * Single-key builder keyed by the int user id.
     */
    public static HashMap pushConfig(int userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        return params;
    }

    /**
     * -1 means leave this setting out and 0 is a real value. is_goal_push=0 with every other flag
     * -1 gives {user_id, is_goal_push=0}, so one call can change a single setting.
     */
    public static HashMap updatePushConfig(int user_id, int is_match_push, int is_match_start_push
            , int is_goal_push, int is_red_card_push, int is_match_half_push, int voice,
                                           int voice_home_team, int voice_guest_team,
                                           int voice_shake, int red_card_voice,
                                           int red_card_shake, int basketball_voice,int basketball_shake,
                                           int basketball_match_push,
                                           int basketball_push_scope) {
        HashMap<String, Object> params = new HashMap<>();
        // user_id is the one key sent without a -1 check.
        params.put("user_id", user_id);
        if (is_match_push != -1) {
            params.put("is_match_push", is_match_push);
        }
        if (is_match_start_push != -1) {
            params.put("is_match_start_push", is_match_start_push);
        }
        if (is_goal_push != -1) {
            params.put("is_goal_push", is_goal_push);
        }
        if (is_red_card_push != -1) {
            params.put("is_red_card_push", is_red_card_push);
        }
        if (is_match_half_push != -1) {
            params.put("is_match_half_push", is_match_half_push);
        }
        if (voice != -1) {
            params.put("voice", voice);
        }
        if (voice_home_team != -1) {
            params.put("voice_home_team", voice_home_team);
        }
        if (voice_guest_team != -1) {
            params.put("voice_guest_team", voice_guest_team);
        }
        if (voice_shake != -1) {
            params.put("voice_shake", voice_shake);
        }
        if (red_card_voice != -1) {
            params.put("red_card_voice", red_card_voice);
        }
        if (red_card_shake != -1) {
            params.put("red_card_shake", red_card_shake);
        }
        if (basketball_voice != -1) {
            params.put("basketball_voice", basketball_voice);
        }

        if (basketball_shake != -1) {
            params.put("basketball_shake", basketball_shake);
        }

        if (basketball_match_push != -1) {
            params.put("basketball_match_push", basketball_match_push);
        }
        if (basketball_push_scope != -1) {
            params.put("basketball_push_scope", basketball_push_scope);
        }
        return params;
    }

    /**
     * Like getGameAllGameList without event_ids: column is always sent and date only when
     * non-empty.
     */
    public static HashMap getScreenMatchInfo(int column, String date) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("column",column);
        if (!TextUtils.isEmpty(date)) {
            params.put("date",date);
        }
        return params;
    }

    /**
     * The keyword goes under kw even when empty; type is left out when null or "".
     */
    public static HashMap searchData(String keyword, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("kw",keyword);
        if (!TextUtils.isEmpty(type)) {
            params.put("type",type);
        }
        return params;
    }

    /**
     * Single-key builder keyed by the season id.
     */
    public static HashMap seasonTabs(int seasonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("season_id",seasonId);
        return params;
    }

    /**
     * Always sends all three strings, nulls included.
     */
    public static HashMap setAppVersion(String appVersion, String osType, String source) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_version",appVersion);
        params.put("os_type",osType);
        params.put("source",source);

        return params;
    }

    /**
     * Builds the same three keys as setAppVersion from the same arguments.
     */
    public static HashMap setPatchVersion(String appVersion, String osType, String source) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_version",appVersion);
        params.put("os_type",osType);
        params.put("source",source);

        return params;
    }


    /**
     * Returns a new empty map on each call, so a caller can add entries without affecting other
     * calls.
     */
    public static HashMap last() {
        HashMap<String, Object> params = new HashMap<>();
        return params;
    }

    /**
     * Both ids are always sent.
     */
    public static HashMap setTeamPoints(int teamId,int seasonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("team_id",teamId);
        params.put("season_id",seasonId);

        return params;
    }

    /**
     * Same two keys as setTeamPoints.
     */
    public static HashMap setTeamMatch(int teamId,int seasonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("team_id",teamId);
        params.put("season_id",seasonId);

        return params;
    }

    /**
     * field is put even when null, next to both ids.
     */
    public static HashMap setTeamMvpPlayer(int teamId, String field, int seasonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("team_id",teamId);
        params.put("field",field);
        params.put("season_id", seasonId);

        return params;
    }

    /**
     * Single-key builder keyed by the team id.
     */
    public static HashMap setTeamLineup(int teamId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("team_id",teamId);

        return params;
    }

    /**
     * Single-key builder keyed by the team id.
     */
    public static HashMap setTeamBaseInfo(int teamId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("team_id",teamId);

        return params;
    }

    /**
     * The argument is put under player_id, not team_id.
     */
    public static HashMap setPlayerBaseInfo(int teamId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("player_id",teamId);

        return params;
    }

    /**
     * Single-key builder keyed by the team id.
     */
    public static HashMap setChangeData(int teamId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("team_id",teamId);

        return params;
    }

    /**
     * Single-key builder keyed by the int button id.
     */
    public static HashMap setRecordButtonId(int buttonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("button_id",buttonId);

        return params;
    }

    /**
     * Single-key builder; the long competition id is boxed to Long.
     */
    public static HashMap setCompetitionId(long competition_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);

        return params;
    }

    /**
     * The comment text is sent as given, even when null or "".
     */
    public static HashMap setWords(String comment) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("comment",comment);

        return params;
    }

    /**
     * The room id is a String here, not an int.
     */
    public static HashMap setRoomId(String room_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id",room_id);

        return params;
    }

    /**
     * payment_id is always sent; ticket_id and order_id only when positive. For example, (3, 0,
     * 12) gives payment_id=3 and order_id=12, and a negative id is dropped like zero.
     */
    public static HashMap setPaymentId(int payment_id,int ticket_id,int order_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payment_id",payment_id);
        if (ticket_id > 0) {
            params.put("ticket_id",ticket_id);
        }
        if (order_id > 0) {
            params.put("order_id",order_id);
        }


        return params;
    }

    /**
     * Only null removes version, so "" is still sent, unlike the TextUtils.isEmpty checks
     * elsewhere.
     */
    public static HashMap plansUsers(String version) {
        HashMap<String, Object> params = new HashMap<>();
        if (version != null)
            params.put("version",version);


        return params;
    }

    /**
     * Page and size are always sent; version uses the same null-only check as plansUsers.
     */
    public static HashMap setRecommendPlans(int page,int size,String version) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("size",size);
        if (version != null)
            params.put("version",version);


        return params;
    }

    /**
     * Paged listing with page and size always sent.
     */
    public static HashMap setRecommendGame(int page,int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("size",size);

        return params;
    }

    /**
     * Single-key builder keyed by auth_id.
     */
    public static HashMap setPersonPageId(int auth_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("auth_id",auth_id);

        return params;
    }

    /**
     * Same single auth_id key as setPersonPageId.
     */
    public static HashMap setRecommendPlan(int auth_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("auth_id",auth_id);

        return params;
    }

    /**
     * auth_id with page and size, all always sent.
     */
    public static HashMap personPlan(int auth_id, int page, int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("auth_id",auth_id);
        params.put("page",page);
        params.put("size",size);

        return params;
    }

    /**
     * plan_id is always sent; version is dropped only when null.
     */
    public static HashMap setPlanId(int plan_id, String version) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("plan_id",plan_id);
        if (version != null)
            params.put("version",version);

        return params;
    }

    /**
     * Single-key builder keyed by plan_id, with no version key.
     */
    public static HashMap setGamePlanId(int plan_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("plan_id",plan_id);


        return params;
    }

    /**
     * ticket_id is sent only when positive, so 0 buys the plan without a ticket entry.
     */
    public static HashMap buyPlanId(int plan_id, int ticket_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("plan_id",plan_id);

        if (ticket_id > 0) {
            params.put("ticket_id",ticket_id);
        }



        return params;
    }

    /**
     * Single-key builder keyed by the int order id.
     */
    public static HashMap buyPlanCallBack(int order_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id",order_id);


        return params;
    }

    /**
     * Single-key builder; the long competition id is boxed to Long.
     */
    public static HashMap isShowPlan(long competition_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);


        return params;
    }

    /**
     * Same null-only rule for version as plansUsers.
     */
    public static HashMap competitionPlan(long competition_id, String version) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);
        if (version != null)
            params.put("version",version);

        return params;
    }

    /**
     * Same null-only rule for version as plansUsers.
     */
    public static HashMap orderPlan(int page, int size, String version) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("size",size);
        if (version != null)
            params.put("version",version);


        return params;
    }

    /**
     * All three strings are sent as given.
     */
    public static HashMap planApply(String name, String phone, String desc) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name",name);
        params.put("phone",phone);
        params.put("desc",desc);

        return params;
    }

    /**
     * Uses the same keys and the same positive-only rules as setPaymentId, so the two should be
     * kept in step.
     */
    public static HashMap setWxPaymentId(int payment_id,int ticket_id,int order_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payment_id",payment_id);

        if (ticket_id > 0) {
            params.put("ticket_id",ticket_id);
        }

        if (order_id > 0) {
            params.put("order_id",order_id);
        }


        return params;
    }

    /**
     * Single-key builder; the code string is sent as given.
     */
    public static HashMap setWxLoginCode(String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code",code);


        return params;
    }

    /**
     * This endpoint uses the camelCase key verificationCode, unlike verification_code elsewhere,
     * and the key must stay as spelled.
     */
    public static HashMap setWxBind(String openid, String phone, String verificationCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("openid",openid);
        params.put("phone",phone);
        params.put("verificationCode",verificationCode);


        return params;
    }

    /**
     * Both string ids are always sent.
     */
    public static HashMap addBlackIds(String room_id, String message_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id",room_id);
        params.put("message_id",message_id);


        return params;
    }

    /**
     * Single-key builder; the long competition id is boxed to Long.
     */
    public static HashMap forecastDetail(long competition_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);


        return params;
    }

    /**
     * All nine fields are always sent, including zero ints and null strings; only competition_id
     * is a long.
     */
    public static HashMap setPlanDetail(long competition_id, String title, String analysis, int play_type, int play_detail,
                                        int cost, int cost_type, int is_return, int is_vip) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);
        params.put("title",title);
        params.put("analysis",analysis);
        params.put("play_type",play_type);
        params.put("play_detail",play_detail);
        params.put("cost",cost);
        params.put("cost_type",cost_type);
        params.put("is_return",is_return);
        params.put("is_vip",is_vip);


        return params;
    }

    /**
     * All three values are always sent.
     */
    public static HashMap setExponent(long competition_id,int play_type,int play_detail) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);
        params.put("play_type",play_type);
        params.put("play_detail",play_detail);

        return params;
    }

    /**
     * Single-key builder; the long competition id is boxed to Long.
     */
    public static HashMap checkForecast(long competition_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);


        return params;
    }

    /**
     * Counts and room are always sent; no range check is made on the counts here.
     */
    public static HashMap sendPacket(int total_num,int people_num,String room_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("total_num",total_num);
        params.put("people_num",people_num);
        params.put("room_id",room_id);
        return params;
    }

    /**
     * Single-key builder keyed by the room id.
     */
    public static HashMap unableRedPack(String room_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id",room_id);
        return params;
    }

    /**
     * Single-key builder keyed by the int red packet id.
     */
    public static HashMap checkExpire(int red_packet_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("red_packet_id",red_packet_id);
        return params;
    }

    /**
     * Same single red_packet_id key as checkExpire.
     */
    public static HashMap grab(int red_packet_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("red_packet_id",red_packet_id);
        return params;
    }

    /**
     * Same single red_packet_id key as checkExpire.
     */
    public static HashMap grabDetails(int red_packet_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("red_packet_id",red_packet_id);
        return params;
    }

    /**
     * Single-key builder keyed by the int type.
     */
    public static HashMap rankList(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type",type);
        return params;
    }

    /**
     * Single-key builder keyed by the int task id.
     */
    public static HashMap receiveTask(int task_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("task_id",task_id);
        return params;
    }

    /**
     * Every key here is optional: ticket_type and payment_id are sent only when positive.
     */
    public static HashMap ticketCard(int ticket_type,int payment_id,int choose_id) {
        HashMap<String, Object> params = new HashMap<>();
        if (ticket_type > 0) {
            params.put("ticket_type",ticket_type);
        }

        if (payment_id > 0) {
            params.put("payment_id",payment_id);
        }

        // choose_id also passes when it is exactly -1. (0, 5, -1) gives payment_id=5 and
        // choose_id=-1, while choose_id of 0 or -2 is dropped.
        if (choose_id > 0 || choose_id == -1) {
            params.put("choose_id",choose_id);
        }


        return params;
    }

    /**
     * Single-key builder; payment_id is sent even when zero.
     */
    public static HashMap setTicketPaymentId(int payment_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payment_id",payment_id);


        return params;
    }

    /**
     * Single-key builder; ticket_type is sent even when zero.
     */
    public static HashMap setTicketType(int ticket_type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ticket_type",ticket_type);


        return params;
    }



    //basketball




    public static HashMap getBasketballAllGameList(String date,int column, String eventIds, int is_nba, int page, int size) {
        // Builds on the football list rules and adds is_nba, which is always sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("column",column);
        if (!TextUtils.isEmpty(date)) {
            params.put("date",date);
        }
        params.put("event_ids",eventIds);
        params.put("is_nba", is_nba);
        // page is sent only when positive.
        if (page > 0) {
            params.put("page",page);
        }
        // size depends on page too: page=0 with size=20 sends neither, and page=2 with size=0
        // sends page only.
        if (page > 0 && size > 0) {
            params.put("size",size);
        }
        return params;
    }
    /**
     * Unlike userStarMatch, this sends no action key.
     */
    public static HashMap userStarBasketMatch(long matchId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",matchId);
        return params;
    }
    /**
     * is_nba is always sent, on top of the getScreenMatchInfo rules.
     */
    public static HashMap getBasketScreenMatchInfo(int column, String date,int is_nba) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("column",column);
        if (!TextUtils.isEmpty(date)) {
            params.put("date",date);
        }
        params.put("is_nba",is_nba);
        return params;
    }
    /**
     * Single-key builder; the long competition id is boxed to Long.
     */
    public static HashMap getBasketMatchDetailTopInfo(long competition_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);

        return params;
    }

    /**
     * Same single competition_id key as getBasketMatchDetailTopInfo.
     */
    public static HashMap getBasketLiveDetail(long competition_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);

        return params;
    }

    /**
     * Same single competition_id key as getBasketMatchDetailTopInfo.
     */
    public static HashMap getBasketIndex(long matchId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",matchId);
        return params;
    }

    /**
     * Same keys and types as getGameIndexDetail.
     */
    public static HashMap getBasketGameIndex(long competition_id, long company_id, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);
        params.put("company_id",company_id);
        params.put("type",type);
        return params;
    }

    /**
     * Same single competition_id key as getBasketMatchDetailTopInfo.
     */
    public static HashMap getBasketMatchInformation(long matchId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",matchId);
        return params;
    }


    /**
     * Same single competition_id key as getBasketMatchDetailTopInfo.
     */
    public static HashMap getBasketStatisDetail(long competition_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",competition_id);
        return params;
    }

    /**
     * Same single competition_id key as getBasketMatchDetailTopInfo.
     */
    public static HashMap getBasketForwardDetail(long matchId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("competition_id",matchId);
        return params;
    }

    /**
     * The clustering argument is sent under room_id.
     */
    public static HashMap bigRoomHistoryMsg(String clustering) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id",clustering);
        return params;
    }


    public static HashMap sendMsgToUsService(String room_id,String im_user_icon,String im_user_name,String im_msg_content,
                                             long user_id,int im_user_label,int is_red_packet,int red_packet_id,int im_type,
                                             String im_content,String huanxin_message_id) {
        // The ints are put even when zero, and user_id is a long, boxed to Long.
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id",room_id);
        params.put("im_user_icon",im_user_icon);
        params.put("im_user_name",im_user_name);
        params.put("im_msg_content",im_msg_content);
        params.put("im_user_label",im_user_label);
        params.put("user_id",user_id);
        params.put("is_red_packet",is_red_packet);
        params.put("red_packet_id",red_packet_id);
        params.put("im_type",im_type);

        // Only null drops im_content, so "" is still sent.
        if (im_content != null) {
            params.put("im_content",im_content);
        }

        // The key is put even when the value is null; HashMap stores null values, so the key is
        // still in the map.
        params.put("huanxin_message_id",huanxin_message_id);
        return params;
    }

    /**
     * Paged listing with page and size always sent.
     */
    public static HashMap vipPlans(int page,int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("size",size);
        return params;
    }
    /**
     * Single-key builder keyed by the int specialist user id.
     */
    public static HashMap specialOrder(int specialist_user_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("specialist_user_id",specialist_user_id);
        return params;
    }
    /**
     * Single-key builder keyed by plan_id.
     */
    public static HashMap soldPlanDetail(int plan_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("plan_id",plan_id);
        return params;
    }
    /**
     * Single-key builder keyed by the int type.
     */
    public static HashMap getTicketsByType(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type",type);
        return params;
    }

    ////vod
    public static HashMap vodLike(String video_id) {
        // The video id is a String, unlike the int plan ids.
        HashMap<String, Object> params = new HashMap<>();
        params.put("video_id",video_id);
        return params;
    }

    /**
     * Same single video_id key as vodLike.
     */
    public static HashMap vodCommentList(String video_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("video_id",video_id);
        return params;
    }

    /**
     * parent_id is sent only when positive; 0 or a negative value leaves the key out.
     */
    public static HashMap addVodComment(String video_id,String comment,int parent_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("video_id",video_id);
        params.put("comment",comment);
        if (parent_id > 0)
        params.put("parent_id",parent_id);
        return params;
    }

    /**
     * Sends the int comment id and the action string.
     */
    public static HashMap vodCommentLike(int comment_id,String action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("comment_id",comment_id);
        params.put("action",action);
        return params;
    }

    /**
     * Single-key builder keyed by the int comment id.
     */
    public static HashMap vodCommentDetail(int comment_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("comment_id",comment_id);
        return params;
    }

    /**
     * Single-key builder keyed by plan_id.
     */
    public static HashMap planCommentList(int plan_id) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("plan_id",plan_id);
        return params;
    }

    /**
     * Follows the addVodComment rule: parent_id is put only when greater than zero.
     */
    public static HashMap addPlanComment(int plan_id, String comment, int parent_id) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("plan_id",plan_id);
        params.put("comment",comment);
        if (parent_id > 0)
        params.put("parent_id",parent_id);
        return params;
    }

    /**
     * Same shape as vodCommentLike.
     */
    public static HashMap planCommentLike(int comment_id, String action) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("comment_id",comment_id);
        params.put("action",action);
        return params;
    }

    /**
     * Same single comment_id key as vodCommentDetail.
     */
    public static HashMap planCommentDetail(int comment_id) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("comment_id",comment_id);
        return params;
    }
}
