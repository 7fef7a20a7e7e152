/*
 * Holds one search-condition entry: a type, a label (primary_title), a backField name and an int
 * primary_type, plus optional content, time range, author and keyword values. The constructor sets
 * only the first four. The rest stay null until their setters are called.
 */
package com.example.infoxmed_android.bean;

public class JournalConditionBean {
    private String type;
    private String content;
    /**
     * strat_tiem and end_tiem are raw strings. Nothing here parses them or checks that the start
     * comes before the end.
     */
    private String strat_tiem;
    private String end_tiem;
    private String author;
    private String keyword;
    private int primary_type;
    private String primary_title;
    private String backField;
    /**
     * The parameter order (type, backField, primary_title, primary_type) differs from the order of
     * the field declarations. Passing the two middle strings in field order would swap the label
     * and the backField.
     */
    public  JournalConditionBean(String type,String backField, String primary_title, int primary_type){
        this.type=type;
        this.primary_title=primary_title;
        this.backField=backField;
        this.primary_type=primary_type;
    }

    public String getBackField() {
        return backField;
    }

    public void setBackField(String backField) {
        this.backField = backField;
    }

    /**
     * primary_title has no setter, so it is fixed at construction.
     */
    public String getPrimary_title() {
        return primary_title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public int getPrimary_type() {
        return primary_type;
    }

    public void setPrimary_type(int primary_type) {
        this.primary_type = primary_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStrat_tiem() {
        return strat_tiem;
    }

    public void setStrat_tiem(String strat_tiem) {
        this.strat_tiem = strat_tiem;
    }

    public String getEnd_tiem() {
        return end_tiem;
    }

    public void setEnd_tiem(String end_tiem) {
        this.end_tiem = end_tiem;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
