/*
 * A station type. It is Serializable so StationsFragment can keep it in its arguments bundle, and
 * its id selects which stations get loaded.
 */
package com.calverix.radiokhmerpro.models;

import java.io.Serializable;

public class Types implements Serializable {
    private String id;
    private String name;
    private String logo;

    public Types(String id, String name, String logo) {
        this.id = id;
        this.name = name;
        this.logo = logo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
