/*
 * Serializable holder for one word record, with a getter and setter for each field. Its fields
 * match the ID, MONGOL, LATIN, ACTIVE and LATIN_LENGTH column names used in SplashActivity's
 * query, plus a phrase.
 */
package com.teldato.editor;

import java.io.Serializable;

public class Words implements Serializable {
    /**
     * A fixed value, so stored instances stay readable after compatible field changes instead of
     * depending on the computed default.
     */
    static final long serialVersionUID = 49L;
    /**
     * Boxed, so it can be null. By contrast, active and latinLength start at 0 when the
     * no-argument constructor is used.
     */
    private Long id;
    private String mongol;
    private int active;
    private int latinLength;
    private String latin;
    private String phrase;


    public Words(Long id, String mongol, int active, int latinLength, String latin, String phrase) {
        this.id = id;
        this.mongol = mongol;
        this.active = active;
        this.latinLength = latinLength;
        this.latin = latin;
        this.phrase = phrase;
    }

    public Words() {

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMongol() {
        return this.mongol;
    }

    public void setMongol(String mongol) {
        this.mongol = mongol;
    }

    public int getActive() {
        return this.active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getLatinLength() {
        return this.latinLength;
    }

    public void setLatinLength(int latinLength) {
        this.latinLength = latinLength;
    }

    public String getLatin() {
        return this.latin;
    }

    public void setLatin(String latin) {
        this.latin = latin;
    }

    public String getPhrase() {
        return this.phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }
}
