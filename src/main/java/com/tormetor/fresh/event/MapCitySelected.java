package com.tormetor.fresh.event;

/**
 * EventBus event: a city was picked in the city popup.
 */
public class MapCitySelected {
    /**
     * Fixed at construction; receivers read it through getCity.
     */
    private String city;
    private int position;

    public MapCitySelected(String city, int position) {
        this.city = city;
        this.position = position;
    }

    public String getCity() {
        return city;
    }
}
