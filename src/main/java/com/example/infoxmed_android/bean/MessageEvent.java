/*
 * Event object built with either a String message or an int messages value, always with an id,
 * plus four untyped Object slots set afterwards.
 */
package com.example.infoxmed_android.bean;

public class MessageEvent {

    private String message;
    private int messages;
    private int id;
    /**
     * The Object slots start null and come back typed as Object, so readers must cast to whatever
     * type the sender stored.
     */
    private Object object;
    private Object object1;
    private Object object2;
    private Object object3;

    /**
     * The String constructor leaves messages at 0, and the int constructor leaves message null.
     * Both set id.
     */
    public MessageEvent(String message, int id) {
        this.message = message;
        this.id = id;
    }

    public MessageEvent(int messages, int id) {
        this.messages = messages;
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public int getMessages() {
        return messages;
    }

    public void setMessages(int messages) {
        this.messages = messages;
    }

    public int getId() {
        return id;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject1() {
        return object1;
    }

    public void setObject1(Object object1) {
        this.object1 = object1;
    }

    public Object getObject2() {
        return object2;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }

    public Object getObject3() {
        return object3;
    }

    public void setObject3(Object object3) {
        this.object3 = object3;
    }
}
