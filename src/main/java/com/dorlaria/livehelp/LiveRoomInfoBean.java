/*
 * Carries the room name and the joining role between screens as a Parcelable. The Parcel
 * constructor reads fields in the order writeToParcel writes them, and CREATOR uses that
 * constructor to rebuild the bean.
 */
package com.dorlaria.livehelp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播房间信息：频道名和进房身份（io.agora.rtc.Constants 的主播或观众角色），
 * 作为 "live_info" 传给直播间
 */
public class LiveRoomInfoBean implements Parcelable {
    private String roomName;
    private int userType;

    public LiveRoomInfoBean() {
    }

    /**
     * The read order, a string then an int, must match writeToParcel, or the role is read from the
     * wrong bytes.
     */
    protected LiveRoomInfoBean(Parcel in) {
        roomName = in.readString();
        userType = in.readInt();
    }

    public static final Creator<LiveRoomInfoBean> CREATOR = new Creator<LiveRoomInfoBean>() {
        @Override
        public LiveRoomInfoBean createFromParcel(Parcel in) {
            return new LiveRoomInfoBean(in);
        }

        @Override
        public LiveRoomInfoBean[] newArray(int size) {
            return new LiveRoomInfoBean[size];
        }
    };

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field here means reading it at the same place in the Parcel constructor.
        dest.writeString(roomName);
        dest.writeInt(userType);
    }
}
