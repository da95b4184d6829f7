package com.talvario.drivewell.api.dao;

import com.talvario.drivewell.api.pojo.ReverseGeoCodes;

import java.util.Set;

/** The stored place names of drives (reverse_geo_codes_table), keyed by drive id. */
public interface GeoCodeDAO {
    void addSingleReverseGeoCodedData(ReverseGeoCodes codes);

    void deleteGeoCodeDataFor(String id);

    void deleteMultipleGeoCodedData(Set<String> ids);

    ReverseGeoCodes getDataForSingleDrive(String id);

    long getNumberOfDrivesReverseGeoCoded();

    void resetAllGeoCodeStatus();
}
