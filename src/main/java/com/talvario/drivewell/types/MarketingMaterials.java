package com.talvario.drivewell.types;

import com.talvario.sdk.types.AppServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's marketing materials (get_marketing_materials), keyed by material key; a key may
 * carry a locale or language suffix.
 */
public class MarketingMaterials extends AppServerResponse {

    @SerializedName("materials")
    Map<String, MarketingMaterial> materials = new HashMap<>();

    public Map<String, MarketingMaterial> getMaterials() {
        return materials;
    }
}
