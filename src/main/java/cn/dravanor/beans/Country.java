/*
 * Plain data holder for a country or region entry that pairs a display name with an id string,
 * both null until set.
 */
package cn.dravanor.beans;

/**
 * 国家/地区（手机号区号）
 */
public class Country {
    private String cname;
    private String country_id;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }
}
