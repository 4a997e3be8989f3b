/*
 * Holds one chat row's fields (id, decrypted text, direction, time, delivery status and peer JID)
 * in a single process-wide instance. The private constructor and nested holder make getInstance
 * return the same object every time, created when the holder is first loaded. Each setter
 * overwrites the previous row's value, so a caller must read the fields before the next row is
 * written.
 */
package com.meltaza._ui.im.adapter;

public class ChatMessage{

    private int id;
    private String message;
    private int driection;
    private long time;


    private int delivery_status;
    private String withJid;


    private ChatMessage(){}

    private static class SingletonHolder{
        public static final ChatMessage instance = new ChatMessage();
    }

    public static ChatMessage getInstance(){
        return SingletonHolder.instance;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDriection() {
        return driection;
    }

    public void setDriection(int driection) {
        this.driection = driection;
    }

    public String getWithJid() {
        return withJid;
    }

    public void setWithJid(String withJid) {
        this.withJid = withJid;
    }

    public int getDelivery_status() {
        return delivery_status;
    }

    public void setDelivery_status(int delivery_status) {
        this.delivery_status = delivery_status;
    }
}
