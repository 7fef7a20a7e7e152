/*
 * Pairs an id and a name with a key from PinYinUtils.getPinYinHeadChar, computed in the
 * constructor; compareTo orders contacts by that key alone.
 */
package com.example.infoxmed_android.bean;

import com.example.infoxmed_android.utile.PinYinUtils;

public class ContactsBean implements Comparable<ContactsBean>{

    /**
     * pinyin is not recomputed when name is reassigned, so sort order follows the name given at
     * construction.
     */
    public String name;//姓名
    public String pinyin;//姓名对应的拼音
    public int id;

    public ContactsBean(int id ,String name) {
        this.id = id;
        this.name = name;
        pinyin = PinYinUtils.getPinYinHeadChar(name);//把姓名转成拼音
    }

    public ContactsBean(String name) {

        this.name = name;
        pinyin = PinYinUtils.getPinYinHeadChar(name);//把姓名转成拼音
    }

    @Override
    public int compareTo(ContactsBean another) {
        return this.pinyin.compareTo(another.pinyin);
    }
}
