/*
 * Holds one city's identity, its flags and its parent city's id and name as an immutable value;
 * WeatherBundle carries it beside the weather sections.
 */
package model;

public class CityInfo {
    public final String areaId;
    public final String name;
    public final String timezone;
    public final boolean local;
    public final boolean recommend;
    public final boolean notice;
    public final boolean widgetSelected;
    public final String countryCode;
    public final String parentId;
    public final String parentCity;

    public CityInfo(String areaId, String name, String timezone, boolean local, boolean recommend,
            boolean notice, boolean widgetSelected, String countryCode, String parentId, String parentCity) {
        this.areaId = areaId;
        this.name = name;
        this.timezone = timezone;
        this.local = local;
        this.recommend = recommend;
        this.notice = notice;
        this.widgetSelected = widgetSelected;
        this.countryCode = countryCode;
        this.parentId = parentId;
        this.parentCity = parentCity;
    }

    /**
     * Prints only areaId, name, timezone and local, so a logged city leaves out the other three
     * flags, the country code and both parent fields.
     */
    @Override
    public String toString() {
        return "CityInfo{areaId=" + areaId + ", name=" + name + ", timezone=" + timezone + ", local=" + local + "}";
    }
}
