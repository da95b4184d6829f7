/*
 * Writes one named field from a Gson JsonElement; write failures surface as IOException.
 */
package app.sensor;

import java.io.IOException;

public interface JsonFieldWriter {
    public void writeField(com.google.gson.JsonElement writer, String fieldName) throws IOException;
}
