/*
 * Holds a message body and its time, both as Strings. The constructor sets them together, and
 * afterwards they can be changed through the public fields or the setters.
 */
package com.dramelia.xinhuagolden.bean;

public class PersonalMsgBean {
    public String msgbody;
    public String time;
    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be built with both values supplied.
     */
    public PersonalMsgBean(String msgbody, String time) {
        this.msgbody = msgbody;
        this.time = time;
    }

    public String getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(String msgbody) {
        this.msgbody = msgbody;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
