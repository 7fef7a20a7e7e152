/*
 * Holds a status code and one object carrying the same citation in four formats: MLA, AMA, NLM and
 * APA.
 */
package com.example.infoxmed_android.bean;

public class CitationFormatBean {

    private int code;
    /**
     * This is a single object, not a list. It reads null until set, so check it before reading any
     * format.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String citeMla;
        private String citeAma;
        private String citeNlm;
        private String citeApa;

        public String getCiteMla() {
            return citeMla;
        }

        public String getCiteAma() {
            return citeAma;
        }

        public String getCiteNlm() {
            return citeNlm;
        }

        public String getCiteApa() {
            return citeApa;
        }
    }
}
