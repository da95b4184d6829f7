package com.talvario.sdk.internal.types;

/**
 * One write the server asks to make on a tag: the characteristic UUID and the base64 bytes.
 */
public class TagInstruction {

    private String characteristic;
    private String data;

    public TagInstruction(String characteristic, String data) {
        this.characteristic = characteristic;
        this.data = data;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TagInstruction{characteristic=" + characteristic + "}";
    }
}
