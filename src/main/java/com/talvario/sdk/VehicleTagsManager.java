/*
 * Passes tag-linking calls on to a VehicleTagLinker that is created on first use from the model's
 * context and then reused. The three beginLinkingTag overloads differ only in what they pass on;
 * the Vehicle form passes null for the tag address.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleTagLinkingListener;

public class VehicleTagsManager extends AbstractManager {

    private VehicleTagLinker tagLinker;

    public VehicleTagsManager(Model model) {
        super(model);
    }

    /**
     * Starts linking for the vehicle id with an explicit tag MAC address.
     */
    public void beginLinkingTag(VehicleTagLinkingListener listener, Long vehicleId, String tagMacAddress) {
        getTagLinker().beginLinkingTag(listener, vehicleId, tagMacAddress);
    }

    /**
     * Starts linking for the vehicle id without passing a tag address.
     */
    public void beginLinkingTag(VehicleTagLinkingListener listener, Long vehicleId) {
        getTagLinker().beginLinkingTag(listener, vehicleId);
    }

    public void beginLinkingTag(VehicleTagLinkingListener listener, Vehicle vehicle) {
        getTagLinker().beginLinkingTag(listener, vehicle, null);
    }

    public void confirmLinkingTag() {
        getTagLinker().confirmLinkingTag();
    }

    public void finishLinkingTag() {
        getTagLinker().finishLinkingTag();
    }

    public void indicateLinkingTag(boolean started, boolean callbacks) {
        getTagLinker().indicateLinkingTag(started, callbacks);
    }

    /**
     * Synchronized so that concurrent first calls share a single linker instead of each creating
     * one.
     */
    private synchronized VehicleTagLinker getTagLinker() {
        if (tagLinker == null) {
            tagLinker = new VehicleTagLinker(getModel().getContext());
        }
        return tagLinker;
    }

    @Override
    public void unregisterBus() {
        // Unregisters through the base class first, then logs.
        super.unregisterBus();
        CLog.v("VehicleTagsManager","onStop");
    }

}
