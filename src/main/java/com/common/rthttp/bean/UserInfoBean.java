/*
 * Carries one user's profile, balances and membership flags as flat fields, each with a getter and
 * setter and no logic, so values are stored and returned exactly as set.
 */
package com.common.rthttp.bean;

public class UserInfoBean {

    /**
     * shouru_jqb and xiaofei_jqb are ints, while the gold and frost amounts further down are
     * strings. Arithmetic across them needs the caller to parse the strings first.
     */
    private int shouru_jqb;
    private int xiaofei_jqb;
    /**
     * Int flag, 0 until set; the class places no limit on its values.
     */
    private int able_to_publish;
    private String user_name;
    private String nick_name;
    private String phone;
    private String avatar;
    /**
     * sex is an int code read and written as is; no mapping of values happens here.
     */
    private int sex;
    private String signature;
    /**
     * A long, unlike vip_remaining_time, which is an int.
     */
    private long register_time;
    private int status;
    /**
     * rate and the four money fields below are held as text. Formatting such as decimal places
     * stays exactly as set, and nothing here rounds or converts.
     */
    private String rate;
    private String gold_balance;
    private String gold_convert_cash;
    private String frost_amount;
    private String frost_convert_cash;
    private int is_pay_password;
    /**
     * The only boolean among the VIP fields. is_member_vip and is_specialist_vip are ints, so the
     * three are read differently and nothing here keeps them in agreement.
     */
    private boolean is_vip;
    /**
     * An int, so it reads 0 both when unset and when set to 0.
     */
    private int vip_remaining_time;
    private int user_share;//能否看高手 1可以看
    /**
     * Int code; the class does not map it to names or check its range.
     */
    private int chat_room_type;//聊天室类型
    private int is_member_vip;
    private int is_specialist_vip;

    public int getIs_member_vip() {
        return is_member_vip;
    }

    public void setIs_member_vip(int is_member_vip) {
        this.is_member_vip = is_member_vip;
    }

    public int getIs_specialist_vip() {
        return is_specialist_vip;
    }

    public void setIs_specialist_vip(int is_specialist_vip) {
        this.is_specialist_vip = is_specialist_vip;
    }

    public int getUser_share() {
        return user_share;
    }

    public void setUser_share(int user_share) {
        this.user_share = user_share;
    }

    /**
     * Declared between the methods rather than with the other fields, but it is an ordinary
     * instance field that reads false until set.
     */
    private boolean has_receive_index_tickets;//true为可使用房卡

    /**
     * Boolean getters here put the is prefix before the field name, giving
     * isHas_receive_index_tickets and isIs_vip. Tools that find properties by accessor names
     * depend on that exact spelling.
     */
    public boolean isHas_receive_index_tickets() {
        return has_receive_index_tickets;
    }

    public void setHas_receive_index_tickets(boolean has_receive_index_tickets) {
        this.has_receive_index_tickets = has_receive_index_tickets;
    }

    public int getChat_room_type() {
        return chat_room_type;
    }

    public void setChat_room_type(int chat_room_type) {
        this.chat_room_type = chat_room_type;
    }

    public int getAble_to_publish() {
        return able_to_publish;
    }

    public void setAble_to_publish(int able_to_publish) {
        this.able_to_publish = able_to_publish;
    }

    public int getXiaofei_jqb() {
        return xiaofei_jqb;
    }

    public void setXiaofei_jqb(int xiaofei_jqb) {
        this.xiaofei_jqb = xiaofei_jqb;
    }

    public int getShouru_jqb() {
        return shouru_jqb;
    }

    public void setShouru_jqb(int shouru_jqb) {
        this.shouru_jqb = shouru_jqb;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    /**
     * The parameter is named nickName but is stored in nick_name, the field that getNick_name
     * returns.
     */
    public void setNick_name(String nickName) {
        this.nick_name = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getRegister_time() {
        return register_time;
    }

    public void setRegister_time(long register_time) {
        this.register_time = register_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getGold_balance() {
        return gold_balance;
    }

    public void setGold_balance(String gold_balance) {
        this.gold_balance = gold_balance;
    }

    public String getGold_convert_cash() {
        return gold_convert_cash;
    }

    public void setGold_convert_cash(String gold_convert_cash) {
        this.gold_convert_cash = gold_convert_cash;
    }

    public String getFrost_amount() {
        return frost_amount;
    }

    public void setFrost_amount(String frost_amount) {
        this.frost_amount = frost_amount;
    }

    public String getFrost_convert_cash() {
        return frost_convert_cash;
    }

    public void setFrost_convert_cash(String frost_convert_cash) {
        this.frost_convert_cash = frost_convert_cash;
    }

    public int getIs_pay_password() {
        return is_pay_password;
    }

    public void setIs_pay_password(int is_pay_password) {
        this.is_pay_password = is_pay_password;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public int getVip_remaining_time() {
        return vip_remaining_time;
    }

    public void setVip_remaining_time(int vip_remaining_time) {
        this.vip_remaining_time = vip_remaining_time;
    }
}
