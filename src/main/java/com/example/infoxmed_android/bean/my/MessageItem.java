package com.example.infoxmed_android.bean.my;

import java.io.Serializable;

/**
 * One message in a group of bean.my.MessageData (info team, data benefits, activity benefits).
 * Nothing reads its fields yet.
 */
public class MessageItem implements Serializable {
}
