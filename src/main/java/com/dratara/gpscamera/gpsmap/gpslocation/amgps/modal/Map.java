/*
 * Plain row object for one saved place. It holds the id, the title, the combined coordinate text
 * and the address, city, state and country strings, all set by the constructor and read through
 * getters.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal;

/**
 * One saved manual location, a row of the Map table. lat_long holds the coordinates as one display
 * string ("Lat x Long y"); id 0 lets the database pick the next id on insert.
 */
public class Map {
    /**
     * Primary key. A row read back carries its database id, which delete_map takes to remove it.
     */
    public int id;
    public String title;
    public String lat_long;
    public String add;
    public String city;
    public String state;
    public String country;

    public Map(int id, String title, String lat_long, String add, String city, String state, String country) {
        this.id = id;
        this.title = title;
        this.lat_long = lat_long;
        this.add = add;
        this.city = city;
        this.state = state;
        this.country = country;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLat_long() {
        return lat_long;
    }

    public String getAdd() {
        return add;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }
}
