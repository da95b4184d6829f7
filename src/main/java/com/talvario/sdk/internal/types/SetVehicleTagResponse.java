/*
 * Server response to a vehicle-tag request, extending AppServerResponse with the short vehicle id,
 * the tag MAC address, blink and beep support flags, and a list of string-keyed instruction maps.
 * The no-argument constructor sets every field to zero or null, so the Boolean flags must be
 * null-checked before unboxing.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.types.AppServerResponse;

import java.util.List;
import java.util.Map;

public class SetVehicleTagResponse extends AppServerResponse {

    public final long shortVehicleId;
    public final String tagMacAddress;
    public final Boolean supportsBlink;
    public final Boolean supportsBeep;
    public final List<Map<String, String>> instructions;

    public SetVehicleTagResponse(long shortVehicleId, String tagMacAddress, Boolean supportsBlink, Boolean supportsBeep, List<Map<String, String>> instructions) {
        this.shortVehicleId = shortVehicleId;
        this.tagMacAddress = tagMacAddress;
        this.supportsBlink = supportsBlink;
        this.supportsBeep = supportsBeep;
        this.instructions = instructions;
    }

    public SetVehicleTagResponse() {
        this.shortVehicleId = 0;
        this.tagMacAddress = null;
        this. supportsBlink = null;
        this. supportsBeep = null;
        this.instructions = null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The label reads SetVehicleTagV2Response and quotes the id and address but not the other
        // fields; null fields print as "null".
        sb.append("SetVehicleTagV2Response{");
        sb.append("shortVehicleId='").append(shortVehicleId);
        sb.append("', tagMacAddress='").append(tagMacAddress);
        sb.append("', supportsBlink=").append(supportsBlink);
        sb.append(", supportsBeep=").append(supportsBeep);
        sb.append(", instructions=");
        sb.append(instructions).append('}');
        return sb.toString();
    }

}
