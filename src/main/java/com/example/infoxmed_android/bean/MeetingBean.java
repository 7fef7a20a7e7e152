/*
 * Declares an empty type with no fields or methods, so its instances carry no data.
 */
package com.example.infoxmed_android.bean;

public class MeetingBean {

}
