/*
 * Maps a row of the ActiveAndroid table push_info: a token and two int settings, myMessage and
 * myTestMessage, each bound to a column of the same name. token can be set but has no getter here.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "push_info")
public class PushEntity extends Model {
    @Column(name = "token")
    private String token;
    /**
     * An int that is 0 until set, with no range enforced by this class.
     */
    @Column(name = "myMessage")
    private int myMessage;
    @Column(name = "myTestMessage")
    private int myTestMessage;

    public void setToken(String token) {
        this.token = token;
    }

    public int getMyMessage() {
        return myMessage;
    }

    public void setMyMessage(int myMessage) {
        this.myMessage = myMessage;
    }

    public int getMyTestMessage() {
        return myTestMessage;
    }

    public void setMyTestMessage(int myTestMessage) {
        this.myTestMessage = myTestMessage;
    }
}
